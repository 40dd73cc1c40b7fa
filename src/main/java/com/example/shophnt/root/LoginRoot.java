/*
 * Wraps one data object holding an id, an identity and a token, all as text and null until set.
 */
package com.example.shophnt.root;

public class LoginRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing here checks the token's form, so callers must handle a null data object or a null
     * token themselves.
     */
    public static class DataBean {
        private String id;
        private String identity;
        private String token;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
