/*
 * Checks the relative-time labels TimeUtils gives for times before now, one case per band, and
 * that a value in seconds is recognised while future and zero times yield null. The ago helper
 * subtracts from the current clock, and each case adds thirty seconds past its band edge so the
 * time spent running the call cannot move it into another band.
 */
package com.cyneno.voissapp.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE;

    /** The label for a time the given millis before now, given in millis. */
    private static String ago(long millis) {
        return TimeUtils.getTimeAgo(System.currentTimeMillis() - millis, null);
    }

    @Test
    public void eachBandGetsItsLabel() {
        assertEquals("just now", ago(30_000));
        assertEquals("a minute ago", ago(MINUTE + 30_000));
        // 49 minutes is the highest count shown in minutes; 50 minutes already reads as an hour.
        assertEquals("49 minutes ago", ago(49 * MINUTE + 30_000));
        assertEquals("an hour ago", ago(50 * MINUTE + 30_000));
        // 90 minutes reads as 1 hours: the hour count is truncated and the plural form is kept
        // even for one.
        assertEquals("1 hours ago", ago(90 * MINUTE + 30_000));
        assertEquals("yesterday", ago(24 * HOUR + 30_000));
        assertEquals("2 days ago", ago(48 * HOUR + 30_000));
    }

    @Test
    public void secondsAreTakenAsSuchAndFutureOrNonPositiveTimesGetNull() {
        long nowSeconds = System.currentTimeMillis() / 1000;
        // A value this small is taken as seconds, so 185 seconds back reads as 3 minutes.
        assertEquals("3 minutes ago", TimeUtils.getTimeAgo(nowSeconds - 3 * 60 - 5, null));
        assertNull(TimeUtils.getTimeAgo(nowSeconds + 3600, null));
        assertNull(TimeUtils.getTimeAgo(0, null));
    }
}
