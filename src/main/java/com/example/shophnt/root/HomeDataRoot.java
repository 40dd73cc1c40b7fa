/*
 * Holds one combined object under data: a phone string, three banner strings, a class2 string, two
 * class id strings, three banner item lists, a rareGoods list and a rareArticle list. Items use
 * four nested types: one with id, name, title, two prices and imgurl, one with the same fields
 * minus title, a third that inherits the second unchanged, and one with id, title, intro and logo.
 * Every value is a string or a list.
 */
package com.example.shophnt.root;

import java.util.List;

public class HomeDataRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field here is a reference type, so any one may be null when never set; callers need a
     * null check per field, not only one for the whole object.
     */
    public static class DataBean {
        /**
         * phone is a plain string, so no digits or format are checked here.
         */
        private String phone;
        private String banner1;
        private String banner2;
        private String banner3;
        private String class2;
        /**
         * banner1ClassId and banner2ClassId have no banner3 counterpart, so the third banner
         * carries only its banner3 string and item list.
         */
        private String banner1ClassId;
        private String banner2ClassId;
        /**
         * Typed with RareGoodsBean, the same element type as rareGoods, so these items carry a
         * title field that banner2Goods and banner3Goods items lack.
         */
        private List<RareGoodsBean> banner1Goods;
        private List<Banner2GoodsBean> banner2Goods;
        /**
         * Declared with Banner3GoodsBean, which adds nothing to Banner2GoodsBean, so items read
         * the same five fields; a List<Banner2GoodsBean> still cannot be passed to
         * setBanner3Goods, because generic lists are not covariant.
         */
        private List<Banner3GoodsBean> banner3Goods;
        private List<RareGoodsBean> rareGoods;
        private List<RareArticleBean> rareArticle;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBanner1() {
            return banner1;
        }

        public void setBanner1(String banner1) {
            this.banner1 = banner1;
        }

        public String getBanner2() {
            return banner2;
        }

        public void setBanner2(String banner2) {
            this.banner2 = banner2;
        }

        public String getBanner3() {
            return banner3;
        }

        public void setBanner3(String banner3) {
            this.banner3 = banner3;
        }

        public String getClass2() {
            return class2;
        }

        public void setClass2(String class2) {
            this.class2 = class2;
        }

        public String getBanner1ClassId() {
            return banner1ClassId;
        }

        public void setBanner1ClassId(String banner1ClassId) {
            this.banner1ClassId = banner1ClassId;
        }

        public String getBanner2ClassId() {
            return banner2ClassId;
        }

        public void setBanner2ClassId(String banner2ClassId) {
            this.banner2ClassId = banner2ClassId;
        }

        public List<RareGoodsBean> getBanner1Goods() {
            return banner1Goods;
        }

        public void setBanner1Goods(List<RareGoodsBean> banner1Goods) {
            this.banner1Goods = banner1Goods;
        }

        public List<Banner2GoodsBean> getBanner2Goods() {
            return banner2Goods;
        }

        public void setBanner2Goods(List<Banner2GoodsBean> banner2Goods) {
            this.banner2Goods = banner2Goods;
        }

        public List<Banner3GoodsBean> getBanner3Goods() {
            return banner3Goods;
        }

        public void setBanner3Goods(List<Banner3GoodsBean> banner3Goods) {
            this.banner3Goods = banner3Goods;
        }

        public List<RareGoodsBean> getRareGoods() {
            return rareGoods;
        }

        public void setRareGoods(List<RareGoodsBean> rareGoods) {
            this.rareGoods = rareGoods;
        }

        public List<RareArticleBean> getRareArticle() {
            return rareArticle;
        }

        public void setRareArticle(List<RareArticleBean> rareArticle) {
            this.rareArticle = rareArticle;
        }

        /**
         * Base item type for banner2Goods and, through inheritance, banner3Goods; both prices are
         * strings and are not parsed here.
         */
        public static class Banner2GoodsBean {
            private String id;
            private String name;
            private String priceH;
            private String priceF;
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

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * Declares no members and inherits all fields and accessors, so it is a distinct type with
         * the same data; any field added to Banner2GoodsBean appears here too.
         */
        public static class Banner3GoodsBean extends Banner2GoodsBean {
        }

        /**
         * Same fields as Banner2GoodsBean plus title, but not related to it by inheritance, so an
         * instance of one cannot be used where the other is expected.
         */
        public static class RareGoodsBean {
            private String id;
            private String name;
            private String title;
            private String priceH;
            private String priceF;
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

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * Has the fields of ArticleRecommendRoot.DataBean except the creation time, yet the two
         * are separate types, so values must be copied field by field to move between them.
         */
        public static class RareArticleBean {
            private String id;
            private String title;
            private String intro;
            private String logo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
