/*
 * Holds a list of article entries under data, each with id, title, intro, creation time and logo,
 * all kept as strings and passed through the getters and setters unchanged.
 */
package com.example.shophnt.root;

import java.util.List;

public class ArticleRecommendRoot {
    /**
     * Stays null until setData is called, and the getter hands back that same list reference, so
     * callers that change it change this object's contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String intro;
        /**
         * Kept as a plain string, so no date format is checked or enforced here.
         */
        private String createAt;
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

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
