/*
 * Models one order in full. A data object holds an int status, a list of line items, a receiver
 * address, a goods count, money figures, an order number and four timestamps, all text except
 * status. Each line item carries order, goods and product ids, a name, a spec, an int total, a
 * price, a post fee, an image reference and an int coment. Only the line-item class is
 * Serializable, so single items can be passed on through Java serialization while the order and
 * address can't. Nothing here derives one value from another, so figures like allPrice are stored
 * as sent rather than computed from the items.
 */
package com.example.shophnt.root;

import java.io.Serializable;
import java.util.List;

public class OrderDetailRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Status is a bare int with no named values here, and an unset status reads as 0.
         */
        private int status;
        /**
         * Line items in the order they were set. The list is held by reference and may be null or
         * empty.
         */
        private List<DetailListBean> detailList;
        /**
         * hasScore is text, not a boolean, so a check on it must compare the string rather than
         * test a flag.
         */
        private String hasScore;
        private AddressBean address;
        /**
         * goodsNum is text and isn't tied to the item list, so it need not equal the list size or
         * the sum of item totals.
         */
        private String goodsNum;
        /**
         * payment, scoreMoney and allPrice are separate text amounts, and none is computed from
         * the others. A figure like allPrice minus scoreMoney, e.g. "100.00" minus "5.00" giving
         * 95.00, must be parsed and worked out by the caller.
         */
        private String payment;
        private String scoreMoney;
        private String orderSn;
        /**
         * createAt, payAt, consignAt and endAt are text timestamps, and any of them may be null
         * when not set. Nothing here checks that payAt comes after createAt or that the others
         * follow in order.
         */
        private String createAt;
        private String payAt;
        private String consignAt;
        private String endAt;
        private String allPrice;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public String getHasScore() {
            return hasScore;
        }

        public void setHasScore(String hasScore) {
            this.hasScore = hasScore;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getScoreMoney() {
            return scoreMoney;
        }

        public void setScoreMoney(String scoreMoney) {
            this.scoreMoney = scoreMoney;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getPayAt() {
            return payAt;
        }

        public void setPayAt(String payAt) {
            this.payAt = payAt;
        }

        public String getConsignAt() {
            return consignAt;
        }

        public void setConsignAt(String consignAt) {
            this.consignAt = consignAt;
        }

        public String getEndAt() {
            return endAt;
        }

        public void setEndAt(String endAt) {
            this.endAt = endAt;
        }

        public String getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        /**
         * Receiver details for the order. The name, the phone and the four address parts are
         * separate text fields that any display must join itself. Unlike DetailListBean, this
         * class isn't Serializable.
         */
        public static class AddressBean {
            private String receiverName;
            private String receiverPhone;
            private String receiverProvince;
            private String receiverCity;
            private String receiverCounty;
            private String receiverAddress;

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public void setReceiverPhone(String receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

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

        /**
         * Serializable without a serialVersionUID, so the JVM derives one from the class shape and
         * any field change breaks reading of items serialized earlier. Every field is a String or
         * an int, so serialization needs nothing more.
         */
        public static class DetailListBean implements Serializable {
            /**
             * coment is a bare int with no named values here, and an unset value reads as 0.
             */
            private int coment;
            /**
             * orderId, goodsId and productId are independent text ids, and nothing here checks
             * orderId against the order that holds the item.
             */
            private String orderId;
            private String goodsId;
            private String productId;
            private String goodsName;
            private String spec;
            /**
             * total is an int while priceH is text, so combining them, for instance 3 times
             * "19.90" giving 59.70, needs priceH parsed first. A null or non-numeric priceH makes
             * that parse throw.
             */
            private int total;
            private String priceH;
            /**
             * postFee is a separate text amount for each item and isn't added into priceH or
             * allPrice here.
             */
            private String postFee;
            private String imgurl;

            public int getComent() {
                return coment;
            }

            public void setComent(int coment) {
                this.coment = coment;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getPriceH() {
                return priceH;
            }

            public void setPriceH(String priceH) {
                this.priceH = priceH;
            }

            public String getPostFee() {
                return postFee;
            }

            public void setPostFee(String postFee) {
                this.postFee = postFee;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }
    }
}
