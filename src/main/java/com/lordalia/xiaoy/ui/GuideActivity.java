/*
 * Runs a three-page image guide built without a layout file: initViews creates a support ViewPager
 * of GuideFragment pages, each given one drawable through its arguments, and overlays an animated
 * tip in the bottom-right corner. Clicking the tip finishes the guide and starts MainActivity. The
 * same exit happens on a right D-pad key release once the last page has been selected for 1.5
 * seconds, which pageChangeListener tracks through currentPage and lastPageReached.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.AppPagerAdapter;
import com.lordalia.xiaoy.fragment.GuideFragment;
import com.lordalia.xiaoy.fragment.PageFragmentBase;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity {

	RelativeLayout rootLayout;
	ViewPager guidePager;
	ArrayList<PageFragmentBase> guidePages;

	/**
	 * currentPage and lastPageReached are written by pageChangeListener and read by
	 * dispatchKeyEvent.
	 */
	int currentPage = 0;

	boolean lastPageReached = false;

	Runnable pendingTask = new Runnable() {

		@Override
		public void run() {

		}

	};
	private int pageOffset = 0 ;
	float startX = 0.0F;
	float startY = 0.0F;

	@SuppressLint("NewApi") private void initViews() {
		rootLayout = new RelativeLayout(this);

		guidePager = new ViewPager(this);
		// A view made in code has no id, and fragment pages are placed into their container by id,
		// so the pager gets a fixed one.
		guidePager.setId(10488073);
		guidePager.setOnPageChangeListener(pageChangeListener);

		guidePages = new ArrayList<PageFragmentBase>();
		GuideFragment guide1 = new GuideFragment();
		Bundle args1 = new Bundle();
		args1.putInt("ImageRes", R.drawable.guide1);
		guide1.setArguments(args1);

		GuideFragment guide2 = new GuideFragment();
		Bundle args2 = new Bundle();
		args2.putInt("ImageRes", R.drawable.guide2);
		guide2.setArguments(args2);

		GuideFragment guide3 = new GuideFragment();
		Bundle args3 = new Bundle();
		args3.putInt("ImageRes", R.drawable.guide3);
		guide3.setArguments(args3);

		guidePages.add(guide1);
		guidePages.add(guide2);
		guidePages.add(guide3);

		AppPagerAdapter adapter = new AppPagerAdapter(getSupportFragmentManager(), guidePages);
		guidePager.setAdapter(adapter);
		rootLayout.addView(guidePager, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		ImageView tip = new ImageView(this);
		AnimationDrawable rocketAnimation = (AnimationDrawable) getResources()
				.getDrawable(R.anim.anim_guide_remind);

		// setBackground exists only from API 16; older releases take the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			tip.setBackground(rocketAnimation);
		} else {
			tip.setBackgroundDrawable(rocketAnimation);
		}

		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(XYApp.scaleWidth(225),
				XYApp.scaleWidth(226));
		tipParams.rightMargin = XYApp.scaleWidth(80);
		tipParams.bottomMargin = XYApp.scaleHeight(50);
		tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tip.setClickable(true);
		tip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent();
				intent.setClass(GuideActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		rootLayout.addView(tip, tipParams);

		setContentView(rootLayout);
		rocketAnimation.start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a right-key release counts, and only while the last page shows and its 1.5 s delay
		// has passed; the event still goes to super afterward.
		if (lastPageReached && currentPage == guidePages.size() - 1
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getAction() == KeyEvent.ACTION_UP) {
			finish();
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		}
		return super.dispatchKeyEvent(event);
	}

	/** Builds the guide's pages and tip button, for GuideStartRunnable. */
	static void startGuide(GuideActivity activity) {
		activity.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			// Every selection clears the flag first, so the delay restarts each time the last page
			// is reached.
			lastPageReached = false;
			if (currentPage == guidePages.size() - 1) {
				// With three pages this fires for position 2, setting lastPageReached 1500 ms
				// later.
				guidePager.postDelayed(new Runnable() {

					@Override
					public void run() {
						lastPageReached = true;

					}
				}, 1500);
			}
		}
	};
}
