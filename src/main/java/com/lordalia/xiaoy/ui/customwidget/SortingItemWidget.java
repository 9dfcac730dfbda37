/*
 * Renders one category tile for a focus-driven grid. The tile has a cover image with the category
 * name and game count, and up to three top-game rows that fade in on focus; clicking opens a
 * category screen or a game screen. Construction inflates the layout, caches the child views and
 * sizes each one from design pixels scaled through XiaoYApplication. bindData must run before the
 * tile gets focus, because the focus, animation and click code all read the bound CategoryItem and
 * its game list. One shared focus listener applies the selected look (shimmer border, row fade-in,
 * delayed glitter on MainActivity). Once none of the four focusable views holds focus, it resets
 * the tile and replays a slide-in of the intro strip, with the loadAnimator flag making the row
 * fade play once per focus visit.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.Utils.FadeUtil;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.category.CategoryItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.activity.SortingInnerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SortingItemWidget extends FrameLayout {

    private BorderFrameLayout simmerBorder;
    private View viewBottomMask;
    private RelativeLayout rlThumbComtainer;
    private View viewBorderUnselect;
    private View viewBorderSelect;
    private RelativeLayout rlGameItem;
    private SimpleDraweeView ivThumb;
    private TextView tvGameName;
    private TextView tvAllGameName;
    private RelativeLayout rlTopFirst;
    private TextView tvFirstGameName;
    private SimpleDraweeView ivFirstGameLogo;
    private ImageView ivSecond;
    private TextView tvSecondGameName;
    private RelativeLayout rlTopSecond;
    private SimpleDraweeView ivSecondGameLogo;
    private ImageView ivThird;
    private TextView tvThirdGameName;
    private RelativeLayout rlTopThird;
    private SimpleDraweeView ivThirdGameLogo;

    /**
     * Bound item, null until bindData; the focus, animation and click handlers read it without a
     * null check.
     */
    private CategoryItem data;
    /**
     * Optional callback, told which tile holds focus; the focus handler skips it when null.
     */
    private ChildFocusPositionListener childFocusPositionListener;

    private TextView gameName;
    private RelativeLayout rl_pcintro;
    private ImageView ivFirst;
    private ImageView viewMaskTop1;
    private ImageView viewMaskTop2;
    private ImageView viewMaskTop3;

    public SortingItemWidget(Context context) {
        this(context, null);
    }

    public SortingItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initCalcSize, because sizing reads the layout params of the views
     * that initView looks up.
     */
    public SortingItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_sorting_item, this);
        initView();
        initCalcSize();
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        viewBottomMask = findViewById(R.id.viewBottomMask);
        rl_pcintro = (RelativeLayout) findViewById(R.id.rl_pcintro);
        gameName = (TextView) findViewById(R.id.gameName);
        rlGameItem = (RelativeLayout) findViewById(R.id.rlGameItem);
        // The cover and the three top rows share onClickListener and onFocusChangeListener, which
        // dispatch on the view id. Field initializers run before the constructor body, so both
        // listeners are already assigned here.
        rlGameItem.setOnClickListener(onClickListener);
        rlGameItem.setOnFocusChangeListener(onFocusChangeListener);
        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        tvGameName = (TextView) findViewById(R.id.tvGameName);
        tvAllGameName = (TextView) findViewById(R.id.tvAllGameName);
        rlTopFirst = (RelativeLayout) findViewById(R.id.rlTopFirst);
        rlTopFirst.setOnClickListener(onClickListener);
        rlTopFirst.setOnFocusChangeListener(onFocusChangeListener);
        ivFirst = (ImageView) findViewById(R.id.ivFirst);
        tvFirstGameName = (TextView) findViewById(R.id.tvFirstGameName);
        ivFirstGameLogo = (SimpleDraweeView) findViewById(R.id.ivFirstGameLogo);
        rlTopSecond = (RelativeLayout) findViewById(R.id.rlTopSecond);
        rlTopSecond.setOnClickListener(onClickListener);
        rlTopSecond.setOnFocusChangeListener(onFocusChangeListener);
        ivSecond = (ImageView) findViewById(R.id.ivSecond);
        tvSecondGameName = (TextView) findViewById(R.id.tvSecondGameName);
        ivSecondGameLogo = (SimpleDraweeView) findViewById(R.id.ivSecondGameLogo);
        rlTopThird = (RelativeLayout) findViewById(R.id.rlTopThird);
        rlTopThird.setOnClickListener(onClickListener);
        rlTopThird.setOnFocusChangeListener(onFocusChangeListener);
        ivThird = (ImageView) findViewById(R.id.ivThird);
        tvThirdGameName = (TextView) findViewById(R.id.tvThirdGameName);
        ivThirdGameLogo = (SimpleDraweeView) findViewById(R.id.ivThirdGameLogo);
        viewMaskTop1 = (ImageView) findViewById(R.id.viewMaskTop1);
        viewMaskTop2 = (ImageView) findViewById(R.id.viewMaskTop2);
        viewMaskTop3 = (ImageView) findViewById(R.id.viewMaskTop3);
    }
    /**
     * Scaled cover size, set once in initCalcSize and reused by bindData to size the image
     * request.
     */
    int imageWidth ;
    int imageHeight ;
    private void initCalcSize() {
        // Design sizes 412 by 602 are scaled per axis, and the other fixed sizes below go through
        // the same int4scalX, int4scalY or px2sp helpers so the tile keeps its proportions across
        // screens.
        imageWidth = XiaoYApplication.int4scalX(412);
        imageHeight =XiaoYApplication.int4scalY(602);
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewFocusBorderRect(); // 九宫格边距
        Rect mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect(); // 九宫格边距
        Rect mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect(); // 九宫格边距

        //重设background矩形的宽高
        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected border is the largest layer: the cover, plus the selected projection
        // padding on both sides, plus a white border on both sides. For example, a 412 cover with
        // left and right padding of 10 and a white border of 4 gives 412 + 10 + 10 + 4 + 4 = 440.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        //重设background矩形的宽高
        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // Each smaller layer is offset so its inner edge lines up with the cover, which sits at
        // mPaddings3.left + whiteBorder. With the numbers above and an unselected padding of 6,
        // the margin is 10 + 4 - 6 = 8, so the inner edge lands at 8 + 6 = 14, the same offset as
        // the cover container.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;


        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        // The shimmer border follows the same rule with the focus padding, so all three border
        // layers stay centred on the cover.
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;
        // This offset is the reference point the border margins above are computed against;
        // changing it without them moves the borders off the cover.
        rlThumbComtainerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlThumbComtainerLayoutParams.topMargin = mPaddings3.top + whiteBorder;
        RelativeLayout.LayoutParams rl_pcintroLayoutParams = (RelativeLayout.LayoutParams) rl_pcintro.getLayoutParams();
        rl_pcintroLayoutParams.width = imageWidth;
        rl_pcintroLayoutParams.height = XiaoYApplication.int4scalX(100);
        RelativeLayout.LayoutParams viewBottomMaskLayoutParams = (RelativeLayout.LayoutParams) viewBottomMask.getLayoutParams();
        viewBottomMaskLayoutParams.height = XiaoYApplication.int4scalY(228);

        // rlGameItem matches the cover size and top offset; only its top margin is set here, so
        // its horizontal placement comes from the layout.
        RelativeLayout.LayoutParams rlGameItemLayoutParams = (RelativeLayout.LayoutParams) rlGameItem.getLayoutParams();
        rlGameItemLayoutParams.width = imageWidth;
        rlGameItemLayoutParams.height = imageHeight;
        rlGameItemLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width =imageWidth;
        ivThumbLayoutParams.height =  imageHeight;

        RelativeLayout.LayoutParams tvGameNameLayoutParams = (RelativeLayout.LayoutParams) tvGameName.getLayoutParams();
        tvGameNameLayoutParams.leftMargin =  XiaoYApplication.int4scalX(32);
        tvGameNameLayoutParams.bottomMargin =  XiaoYApplication.int4scalX(32);
        // Sizes are given in design pixels and converted with px2sp, since setTextSize takes sp.
        tvGameName.setTextSize(XiaoYApplication.px2sp(40));

        RelativeLayout.LayoutParams tvAllGameNameLayoutParams = (RelativeLayout.LayoutParams) tvAllGameName.getLayoutParams();
        tvAllGameNameLayoutParams.rightMargin = XiaoYApplication.int4scalX(32);
        tvAllGameNameLayoutParams.bottomMargin =  XiaoYApplication.int4scalX(32);
        tvAllGameName.setTextSize(XiaoYApplication.px2sp(32));

        gameName.setTextSize(XiaoYApplication.px2sp(40));

        RelativeLayout.LayoutParams viewMaskTop1LayoutParams = (RelativeLayout.LayoutParams) viewMaskTop1.getLayoutParams();
        viewMaskTop1LayoutParams.height =  XiaoYApplication.int4scalY(70);

        // Each top row and its mask share a scaled height of 70, so every mask matches the height
        // of its row.
        RelativeLayout.LayoutParams rlTopFirstLayoutParams = (RelativeLayout.LayoutParams) rlTopFirst.getLayoutParams();
        rlTopFirstLayoutParams.height =  XiaoYApplication.int4scalY(70);

        RelativeLayout.LayoutParams ivFirstLayoutParams = (RelativeLayout.LayoutParams) ivFirst.getLayoutParams();
        ivFirstLayoutParams.width =  XiaoYApplication.int4scalX(40);
        ivFirstLayoutParams.height =  XiaoYApplication.int4scalY(28);
        ivFirstLayoutParams.leftMargin =  XiaoYApplication.int4scalX(24);
        ivFirstLayoutParams.rightMargin =  XiaoYApplication.int4scalX(10);

        // 28 is the resting size; the focus listener switches a row to 32 while it is focused and
        // back to 28 afterwards.
        tvFirstGameName.setTextSize(XiaoYApplication.px2sp(28));

        RelativeLayout.LayoutParams ivFirstGameLogoLayoutParams = (RelativeLayout.LayoutParams) ivFirstGameLogo.getLayoutParams();
        ivFirstGameLogoLayoutParams.width =  XiaoYApplication.int4scalX(48);
        ivFirstGameLogoLayoutParams.height =  XiaoYApplication.int4scalY(48);
        ivFirstGameLogoLayoutParams.rightMargin =  XiaoYApplication.int4scalX(16);

        RelativeLayout.LayoutParams viewMaskTop2LayoutParams = (RelativeLayout.LayoutParams) viewMaskTop2.getLayoutParams();
        viewMaskTop2LayoutParams.height =  XiaoYApplication.int4scalY(70);

        RelativeLayout.LayoutParams rlTopSecondLayoutParams = (RelativeLayout.LayoutParams) rlTopSecond.getLayoutParams();
        rlTopSecondLayoutParams.height =  XiaoYApplication.int4scalY(70);

        RelativeLayout.LayoutParams ivSecondLayoutParams = (RelativeLayout.LayoutParams) ivSecond.getLayoutParams();
        ivSecondLayoutParams.width =  XiaoYApplication.int4scalX(38);
        ivSecondLayoutParams.height =  XiaoYApplication.int4scalY(26);
        ivSecondLayoutParams.leftMargin =  XiaoYApplication.int4scalX(24);
        ivSecondLayoutParams.rightMargin =  XiaoYApplication.int4scalX(12);

        tvSecondGameName.setTextSize(XiaoYApplication.px2sp(28));

        RelativeLayout.LayoutParams ivSecondGameLogoLayoutParams = (RelativeLayout.LayoutParams) ivSecondGameLogo.getLayoutParams();
        ivSecondGameLogoLayoutParams.width =  XiaoYApplication.int4scalX(48);
        ivSecondGameLogoLayoutParams.height =  XiaoYApplication.int4scalY(48);
        ivSecondGameLogoLayoutParams.rightMargin =  XiaoYApplication.int4scalX(16);

        RelativeLayout.LayoutParams viewMaskTop3LayoutParams = (RelativeLayout.LayoutParams) viewMaskTop3.getLayoutParams();
        viewMaskTop3LayoutParams.height =  XiaoYApplication.int4scalY(70);

        RelativeLayout.LayoutParams rlTopThirdLayoutParams = (RelativeLayout.LayoutParams) rlTopThird.getLayoutParams();
        rlTopThirdLayoutParams.height =  XiaoYApplication.int4scalY(70);

        RelativeLayout.LayoutParams ivThirdLayoutParams = (RelativeLayout.LayoutParams) ivThird.getLayoutParams();
        ivThirdLayoutParams.width =  XiaoYApplication.int4scalX(38);
        ivThirdLayoutParams.height =  XiaoYApplication.int4scalY(26);
        ivThirdLayoutParams.leftMargin =  XiaoYApplication.int4scalX(24);
        ivThirdLayoutParams.rightMargin =  XiaoYApplication.int4scalX(12);

        tvThirdGameName.setTextSize(XiaoYApplication.px2sp(28));

        RelativeLayout.LayoutParams ivThirdGameLogoLayoutParams = (RelativeLayout.LayoutParams) ivThirdGameLogo.getLayoutParams();
        ivThirdGameLogoLayoutParams.width =  XiaoYApplication.int4scalX(48);
        ivThirdGameLogoLayoutParams.height =  XiaoYApplication.int4scalY(48);
        ivThirdGameLogoLayoutParams.rightMargin =  XiaoYApplication.int4scalX(16);
        // Rows and masks start GONE. The hide branch of hideTopThredd does not read data, so it
        // can run before bindData.
        hideTopThredd(true);

        // The tile's own width equals the selected border's width, the widest layer, and its
        // height wraps the content; these new params replace the ones the view had.
        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thisWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Expects a game list with at least one entry, since the first row is filled from index 0
     * unconditionally. Rows past the list size are hidden: a list of 2 hides the third row and
     * mask, and a list of 1 hides the second and third.
     */
    public void bindData(CategoryItem data) {
        this.data = data;
        // The cover is requested at three quarters of its display size. Integer division comes
        // first, so a 412 by 602 cover asks for 309 by 450.
        FrescoUtils.loadResizedUrl(data.getLabelCoverUrl2(), ivThumb, imageWidth/4*3,  imageHeight/4*3);
        tvGameName.setText(data.getLabelName());
        // The count label wraps getGameNum in fixed text and does not depend on the size of the
        // game list.
        tvAllGameName.setText("共" + String.valueOf(data.getGameNum()) + "款");
        gameName.setText(data.getLabelName());
        tvFirstGameName.setText(data.getGameList().get(0).getGameName());
        ivFirstGameLogo.setImageURI(Uri.parse(data.getGameList().get(0).getSmallLogoUrl()));

        // Only sizes 1 and 2 hide anything; with 3 or more entries the first three games fill the
        // rows and the rest are not shown.
        if(data.getGameList().size() == 1) {
            rlTopSecond.setVisibility(View.GONE);
            rlTopThird.setVisibility(View.GONE);
            viewMaskTop2.setVisibility(View.GONE);
            viewMaskTop3.setVisibility(View.GONE);
        } else {
            tvSecondGameName.setText(data.getGameList().get(1).getGameName());
            ivSecondGameLogo.setImageURI(Uri.parse(data.getGameList().get(1).getSmallLogoUrl()));
            if(data.getGameList().size() == 2) {
                rlTopThird.setVisibility(View.GONE);
                viewMaskTop3.setVisibility(View.GONE);
            } else {
                tvThirdGameName.setText(data.getGameList().get(2).getGameName());
                ivThirdGameLogo.setImageURI(Uri.parse(data.getGameList().get(2).getSmallLogoUrl()));
            }
        }
    }

   /**
    * With true, this hides all three rows and their masks. With false, it makes the rows for the
    * existing games visible at alpha 0, so startAnimator can fade them in. The masks stay
    * transparent until each row's fade ends. The branches match list sizes of 1, 2, and 3 or more.
    */
   private void hideTopThredd(boolean hide){
       if(hide){
           rlTopFirst.setVisibility(View.GONE);
           rlTopSecond.setVisibility(View.GONE);
           rlTopThird.setVisibility(View.GONE);
           viewMaskTop1.setVisibility(View.GONE);
           viewMaskTop2.setVisibility(View.GONE);
           viewMaskTop3.setVisibility(View.GONE);
       }else{
           // 添加 Top 3
           if (data.getGameList().size() >= 3) {
               rlTopFirst.setVisibility(View.VISIBLE);
               rlTopSecond.setVisibility(View.VISIBLE);
               rlTopThird.setVisibility(View.VISIBLE);

               rlTopFirst.setAlpha(0f);
               rlTopSecond.setAlpha(0f);
               rlTopThird.setAlpha(0f);

               viewMaskTop1.setVisibility(View.VISIBLE);
               viewMaskTop2.setVisibility(View.VISIBLE);
               viewMaskTop3.setVisibility(View.VISIBLE);

               viewMaskTop1.setAlpha(0f);
               viewMaskTop2.setAlpha(0f);
               viewMaskTop3.setAlpha(0f);

           } else if (data.getGameList().size() == 2) {
               rlTopFirst.setVisibility(View.VISIBLE);
               rlTopSecond.setVisibility(View.VISIBLE);
               rlTopFirst.setAlpha(0f);
               rlTopSecond.setAlpha(0f);

               viewMaskTop1.setVisibility(View.VISIBLE);
               viewMaskTop2.setVisibility(View.VISIBLE);

               viewMaskTop1.setAlpha(0f);
               viewMaskTop2.setAlpha(0f);

           } else if (data.getGameList().size() == 1) {
               rlTopFirst.setVisibility(View.VISIBLE);
               rlTopFirst.setAlpha(0f);

               viewMaskTop1.setVisibility(View.VISIBLE);

               viewMaskTop1.setAlpha(0f);
           }
       }

   }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    /**
     * Handles focus for rlGameItem and the three top rows. The first two branches give rlGameItem
     * its gained and lost looks. The middle block resets the tile once focus has left all four
     * views, and the last chain restyles whichever top row changed.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {



        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == rlGameItem.getId() && hasFocus) {
                // Rows are revealed at alpha 0 only when loadAnimator is false. Once the fade has
                // run for this visit, startAnimator skips it too, so returning from a top row to
                // the cover does not hide the rows again.
                if(!loadAnimator) {
                    hideTopThredd(false);
                }
                startAnimator();
                rl_pcintro.setVisibility(RelativeLayout.INVISIBLE);
                tvGameName.setVisibility(View.VISIBLE);
                tvAllGameName.setVisibility(View.VISIBLE);

                // Both analytics calls send the same event name on each focus gain of the cover.
                MobclickAgent.onEvent(getContext(),"sorting_select");
                Analysis.event("sorting_select");

            }else if (v.getId() == rlGameItem.getId() && !hasFocus) {
                // Losing focus to a top row also lands here, so the selected border ends and the
                // intro strip shows again while focus is still inside the tile. Only the
                // rlTopFirst branch below hides the strip again.
                rl_pcintro.setVisibility(RelativeLayout.VISIBLE);

                endAnimator();
            }


            // Runs for each event from any of the four views. It resets the tile only when none of
            // them reports focus at this moment. If another view of this tile already reports
            // focus, the block is skipped.
            if(!rlGameItem.isFocused() && !rlTopFirst.isFocused()
                    &&  !rlTopSecond.isFocused()
                    &&  !rlTopThird.isFocused()){
                hideTopThredd(true);
                endAnimator();
                rl_pcintro.setVisibility(RelativeLayout.VISIBLE);
                // The previous intro animation is cancelled before the current translationY is
                // read for the new keyframes.
                if (animatorSet != null) {
                    animatorSet.cancel();
                }

                // Alpha rises from 0 to 1 in uneven steps while translationY moves from 300 px
                // above its current value back to it in 100 px steps. Both run together for 400 ms
                // under a decelerate curve.
                ObjectAnimator rl_pcintroalpha = ObjectAnimator.ofFloat(rl_pcintro, "alpha", 0.0f, 0.2f, 0.4f,0.6f,1.0f);

                ObjectAnimator rl_pcintroanimator = ObjectAnimator.ofFloat(rl_pcintro, "translationY", rl_pcintro.getTranslationY()-300,rl_pcintro.getTranslationY()-200,rl_pcintro.getTranslationY()-100, rl_pcintro.getTranslationY());
                animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.playTogether(
                        rl_pcintroalpha, rl_pcintroanimator
                );

                animatorSet.setDuration(400).start();
                tvGameName.setVisibility(INVISIBLE);
                tvAllGameName.setVisibility(INVISIBLE);
                // Clearing loadAnimator lets the next focus on rlGameItem reveal the rows at alpha
                // 0 and replay the fade.
                loadAnimator = false;
                viewMaskTop1.setVisibility(GONE);
                viewMaskTop2.setVisibility(GONE);
                viewMaskTop3.setVisibility(GONE);
                viewBottomMask.setVisibility(INVISIBLE);
            }

            // 设置当前焦点位置
            if (hasFocus && childFocusPositionListener != null) {
                // Reports this tile, not the focused view, so the listener learns which tile holds
                // focus whenever any of its four views gains it.
                childFocusPositionListener.currentFocusChildItemPosition(SortingItemWidget.this);
            }

            // A focused row uses size 32, the brighter text color and a 0.6 mask. An unfocused row
            // returns to size 28, the other color and the 0.2 mask alpha that the fade end
            // listeners also set.
            if(v.getId() == rlTopFirst.getId()){
                if(hasFocus){
                    // Only the first row repeats the cover's gained look, hiding the intro strip
                    // that the cover's lost-focus branch made visible.
                    rl_pcintro.setVisibility(RelativeLayout.INVISIBLE);
                    rlGameItem.setVisibility(RelativeLayout.VISIBLE);
                    tvGameName.setVisibility(View.VISIBLE);
                    tvAllGameName.setVisibility(View.VISIBLE);
                    tvFirstGameName.setTextSize(XiaoYApplication.px2sp(32));
                    tvFirstGameName.setTextColor(Color.parseColor("#fcfcfc"));
                    viewMaskTop1.setAlpha(0.6f);
                }else{

                    tvFirstGameName.setTextSize(XiaoYApplication.px2sp(28));
                    tvFirstGameName.setTextColor(Color.parseColor("#bdbefb"));
                    viewMaskTop1.setAlpha(0.2f);
                }

            }else if(v.getId() == rlTopSecond.getId()){
                if(hasFocus){
                    tvSecondGameName.setTextSize(XiaoYApplication.px2sp(32));
                    tvSecondGameName.setTextColor(Color.parseColor("#fcfcfc"));
                    viewMaskTop2.setAlpha(0.6f);
                }else{
                    tvSecondGameName.setTextSize(XiaoYApplication.px2sp(28));
                    tvSecondGameName.setTextColor(Color.parseColor("#bdbefb"));
                    viewMaskTop2.setAlpha(0.2f);
                }
            }else if(v.getId() == rlTopThird.getId()){
                if(hasFocus){
                    tvThirdGameName.setTextSize(XiaoYApplication.px2sp(32));
                    tvThirdGameName.setTextColor(Color.parseColor("#fcfcfc"));
                    viewMaskTop3.setAlpha(0.6f);
                }else{
                    tvThirdGameName.setTextSize(XiaoYApplication.px2sp(28));
                    tvThirdGameName.setTextColor(Color.parseColor("#bdbefb"));
                    viewMaskTop3.setAlpha(0.2f);
                }
            }
        }
    };

    /**
     * Each click is logged first, then the id picks the target. The cover opens
     * SortingInnerActivity with the label id and name, and a top row opens DetailActivity with the
     * game id at its index.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getContext(),"sorting_click");
            Analysis.event("sorting_click");

            if (v.getId() == R.id.rlGameItem) {
                Intent mIntent = new Intent(getContext(), SortingInnerActivity.class);
                mIntent.putExtra("key", data.getLabelId());
                mIntent.putExtra("keyName", data.getLabelName());
                getContext().startActivity(mIntent);
            } else if (v.getId() == R.id.rlTopFirst) {
                // Indexes 0 to 2 match the rows. A row is made visible only for an index present
                // in the list, and GONE views do not receive clicks.
                Intent mIntent = new Intent(getContext(), DetailActivity.class);
                mIntent.putExtra("mGameId", data.getGameList().get(0).getGameId());
                getContext().startActivity(mIntent);
            } else if (v.getId() == R.id.rlTopSecond) {
                Intent mIntent = new Intent(getContext(), DetailActivity.class);
                mIntent.putExtra("mGameId", data.getGameList().get(1).getGameId());
                getContext().startActivity(mIntent);
            } else if (v.getId() == R.id.rlTopThird) {
                Intent mIntent = new Intent(getContext(), DetailActivity.class);
                mIntent.putExtra("mGameId", data.getGameList().get(2).getGameId());
                getContext().startActivity(mIntent);
            }
        }
    };
    /**
     * Slide-in of the intro strip started by the reset block; kept so the next reset can cancel
     * it.
     */
    AnimatorSet animatorSet = null;
    /**
     * Pending one-second glitter timer; hideShimmer unsubscribes it so that showShimmer then shows
     * nothing.
     */
    private Subscription subscribe;
    /**
     * Sequential row fade built by startAnimator; a running one is cancelled before a new one is
     * built.
     */
    AnimatorSet startAnimator = null;
    /**
     * True once the row fade has started for the current focus visit; only the reset block in the
     * focus listener clears it.
     */
    boolean loadAnimator = false;

    /**
     * Waits one second, then calls showShimmer on the main thread, so the glitter appears only if
     * the tile is still selected by then.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showShimmer();
                    }
                });
    }

    /**
     * Cancels the pending timer and tells the hosting MainActivity to hide its glitter; the cast
     * requires the tile's context to be a MainActivity.
     */
    private void hideShimmer() {
        synchronized (this) {
            if(subscribe!= null)
            subscribe.unsubscribe();
            ((MainActivity)getContext()).hideGlitter();
        }
    }

    private void showShimmer() {
        synchronized (this) {
            // Once hideShimmer has unsubscribed the timer, isUnsubscribed is true and nothing is
            // shown. Otherwise the glitter is placed over the cover container.
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((MainActivity)getContext()).showGlitter(rlThumbComtainer, null);
            }
        }
    }

    /**
     * Applies the selected look for rlGameItem. The fade runs only while loadAnimator is false,
     * but the border, masks and shimmer timer are applied on each call.
     */
    private void startAnimator() {

        if(!loadAnimator) {
            if (startAnimator != null) {
                startAnimator.cancel();
            }

            ObjectAnimator rlGameItemAnimator =  ObjectAnimator.ofFloat(rlGameItem, "alpha",  0.0f, 1.0f);
            ObjectAnimator rlTopFirstAnimator =  ObjectAnimator.ofFloat(rlTopFirst, "alpha",  0.0f, 1.0f);
            // When a row finishes fading in, its mask goes from 0 to the resting 0.2, so the masks
            // appear in the same order as their rows.
            rlTopFirstAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewMaskTop1.setAlpha(0.2f);
                }

            });

            ObjectAnimator rlTopSecondAnimator =  ObjectAnimator.ofFloat(rlTopSecond, "alpha",  0.0f, 1.0f);
            rlTopSecondAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewMaskTop2.setAlpha(0.2f);
                }
            });

            ObjectAnimator rlTopThirdAnimator =  ObjectAnimator.ofFloat(rlTopThird, "alpha",  0.0f, 1.0f);
            rlTopThirdAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewMaskTop3.setAlpha(0.2f);
                }
            });

            FadeUtil.fadeIn(rlGameItem, 400, 400);
            startAnimator = new AnimatorSet();
            startAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // setDuration on the set gives each child 100 ms, and they play in order: the cover,
            // then rows one to three. The whole reveal therefore takes 4 x 100 = 400 ms.
            startAnimator.playSequentially(
                    rlGameItemAnimator, rlTopFirstAnimator, rlTopSecondAnimator, rlTopThirdAnimator
            );

            startAnimator.setDuration(100).start();
            // loadAnimator is set as soon as the fade starts, not when it ends, so another focus
            // gain during the fade does not restart it.
            loadAnimator = true;

        }


        // The shimmer and selected border replace the unselected border; endAnimator reverses
        // these four changes and also cancels the glitter.
        simmerBorder.startShimmerAnimation();
        viewBorderSelect.setVisibility(View.VISIBLE);
        viewBorderUnselect.setVisibility(View.INVISIBLE);
        viewBottomMask.setVisibility(VISIBLE);

            // Masks are shown only for rows that exist, using the same size rules as bindData and
            // hideTopThredd. Their alpha is left to the fade listeners and the focus handler.
            if(data.getGameList().size() >= 3) {
                viewMaskTop1.setVisibility(View.VISIBLE);
                viewMaskTop2.setVisibility(View.VISIBLE);
                viewMaskTop3.setVisibility(View.VISIBLE);
            } else if(data.getGameList().size() == 2) {
                viewMaskTop1.setVisibility(View.VISIBLE);
                viewMaskTop2.setVisibility(View.VISIBLE);
            } else if(data.getGameList().size() == 1) {
                viewMaskTop1.setVisibility(View.VISIBLE);
            }

        // Each call schedules a new one-second glitter timer.
        prepare2ShowShimmer();

    }

    /**
     * Undoes the selected look without touching the top rows, which the reset block in the focus
     * listener hides separately.
     */
    private void endAnimator() {
        hideShimmer();
        viewBottomMask.setVisibility(INVISIBLE);
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(View.INVISIBLE);
        viewBorderUnselect.setVisibility(View.VISIBLE);
    }

}
