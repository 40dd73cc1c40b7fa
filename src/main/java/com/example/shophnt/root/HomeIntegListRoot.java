/*
 * Holds a list of entries with id, name, title, four price strings and imgurl, plus a hasNextPage
 * flag, nested as data then list; values are stored and returned unchanged.
 */
package com.example.shophnt.root;

import java.util.List;

public class HomeIntegListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive boolean, reading false when never set, the same as an explicit false.
         */
        private boolean hasNextPage;
        /**
         * Null until set; check getData() and getList() for null before iterating.
         */
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Has the same fields as HomeDataRoot.DataBean.RareGoodsBean plus priceGroup and
         * priceMarket, yet is a separate type, so values must be copied field by field to move
         * between them.
         */
        public static class ListBean {
            private String id;
            private String name;
            private String title;
            /**
             * All four prices are strings, so comparing or summing them needs parsing first; plain
             * string comparison would put "10" before "9".
             */
            private String priceH;
            private String priceF;
            private String priceGroup;
            private String priceMarket;
            private String imgurl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPriceH() {
                return priceH;
            }

            public void setPriceH(String priceH) {
                this.priceH = priceH;
            }

            public String getPriceF() {
                return priceF;
            }

            public void setPriceF(String priceF) {
                this.priceF = priceF;
            }

            public String getPriceGroup() {
                return priceGroup;
            }

            public void setPriceGroup(String priceGroup) {
                this.priceGroup = priceGroup;
            }

            public String getPriceMarket() {
                return priceMarket;
            }

            public void setPriceMarket(String priceMarket) {
                this.priceMarket = priceMarket;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }
    }
}
