/*
 * Holds a list of yearly totals, where each year carries its own total and a list of monthly
 * totals. Years, months and amounts are all text, so any sum or comparison needs parsing first,
 * and nothing here checks that the month totals add up to the year total.
 */
package com.example.shophnt.root;

import java.util.List;

public class HomeYAchieveTotalRoot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One year in the list. monthList may be null or hold any number of months, in whatever order
     * they were set.
     */
    public static class DataBean {
        private String year;
        private String allPrice;
        private List<MonthListBean> monthList;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        public List<MonthListBean> getMonthList() {
            return monthList;
        }

        public void setMonthList(List<MonthListBean> monthList) {
            this.monthList = monthList;
        }

        public static class MonthListBean {
            private String month;
            private String allPrice;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getAllPrice() {
                return allPrice;
            }

            public void setAllPrice(String allPrice) {
                this.allPrice = allPrice;
            }
        }
    }
}
