package com.cyneno.voissapp;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

/** Screens reached as a user does: sign in on the launcher, then a row of the dashboard's drawer. */
public abstract class DrawerTest extends DashBoardJourney {

    /** Clicks drawer row {@code row} (0 Latest, 1 Lecturers ... 5 Personal details) and returns the screen it opens. */
    protected static <T extends Activity> T open(DashBoardActivity dashBoard, int row, Class<T> type) {
        ListView drawer = (ListView) dashBoard.findViewById(R.id.left_drawer);
        // The row's id is passed as its position.
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        return next(dashBoard, type);
    }

    /** Waits until the list holds {@code rows} items (beside header and footer views), then scrolls to one and returns its row view. */
    protected static View row(ListView list, int rows, int position) {
        // Only the adapter's data rows are counted, so a header or the loading footer does not
        // satisfy the wait.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
        // A late page (the empty one past the end) re-lays the list out and can undo a scroll, so
        // the user scrolls again until the row shows.
        waitFor(() -> {
            // More than one child is required before the list counts as laid out.
            boolean shown = list.getChildCount() > 1 && list.getFirstVisiblePosition() <= position
                    && position <= list.getLastVisiblePosition();
            if (!shown) list.setSelection(position);
            return shown;
        });
        // Children are indexed from the first visible row: position 2, with row 1 first on screen,
        // is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
