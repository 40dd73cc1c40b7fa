/*
 * Holds a list of entries under data, each with name, price, sale count and imgurl string; there
 * is no paging flag here, unlike the similar list beans in this package.
 */
package com.example.shophnt.root;

import java.util.List;

public class GoodsListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            /**
             * price is a single string, not the priceH/priceF pair found in the other list beans.
             */
            private String price;
            /**
             * The field keeps an underscore, so its accessors are getNum_sale and setNum_sale, and
             * the property name differs from numSale in GoodsListSearchRoot.
             */
            private String num_sale;
            private String imgurl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNum_sale() {
                return num_sale;
            }

            public void setNum_sale(String num_sale) {
                this.num_sale = num_sale;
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
