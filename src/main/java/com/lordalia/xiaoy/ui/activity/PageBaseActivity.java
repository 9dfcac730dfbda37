/*
 * Base activity for paged screens, where subclasses supply viewPager, pageText and pageCount.
 * While the activity is resumed, a page-change listener keeps currentPage and the "current/total"
 * label in step with the pager. When pageText has focus, D-pad left and right key-downs move the
 * pager one page without animation and show the matching arrow as pressed. The following left or
 * right key-up releases that pressed state. leftArrow and rightArrow may be null, and every use
 * checks for that first.
 */
package com.lordalia.xiaoy.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalia.xiaoy.data.utils.DebugLog;

/**
 * 分页页面的基类
 */
public class PageBaseActivity extends BaseActivity {


    protected TextView pageText;
    private ImageView leftArrow;
    private ImageView rightArrow;

    protected ViewPager viewPager;

    /**
     * Registered only between onResume and onPause, so label and currentPage updates happen only
     * while the activity is in the foreground.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            DebugLog.debug("PageBaseActivity onPageScrollStateChanged select=" + state + " foucsView=" + viewPager.getFocusedChild());
        }

        @Override
        public void onPageSelected(int position) {
            if (pageText != null) {
                // The label is 1-based: position 0 with pageCount 5 shows "1/5", so pageCount must
                // be set before pages change.
                pageText.setText((position + 1) + "/" + pageCount);
            }
            // currentPage is the base from which onKeyDown computes the next target page.
            currentPage = position;
            DebugLog.debug("PageBaseActivity onPageSelected select=" + position);
        }

    };
    protected int currentPage = 0;
    protected int pageCount;


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // Either arrow key-up releases whichever arrow is pressed, checking left first.
                // The event is consumed only when an arrow was actually released.
                if (leftArrow != null && leftArrow.isPressed()) {
                    leftArrow.setPressed(false);
                    return true;
                }
                if (rightArrow != null && rightArrow.isPressed()) {
                    rightArrow.setPressed(false);
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Arrow navigation applies only while the page label holds focus. Otherwise keys fall
        // through to the default handling.
        if (pageText != null && pageText.isFocused()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (leftArrow != null) {
                        leftArrow.setPressed(true);
                    }
                    // Clamped at 0, so left on the first page stays on page 0. The false argument
                    // switches to the page without a smooth scroll.
                    viewPager.setCurrentItem(Math.max(0, currentPage - 1), false);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (rightArrow != null) {
                        rightArrow.setPressed(true);
                    }
                    // Only the lower bound is clamped here. Going past the last page relies on
                    // ViewPager limiting the index to its adapter's item count.
                    viewPager.setCurrentItem(Math.max(0, currentPage + 1), false);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) {
            // The listener is added on each resume and removed on each pause, so it is never
            // registered twice. viewPager must already be assigned by then.
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }
}
