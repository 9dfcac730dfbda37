/*
 * A focusable row showing one personal-info field, chosen by infoType. ButterKnife fills the
 * annotated views from the inflated mine_info_view layout. Focus changes show or hide both shimmer
 * borders and swap the button background. A click passes the infoType last given to bindInfo to
 * the item-click listener; until bindInfo runs, a click reports 0.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ui.viewbean.PersonalInfo;

public class MineInfoView extends LinearLayout {

    @BindView(R.id.mine_info_id)
    TextView mineInfoId;
    @BindView(R.id.mine_info_iv)
    ImageView mineInfoIv;
    @BindView(R.id.mine_info_bt)
    Button mineInfoBt;
    @BindView(R.id.btn_simmerBorder)
    BorderFrameLayout btnSimmerBorder;
    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.mine_info_ll)
    LinearLayout mineInfoLl;

    private OnFocusChangeListener focusChangeListener;
    private OnItemClickListener itemClickListener;
    private int infoType;
    private PersonalInfo personalInfo;

    public MineInfoView(Context context) {
        this(context, null);
    }

    public MineInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * Binding must follow inflation, because ButterKnife looks up the IDs inside the inflated
     * view. FOCUS_BEFORE_DESCENDANTS lets this container take focus itself, so its own
     * onFocusChanged drives the borders.
     */
    private void setupView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.mine_info_view, this, true);
        ButterKnife.bind(this, v);
        this.setClickable(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        this.setOnClickListener(view -> {
            onViewClick(view);
        });
    }

    /**
     * Clicks are dropped when no item-click listener has been set.
     */
    private void onViewClick(View view) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(infoType);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            simmerBorder.showBorder();
            btnSimmerBorder.showBorder();
            mineInfoBt.setBackgroundResource(R.drawable.download_focused);
        } else {
            simmerBorder.hideBorder();
            btnSimmerBorder.hideBorder();
            mineInfoBt.setBackgroundResource(R.drawable.download_normal);
        }

    }

    /**
     * 条目获取焦点监听
     */
    public interface OnFocusChangeListener {
    }

    public void setViewOnFocusChangeListener(OnFocusChangeListener onItemFocusChange) {
        this.focusChangeListener = onItemFocusChange;
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(int infoType);
    }

    public void setOnItemClickListener(OnItemClickListener mOnRecyclerViewItemClickListener) {
        this.itemClickListener = mOnRecyclerViewItemClickListener;
    }

    /**
     * Each infoType sets its own subset of views. 0 hides the button border and shows the ID text.
     * 1 shows the button border and the image row, loads the text as an image with a circle crop,
     * and hides the text. 2 shows the nickname, and 3 shows the verification state. Any other
     * value shows the button border and the text view but leaves the text unchanged. personalInfo
     * is read for types 0 to 3, so it must be non-null for them.
     */
    public void bindInfo(int infoType, PersonalInfo personalInfo) {
        this.infoType = infoType;
        this.personalInfo = personalInfo;
        if (infoType == 0) {
            btnSimmerBorder.setVisibility(INVISIBLE);
            mineInfoId.setText("ID:" + personalInfo.getText());
        } else {
            btnSimmerBorder.setVisibility(VISIBLE);
        }
        if (infoType == 1) {
            mineInfoLl.setVisibility(VISIBLE);
            Glide.with(getContext()).load(personalInfo.getText()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mineInfoIv);
            mineInfoId.setVisibility(INVISIBLE);
        } else {
            mineInfoLl.setVisibility(INVISIBLE);
            mineInfoId.setVisibility(VISIBLE);
        }
        if (infoType == 2) {
            mineInfoId.setText("昵称：" + personalInfo.getText());
        }

        if (infoType == 3) {
            // The button label changes only for verified info; the unverified branch leaves
            // whatever label the button already had.
            if (TextUtils.isEmpty(personalInfo.getText())) {
                mineInfoId.setText("实名认证：未认证");
            } else {
                mineInfoId.setText("实名认证：已认证");
                mineInfoBt.setText("已认证");
            }
        }
    }
}
