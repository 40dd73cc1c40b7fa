/*
 * Holds a list of entries with id, name, logo, header and a show flag; each entry can be built
 * empty or with just an id and name, then filled in through setters.
 */
package com.example.shophnt.root;

import java.util.List;

public class ClassListRoot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String logo;
        private String header;
        private boolean show;

        /**
         * Declared explicitly because adding the two-argument constructor removes Java's implicit
         * no-argument one, and any code calling new DataBean() needs it.
         */
        public DataBean() {
        }

        /**
         * Sets only id and name; logo and header stay null and show stays false.
         */
        public DataBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
