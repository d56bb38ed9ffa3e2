/*
 * Taps the latest page's write-post button, checks the form's validation, submits a topic and then
 * refreshes the latest list to find it on top.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PostATopicTest extends DashBoardJourney {

    @Test
    public void floatingButtonPostsATopicThatTheLatestPostsThenShow() {
        DashBoardActivity dashboard = signIn("bayo");
        Fragment latestPage = page(dashboard, 0);
        ListView latest = list(latestPage, R.id.latest_info_list);
        items(latest, 10);
        latestPage.getView().findViewById(R.id.write_post_button).performClick();
        PostATopicActivity activity = next(dashboard, PostATopicActivity.class);
        EditText topic = (EditText) activity.findViewById(R.id.post_topic_title);
        EditText details = (EditText) activity.findViewById(R.id.post_topic_details);

        // Validation checks the topic first and the details only once the topic is filled; each
        // failure sets the field's error and leaves the screen open.
        activity.findViewById(R.id.post_submit_btn).performClick();
        assertEquals("Please enter a topic", topic.getError().toString());
        topic.setText("Lost umbrella");
        activity.findViewById(R.id.post_submit_btn).performClick();
        assertEquals("Please provide the details", details.getError().toString());
        assertFalse(activity.isFinishing());

        details.setText("A blue umbrella was left in LT2.");
        activity.findViewById(R.id.post_submit_btn).performClick();
        // The screen finishing is the sign that the post was accepted; its toast is checked after.
        waitFor(activity::isFinishing);
        assertEquals("Topic posted", ShadowToast.getTextOfLatestToast());

        ((SwipeRefreshLayout.OnRefreshListener) latestPage).onRefresh();
        // The refresh adds one item to the ten loaded: the new post, id 36, with bayo as its
        // source.
        assertEquals(36L, items(latest, 11).get(0));
        assertEquals("Lost umbrella", text(latest.getChildAt(0), R.id.latest_info_item_heading));
        assertEquals("bayo", text(latest.getChildAt(0), R.id.latest_info_news_item_source));
    }
}
