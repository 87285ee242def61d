/*
 * A bar with three slots, left, center and right, each a container from navigationbar_layout that
 * holds at most one caller-supplied view. Each Add method removes the slot's current view before
 * adding the new one, and passing null just empties the slot. The Get methods return the view last
 * added. Both constructors run init, so the slot containers exist before any Add call.
 */
package com.prinetec.www.codes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dreamsxuan.www.R;

public class NavigationBar extends LinearLayout {
	private ViewGroup left_top;
	private ViewGroup right_top;
	private ViewGroup center_top;

	public NavigationBar(Context context) {
		super(context);
		init(context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mLayoutInflater.inflate(R.layout.navigationbar_layout, this);
		left_top = (ViewGroup) v.findViewById(R.id.left_top);
		right_top = (ViewGroup) v.findViewById(R.id.right_top);
		center_top = (ViewGroup) v.findViewById(R.id.center_top);
	}

	/**
	 * Track each slot's current child so the next Add can remove it.
	 */
	View mLeft = null;
	View mRight = null;
	View mCenter = null;

	public View GetLeft() {
		return mLeft;
	}

	public View GetRight() {
		return mRight;
	}

	public View GetCenter() {
		return mCenter;
	}

	/**
	 * The left view fills its container; the center and right views wrap their content.
	 */
	public void AddLeft(View left) {
		if (mLeft != null) {
			left_top.removeView(mLeft);
		}
		mLeft = left;
		if (mLeft != null) {
			left_top.addView(mLeft, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
	}

	public void AddRight(View right) {
		if (mRight != null) {
			right_top.removeView(mRight);
		}
		mRight = right;
		if (mRight != null) {
			right_top.addView(mRight, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * The listener goes on the right container, not the view, so the whole slot area is clickable.
	 * A null view leaves any earlier listener on the container in place.
	 */
	public void AddRight(View right, View.OnClickListener listener) {
		if (mRight != null) {
			right_top.removeView(mRight);
		}
		mRight = right;
		if (mRight != null) {
			right_top.addView(mRight, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			right_top.setOnClickListener(listener);
		}
	}

	public void AddCenter(View center) {
		if (mCenter != null) {
			center_top.removeView(mCenter);
		}
		mCenter = center;
		if (mCenter != null) {
			center_top.addView(mCenter, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}
}
