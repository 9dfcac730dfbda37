/*
 * Shows a game's screenshots full screen in a dialog, as a four-page ViewPager with left and right
 * arrows and a row of four dots marking the current page. newInstance packs the GameDetail, style,
 * theme and gravity into the arguments. onCreate reads them back and applies the style, and
 * onCreateView sizes the window, inflates the layout and builds the pages. The starting page comes
 * from the static DetailFragment.imgPostion, which is reset afterwards. MyPageChangeListener keeps
 * the arrow and dot images in step with paging, while MyPagerAdapter loads each page's image from
 * the path stored in its tag.
 */
package com.lordalia.xiaoy.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.GameDetailImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：游戏详情图片列表
 */

public class GameDetailPhotoFragment extends DialogFragment {
    private int mStyle;
    private int mTheme;
    /**
     * Page indicator dots, left to right for pages 0 to 3; the dot for the current page shows
     * handler_focus and the rest show handler_normal.
     */
    private ImageView v_dot1, v_dot2, v_dot3, v_dot4;
    /**
     * Read back in onCreate from the arguments, so each instance keeps its own game.
     */
    private GameDetail mGameDetail;
    private RelativeLayout ll_detail_image;
    private ViewPager viewPager;
    private ImageView left_detail_image;//左箭头图片
    private ImageView right_detail_image;//右箭头图片
    private int mGravity;
    /**
     * Optional extra callbacks forwarded from onCancel and onDismiss; null means none, and they
     * live only in these fields, not in the arguments.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = null;
    private DialogInterface.OnDismissListener mOnDismissListener = null;
    /**
     * Exactly four page views, built once in initView and reused; the list index is the page
     * position.
     */
    private List<SimpleDraweeView> imageViewsList = null;//存放图片的list
    /**
     * Built in getAnimation and started on hide_rl_dot whenever paging stops being dragged.
     */
    private Animation alphAnim;
    private RelativeLayout hide_rl_dot;

    /**
     * Centers the dialog; same as the four-argument form with Gravity.CENTER.
     */
    public static GameDetailPhotoFragment newInstance(GameDetail gameDetailBean, int style, int theme) {
        return newInstance(gameDetailBean, style, theme, Gravity.CENTER);
    }

    /**
     * The game detail, style, theme and gravity go into the arguments and are read back in
     * onCreate.
     */
    public static GameDetailPhotoFragment newInstance(GameDetail gameDetailBean, int style, int theme, int gravity) {
        // Passing the values through the arguments Bundle lets them come back when the framework
        // recreates the fragment; putSerializable requires GameDetail to be Serializable.
        GameDetailPhotoFragment f = new GameDetailPhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable("gameDetails", gameDetailBean);
        args.putInt("style", style);
        args.putInt("theme", theme);
        args.putInt("gravity", gravity);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is only set when the fragment runs as a dialog, so this code expects to be
        // shown with show(); mGravity is already filled because onCreate runs before onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = mGravity;
        // The window fills the screen and gets a translucent background behind the pages.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88838B8B")));

        View contentView = inflater.inflate(R.layout.activity_game_detail_photo, null);

        initView(contentView);
        // alphAnim is created after the views but before any page-scroll callback can use it.
        getAnimation();
        return contentView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStyle = getArguments().getInt("style");
        mTheme = getArguments().getInt("theme");
        mGravity = getArguments().getInt("gravity");
        mGameDetail = (GameDetail) getArguments().getSerializable("gameDetails");
        // setStyle has to run before the dialog is created, which is why it is called here rather
        // than in onCreateView.
        setStyle(mStyle, mTheme);
    }

