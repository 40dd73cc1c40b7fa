/*
 * Holds four counts as text in one data object, each with a plain getter and setter and with no
 * parsing, default or link between them.
 */
package com.example.shophnt.root;

public class MineOrderNumRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each count is null when not set. Showing or adding the counts needs a null check and a
     * parse, e.g. turning "3" into 3 before any sum.
     */
    public static class DataBean {
        private String daizhifu;
        private String daifahuo;
        private String daishouhuo;
        private String daipingjia;

        public String getDaizhifu() {
            return daizhifu;
        }

        public void setDaizhifu(String daizhifu) {
            this.daizhifu = daizhifu;
        }

        public String getDaifahuo() {
            return daifahuo;
        }

        public void setDaifahuo(String daifahuo) {
            this.daifahuo = daifahuo;
        }

        public String getDaishouhuo() {
            return daishouhuo;
        }

        public void setDaishouhuo(String daishouhuo) {
            this.daishouhuo = daishouhuo;
        }

        public String getDaipingjia() {
            return daipingjia;
        }

        public void setDaipingjia(String daipingjia) {
            this.daipingjia = daipingjia;
        }
    }
}
