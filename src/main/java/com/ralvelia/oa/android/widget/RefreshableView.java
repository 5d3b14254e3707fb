/*
 * Lets a list be pulled down from its top to ask for a refresh. onInterceptTouchEvent takes over a
 * gesture once a downward drag past the touch slop starts while the list is at its top.
 * onTouchEvent then grows the header above the list. On release past the threshold it marks the
 * view refreshing and calls the listener. While refreshing, no new pull starts, and the header
 * stays shown until finishRefresh() clears the flag.
 */
package com.ralvelia.oa.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器: wraps a list. Pulling the list down from its top past the threshold and letting go
 * calls the RefreshListener; the header stays until finishRefresh().
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private RefreshListener refreshListener;
	private TextView header;
	private float downY;
	private boolean pulling;
	private boolean refreshing;
	private final int touchSlop;
	private final int threshold;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Release distance of 60 dp in pixels, which also caps the header's padding: at density
		// 2.0 it is 120 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		// The header is child 0, so the wrapped list must be child 1 for listAtTop() to find it.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void finishRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	/** true while the wrapped list shows its first row from the top */
	private boolean listAtTop() {
		// Content that is missing or is not an AbsListView counts as being at its top, so any
		// downward drag may pull.
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		if (!(content instanceof AbsListView)) {
			return true;
		}
		AbsListView list = (AbsListView) content;
		// An empty list is at its top; otherwise the first row must be showing and not be scrolled
		// above the top padding.
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			pulling = ev.getY() - downY > touchSlop && listAtTop();
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				pulling = !refreshing && dy > touchSlop && listAtTop();
			}
			if (pulling) {
				header.setVisibility(View.VISIBLE);
				header.setText(dy > threshold ? "松开刷新" : "下拉刷新");
				// The header moves at half the finger's distance, capped at the threshold: a 300
				// px drag with a 120 px threshold gives min(150, 120) = 120 px.
				header.setPadding(0, (int) Math.min(dy / 2, threshold), 0, 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			header.setPadding(0, 0, 0, 0);
			// Cancel is handled like a release, so a pull past the threshold starts a refresh
			// either way.
			if (pulling && dy > threshold && refreshListener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				refreshListener.onRefresh(this);
			} else {
				header.setVisibility(View.GONE);
			}
			pulling = false;
			return true;
		default:
			return true;
		}
	}
}
