/*
 * Holds one page of score records: a next-page flag and a list of entries, each with an int type,
 * a creation time and a score. The last two are text.
 */
package com.example.shophnt.root;

import java.util.List;

public class MineIntegRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean hasNextPage;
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
            /**
             * Type is a bare int with no named values here, and an unset type reads as 0.
             */
            private int type;
            private String createAt;
            /**
             * Score is text and isn't parsed here, so summing records means parsing each score
             * first.
             */
            private String score;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
