/*
 * Holds one page of saved articles: a next-page flag and a list whose entries carry an article id,
 * title, intro and logo, all as text. It has the same page shape as the notice and
 * goods-collection holders but is a separate type, so a change to one page shape doesn't carry
 * over to the others.
 */
package com.example.shophnt.root;

import java.util.List;

public class MineArticleCollectRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * False until set, so a missing flag reads as no further page.
         */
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

        /**
         * One saved article. Every field is text, and logo's format isn't checked.
         */
        public static class ListBean {
            private String articleId;
            private String title;
            private String intro;
            private String logo;

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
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
