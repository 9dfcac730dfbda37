/*
 * A fixed-size tab cell whose image swaps between a focused and a normal drawable. It doesn't
 * listen to focus itself, so the caller calls bindData first and then getFocuse or loseFocuse as
 * focus moves.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

public class LeftTabItem extends RelativeLayout{

    private Drawable focuseImage;
    private Drawable normalImage;


    private ImageView iv_tab;
    public LeftTabItem(Context context) {
        this(context,null);
    }

    public LeftTabItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LeftTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.left_tab_item,this);
        initView();
        // Pointing left focus at its own id keeps D-pad left from moving focus out of the tab.
        setNextFocusLeftId(getId());
        setFocusable(true);
        setClickable(true);
    }

    private void initView() {
        iv_tab = (ImageView) findViewById(R.id.iv_tab);
        RelativeLayout.LayoutParams iv_tab_lp  = (RelativeLayout.LayoutParams) iv_tab.getLayoutParams();
        iv_tab_lp.width = XiaoYApplication.int4scalX(194);
        iv_tab_lp.height = XiaoYApplication.int4scalY(148);
        iv_tab_lp.leftMargin = XiaoYApplication.int4scalX(96);
        // Replaces the layout params with a fixed scaled size of 290 x 162 design pixels.
        setLayoutParams(new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(290),XiaoYApplication.int4scalY(162)));
    }

    /**
     * Ignores the call unless both drawables are given, so a bound tab always has both states.
     * Before binding, getFocuse and loseFocuse do nothing.
     */
    public void bindData(Drawable focuseImage,Drawable normalImage){
        if (null == focuseImage || null == normalImage ){
            return;
        }
        this.focuseImage = focuseImage;
        this.normalImage = normalImage;
        iv_tab.setImageDrawable(normalImage);
    }

    public void getFocuse(){
        if (null != focuseImage){
            iv_tab.setImageDrawable(focuseImage);
        }
    }

    public void loseFocuse(){
        if (null != normalImage){
            iv_tab.setImageDrawable(normalImage);
        }
    }
}
