package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CourseMatesTest extends DrawerTest {

    @Test
    public void listsTheClassmatesWithNoErrorBeforeTheAnswer() {
        DashBoardActivity dashBoard = signIn("ada");
        // Counted after sign in, so only toasts from opening the screen and loading the list
        // count.
        int toasts = ShadowToast.shownToastCount();
        CourseMatesActivity courseMates = open(dashBoard, 4, CourseMatesActivity.class);
        ListView list = (ListView) courseMates.findViewById(R.id.course_mates_list);
        // Same faculty, department and level as ada: bayo and chidi, not dupe (level 2) nor emeka (dept 2).
        View row = row(list, 2, 0);
        assertEquals("Bello Bayo", text(row, R.id.student_profile_name));
        assertEquals("bayo", text(row, R.id.student_profile_username));
        assertEquals("Chukwu Chidi", text(row(list, 2, 1), R.id.student_profile_name));
        assertEquals("chidi", text(row(list, 2, 1), R.id.student_profile_username));
        // Issue 7 item 2: loading reported no error (no toast), and the empty view has gone.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(View.GONE, courseMates.findViewById(R.id.empty).getVisibility());
    }
}
