/*
 * Shows the current month's sign-in record on a calendar. onCreate sets up the views, then getData
 * requests the sign list for the stored user id and today's month under the tag "GetMineSignData".
 * flush parses the reply with fastjson into MineSignDataRoot and shows the entry count as the
 * total. It then turns each hyphen-separated signDay into a marked Calendar, keyed by that
 * Calendar's toString, and hands the map to setSchemeDate. The month-change and selection
 * listeners have empty bodies, and month swiping is disabled.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.MineSignDataRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.Tools;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 签到记录
 */
public class MineSignActivity extends BaseActivity {
    private TextView tvSignTip;
    private TextView tvSignDate;
    private TextView tvTotal;
    private CalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_sign);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("签到记录");
        tvSignTip = findViewById(R.id.tv_sign_tip);
        tvSignDate = findViewById(R.id.tv_sign_date);
        tvTotal = findViewById(R.id.tv_total);
        calendarView = findViewById(R.id.calendarView);
        // Month swiping is off; getData only asks for the month of today's date.
        calendarView.setMonthViewScrollable(false);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {

            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

            }
        });
        // The header shows today's date as formatted by Tools.getDateDay.
        tvSignDate.setText(Tools.getDateDay(new Date()));
    }

    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("month", Tools.getDateMonth(new Date()));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/signList", json, this, "GetMineSignData", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineSignData":
                MineSignDataRoot signDataRoot = JSON.parseObject(json, MineSignDataRoot.class);
                // The total is the number of returned entries, so two entries for the same day
                // count as two here, but they still produce one mark.
                tvTotal.setText("累计签到"+signDataRoot.getData().size()+"天");
                Map<String, Calendar> map = new HashMap<>();
                for (int i = 0; i < (signDataRoot.getData().size()); i++) {
                    String signDay = signDataRoot.getData().get(i).getSignDay();
                    // signDay must split on "-" into year, month and day parts; fewer than three
                    // parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
                    // NumberFormatException.
                    String[] split = signDay.split("-");
                    // Two equal Calendar objects are built: one supplies the string key and the
                    // other the value. A repeated day yields the same key and overwrites the
                    // earlier entry. Each mark uses colour -3000003 and the label "签".
                    map.put(getSchemeCalendar(Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]),
                            Integer.parseInt(split[2]), -3000003, "签").toString(),
                            getSchemeCalendar(Integer.parseInt(split[0]),
                                    Integer.parseInt(split[1]),
                                    Integer.parseInt(split[2]), -3000003, "签"));
                }
                // The whole map is passed to the calendar as its set of marked days.
                calendarView.setSchemeDate(map);
                break;
        }
    }

    /**
     * Builds a day Calendar carrying a scheme colour and text, which CalendarView uses to decorate
     * that day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void goBack(View v) {
        // Back simply finishes this screen instead of running the base goBack.
        finish();
    }
}
