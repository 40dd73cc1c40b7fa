/*
 * Holds one entry under data with title, creation time and content, all strings stored and
 * returned unchanged.
 */
package com.example.shophnt.root;

public class HomeNoticeDetailRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * createAt is a plain string, so no date format is checked; content is likewise kept
         * exactly as given.
         */
        private String createAt;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
