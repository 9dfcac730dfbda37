/*
 * A focusable, clickable tile that shows one PersonalBtn as a label, an optional icon and an
 * optional subtitle, and restyles itself as its focus and press state change. The constructor
 * inflates the layout into the widget itself and binds the child views. After that, bind supplies
 * the data object. That same object is kept and handed back to the click and focus listeners, so
 * both report whichever PersonalBtn was bound last.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ui.viewbean.PersonalBtn;

public class PersonalBtnItemWidget extends RelativeLayout {

    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.btn_icon)
    ImageView btnIcon;
    @BindView(R.id.btn_name)
    TextView btnName;
    @BindView(R.id.btn_sub_title)
    TextView btnSubTitle;

    private OnFocusChangeListener focusChangeListener;
    private OnItemClickListener itemClickListener;
    private PersonalBtn btn;

    public PersonalBtnItemWidget(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_personal_btn, this);
        ButterKnife.bind(this, root);
        setFocusable(true);
        setClickable(true);
        // Clicks anywhere on the tile forward the bound item to the listener; a click before bind
        // passes null.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(btn);
                }
            }
        });
    }

    public void bind(PersonalBtn btn) {
        this.btn = btn;
        btnName.setText(btn.getLabel());
        // A type of 0 leaves the icon from the layout untouched; any other value is passed
        // directly as an image resource id.
        if (btn.getType() != 0) {
            btnIcon.setImageResource(btn.getType());
        }
        // The subtitle is hidden rather than left blank, so a null or empty route takes no space
        // in the tile.
        if (!TextUtils.isEmpty(btn.getRoute())) {
            btnSubTitle.setText(btn.getRoute());
            btnSubTitle.setVisibility(VISIBLE);
        } else {
            btnSubTitle.setVisibility(GONE);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            simmerBorder.showBorder();
            llContent.setBackgroundResource(R.drawable.download_focused);
        } else {
            llContent.setBackgroundResource(R.drawable.download_normal);
            simmerBorder.hideBorder();
        }
        // The label, subtitle and icon are marked selected while the tile has focus and cleared
        // when it loses focus.
        setSelectedBtn(gainFocus);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(gainFocus, direction, btn);
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);

        if (pressed) {
            setSelectedBtn(pressed);
            llContent.setBackgroundResource(R.drawable.download_presssed);
        } else if (hasFocus()) {
            llContent.setBackgroundResource(R.drawable.download_focused);
        } else {
            setSelectedBtn(pressed);
            llContent.setBackgroundResource(R.drawable.download_normal);
        }
    }

    private void setSelectedBtn(boolean pressed) {
        btnName.setSelected(pressed);
        btnSubTitle.setSelected(pressed);
        btnIcon.setSelected(pressed);
    }

    /**
     * This takes the nested three-argument interface, so it overloads View's own focus listener
     * setter rather than replacing it, and the View listener stays separate.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(boolean hasFocus, int direction, PersonalBtn btn);
    }

    public interface OnItemClickListener {
        void onItemClick(PersonalBtn btn);
    }
}
