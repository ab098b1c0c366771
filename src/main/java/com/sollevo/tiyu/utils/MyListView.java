/*
 * The header is kept out of sight by a top padding equal to minus its measured height, and a pull
 * lowers that padding by the finger's travel. While refreshing is set, no new pull starts until
 * onRefreshComplete clears it and hides the header. onRefresh is called with no null check, so
 * setonRefreshListener must come before the first long pull.
 */
package com.sollevo.tiyu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollevo.tiyu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表: the head layout is its one header row, hidden until the list is pulled down from
 * its top. Released after pulling further than the header is tall, it shows the progress and calls
 * onRefresh; onRefreshComplete hides it again.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener refreshListener;
	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView lastUpdatedTextView;
	private int headContentHeight;
	private float startY;
	private boolean pulling;
	private boolean refreshing;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// A zero spec is UNSPECIFIED on both axes, giving the height the layout wants before the
		// list lays anything out.
		headView.measure(0, 0);
		headContentHeight = headView.getMeasuredHeight();
		showHead(-headContentHeight);
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			// Decided once per gesture: a touch that begins below the top never moves the header,
			// even if the list reaches the top during the same drag.
			pulling = !refreshing && getFirstVisiblePosition() == 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling) {
				// Example: with a 60 px header, a 40 px drag gives padding -20, so 40 px shows; an
				// 80 px drag gives +20, which adds space above the header's content.
				showHead((int) (event.getY() - startY) - headContentHeight);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The pull must be strictly longer than the header: with 60 px, a 60 px pull springs
			// back and a 61 px one refreshes.
			if (pulling && event.getY() - startY > headContentHeight) {
				refreshing = true;
				showHead(0);
				arrowImageView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				refreshListener.onRefresh();
			} else if (pulling) {
				showHead(-headContentHeight);
			}
			pulling = false;
			break;
		}
		// Every event still reaches ListView, so scrolling and item clicks go on alongside the
		// pull.
		return super.onTouchEvent(event);
	}

	public void onRefreshComplete() {
		refreshing = false;
		progressBar.setVisibility(View.GONE);
		arrowImageView.setVisibility(View.VISIBLE);
		lastUpdatedTextView.setText(getContext().getString(R.string.shangci_gengxin)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		showHead(-headContentHeight);
	}

	private void showHead(int top) {
		// Clamped so that dragging upward hides the header fully and no further.
		headView.setPadding(0, Math.max(top, -headContentHeight), 0, 0);
	}
}
