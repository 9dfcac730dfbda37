/*
 * A focusable membership tile. At construction, and on each later bindVipState call, it reads the
 * account's VIP data: a member sees an expiry line and a renew label, anyone else an empty line
 * and an open label. Focus tilts or straightens the inner card. A click either asks the hosting
 * activity to show a login dialog or opens the VIP list. The login path casts the context to
 * Main2Activity, so the tile must live in that activity.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.ui.activity.VideoVipListActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.video.VideoVipData;

/**
 * 会员Item
 */
public class VipItem extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.vip_time_tv)
    TextView vipTimeTv;

    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.vip_text)
    TextView vipText;

    public VipItem(Context context) {
        this(context, null);
    }

    public VipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Turning off clipping lets the tilted card draw past the tile's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        View view = LayoutInflater.from(context).inflate(R.layout.vip_item_layout, this, false);
        // Binding before addView works because the lookups search inside view, the inflated root.
        ButterKnife.bind(this, view);
        addView(view);

        // Runs once here, so later account changes show only after bindVipState is called again.
        bindVipState();

        setOnClickListener(this);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            animateTilt();
            StatisticsUtils.onEvent(getContext(), "video_member_choice");
        } else {
            animateReset();
        }
    }

    private void animateReset() {

        // Puts the pivot at the card's top-right corner. getWidth is 0 before the first layout,
        // which would put the pivot at the left edge.
        rlVip.setPivotX(rlVip.getWidth());
        rlVip.setPivotY(0);
        // Starting a new rotation replaces any running one, so quick focus changes settle at the
        // last requested angle.
        rlVip.animate().rotation(0)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).start();
    }

    private void animateTilt() {
        rlVip.setPivotX(rlVip.getWidth());
        rlVip.setPivotY(0);

        // Rotates the card 3 degrees clockwise around its top-right corner over 300 ms,
        // accelerating.
        rlVip.animate().rotation(3)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).start();
    }

    public void bindVipState() {
        VideoVipData videoVipData = AccountManager.getInstance().getVideoVipData();
        if(videoVipData != null) {
            // Only flag 1 counts as a member. For example, flag 1 shows the end time after the
            // prefix along with the renew label, while 0 or any other value shows the open label.
            if (videoVipData.getVipFlag() == 1) {
                vipTimeTv.setText("观看有效期截止到" + videoVipData.getEndTime());
                vipText.setText("续费");
            } else {
                vipTimeTv.setText("");
                vipText.setText("开通");
            }
        }
        // Null data gets the same open state as a non-member.
        if (videoVipData == null){
            vipTimeTv.setText("");
            vipText.setText("开通");
        }

    }

    @Override
    public void onClick(View v) {
        // Without user data, the tile shows the login dialog and returns before opening the list
        // or logging the click.
        if (AccountManager.getInstance().getUserData() == null){
            ((Main2Activity)getContext()).showLoginDialog();
            return;
        }
        VideoVipListActivity.go(getContext(), "0", 2);
        StatisticsUtils.onEvent(getContext(), "video_member_click");
    }
}
