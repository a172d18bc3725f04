/*
 * Turns millisecond timestamps into display text. The relative forms compare the timestamp with
 * the current time and pick a bucket (minutes, hours, days, months, years), truncating with
 * integer division; a month counts as 30 days and a year as 360 days. The fixed formats use the
 * Asia/Shanghai zone, while isToday, isToYear, getWeekOfDate and transferLongToDate use the
 * device's default zone.
 */
package com.alneno.cplayedu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * @param time 时间戳
     * @return 几分钟前｜几小时前｜几天前 等
     */
    public static String FormatForDownloadTime(long time) {

        // A future timestamp makes t negative and falls into the just-now branch. For example, 90
        // minutes ago gives t = 5,400,000, which divides to 1 in the hour bucket.
        long t = System.currentTimeMillis() - time;

        if (t < (60 * 1000)) {
            return "刚刚";
        } else if (t < (60 * 60 * 1000)) {
            return t / (1000 * 60) + "分钟前";
        } else if (t < (24 * 60 * 60 * 1000)) {
            return t / (1000 * 60 * 60) + "小时前";
        } else if (t < (30 * 24 * 60 * 60 * 1000L)) {
            return t / (1000 * 60 * 60 * 24) + "天前";
        } else if (t < (12 * 30 * 24 * 60 * 60 * 1000L)) {
            return t / (1000L * 60 * 60 * 24 * 30) + "月前";
        } else {
            return t / (1000L * 60 * 60 * 24 * 30 * 12) + "年前";
        }
    }

    /**
     * @param time 时间戳
     * @return 几分钟前｜几小时前｜几天前 等
     */
    public static String FormatForDownloadTimeDetail(long time) {

        // Uses the same buckets and produces the same text as FormatForDownloadTime.
        long t = System.currentTimeMillis() - time;

        if (t < (60 * 1000)) {
            return "刚刚";
        } else if (t < (60 * 60 * 1000)) {
            return t / (1000 * 60) + "分钟前";
        } else if (t < (24 * 60 * 60 * 1000)) {
            return t / (1000 * 60 * 60) + "小时前";
        } else if (t < (30 * 24 * 60 * 60 * 1000L)) {
            return t / (1000 * 60 * 60 * 24) + "天前";
        } else if (t < (12 * 30 * 24 * 60 * 60 * 1000L)) {
            return t / (1000L * 60 * 60 * 24 * 30) + "月前";
        } else {
            return t / (1000L * 60 * 60 * 24 * 30 * 12) + "年前";
        }
    }


    public static String TimeToNowFucher(long time) {
        long nowTime = System.currentTimeMillis();
        long t = time - nowTime;
        // The same-day check runs first, so any time today gives the today text whether past or
        // future.
        if(isToday(time)){
            return "今天";
        }
        // For past times not today, everything under 24 hours gives the yesterday text; after that
        // it counts days. For example, 30 hours ago gives 108,000,000 / 86,400,000 = 1 day ago.
        if (t < 0) {
            t = nowTime - time;
            if (t < (60 * 1000)) {
                return "昨天";
            } else if (t < (60 * 60 * 1000)) {
                return "昨天";
            } else if (t < (24 * 60 * 60 * 1000)) {
                return "昨天";
            } else if (t < (30 * 24 * 60 * 60 * 1000L)) {
                return t / (1000 * 60 * 60 * 24) + "天前";
            } else if (t < (12 * 30 * 24 * 60 * 60 * 1000L)) {
                return t / (1000L * 60 * 60 * 24 * 30) + "月前";
            } else {
                return t / (1000L * 60 * 60 * 24 * 30 * 12) + "年前";
            }
        } else {
            // For future times not today, anything under 24 hours gives the tomorrow text. 36
            // hours ahead, 129,600,000 ms, gives 1 day later.
            if (t < (60 * 60 * 1000)) {
                return "明天";
            } else if (t < (24 * 60 * 60 * 1000)) {
                return "明天";
            } else if (t < (30 * 24 * 60 * 60 * 1000L)) {
                return t / (1000 * 60 * 60 * 24) + "天后";
            } else if (t < (12 * 30 * 24 * 60 * 60 * 1000L)) {
                return t / (1000L * 60 * 60 * 24 * 30) + "月后";
            } else {
                return t / (1000L * 60 * 60 * 24 * 30 * 12) + "年后";
            }
        }
    }

    public static String TimeToNowFucherDeail(long time) {

        long t = time - System.currentTimeMillis();
        // Any past time gives the already-open text. The first bucket can show 0 minutes: 30,000
        // ms ahead divides to 0.
        if (t < 0) {
            return "已开服";
        }else if (t < (60 * 60 * 1000)) {
            return t / (1000 * 60) + "分钟";
        } else if (t < (24 * 60 * 60 * 1000)) {
            return t / (1000 * 60 * 60) + "小时";
        } else if (t < (30 * 24 * 60 * 60 * 1000L)) {
            return t / (1000 * 60 * 60 * 24) + "天";
        } else if (t < (12 * 30 * 24 * 60 * 60 * 1000L)) {
            return t / (1000L * 60 * 60 * 24 * 30) + "月";
        } else {
            return t / (1000L * 60 * 60 * 24 * 30 * 12) + "年";
        }
    }


    /**
     * mm:ss 或 HH:mm:ss
     */
    public static String generateTime(long time) {
        // 3,725,000 ms gives 3725 seconds, which is 1 hour, 2 minutes and 5 seconds, so
        // "01:02:05"; 65,000 ms has no hours and gives "01:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * 得到时间  ：HH:mm
     */
    public static String getTimeHM(long timeStamp) {
        // A new formatter is made on each call. format receives the long boxed as a Number, which
        // DateFormat accepts as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(timeStamp);
    }

    /**
     * 得到时间  ：MM-dd
     */
    public static String getTimeMD(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(timeStamp);
    }

    /**
     * 得到时间  ：MM-dd HH:mm
     */
    public static String getTimeMDHM(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(timeStamp);
    }

    /**
     * Compares year, month and day in the device's default zone, which can differ from the
     * Asia/Shanghai zone used by the formatters here.
     */
    public static boolean isToday(final long time) {

        Calendar thatDay = Calendar.getInstance();
        thatDay.setTimeInMillis(time);

        int thatDayYear = thatDay.get(Calendar.YEAR);
        int thatDayMonth = thatDay.get(Calendar.MONTH);
        int thatDayDay = thatDay.get(Calendar.DAY_OF_MONTH);

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);


        return ( thatDayYear == todayYear )
                && ( thatDayMonth == todayMonth )
                && ( thatDayDay == todayDay );
    }

    /**
     * True when the timestamp falls in the current calendar year in the default zone.
     */
    public static boolean isToYear(final long time) {

        Calendar thatDay = Calendar.getInstance();
        thatDay.setTimeInMillis(time);

        int thatDayYear = thatDay.get(Calendar.YEAR);

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        int todayYear = today.get(Calendar.YEAR);


        return thatDayYear == todayYear;
    }


    /**
     * 得到时间  ：yyyy-MM-dd
     */
    public static String getTimeYMD(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(timeStamp);
    }

    /**
     * 得到时间  ：yyyy-MM-dd  HH:mm
     */
    public static String getTimeYMDHM(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(timeStamp);
    }

    /**
     * 通过时间戳得到，星期
     */
    public static String getWeekOfDate(long timeStamp) {

        Date dt = new Date(timeStamp);

        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array from Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * @param timeStamp 时间戳
     * @param format    "yyyy-MM-dd'  HH:MM"
     */
    public static String transferLongToDate(String format, Long timeStamp) {
        // Uses the caller's pattern and the default zone. A null timeStamp throws
        // NullPointerException when it is unboxed for the Date constructor.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date =new Date(timeStamp);
        return sdf.format(date);
    }

}
