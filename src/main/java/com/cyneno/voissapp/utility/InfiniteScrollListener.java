/*
 * Calls onScrollFinished on its listener whenever a scroll event shows the list near its end and
 * the listener reports no load running.
 */
package com.cyneno.voissapp.utility;

import android.content.Context;
import android.widget.AbsListView;

public class InfiniteScrollListener implements AbsListView.OnScrollListener {

    private static final int PADDING = 0;
    private Context context;

    private OnScrollFinishedListener onScrollFinishedListener;
    public OnScrollFinishedListener getOnScrollFinishedListener() {
        return onScrollFinishedListener;
    }

    public interface OnScrollFinishedListener{
        public boolean isScrollLoading();
        public void onScrollFinished();
    };

    public InfiniteScrollListener(Context context, OnScrollFinishedListener onScrollFinishedListener) {
        this.setOnScrollFinishedListener(onScrollFinishedListener);
        this.context = context;
    }

    /**
     * @param onScrollFinishedListener the OnScrollFinishedListener to set
     */
    public void setOnScrollFinishedListener(
            OnScrollFinishedListener onScrollFinishedListener) {
        this.onScrollFinishedListener = onScrollFinishedListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no listener set, scroll events are ignored.
        if (getOnScrollFinishedListener() != null) {
            // Fires when the second-to-last item is visible: 20 items, first 15, 4 visible gives
            // 19 >= 19. An empty list (0 >= -1) fires too. It repeats on every event, so
            // isScrollLoading must return true once a load starts.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 +PADDING
                    && !getOnScrollFinishedListener().isScrollLoading()) {
                getOnScrollFinishedListener().onScrollFinished();
            }
        }


    }
}
