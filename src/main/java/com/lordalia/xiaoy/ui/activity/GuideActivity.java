/*
 * Builds a full-screen guide in code: a ViewPager of image fragments, with an animated hint image
 * anchored to the bottom-right corner. The first guide image is skipped on the CHANNEL_XIAPU
 * channel, leaving two pages. Selecting the last page posts enableFinish one second later, and
 * selecting any other page cancels it. Once introFinished is set, a DPAD_RIGHT key release or a
 * further drag on the last page calls openMain, which starts Main2Activity and finishes this
 * activity.
 */
package com.lordalia.xiaoy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.GuidePagerAdapter;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.ui.fragment.BaseFragment;
import com.lordalia.xiaoy.ui.fragment.ImageFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    // -------------------------

    RelativeLayout rootLayout;
    ViewPager viewPager;

    private ArrayList<BaseFragment> fragments;

    private int currentPage = 0;

    @SuppressLint("NewApi")
    private void initViews() {
        rootLayout = new RelativeLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(10488073);
        viewPager.setOnPageChangeListener(pageListener);

        fragments = new ArrayList<>();

        ImageFragment guideFragment1 = new ImageFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("ImageRes", R.drawable.guide1);
        guideFragment1.setArguments(bundle1);

        ImageFragment guideFragment2 = new ImageFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("ImageRes", R.drawable.guide2);
        guideFragment2.setArguments(bundle2);

        ImageFragment guideFragment3 = new ImageFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("ImageRes", R.drawable.guide3);
        guideFragment3.setArguments(bundle3);

        // The first image is included only when the channel is not CHANNEL_XIAPU, so fragments
        // holds three or two pages.
        if (!XiaoYApplication.getChannelName().equals(XiaoYApplication.CHANNEL_XIAPU))
            fragments.add(guideFragment1);
        fragments.add(guideFragment2);
        fragments.add(guideFragment3);

        GuidePagerAdapter adapter = new

                GuidePagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);

        // A limit of 4 keeps every page (at most three) alive, so no fragment is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(4);

        rootLayout.addView(viewPager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        remindImage = new ImageView(this);
        // The hint animation is started only after setContentView attaches the view to the window.
        AnimationDrawable drawableAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_guide_remind);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            remindImage.setBackground(drawableAnim);
        else
            remindImage.setBackgroundDrawable(drawableAnim);

        // Width and height are both scaled with int4scalX; the bottom margin uses int4scalY.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(225), XiaoYApplication.int4scalX(226));
        layoutParams.rightMargin = XiaoYApplication.int4scalX(80);
        layoutParams.bottomMargin = XiaoYApplication.int4scalY(50);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(remindImage, layoutParams);

        setContentView(rootLayout);

        drawableAnim.start();
    }

    private ImageView remindImage;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the last page after the delay has passed. The exit fires on key release, so
        // the key-down that reached the page does not trigger it.
        if (introFinished && currentPage == fragments.size() - 1) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP) {
                openMain();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void openMain() {
        // Cleared so the later scroll callbacks of the same drag, or another key, open nothing more.
        introFinished = false;
        Intent intent = new Intent();
        intent.setClass(GuideActivity.this, Main2Activity.class);
        startActivity(intent);
        finish();
    }

    private boolean introFinished = false;
    /**
     * Set one second after the last page is reached, so the swipe or key that arrived there cannot
     * also leave the guide. Opening the main screen clears it.
     */
    private Runnable enableFinish = new Runnable() {
        @Override
        public void run() {
            introFinished = true;
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        private boolean settling = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    settling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    settling = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // On the last page, position stays equal to currentPage while the user drags further
            // right. Once the delay has passed, that drag opens the main screen, once.
            if (currentPage == position && position == fragments.size() - 1 && introFinished) {
                openMain();
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (position == fragments.size() - 1 && !introFinished) {
                // Posted on the application's Handler. The else branch removes it, so leaving the
                // last page within one second cancels the pending enable.
                XiaoYApplication.get().getHandler().postDelayed(enableFinish, 1000);
            } else {
                XiaoYApplication.get().getHandler().removeCallbacks(enableFinish);
            }
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.e("dispatchTouchEvent", "dispatchTouchEvent");
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the hint image through ImageUtils once the activity is torn down.
        ImageUtils.releaseImageView(remindImage);
    }
}
