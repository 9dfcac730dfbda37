/*
 * Shows the games of one topic in a paged view over a background image. onCreate reads the topic
 * key and background URL from the intent and binds the pager. It then sends the game-list request
 * with the key as topicId, and the request's callback and listener receive the results. Last, it
 * starts the background download. onDestroy cancels a request that is still in flight.
 */
package com.lordalia.xiaoy.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.data.model.GameListCallback;
import com.lordalia.xiaoy.view.ViewPager;

/**
 * 专题游戏列表Activity
 * 
 */
public class TopicGamesActivity extends BaseActivity {
	ViewPager			gamesPager;
	ImageView			backgroundImage;
	String				topicKey;
	private String		backgroundUrl;
	ApiRequest			gameListRequest;
	int					currentPage;

	/**
	 * Created with the activity, before onCreate hands it to the request.
	 */
	GameListCallback	gameListCallback	= new TopicGameCallback(this);

	private void loadBackground() {
		if (!TextUtils.isEmpty(backgroundUrl)) {
			// Decodes at half the screen size, e.g. 960x540 on a 1920x1080 screen; RGB_565 uses 2
			// bytes per pixel, and the file is cached on disk.
			ImageSize targetSize = new ImageSize(XYApp.screenLongSide / 2, XYApp.screenShortSide / 2);
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().loadImage(backgroundUrl, targetSize, options, new TopicBackgroundLoadListener(this));
		}
	}

	private void readIntentExtras() {
		topicKey = getIntent().getStringExtra("key");
		backgroundUrl = getIntent().getStringExtra("topicBgUrl");
	}

	private void initViews() {
		// Views are bound only when a topic key came in; otherwise gamesPager and backgroundImage
		// stay null.
		if (topicKey != null) {
			backgroundImage = (ImageView) findViewById(R.id.iv_topics_games_background);
			gamesPager = (ViewPager) findViewById(R.id.vp_games);
			gamesPager.setPageMargin(XYApp.scaleWidth(28));
			gamesPager.setLeftOffset(1);
			gamesPager.setRightOffset(6);
			gamesPager.setOnPageChangeListener(new TopicPageChangeListener(this));
		}
	}

	private void requestGameList() {
		gameListRequest = new ApiRequest("http://api.example:8888/wellalix/specialTopicGroupAction_gameListSizeByTopicId");
		gameListRequest.addParam("topicId", topicKey);
		gameListRequest.setCallback(gameListCallback);
		gameListRequest.setListener(new TopicGameListListener(this));
		gameListRequest.send();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_games);
		// readIntentExtras must run first, because initViews, requestGameList and loadBackground
		// all read the fields it sets.
		readIntentExtras();
		initViews();
		requestGameList();
		loadBackground();
	}

	@Override
	protected void onDestroy() {
		// Null only if onCreate did not reach requestGameList.
		if (gameListRequest != null) {
			gameListRequest.cancel();
		}
		super.onDestroy();
	}
}
