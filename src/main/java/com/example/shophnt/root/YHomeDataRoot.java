package com.example.shophnt.root;

import java.io.Serializable;

public class YHomeDataRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String todayAchieve;
        private String monthAchieve;
        private String allAchieve;

        public String getTodayAchieve() {
            return todayAchieve;
        }

        public void setTodayAchieve(String todayAchieve) {
            this.todayAchieve = todayAchieve;
        }

        public String getMonthAchieve() {
            return monthAchieve;
        }

        public void setMonthAchieve(String monthAchieve) {
            this.monthAchieve = monthAchieve;
        }

        public String getAllAchieve() {
            return allAchieve;
        }

        public void setAllAchieve(String allAchieve) {
            this.allAchieve = allAchieve;
        }
    }
}
