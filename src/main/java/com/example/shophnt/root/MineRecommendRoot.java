/*
 * Holds one page of referred users: a next-page flag, an int total and a list of entries, each
 * with a name, a creation time and an image reference held in avator. The total is kept apart from
 * the list, so it can be larger than the current page's size.
 */
package com.example.shophnt.root;

import java.util.List;

public class MineRecommendRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean hasNextPage;
        /**
         * Reads as 0 when unset and isn't derived from list, so a page of 10 entries can come with
         * a total of 37.
         */
        private int total;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One listed user. All fields are text and unchecked.
         */
        public static class ListBean {
            private String name;
            private String createAt;
            private String avator;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }
        }
    }
}
