/*
 * Opens notifications from drawer row 3 as Ada and checks that her three notifications are listed
 * newest first, with title and date.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

public class NotificationsTest extends DrawerTest {

    @Test
    public void listsTheStudentsNotificationsNewestFirst() {
        NotifActivity notif = open(signIn("ada"), 3, NotifActivity.class);
        ListView list = (ListView) notif.findViewById(R.id.notifications_list);
        // Ada's notifications 3, 2, 1; the other students' are not hers.
        assertEquals("Bayo commented on your post", text(row(list, 3, 0), R.id.notification_title));
        // Each check calls row again, which re-waits for three items and scrolls the asked row
        // into view.
        assertEquals("2026-11-24 06:00:00", text(row(list, 3, 0), R.id.notification_date));
        assertEquals("Your class test post was liked", text(row(list, 3, 1), R.id.notification_title));
        assertEquals("Welcome to the campus feed", text(row(list, 3, 2), R.id.notification_title));
    }
}
