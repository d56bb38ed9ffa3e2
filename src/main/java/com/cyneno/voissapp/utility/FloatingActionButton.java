package com.cyneno.voissapp.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * Button floating over a feed list; it slides out while the list scrolls down and comes back
 * while it scrolls up.
 */
public class FloatingActionButton extends Button {
    /**
     * Starts false, so the button begins shown, with no translation.
     */
    private boolean mHidden;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the list's scroll listener with a DirectionScrollListener, which moves this button
     * and tells onScrollFinishedListener when the end of the list shows, so the feed pages.
     */
    public void listenTo(ListView listView, InfiniteScrollListener.OnScrollFinishedListener onScrollFinishedListener) {
        // A ListView keeps one scroll listener, so this drops any listener set before.
        listView.setOnScrollListener(new DirectionScrollListener(getContext(), this, onScrollFinishedListener));
    }

    /**
     * true slides the button below its parent's bottom edge, false slides it back; a repeated
     * value leaves a running slide alone.
     */
    public void hide(boolean hide) {
        if (mHidden != hide) {
            mHidden = hide;
            // This is the distance from the button's top to the parent's bottom, e.g. a parent
            // height of 1000 and a top of 900 give 100. Before layout both are 0, so hiding moves
            // nothing.
            int translationY = hide ? ((View) getParent()).getHeight() - getTop() : 0;
            animate().translationY(translationY);
        }
    }
}
