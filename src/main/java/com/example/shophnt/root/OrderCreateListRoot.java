/*
 * Declares only empty nested types with no fields or methods, so their instances carry no data.
 */
package com.example.shophnt.root;

public class OrderCreateListRoot {

    public static class DataBean {

        public static class CartListBean {
        }
    }
}
