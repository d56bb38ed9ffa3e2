/*
 * Opens personal details from drawer row 5 and checks the profile page, then the second pager page
 * of the student's own posts, newest first. A post there opens its detail screen, and tapping that
 * post's author opens personal details again on the profile page.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class PersonalDetailsTest extends DrawerTest {

    @Test
    public void showsTheProfileAndOwnPostsAndIsReachedFromAPostsAuthor() {
        PersonalDetailsActivity details = open(signIn("bayo"), 5, PersonalDetailsActivity.class);
        // The school, faculty, department and level fill in after the page shows, so all four must
        // be non-empty before any profile field is asserted.
        waitFor(() -> text(details.findViewById(R.id.pager), R.id.user_profile_department).length() > 0
                && text(details.findViewById(R.id.pager), R.id.user_profile_school).length() > 0
                && text(details.findViewById(R.id.pager), R.id.user_profile_faculty).length() > 0
                && text(details.findViewById(R.id.pager), R.id.user_profile_level).length() > 0);
        View profile = details.findViewById(R.id.pager);
        assertEquals("Bello Bayo", text(profile, R.id.user_profile_full_name));
        assertEquals("bayo", text(profile, R.id.user_profile_username));
        assertEquals("bayo@students.campus.test", text(profile, R.id.user_profile_email));
        assertEquals("300", text(profile, R.id.user_profile_level));
        assertEquals("Riverside University", text(profile, R.id.user_profile_school));
        assertEquals("Engineering", text(profile, R.id.user_profile_faculty));
        assertEquals("Computer Engineering", text(profile, R.id.user_profile_department));

        // Page 2: bayo's own posts 14, 8, 1.
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = (ListView) details.findViewById(R.id.all_students_posts_list);
        // Three own posts: row 2, the oldest, is checked first, then row 0, the newest, which is
        // clicked.
        assertEquals("Lost ID card", text(row(list, 3, 2), R.id.latest_info_item_heading));
        View row = row(list, 3, 0);
        assertEquals("Welcome party", text(row, R.id.latest_info_item_heading));

        row.performClick();
        LatestInfoIndividualActivity post = next(details, LatestInfoIndividualActivity.class);
        View screen = post.findViewById(R.id.contentFragment);
        // The post's content fills in after the screen opens, so the wait on its details text
        // precedes the assertions.
        waitFor(() -> text(screen, R.id.news_item_individual_details).length() > 0);
        assertEquals("Welcome party", text(screen, R.id.news_item_individual_header));
        assertEquals("Freshers' welcome party this Friday at the student centre.", text(screen, R.id.news_item_individual_details));

        // The post's author opens personal details, with the profile page.
        screen.findViewById(R.id.news_item_individual_source).performClick();
        PersonalDetailsActivity again = next(post, PersonalDetailsActivity.class);
        // The new screen's pager page may not be inflated yet, so the username view is checked for
        // null before its text is read.
        waitFor(() -> again.findViewById(R.id.user_profile_username) != null
                && text(again.findViewById(R.id.pager), R.id.user_profile_username).length() > 0);
        assertEquals("bayo", text(again.findViewById(R.id.pager), R.id.user_profile_username));
    }
}
