/*
 * Checks DateUtils' relative-time labels against the wall clock. It covers the countdown label for
 * future times, the "ago" labels of both download-time formatters, and the calendar-day helpers.
 * The day helpers run with the default zone swapped so that now is noon. As the boundary cases
 * show, the buckets use 30-day months and 360-day years.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alneno.cplayedu.utils.DateUtils;

import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.LongFunction;

/**
 * DateUtils. Times are taken relative to now, with margins in the direction the clock
 * moves during the call, so a slow run cannot cross a bucket boundary.
 */
public class DateUtilsTest {
    /**
     * Millisecond units, matching the timestamps DateUtils takes. In the cases below a month is 30
     * DAY and a year is 360 DAY.
     */
    private static final long SEC = 1000L, MIN = 60 * SEC, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Test
    public void timeToOpeningLabelsEachUnit() {
        long now = System.currentTimeMillis();
        // A time already past reads as opened.
        assertEquals("已开服", DateUtils.TimeToNowFucherDeail(now - SEC));
        // Future values get a margin below the boundary, because time passing during the call only
        // shrinks the gap. For example, HOUR - 30 s stays under an hour and floors to 59 minutes.
        assertEquals("59分钟", DateUtils.TimeToNowFucherDeail(now + HOUR - 30 * SEC));
        assertEquals("1小时", DateUtils.TimeToNowFucherDeail(now + HOUR + MIN));
        assertEquals("23小时", DateUtils.TimeToNowFucherDeail(now + DAY - 30 * MIN));
        assertEquals("1天", DateUtils.TimeToNowFucherDeail(now + DAY + MIN));
        assertEquals("29天", DateUtils.TimeToNowFucherDeail(now + 30 * DAY - HOUR));
        assertEquals("1月", DateUtils.TimeToNowFucherDeail(now + 30 * DAY + MIN));
        assertEquals("11月", DateUtils.TimeToNowFucherDeail(now + 360 * DAY - HOUR));
        assertEquals("1年", DateUtils.TimeToNowFucherDeail(now + 360 * DAY + MIN));
    }

    @Test
    public void timeAgoBucketsAtTheirBounds() {
        // Both formatters must give identical labels, so the same cases run through each.
        for (LongFunction<String> ago : java.util.Arrays.<LongFunction<String>>asList(
                DateUtils::FormatForDownloadTime, DateUtils::FormatForDownloadTimeDetail)) {
            long now = System.currentTimeMillis();
            // Past values sit exactly on a boundary or just on its older side, because time
            // passing only makes them older. For example, now - MIN reads as one minute for the
            // next 59 seconds.
            assertEquals("刚刚", ago.apply(now - 30 * SEC));
            assertEquals("1分钟前", ago.apply(now - MIN));
            assertEquals("59分钟前", ago.apply(now - HOUR + 30 * SEC));
            assertEquals("1小时前", ago.apply(now - HOUR));
            assertEquals("23小时前", ago.apply(now - DAY + 30 * MIN));
            assertEquals("1天前", ago.apply(now - DAY));
            assertEquals("29天前", ago.apply(now - 30 * DAY + HOUR));
            assertEquals("1月前", ago.apply(now - 30 * DAY));
            assertEquals("11月前", ago.apply(now - 360 * DAY + HOUR));
            assertEquals("1年前", ago.apply(now - 360 * DAY));
        }
    }

    @Test
    public void calendarDayHelpersAroundMidnight() {
        TimeZone saved = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // a device zone in which it is noon now, so today runs from now - 12 h to now + 12 h
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - now % DAY), "noon"));
        try {
            assertTrue(DateUtils.isToday(now + 12 * HOUR - MIN));
            assertFalse(DateUtils.isToday(now + 12 * HOUR + MIN));
            // Up to 12 h either side of noon is still today. 13 h crosses midnight into tomorrow
            // or yesterday, and 25 h lies a full day past that.
            assertEquals("今天", DateUtils.TimeToNowFucher(now));
            assertEquals("今天", DateUtils.TimeToNowFucher(now + 11 * HOUR));
            assertEquals("明天", DateUtils.TimeToNowFucher(now + 13 * HOUR));
            assertEquals("1天后", DateUtils.TimeToNowFucher(now + 25 * HOUR));
            assertEquals("今天", DateUtils.TimeToNowFucher(now - 11 * HOUR));
            assertEquals("昨天", DateUtils.TimeToNowFucher(now - 13 * HOUR));
            assertEquals("1天前", DateUtils.TimeToNowFucher(now - 25 * HOUR));
        } finally {
            // Restored in finally so that a failed assertion does not leave the changed zone in
            // place for other tests.
            TimeZone.setDefault(saved);
        }
        // the upload screens' dates are Beijing dates whatever the device zone
        assertEquals("2024-09-01", DateUtils.getTimeYMD(1725120000000L));
        assertEquals("2024-08-31", DateUtils.getTimeYMD(1725120000000L - 1));
    }
}
