/*
 * Account-switch screen with two large image buttons side by side and two text buttons below them,
 * both hidden. onCreate builds the shared scale animation, binds the views and attaches focus
 * listeners that each receive this activity, then lays the views out. The listeners are built with
 * the activity whose scaleAnimation field has package access, and initAnimation runs first, so
 * that field is already set when they are attached.
 */
package com.lordalia.xiaoy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;

public class UseraccountInfActivity extends Activity implements View.OnClickListener {

    /**
     * A 1.2 factor grows a view by 20% in each direction.
     */
    public float scale = 1.2f;
    ImageButton userHeadButton;
    ImageButton rightImage;
    private TextView titleView;
    Animation scaleAnimation;
    /**
     * Duration in milliseconds.
     */
    private long animDuration = 70;
    Button changeKikButton;
    Button changeDefaultButton;
    protected void initAnimation(){
        // The pivot is 0.5 of the view's own size on both axes, so the view grows around its
        // center from 1.0 to scale.
        scaleAnimation =
                new ScaleAnimation(1.0f, scale, 1.0f, scale,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(animDuration);
        // With fill-after enabled, the view stays at the enlarged size when the animation ends
        // instead of snapping back.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useraccount_inf);
        // initAnimation runs before initViews, so the animation exists before any focus listener
        // is attached.
        initAnimation();
        initViews();
        layoutViews();

    }

    private void initViews(){
        userHeadButton = (ImageButton)findViewById(R.id.ibuserhead);
        rightImage = (ImageButton)findViewById(R.id.ivright);
        titleView = (TextView)findViewById(R.id.tvtitle);
        changeDefaultButton = (Button) findViewById(R.id.btnchangedefault);
        changeKikButton = (Button) findViewById(R.id.btnchangekik);

        userHeadButton.setOnFocusChangeListener(new UserHeadFocusListener(this));
        rightImage.setOnFocusChangeListener(new RightImageFocusListener(this));


    }
    @Override
    public void onClick(View view) {

    }

    private void layoutViews(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)userHeadButton.getLayoutParams();
        layoutParams.width = XYApp.scaleWidth(488);
        layoutParams.height = XYApp.scaleHeight(488);
        layoutParams.leftMargin = XYApp.scaleWidth(305);
        // Adds the raw screen height to a design value before scaling, using integer division. For
        // example, a screen height of 1080 gives scaleHeight(65 + 180) = scaleHeight(245).
        layoutParams.topMargin = XYApp.scaleHeight(65 + XYApp.getInstance().getScreenHeight() /6);
        userHeadButton.setLayoutParams(layoutParams);
        Bitmap bitmap = BitmapUtils.decodeScaledBitmap(getResources(), R.drawable.userhead, XYApp.scaleWidth(488), XYApp.scaleHeight(488));
        userHeadButton.setImageBitmap(bitmap);

        layoutParams = (RelativeLayout.LayoutParams)rightImage.getLayoutParams();
        layoutParams.width = XYApp.scaleWidth(488);
        layoutParams.height = XYApp.scaleHeight(488);
        // The left edges at 305 and 1128 leave a horizontal gap of 1128 − (305 + 488) = 335 design
        // units between the two images.
        layoutParams.leftMargin = XYApp.scaleWidth(1128);
        layoutParams.topMargin = XYApp.scaleHeight(65 + XYApp.getInstance().getScreenHeight() / 6);
        rightImage.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(188);
        layoutParams.topMargin = XYApp.scaleHeight(147);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(XYApp.scaleTextSize(36.0F));

        layoutParams = (RelativeLayout.LayoutParams)changeDefaultButton.getLayoutParams();
        layoutParams.width = XYApp.scaleWidth(488);
        layoutParams.height = XYApp.scaleHeight(72);
        layoutParams.leftMargin = XYApp.scaleWidth(305);
        // The button top is 100 + 488 + H/6, and the image above ends at 65 + H/6 + 488, so there
        // are 35 design units between them.
        layoutParams.topMargin =XYApp.scaleHeight(100 + 488+XYApp.getInstance().getScreenHeight()/6);
        changeDefaultButton.setLayoutParams(layoutParams);
        // Text set here replaces any text given in the layout XML.
        changeDefaultButton.setText("切换回默认账号");
        // While GONE, the button takes no space and cannot receive focus.
        changeDefaultButton.setVisibility(View.GONE);
        // Sets D-pad focus routing: right goes to the other button and up goes to the head image.
        // changeKikButton likewise sends up-focus to the right image.
        changeDefaultButton.setNextFocusRightId(R.id.btnchangekik);
        changeDefaultButton.setNextFocusUpId(R.id.ibuserhead);
        layoutParams = (RelativeLayout.LayoutParams)changeKikButton.getLayoutParams();
        layoutParams.width= XYApp.scaleWidth(488);
        layoutParams.height= XYApp.scaleHeight(72);
        layoutParams.leftMargin = XYApp.scaleWidth(1128);
        layoutParams.topMargin = XYApp.scaleHeight(100 + 488+ XYApp.getInstance().getScreenHeight()/6);
        changeKikButton.setLayoutParams(layoutParams);
        changeKikButton.setText("重新扫码登录");
        changeKikButton.setVisibility(View.GONE);
        changeKikButton.setNextFocusUpId(R.id.ivright);
    }
}
