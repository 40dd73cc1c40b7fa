/*
 * Holds one item's detail under data: strings for name, sales, unit, postage, spec and params, an
 * int collect value, and lists of nested beans for banner images, detail images and product
 * variants. Every nested type implements Serializable while the outer wrapper does not. The
 * variant bean also has a six-argument constructor that sets only some fields and leaves the rest
 * at defaults.
 */
package com.example.shophnt.root;

import java.io.Serializable;
import java.util.List;

public class GoodDetailRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable with no serialVersionUID, so the JVM computes one from the class shape and
     * changing fields stops older copies from being read. Whether a whole instance serializes also
     * depends on the List implementation stored in banners, detailImgs and goodsProductList, since
     * only the element types are declared Serializable here.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        /**
         * Sale count, unit, postage, spec and params are strings, so none of them is parsed or
         * range-checked here.
         */
        private String numSale;
        private String unit;
        private String postFee;
        private String spec;
        private String param;
        private String imgurl;
        /**
         * Primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
         */
        private int collect;
        /**
         * Each of the three lists is null until its setter runs, so readers must check for null
         * before iterating.
         */
        private List<BannersBean> banners;
        private List<DetailImgsBean> detailImgs;
        private List<GoodsProductListBean> goodsProductList;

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

        public String getNumSale() {
            return numSale;
        }

        public void setNumSale(String numSale) {
            this.numSale = numSale;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPostFee() {
            return postFee;
        }

        public void setPostFee(String postFee) {
            this.postFee = postFee;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public List<DetailImgsBean> getDetailImgs() {
            return detailImgs;
        }

        public void setDetailImgs(List<DetailImgsBean> detailImgs) {
            this.detailImgs = detailImgs;
        }

        public List<GoodsProductListBean> getGoodsProductList() {
            return goodsProductList;
        }

        public void setGoodsProductList(List<GoodsProductListBean> goodsProductList) {
            this.goodsProductList = goodsProductList;
        }

        /**
         * BannersBean and DetailImgsBean have the same single imgurl field but stay separate
         * types, so a list of one cannot be passed to the other's setter.
         */
        public static class BannersBean implements Serializable {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        public static class DetailImgsBean implements Serializable {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * Serializable like its outer bean; it mixes string prices (priceGroup, priceMarket) with
         * double prices (priceH, priceF) and int stock and buy count.
         */
        public static class GoodsProductListBean implements Serializable {
            private String id;
            private String goodsId;
            private String name;
            private String spec;
            private String icon;
            private String postFee;
            private String priceGroup;
            private String priceMarket;
            /**
             * priceH and priceF are doubles here, while other beans in this package keep priceH as
             * a string, so values moved between them need conversion.
             */
            private double priceH;
            private double priceF;
            /**
             * stock and buyNum are ints with no bound check; a negative buyNum, or one above
             * stock, is stored as given.
             */
            private int stock;
            private int buyNum;

            /**
             * Kept because the six-argument constructor below would otherwise remove Java's
             * implicit no-argument constructor.
             */
            public GoodsProductListBean() {
            }

            /**
             * Parameter order differs from field order, and spec and postFee are both strings at
             * positions four and six, so swapping them still compiles. For example, new
             * GoodsProductListBean("Tea", "a.png", 12.5, "500g", 2, "0") gives spec "500g",
             * postFee "0" and buyNum 2; id, goodsId, priceGroup and priceMarket stay null, priceF
             * is 0.0 and stock is 0.
             */
            public GoodsProductListBean(String name, String icon, double priceH, String spec, int buyNum, String postFee) {
                this.name = name;
                this.icon = icon;
                this.priceH = priceH;
                this.spec = spec;
                this.buyNum = buyNum;
                this.postFee = postFee;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getPostFee() {
                return postFee;
            }

            public void setPostFee(String postFee) {
                this.postFee = postFee;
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

            public double getPriceH() {
                return priceH;
            }

            public void setPriceH(double priceH) {
                this.priceH = priceH;
            }

            public double getPriceF() {
                return priceF;
            }

            public void setPriceF(double priceF) {
                this.priceF = priceF;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }
        }
    }
}
