// Stand-in for Umeng share (com.umeng.socialize): not served here; only the members this app calls.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
