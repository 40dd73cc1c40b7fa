/*
 * Holds cart lines as a list of entries, each with cart and goods ids, name, price, quantity,
 * spec, image and a boolean flag; only the entry type implements Serializable, not the outer
 * wrapper.
 */
package com.example.shophnt.root;

import java.io.Serializable;
import java.util.List;

public class CartListRoot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * With no serialVersionUID declared, the JVM derives one from the class shape, so adding,
     * removing or renaming fields changes it and stops older serialized copies from being read
     * back.
     */
    public static class DataBean implements Serializable {
        private String cartId;
        private String goodsId;
        private String name;
        /**
         * Price and quantity are strings, so any arithmetic on them needs a parse step that must
         * handle null or non-numeric text.
         */
        private String priceH;
        private String num;
        private String spec;
        private String imgUrl;
        /**
         * Starts false on every new entry until setXz(true) is called.
         */
        private boolean xz;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPriceH() {
            return priceH;
        }

        public void setPriceH(String priceH) {
            this.priceH = priceH;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isXz() {
            return xz;
        }

        public void setXz(boolean xz) {
            this.xz = xz;
        }
    }
}
