/*
 * Account-information screen. It inflates its layout, fills a User with fixed sample values, then
 * positions, sizes and fills each view. Every margin, size and text size is a fixed design
 * coordinate passed through XYApp.scaleWidth, scaleHeight or scaleTextSize before it is applied.
 * The head image is decoded at the same scaled size as its button. The y-coin line is colored with
 * a span that depends on fixed character positions.
 */
package com.lordalia.xiaoy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.res.noproguard.User;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;

public class AccountInfActivity extends Activity implements View.OnClickListener {

    private TextView userIdView;//用户账号
    private TextView titleView;//账号信息的标题
    private User user;
    private ImageButton headImage;
    private TextView nickView;//用户昵称
    private TextView yMoneyView;//现有y币
    private TextView gainMoneyView;//获得y币
    private Button modifyHeadButton;
    private Button modifyNicknameButton;
    /**
     * Kept as a field, whereas the other views' parameters go through the local layoutParams.
     */
    private RelativeLayout.LayoutParams headLayoutParams;
    private Context context;

    /**
     * These are fixed sample values, not loaded data. They must be set before initViews reads the
     * nickname, user name and coin values, or user would still be null.
     */
    private void initUser() {
        user = new User();
        user.setUserNickname("张三");
        user.setUserName("user0001");
        user.setUseryb("88888");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_inf);
        initViews();
    }

    public void initViews() {
        context = this;
        gainMoneyView = (TextView) findViewById(R.id.gainymoneyinf);
        headImage = (ImageButton) findViewById(R.id.ivuserheadinf);
        modifyHeadButton = (Button) findViewById(R.id.btnmodifyheadinf);
        modifyNicknameButton = (Button) findViewById(R.id.btnmodifynicknameinf);
        userIdView = (TextView) findViewById(R.id.tvuseridinf);
        nickView = (TextView) findViewById(R.id.tvusernickinf);
        yMoneyView = (TextView) findViewById(R.id.ymoneyinf);
        titleView = (TextView) findViewById(R.id.tvtitle);

        // Must come before the setText calls below, because they read from user.
        initUser();

        // The cast requires each view's parent in activity_account_inf to be a RelativeLayout; any
        // other parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(188);
        layoutParams.topMargin = XYApp.scaleHeight(147);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(XYApp.scaleTextSize(36.0F));

        //设置头像
        headLayoutParams = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        headLayoutParams.width = XYApp.scaleWidth(488);
        headLayoutParams.height = XYApp.scaleHeight(488);
        headLayoutParams.leftMargin = XYApp.scaleWidth(428);
        headLayoutParams.topMargin = XYApp.scaleHeight(326);
        headImage.setLayoutParams(headLayoutParams);
        // Decoded at the same scaled 488×488 design size given to the button above, so the bitmap
        // is not larger than the area it is shown in.
        Bitmap bmap = BitmapUtils.decodeScaledBitmap(getResources(), R.drawable.userhead, XYApp.scaleWidth(488), XYApp.scaleHeight(488));
        headImage.setImageBitmap(bmap);

        //设置昵称
        layoutParams = (RelativeLayout.LayoutParams) nickView.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(1006);
        layoutParams.topMargin = XYApp.scaleHeight(398);
        nickView.setLayoutParams(layoutParams);
        nickView.setTextSize(XYApp.scaleTextSize(36.0F));
        // Appends to the text already in the layout, so that text acts as a label prefix. Running
        // initViews twice would append the nickname twice.
        nickView.setText(nickView.getText()+user.getUserNickname());

        //设置账号
        layoutParams = (RelativeLayout.LayoutParams) userIdView.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(1006);
        layoutParams.topMargin = XYApp.scaleHeight(460);
        userIdView.setLayoutParams(layoutParams);
        userIdView.setTextSize(XYApp.scaleTextSize(30.0F));
        userIdView.setText(userIdView.getText()+user.getUserName());

        //设置y币
        layoutParams = (RelativeLayout.LayoutParams) yMoneyView.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(1006);
        layoutParams.topMargin = XYApp.scaleHeight(516);
        yMoneyView.setLayoutParams(layoutParams);
        yMoneyView.setTextSize(XYApp.scaleTextSize(30.0F));
        // The label text is built in code rather than appended to the layout text, because the
        // span below needs known character positions.
        SpannableString spanString = new SpannableString("现有y币："+user.getUseryb());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#cd7400"));
        // The span covers indices 2 up to but not including 4 of "现有y币：88888", that is "y币". If
        // the prefix text changes, these indices must be updated with it.
        spanString.setSpan(span, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yMoneyView.setText(spanString);
        //设置赚币按钮
        layoutParams = (RelativeLayout.LayoutParams) gainMoneyView.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(1256);
        layoutParams.topMargin = XYApp.scaleHeight(516);
        gainMoneyView.setLayoutParams(layoutParams);
        gainMoneyView.setTextSize(XYApp.scaleTextSize(30.0F));
        // Uses the same color as the span on the y-coin line.
        gainMoneyView.setTextColor(Color.parseColor("#cd7400"));

        //设置头像按钮
        layoutParams = (RelativeLayout.LayoutParams) modifyHeadButton.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(1006);
        layoutParams.topMargin = XYApp.scaleHeight(572);
        modifyHeadButton.setLayoutParams(layoutParams);

        //设置昵称按钮
        layoutParams = (RelativeLayout.LayoutParams) modifyNicknameButton.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(1265);
        layoutParams.topMargin = XYApp.scaleHeight(572);
        modifyNicknameButton.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View view) {
    }
}
