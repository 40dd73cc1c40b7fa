// Stand-in for AutoLayout (com.zhy.autolayout): not served here. The app's layouts are in dp,
// so autoSize leaves every size as it is.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
