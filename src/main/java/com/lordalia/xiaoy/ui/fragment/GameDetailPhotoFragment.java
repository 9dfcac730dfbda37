/*
 * Full-screen dialog that pages through up to four game screenshots, with a scaling pager, four
 * bottom-right dot indicators and left and right arrow images. The detail, style, theme and
 * gravity travel through the arguments: newInstance writes them, onCreate reads them and applies
 * the style, and onCreateView sizes the dialog window and builds the views. The opening page comes
 * from the static DetailFragment.loadCount, which is reset to 0 after use. After that,
 * PageChangeListener updates the dots and arrows as pages change. Page statistics run from
 * onResume to onPause.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.GameDetailImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情里的图片显示界面
 */
public class GameDetailPhotoFragment extends DialogFragment {

    /**
     * Read back in onCreate from the arguments, so each instance keeps its own game.
     */
    private GameDetail gameDetail;
    /**
     * Optional callback run before the default cancel handling; set through setCancelListener.
     */
    private DialogInterface.OnCancelListener cancelListener = null;
    /**
     * Invoked before the default dismiss handling when it is non-null.
     */
    private DialogInterface.OnDismissListener dismissListener = null;
    private int style;
    private int theme;
    private ViewPager photoPager;
    /**
     * Pages of the pager in order; the adapter hands out these same instances, so a page's
     * identity is the view itself.
     */
    private List<SimpleDraweeView> photoViews = null;
    /**
     * indicator1 to indicator4 are the dots for pages 0 to 3; leftImage and rightImage are the
     * arrows.
     */
    private ImageView indicator1, indicator2, indicator3, indicator4, leftImage, rightImage;
    private RelativeLayout hideDotLayout, detailImageLayout;
    private Animation fadeAnimation;
    private int gravity;

    /**
     * Same as the four-argument form with Gravity.CENTER.
     */
    public static GameDetailPhotoFragment newInstance(GameDetail detail, int style, int theme) {

        return newInstance(detail, style, theme, Gravity.CENTER);
    }

    public static GameDetailPhotoFragment newInstance(GameDetail detail, int style, int theme, int gravity) {
        GameDetailPhotoFragment fragment = new GameDetailPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameDetails", detail);
        bundle.putInt("style", style);
        bundle.putInt("theme", theme);
        bundle.putInt("gravity", gravity);
        // The detail, style, theme and gravity go into the arguments, so they survive recreation.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the gravity read from the arguments in onCreate, which runs before onCreateView.
        getDialog().getWindow().getAttributes().gravity = gravity;
        // Fills the whole screen and paints a fixed colour behind the photos.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#88838B8B")));
        View rootView = inflater.inflate(R.layout.activity_game_detail_photo, null);

        initViews(rootView);

        initAnimation();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a fragment built without newInstance gets
        // style, theme and gravity 0.
        style = getArguments().getInt("style");
        theme = getArguments().getInt("theme");
        gravity = getArguments().getInt("gravity");
        gameDetail = (GameDetail) getArguments().getSerializable("gameDetails");
        // DialogFragment takes setStyle only before its dialog is created, which is why it is
        // called in onCreate.
        setStyle(style, theme);
    }

