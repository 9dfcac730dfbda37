/*
 * Base activity for paged screens. A subclass hands in its ViewPager through setViewPager, which
 * attaches a listener that keeps mCurrentPage and the "n/total" label in step with the selected
 * page. initPageIndicatorView builds a row of left arrow, page label and right arrow. While the
 * label has focus, D-pad left/right in onKeyDown moves the pager one page and shows the matching
 * arrow as pressed, and onKeyUp releases it. correctSize scales a whole view tree's fixed sizes
 * and RelativeLayout margins by the application's X/Y factors; mPageTotalCount is only read in
 * this class, so subclasses must assign it.
 */
package com.lordalia.xiaoy.view.activity;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.fragment.BaseFragment;

import java.util.ArrayList;

public class PageBaseActivity extends BaseActivity {
	protected TextView mPageIndexTv, mDelOrInMultSelectBtn;
	protected LinearLayout mPageIndicatorLay;
	private ImageView mLeftArrowsView, mRightArrowsView;
	/**
	 * mCurrentPage is zero-based and updated only by the page listener; mPageTotalCount is the
	 * denominator of the label text.
	 */
	protected int mPageTotalCount, mCurrentPage = 0;
	protected ViewPager mViewPager;
	protected ProgressBar mApkLoadingPB;
	protected ArrayList<BaseFragment> mFragmentsList;

	protected void setViewPager(ViewPager viewPager) {
		this.mViewPager = viewPager;
		this.mViewPager.setOnPageChangeListener(mOnPageChangeListener);
	}

	/**
	 * Scales values in place, so calling it twice on the same view scales them twice. Only
	 * positive values change, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero margins stay as
	 * they are; a height of 60 becomes int4scalY(60).
	 */
	protected void correctSize(View view) {
		boolean isLayoutChange = false;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			if (lp.height > 0) {
				isLayoutChange = true;
				lp.height = XiaoYApplication.int4scalY(lp.height);
			}
			if (lp.width > 0) {
				isLayoutChange = true;
				lp.width = XiaoYApplication.int4scalX(lp.width);
			}
			if (lp instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams relaLP = (RelativeLayout.LayoutParams) lp;
				if (relaLP.leftMargin > 0) {
					isLayoutChange = true;
					relaLP.leftMargin = XiaoYApplication.int4scalX(relaLP.leftMargin);
				}
				if (relaLP.topMargin > 0) {
					isLayoutChange = true;
					relaLP.topMargin = XiaoYApplication.int4scalY(relaLP.topMargin);
				}
				if (relaLP.rightMargin > 0) {
					isLayoutChange = true;
					relaLP.rightMargin = XiaoYApplication.int4scalX(relaLP.rightMargin);
				}
				if (relaLP.bottomMargin > 0) {
					isLayoutChange = true;
					relaLP.bottomMargin = XiaoYApplication.int4scalY(relaLP.bottomMargin);
				}
			}
			// Params are set back only when a value changed, so untouched views are not asked to
			// lay out again.
			if (isLayoutChange) {
				view.setLayoutParams(lp);
			}
		}
		// Recurses depth-first into every child after the parent itself is scaled.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				correctSize(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * The row is cleared first, so repeated calls replace it rather than stacking a new one. The
	 * label uses the totalCount argument, for example "1/5" on page 0 of 5, while later page
	 * changes use mPageTotalCount, so the two should agree.
	 */
	protected void initPageIndicatorView(int totalCount) {
		mPageIndicatorLay.removeAllViews();
		mLeftArrowsView = new ImageView(this);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(60), XiaoYApplication.int4scalY(60));
		// Five units scaled by the X factor, truncated to an int.
		lp1.leftMargin = (int) (XiaoYApplication.get().getScalX() * 5.0);
		lp1.rightMargin = (int) (XiaoYApplication.get().getScalX() * 5.0);
		mLeftArrowsView.setBackgroundResource(R.drawable.page_left_arrows_selector);

		mPageIndexTv = new TextView(this);
		LinearLayout.LayoutParams lpIndex = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(60));
		mPageIndexTv.setTextSize(18);
		mPageIndexTv.setGravity(Gravity.CENTER);
		mPageIndexTv.setText((mCurrentPage + 1) + "/" + totalCount);
		mPageIndexTv.setTextColor(getResources().getColorStateList(R.color.page_num_color_selector));
		mPageIndexTv.setLayoutParams(lpIndex);
		mPageIndexTv.setBackgroundResource(R.drawable.page_focus_bg_selector);
		// The focusable label is what onKeyDown checks before it treats left/right as page keys.
		mPageIndexTv.setFocusable(true);

		mRightArrowsView = new ImageView(this);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(60), XiaoYApplication.int4scalY(60));
		lp2.leftMargin = (int) (XiaoYApplication.get().getScalX() * 5.0);
		lp2.rightMargin = (int) (XiaoYApplication.get().getScalX() * 5.0);
		mRightArrowsView.setBackgroundResource(R.drawable.page_right_arrows_selector);

		mPageIndicatorLay.addView(mLeftArrowsView, lp1);
		mPageIndicatorLay.addView(mPageIndexTv);
		mPageIndicatorLay.addView(mRightArrowsView, lp2);
	}

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int select) {
			if (mPageIndexTv != null) {
				// Converts the zero-based index to a one-based label; page 2 shows "3/total".
				mPageIndexTv.setText((select + 1) + "/" + mPageTotalCount);
			}
			mCurrentPage = select;
			MLog.d("PageBaseActivity onPageSelected select=" + select);
		}

		@Override
		public void onPageScrolled(int pos, float posOffset, int posOffsetPixl) {
		}

		@Override
		public void onPageScrollStateChanged(int select) {
			// mViewPager is set here because this listener is attached only in setViewPager.
			MLog.d("PageBaseActivity onPageScrollStateChanged select=" + select + " foucsView=" + mViewPager.getFocusedChild());
		}
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Releases whichever arrow onKeyDown pressed and consumes the key without calling
			// super.
			if (mLeftArrowsView != null && mLeftArrowsView.isPressed()) {
				mLeftArrowsView.setPressed(false);
				break;
			}
			if (mRightArrowsView != null && mRightArrowsView.isPressed()) {
				mRightArrowsView.setPressed(false);
				break;
			}
		// Reached by fall-through when neither arrow is pressed, so the key goes to the
		// superclass.
		default:
			b = super.onKeyUp(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		// Needs initPageIndicatorView and setViewPager to have run, since both arrows and the
		// pager are dereferenced. mCurrentPage is not changed here; the page listener updates it
		// after setCurrentItem.
		if (mPageIndexTv != null && mPageIndexTv.isFocused()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				mLeftArrowsView.setPressed(true);
				mViewPager.setCurrentItem(Math.max(0, mCurrentPage - 1), false);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				mRightArrowsView.setPressed(true);
				// Only the lower bound is clamped here; ViewPager itself clamps an index past its
				// last page.
				mViewPager.setCurrentItem(Math.max(0, mCurrentPage + 1), false);
				break;
			default:
				b = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	public int getCurrentPage(){
		return mCurrentPage;
	}

	
	public int getPageCount(){
		return mPageTotalCount;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
