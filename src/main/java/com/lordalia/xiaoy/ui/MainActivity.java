/*
 * Hosts the main screen, where a bottom row of image tabs switches between five page fragments
 * stacked in one container by showing the chosen one and hiding and pausing the rest. onCreate
 * builds the layout and tabs, then starts a burst of server requests: app, emulator and plugin
 * update checks, the new-games count, splash pictures and the installed-package report, whose
 * results go to separate listener classes built with this activity. Tab switching is driven by
 * focus through onTabFocused and the shared focusedView field. A broadcast receiver and an install
 * callback are registered at creation and removed in onDestroy. Back must be pressed twice within
 * two seconds to leave.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.library.kit.toolbox.ExecutorParser;
import com.lordalia.lib.installer.InstallBean;
import com.lordalia.lib.installer.InstallManagerImpl;
import com.lordalia.lib.installer.callback.InstallCallback;
import com.lordalia.xiaoy.AppConfig;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.broadcast.BroadcastHelper;
import com.lordalia.xiaoy.data.channel.ChannelUtils;
import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.data.model.GameListCallback;
import com.lordalia.xiaoy.db.AppDatabase;
import com.lordalia.xiaoy.dialog.ConfirmDialog;
import com.lordalia.xiaoy.fragment.CategoryFragment;
import com.lordalia.xiaoy.fragment.ManageFragment;
import com.lordalia.xiaoy.fragment.MineFragment;
import com.lordalia.xiaoy.fragment.PageFragmentBase;
import com.lordalia.xiaoy.fragment.RecommendFragment;
import com.lordalia.xiaoy.fragment.TopicFragment;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.res.SystemInfo;
import com.lordalia.xiaoy.res.noproguard.RemoteApp;
import com.lordalia.xiaoy.res.noproguard.RemoteAppInfo;
import com.lordalia.xiaoy.res.noproguard.RemoteData;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.res.noproguard.User;
import com.lordalia.xiaoy.sdk.DownloadUtils;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.LogUtils;
import com.lordalia.xiaoy.utils.NetworkUtils;
import com.lordalia.xiaoy.utils.PackageUtils;
import com.lordalia.xiaoy.utils.PrefsHelper;
import com.lordalia.xiaoy.utils.StorageUtils;
import com.lordalia.xiaoy.utils.SystemInfoUtils;
import com.lordalia.xiaoy.utils.ToastUtils;
import com.lordalia.xiaoy.utils.VersionUtils;
import com.lordalia.xiaoy.view.NavigationLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {
	
	private PageFragmentBase mineFragment;//我的界面的fragment

	PageFragmentBase recommendFragment;//推荐界面的fragment

	private PageFragmentBase categoryFragment;//分类界面的fragment

	private PageFragmentBase topicFragment;//专题界面的fragment

	private PageFragmentBase manageFragment;//管理界面的fragment
	
	boolean hasLoadedNewGames;

	boolean hasShownUpdate;

	ConfirmDialog pageController;

	/** 主版本升级请求 */
	ApiRequest updateRequest;
	
	/** 安装器 */
	private InstallManagerImpl installManager;
	/** 升级信息 */
	UpdateInfo mainUpdateInfo;

	/**
	 * Counterparts of mainUpdateInfo, read by getSecondUpdateFileName and getThirdUpdateFileName;
	 * while null, those methods return null.
	 */
	UpdateInfo secondUpdateInfo;

	UpdateInfo thirdUpdateInfo;

	private String macAddress;
	private String deviceModel;
	private String channel;

	private RelativeLayout logoHolder;

	File cacheFile;

	/**
	 * Assigned in onCreate before initLayout, which reads the new-games timestamp from it.
	 */
	PrefsHelper prefs;

	ApiRequest flashPicRequest;

	/**
	 * The tab views are created in code by initTabs, not inflated; the ids set there are what
	 * switchTab and getFocusedId match on.
	 */
	public ImageView mineTab;

	public ImageView recommendTab;

	public ImageView categoryTab;

	public
	ImageView topicTab;
	public
	ImageView manageTab;

	public
	ImageView backgroundView;
	
	public ImageView yobsessedTab;
	
	public 	ImageView logoView;
	
	private  NavigationLayout navigationLayout;
	
	/**
	 * Last tab recorded by onTabFocused, compared by identity to tell a repeat focus from a move
	 * to another tab; preset to recommendTab in initTabs.
	 */
	ImageView focusedView = null;

	ApiRequest uploadPeriodRequest;

	ApiRequest uploadDataRequest;

	ApiRequest emulatorUpdateRequest;

	ApiRequest pluginUpdateRequest;

	/**
	 * Set in onCreate and, with closeTime from onDestroy, written to prefs as the span of this
	 * activity's life.
	 */
	private long openTime = 0;

	private long closeTime = 0;

	String pendingUrl = null;

	ExecutorParser<UpdateInfo> updateParser = new ExecutorParser<UpdateInfo>();

	ExecutorParser<RemoteData> remoteDataParser = new ExecutorParser<RemoteData>();

	private ExecutorParser<User> userParser = new ExecutorParser<User>();

	/** 退出提示间隔时间 */
	private int exitIntervalMs = 2000;

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so these helpers
	 * exist before any request or view uses them.
	 */
	final Handler handler = new MainHandler(this);

	final TagAliasCallback tagAliasCallback = new MainTagAliasCallback(this);

	/**
	 * Used only by checkMainUpdate; the emulator and plugin checks create a fresh error listener
	 * for each request.
	 */
	private com.android.volley.o volleyErrorListener = new MainUpdateErrorListener(this);

	private GameListCallback mainUpdateListener = new MainUpdateCallback(this);

	private GameListCallback pluginUpdateListener = new PluginUpdateCallback(this);

	private GameListCallback emulatorUpdateListener = new EmulatorUpdateCallback(this);

	View.OnClickListener clickListener = new TabClickListener(this);

	View.OnFocusChangeListener focusListener = new TabFocusListener(this);

	/**
	 * Every touch event is offered to each listener here before normal dispatch; this class only
	 * adds to the list and never removes from it.
	 */
	public ArrayList<TouchEventListener> listeners = new ArrayList<TouchEventListener>(
			10);

	/**
	 * Time of the last back press that showed the exit reminder; starting at 0 makes the first
	 * press always show it.
	 */
	private long lastBackTime = 0;

	InstallCallback<InstallBean> installCallback = new MainInstallCallback(this);

	/**
	 * Registered for six download and install actions in registerDownloadReceiver, and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new DownloadReceiver(this);

	private void showExitReminder() {
		ToastUtils.getInstance(this).show(R.string.reminder_exit, Toast.LENGTH_LONG);
	}

	/**
	 * Reads the int as four bytes, lowest byte first, matching the little-endian order of
	 * WifiInfo.getIpAddress: 0x0101A8C0 gives 192.168.1.1.
	 */
	public static String ipToString(int i) {
		return (i & 0xff) + "." + (i >> 8 & 0xff) + "." + (i >> 16 & 0xff)
				+ "." + (i >> 24 & 0xff);
	}

	/**
	 * Applies one tab selection in a single transaction. Every tab image is reset to normal except
	 * the chosen tab, which gets its focus image. The chosen fragment is resumed if already added,
	 * otherwise added to fl_main, and then shown; each other added fragment is paused and hidden
	 * before commit. onResume and onPause are called directly because hiding or showing a fragment
	 * does not pause or resume it. An id with no case, such as tab_yobsessed, changes nothing and
	 * commits nothing.
	 */
	private void switchTab(ImageView tab,
			FragmentTransaction transaction) {
		switch (tab.getId()) {
		case R.id.tab_my:

			mineTab.setImageResource(R.drawable.text_mine_focus);
			yobsessedTab.setImageResource(R.drawable.text_yobsessed_normal);
			recommendTab.setImageResource(R.drawable.text_recommed_normal);
			categoryTab.setImageResource(R.drawable.text_category_normal);
			topicTab.setImageResource(R.drawable.text_topic_normal);
			manageTab.setImageResource(R.drawable.text_manage_normal);

			if (mineFragment.isAdded()) {
				mineFragment.onResume();
			} else {
				transaction.add(R.id.fl_main, mineFragment);
			}
			transaction.show(mineFragment);

			// Unlike the other cases, this one also adds recommendFragment when it is missing, so
			// that page ends up attached and hidden behind the mine page.
			if (recommendFragment.isAdded()) {
				recommendFragment.onPause();
			} else {
				transaction.add(R.id.fl_main, recommendFragment);
			}
			transaction.hide(recommendFragment);

			if (categoryFragment.isAdded()) {
				categoryFragment.onPause();
			}
			transaction.hide(categoryFragment);

			if (topicFragment.isAdded()) {
				topicFragment.onPause();
			}
			transaction.hide(topicFragment);

			if (manageFragment.isAdded()) {
				manageFragment.onPause();
			}
			transaction.hide(manageFragment);
			
			transaction.commit();
			
			// The mine page supplies its own background. Its data loads only on the first visit
			// after onCreate, which resets XYApp.mineFirstShow to true.
			MineFragment mine = (MineFragment) mineFragment;
			setBackgroundImage(mine.getBackgroundResId());
			if(XYApp.mineFirstShow){
				mine.loadData();
				XYApp.mineFirstShow = false;
			}
			
			
			break;
		case R.id.tab_home:
			mineTab.setImageResource(R.drawable.text_mine_normal);
			topicTab.setImageResource(R.drawable.text_topic_normal);
			recommendTab.setImageResource(R.drawable.text_recommend_focus);
			categoryTab.setImageResource(R.drawable.text_category_normal);
			manageTab.setImageResource(R.drawable.text_manage_normal);
			yobsessedTab.setImageResource(R.drawable.text_yobsessed_normal);

			if (recommendFragment.isAdded()) {
				recommendFragment.onResume();
			} else {
				transaction.add(R.id.fl_main, recommendFragment);
			}
			transaction.show(recommendFragment);

			if (mineFragment.isAdded()) {
				mineFragment.onPause();
			}
			transaction.hide(mineFragment);

			if (categoryFragment.isAdded()) {
				categoryFragment.onPause();
			}
			transaction.hide(categoryFragment);

			if (topicFragment.isAdded()) {
				topicFragment.onPause();
			}
			transaction.hide(topicFragment);

			if (manageFragment.isAdded()) {
				manageFragment.onPause();
			}
			// Only the mine page uses backgroundView, so every other tab hides it.
			backgroundView.setVisibility(View.INVISIBLE);
			transaction.hide(manageFragment);

			transaction.commit();

			break;
		case R.id.tab_category:

			mineTab.setImageResource(R.drawable.text_mine_normal);
			topicTab.setImageResource(R.drawable.text_topic_normal);
			recommendTab.setImageResource(R.drawable.text_recommed_normal);
			categoryTab.setImageResource(R.drawable.text_category_focus);
			manageTab.setImageResource(R.drawable.text_manage_normal);
			yobsessedTab.setImageResource(R.drawable.text_yobsessed_normal);

			if (categoryFragment.isAdded()) {
				categoryFragment.onResume();
			} else {
				transaction.add(R.id.fl_main, categoryFragment);
			}
			transaction.show(categoryFragment);

			if (mineFragment.isAdded()) {
				mineFragment.onPause();
			}
			transaction.hide(mineFragment);

			if (recommendFragment.isAdded()) {
				recommendFragment.onPause();
			}
			transaction.hide(recommendFragment);

			if (topicFragment.isAdded()) {
				topicFragment.onPause();
			}
			transaction.hide(topicFragment);

			if (manageFragment.isAdded()) {
				manageFragment.onPause();
			}
			backgroundView.setVisibility(View.INVISIBLE);
			transaction.hide(manageFragment);

			transaction.commit();

			break;

		case R.id.tab_topic:

			mineTab.setImageResource(R.drawable.text_mine_normal);
			topicTab.setImageResource(R.drawable.text_topic_focus);
			recommendTab.setImageResource(R.drawable.text_recommed_normal);
			categoryTab.setImageResource(R.drawable.text_category_normal);
			manageTab.setImageResource(R.drawable.text_manage_normal);

			if (topicFragment.isAdded()) {
				topicFragment.onResume();
			} else {
				transaction.add(R.id.fl_main, topicFragment);
			}
			transaction.show(topicFragment);

			if (categoryFragment.isAdded()) {
				categoryFragment.onPause();
			}
			transaction.hide(categoryFragment);

			if (mineFragment.isAdded()) {
				mineFragment.onPause();
			}
			transaction.hide(mineFragment);

			if (recommendFragment.isAdded()) {
				recommendFragment.onPause();
			}
			transaction.hide(recommendFragment);

			if (manageFragment.isAdded()) {
				manageFragment.onPause();
			}
			backgroundView.setVisibility(View.INVISIBLE);
			transaction.hide(manageFragment);

			transaction.commit();

			break;
		case R.id.tab_myTask:

			mineTab.setImageResource(R.drawable.text_mine_normal);

			recommendTab.setImageResource(R.drawable.text_recommed_normal);
			topicTab.setImageResource(R.drawable.text_topic_normal);
			categoryTab.setImageResource(R.drawable.text_category_normal);
			manageTab.setImageResource(R.drawable.text_manage_focus);
			yobsessedTab.setImageResource(R.drawable.text_yobsessed_normal);

			if (manageFragment.isAdded()) {
				manageFragment.onResume();
			} else {
				transaction.add(R.id.fl_main, manageFragment);
			}
			transaction.show(manageFragment);

			if (mineFragment.isAdded()) {
				mineFragment.onPause();
			}
			transaction.hide(mineFragment);

			if (recommendFragment.isAdded()) {
				recommendFragment.onPause();
			}
			transaction.hide(recommendFragment);

			if (categoryFragment.isAdded()) {
				categoryFragment.onPause();
			}

			if (topicFragment.isAdded()) {
				topicFragment.onPause();
			}
			transaction.hide(topicFragment);

			backgroundView.setVisibility(View.INVISIBLE);
			transaction.hide(categoryFragment);

			transaction.commit();

			break;
		}
	}

	private void reserveHook() {

	}

	/**
	 * Sends the device's local package list to the server as URL-encoded JSON in the data
	 * parameter, and the listener is handed the request itself. Java always supports UTF-8, so the
	 * catch exists only to satisfy the checked exception.
	 */
	private void reportRemoteGames() {

		String jsonString = JSON.toJSONString(PackageUtils.getLocalPackages());
		LogUtils.d("checkRemoteGames--->" + jsonString);
		try {
			String encoded = URLEncoder.encode(jsonString, "UTF-8");

			ApiRequest packageMarkRequest = new ApiRequest(
					"http://api.games.example:8888/portal/packageMarkAction_mark");
			packageMarkRequest.addParam("data", encoded);
			packageMarkRequest.setListener(new PackageMarkListener(this, packageMarkRequest));
			packageMarkRequest.setErrorListener(new PackageMarkErrorListener(this));
			packageMarkRequest.send();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The receiver is registered through XYApp rather than on this activity, so it must be removed
	 * the same way, as onDestroy does.
	 */
	private void registerDownloadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("arcde_download_success");
		filter.addAction("fc_download_success");
		filter.addAction("perform_download_arcde");
		filter.addAction("perform_download_fc");
		filter.addAction("com.privarex.emulator.arcade_installed");
		filter.addAction("com.privarex.emulator.fc_installed");
		XYApp.getInstance().addReceiver(filter,
				networkReceiver);
	}

	/**
	 * Sends device and system information as unencoded JSON. When SystemInfoUtils returns null,
	 * the request is built but never sent.
	 */
	final void uploadStatistics() {
		uploadDataRequest = new ApiRequest(
				"http://api.games.example:8888/portal/statisticsAction_uploadData");
		uploadDataRequest.setListener(new UploadDataListener(this));

		uploadDataRequest.setErrorListener(new UploadDataErrorListener(this));

		SystemInfo appInfo = SystemInfoUtils.getSystemInfo(getApplicationContext());

		if (appInfo != null) {
			String jsonString = JSON.toJSONString(appInfo);
			LogUtils.d("jsonString---->" + jsonString);

			uploadDataRequest.addParam("data", jsonString);
			uploadDataRequest.send();
		}
	}

	/**
	 * Warns by toast when there is no network or no SD card, continuing either way. It then reads
	 * two online config values and lifts the update agent's Wi-Fi-only limit. The channel is
	 * fetched only when cp_auto_update is "1", so getChannel returns null otherwise. The blacklist
	 * arrives as a bracketed, comma-separated list: "[12,34]" loses its first and last characters
	 * and splits into "12" and "34". A value of two characters or fewer, such as "[]", yields no
	 * list, and the method returns.
	 */
	@SuppressLint("NewApi")
	private void checkAutoUpdate() {
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.getInstance(this)
					.show(R.string.no_network);
		}

		if (!StorageUtils.isSdcardAvailable()) {
			ToastUtils
					.getInstance(this)
					.show(R.string.no_sdcard, Toast.LENGTH_LONG);
		}

		String auto = MobclickAgent.getConfigParams(this, "cp_auto_update");
		String black = MobclickAgent.getConfigParams(this,
				"cp_no_auto_update_channel");
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		if ("1".equals(auto)) {
			channel = ChannelUtils.getChannel();
			String[] tmpBlacks = null;
			if (black.length() > 2) {
				tmpBlacks = black.substring(1, black.length() - 1)
						.split(",");
			}
			if (tmpBlacks != null) {
				for (String tmp : tmpBlacks) {
					// String.valueOf turns a null channel into "null" instead of throwing, so the
					// comparison stays safe to run.
					if (String.valueOf(channel).equals(tmp)) {
						return;
					}
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Needs setContentView and prefs to be set first. The tabs are built before the fragments
	 * exist, and only recommendFragment is added here; the others are attached on their first
	 * switchTab.
	 */
	private void initLayout() {
		backgroundView = (ImageView) findViewById(R.id.iv_background);
		backgroundView.setVisibility(View.INVISIBLE);

		navigationLayout = (NavigationLayout) findViewById(R.id.rl_control);

		long time = this.prefs.getLong(
				"PRE_KEY_LAST_LOAD_NEWGAMES_COUNT_TIME", 0L);

		initTabs();

		// A value of 0 means the count was never loaded. Otherwise both times are formatted as
		// yyyy-MM-dd in the default time zone and compared as strings: a value saved at 23:50 and
		// a check at 00:10 the next day differ, so the count reloads, while two checks on the same
		// date do not.
		if (time == 0L) {
			loadNewGamesCount();
		} else {
			// 判断是否是不同一天
			SimpleDateFormat formatter, formattercurrent;
			formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			formattercurrent = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			if (!formatter.format(new Date(time)).equals(
					formattercurrent.format(new Date()))) {// 不同一天下重新获取新游戏个数
				loadNewGamesCount();
			}
		}
		
		mineFragment = new MineFragment();
		recommendFragment = new RecommendFragment();
		categoryFragment = new CategoryFragment();
		topicFragment = new TopicFragment();
		manageFragment = new ManageFragment();

		// Only the recommend page is attached at start-up, matching recommendTab as the
		// preselected tab.
		FragmentTransaction transaction = beginFragmentTransaction();
		transaction.add(R.id.fl_main, recommendFragment);
		transaction.commit();
		
		// The callback is registered here and removed again in onDestroy.
		installManager =  InstallManagerImpl.getInstance(this.getApplicationContext());
		installManager.addCallback(installCallback);
	}
	
	private FragmentTransaction beginFragmentTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

	/**
	 * Creates the tabs in code and places each by its left margin. Recommend sits at
	 * screenLongSide/4 + scaleWidth(202), and category, topic and manage each sit one
	 * scaleWidth(162) further right, while mine and yobsessed sit one step left. With a long side
	 * of 1920 and scaleWidth(x) equal to x, mine lands at 520, recommend 682, category 844, topic
	 * 1006 and manage 1168. All tabs share a 97 by 50 scaled size, 5 scaled units above the
	 * bottom.
	 */
	@SuppressLint("NewApi")
	private void initTabs() {
		mineTab = new ImageView(this);
		recommendTab = new ImageView(this);
		categoryTab = new ImageView(this);
		manageTab = new ImageView(this);
		topicTab = new ImageView(this);
		yobsessedTab = new ImageView(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(XYApp.scaleWidth(97),
				XYApp.scaleHeight(50));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(XYApp.scaleWidth(97),
				XYApp.scaleHeight(50));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(XYApp.scaleWidth(97),
				XYApp.scaleHeight(50));
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(XYApp.scaleWidth(97),
				XYApp.scaleHeight(50));
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(XYApp.scaleWidth(97),
				XYApp.scaleHeight(50));
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(XYApp.scaleWidth(97),
				XYApp.scaleHeight(50));

		mineTab.setImageResource(R.drawable.text_mine_normal);
		mineTab.setId(R.id.tab_my);
		mineTab.setOnFocusChangeListener(focusListener);

		recommendTab.setImageResource(R.drawable.text_recommend_checked);
		// Presetting focusedView to recommendTab means the requestFocus at the end of this method,
		// if it reaches onTabFocused, takes the same-tab branch. That branch only swaps the image
		// and avoids switchTab, which needs the fragments initLayout has not created yet.
		focusedView = recommendTab;
		recommendTab.setId(R.id.tab_home);
		recommendTab.setFocusable(true);
		recommendTab.setOnFocusChangeListener(focusListener);

		yobsessedTab.setImageResource(R.drawable.text_yobsessed_normal);
		yobsessedTab.setId(R.id.tab_yobsessed);
		// Pointing left focus at itself keeps D-pad left from moving off this tab.
		yobsessedTab.setNextFocusLeftId(R.id.tab_yobsessed);
		yobsessedTab.setOnFocusChangeListener(focusListener);

		categoryTab.setImageResource(R.drawable.text_category_normal);
		categoryTab.setId(R.id.tab_category);
		categoryTab.setOnFocusChangeListener(focusListener);

		topicTab.setImageResource(R.drawable.text_topic_normal);
		topicTab.setId(R.id.tab_topic);
		topicTab.setOnFocusChangeListener(focusListener);

		manageTab.setImageResource(R.drawable.text_manage_normal);
		manageTab.setId(R.id.tab_myTask);
		manageTab.setOnFocusChangeListener(focusListener);

		params.leftMargin = XYApp.screenLongSide/4+XYApp.scaleWidth(202)-XYApp.scaleWidth(162);
		params.bottomMargin = XYApp.scaleWidth(5);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mineTab.setLayoutParams(params);

		params1.leftMargin = XYApp.screenLongSide/4+XYApp.scaleWidth(202);
		params1.bottomMargin = XYApp.scaleWidth(5);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		recommendTab.setLayoutParams(params1);
		
		params5.leftMargin = XYApp.screenLongSide/4-XYApp.scaleWidth(162)+XYApp.scaleWidth(202);
		params5.bottomMargin = XYApp.scaleWidth(5);
		params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		yobsessedTab.setLayoutParams(params5);

		params2.leftMargin = XYApp.screenLongSide/4+XYApp.scaleWidth(162)+XYApp.scaleWidth(202);
		params2.bottomMargin = XYApp.scaleWidth(5);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		categoryTab.setLayoutParams(params2);

		params3.leftMargin = XYApp.screenLongSide/4+XYApp.scaleWidth(162)*2+XYApp.scaleWidth(202);
		params3.bottomMargin = XYApp.scaleWidth(5);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		topicTab.setLayoutParams(params3);

		params4.leftMargin = XYApp.screenLongSide/4+XYApp.scaleWidth(162)*3+XYApp.scaleWidth(202);
		params4.bottomMargin = XYApp.scaleWidth(5);
		params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		manageTab.setLayoutParams(params4);
		
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(XYApp.scaleWidth(51),
				XYApp.scaleHeight(51));
		params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params6.bottomMargin = XYApp.scaleHeight(25);
		params6.leftMargin = XYApp.screenLongSide/4+XYApp.scaleWidth(87);
		
		// Adding order affects only drawing order; each tab's position comes from the margins set
		// above.
		navigationLayout.addView(mineTab);
		navigationLayout.addView(recommendTab);
		navigationLayout.addView(manageTab);
		navigationLayout.addView(categoryTab);
		navigationLayout.addView(topicTab);

		mineTab.setClickable(true);
		manageTab.setClickable(true);
		categoryTab.setClickable(true);
		recommendTab.setClickable(true);
		yobsessedTab.setClickable(true);
		topicTab.setClickable(true);
		
		mineTab.setOnClickListener(new MineTabClickListener(this));
		topicTab.setOnClickListener(new TopicTabClickListener(this));
		recommendTab.setOnClickListener(new RecommendTabClickListener(this));
		yobsessedTab.setOnClickListener(new YobsessedTabClickListener(this));
		categoryTab.setOnClickListener(new CategoryTabClickListener(this));
		manageTab.setOnClickListener(new ManageTabClickListener(this));

		initLogo();

		// 主动获取一次焦点
		recommendTab.requestFocus();
	}

	/**
	 * Edits the LayoutParams objects the logo views already hold. This takes effect because it
	 * runs inside onCreate, before the first layout pass. With a long side of 1920 and unscaled
	 * widths, the holder's left margin is 480 - 227 = 253.
	 */
	private void initLogo() {
		logoHolder = (RelativeLayout) navigationLayout
				.findViewById(R.id.rl_logo_holder);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoHolder.getLayoutParams();
		layoutParams.width = XYApp.scaleWidth(202);
		layoutParams.height = XYApp.scaleWidth(58);
		layoutParams.leftMargin = XYApp.screenLongSide/4-XYApp.scaleWidth(227);

		logoView = (ImageView) navigationLayout.findViewById(R.id.iv_logo);
		layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
		layoutParams.width = XYApp.scaleWidth(202);
		layoutParams.height = XYApp.scaleWidth(58);
	}

	/**
	 * Each call builds a fresh request, and its listener receives that request object.
	 */
	private void loadNewGamesCount() {
		ApiRequest newGameCountRequest = new ApiRequest(
				"http://api.games.example:8888/portal/gameAction_newShelvesGameListSize");

		newGameCountRequest.setListener(new NewGamesCountListener(this, newGameCountRequest));

		newGameCountRequest.setErrorListener(new NewGamesCountErrorListener(this));
		newGameCountRequest.send();
	}

	/**
	 * Sends the period upload without adding any parameters.
	 */
	final void uploadPeriod() {
		uploadPeriodRequest = new ApiRequest(
				"http://api.games.example:8888/portal/statisticsAction_uploadPeriod");
		uploadPeriodRequest.setListener(new UploadPeriodListener(this));

		uploadPeriodRequest.setErrorListener(new UploadPeriodErrorListener(this));

		uploadPeriodRequest.send();
	}

	private void updateFlashPics() {

		flashPicRequest = new ApiRequest(
				"http://api.games.example:8888/portal/flashPicAction_updatePic");

		flashPicRequest.setListener(new FlashPicListener(this));

		flashPicRequest.send();
	}

	/**
	 * Stores the Wi-Fi MAC and the device model in fields and logs them with the IP address.
	 * Build.MODEL is static, so the Build instance only serves as a qualifier.
	 */
	public void collectDeviceInfo(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		macAddress = info.getMacAddress();

		String ipAddress = ipToString(info.getIpAddress());

		Build build = new Build();
		deviceModel = build.MODEL;
		LogUtils.i("MAC地址为：" + macAddress);
		LogUtils.i("IP地址为：" + ipAddress);

		LogUtils.i("设备型号为：" + deviceModel);
	}

	/**
	 * Handles three cases. If no tab is recorded, the tab is recorded and nothing else happens. If
	 * focus returns to the recorded tab, only its focus image is set, and for mine MineFragment is
	 * also told it was reselected. If focus lands on a different tab, it is recorded and switchTab
	 * runs with a new transaction. For example, after start-up, moving focus to categoryTab
	 * switches pages, and moving back to recommendTab switches again.
	 */
	protected void onTabFocused(ImageView tab) {
		if (focusedView == null) {
			focusedView = tab;
		} else if (focusedView == tab) {
			if (tab == recommendTab) {
				recommendTab.setImageResource(R.drawable.text_recommend_focus);
			} else if (tab == categoryTab) {
				categoryTab.setImageResource(R.drawable.text_category_focus);

			} else if (tab == manageTab) {
				manageTab.setImageResource(R.drawable.text_manage_focus);
			} else if (tab == yobsessedTab) {
				yobsessedTab.setImageResource(R.drawable.text_yobsessed_focus);
			}else if (tab == mineTab) {
				mineTab.setImageResource(R.drawable.text_mine_focus);
				((MineFragment) mineFragment).onTabReselected();
			}else if(tab == topicTab){
				topicTab.setImageResource(R.drawable.text_topic_focus);
			}
		} else {
			focusedView = tab;

			switchTab(tab, beginFragmentTransaction());
		}
	}

	/**
	 * Inserts each server-listed package not yet in AppDatabase, matched by packageName. Null
	 * entries and empty package names are skipped, and packages already stored are only logged.
	 * The packageType string picks the row shape: "1" stores a full game row from the nested game
	 * detail, "2" stores a name, package and icon row, and "3" goes through insertApp. Any other
	 * type is ignored.
	 */
	protected void saveRemoteApps(RemoteData remoteData) {

		AppDatabase db = AppDatabase.getInstance(XYApp
				.getInstance());

		if (remoteData != null) {

			List<RemoteApp> remoteApps = remoteData.getItems();

			if (remoteApps != null) {
				for (RemoteApp remoteApp : remoteApps) {

					if (null != remoteApp
							&& !TextUtils.isEmpty(remoteApp.getPackageName())) {
						boolean isContained = db.contains("packageName",
								remoteApp.getPackageName());

						if (!isContained) {
							if ("1".equals(remoteApp.getPackageType())) {
								RemoteAppInfo remoteAppInfo = remoteApp
										.getGameDetail();
								
								ContentValues values = new ContentValues();
								values.put("gameId",
										remoteAppInfo.getId());
								values.put("name",
										remoteAppInfo.getName());
								// The English name falls back to name when the detail has none.
								values.put(
										"enName",
										TextUtils
												.isEmpty(remoteAppInfo
														.getEngName()) ? remoteAppInfo
												.getName() : remoteAppInfo
												.getEngName());
								values.put("componentId", 1501);
							
								// Game rows default to the GAME resource type, and a game type id
								// of "2" makes them YPK instead.
								long type = ResourceType.GAME.getCode();
								if(!TextUtils.isEmpty(remoteAppInfo.getGameTypeId()) && remoteAppInfo.getGameTypeId().equals("2"))
									type = ResourceType.YPK.getCode();
								
								values.put("resourceType",type);
								values.put("downloadUrl",
										remoteAppInfo.getDownloadUrl());
								values.put("iconUrl",
										remoteAppInfo.getSmallLogoUrl());
								values.put("iconUrlExtend",
										remoteAppInfo.getSmallLogoUrl());
								// path starts empty, and createDate is the insert time in
								// milliseconds.
								values.put("path", "");
								values.put("createDate",
										System.currentTimeMillis());
								values.put("fileSize",
										remoteAppInfo.getSizeLong());
								values.put("packageName",
										remoteAppInfo.getPackageName());
								values.put("versionCode",
										remoteAppInfo.getVersionCode());
								values.put("versionName",
										remoteAppInfo.getVersion());

								db.insert(null, values);
							} else if ("2".equals(remoteApp.getPackageType())) {
								ContentValues values = new ContentValues();
								values.put("name",
										remoteApp.getAppName());
								values.put("packageName",
										remoteApp.getPackageName());
								values.put("iconUrl",
										remoteApp.getIconUrl());
								db.insert(null, values);
							} else if ("3".equals(remoteApp.getPackageType())) {
								ContentValues values = new ContentValues();
								values.put("appName",
										remoteApp.getAppName());
								values.put("packageName",
										remoteApp.getPackageName());
								values.put("packageType",
										remoteApp.getPackageType());

								db.insertApp(values);
							}

						} else {
							LogUtils.d("remoteApp-->"
									+ remoteApp.getPackageName() + "---已经添加到数据库");
						}
					}
				}
			}
		}
	}

	public void addListener(TouchEventListener listener) {

		listeners.add(listener);
	}

	/**
	 * A value of -1 hides backgroundView and any other value shows it; the bitmap is then decoded
	 * with the screen's long and short sides as the target size. Does nothing until initLayout has
	 * found backgroundView.
	 */
	public void setBackgroundImage(int image) {
		if (backgroundView != null) {
			if (image == -1) {
				backgroundView.setVisibility(View.INVISIBLE);
			} else {
				backgroundView.setVisibility(View.VISIBLE);
			}
			backgroundView.setImageBitmap(BitmapUtils.decodeBitmap(
					getResources(), image, XYApp.screenLongSide, XYApp.screenShortSide));
		}
	}

	/**
	 * Gates the back key. Repeats and key-ups are consumed. A press more than exitIntervalMs after
	 * the last reminder shows the reminder again and is consumed. A press within the interval
	 * passes to super, which reaches onKeyDown and finishes. For example, presses 1500 ms apart
	 * exit, while presses 2500 ms apart show the reminder twice. Menu key-downs also go to
	 * BroadcastHelper and then on to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;

		if (event.getAction() == KeyEvent.ACTION_UP) {
			LogUtils.v("MainActivity dispatchKeyEvent---------KeyEvent.ACTION_UP");
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			LogUtils.v("MainActivity dispatchKeyEvent---------KeyEvent.ACTION_DOWN");
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				LogUtils.v("dispatchKeyEvent----KEYCODE_DPAD_LEFT");
			}

			if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				BroadcastHelper.handleMenuKey();//menu快捷键
				LogUtils.v("dispatchKeyEvent---KeyCode_Menu");
			}
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (event.getRepeatCount() > 0 || event.getAction() == KeyEvent.ACTION_UP)
				return ret;
			long current = System.currentTimeMillis();
			if (current - lastBackTime > exitIntervalMs) {
				lastBackTime = current;
				showExitReminder();
				return ret;
			}
			// 间隔内再次按下返回键时交给系统处理
		}
		ret = super.dispatchKeyEvent(event);
		return ret;
	}

	/**
	 * Every registered listener sees each event first, and its result is ignored. On a finger lift
	 * while the mine tab holds the focus record, MineFragment also receives the event. Normal
	 * dispatch always follows.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (TouchEventListener listener : listeners) {
			listener.onTouchEvent(ev);
		}

		if (ev.getAction() == MotionEvent.ACTION_UP
				&& getFocusedId() == R.id.tab_my) {
			((MineFragment) mineFragment).handleTouchUp(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	public String getChannel() {

		return channel;
	}

	/**
	 * The three update checks hit the same endpoint and differ only in appId and in which version
	 * code is sent as verInt; here that is appId 1 with this app's version code. Caching is off,
	 * so each check reaches the server.
	 */
	public void checkMainUpdate() {

		updateRequest = new ApiRequest(
				"https://api.games.example:8888/portal/appUpdateAction_appUpdateProm");
		updateRequest.setShouldCache(false);

		updateRequest.addParam("verInt",
				XYApp.getVersionCode() + "");
		updateRequest.addParam("appId", "1");

		updateRequest.setListener(mainUpdateListener);
		updateRequest.setErrorListener(volleyErrorListener);
		updateRequest.send();

	}

	/**
	 * Sends appId 4 with the emulator's version code, with a new error listener each call.
	 */
	public void checkEmulatorUpdate() {

		emulatorUpdateRequest = new ApiRequest(
				"https://api.games.example:8888/portal/appUpdateAction_appUpdateProm");
		emulatorUpdateRequest.setShouldCache(false);

		int versionCode = VersionUtils.getEmulatorVersionCode(getApplicationContext());

		emulatorUpdateRequest.addParam("verInt",
				versionCode + "");
		emulatorUpdateRequest.addParam("appId", "4");

		emulatorUpdateRequest.setListener(emulatorUpdateListener);
		emulatorUpdateRequest.setErrorListener(new EmulatorUpdateErrorListener(this));
		emulatorUpdateRequest.send();
	}

	/**
	 * Sends appId 5 with the plugin's version code, with a new error listener each call.
	 */
	public void checkPluginUpdate() {
		pluginUpdateRequest = new ApiRequest(
				"https://api.games.example:8888/portal/appUpdateAction_appUpdateProm");
		pluginUpdateRequest.setShouldCache(false);

		pluginUpdateRequest.addParam("verInt",
				VersionUtils.getPluginVersionCode(getApplicationContext()) + "");
		pluginUpdateRequest.addParam("appId", "5");

		pluginUpdateRequest.setListener(pluginUpdateListener);
		pluginUpdateRequest.setErrorListener(new PluginUpdateErrorListener(this));
		pluginUpdateRequest.send();
	}

	/**
	 * Decodes the stored update URL as UTF-8, parses it and returns the last path segment, so a
	 * decoded path of /dl/app-2.apk gives app-2.apk. getFile keeps any query, so /dl/a.apk?v=2
	 * yields a.apk?v=2. Returns null when no update info is stored, when the URL cannot be parsed,
	 * or when the path is empty.
	 */
	public String getMainUpdateFileName() {
		String fileName = null;
		if (mainUpdateInfo != null) {
			try {
				URL aURL = new URL(URLDecoder.decode(
						mainUpdateInfo.getUpdateUrl(), "UTF-8"));
				fileName = new File(aURL.getFile()).getName();
				if (!TextUtils.isEmpty(fileName)) {
					return fileName;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same steps as getMainUpdateFileName, applied to secondUpdateInfo.
	 */
	public String getSecondUpdateFileName() {
		String fileName = null;
		if (secondUpdateInfo != null) {
			try {
				URL aURL = new URL(URLDecoder.decode(
						secondUpdateInfo.getUpdateUrl(), "UTF-8"));
				fileName = new File(aURL.getFile()).getName();
				if (!TextUtils.isEmpty(fileName)) {
					return fileName;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same steps as getMainUpdateFileName, applied to thirdUpdateInfo.
	 */
	public String getThirdUpdateFileName() {
		String fileName = null;
		if (thirdUpdateInfo != null) {
			try {
				URL aURL = new URL(URLDecoder.decode(
						thirdUpdateInfo.getUpdateUrl(), "UTF-8"));
				fileName = new File(aURL.getFile()).getName();
				if (!TextUtils.isEmpty(fileName)) {
					return fileName;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Falls back to tab_home when no tab has been recorded.
	 */
	public int getFocusedId() {
		if (focusedView != null) {
			return focusedView.getId();
		}
		return R.id.tab_home;
	}

	public View getFocusedView() {
		return focusedView;
	}

	/**
	 * Order matters here. The pref flag is reset before super.onCreate. setContentView and prefs
	 * must come before initLayout, which finds views and reads prefs. mineFirstShow is reset so
	 * the mine page loads its data on its first visit in this instance. After layout, the update,
	 * config, flash-picture, package-report and app-list requests start, and StartupTask is posted
	 * to the application's handler to run later, not within this call.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		PrefsHelper.getInstance(this).put(AppConfig.IS_LOAD_VERSION, false);
		super.onCreate(savedInstanceState);
		registerDownloadReceiver();//注册广播接收器

		openTime = System.currentTimeMillis();

		XYApp.mineFirstShow = true;
		setContentView(R.layout.activity_main);
		prefs = PrefsHelper.getInstance(this);

		collectDeviceInfo(this);
		
		initLayout();

		checkMainUpdate();

		checkAutoUpdate();
		
		reserveHook();

		XYApp.getInstance().getHandler().post(new StartupTask(this));

		updateFlashPics();
		checkEmulatorUpdate();
		checkPluginUpdate();
		reportRemoteGames();

		DownloadUtils.getInstance(XYApp.getInstance()).requestAppList();

	}

	/**
	 * Stores the open and close times, then detaches the install callback and the receiver. Any
	 * exception there is swallowed, and super.onDestroy runs in finally regardless.
	 */
	@Override
	protected void onDestroy() {

		closeTime = System.currentTimeMillis();
		PrefsHelper.getInstance(
				getApplicationContext()).put("openTime", openTime);
		PrefsHelper.getInstance(
				getApplicationContext()).put("closeTime", closeTime);
		
		try {
			if(installManager != null){
				installManager.removeCallback(installCallback);
			}
			XYApp.getInstance().removeReceiver(
					networkReceiver);
		} catch (Exception e) {
		} finally {
			super.onDestroy();
		}
	}

	/**
	 * Back reaches this method only when dispatchKeyEvent passed the press on, that is, on a
	 * second press within the interval. finish is called before super handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Writes nothing and skips super, so no view or fragment state is saved into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Makes these tabs focusable on every start; recommendTab was already made focusable in
	 * initTabs.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		mineTab.setFocusable(true);
		categoryTab.setFocusable(true);
		topicTab.setFocusable(true);
		manageTab.setFocusable(true);

	}

}
