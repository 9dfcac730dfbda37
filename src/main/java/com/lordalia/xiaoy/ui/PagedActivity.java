/*
 * Base activity for paged screens: it builds a bar with a left arrow, a page label and a right
 * arrow, and tracks the current page through a ViewPager listener. It also lets the D-pad flip
 * pages while the label has focus, scales view layouts, and reports each page to analytics. Call
 * bindViewPager so that PagedActivityPageListener keeps currentPage and the label in step, and
 * call buildPageIndicator only after pageBar is set.
 */
package com.lordalia.xiaoy.ui;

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
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.emulator.LazyFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PagedActivity extends BaseActivity {
	private ImageView leftArrow;
	private ImageView rightArrow;
	protected ViewPager viewPager;
	/**
	 * Zero-based; the label shows this value plus one.
	 */
	protected int currentPage = 0;
	/**
	 * Read by PagedActivityPageListener for the label; buildPageIndicator uses its argument
	 * instead.
	 */
	protected int pageCount;
	protected TextView pageNumber;
	protected ArrayList<LazyFragment> items;
	protected TextView statusText;
	protected LinearLayout pageBar;
	private ViewPager.OnPageChangeListener pageChangeListener = new PagedActivityPageListener(
			this);
	
	public ProgressBar progressBar;
	
	/**
	 * The bar is cleared first, so repeated calls never stack extra arrows.
	 */
	protected final void buildPageIndicator(int pageCount) {
		// set pagination bar
		this.pageBar.removeAllViews();

		this.leftArrow = new ImageView(this);
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(60), XYApp.scaleHeight(60));
		
		// Each side margin is 5 times the width scale, cast to int; with a scale of 1.5, (int) 7.5
		// gives 7.
		arrowParams.leftMargin = (int) (5.0 * XYApp.getInstance()
				.getWidthScale());
		arrowParams.rightMargin = (int) (5.0 * XYApp.getInstance()
				.getWidthScale());
		leftArrow.setBackgroundResource(R.drawable.page_left_arrows_selector);

		this.pageNumber = new TextView(this);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(100), XYApp.scaleHeight(60));
		this.pageNumber.setTextSize(18);
		this.pageNumber.setGravity(Gravity.CENTER);
		// With currentPage 0 and 4 pages, this reads 1/4.
		this.pageNumber.setText((this.currentPage + 1) + "/" + pageCount);
		this.pageNumber.setTextColor(this.getResources().getColorStateList(
				R.color.page_num_color_selector));
		this.pageNumber.setLayoutParams(textParam);
		this.pageNumber.setBackgroundResource(R.drawable.page_focus_bg_selector);
		// Focusable so the D-pad can land on the label; onKeyDown turns pages only while it has
		// focus.
		this.pageNumber.setFocusable(true);

		this.rightArrow = new ImageView(this);
		LinearLayout.LayoutParams arrowParams2 = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(60), XYApp.scaleHeight(60));
		arrowParams2.leftMargin = (int) (5.0 * XYApp.getInstance()
				.getWidthScale());
		arrowParams2.rightMargin = (int) (5.0 * XYApp.getInstance()
				.getWidthScale());
		rightArrow.setBackgroundResource(R.drawable.page_right_arrows_selector);

		this.pageBar.addView(leftArrow, arrowParams);
		// Added without params, so it keeps the LayoutParams set above.
		this.pageBar.addView(pageNumber);
		this.pageBar.addView(rightArrow, arrowParams2);

	}
	
	
	protected final void bindViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		this.viewPager.setOnPageChangeListener(this.pageChangeListener);
	}
	
	/**
	 * Only positive sizes and margins are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero
	 * pass through unchanged; the method then recurses into every child. A second call scales the
	 * values again, so run it once per view tree.
	 */
	protected final void scaleViewLayout(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		boolean needUpdate = false;

		if (params != null) {

			if (params.height > 0) {

				params.height = XYApp.scaleHeight(params.height);

				needUpdate = true;
			}

			if (params.width > 0) {
				params.width = XYApp.scaleWidth(params.width);
				needUpdate = true;
			}

			// Margins are scaled only for RelativeLayout params; other layouts keep their margins.
			if (params instanceof RelativeLayout.LayoutParams) {

				RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) params;

				// 支持margin的缩放
				if (relParams.leftMargin > 0) {

					relParams.leftMargin = XYApp.scaleWidth(relParams.leftMargin);

					needUpdate = true;

				}

				if (relParams.topMargin > 0) {

					relParams.topMargin = XYApp.scaleHeight(relParams.topMargin);

					needUpdate = true;

				}

				if (relParams.rightMargin > 0) {

					relParams.rightMargin = XYApp.scaleWidth(relParams.rightMargin);

					needUpdate = true;

				}

				if (relParams.bottomMargin > 0) {

					relParams.bottomMargin = XYApp.scaleHeight(relParams.bottomMargin);

					needUpdate = true;

				}

			}

			// setLayoutParams, which requests a new layout, is called only when something changed.
			if (needUpdate) {

				view.setLayoutParams(params);

			}

		}

		if (view instanceof ViewGroup) {

			ViewGroup viewGroup = (ViewGroup) view;

			for (int i = 0; i < viewGroup.getChildCount(); i++) {

				scaleViewLayout(viewGroup.getChildAt(i));

			}

		}
	}
	
	
	
	public final int getCurrentPage() {
		return this.currentPage;
	}

	
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  boolean retValue = true;
		
	    // When the label lacks focus, or the bar was never built, keys go to the default handling.
	    if ((this.pageNumber == null) || !this.pageNumber.isFocused()){
	      return super.onKeyDown(keyCode, event);
	    }
	    
	    switch(keyCode){
	    
	    case KeyEvent.KEYCODE_DPAD_RIGHT:{
	      // The arrow shows as pressed while the key is held, and onKeyUp releases it. Passing
	      // false jumps to the page without a scroll animation.
	      this.rightArrow.setPressed(true);
	      this.viewPager.setCurrentItem(Math.max(0, this.currentPage + 1), false);
	      break;
	    }
	    
	    case KeyEvent.KEYCODE_DPAD_LEFT:{
	      this.leftArrow.setPressed(true);
	      // Math.max keeps the index at zero or above, so Left on page 0 stays on 0; ViewPager
	      // itself limits the upper end.
	      this.viewPager.setCurrentItem(Math.max(0, this.currentPage - 1), false);
	      break;
	    }
	    
	    default: {
	      // Any other key while the label is focused falls through to the superclass.
	      retValue = super.onKeyDown(keyCode, event);
	      break;
	    }
	    }
	    
	    return retValue;
	  }
  
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
	  boolean retValue = true;
	    
	    switch (keyCode){
	    
	    case  KeyEvent.KEYCODE_DPAD_LEFT:
	    case  KeyEvent.KEYCODE_DPAD_RIGHT:{
	      
	      // Releases whichever arrow is pressed, checking the left one first, and consumes the
	      // key; if neither is pressed, the key goes to the superclass. This runs whether or not
	      // the label has focus.
	      if ((this.leftArrow != null) && this.leftArrow.isPressed()){
	        this.leftArrow.setPressed(false);
	      }  else if ((this.rightArrow != null) && this.rightArrow.isPressed()){
	        this.rightArrow.setPressed(false);
	      } else {
	        retValue = super.onKeyUp(keyCode, event);
	      }
	      break;
	    }
	    
	    default:{
	      retValue = super.onKeyUp(keyCode, event);
	      break;
	    }
	    }
	    return retValue;
	  }
  
  
  @Override
	protected void onPause() {
	  // The page is closed before super.onPause and opened after super.onResume; getSimpleName
	  // gives each subclass its own page name.
	  MobclickAgent.onPageEnd(getClass().getSimpleName());
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());		
	}


}
