/*
 * Wraps a single text value in data, which is null until setData is called.
 */
package com.example.shophnt.root;

public class ImgFileRoot {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
