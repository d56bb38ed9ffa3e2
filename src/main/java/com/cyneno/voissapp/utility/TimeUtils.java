/*
 * Turns a timestamp into a relative English phrase by measuring its distance from the current
 * clock and picking a fixed bucket.
 */
package com.cyneno.voissapp.utility;

import android.content.Context;

public class TimeUtils {

    private final static int SECOND = 1000; // 1000
    private final static int MINUTE = 60*SECOND; // 60000
    private final static int HOUR = 60*MINUTE; // 3600000
    private final static int DAY = 24*HOUR; // 86400000

    public static String getTimeAgo(long time, Context ctx) {
        // Values below 10^12 are taken as seconds, e.g. 1,500,000,000 becomes 1,500,000,000,000
        // ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND;
        }

        long now = System.currentTimeMillis();
        // Future or non-positive times return null, so callers must handle null.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < 2 * MINUTE) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE) {
            return diff / MINUTE + " minutes ago";
        } else if (diff < 90 * MINUTE) {
            return "an hour ago";
        } else if (diff < 24 * HOUR) {
            // Whole hours by integer division, so 90 minutes gives "1 hours ago".
            return diff / HOUR + " hours ago";
        } else if (diff < 48 * HOUR) {
            return "yesterday";
        } else {
            return diff / DAY + " days ago";
        }
    }
}
