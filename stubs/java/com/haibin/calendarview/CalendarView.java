// Stand-in for CalendarView (com.haibin.calendarview), not served here.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

// The current month as a grid of day cells; days found in the scheme map show their mark.
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final int year;
    private final int month;
    private Map<String, Calendar> schemes;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        build();
    }

    // Shows the current month only: it never scrolls, so the month never changes.
    public void setMonthViewScrollable(boolean scrollable) {
    }

    /**
     * The listener is dropped; the library calls it when the shown month changes, which never
     * happens in this stub.
     */
    public void setOnMonthChangeListener(OnMonthChangeListener l) {
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        selectListener = l;
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map;
        build();
    }

    private void build() {
        removeAllViews();
        LinearLayout row = newRow();
        for (String w : WEEK) row.addView(cell(w), cellParams());
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        row = newRow();
        for (int i = 0; i < lead; i++) row.addView(cell(""), cellParams());
        for (int d = 1; d <= days; d++) {
            if (row.getChildCount() == 7) row = newRow();
            final Calendar day = new Calendar();
            day.setYear(year);
            day.setMonth(month);
            day.setDay(d);
            Calendar s = schemes == null ? null : schemes.get(day.toString());
            TextView tv = cell(String.valueOf(d));
            if (s != null) {
                day.setScheme(s.scheme);
                day.setSchemeColor(s.schemeColor);
                tv.setText(d + "\n" + s.scheme);
                tv.setTextColor(s.schemeColor);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only reports the day: unlike the library, the stub does not highlight
                    // it as selected, and onCalendarOutOfRange is never called.
                    if (selectListener != null) selectListener.onCalendarSelect(day, true);
                }
            });
            row.addView(tv, cellParams());
        }
        while (row.getChildCount() < 7) row.addView(cell(""), cellParams());
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
        tv.setText(text);
        return tv;
    }

    private LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
