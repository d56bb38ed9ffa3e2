/*
 * Drives the dashboard's three pages, latest posts (page 0), hottest discussions (page 1) and
 * campus news (page 1 is followed by 2), as a signed-in student sees them, with NetworkManager
 * requests answered by the test server. Several tests first change server state through
 * NetworkManager, waiting on a callback flag each time, then read the lists to check paging,
 * pull-to-refresh, recovery after failed loads and survival of recreation. Every NetworkManager
 * error callback here throws AssertionError. One test drives the adapters directly with a
 * hand-built post.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.cyneno.voissapp.adapter.LatestInfoListViewAdapter;
import com.cyneno.voissapp.adapter.LecturersListViewAdapter;
import com.cyneno.voissapp.model.Lecturer;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.InfiniteScrollListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class DashBoardTest extends DashBoardJourney {

    /**
     * Records a like by student 2 on the given post and blocks until the server answers; the
     * one-element array lets the anonymous callback, which can only capture effectively final
     * locals, hand its result to waitFor.
     */
    private static void like(Activity host, String postId) {
        boolean[] done = {false};
        NetworkManager.init(host).AddStudentLikeToPost(postId, 2, new NetworkManager.AddLikeResponse() {
            @Override public void onAddLikeResponse(String message) { done[0] = true; }
            @Override public void onAddLikeError(String message) { throw new AssertionError(message); }
        });
        waitFor(() -> done[0]);
    }

    /**
     * Calls the page's OnRefreshListener directly, as the swipe gesture would, then waits for the
     * spinner to stop so the returned items come from the finished load and not the old contents.
     */
    private static List<Object> refreshed(Fragment page, int swipeId, ListView list) {
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(swipeId);
        waitFor(() -> !swipe.isRefreshing());
        return items(list, 0);
    }

    @Test
    public void pagesShowTheServersItemsAndLoadOlderOnesOnScroll() {
        // Four more liked posts take the hottest discussions past one page, to 11.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Without these likes the hottest list holds seven posts (14, 13, 12, 9, 7, 5, 2, as the
        // failed-load test asserts); liking 1, 3, 4 and 6 adds four, giving the eleven in hot
        // below.
        for (String id : new String[] {"1", "3", "4", "6"}) like(host, id);
        DashBoardActivity dashboard = signIn("bayo");

        ListView latest = list(page(dashboard, 0), R.id.latest_info_list);
        // The first page holds ten posts; scrolling to the last row fetches the rest, fourteen in
        // all, and the footer stays attached afterwards.
        assertEquals(ids(14, 5), items(latest, 10));
        View top = latest.getChildAt(0);
        assertEquals("Welcome party", text(top, R.id.latest_info_item_heading));
        assertEquals("bayo", text(top, R.id.latest_info_news_item_source));
        scrollTo(latest, latest.getCount() - 1);
        assertEquals(ids(14, 1), items(latest, 14));
        assertEquals(1, latest.getFooterViewsCount());

        ListView hottest = list(page(dashboard, 1), R.id.hottest_discussion_list);
        List<Object> hot = Arrays.asList(14L, 13L, 12L, 9L, 7L, 6L, 5L, 4L, 3L, 2L, 1L);
        // Only ten of the eleven hot posts come in the first page; post 1 arrives after the
        // scroll.
        assertEquals(hot.subList(0, 10), items(hottest, 10));
        assertEquals("Welcome party", text(hottest.getChildAt(0), R.id.hottest_discussion_item_heading));
        scrollTo(hottest, hottest.getCount() - 1);
        assertEquals(hot, items(hottest, 11));
        assertEquals(1, hottest.getFooterViewsCount());

        ListView news = list(page(dashboard, 2), R.id.campus_gist_list);
        assertEquals(ids(35, 26), items(news, 10));
        assertEquals("Semester break dates", text(news.getChildAt(0), R.id.campus_news_item_heading));
        assertEquals("STUDENT_UNION", text(news.getChildAt(0), R.id.campus_news_item_source));
        scrollTo(news, news.getCount() - 1);
        assertEquals(ids(35, 22), items(news, 14));
    }

    /** Idles, then tells whether the page's last load has failed and none is running. */
    private static boolean failedAndIdle(Fragment page, ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // With a footer added, ListView wraps its adapter so the last position is the footer, and
        // getView there returns the footer view rather than a post row.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        return footer.getVisibility() == View.GONE
                && !((InfiniteScrollListener.OnScrollFinishedListener) page).isScrollLoading();
    }

    @Test
    public void afterFailedLoadsAPullOnTheEmptyListsLoadsThem() throws IOException {
        signedInAs("2");
        backend(false);
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        Fragment latestPage = page(dashboard, 0), hotPage = page(dashboard, 1);
        ListView latest = list(latestPage, R.id.latest_info_list);
        ListView hottest = list(hotPage, R.id.hottest_discussion_list);
        // Both pages must settle first: the load has failed, its footer is hidden and no scroll
        // load is pending.
        waitFor(() -> failedAndIdle(latestPage, latest) && failedAndIdle(hotPage, hottest));

        // The network is back: a pull stops its spinner, and the list, its footer gone, asks again.
        backend(true);
        refreshed(latestPage, R.id.latest_gist_swipe_refresh_layout, latest);
        assertEquals(ids(14, 5), items(latest, 10));
        refreshed(hotPage, R.id.hottest_discussion_swipe_refresh_layout, hottest);
        assertEquals(Arrays.asList(14L, 13L, 12L, 9L, 7L, 5L, 2L), items(hottest, 7));
    }

    @Test
    public void turningTheScreenKeepsTheLoadedPosts() {
        signedInAs("2");
        ActivityController<DashBoardActivity> screen = Robolectric.buildActivity(DashBoardActivity.class).setup();
        ListView latest = list(page(screen.get(), 0), R.id.latest_info_list);
        // Fourteen items must be loaded before recreate, so the check below shows that the whole
        // scrolled list, not only the first page, is kept.
        items(latest, 10);
        scrollTo(latest, latest.getCount() - 1);
        items(latest, 14);
        screen.recreate();
        // Recreation builds a new activity and fragments; idling the main looper lets their
        // restore and layout run before the new list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ids(14, 1), items((ListView) screen.get().findViewById(R.id.latest_info_list), 0));
    }

    @Test
    public void postsWithEmptyContentStillGetTheirRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A post whose content is the empty string, with a student poster, must still give the
        // latest-info adapter a row with its heading.
        Post post = new Post(40L, "Topic only", "", 0, 0, 0, "2026-11-30 10:00:00", 0);
        post.setStudentPoster(new Student(2L, "Bello", "Bayo", "bayo", "", "", "3", null, "bayo@students.campus.test", false));
        View row = new LatestInfoListViewAdapter(host, Arrays.asList(post)).getView(0, null, new ListView(host));
        assertEquals("Topic only", text(row, R.id.latest_info_item_heading));
        // The same post with a lecturer poster set goes through the lecturers' adapter, whose
        // source column shows the lecturer's name.
        post.setLecturerPoster(new Lecturer(1L, "Dr. Kemi Adewale", 1, 1, 1, 0));
        row = new LecturersListViewAdapter(host, Arrays.asList(post)).getView(0, null, new ListView(host));
        assertEquals("Dr. Kemi Adewale", text(row, R.id.lecturer_update_news_item_source));
        // This post has no attachment, as one with an unreadable attachment: it opens without a file.
        row.performClick();
        assertNull(shadowOf(host).getNextStartedActivity().getStringExtra("file_url"));
    }

    @Test
    public void pullToRefreshPutsOnlyNewerItemsOnTop() {
        DashBoardActivity dashboard = signIn("bayo");
        Fragment latestPage = page(dashboard, 0), hotPage = page(dashboard, 1);
        ListView latest = list(latestPage, R.id.latest_info_list);
        ListView hottest = list(hotPage, R.id.hottest_discussion_list);
        items(latest, 10);
        // Both lists are loaded first, so each refresh below has existing rows that must stay
        // below the new post rather than be replaced.
        items(hottest, 7);

        // A new post lands, and a like makes it a discussion too.
        String[] posted = {null};
        NetworkManager.init(dashboard).postNormal("Lost umbrella", "A blue umbrella was left in LT2.", 2, 0, 0,
                new NetworkManager.NewPostResponse() {
                    @Override public void onPostResponse(String id) { posted[0] = id; }
                    @Override public void onPostError(String message) { throw new AssertionError(message); }
                });
        waitFor(() -> posted[0] != null);
        like(dashboard, posted[0]);

        // The refreshed latest list must be the same ten posts with only the new post, id 36,
        // added on top: eleven items, no duplicates.
        List<Object> newLatest = ids(14, 5);
        newLatest.add(0, 36L);
        assertEquals(newLatest, refreshed(latestPage, R.id.latest_gist_swipe_refresh_layout, latest));
        // The hottest list likewise gains only post 36 above its seven, making eight.
        assertEquals(Arrays.asList(36L, 14L, 13L, 12L, 9L, 7L, 5L, 2L),
                refreshed(hotPage, R.id.hottest_discussion_swipe_refresh_layout, hottest));

        // After the refresh, row 0 is post 36, so row 1 opens post 14, the post commented on
        // below.
        tapRow(latest, 1);
        LatestInfoIndividualActivity detail = next(dashboard, LatestInfoIndividualActivity.class);
        detail.findViewById(R.id.news_item_individual_read_comments).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment comments = detail.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        ListView commentList = list(comments, R.id.post_comments_list);
        // Post 14 starts with three comments; once the new one is stored, a refresh of the
        // comments fragment must put it first among four.
        items(commentList, 3);
        boolean[] commented = {false};
        NetworkManager.init(detail).commentOnPost("Can I bring a friend?", "14", "2", "0",
                new NetworkManager.GetCommentOnPostResponse() {
                    @Override public void onGetCommentPostResponse(String id) { commented[0] = true; }
                    @Override public void onGetCommentPostError(String message) { throw new AssertionError(message); }
                });
        waitFor(() -> commented[0]);
        ((SwipeRefreshLayout.OnRefreshListener) comments).onRefresh();
        assertEquals(Arrays.asList("Can I bring a friend?", "Count me in.", "What time does it end?", "I'll be there!"),
                items(commentList, 4));

        Fragment newsPage = page(dashboard, 2);
        ListView news = list(newsPage, R.id.campus_gist_list);
        items(news, 10);
        // No news was added, so refreshing the news page returns the same ten items and puts
        // nothing on top.
        assertEquals(ids(35, 26), refreshed(newsPage, R.id.campus_gist_swipe_refresh_layout, news));
    }
}
