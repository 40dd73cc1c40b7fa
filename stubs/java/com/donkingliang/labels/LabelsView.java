// Stand-in for LabelsView (com.donkingliang.labels), not served here.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

// Labels laid out in wrapping rows; setSelects marks the selected ones, a click only reports.
public class LabelsView extends ViewGroup {
    private final int gap;
    private OnLabelClickListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 8dp here and XML attributes go unread; the library reads label
        // spacing, padding, colours and select mode from attributes.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final T data = labels.get(i);
            final TextView tv = new TextView(getContext());
            tv.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
            tv.setText(provider.getLabelText(tv, i, data));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onLabelClick(tv, data, position);
                }
            });
            addView(tv);
            mark(tv, false);
        }
    }

    /**
     * Marks every in-range position given; the library applies its select type first.
     */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) mark((TextView) getChildAt(i), false);
        for (int p : positions) {
            if (p >= 0 && p < getChildCount()) mark((TextView) getChildAt(p), true);
        }
    }

    private void mark(TextView tv, boolean selected) {
        tv.setSelected(selected);
        tv.setTextColor(selected ? 0xFFE53935 : 0xFF333333);
        tv.setBackgroundColor(selected ? 0xFFFDECEA : 0xFFF2F2F2);
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0, used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += rowH + gap;
                rowH = 0;
            }
            x += c.getMeasuredWidth() + gap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
            used = Math.max(used, x - gap);
        }
        setMeasuredDimension(resolveSize(used + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > 0 && x + w > max) {
                x = 0;
                y += rowH + gap;
                rowH = 0;
            }
            c.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            rowH = Math.max(rowH, h);
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
