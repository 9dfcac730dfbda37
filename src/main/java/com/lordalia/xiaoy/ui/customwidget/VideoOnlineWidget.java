/*
 * Shows a nickname, a circular portrait and a room head count on a tinted, padded panel.
 * initialize inflates the layout and scales text sizes, margins, portrait size and padding from
 * design pixels. It also shows a default portrait until bindData reads nickname, onlineCount and
 * portrait from a Bundle and fills the views.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;

import java.io.File;

public class VideoOnlineWidget extends RelativeLayout {
    private String nickname;
    private int onlineCount;
    private String portrait;

    private TextView tvName, tvPeoples, tvResource;
    private SimpleDraweeView sdvPortrait;

    public VideoOnlineWidget(Context context) {
        this(context, null);
    }

    public VideoOnlineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_video_online, this);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPeoples = (TextView) findViewById(R.id.tvPeoples);
        tvResource = (TextView) findViewById(R.id.tvResource);
        sdvPortrait = (SimpleDraweeView) findViewById(R.id.sdvPortrait);

        tvName.setTextSize(XiaoYApplication.px2sp(40));
        LinearLayout.LayoutParams tvPeoplesLayoutparams = (LinearLayout.LayoutParams) tvPeoples.getLayoutParams();
        tvPeoplesLayoutparams.setMargins(0,XiaoYApplication.int4scalY(16),0,XiaoYApplication.int4scalY(16));
        tvPeoples.setTextSize(XiaoYApplication.px2sp(32));
        tvResource.setTextSize(XiaoYApplication.px2sp(32));
        // Both sides use the X scale, so the portrait stays square and the circular rounding gives
        // a true circle.
        sdvPortrait.getLayoutParams().width = XiaoYApplication.int4scalX(172);
        sdvPortrait.getLayoutParams().height = XiaoYApplication.int4scalX(172);
        RoundingParams roundingParams = RoundingParams.asCircle();
        sdvPortrait.getHierarchy().setRoundingParams(roundingParams);

        // default portrait, referenced by its resource id
        Uri default_uri = Uri.parse("res://" + getContext().getPackageName() + File.separator + "2130903156");
        // This shows until bindData loads the real portrait.
        sdvPortrait.setImageURI(default_uri);
        setBackgroundColor(Color.parseColor("#D0040C21"));
        setPadding(XiaoYApplication.int4scalX(144), XiaoYApplication.int4scalY(48), XiaoYApplication.int4scalX(144), XiaoYApplication.int4scalY(100));
    }

    /**
     * A missing onlineCount key reads as 0, and a missing string key reads as null.
     */
    public void bindData(Bundle bundle) {
        nickname = bundle.getString("nickname");
        onlineCount = bundle.getInt("onlineCount");
        portrait = bundle.getString("portrait");
        tvName.setText(nickname);
        // For example, an onlineCount of 35 shows "房间人数：35人".
        tvPeoples.setText("房间人数：" + onlineCount + "人");
        // The portrait is decoded at the same scaled 172x172 as the view's size.
        FrescoUtils.loadResizedUrl(portrait,sdvPortrait,XiaoYApplication.int4scalX(172),XiaoYApplication.int4scalX(172));
    }
}
