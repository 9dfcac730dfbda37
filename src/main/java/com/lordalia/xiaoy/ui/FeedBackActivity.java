/*
 * Shows a feedback screen with a text box, submit and clear buttons, and a QR code holding a
 * feedback page address tagged with device details. The device fields start from field
 * initializers. onCreate then refreshes version and channel, and showLoading replaces model,
 * vendor and OS text. After that, getTopActivityName sizes every view and encodes those fields
 * into the QR code. submitFeedback posts the same fields plus the typed text, so both paths report
 * whatever the fields hold when they run.
 */
package com.lordalia.xiaoy.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.SystemUtils;
import com.umeng.analytics.AnalyticsConfig;

public class FeedBackActivity extends BaseActivity {
	private Button submitButton;//提交反馈
	private Button cleanButton;//清空
	private RelativeLayout qrCodeLayout;//包含二维码
	private RelativeLayout feedbackLayout;//包含反馈框
	private ImageView qrCodeImage;//二维码
	private ImageView giftImage;//包含二维码的边框
	private ImageView backgroundImage;//反馈框背景
	private TextView tipText;//扫描说明
	private String appId = "1";
	private String versionName = XYApp.getVersionName();//版本
	private String channel = XYApp.getChannel();//渠道
	/**
	 * Starts as the bare API level, e.g. "19"; onCreate replaces it with the text from hideLoading
	 * before the QR code is built.
	 */
	private String osVersion = new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString();//Android版本
	/**
	 * Spaces become underscores and an empty name falls back to "test"; showLoading later
	 * overwrites this with Build.MODEL.
	 */
	private String model = TextUtils.isEmpty(SystemUtils.getDeviceName().replaceAll(" ", "_")) ? "test":SystemUtils.getDeviceName().replaceAll(" ", "_");
	private String vendor = Build.MANUFACTURER;//手机厂商
	private ApiRequest request;
	EditText feedbackEdit;//反馈内容
	
	/**
	 * Built at construction with this activity and attached to the buttons in getTopActivityName.
	 */
	private View.OnClickListener submitClickListener = new SubmitClickListener(this);
	private View.OnClickListener cleanClickListener = new CleanClickListener(this);
	
	/**
	 * Replaces the construction-time device values: model from Build.MODEL, vendor from
	 * Build.BRAND instead of the manufacturer, and OS text from hideLoading.
	 */
	private void showLoading() {
		model = Build.MODEL;// 手机型号
		vendor = Build.BRAND;// 手机品牌
		osVersion = hideLoading();
	}
	/**
	 * Maps the listed API levels to release names, e.g. 17 gives "Android 4.2"; any level not
	 * listed returns an empty string, so os is then reported empty.
	 */
	private String hideLoading() {
		String s = "";
		switch (Build.VERSION.SDK_INT) {
		case 3: // '\003'
		case 14: // '\016'
			s = "Android 4.0";
			break;
		case 15: // '\017'
			s = "Android 4.0.3";
			break;
		case 16: // '\020'
			s = "Android 4.1";
			break;
		case 17: // '\021'
			s = "Android 4.2";
			break;
		case 18: // '\022'
			s = "Android 4.3";
			break;
		case 19: // '\023'
			s = "Android 4.4";
			break;
		}
		return s;
	}
	/**
	 * Needs setContentView to have run, since every view comes from findViewById. Sizes are
	 * XYApp.scaleWidth of fixed numbers. The QR address reads model, vendor and osVersion as they
	 * stand at this call, so showLoading must run first.
	 */
	private void getTopActivityName() {
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_holder);
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
		layoutparams.width = XYApp.scaleWidth(942);
		// -2 is WRAP_CONTENT, so the holder's height follows its content.
		layoutparams.height = -2;
		layoutparams.leftMargin = XYApp.scaleWidth(100);
		layoutparams.topMargin = XYApp.scaleWidth(300);
		feedbackLayout.setLayoutParams(layoutparams);
		
