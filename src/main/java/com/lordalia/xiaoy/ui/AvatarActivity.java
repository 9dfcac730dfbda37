/*
 * Lets a user change their avatar. onCreate reads a user id from the launching intent, and only
 * when that id is non-empty does it build the label and the paged list, sized from the screen, and
 * then request the avatar list. The callback and listener objects are built with this activity and
 * handle the responses, focus and clicks. uploadAvatar sends the chosen image's file name together
 * with the user id as an uncached request.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.kit.toolbox.ExecutorParser;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.AvatarAdapter;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.res.noproguard.Avatar;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.ViewPager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AvatarActivity extends Activity {

	/**
	 * Set once in onCreate; it is sent as userName in both the list request and the upload
	 * request.
	 */
	private String userId;

	private TextView tvLabel;
	private float itemWidth = 0;
	ViewPager avatarPager;
	AvatarAdapter avatarAdapter;
	List<Avatar> avatars;
	ExecutorParser<Avatar> avatarParser = new ExecutorParser<Avatar>();

	/**
	 * 上传头像
	 * 
	 * @param avatarPath
	 */
	final void uploadAvatar(final String avatarPath) {
		AppLog.debug("avatarPath--->" + avatarPath);
		// Stays null when avatarPath is not a valid URL, and the emptiness check below then sends
		// no request. For example, a path ending in /img/a12.png gives the name a12.png.
		String avatarPicName = null;
		try {
			URL url = new URL(avatarPath);
			avatarPicName = new File(url.getFile()).getName();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(avatarPicName)) {
			StringModel request = new StringModel("http://games.example:8888/wellalix/usDeviceInfoAction_update");
			// With caching off, every upload reaches the server.
			request.setShouldCache(false);
			request.putParam("usHeadImg", avatarPicName);
			request.putParam("userName", userId);
			request.addCallback(new AvatarUploadCallback(this, request, avatarPath));
			request.addErrorListener(new AvatarUploadError(this));
			request.load();
		}

	}

	private void initData() {
		// The list must exist before initViews, because the adapter is handed this same list
		// object.
		avatars = new ArrayList<Avatar>();
		initViews();
		loadAvatars();
	}

	private void initViews() {
		tvLabel = (TextView) findViewById(R.id.tv_label);
		tvLabel.setText("更换头像");
		tvLabel.setTextSize(XYApp.scaleTextSize(45f));
		final android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) tvLabel.getLayoutParams();
		// For example, a long side of 1920 gives 1920 / 4.5 * 0.5 = 213.3, so the margin is 213.
		params.leftMargin = (int) (XYApp.screenLongSide / 4.5f * 0.5);
		tvLabel.setLayoutParams(params);

		avatarPager = (ViewPager) findViewById(R.id.vp_avatar);
		avatarPager.setPageMargin(XYApp.scaleWidth(30));

		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.border);
		// 控制padding距离
		final Rect mPadding = NinePatchChunk.deserialize(bmp.getNinePatchChunk()).padding;

		// 屏幕宽度可容纳的条目数
		itemWidth = XYApp.screenLongSide / (XYApp.screenShortSide * 0.3935185f);

		avatarPager.setLeftOffset(1);
		avatarPager.setRightOffset((int) itemWidth + 1);

		// Width and height use the same fraction of the short side, so each item is square.
		avatarAdapter = new AvatarAdapter(this, avatars, mPadding, (int) (XYApp.screenShortSide * 0.3935185f), (int) (0.3935185f * XYApp.screenShortSide),
				itemWidth, focusListener, clickListener);
		avatarPager.setAdapter(avatarAdapter);
	}

	public void loadAvatars() {
		StringModel request = new StringModel("http://games.example:8888/wellalix/usDeviceInfoAction_usHeadImgs");
		request.setShouldCache(false);
		request.putParam("userName", userId);
		request.addCallback(new AvatarListCallback(this, request));
		request.addErrorListener(new AvatarListError(this));
		request.load();
	}

	private View.OnFocusChangeListener focusListener = new AvatarFocusListener(this);

	private View.OnClickListener clickListener = new AvatarClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar);

		userId = getIntent().getStringExtra("userId");
		if (!TextUtils.isEmpty(userId)) {
			initData();
		}
	}
}
