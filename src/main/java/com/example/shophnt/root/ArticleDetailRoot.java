/*
 * Holder for an article-detail reply. Its single data object carries the article's page and image
 * addresses, title, intro, content, author, creation time and collect count. It has only getters
 * and setters, and nothing here checks or converts the values.
 */
package com.example.shophnt.root;

public class ArticleDetailRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;
        private String logo;
        private String title;
        private String intro;
        private String img;
        /**
         * The name avator stands as spelled; a binder that matches JSON keys to property names
         * needs the reply to use that same key.
         */
        private String avator;
        /**
         * The only numeric field; Java's default leaves it 0 when nothing sets it.
         */
        private int collect;
        private String content;
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String createAt;
        private String author;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
