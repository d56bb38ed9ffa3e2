package com.cyneno.voissapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyneno.voissapp.adapter.TabPagesAdapter;
import com.cyneno.voissapp.model.Comment;
import com.cyneno.voissapp.model.News;
import com.cyneno.voissapp.model.Post;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Jobs that start on the dashboard, reached by signing in as a user does. */
public abstract class DashBoardJourney extends BackendTest {

    @Before
    public void touchScreen() {
        // A phone is used by touch; out of touch mode a list keeps a selection that scrolls it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Signs a seed student in (password username-pass) and returns the dashboard it opens. */
    protected static DashBoardActivity signIn(String username) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The password is the username plus "-pass", e.g. "ada-pass".
        return next(signIn(activity, username, username + "-pass"), DashBoardActivity.class);
    }

    /** Shows the pager's page and returns its fragment. */
    protected static Fragment page(DashBoardActivity dashboard, int index) {
        ViewPager pager = (ViewPager) dashboard.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        // Idling lets the pager create the page's fragment and its views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TabPagesAdapter) pager.getAdapter()).getItem(index);
    }

    /** The list with that id on the fragment's screen. */
    protected static ListView list(Fragment fragment, int id) {
        // getView is null until the fragment's view exists, so call page first.
        return (ListView) fragment.getView().findViewById(id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A like or dislike button's text and background colour, e.g. "Liked #FF2E7D32". */
    protected static String button(Activity screen, int id) {
        TextView button = (TextView) screen.findViewById(id);
        // %08X prints the colour as eight upper-case hex digits, alpha first, so 0xFF2E7D32 gives
        // "#FF2E7D32". Only a plain colour background fits the cast.
        return button.getText() + String.format(" #%08X", ((ColorDrawable) button.getBackground()).getColor());
    }

    /** The list's own adapter, without the loading footer. */
    protected static ListAdapter rows(ListView list) {
        // The cast holds only for lists given a header or footer before setAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Waits until the list holds at least n items and returns their ids (comments: their texts). */
    protected static List<Object> items(ListView list, int n) {
        // At least n: the list returned can hold more ids than n.
        waitFor(() -> rows(list).getCount() >= n);
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            Object item = rows(list).getItem(i);
            // PostDiscuss rows fall to the Post branch, and any other item type fails the cast.
            ids.add(item instanceof News ? ((News) item).getId()
                    : item instanceof Comment ? ((Comment) item).getComment() : ((Post) item).getPostId());
        }
        return ids;
    }

    /** Ids from..to, newest first, as the server lists them. */
    protected static List<Object> ids(long from, long to) {
        List<Object> ids = new ArrayList<>();
        // ids(17, 15) gives [17, 16, 15], and a from below to gives an empty list. The values are
        // boxed Long, as News.getId returns.
        for (long id = from; id >= to; id--) ids.add(id);
        return ids;
    }

    /** Scrolls the list as a user does until the row at position shows, and lays it out. */
    protected static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's row at position. */
    protected static void tapRow(ListView list, int position) {
        scrollTo(list, position);
        // getChildAt counts only the rows on screen, starting from the first visible one.
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
    }
}
