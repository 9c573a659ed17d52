/*
 * Wraps a view that is shown as a short-lived alert. The view comes from a constructor or from
 * either setLayout method. showAlertView makes it visible, attaches a fade animation, and sets it
 * GONE when that animation ends; hideAlertView clears the animation. Both do nothing while no view
 * is set.
 */
package com.cyvirex.blink.views.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.cyvirex.blink.R;

/**
 * 
 * @description      The Class that defines the CustomAlert
 */


public class CustomAlert {

	private Context mContext;
	private View mView;

	public CustomAlert(Context context) {
		this.mContext = context;
	}

	public CustomAlert(Context context, View view) {
		super();
		mContext = context;
		mView = view;
	}

	public void setLayout(View view) {
		this.mView = view;
	}

	public void setLayout(int layoutId, ViewGroup parent) {
		// The view is inflated against the parent for its layout params but not attached, because
		// attachToRoot is false.
		this.mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, parent, false);
	}

	public View findViewById(int id) {
		// Throws NullPointerException if no layout has been set yet.
		return mView.findViewById(id);
	}

	public void showAlertView() {
		if (mView == null) {
			return;
		}

		mView.setVisibility(View.VISIBLE);
		Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(fadeOut);
		// setAnimation does not start the animation at once; it runs when the view is next drawn,
		// which is why the listener added afterwards still sees the end.
		mView.setAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mView.setVisibility(View.GONE);
			}
		});
	}

	public void hideAlertView() {
		if (mView == null) {
			return;
		}
		mView.clearAnimation();
	}

}
