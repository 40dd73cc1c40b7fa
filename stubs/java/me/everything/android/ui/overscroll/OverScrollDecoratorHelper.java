// Stand-in for the over-scroll bounce library (me.everything.android.ui.overscroll): not served here.
// The bounce is only an effect, so the views are left as they are.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
    }

    public static void setUpOverScroll(ScrollView scrollView) {
    }
}
