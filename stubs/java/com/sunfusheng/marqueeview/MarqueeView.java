// Stand-in for MarqueeView (com.sunfusheng.marqueeview), not served here.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

// Flips through one TextView per item.
public class MarqueeView extends ViewFlipper {
    private int inAnim;
    private int outAnim;
    private OnItemClickListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        // Only the fixed three-second interval is set; the library's XML attributes for interval,
        // text size and colour are not read here.
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<? extends CharSequence> list, int inAnimResId, int outAnimResId) {
        inAnim = inAnimResId;
        outAnim = outAnimResId;
        startWithList(list);
    }

    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        if (inAnim != 0) setInAnimation(getContext(), inAnim);
        if (outAnim != 0) setOutAnimation(getContext(), outAnim);
        List<CharSequence> items = new ArrayList<CharSequence>(list);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(position, tv);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (items.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
