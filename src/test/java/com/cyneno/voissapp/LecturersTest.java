/*
 * Signs in, opens the lecturers' updates from drawer row 1, and checks that the list holds the
 * lecturers' posts for the student's university, newest first. A row opens the individual post,
 * and its download button queues the attachment with the platform DownloadManager. Signing in as a
 * student of another university shows that university's single post instead.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class LecturersTest extends DrawerTest {

    @Test
    public void lecturersPostOpensWithItsContentAndDownloadsItsAttachment() {
        LecturersActivity lecturers = open(signIn("bayo"), 1, LecturersActivity.class);
        ListView list = (ListView) lecturers.findViewById(R.id.lecturers_updates_list);
        // University 1's lecturers' posts, newest first: 20, 19, 18.
        assertEquals("Prof. Tunde Okoro", text(row(list, 3, 1), R.id.lecturer_update_news_item_source));
        View row = row(list, 3, 0);
        assertEquals("CPE 305 lecture notes", text(row, R.id.lecturer_update_item_heading));
        assertEquals("Dr. Kemi Adewale", text(row, R.id.lecturer_update_news_item_source));

        row.performClick();
        LecturerRepIndividualPostActivity post = next(lecturers, LecturerRepIndividualPostActivity.class);
        View screen = post.findViewById(android.R.id.content);
        // The details text fills in after the screen opens, so the test waits for it before
        // asserting any field.
        waitFor(() -> text(screen, R.id.lecturer_post_individual_details).length() > 0);
        assertEquals("CPE 305 lecture notes", text(screen, R.id.lecturer_post_individual_header));
        assertEquals("2026-11-22 04:00:00", text(screen, R.id.lecturer_post_individual_date));
        assertEquals("Dr. Kemi Adewale", text(screen, R.id.lecturer_post_individual_source));
        assertEquals("Notes for weeks one to four.", text(screen, R.id.lecturer_post_individual_details));

        // Without the downloads app's screen, the download service still takes the file.
        post.findViewById(R.id.lecturer_post_download_attachment).performClick();
        DownloadManager manager = post.getSystemService(DownloadManager.class);
        // One tap queues exactly one request, and the query reads its URI back from the shadowed
        // download service.
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor download = manager.query(new DownloadManager.Query());
        download.moveToFirst();
        assertEquals("http://app-server.example/files/lecturers/cpe305-notes-week1-4.pdf",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));

        // Gina studies at Hillcrest, whose lecturers have written one post.
        LecturersActivity hers = open(signIn("gina"), 1, LecturersActivity.class);
        ListView herList = (ListView) hers.findViewById(R.id.lecturers_updates_list);
        // Her list holds one row, so row(herList, 1, 0) waits for exactly one item.
        assertEquals("Dr. Grace Nwosu", text(row(herList, 1, 0), R.id.lecturer_update_news_item_source));
    }
}
