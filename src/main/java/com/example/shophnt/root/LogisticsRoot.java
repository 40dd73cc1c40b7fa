/*
 * Models a shipment lookup as one data object with two halves: a receiver address split into
 * province, city, county and street-level address, and a message block. The message block holds a
 * name, an express id, an int status and a list of tracking entries. Each tracking entry keeps its
 * text and its time split into a date part and a clock part, both strings. Every field is filled
 * and read through plain accessors with no validation, so any part of the tree, including either
 * half of data, can be null when absent.
 */
package com.example.shophnt.root;

import java.util.List;

public class LogisticsRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Joins the two halves of a lookup. Either getter may return null, so code that reaches into
     * nested fields should check each level.
     */
    public static class DataBean {
        private OrderShippingDOBean orderShippingDO;
        private MessageDOBean messageDO;

        public OrderShippingDOBean getOrderShippingDO() {
            return orderShippingDO;
        }

        public void setOrderShippingDO(OrderShippingDOBean orderShippingDO) {
            this.orderShippingDO = orderShippingDO;
        }

        public MessageDOBean getMessageDO() {
            return messageDO;
        }

        public void setMessageDO(MessageDOBean messageDO) {
            this.messageDO = messageDO;
        }

        /**
         * The address is kept as four separate text parts with no combined form, so any display
         * string must be built by the caller.
         */
        public static class OrderShippingDOBean {
            private String receiverProvince;
            private String receiverCity;
            private String receiverCounty;
            private String receiverAddress;

            public String getReceiverProvince() {
                return receiverProvince;
            }

            public void setReceiverProvince(String receiverProvince) {
                this.receiverProvince = receiverProvince;
            }

            public String getReceiverCity() {
                return receiverCity;
            }

            public void setReceiverCity(String receiverCity) {
                this.receiverCity = receiverCity;
            }

            public String getReceiverCounty() {
                return receiverCounty;
            }

            public void setReceiverCounty(String receiverCounty) {
                this.receiverCounty = receiverCounty;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }
        }

        public static class MessageDOBean {
            private String name;
            private String expressId;
            /**
             * Status is a bare int with no named constants here. An unset status reads as 0, which
             * can't be told apart from a sent 0.
             */
            private int status;
            /**
             * Tracking entries in the order they were set. The list is held by reference and may
             * be null or empty.
             */
            private List<ExpressDetailsListBean> expressDetailsList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getExpressId() {
                return expressId;
            }

            public void setExpressId(String expressId) {
                this.expressId = expressId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public List<ExpressDetailsListBean> getExpressDetailsList() {
                return expressDetailsList;
            }

            public void setExpressDetailsList(List<ExpressDetailsListBean> expressDetailsList) {
                this.expressDetailsList = expressDetailsList;
            }

            /**
             * One tracking step. timeDate and timeClock are stored apart as text, so sorting steps
             * by time means joining the date string and the clock string before comparing.
             */
            public static class ExpressDetailsListBean {
                private String message;
                private String timeDate;
                private String timeClock;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public String getTimeDate() {
                    return timeDate;
                }

                public void setTimeDate(String timeDate) {
                    this.timeDate = timeDate;
                }

                public String getTimeClock() {
                    return timeClock;
                }

                public void setTimeClock(String timeClock) {
                    this.timeClock = timeClock;
                }
            }
        }
    }
}
