/*
 * Describes a user profile as a code plus one data object. The data object gathers identity and
 * contact details, score and spending figures, a level with its text, int flags sign and checked,
 * and the bound payout accounts. Only DataBean is Serializable, so the profile can be passed on
 * through Java serialization while the outer code-and-data wrapper can't. Every field is written
 * and read through plain accessors with no validation, and numeric figures such as score and
 * allOrderMoney are kept as text.
 */
package com.example.shophnt.root;

import java.io.Serializable;

public class MineRoot {
    /**
     * Code of the whole response. It reads as 0 when unset, and nothing here ties its value to
     * whether data is present.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable with no serialVersionUID, so the JVM computes one from the class shape. Adding
     * or removing a field changes that value, and copies serialized earlier then fail to read
     * back.
     */
    public static class DataBean implements Serializable {
        private String phone;
        private String avator;
        private String name;
        /**
         * sign and checked are bare ints with no named values. Both read as 0 when unset, the same
         * as a sent 0.
         */
        private int sign;
        /**
         * score, todayScore, allConsume, goodsNum and allOrderMoney are text, so sums or
         * comparisons need parsing, e.g. "12.50" to 12.5. A null value fails to parse.
         */
        private String score;
        private String todayScore;
        private String allConsume;
        private String goodsNum;
        private String allOrderMoney;
        /**
         * level and levelContent are separate strings, and nothing checks that they match each
         * other.
         */
        private String level;
        private String levelContent;
        private int checked;
        /**
         * contactValue, contactName, contacts and contactPhone are independent text fields, and
         * none is derived from another or from phone.
         */
        private String contactValue;
        private String contactName;
        private String contacts;
        private String contactPhone;
        private String business;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTodayScore() {
            return todayScore;
        }

        public void setTodayScore(String todayScore) {
            this.todayScore = todayScore;
        }

        public String getAllConsume() {
            return allConsume;
        }

        public void setAllConsume(String allConsume) {
            this.allConsume = allConsume;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getAllOrderMoney() {
            return allOrderMoney;
        }

        public void setAllOrderMoney(String allOrderMoney) {
            this.allOrderMoney = allOrderMoney;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelContent() {
            return levelContent;
        }

        public void setLevelContent(String levelContent) {
            this.levelContent = levelContent;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public String getContactValue() {
            return contactValue;
        }

        public void setContactValue(String contactValue) {
            this.contactValue = contactValue;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        // bound payout accounts (MineSettingActivity)
        private String bankName, bankUser, bankCard, bankDesc, aliCard, aliName;

        /**
         * The six payout fields are ordinary instance fields even though they're declared after
         * the other accessors, so they serialize with the rest of DataBean and start as null.
         */
        public String getBankName() { return bankName; }

        public void setBankName(String bankName) { this.bankName = bankName; }

        public String getBankUser() { return bankUser; }

        public void setBankUser(String bankUser) { this.bankUser = bankUser; }

        public String getBankCard() { return bankCard; }

        public void setBankCard(String bankCard) { this.bankCard = bankCard; }

        public String getBankDesc() { return bankDesc; }

        public void setBankDesc(String bankDesc) { this.bankDesc = bankDesc; }

        /**
         * aliCard and aliName are set separately, so setting one leaves the other unchanged.
         */
        public String getAliCard() { return aliCard; }

        public void setAliCard(String aliCard) { this.aliCard = aliCard; }

        public String getAliName() { return aliName; }

        public void setAliName(String aliName) { this.aliName = aliName; }
    }
}
