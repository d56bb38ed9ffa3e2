package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;

import org.junit.Test;

import java.util.Arrays;

public class ClassRepsTest extends DrawerTest {

    /** The post's detail once its content is in: topic, author, content. */
    private static String[] detail(LatestInfoIndividualActivity detail) {
        // Only the source and the content are waited for; the topic is read as it stands at that
        // moment.
        View screen = detail.findViewById(R.id.contentFragment);
        waitFor(() -> text(screen, R.id.news_item_individual_details).length() > 0
                && text(screen, R.id.news_item_individual_source).length() > 0);
        return new String[]{text(screen, R.id.news_item_individual_header),
                text(screen, R.id.news_item_individual_source), text(screen, R.id.news_item_individual_details)};
    }

    @Test
    public void classRepsPostOpensWithItsAuthor() {
        DashBoardActivity dashBoard = signIn("bayo");
        // Waiting for the first ten latest posts makes sure their rows, and the poster stored
        // through them, are in before the delete.
        items(list(page(dashBoard, 0), R.id.latest_info_list), 10);
        // The latest page stored ada through her post 7; a device that never showed it has no ada.
        Student.deleteAll(Student.class);
        ClassRepsActivity classReps = open(dashBoard, 2, ClassRepsActivity.class);
        ListView list = (ListView) classReps.findViewById(R.id.classrep_updates_list);
        // The class reps' posts 17, 16, 15, all by ada.
        assertEquals("Class test on Monday", text(row(list, 3, 2), R.id.classrep_update_item_heading));
        View row = row(list, 3, 0);
        assertEquals("Departmental dues", text(row, R.id.classrep_update_item_heading));
        assertEquals("ada", text(row, R.id.classrep_update_news_item_source));

        // Issue 7 item 4: the detail looks the poster up among the stored students.
        row.performClick();
        assertEquals("[Departmental dues, ada, Please pay departmental dues before the end of the month.]",
                Arrays.toString(detail(next(classReps, LatestInfoIndividualActivity.class))));
    }

    @Test
    public void hottestDiscussionOpensWithItsAuthor() {
        DashBoardActivity dashBoard = signIn("ada");
        ((ViewPager) dashBoard.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = (ListView) dashBoard.findViewById(R.id.hottest_discussion_list);
        // Hottest: 14, 13, 12, 9, 7, 5, 2. Post 9 sits mid-page in the latest list on page 0, so no
        // shown row stored it as a Post and the detail takes the fallback getSinglePostFromId.
        View row = row(list, 7, 3);
        assertEquals("Past questions", text(row, R.id.hottest_discussion_item_heading));
        assertEquals("chidi", text(row, R.id.hottest_discussion_news_item_source));
        // Checked before the tap, so the detail cannot find post 9 locally.
        assertTrue(Post.find(Post.class, "post_id = ?", "9").isEmpty());

        row.performClick();
        assertEquals("[Past questions, chidi, Past questions for GST 201 are attached.]",
                Arrays.toString(detail(next(dashBoard, LatestInfoIndividualActivity.class))));
    }
}
