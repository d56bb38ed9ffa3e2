/*
 * Calls NetworkManager directly against the backend prepared by BackendTest. It checks both what
 * reaches the callbacks and what later answers reflect: registration and login, likes and
 * dislikes, comments, newest-first paging, and the error paths for missing items. The one Got
 * holder implements every callback interface used here. Its answer() and error() poll until some
 * callback has fired, then insist the result was of the expected kind. One shared manager is built
 * on a resumed Activity, while the login calls build theirs on the application.
 */
package com.cyneno.voissapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.cyneno.voissapp.BackendTest;
import com.cyneno.voissapp.model.Comment;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.model.loader.BaseLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's calls, made through NetworkManager, against the stand-in's store. */
public class BackendCallsTest extends BackendTest {

    /** Holds what a call handed its callback: an answer or an error. */
    static class Got<T> implements BaseLoader.OnLoaderResponseListener<T>, NetworkManager.LoginResponse,
            NetworkManager.RegisterResponse, NetworkManager.AddLikeResponse, NetworkManager.AddDislikeResponse,
            NetworkManager.LikesPostResponse, NetworkManager.DislikesPostResponse,
            NetworkManager.GetCommentOnPostResponse, NetworkManager.GetStudentDetailsResponse {
        /**
         * Whichever callback fires fills one of these two fields; answers are kept as Object so a
         * single holder can serve lists, ids and a Student.
         */
        Object answer;
        String error;

        Object answer() {
            // Polls because callbacks arrive asynchronously; an error arriving instead fails the
            // test and shows its message.
            waitFor(() -> answer != null || error != null);
            assertNull("error: " + error, error);
            return answer;
        }

        /**
         * Mirror of answer(): fails if a success arrives where a refusal was expected.
         */
        String error() {
            waitFor(() -> answer != null || error != null);
            assertNull("answer: " + answer, answer);
            return error;
        }

        /**
         * Serves the generic loader listener; callers cast the Object answer back to the list type
         * they passed as T.
         */
        public void onResponse(List<T> list) { answer = list; }
        public void onError(String m) { error = m; }
        public void onLoginResponse(String id) { answer = id; }
        public void onLoginError(String m) { error = m; }
        public void onRegisterResponse(String id) { answer = id; }
        public void onRegisterError(String m) { error = m; }
        public void onAddLikeResponse(String r) { answer = r; }
        public void onAddLikeError(String m) { error = m; }
        public void onAddDislikeResponse(String r) { answer = r; }
        public void onAddDislikeError(String m) { error = m; }
        public void onGetLikeResponse(String r) { answer = r; }
        public void onGetLikeError(String m) { error = m; }
        public void onGetDislikeResponse(String r) { answer = r; }
        public void onGetDislikeError(String m) { error = m; }
        public void onGetCommentPostResponse(String id) { answer = id; }
        public void onGetCommentPostError(String m) { error = m; }
        public void onGetStudentDetailsResponse(Student s) { answer = s; }
        public void onGetStudentDetailsError(String m) { error = m; }
    }

    /** Calls that show a ProgressDialog need an Activity. */
    private final NetworkManager net =
            NetworkManager.init(Robolectric.buildActivity(Activity.class).setup().get());

    /**
     * Fetches the newest posts as seen by student 2, optionally bounded by a start id and a stop
     * id, and casts the answer back to a post list.
     */
    @SuppressWarnings("unchecked")
    private List<Post> latest(String startId, String stopId) {
        Got<Post> got = new Got<>();
        net.getLatestPosts("2", startId, stopId, got);
        return (List<Post>) got.answer();
    }

    private static Post post(List<Post> posts, long id) {
        // The Long id is unboxed to compare with the primitive, so ids match by value; a post with
        // a null id would throw here.
        for (Post p : posts) if (p.getPostId() == id) return p;
        throw new AssertionError("post " + id + " not in the list");
    }

    private static List<Long> ids(List<Post> posts) {
        List<Long> ids = new ArrayList<>();
        for (Post p : posts) ids.add(p.getPostId());
        return ids;
    }

    /**
     * Asks whether a student likes a post; the backend answers with the string yes or no.
     */
    private String likes(String postId, long student) {
        Got<?> got = new Got<>();
        net.getIfStudentLikesPost(postId, student, got);
        return (String) got.answer();
    }

    private String dislikes(String postId, long student) {
        Got<?> got = new Got<>();
        net.getIfStudentDisLikesPost(postId, student, got);
        return (String) got.answer();
    }

