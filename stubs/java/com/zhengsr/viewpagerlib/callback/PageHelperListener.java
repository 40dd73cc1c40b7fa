// Stand-in for the pager library (com.zhengsr.viewpagerlib), not served here.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
