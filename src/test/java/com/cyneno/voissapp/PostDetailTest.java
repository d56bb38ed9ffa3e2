/*
 * Checks the post detail screen reached from the dashboard's latest list: its content, attachment
 * download, like and dislike votes checked against the server's counts, and comments. The screen
 * swaps fragments in its contentFragment container between the post and its comments, and back
 * returns from comments to the post. A second test seeds thirteen comments on one post through
 * NetworkManager and scrolls the comments list until the empty page past the oldest hides the
 * footer. The onServer helper fetches the post's current state so counts are read from the server,
 * not the screen.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneno.voissapp.fragments.CommentsFragment;
import com.cyneno.voissapp.fragments.LatestInfoIndividualFragment;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.network.NetworkManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostDetailTest extends DashBoardJourney {

    /**
     * Fetches one post by id through NetworkManager and blocks until it arrives; a callback error
     * throws AssertionError.
     */
    private static Post onServer(Activity host, String postId) {
        Post[] post = {null};
        NetworkManager.init(host).getSinglePostFromId(postId, new NetworkManager.GetPostDetailsFromId() {
            @Override public void onPostsResponse(Post p) { post[0] = p; }
            @Override public void onPostsError(String message) { throw new AssertionError(message); }
        });
        waitFor(() -> post[0] != null);
        return post[0];
    }

    private static Fragment shown(LatestInfoIndividualActivity detail) {
        // Idling lets queued fragment transactions commit, so the lookup sees the fragment now in
        // the container.
        shadowOf(Looper.getMainLooper()).idle();
        return detail.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    /** The newest comment that the shown comments list holds, or null. */
    private static Object topComment(LatestInfoIndividualActivity detail) {
        Fragment shown = shown(detail);
        // Returns null while the comments fragment isn't shown or has no view yet, so waitFor can
        // keep polling until the list appears.
        if (!(shown instanceof CommentsFragment) || shown.getView() == null) return null;
        ListView list = list(shown, R.id.post_comments_list);
        return rows(list).isEmpty() ? null : items(list, 1).get(0);
    }

    @Test
    public void latestPostOpensWithVotesCommentsAndAttachment() {
        DashBoardActivity dashboard = signIn("bayo");
        ListView latest = list(page(dashboard, 0), R.id.latest_info_list);
        items(latest, 10);

        // Row 5 opens post 9, whose server-side counts are read below.
        tapRow(latest, 5);
        LatestInfoIndividualActivity detail = next(dashboard, LatestInfoIndividualActivity.class);
        TextView content = (TextView) detail.findViewById(R.id.news_item_individual_details);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("Past questions", ((TextView) detail.findViewById(R.id.news_item_individual_header)).getText());
        assertEquals("chidi", ((TextView) detail.findViewById(R.id.news_item_individual_source)).getText());
        assertEquals("Past questions for GST 201 are attached.", content.getText().toString());

        View attachment = detail.findViewById(R.id.latest_info_download_attachment);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        attachment.performClick();
        DownloadManager downloadManager = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloadManager).getRequestCount() == 1);
        assertTrue(shadowOf(shadowOf(downloadManager).getRequest(0)).getUri().toString()
                .endsWith("/files/gst201-past-questions.pdf"));

        detail.findViewById(R.id.news_item_individual_like).performClick();
        waitFor(() -> button(detail, R.id.news_item_individual_like).equals("Liked #FF2E7D32"));
        assertEquals("Dislike #FFD6D6D6", button(detail, R.id.news_item_individual_dislike));
        Post post = onServer(detail, "9");
        // One like and no dislike after the tap: the vote reached the server.
        assertEquals(1, post.getNo_of_likes());
        assertEquals(0, post.getNo_of_dislikes());
        detail.findViewById(R.id.news_item_individual_dislike).performClick();
        waitFor(() -> button(detail, R.id.news_item_individual_dislike).equals("Disliked #FFC62828"));
        assertEquals("Like #FFD6D6D6", button(detail, R.id.news_item_individual_like));
        post = onServer(detail, "9");
        // Switching to dislike moves the vote: the like count drops back to 0 as the dislike count
        // becomes 1.
        assertEquals(0, post.getNo_of_likes());
        assertEquals(1, post.getNo_of_dislikes());

        ((EditText) detail.findViewById(R.id.news_item_individual_add_comment_edit_text)).setText("Is there a marking scheme?");
        detail.findViewById(R.id.news_item_individual_post_comment_btn).performClick();
        // The screen shows the comments at once, once: back leads to the post.
        waitFor(() -> "Is there a marking scheme?".equals(topComment(detail)));
        // Two comments now: the one already on post 9 and the new one.
        assertEquals(2, onServer(detail, "9").getNo_of_comments());
        detail.onBackPressed();
        // Back pops the comments fragment rather than closing the screen, leaving the post
        // fragment shown.
        assertTrue(shown(detail) instanceof LatestInfoIndividualFragment);

        // Opened again, the post shows the student's dislike; "read comments" lists both comments.
        tapRow(latest, 5);
        LatestInfoIndividualActivity again = next(dashboard, LatestInfoIndividualActivity.class);
        waitFor(() -> button(again, R.id.news_item_individual_dislike).equals("Disliked #FFC62828"));
        again.findViewById(R.id.news_item_individual_read_comments).performClick();
        Fragment comments = shown(again);
        assertTrue(comments instanceof CommentsFragment);
        assertEquals(Arrays.asList("Is there a marking scheme?", "Thanks for sharing."),
                items(list(comments, R.id.post_comments_list), 2));
        again.onBackPressed();
        assertTrue(shown(again) instanceof LatestInfoIndividualFragment);
    }

    @Test
    public void commentsPastOnePageLoadOnScrollUntilTheOldest() {
        DashBoardActivity dashboard = signIn("bayo");
        List<Object> texts = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            boolean[] done = {false};
            NetworkManager.init(dashboard).commentOnPost("Comment " + i, "13", "2", "0",
                    new NetworkManager.GetCommentOnPostResponse() {
                        @Override public void onGetCommentPostResponse(String id) { done[0] = true; }
                        @Override public void onGetCommentPostError(String message) { throw new AssertionError(message); }
                    });
            waitFor(() -> done[0]);
            // Each new comment goes to the front, so texts ends up newest first, Comment 13 down
            // to Comment 1, the order the list shows.
            texts.add(0, "Comment " + i);
        }
        ListView latest = list(page(dashboard, 0), R.id.latest_info_list);
        items(latest, 10);
        // Row 1 of the latest list opens post 13, the post these comments were added to.
        tapRow(latest, 1);
        LatestInfoIndividualActivity detail = next(dashboard, LatestInfoIndividualActivity.class);
        detail.findViewById(R.id.news_item_individual_read_comments).performClick();
        ListView comments = list(shown(detail), R.id.post_comments_list);
        // Thirteen comments exceed one page, so only ten arrive first.
        items(comments, 10);

        // The older three come in at the end; at the end again, an empty page ends the list.
        scrollTo(comments, comments.getCount() - 1);
        items(comments, 13);
        scrollTo(comments, comments.getCount() - 1);
        View footer = comments.getAdapter().getView(comments.getCount() - 1, null, comments);
        waitFor(() -> footer.getVisibility() == View.GONE);
        // The list matches the thirteen seeded comments exactly, so the empty last page added
        // nothing and post 13 had no other comments.
        assertEquals(texts, items(comments, 13));
    }
}