    @Test
    public void newSignUpLogsInAndAWrongPasswordIsRefused() {
        Got<?> signUp = new Got<>();
        // Registers with faculty 3 and department 5; the backend answers with the new student's id
        // as a string.
        net.RegisterStudent("kola", "kola-pass", "kola@students.campus.test", 3, 5, signUp);
        assertEquals("8", signUp.answer());

        Got<?> login = new Got<>();
        // Login is made through a manager built on the application context rather than the shared
        // Activity.
        NetworkManager.init(RuntimeEnvironment.getApplication()).getUserLogin("kola", "kola-pass", login);
        assertEquals("8", login.answer());

        Got<?> refused = new Got<>();
        NetworkManager.init(RuntimeEnvironment.getApplication()).getUserLogin("kola", "bayo-pass", refused);
        // Another student's password is refused for this username, and the refusal arrives through
        // onLoginError with this message.
        assertEquals("Wrong username or password", refused.error());
    }

    @Test
    public void likesAndDislikesShowInTheNextAnswers() {
        // The like count is captured first, so the check below holds whatever count post 14 starts
        // with.
        int likesBefore = post(latest(null, null), 14).getNo_of_likes();
        assertEquals("no", likes("14", 4));

        Got<?> like = new Got<>();
        net.AddStudentLikeToPost("14", 4, like);
        // Waiting for each acknowledgement ensures the change is stored before the list is fetched
        // again.
        like.answer();
        Got<?> dislike = new Got<>();
        net.AddStudentDislikeToPost("13", 4, dislike);
        dislike.answer();

        List<Post> after = latest(null, null);
        assertEquals(likesBefore + 1, post(after, 14).getNo_of_likes());
        // Expecting exactly 1 means post 13 starts with no dislikes.
        assertEquals(1, post(after, 13).getNo_of_dislikes());
        assertEquals("yes", likes("14", 4));
        assertEquals("yes", dislikes("13", 4));
        // A like on post 14 does not register as a dislike of it.
        assertEquals("no", dislikes("14", 4));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCommentShowsFirstInThePostsComments() {
        Got<?> sent = new Got<>();
        // Posts a comment on post 14 as student 4.
        net.commentOnPost("See you there", "14", "4", "0", sent);
        sent.answer();

        Got<Comment> got = new Got<>();
        net.getPostComments(14L, null, null, got);
        List<Comment> comments = (List<Comment>) got.answer();
        // Post 14 held three comments before this one, and the new comment comes first, so
        // comments are listed newest first.
        assertEquals(4, comments.size());
        assertEquals("See you there", comments.get(0).getComment());
        // The commenter's name comes from the stored record of student 4.
        assertEquals("dupe", comments.get(0).getStudentPoster().getUsername());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsPageNewestFirstByStartAndStopId() {
        // With no bounds the answer is the ten newest posts; a stop id gives the posts older than
        // it, and a start id the posts newer than it.
        assertEquals(Arrays.asList(14L, 13L, 12L, 11L, 10L, 9L, 8L, 7L, 6L, 5L), ids(latest(null, null)));
        assertEquals(Arrays.asList(4L, 3L, 2L, 1L), ids(latest(null, "5")));
        assertEquals(Arrays.asList(14L, 13L, 12L, 11L), ids(latest("10", null)));

        // The POST form of the same list closes its dialog once answered.
        List<?>[] posted = {null};
        // With these arguments the POST form answers posts 9 down to 6; any error callback throws.
        net.postLatest(4, 0, 0, 10, false, new NetworkManager.GetLatestPostsResponse() {
            public List<Post> onPostsResponse(List<Post> posts) { posted[0] = posts; return posts; }
            public void onPostsError(String message) { throw new AssertionError(message); }
        });
        waitFor(() -> posted[0] != null);
        assertEquals(Arrays.asList(9L, 8L, 7L, 6L), ids((List<Post>) posted[0]));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingItemsReachTheAppsErrorPaths() {
        Got<?> student = new Got<>();
        // No student has id 99, so the details call answers with its generic fetch error.
        net.getStudentDetails("99", student);
        assertEquals("Error Fetching Object", student.error());

        // getSinglePostFromId answers a not-ok reply with a toast only; getPostComments also
        // tells its caller.
        Got<?> single = new Got<>();
        // This interface is not one Got implements, so the callback writes straight into a Got's
        // fields, which the asserts below expect to stay null.
        net.getSinglePostFromId("99", new NetworkManager.GetPostDetailsFromId() {
            public void onPostsResponse(Post post) { single.answer = post; }
            public void onPostsError(String message) { single.error = message; }
        });
        // The two calls' toasts differ only in the case of their first letter, which is what lets
        // each wait tell them apart.
        waitFor(() -> "error fetching jor".equals(ShadowToast.getTextOfLatestToast()));

        Got<Comment> comments = new Got<>();
        net.getPostComments(99L, null, null, comments);
        waitFor(() -> "Error fetching jor".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(single.answer);
        assertNull(single.error);
        assertNull(comments.answer);
        assertEquals("Error fetching jor", comments.error);
    }
}
