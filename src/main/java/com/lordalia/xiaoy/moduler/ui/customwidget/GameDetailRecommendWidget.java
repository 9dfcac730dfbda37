/*
 * Shows one GameHandleItem as a focusable card and opens GoodsDetailsActivity with that item's
 * fields when clicked. The constructor inflates the layout, looks up the child views and then
 * sizes each one from fixed design-pixel values, scaled through XiaoYApplication. setItem fills in
 * the text and loads the images, and the click handler does nothing until it has run. On focus
 * changes the card swaps between its selected and unselected border views and shows or hides the
 * shimmer border. When it gains focus it also reports its index in its parent to an optional
 * FocusPositionListener.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.listener.FocusPositionListener;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.ui.activity.GoodsDetailsActivity;
import com.xy51.libcommon.entity.manage.GameHandleItem;
import com.xy51.libcommon.entity.manage.Poster;

import java.io.Serializable;

public class GameDetailRecommendWidget extends RelativeLayout {

    private BorderFrameLayout simmerBorder;

    private View viewBorderSelect;

    private View viewBorderUnselect;

    private RelativeLayout rlItemContainner;

    private SimpleDraweeView ivLeftHand;

    private SimpleDraweeView ivQrcode;

    private SimpleDraweeView ivHand;

    private LinearLayout llPrice;

    private TextView tvBuyNow;

    private TextView tvGoodsPrice;

    private LinearLayout llDes;

    private TextView llDes_name;

    private TextView llDes_model;

    private TextView llDes_describe;

    /**
     * Insets around the content for the shimmer focus border; mPaddings2 and mPaddings3 hold the
     * insets of the unselected and selected shadow views. All three are read from the application
     * once, in calcViewSize, and set how far each border reaches past the content.
     */
    private Rect mPaddings;

    private Rect mPaddings2;

    private Rect mPaddings3;

    /**
     * Content size in pixels, scaled from the 1728 x 318 design size; the border views and this
     * widget's own width are built outward from it.
     */
    private int itemWidth;

    private int itemHeight;

    private FocusPositionListener childFocusPositionListener;

    /**
     * Item from the last setItem call; it stays null until then, and the click listener checks for
     * that.
     */
    private GameHandleItem gameHandleItem;

    public GameDetailRecommendWidget(Context context) {
        this(context, null);
    }

    public GameDetailRecommendWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating comes first because initView looks the children up by id. calcViewSize comes after
     * initView because it edits those children's layout params.
     */
    public GameDetailRecommendWidget(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_game_detail_recomend, this);
        initView();
        calcViewSize();
        setClickable(true);
        setFocusable(true);
        // onClickListener is an instance field, so its initializer has already run before this
        // constructor body and it is non-null here.
        setOnClickListener(onClickListener);

    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlItemContainner = (RelativeLayout) findViewById(R.id.rlItemContainner);
        ivLeftHand = (SimpleDraweeView) findViewById(R.id.ivLeftHand);
        ivQrcode = (SimpleDraweeView) findViewById(R.id.ivQrcode);
        ivHand = (SimpleDraweeView) findViewById(R.id.ivHand);
        llPrice = (LinearLayout) findViewById(R.id.llPrice);
        tvBuyNow = (TextView) findViewById(R.id.tvBuyNow);
        tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
        llDes = (LinearLayout) findViewById(R.id.llDes);
        llDes_name = (TextView) findViewById(R.id.llDes_name);
        llDes_model = (TextView) findViewById(R.id.llDes_model);
        llDes_describe = (TextView) findViewById(R.id.llDes_describe);
    }

    /**
     * The selected border is the outermost box: content plus mPaddings3 plus whiteBorder on each
     * side. The content container is offset by mPaddings3.left + whiteBorder, and each other
     * border is offset by that same amount minus its own inset, so every frame stays centred on
     * the content.
     */
    private void calcViewSize() {
        itemWidth = XiaoYApplication.int4scalX(1728);
        itemHeight = XiaoYApplication.int4scalY(318);
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        viewBorderSelectLayoutParams.width = itemWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = itemHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;
        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = itemWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = itemHeight + mPaddings2.top + mPaddings2.bottom;
        // For example, with mPaddings3.left 20, whiteBorder 4 and mPaddings2.left 10, the content
        // starts at 24 and the unselected border at 14, reaching 10 past the content on the left.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;
        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = itemWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = itemHeight + mPaddings.top + mPaddings.bottom;
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;


        RelativeLayout.LayoutParams rlItemContainnerLayoutParams = (RelativeLayout.LayoutParams) rlItemContainner.getLayoutParams();
        rlItemContainnerLayoutParams.width = itemWidth;
        rlItemContainnerLayoutParams.height = itemHeight;
        rlItemContainnerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlItemContainnerLayoutParams.topMargin = mPaddings3.top + whiteBorder;
        int padding = XiaoYApplication.int4scalX(32);
        rlItemContainner.setPadding(padding,padding,padding,padding);

        RelativeLayout.LayoutParams ivLeftHandLayoutParams = (RelativeLayout.LayoutParams) ivLeftHand.getLayoutParams();
        ivLeftHandLayoutParams.width = XiaoYApplication.int4scalX(466);
        ivLeftHandLayoutParams.height = XiaoYApplication.int4scalY(252);
        ivLeftHandLayoutParams.leftMargin =  XiaoYApplication.int4scalX(12);

        RelativeLayout.LayoutParams ivQrcodeLayoutParams = (RelativeLayout.LayoutParams) ivQrcode.getLayoutParams();
        ivQrcodeLayoutParams.width = XiaoYApplication.int4scalX(212);
        ivQrcodeLayoutParams.height = XiaoYApplication.int4scalY(212);
        ivQrcodeLayoutParams.leftMargin =  XiaoYApplication.int4scalX(48);

        RelativeLayout.LayoutParams llPriceLayoutParams = (RelativeLayout.LayoutParams) llPrice.getLayoutParams();
        llPriceLayoutParams.width = XiaoYApplication.int4scalX(278);
        llPriceLayoutParams.leftMargin =  -XiaoYApplication.int4scalX(32)+XiaoYApplication.int4scalX(48);

        tvBuyNow.setTextSize(XiaoYApplication.px2sp(26.0F));
        tvGoodsPrice.setTextSize(XiaoYApplication.px2sp(26.0F));

        RelativeLayout.LayoutParams llDesLayoutParams = (RelativeLayout.LayoutParams) llDes.getLayoutParams();
        llDesLayoutParams.width = XiaoYApplication.int4scalX(383);
        llDesLayoutParams.leftMargin =  XiaoYApplication.int4scalX(48);
        llDesLayoutParams.rightMargin =  XiaoYApplication.int4scalX(48);

        llDes_name.setTextSize(XiaoYApplication.px2sp(32.0F));
        llDes_model.setTextSize(XiaoYApplication.px2sp(26.0F));
        LinearLayout.LayoutParams llDes_describeLayoutParams  = (LinearLayout.LayoutParams) llDes_describe.getLayoutParams();
        llDes_describeLayoutParams.topMargin = XiaoYApplication.int4scalY(20);
        llDes_describe.setTextSize(XiaoYApplication.px2sp(26.0F));
        llDes_describe.setLineSpacing(XiaoYApplication.int4scalY(10),1);


        RelativeLayout.LayoutParams ivHandLayoutParams = (RelativeLayout.LayoutParams) ivHand.getLayoutParams();
        ivHandLayoutParams.width = XiaoYApplication.int4scalX(446);
        ivHandLayoutParams.height = XiaoYApplication.int4scalY(282);
        ivHandLayoutParams.rightMargin =  XiaoYApplication.int4scalX(12);


        // The widget is as wide as the selected border. Its negative margins equal the selected
        // inset plus the white border on each side, so the content area sits where the widget
        // would sit without borders and the border spills into the surrounding space.
        int thisWidth = itemWidth + mPaddings3.left + mPaddings3.right + whiteBorder
                + whiteBorder;
        android.widget.RelativeLayout.LayoutParams params = new
                RelativeLayout.LayoutParams(thisWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = -(mPaddings3.left + whiteBorder);
        params.topMargin = -(mPaddings3.top + whiteBorder);
        params.rightMargin = -(mPaddings3.right + whiteBorder);
        params.bottomMargin = -(mPaddings3.bottom + whiteBorder);
        setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Expects the QR code and icon images to be present and getShopImgs() to hold at least one
     * entry, because get(0) is read without a check. Each image is decoded at a scaled target size
     * through FrescoUtils, and the price is shown as String.valueOf of the value.
     */
    public void setItem(GameHandleItem gameHandleItem){
        this.gameHandleItem = gameHandleItem;
        tvGoodsPrice.setText(String.valueOf(gameHandleItem.getPrice()));
        FrescoUtils.loadResizedUrl(gameHandleItem.getQrcodeImg().getPath(),ivQrcode, XiaoYApplication.int4scalX(210),XiaoYApplication.int4scalY(235));
        FrescoUtils.loadResizedUrl(gameHandleItem.getIconImg().getPath(),ivLeftHand, XiaoYApplication.int4scalX(466),XiaoYApplication.int4scalY(252));
        llDes_name.setText(gameHandleItem.getTitle());
        llDes_model.setText(gameHandleItem.getSubtitle());
        llDes_describe.setText(gameHandleItem.getDetail());
        FrescoUtils.loadResizedUrl(gameHandleItem.getShopImgs().get(0).getPath(),ivHand, XiaoYApplication.int4scalX(214),XiaoYApplication.int4scalY(214));
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (null != childFocusPositionListener){
                // The parent is cast to ViewGroup to find this card's index; the listener gets
                // that index together with this view.
                childFocusPositionListener.currentFocusChildItemPosition(this, true, ((ViewGroup) getParent()).indexOfChild(this));
            }
            startAnimator();
        }else{
            endAnimator();
        }
    }

    public void setChildFocusPositionListener(FocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }


    /**
     * Copies the item's fields into a Bundle so the detail screen gets plain values: strings for
     * the text and price, and Serializable objects for the images.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks do nothing until setItem() has run.
            if (null != gameHandleItem){

                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", gameHandleItem.getTitle());
                bundle.putString("subtitle", gameHandleItem.getSubtitle());
                bundle.putString("detail", gameHandleItem.getDetail());
                bundle.putString("goodPrice",String.valueOf(gameHandleItem.getPrice()));
                bundle.putSerializable("qrcodeImg",gameHandleItem.getQrcodeImg());
                // This cast needs getShopImgs() to return a list class that implements
                // Serializable, or it throws ClassCastException.
                bundle.putSerializable("shopImgs",(Serializable)gameHandleItem.getShopImgs());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        }
    };

    /**
     * Selected and unselected borders are toggled together so that only one is visible at a time.
     * INVISIBLE, not GONE, keeps both in layout so sizes and positions don't shift when focus
     * moves.
     */
    private void startAnimator() {
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
    }

    private void endAnimator() {
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);
    }

}
