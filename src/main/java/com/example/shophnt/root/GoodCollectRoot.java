/*
 * Wraps a single int in data, which reads 0 until set.
 */
package com.example.shophnt.root;

public class GoodCollectRoot {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
