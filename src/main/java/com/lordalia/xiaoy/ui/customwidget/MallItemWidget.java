/*
 * A focusable shop-item card that shows a poster and opens a goods detail screen when clicked.
 * bindData stores the item read by the click handler and loads its poster. Focus changes run
 * startAnimator or endAnimator, which swap the selected and unselected borders, run the border
 * shimmer, scale the card between 1.0 and 1.05, and show a glitter effect through MainActivity
 * after a one-second delay. The glitter calls cast the context to MainActivity, so this card must
 * be hosted by one.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.manage.GameHandleItem;
import com.xy51.libcommon.entity.manage.Poster;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.view.activity.GoodsDetailsActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 商城物品推荐组件
 */
public class MallItemWidget extends FrameLayout {
    private SimpleDraweeView iv_thumb;
    private View viewBorderSelect, viewBorderUnselect;
    private BorderFrameLayout simmerBorder;
    private RelativeLayout rlThumbComtainer;
    private ChildFocusPositionListener childFocusPositionListener;
    /**
     * The pending one-second glitter timer. startAnimator replaces it, and hideShimmer and
     * showShimmer read it.
     */
    private Subscription subscribe;
    /**
     * Three border paddings: mPaddings for the shimmer border, mPaddings2 for the unselected
     * projection, and mPaddings3 for the selected projection.
     */
    private Rect mPaddings,mPaddings2, mPaddings3;
    private int whiteBorder;
    int imageWidth, imageHeight;
    private Context context;
    /**
     * Null until bindData gets a non-null item. Until then a click does nothing.
     */
    GameHandleItem res;

    public MallItemWidget(Context context) {
        this(context, null);
    }

    public MallItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_gamehandle_item, this);
        initView();
        calcSize();
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        iv_thumb = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        setFocusable(true);
        setClickable(true);
        setOnClickListener(onClickListener);
    }

    /**
     * Every frame is aligned to the thumbnail container, which sits at mPaddings3 plus whiteBorder
     * from the top-left corner. Each other frame is shifted back by its own padding. For example,
     * with mPaddings3.left=20, whiteBorder=4 and mPaddings2.left=10, the container's left margin
     * is 24 and the unselected border's is 14, so that border's padding ends exactly at the
     * container's edge.
     */
    private void calcSize() {
        imageWidth = XiaoYApplication.int4scalX(460);
        imageHeight = XiaoYApplication.int4scalY(734);
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2=XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
            // The selected border is the outermost frame: image, then the white border, then the
            // selected projection padding, on both sides.
            viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
            viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        // The shimmer border surrounds the image only by mPaddings and has no white border.
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;
        rlThumbComtainerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlThumbComtainerLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;

        // Width is the selected border's width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thisWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only the width is fixed here, and the height wraps the content.
        setLayoutParams(params);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs a "mall_click" event to both analytics services, then passes the item's fields
            // as extras. The price is sent as a string made with String.valueOf.
            if (res != null) {
                MobclickAgent.onEvent(context, "mall_click");
                Analysis.event("mall_click");
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", res.getTitle());
                bundle.putString("subtitle", res.getSubtitle());
                bundle.putString("goodPrice", String.valueOf(res.getPrice()));
                bundle.putString("detail", res.getDetail());
                bundle.putSerializable("qrcodeImg", res.getQrcodeImg());
                bundle.putSerializable("shopImgs", (Serializable) res.getShopImgs());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        }
    };
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // On gaining focus the card logs a select event and reports itself to the position
        // listener before it animates. On losing focus it only runs the end animation.
        if (gainFocus) {
            MobclickAgent.onEvent(getContext(), "mall_select");
            Analysis.event("mall_select");
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(this);
            }
            startAnimator();
        } else {
            endAnimator();
        }
    }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    /**
     * Stores the item only when it is non-null, so a null item leaves the earlier one and its
     * poster in place. The poster loads at the thumbnail's scaled size.
     */
    public void bindData(GameHandleItem res) {
        if (res != null) {
            this.res=res;
            Poster url = res.getPoster();
            if (url.getPath() != null) {
                FrescoUtils.loadResizedUrl(url.getPath(), iv_thumb, imageWidth, imageHeight);
            }
        }
    }

    private void prepare2ShowShimmer() {
        // Emits once after one second, on the main thread, and then shows the glitter. Losing
        // focus earlier cancels it through hideShimmer.
        subscribe = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showShimmer();
            }
        });
    }

    /**
     * hide shimmer
     */
    private void hideShimmer() {
        // Cancelling the timer stops a glitter that is still pending. The glitter is then hidden
        // even if it was never shown.
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((MainActivity) getContext()).hideGlitter();
        }
    }

    /**
     * show shimmer
     */
    private void showShimmer() {
        synchronized (this) {
            // An unsubscribed timer means focus was lost, so the glitter is skipped then.
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                // 如果没有取消
                ((MainActivity) getContext()).showGlitter(rlThumbComtainer, null);
            }
        }
    }

    /**
     * Each animator set is built on first use and replayed after that, so the 300 ms duration is
     * set only once.
     */
    private AnimatorSet startAnimatorSet;
    private AnimatorSet endAnimatorSet;

    /**
     * 播放成选中状态的动画
     */
    private void startAnimator() {
        simmerBorder.startShimmerAnimation();
        viewBorderSelect.setVisibility(View.VISIBLE);
        viewBorderUnselect.setVisibility(View.INVISIBLE);
        prepare2ShowShimmer();
        // Cancelling the opposite set first stops two scale animations from fighting over scaleX
        // and scaleY.
        if (endAnimatorSet != null)
            endAnimatorSet.cancel();
        if (startAnimatorSet == null) {
            startAnimatorSet = new AnimatorSet();
            // Scales the card from 1.0 to 1.05 on both axes. At a width of 460 that is about 483,
            // growing into the room the selected border leaves.
            startAnimatorSet.playTogether(ObjectAnimator.ofFloat(MallItemWidget.this, "scaleX", 1.0f, 1.05F), ObjectAnimator.ofFloat(MallItemWidget.this, "scaleY", 1.0f, 1.05F));
            startAnimatorSet.setDuration(300).start();
        } else {
            startAnimatorSet.start();
        }
    }

    /**
     * 播放成非选中状态的动画
     */
    private void endAnimator() {
        hideShimmer();
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(View.INVISIBLE);
        viewBorderUnselect.setVisibility(View.VISIBLE);
        // Stops a grow animation still in progress before the shrink back from 1.05 to 1.0 starts.
        if (startAnimatorSet != null)
            startAnimatorSet.cancel();
        if (endAnimatorSet == null) {
            endAnimatorSet = new AnimatorSet();
            endAnimatorSet.playTogether(ObjectAnimator.ofFloat(MallItemWidget.this, "scaleX", 1.05F, 1.0f), ObjectAnimator.ofFloat(MallItemWidget.this, "scaleY", 1.05F, 1.0f));
            endAnimatorSet.setDuration(300).start();
        } else {
            endAnimatorSet.start();
        }
    }

}