    /**
     * Looks up the layout's views, sizes them, builds the four dots and four pages, wires the
     * pager and picks the starting page.
     */
    private void initView(View contentView) {
        hide_rl_dot = (RelativeLayout) contentView.findViewById(R.id.hide_rl_dot);
        ll_detail_image = (RelativeLayout) contentView.findViewById(R.id.ll_detail_image);
        viewPager = (ViewPager) contentView.findViewById(R.id.ll_detail_viewpager);
        left_detail_image = (ImageView) contentView.findViewById(R.id.left_detail_image);
        right_detail_image = (ImageView) contentView.findViewById(R.id.right_detail_image);
        // Sizes and margins are given in design units and converted by XiaoYApplication.int4scalX;
        // both arrows get the same 85 by 156 size, 50 in from their own side.
        RelativeLayout.LayoutParams leftparams = (RelativeLayout.LayoutParams) left_detail_image.getLayoutParams();
        leftparams.leftMargin = XiaoYApplication.int4scalX(50);
        leftparams.width = XiaoYApplication.int4scalX(85);
        leftparams.height = XiaoYApplication.int4scalX(156);
        RelativeLayout.LayoutParams raghtparams = (RelativeLayout.LayoutParams) right_detail_image.getLayoutParams();
        raghtparams.rightMargin = XiaoYApplication.int4scalX(50);
        raghtparams.width = XiaoYApplication.int4scalX(85);
        raghtparams.height = XiaoYApplication.int4scalX(156);
        v_dot1 = new ImageView(getActivity());
        v_dot2 = new ImageView(getActivity());
        v_dot3 = new ImageView(getActivity());
        v_dot4 = new ImageView(getActivity());
        RelativeLayout.LayoutParams ll_detailparams = (RelativeLayout.LayoutParams) ll_detail_image.getLayoutParams();
        ll_detailparams.height = XiaoYApplication.int4scalX(100);
        ll_detailparams.width = XiaoYApplication.int4scalX(200);
        // Each dot is 20 by 20, aligned to the container's bottom right with a bottom margin of
        // 20. Right margins of 140, 100, 60 and 20 place dot1 to dot4 left to right with 20-unit
        // gaps. In the 200-wide container, dot1 spans 40 to 60 from the left edge and dot4 spans
        // 160 to 180.
        RelativeLayout.LayoutParams v_params1 = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20), XiaoYApplication.int4scalX(20));
        RelativeLayout.LayoutParams v_params2 = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20), XiaoYApplication.int4scalX(20));
        RelativeLayout.LayoutParams v_params3 = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20), XiaoYApplication.int4scalX(20));
        RelativeLayout.LayoutParams v_params4 = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(20), XiaoYApplication.int4scalX(20));
        v_params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v_params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v_params1.rightMargin = XiaoYApplication.int4scalX(140);
        v_params1.bottomMargin = XiaoYApplication.int4scalX(20);
        v_params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v_params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v_params2.rightMargin = XiaoYApplication.int4scalX(100);
        v_params2.bottomMargin = XiaoYApplication.int4scalX(20);
        v_params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v_params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v_params3.rightMargin = XiaoYApplication.int4scalX(60);
        v_params3.bottomMargin = XiaoYApplication.int4scalX(20);
        v_params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v_params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v_params4.rightMargin = XiaoYApplication.int4scalX(20);
        v_params4.bottomMargin = XiaoYApplication.int4scalX(20);
        v_dot1.setLayoutParams(v_params1);
        v_dot2.setLayoutParams(v_params2);
        v_dot3.setLayoutParams(v_params3);
        v_dot4.setLayoutParams(v_params4);
        v_dot1.setImageResource(R.mipmap.handler_normal);
        v_dot2.setImageResource(R.mipmap.handler_normal);
        v_dot3.setImageResource(R.mipmap.handler_normal);
        v_dot4.setImageResource(R.mipmap.handler_normal);
        ll_detail_image.addView(v_dot1);
        ll_detail_image.addView(v_dot2);
        ll_detail_image.addView(v_dot3);
        ll_detail_image.addView(v_dot4);
        imageViewsList = new ArrayList<SimpleDraweeView>();
        // The loop always builds four pages and reads images 0 to 3, so GameDetail.getImg() must
        // hold at least four entries or get(i) throws; images past the fourth are not shown.
        for (int i = 0; i < 4; i++) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(1176), XiaoYApplication.int4scalX(660));
            view.setLayoutParams(imageParams);
            // Only the path is stored here; the image itself is loaded when the adapter
            // instantiates the page.
            view.setTag(mGameDetail.getImg().get(i).getPath());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // setBackground exists from API 16 on; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                view.setBackground(getResources().getDrawable(R.drawable.tvbackground));
            else
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tvbackground));
            // The page images take no focus, leaving key focus to the ViewPager that carries the
            // key listener.
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            imageViewsList.add(view);

        }
        // true draws the pages in reverse order; CubeTransformer animates each page as it moves.
        viewPager.setPageTransformer(true, new CubeTransformer());
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        // DetailFragment.imgPostion chooses the starting page, its dot and which edge arrow to
        // hide. Each branch resets it to 0, so the next opening starts at page 0 unless it is set
        // again. A value outside 0 to 3 matches no branch: the pager stays on page 0, no dot is
        // focused and the value is kept. For example, 2 opens the third image with dot3 focused
        // and both arrows left as they are.
        if (DetailFragment.imgPostion == 0) {
            viewPager.setCurrentItem(0);
            left_detail_image.setVisibility(View.INVISIBLE);
            v_dot1.setImageResource(R.mipmap.handler_focus);
            v_dot2.setImageResource(R.mipmap.handler_normal);
            v_dot3.setImageResource(R.mipmap.handler_normal);
            v_dot4.setImageResource(R.mipmap.handler_normal);
            DetailFragment.imgPostion = 0;
        } else if (DetailFragment.imgPostion == 1) {
            viewPager.setCurrentItem(1);
            v_dot1.setImageResource(R.mipmap.handler_normal);
            v_dot2.setImageResource(R.mipmap.handler_focus);
            v_dot3.setImageResource(R.mipmap.handler_normal);
            v_dot4.setImageResource(R.mipmap.handler_normal);
            DetailFragment.imgPostion = 0;
        } else if (DetailFragment.imgPostion == 2) {
            viewPager.setCurrentItem(2);
            v_dot1.setImageResource(R.mipmap.handler_normal);
            v_dot2.setImageResource(R.mipmap.handler_normal);
            v_dot3.setImageResource(R.mipmap.handler_focus);
            v_dot4.setImageResource(R.mipmap.handler_normal);
            DetailFragment.imgPostion = 0;
        } else if (DetailFragment.imgPostion == 3) {
            viewPager.setCurrentItem(3);
            right_detail_image.setVisibility(View.INVISIBLE);
            v_dot1.setImageResource(R.mipmap.handler_normal);
            v_dot2.setImageResource(R.mipmap.handler_normal);
            v_dot3.setImageResource(R.mipmap.handler_normal);
            v_dot4.setImageResource(R.mipmap.handler_focus);
            DetailFragment.imgPostion = 0;
        }

        // D-pad keys page through the images; any other key closes the dialog
        viewPager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves a D-pad key unconsumed, so the ViewPager still handles
                // it; the default branch keeps true and consumes the key after dismiss(). The
                // listener sees both the down and the up event of a key, so dismiss() is reached
                // for each.
                boolean keyControl = true;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        keyControl = false;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        keyControl = false;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        keyControl = false;
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        keyControl = false;
                        break;
                    default:
                        dismiss();
                        break;
                }
                return keyControl;

            }
        });


    }

    /**
     * Fades hide_rl_dot from full to half opacity over 1000 ms; setFillAfter keeps it at half once
     * the animation ends.
     */
    private void getAnimation() {
        alphAnim = new AlphaAnimation(1.0f, 0.5f);
        alphAnim.setFillAfter(true);
        alphAnim.setDuration(1000);
    }

    /**
     * transformPage is called for each attached page as the pager scrolls, and it ignores
     * position, so every call starts a new 200 ms animator that grows the page from half to full
     * size on both axes.
     */
    class CubeTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);
            ObjectAnimator.ofPropertyValuesHolder(view, pvhY, pvhZ).setDuration(200).start();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The extra listener runs before the DialogFragment's own handling.
        if (mOnCancelListener != null)
            mOnCancelListener.onCancel(dialog);
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
        super.onDismiss(dialog);
    }

    public DialogInterface.OnCancelListener getOnCancelListener() {
        return mOnCancelListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Page 0 hides the left arrow and shows the right one in its focused image, and page 3
            // does the mirror. Any middle page makes both visible, which is what brings back an
            // arrow hidden at an end.
            if (pos == 0) {
                left_detail_image.setVisibility(View.INVISIBLE);
                right_detail_image.setImageResource(R.mipmap.right_detail_image_facuse);
            } else if (pos == 3) {
                right_detail_image.setVisibility(View.INVISIBLE);
                left_detail_image.setImageResource(R.mipmap.left_detail_image_facuse);
            } else {
                left_detail_image.setVisibility(View.VISIBLE);
                right_detail_image.setVisibility(View.VISIBLE);
            }
            // Exactly one dot gets handler_focus, matching pos; the adapter has four pages, so pos
            // stays within 0 to 3.
            switch (pos) {

                case 0:
                    v_dot1.setImageResource(R.mipmap.handler_focus);
                    v_dot2.setImageResource(R.mipmap.handler_normal);
                    v_dot3.setImageResource(R.mipmap.handler_normal);
                    v_dot4.setImageResource(R.mipmap.handler_normal);


                    break;
                case 1:
                    v_dot1.setImageResource(R.mipmap.handler_normal);
                    v_dot2.setImageResource(R.mipmap.handler_focus);
                    v_dot3.setImageResource(R.mipmap.handler_normal);
                    v_dot4.setImageResource(R.mipmap.handler_normal);


                    break;
                case 2:
                    v_dot1.setImageResource(R.mipmap.handler_normal);
                    v_dot2.setImageResource(R.mipmap.handler_normal);
                    v_dot3.setImageResource(R.mipmap.handler_focus);
                    v_dot4.setImageResource(R.mipmap.handler_normal);

                    break;
                case 3:
                    v_dot1.setImageResource(R.mipmap.handler_normal);
                    v_dot2.setImageResource(R.mipmap.handler_normal);
                    v_dot3.setImageResource(R.mipmap.handler_normal);
                    v_dot4.setImageResource(R.mipmap.handler_focus);

                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Settling and idle both take the else
            // branch, so paging by D-pad, which settles without dragging, never shows the focused
            // arrow images.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {//过度状态
                // While the user drags, the dot row is shown at full opacity and both arrows
                // switch to their focused images.
                hide_rl_dot.setAlpha(1.0f);
                left_detail_image.setImageResource(R.mipmap.left_detail_image_facuse);
                right_detail_image.setImageResource(R.mipmap.right_detail_image_facuse);
            } else {
                // Here the dot row fades through alphAnim and the arrows go back to detail_left
                // and detail_right.
                hide_rl_dot.startAnimation(alphAnim);
                left_detail_image.setImageResource(R.mipmap.detail_left);
                right_detail_image.setImageResource(R.mipmap.detail_right);
            }
        }
    }


    /**
     * 适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Pages are only detached here, never discarded; the same view from imageViewsList is
         * added again when the page is instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        /**
         * The image URI is set from the tag each time the page is attached; "" + getTag() turns
         * the stored path into a String, and a null path becomes the text "null".
         */
        @Override
        public Object instantiateItem(View container, int position) {
            SimpleDraweeView imageView = imageViewsList.get(position);
            imageView.setImageURI(Uri.parse("" + imageView.getTag()));
            ((ViewPager) container).addView(imageViewsList.get(position));
            return imageViewsList.get(position);
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        /**
         * instantiateItem returns the view itself as the page key, so an identity comparison
         * matches a page to its view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null saves no adapter state, and restoreState ignores what it is given, so
         * pages always come from imageViewsList.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }


}
