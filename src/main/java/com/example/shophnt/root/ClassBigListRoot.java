/*
 * Holds a list of id, name and imgurl entries together with a hasNextPage flag, nested as data
 * then list, so readers go through getData().getList().
 */
package com.example.shophnt.root;

import java.util.List;

public class ClassBigListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive boolean: when never set it reads false, the same as an explicit false.
         */
        private boolean hasNextPage;
        /**
         * Null until set; readers must check both getData() and getList() for null before
         * iterating.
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

        public static class ListBean {
            private String id;
            private String name;
            /**
             * Field and accessors spell imgurl in lower case, so the property name is imgurl, not
             * imgUrl as in CartListRoot.
             */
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

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }
    }
}