		feedbackEdit = (EditText) findViewById(R.id.et_feedback);
		android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams) feedbackEdit.getLayoutParams();
		layoutparams1.width = XYApp.scaleWidth(942);
		layoutparams1.height = XYApp.scaleWidth(190);
		
		qrCodeLayout = (RelativeLayout) findViewById(R.id.rl_dimension);
		android.widget.RelativeLayout.LayoutParams layoutparams2 = (android.widget.RelativeLayout.LayoutParams) qrCodeLayout.getLayoutParams();
		layoutparams2.width = XYApp.scaleWidth(630);
		layoutparams2.height = XYApp.scaleWidth(995);
		layoutparams2.topMargin = XYApp.scaleWidth(72);
		layoutparams2.rightMargin = XYApp.scaleWidth(164);
		
		giftImage = (ImageView)findViewById(R.id.iv_gift);
		android.widget.RelativeLayout.LayoutParams layoutparams3 = (android.widget.RelativeLayout.LayoutParams) giftImage.getLayoutParams();
		layoutparams3.width = XYApp.scaleWidth(282);
		layoutparams3.height = XYApp.scaleWidth(422);
		layoutparams3.topMargin = XYApp.scaleWidth(18);
		giftImage.setImageBitmap(BitmapUtils.decodeBitmap(getResources(), R.drawable.gift, XYApp.scaleWidth(282), XYApp.scaleWidth(422)));
		
		qrCodeImage = (ImageView) findViewById(R.id.iv_dimension);
		android.widget.RelativeLayout.LayoutParams layoutparams4 = (android.widget.RelativeLayout.LayoutParams) qrCodeImage.getLayoutParams();
		layoutparams4.width = XYApp.scaleWidth(245);
		layoutparams4.height = XYApp.scaleWidth(245);
		// Aligns the code's bottom with the frame image's bottom, lifted 17 scaled units, so the
		// 245-unit code spans from 17 to 262 units above the bottom of the 422-unit frame.
		layoutparams4.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_gift);
		layoutparams4.bottomMargin = XYApp.scaleWidth(17);
		qrCodeImage.setLayoutParams(layoutparams4);
		
		tipText = (TextView) findViewById(R.id.tv_tip);
		android.widget.RelativeLayout.LayoutParams layoutparams5 = (android.widget.RelativeLayout.LayoutParams) tipText.getLayoutParams();
		layoutparams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutparams5.addRule(RelativeLayout.BELOW, R.id.iv_gift);
		layoutparams5.topMargin = XYApp.scaleWidth(18);
		tipText.setTextSize(XYApp.scaleTextSize(31.0F));
		tipText.setText("扫描二维码 轻松使用手机反馈");
		
		backgroundImage = (ImageView)findViewById(R.id.iv_bg);
		android.widget.RelativeLayout.LayoutParams layoutparams6 = (android.widget.RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
		layoutparams6.width = XYApp.scaleWidth(972);
		layoutparams6.height = XYApp.scaleWidth(971);
		layoutparams6.topMargin = XYApp.scaleWidth(87);
		layoutparams6.leftMargin = XYApp.scaleWidth(83);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		android.widget.RelativeLayout.LayoutParams layoutparams7 = (android.widget.RelativeLayout.LayoutParams) submitButton.getLayoutParams();
		layoutparams7.width = XYApp.scaleWidth(275);
		layoutparams7.height = XYApp.scaleWidth(90);
		layoutparams7.topMargin = XYApp.scaleWidth(16);
		submitButton.setTextSize(XYApp.scaleTextSize(29.0F));
		submitButton.setOnClickListener(submitClickListener);
		
		cleanButton = (Button) findViewById(R.id.btn_clean);
		android.widget.RelativeLayout.LayoutParams layoutparams8 = (android.widget.RelativeLayout.LayoutParams) cleanButton.getLayoutParams();
		layoutparams8.width = XYApp.scaleWidth(275);
		layoutparams8.topMargin = XYApp.scaleWidth(16);
		layoutparams8.height = XYApp.scaleWidth(90);
		cleanButton.setTextSize(XYApp.scaleTextSize(29.0F));
		cleanButton.setOnClickListener(cleanClickListener);
		
		backgroundImage.setImageBitmap(BitmapUtils.decodeBitmap(getResources(), R.drawable.feedback_bg, XYApp.scaleWidth(972), XYApp.scaleWidth(971)));
		try
        {
            String s;
            // Only the model is percent-encoded, e.g. "Mi Box" becomes "Mi%20Box"; the other
            // values are appended as they are.
            StringBuilder stringbuilder = new StringBuilder("http://www.gameservice.example:8888/wellalix/wap/feedback.html");
            stringbuilder.append("?appId=").append(appId);//反馈的appId
            stringbuilder.append("&ver=").append(versionName);//反馈软件版本
            stringbuilder.append("&channel=").append(channel);//反馈软件版本渠道
            stringbuilder.append("&os=").append(osVersion);//Android反馈软件版本
            stringbuilder.append("&md=").append(android.net.Uri.encode(model));//反馈手机型号
            stringbuilder.append("&vendor=").append(vendor);//反馈手机品牌
            s = stringbuilder.toString();
            // The logo is decoded at 25 scaled units and passed with the address and the 245-unit
            // size. If ZXing cannot encode, the catch below leaves the image unset and the rest of
            // the screen still shows.
            qrCodeImage.setImageBitmap(BitmapUtils.createQrCode(s, XYApp.scaleWidth(245), BitmapUtils.decodeBitmap(getResources(), R.drawable.xy_icon, XYApp.scaleWidth(25), XYApp.scaleWidth(25))));
        }
        catch (WriterException writerexception)
        {
            writerexception.printStackTrace();
        }
	}
	
	/**
	 * Sends the same device fields as the QR address plus the edit box text, unchecked, so empty
	 * text is still sent; contact is always "TV". The request is kept in a field and completes
	 * through the two listeners built with this activity.
	 */
	final void submitFeedback(){
		request = new ApiRequest("http://www.gameservice.example:8888/wellalix/feedBackAction_submit");
		request.addParam("appId", appId);
		request.addParam("ver", versionName);
		request.addParam("channel", channel);
		request.addParam("os", osVersion);
		request.addParam("md", model);
		request.addParam("vendor", vendor);
		request.addParam("content", feedbackEdit.getText().toString());
		request.addParam("contact", "TV");
		request.setSuccessListener(new SubmitSuccessListener(this));
		request.setErrorListener(new SubmitErrorListener(this));
		request.send();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		versionName = XYApp.getVersionName();
		// Takes the channel from the analytics config, replacing the XYApp value read at
		// construction.
		channel = AnalyticsConfig.getChannel(XYApp.getAppContext());
		// Must run before getTopActivityName, because its QR address captures model, vendor and
		// osVersion.
		showLoading();
		getTopActivityName();
	}
}
