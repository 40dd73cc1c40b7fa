/*
 * Holds a data object with a score, a money amount and a list of goods entries. Each entry carries
 * a name, an image reference, priceH, spec, an int total and postFee. The entries repeat the
 * display fields of the order-detail line item but leave out every id, so nothing here links an
 * entry back to a goods or product id.
 */
package com.example.shophnt.root;

import java.util.List;

public class OrderFromCartRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * score and money are text and aren't computed from goodsList, so they may differ from the
         * summed entry prices.
         */
        private String score;
        private String money;
        private List<GoodsListBean> goodsList;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One entry. total is an int that reads as 0 when unset, while priceH and postFee are
         * text. A per-entry cost like 2 times "8.00" plus "10.00", giving 26.00, must be parsed
         * and added by the caller.
         */
        public static class GoodsListBean {
            private String goodsName;
            private String imgurl;
            private String priceH;
            private String spec;
            private int total;
            private String postFee;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getPriceH() {
                return priceH;
            }

            public void setPriceH(String priceH) {
                this.priceH = priceH;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getPostFee() {
                return postFee;
            }

            public void setPostFee(String postFee) {
                this.postFee = postFee;
            }
        }
    }
}
