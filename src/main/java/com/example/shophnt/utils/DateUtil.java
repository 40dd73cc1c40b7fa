/*
 * Formats the gap between two dates as a relative time such as 1天1小时1分1秒前.
 */
package com.example.shophnt.utils;

import java.util.Date;

public class DateUtil {

    public static String getTimeBeforeAccurate(final Date past, Date future) {
        String spot = "";
        final Date today = new Date();
        final long diff = future.getTime() - past.getTime();// 得到两者的毫秒数
        long days = diff / (1000 * 60 * 60 * 24);// 计算天数
        long hours = (diff / (1000 * 60 * 60) - days * 24);// 计算小时数
        long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);// 计算分钟数
        long seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);// 计算秒数
        // Example: a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. Zero
        // parts are left out, and a gap under one second or a negative one yields only 前.
        if (days > 0) {
            spot += days + "天";
        }
        if (hours > 0) {
            spot += hours + "小时";
        }
        if (minutes > 0) {
            spot += minutes + "分";
        }
        if (seconds > 0) {
            spot += seconds + "秒";
        }
        spot += "前";
        return spot;
    }
}
