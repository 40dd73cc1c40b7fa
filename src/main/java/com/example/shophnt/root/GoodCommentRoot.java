/*
 * Holds a list of entries plus a hasNextPage flag, nested as data then list; each entry stores
 * user name, creation time, spec, text, avatar and image as plain strings with no parsing.
 */
package com.example.shophnt.root;

import java.util.List;

public class GoodCommentRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads false when never set, the same as an explicit false.
         */
        private boolean hasNextPage;
        /**
         * Null until set, so getData() and then getList() both need a null check before iterating.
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
            private String userName;
            /**
             * Kept as a string, so no date format is checked or enforced here.
             */
            private String createAt;
            private String spec;
            private String context;
            /**
             * Field, getter and setter all spell this avator; renaming any one of them changes the
             * property name the accessors expose.
             */
            private String avator;
            /**
             * A single string rather than a list, so an entry holds at most one image reference.
             */
            private String img;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
