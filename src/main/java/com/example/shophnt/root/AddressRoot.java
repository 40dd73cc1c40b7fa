/*
 * JSON model of an address-list reply, with one DataBean per address in data, parsed by fastjson
 * in ShopAreaActivity. DataBean is Serializable so it can travel as the "dataBean" intent extra to
 * AddAreaActivity. That screen edits it in place and posts it back in an EventMsg.
 */
package com.example.shophnt.root;

import java.io.Serializable;
import java.util.List;

public class AddressRoot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Server id, sent as "id" in the default, remove and change requests.
         */
        private String id;
        private String fullName;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * 0 marks the default address and 1 any other, as AddAreaActivity maps its checkbox.
         */
        private int defaultValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
