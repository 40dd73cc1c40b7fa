/*
 * Holds one data object with num and signScore, both text and null until set. A caller adding the
 * score to a total must parse it first.
 */
package com.example.shophnt.root;

public class MineSignRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String num;
        private String signScore;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSignScore() {
            return signScore;
        }

        public void setSignScore(String signScore) {
            this.signScore = signScore;
        }
    }
}
