/*
 * A vertical LinearLayout with a status TextView above a child view that the subclass creates. A
 * downward pull on release, or a call to doPullRefreshing, sets the down flag and calls
 * onPullDownToRefresh. startLoading, which the subclass calls when scrolled to the end, sets the
 * up flag and calls onPullUpToRefresh. The caller must end each one with the matching Complete
 * method, since until then isRefreshing blocks any new refresh or load. Every state change
 * rewrites the status text through updateHeader.
 */
package com.obveria.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、滚动到底加载更多的控件：上面是状态栏，下面是可刷新的 View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mScrollLoadEnabled = false;
	/**
	 * Every pull-down refresh resets this to true; while it is false, startLoading does nothing.
	 */
	private boolean mHasMoreData = true;
	private boolean mPullDownRefreshing = false;
	private boolean mPullUpRefreshing = false;
	private CharSequence mLastUpdatedLabel = "";
	/**
	 * Holds the Y of the last ACTION_DOWN, which ACTION_UP compares against to measure the pull.
	 */
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new TextView(context);
		mHeader.setPadding(0, 8, 0, 8);
		mHeader.setTextAlignment(TEXT_ALIGNMENT_CENTER);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// This is called from the constructor, so subclass fields are not yet initialised while
		// createRefreshableView runs.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateHeader();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first row at the top, so a pull down may refresh. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	/** false 之后滚动到底不再加载，直到下一次刷新 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		updateHeader();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
		updateHeader();
	}

	public boolean isRefreshing() {
		return mPullDownRefreshing || mPullUpRefreshing;
	}

	/** Starts a refresh after delayMillis, unless a refresh or a load is under way. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		if (isRefreshing()) {
			return;
		}
		mPullDownRefreshing = true;
		updateHeader();
		// Even with a delay of 0, the listener runs on a later pass of the message loop, not
		// inside this call; the down flag is already set, so a second call in between returns
		// early.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// A new refresh reopens paging, so loading on scroll works again until the caller
				// sets it to false.
				mHasMoreData = true;
				if (mRefreshListener != null) {
					mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}
		}, delayMillis);
	}

	/** Loads the next page, when scroll loading is on, there is more data and nothing is under way. */
	protected void startLoading() {
		if (mScrollLoadEnabled && mHasMoreData && !isRefreshing()) {
			mPullUpRefreshing = true;
			updateHeader();
			if (mRefreshListener != null) {
				mRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	public void onPullDownRefreshComplete() {
		mPullDownRefreshing = false;
		updateHeader();
	}

	public void onPullUpRefreshComplete() {
		mPullUpRefreshing = false;
		updateHeader();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && mPullRefreshEnabled && isReadyForPullDown()
				&& event.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
			doPullRefreshing(true, 0);
		}
		// The event is always passed on, so the child still scrolls and handles taps normally.
		return super.dispatchTouchEvent(event);
	}

	private void updateHeader() {
		if (mPullDownRefreshing) {
			mHeader.setText("正在刷新…");
		} else if (mPullUpRefreshing) {
			mHeader.setText("正在加载…");
		} else {
			// The idle text joins a hint, chosen by mHasMoreData, with the last-updated label,
			// which starts out empty.
			mHeader.setText((mHasMoreData ? "下拉刷新" : "没有更多数据") + "  最后更新：" + mLastUpdatedLabel);
		}
	}
}
