/*
 * Scroll listener that infers the scroll direction from the first visible item and its top edge,
 * passes that direction to the button's hide method, then runs the inherited end-of-list check.
 */
package com.cyneno.voissapp.utility;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

class DirectionScrollListener extends
		InfiniteScrollListener {

	private static final int DIRECTION_CHANGE_THRESHOLD = 1;
	private final FloatingActionButton mFloatingActionButton;
	private boolean mUpdated;
	private int mPrevPosition;
	private int mPrevTop;

	DirectionScrollListener(Context context, FloatingActionButton floatingActionButton, OnScrollFinishedListener onScrollFinishedListener) {
		super(context, onScrollFinishedListener);
		this.mFloatingActionButton = floatingActionButton;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View topChild = view.getChildAt(0);
		int firstViewTop = 0;
		if (topChild != null) {
			firstViewTop = topChild.getTop();
		}

		boolean goingDown;
		boolean changed = true;
		// Same first item: compare its top edge, e.g. top -10 then -15 gives delta 5, so going
		// down and changed; -10 then -11 gives delta 1, not above the threshold, so nothing is
		// sent.
		if (mPrevPosition == firstVisibleItem) {
			final int topDelta = mPrevTop - firstViewTop;
			goingDown = firstViewTop < mPrevTop;
			changed = Math.abs(topDelta) > DIRECTION_CHANGE_THRESHOLD;
		} else {
			goingDown = firstVisibleItem > mPrevPosition;
		}

		// mUpdated stays false until the first event has stored a position, so the button is not
		// touched on that first event.
		if (changed && mUpdated) {
			mFloatingActionButton.hide(goingDown);
		}
		mPrevPosition = firstVisibleItem;
		mPrevTop = firstViewTop;
		mUpdated = true;

		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

}
