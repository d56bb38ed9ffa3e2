/*
 * Opens campus news item 34 from the dashboard and checks that voting and commenting on its web
 * page reach the server, not just the buttons. The votes helper asks the server directly whether
 * student 2 likes and dislikes the item, and getPostComments reads the stored comments back.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyneno.voissapp.model.Comment;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.network.NetworkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NewsTest extends DashBoardJourney {

    /** The server's answers to "does student 2 like / dislike this news item", e.g. "yes/no". */
    private static String votes(Activity host, String newsId) {
        // Both requests are sent before one wait, each filling its own slot, so the answer is
        // ready only when both callbacks have run.
        String[] answers = {null, null};
        NetworkManager.init(host).getIfStudentLikesNewsPost(newsId, 2, new NetworkManager.LikesPostResponse() {
            @Override public void onGetLikeResponse(String answer) { answers[0] = answer; }
            @Override public void onGetLikeError(String message) { throw new AssertionError(message); }
        });
        NetworkManager.init(host).getIfStudentDisLikesNewsPost(newsId, 2, new NetworkManager.DislikesPostResponse() {
            @Override public void onGetDislikeResponse(String answer) { answers[1] = answer; }
            @Override public void onGetDislikeError(String message) { throw new AssertionError(message); }
        });
        waitFor(() -> answers[0] != null && answers[1] != null);
        return answers[0] + "/" + answers[1];
    }

    @Test
    public void newsRowOpensItsPageWhereVotesAndCommentsReachTheServer() {
        DashBoardActivity dashboard = signIn("bayo");
        ListView news = list(page(dashboard, 2), R.id.campus_gist_list);
        items(news, 10);
        // Row 1 is the second-newest news item, 34, which the loaded URL's path confirms.
        tapRow(news, 1);
        IndividualNewsWebViewActivity activity = next(dashboard, IndividualNewsWebViewActivity.class);
        WebView page = (WebView) activity.findViewById(R.id.individualNewsWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/news/view/34?ky=YOUR_API_KEY"));
        assertEquals("no/no", votes(activity, "34"));

        activity.findViewById(R.id.news_web_item_individual_like).performClick();
        // The button helper's string pairs the label with its colour, so the wait covers both the
        // text and the tint change.
        waitFor(() -> button(activity, R.id.news_web_item_individual_like).equals("Liked #FF2E7D32"));
        assertEquals("yes/no", votes(activity, "34"));
        activity.findViewById(R.id.news_web_item_individual_dislike).performClick();
        waitFor(() -> button(activity, R.id.news_web_item_individual_dislike).equals("Disliked #FFC62828"));
        // Disliking clears an existing like: the like button returns to its grey idle state and
        // the server reports no/yes.
        assertEquals("Like #FFD6D6D6", button(activity, R.id.news_web_item_individual_like));
        assertEquals("no/yes", votes(activity, "34"));

        ((EditText) activity.findViewById(R.id.news_item_individual_add_comment_edit_text)).setText("See you there.");
        activity.findViewById(R.id.news_item_individual_post_comment_btn).performClick();
        // The toast only reflects the screen; reading the comments back confirms the server stored
        // exactly this one comment on item 34.
        waitFor(() -> "comment successfully posted".equals(ShadowToast.getTextOfLatestToast()));
        List<?>[] stored = {null};
        NetworkManager.init(activity).getPostComments(34L, null, null, new BaseLoader.OnLoaderResponseListener<Comment>() {
            @Override public void onResponse(List<Comment> comments) { stored[0] = comments; }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        waitFor(() -> stored[0] != null);
        assertEquals(1, stored[0].size());
        assertEquals("See you there.", ((Comment) stored[0].get(0)).getComment());
    }
}
