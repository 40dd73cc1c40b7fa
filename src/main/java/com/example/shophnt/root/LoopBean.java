/*
 * Holds one item's data in public fields, with no behaviour.
 */
package com.example.shophnt.root;

public class LoopBean {
    public String goodId;
    public String text;
    public String linkurl;
    public String url;
    public int position;
    public int res;
    public int type;
}
