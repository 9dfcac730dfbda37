/*
 * Makes page changes animate over a fixed time by using reflection to swap ViewPager's internal
 * scroller for a Scroller that drops the duration each request asks for and uses its own.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Replace ViewPager's private scroller to control the page-change duration
            Field mField = Class.forName("android.support.v4.view.ViewPager").getDeclaredField("mScroller");
            DurationScroller scroller = new DurationScroller(context, new LinearOutSlowInInterpolator());
            // The 500 ms set here overrides the field's 1500 default; if any reflection step
            // throws, the stack trace is printed and the pager keeps its stock scroller.
            scroller.setDuration(500);
            mField.setAccessible(true);
            mField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class DurationScroller extends Scroller {
        public int duration = 1500;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Sends the four-argument form through the override below, so both entry points use
            // the set duration.
            startScroll(startX, startY, dx, dy, duration);
        }

        // Always uses the configured duration, ignoring the one passed in
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
