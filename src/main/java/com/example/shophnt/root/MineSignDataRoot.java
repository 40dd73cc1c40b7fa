/*
 * Holds a bare list of entries with one text signDay each. The list itself may be null or empty.
 */
package com.example.shophnt.root;

import java.util.List;

public class MineSignDataRoot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String signDay;

        public String getSignDay() {
            return signDay;
        }

        public void setSignDay(String signDay) {
            this.signDay = signDay;
        }
    }
}
