/*
 * Shows a four-page swipeable guide built entirely in code, with an animated hint image pinned to
 * the bottom-right corner over the pager. Page changes drive a one-second delayed task that arms
 * key launching only while the last page stays selected. dispatchKeyEvent then turns a released
 * DPAD_RIGHT on that page into a switch to MainActivity and closes the guide. The current page
 * index and the arming flag are the state that the page listener, the delayed task and key
 * dispatch share.
 */
package com.lordalia.xiaoy.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.FragmentAdapter;
import com.lordalia.xiaoy.fragment.BaseFragment;
import com.lordalia.xiaoy.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	/** 当前页的索引 */
	private int currentPageIndex = 0;
	/** 是否允许按键启动应用 */
	private boolean anyKeyToStartBool = false;

	ViewPager pager;
	private ArrayList<BaseFragment> fragmentsList;

	private ImageView iv;
	RelativeLayout contentLayout;

	/**
	 * 延时开启按键启动
	 */
	private Runnable anyKeyToStart = new Runnable() {
		@Override
		public void run() {
			anyKeyToStartBool = true;
		}
	};

	/**
	 * 监听页面改变事件
	 */
	private ViewPager.OnPageChangeListener pagetChangeListener = new ViewPager.OnPageChangeListener() {

		private boolean isScrolled = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				isScrolled = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isScrolled = true;
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currentPageIndex = position;
			// With four pages the last index is 3. Selecting page 3 before arming schedules the
			// task. Selecting any other page, or page 3 once armed, cancels a pending post, so
			// swiping away within the second never arms the key.
			if (position == fragmentsList.size() - 1 && !anyKeyToStartBool) {
				XiaoYApplication.get().getHandler().postDelayed(anyKeyToStart, 1000);
			} else {
				XiaoYApplication.get().getHandler().removeCallbacks(anyKeyToStart);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		contentLayout = new RelativeLayout(this);
		pager = new ViewPager(this);
		pager.setId(10488073);
		pager.setOnPageChangeListener(pagetChangeListener);
		// List order is page order; the last entry is the page that both the listener and
		// dispatchKeyEvent treat as final.
		fragmentsList = new ArrayList<BaseFragment>();
		GuideFragment guide1 = new GuideFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("ImageRes", R.drawable.guide1);
		guide1.setArguments(bundle1);
		GuideFragment guide2 = new GuideFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("ImageRes", R.drawable.guide2);
		guide2.setArguments(bundle2);
		GuideFragment guide3 = new GuideFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("ImageRes", R.drawable.guide3);
		guide3.setArguments(bundle3);
		GuideFragment guide4 = new GuideFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("ImageRes", R.drawable.guide4);
		guide4.setArguments(bundle4);
		fragmentsList.add(guide1);
		fragmentsList.add(guide2);
		fragmentsList.add(guide3);
		fragmentsList.add(guide4);

		FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentsList);
		pager.setAdapter(fragmentAdapter);
		// A limit of 4 covers the three other pages from any position, so all four guide fragments
		// stay created while swiping.
		pager.setOffscreenPageLimit(4);
		contentLayout.addView(pager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		iv = new ImageView(this);

		AnimationDrawable frameAnim = (AnimationDrawable) getResources().getDrawable(R.anim.anim_guide_remind);

		// setBackground exists only from API 16; older devices fall back to setBackgroundDrawable
		// with the same animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iv.setBackground(frameAnim);
		} else {
			iv.setBackgroundDrawable(frameAnim);
		}

		RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(225),
				XiaoYApplication.int4scalX(226));
		ivLp.rightMargin = XiaoYApplication.int4scalX(80);
		ivLp.bottomMargin = XiaoYApplication.int4scalY(50);
		ivLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		iv.setClickable(true);

		contentLayout.addView(iv, ivLp);

		setContentView(contentLayout);
		frameAnim.start();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// All four conditions must hold: armed, on the last page, DPAD_RIGHT, and the key-up half
		// of the press. The down event therefore passes untouched and the launch fires once per
		// press.
		if (anyKeyToStartBool && currentPageIndex == fragmentsList.size() - 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		// The event still goes to normal dispatch even after MainActivity is started, so the pager
		// also receives it.
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the hint image's resources; iv is always set because onCreate always runs
		// initView.
		Utils.releaseImageViewResouce(iv);
	}

}