    private void initViews(View view) {
        hideDotLayout = (RelativeLayout) view.findViewById(R.id.hide_rl_dot);
        detailImageLayout = (RelativeLayout) view.findViewById(R.id.ll_detail_image);
        photoPager = (ViewPager) view.findViewById(R.id.ll_detail_viewpager);
        leftImage = (ImageView) view.findViewById(R.id.left_detail_image);
        rightImage = (ImageView) view.findViewById(R.id.right_detail_image);

        // The arrows sit 50 units in from their edges at 85 by 156 units, each value passed
        // through XiaoYApplication.int4scalX.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftImage.getLayoutParams();
        lp.leftMargin = XiaoYApplication.int4scalX(50);
        lp.width = XiaoYApplication.int4scalX(85);
        lp.height = XiaoYApplication.int4scalX(156);
        RelativeLayout.LayoutParams lpr = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
        lpr.rightMargin = XiaoYApplication.int4scalX(50);
        lpr.width = XiaoYApplication.int4scalX(85);
        lpr.height = XiaoYApplication.int4scalX(156);

        // The four dots are built in code rather than in the layout and added to detailImageLayout
        // in order.
        indicator1 = new ImageView(getActivity());
        indicator2 = new ImageView(getActivity());
        indicator3 = new ImageView(getActivity());
        indicator4 = new ImageView(getActivity());
        RelativeLayout.LayoutParams rParms = (RelativeLayout.LayoutParams) detailImageLayout.getLayoutParams();
        rParms.height = XiaoYApplication.int4scalX(100);
        rParms.width = XiaoYApplication.int4scalX(200);
        RelativeLayout.LayoutParams lParms = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20),
                XiaoYApplication.int4scalX(20));
        RelativeLayout.LayoutParams lParms2 = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20),
                XiaoYApplication.int4scalX(20));
        RelativeLayout.LayoutParams lParms3 = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20),
                XiaoYApplication.int4scalX(20));
        RelativeLayout.LayoutParams lParms4 = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20),
                XiaoYApplication.int4scalX(20));
        // All dots align to the bottom-right corner and differ only in right margin: 140, 100, 60
        // and 20 units. So indicator1 sits leftmost and indicator4 rightmost, 40 units apart.
        lParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParms.rightMargin = XiaoYApplication.int4scalX(140);
        lParms.bottomMargin = XiaoYApplication.int4scalX(20);

        lParms2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParms2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParms2.rightMargin = XiaoYApplication.int4scalX(100);
        lParms2.bottomMargin = XiaoYApplication.int4scalX(20);

        lParms3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParms3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParms3.rightMargin = XiaoYApplication.int4scalX(60);
        lParms3.bottomMargin = XiaoYApplication.int4scalX(20);

        lParms4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParms4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParms4.rightMargin = XiaoYApplication.int4scalX(20);
        lParms4.bottomMargin = XiaoYApplication.int4scalX(20);

        indicator1.setLayoutParams(lParms);
        indicator2.setLayoutParams(lParms2);
        indicator3.setLayoutParams(lParms3);
        indicator4.setLayoutParams(lParms4);
        indicator1.setImageResource(R.mipmap.handler_normal);
        indicator2.setImageResource(R.mipmap.handler_normal);
        indicator3.setImageResource(R.mipmap.handler_normal);
        indicator4.setImageResource(R.mipmap.handler_normal);
        detailImageLayout.addView(indicator1);
        detailImageLayout.addView(indicator2);
        detailImageLayout.addView(indicator3);
        detailImageLayout.addView(indicator4);
        // The pager holds up to four pages, and each dot maps to one of them.
        photoViews = new ArrayList<>();

        // Math.min caps the page count at four; with two images only two views are built. A null
        // image list would throw here.
        for (int i = 0; i < Math.min(4, gameDetail.getImg().size()); i++) {
            SimpleDraweeView photoView = new SimpleDraweeView(getContext());
            // Each page is a fixed 1176 by 660 units before going through int4scalX.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(1176), XiaoYApplication.int4scalX(660));
            photoView.setLayoutParams(params);
            // At most the first four images are shown. The path is stashed in the tag and loaded
            // only when the page
            // is instantiated.
            photoView.setTag(gameDetail.getImg().get(i).getPath());
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pages take no focus, so focus stays on the pager, whose key listener handles input.
            photoView.setFocusable(false);
            photoView.setFocusableInTouchMode(false);
            photoViews.add(photoView);
        }
        photoPager.setPageTransformer(true, new ScaleTransformer());
        photoPager.setAdapter(new PhotoPagerAdapter());
        photoPager.setOnPageChangeListener(new PageChangeListener());
        // Picks the opening page from the static DetailFragment.loadCount. For example, 2 opens
        // the third photo with the third dot lit. The left arrow is hidden on the first page and
        // the right arrow on the fourth. A value outside 0 to 3 matches no branch and leaves every
        // dot unlit.
        if (DetailFragment.loadCount == 0) {
            photoPager.setCurrentItem(0);
            leftImage.setVisibility(View.INVISIBLE);
            indicator1.setImageResource(R.mipmap.handler_focus);
            indicator2.setImageResource(R.mipmap.handler_normal);
            indicator3.setImageResource(R.mipmap.handler_normal);
            indicator4.setImageResource(R.mipmap.handler_normal);
            // Each branch resets the shared counter to 0, so a later opening starts on the first
            // photo unless loadCount is set again.
            DetailFragment.loadCount = 0;
        } else if (DetailFragment.loadCount == 1) {
            photoPager.setCurrentItem(1);
            indicator1.setImageResource(R.mipmap.handler_normal);
            indicator2.setImageResource(R.mipmap.handler_focus);
            indicator3.setImageResource(R.mipmap.handler_normal);
            indicator4.setImageResource(R.mipmap.handler_normal);
            DetailFragment.loadCount = 0;
        } else if (DetailFragment.loadCount == 2) {
            photoPager.setCurrentItem(2);
            indicator1.setImageResource(R.mipmap.handler_normal);
            indicator2.setImageResource(R.mipmap.handler_normal);
            indicator3.setImageResource(R.mipmap.handler_focus);
            indicator4.setImageResource(R.mipmap.handler_normal);
            DetailFragment.loadCount = 0;
        } else if (DetailFragment.loadCount == 3) {
            photoPager.setCurrentItem(3);
            rightImage.setVisibility(View.INVISIBLE);
            indicator1.setImageResource(R.mipmap.handler_normal);
            indicator2.setImageResource(R.mipmap.handler_normal);
            indicator3.setImageResource(R.mipmap.handler_normal);
            indicator4.setImageResource(R.mipmap.handler_focus);
            DetailFragment.loadCount = 0;
        }

        photoPager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad keys page through the photos; any other key closes the viewer
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Returning false leaves the key unhandled here, so the pager's own key
                        // handling can move between pages.
                        return false;
                    default:
                        // Returning true consumes the key after the dialog is closed.
                        dismiss();
                        return true;
                }
            }
        });
    }

    private void initAnimation() {

        // The dots fade from full to half opacity over 1000 ms. fillAfter keeps them at half
        // opacity afterwards, until a drag clears the animation.
        fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setDuration(1000);

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != cancelListener) {
            // The external listener runs before DialogFragment's own cancel handling.
            cancelListener.onCancel(dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }


    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics under the fixed name game_img cover the span from resume to pause, not the
        // dialog's whole life.
        StatisticsUtils.onPageStart(getContext(), "game_img","game_img");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(getContext(), "game_img","game_img");
    }


    class ScaleTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // The page shrinks from full size toward half size as it moves away from the centre.
            float scale = Math.max(0.5f, 1.0f - 0.5f * Math.abs(position));
            // Example: position -0.4 gives 1 - 0.2 = 0.8. At ±1 or beyond, the scale stays at the
            // 0.5 floor.
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // At most 4, as set up in initViews.
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        /**
         * No pager state is kept: saveState returns null and restoreState ignores its input.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses the same view from photoViews, so a page that is destroyed and instantiated
            // again is re-added and its URI set again.
            SimpleDraweeView photoView = photoViews.get(position);
            photoView.setImageURI(Uri.parse(photoView.getTag() + ""));
            ((ViewPager) container).addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Removes the same photoViews instance that instantiateItem added at this position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(photoViews.get(position));
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Position 0 hides the left arrow and 3 hides the right, while 1 and 2 show both. The
            // first two branches also switch the remaining arrow to its focused image.
            if (position == 0) {
                leftImage.setVisibility(View.INVISIBLE);
                rightImage.setImageResource(R.mipmap.right_detail_image_facuse);
            } else if (position == 3) {
                rightImage.setVisibility(View.INVISIBLE);
                leftImage.setImageResource(R.mipmap.left_detail_image_facuse);
            } else {
                leftImage.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
            }
            // Lights only the dot for the selected page and clears the rest; the adapter never
            // reports more than four pages.
            switch (position) {
                case 0:
                    indicator1.setImageResource(R.mipmap.handler_focus);
                    indicator2.setImageResource(R.mipmap.handler_normal);
                    indicator3.setImageResource(R.mipmap.handler_normal);
                    indicator4.setImageResource(R.mipmap.handler_normal);
                    break;
                case 1:
                    indicator1.setImageResource(R.mipmap.handler_normal);
                    indicator2.setImageResource(R.mipmap.handler_focus);
                    indicator3.setImageResource(R.mipmap.handler_normal);
                    indicator4.setImageResource(R.mipmap.handler_normal);
                    break;
                case 2:
                    indicator1.setImageResource(R.mipmap.handler_normal);
                    indicator2.setImageResource(R.mipmap.handler_normal);
                    indicator3.setImageResource(R.mipmap.handler_focus);
                    indicator4.setImageResource(R.mipmap.handler_normal);
                    break;
                case 3:
                    indicator1.setImageResource(R.mipmap.handler_normal);
                    indicator2.setImageResource(R.mipmap.handler_normal);
                    indicator3.setImageResource(R.mipmap.handler_normal);
                    indicator4.setImageResource(R.mipmap.handler_focus);
                    break;
            }


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // While dragging, the dots show at full opacity with highlighted arrows. Idle or
            // settling fades the dots and restores the plain arrows.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // clearAnimation drops the held fade, and setAlpha brings the dots back to full
                // opacity for the drag.
                hideDotLayout.clearAnimation();
                hideDotLayout.setAlpha(1.0f);
                leftImage.setImageResource(R.mipmap.left_detail_image_facuse);
                rightImage.setImageResource(R.mipmap.right_detail_image_facuse);
            } else {
                hideDotLayout.startAnimation(fadeAnimation);
                leftImage.setImageResource(R.mipmap.detail_left);
                rightImage.setImageResource(R.mipmap.detail_right);
            }
        }
    }
}
