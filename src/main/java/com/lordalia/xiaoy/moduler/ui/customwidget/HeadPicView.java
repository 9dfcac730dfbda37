/*
 * Shows one avatar as a focusable, clickable item. loadIcon stores a position and a UCIcon and has
 * Glide load the icon's URL, cropped to a circle, into the bound image. Focus changes swap the
 * inner layout's background between a circle highlight and transparent. A click hands the stored
 * position and icon to the item-click listener, so loadIcon should run before the item can be
 * clicked.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordalia.xiaoy.R;
import com.xy51.libcommon.entity.UCIcon;

public class HeadPicView extends LinearLayout {
    @BindView(R.id.head_pic)
    ImageView headPic;
    /**
     * Set only by loadIcon and passed back unchanged on click; before loadIcon runs they are 0 and
     * null.
     */
    private int position;
    private UCIcon icon;
    private FocusChangeListener focusChangeListener;
    private OnItemClickListener itemClickListener;
    @BindView(R.id.head_pic_ll)
    LinearLayout headPicLl;

    public interface OnItemClickListener {
        void onItemClick(int position, UCIcon ucIcon);
    }

    public interface FocusChangeListener {
    }

    public HeadPicView(Context context) {
        this(context, null);
    }

    public HeadPicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // With attachToRoot true, the layout's views become children of this view and the returned
        // root is this view, so binding against it finds head_pic and head_pic_ll.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_pic_view, this, true);
        ButterKnife.bind(this, view);

        // The outer view, not the inner image, takes focus and clicks, so onFocusChanged and the
        // click listener fire here.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        setOnClickListener(view2 -> onClick(view2));

    }


    private void onClick(View view) {
        itemClickListener.onItemClick(position, icon);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // The highlight goes on the inner layout, so the item's own background is left
            // unchanged.
            headPicLl.setBackgroundResource(R.drawable.head_item_circle_shape);
        } else {
            headPicLl.setBackgroundResource(R.color.transparent);
        }
    }

    public void setOnFocusChangeListener(FocusChangeListener onFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void loadIcon(int position, UCIcon ucIcon) {
        this.position = position;
        this.icon = ucIcon;
        // circleCropTransform crops the loaded bitmap to a circle before Glide puts it into
        // headPic.
        Glide.with(getContext()).load(ucIcon.getUrl())
                .apply(RequestOptions.circleCropTransform())
                .into(headPic);
    }
}
