/*
 * A panel with a round portrait and three text views, set up once when it is inflated from XML.
 * initViews inflates the layout and looks up the views. It scales text sizes, margins, portrait
 * size and padding through XiaoYApplication helpers, and then sets a translucent dark background.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;

import java.io.File;

public class VideoOnlineWidget extends RelativeLayout {

    private SimpleDraweeView portraitView;
    private TextView nameView;
    private TextView peopleCountView;
    private TextView resourceView;

    /**
     * Only this two-argument constructor exists, so code cannot create the panel from a lone
     * Context.
     */
    public VideoOnlineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_video_online, this);
        nameView = (TextView) findViewById(R.id.tvName);
        peopleCountView = (TextView) findViewById(R.id.tvPeoples);
        resourceView = (TextView) findViewById(R.id.tvResource);
        portraitView = (SimpleDraweeView) findViewById(R.id.sdvPortrait);

        // The channel placeholder goes in before the image URI, so something is drawn until the
        // resource loads.
        FrescoUtils.setChannelPlaceholder(getContext(), portraitView);

        nameView.setTextSize(XiaoYApplication.px2sp(40.0F));

        // The cast requires peopleCountView's parent in widget_video_online to be a LinearLayout.
        // Margins set on these params take effect at the next layout pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) peopleCountView.getLayoutParams();
        layoutParams.setMargins(0, XiaoYApplication.int4scalY(16), 0, XiaoYApplication.int4scalY(16));
        peopleCountView.setTextSize(XiaoYApplication.px2sp(32.0F));
        resourceView.setTextSize(XiaoYApplication.px2sp(32.0F));

        // Both sides use the X scale, which keeps the portrait square so asCircle yields a true
        // circle.
        portraitView.getLayoutParams().width = XiaoYApplication.int4scalX(172);
        portraitView.getLayoutParams().height = XiaoYApplication.int4scalX(172);

        RoundingParams roundingParams = RoundingParams.asCircle();
        portraitView.getHierarchy().setRoundingParams(roundingParams);

        Uri uri = Uri.parse(new StringBuilder("res://")
                .append(getContext().getPackageName()).append(File.separator)
                .append("2131558518").toString());
        portraitView.setImageURI(uri);
        // Color.parseColor reads eight hex digits as alpha, then red, green and blue, so the
        // background is partly transparent.
        setBackgroundColor(Color.parseColor("#D0040C21"));
        setPadding(XiaoYApplication.int4scalX(144),XiaoYApplication.int4scalY(48),XiaoYApplication.int4scalX(144),XiaoYApplication.int4scalY(100));
    }
}
