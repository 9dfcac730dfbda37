/*
 * Drives a remote-control settings screen. One row shows the default storage path with its free
 * and total space, and three rows each hold an on/off switch stored as a boolean preference.
 * onCreate registers a device-mount receiver with XYApp, builds the focus animations, then binds
 * and sizes the views, and refreshSettings reloads every value from PrefsHelper on each onResume.
 * All four rows share one focus listener and one click listener, while dispatchKeyEvent steers
 * centre, left and right keys into the switch of the focused row. The receiver is removed again in
 * onDestroy.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.utils.PrefsHelper;
import com.lordalia.xiaoy.utils.SizeFormatter;
import com.lordalia.xiaoy.view.TVSwitch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用设置Activity
 * 
 */
public class SettingActivity extends Activity {
	protected TextView			titleLabel;
	protected TextView			defaultStorageLabel;
	protected TextView			defaultStorageDesc;
	protected TextView			storagePathText;
	protected TextView			storageSpaceText;

	protected TextView			autoPlayVideoLabel;
	protected TextView			autoPlayVideoDesc;
	protected TextView			autoInstallAppLabel;
	protected TextView			autoInstallAppDesc;
	protected TextView			autoDeleteGameLabel;
	protected TextView			autoDeleteGameDesc;
	TVSwitch					autoPlayVideoSwitch;
	TVSwitch					autoInstallAppSwitch;
	TVSwitch					autoDeleteGameSwitch;
	RelativeLayout				storageRow;
	RelativeLayout				autoPlayVideoRow;
	RelativeLayout				autoInstallAppRow;
	RelativeLayout				autoDeleteGameRow;
	/**
	 * Cached preference values; refreshSettings reads each one with a default of true.
	 */
	boolean						autoInstallEnabled;
	boolean						autoDeleteEnabled;
	boolean						autoPlayVideoEnabled;
	/**
	 * All four rows, filled in bindViews and walked by clearRowAnimations.
	 */
	private List<View>			focusableRows;
	/**
	 * The row that keeps its scale; clearRowAnimations skips it.
	 */
	View						focusedRow;
	Animation					scaleUpAnimation;
	Animation					scaleDownAnimation;
	/**
	 * Milliseconds for both scale animations.
	 */
	private long				animationDuration	= 70;
	/**
	 * Created with the activity, so it exists before onCreate registers it, and it is the same
	 * object onDestroy removes.
	 */
	private BroadcastReceiver	storageReceiver		= new StorageMountReceiver(this);
	private String				defaultLocation;

	/**
	 * Scale factor for a focused row: 1.05 makes a row 5% larger in each direction, about its
	 * centre.
	 */
	public float				focusScale			= 1.05f;

	final void refreshSettings() {
		// A null or empty stored location falls back to AppPaths.defaultStoragePath, which is then
		// written back so later reads find it.
		defaultLocation = PrefsHelper.getInstance(this).getString("default_location", null);
		if (TextUtils.isEmpty(defaultLocation)) {
			defaultLocation = AppPaths.defaultStoragePath;
			PrefsHelper.getInstance(this).putString("default_location", defaultLocation);
		}
		storagePathText.setText("" + defaultLocation);
		File curStorage = new File(defaultLocation);
		// Space is shown only for an existing, writable directory; anything else, such as a
		// removed drive, gets the unplugged message instead.
		if (curStorage.exists() && curStorage.isDirectory() && curStorage.canWrite()) {
			StatFs statfs = new StatFs(curStorage.getPath());
			// 获取SDCard上每个block的SIZE
			long nBlockSize = statfs.getBlockSize();
			// 获取可供程序使用的Block的数量
			long nAvailaBlock = statfs.getAvailableBlocks();
			// 获取SDCard上BLOCK总数
			long nBlocktotal = statfs.getBlockCount();
			// Block size and counts are held as long, so the products are long too; e.g. 4096-byte
			// blocks with 1,000,000 available give 4,096,000,000 bytes, beyond the int range.
			storageSpaceText.setText("(剩余" + SizeFormatter.formatSize(nBlockSize * nAvailaBlock) + ")共" + SizeFormatter.formatSize(nBlocktotal * nBlockSize));
		} else {
			storageSpaceText.setText("存储设备已拔出");
		}
		// A key that was never written reads as true, so each switch starts on.
		autoPlayVideoEnabled = PrefsHelper.getInstance(this).getBoolean("state_auto_play_video", true);
		autoDeleteEnabled = PrefsHelper.getInstance(this).getBoolean("state_auto_delete_game", true);
		autoInstallEnabled = PrefsHelper.getInstance(this).getBoolean("state_auto_install_app", true);
		// Each switch shows 开 when its flag is true and 关 otherwise, the same two texts bindViews
		// gives to setTexts.
		if (autoPlayVideoEnabled) {
			autoPlayVideoSwitch.setText("开");
		} else {
			autoPlayVideoSwitch.setText("关");
		}
		if (autoDeleteEnabled) {
			autoDeleteGameSwitch.setText("开");
		} else {
			autoDeleteGameSwitch.setText("关");
		}
		if (autoInstallEnabled) {
			autoInstallAppSwitch.setText("开");
		} else {
			autoInstallAppSwitch.setText("关");
		}
	}

	private void bindViews() {
		// A new list on each call; bindViews runs once, from onCreate.
		focusableRows = new ArrayList<View>();
		titleLabel = (TextView) findViewById(R.id.tv_label);
		defaultStorageLabel = (TextView) findViewById(R.id.tv_default_storage);
		defaultStorageDesc = (TextView) findViewById(R.id.tv_default_storage_desc);
		storagePathText = (TextView) findViewById(R.id.tv_storage);
		storageSpaceText = (TextView) findViewById(R.id.tv_storage_space);
		autoPlayVideoLabel = (TextView) findViewById(R.id.tv_auto_play_video);
		autoPlayVideoDesc = (TextView) findViewById(R.id.tv_auto_play_video_desc);
		autoPlayVideoSwitch = (TVSwitch) findViewById(R.id.tv_auto_play_video_state);
		autoInstallAppLabel = (TextView) findViewById(R.id.tv_auto_install_app);
		autoInstallAppDesc = (TextView) findViewById(R.id.tv_auto_install_app_desc);
		autoInstallAppSwitch = (TVSwitch) findViewById(R.id.tv_auto_install_app_state);
		autoDeleteGameLabel = (TextView) findViewById(R.id.tv_auto_delete_game);
		autoDeleteGameDesc = (TextView) findViewById(R.id.tv_auto_delete_game_desc);
		autoDeleteGameSwitch = (TVSwitch) findViewById(R.id.tv_auto_delete_game_state);
		storageRow = (RelativeLayout) findViewById(R.id.rl_choose_default_storage);
		autoPlayVideoRow = (RelativeLayout) findViewById(R.id.rl_auto_play_video);
		autoInstallAppRow = (RelativeLayout) findViewById(R.id.rl_auto_install_app);
		autoDeleteGameRow = (RelativeLayout) findViewById(R.id.rl_auto_delete_game);
		// Each LayoutParams is edited in place, which takes effect because this runs in onCreate
		// before the first layout pass. The casts require these views to sit in a RelativeLayout.
		// Every margin, padding and size goes through XYApp.scaleWidth, and every text size
		// through XYApp.scaleTextSize.
		RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) titleLabel.getLayoutParams();
		titleLp.topMargin = XYApp.scaleWidth(115);
		titleLp.leftMargin = XYApp.scaleWidth(182);
		titleLabel.setTextSize(XYApp.scaleTextSize(52));

		RelativeLayout.LayoutParams rowLp = (RelativeLayout.LayoutParams) storageRow.getLayoutParams();
		storageRow.setPadding(XYApp.scaleWidth(87), XYApp.scaleWidth(35), XYApp.scaleWidth(52), XYApp.scaleWidth(35));
		// The storage row gets the same padding and size as the three switch rows, but a top
		// margin of 53 instead of 17.
		rowLp.topMargin = XYApp.scaleWidth(53);
		rowLp.width = XYApp.scaleWidth(1563);
		rowLp.height = XYApp.scaleWidth(178);
		defaultStorageLabel.setTextSize(XYApp.scaleTextSize(45));
		defaultStorageDesc.setTextSize(XYApp.scaleTextSize(30));
		storagePathText.setTextSize(XYApp.scaleTextSize(45));
		storageSpaceText.setTextSize(XYApp.scaleTextSize(30));

		RelativeLayout.LayoutParams autoPlayVideoRlp = (RelativeLayout.LayoutParams) autoPlayVideoRow.getLayoutParams();
		autoPlayVideoRow.setPadding(XYApp.scaleWidth(87), XYApp.scaleWidth(35), XYApp.scaleWidth(52), XYApp.scaleWidth(35));
		autoPlayVideoRlp.topMargin = XYApp.scaleWidth(17);
		autoPlayVideoRlp.width = XYApp.scaleWidth(1563);
		autoPlayVideoRlp.height = XYApp.scaleWidth(178);
		autoPlayVideoLabel.setTextSize(XYApp.scaleTextSize(45));
		autoPlayVideoDesc.setTextSize(XYApp.scaleTextSize(30));
		autoPlayVideoSwitch.setTextSize(XYApp.scaleTextSize(40));
		// The two texts the switch can show; refreshSettings later sets one of them as the current
		// text.
		autoPlayVideoSwitch.setTexts("开", "关");
		RelativeLayout.LayoutParams autoPlayVideoSwitchLp = (RelativeLayout.LayoutParams) autoPlayVideoSwitch.getLayoutParams();
		autoPlayVideoSwitchLp.width = XYApp.scaleWidth(200);
		autoPlayVideoSwitchLp.height = XYApp.scaleWidth(58);

		autoPlayVideoSwitch.setOnSelectListener(new AutoPlayVideoSelectListener(this));

		RelativeLayout.LayoutParams autoInstallAppRlp = (RelativeLayout.LayoutParams) autoInstallAppRow.getLayoutParams();
		autoInstallAppRow.setPadding(XYApp.scaleWidth(87), XYApp.scaleWidth(35), XYApp.scaleWidth(52), XYApp.scaleWidth(35));
		autoInstallAppRlp.topMargin = XYApp.scaleWidth(17);
		autoInstallAppRlp.width = XYApp.scaleWidth(1563);
		autoInstallAppRlp.height = XYApp.scaleWidth(178);
		autoInstallAppLabel.setTextSize(XYApp.scaleTextSize(45));
		autoInstallAppDesc.setTextSize(XYApp.scaleTextSize(30));
		autoInstallAppSwitch.setTextSize(XYApp.scaleTextSize(40));
		RelativeLayout.LayoutParams autoInstallAppSwitchLp = (RelativeLayout.LayoutParams) autoInstallAppSwitch.getLayoutParams();
		autoInstallAppSwitchLp.width = XYApp.scaleWidth(200);
		autoInstallAppSwitchLp.height = XYApp.scaleWidth(58);
		autoInstallAppSwitch.setTexts("开", "关");
		autoInstallAppSwitch.setOnSelectListener(new AutoInstallAppSelectListener(this));

		RelativeLayout.LayoutParams autoDeleteGameRlp = (RelativeLayout.LayoutParams) autoDeleteGameRow.getLayoutParams();
		autoDeleteGameRow.setPadding(XYApp.scaleWidth(87), XYApp.scaleWidth(35), XYApp.scaleWidth(52), XYApp.scaleWidth(35));
		autoDeleteGameRlp.topMargin = XYApp.scaleWidth(17);
		autoDeleteGameRlp.width = XYApp.scaleWidth(1563);
		autoDeleteGameRlp.height = XYApp.scaleWidth(178);
		autoDeleteGameLabel.setTextSize(XYApp.scaleTextSize(45));
		autoDeleteGameDesc.setTextSize(XYApp.scaleTextSize(30));
		autoDeleteGameSwitch.setTextSize(XYApp.scaleTextSize(40));
		RelativeLayout.LayoutParams autoDeleteGameSwitchLp = (RelativeLayout.LayoutParams) autoDeleteGameSwitch.getLayoutParams();
		autoDeleteGameSwitchLp.width = XYApp.scaleWidth(200);
		autoDeleteGameSwitchLp.height = XYApp.scaleWidth(58);
		autoDeleteGameSwitch.setTexts("开", "关");
		autoDeleteGameSwitch.setOnSelectListener(new AutoDeleteGameSelectListener(this));

		// Rows, not switches, take focus, so key events reach a switch only through
		// dispatchKeyEvent.
		storageRow.setFocusable(true);
		autoDeleteGameRow.setFocusable(true);
		autoInstallAppRow.setFocusable(true);
		autoPlayVideoRow.setFocusable(true);
		storageRow.setOnFocusChangeListener(focusChangeListener);
		autoDeleteGameRow.setOnFocusChangeListener(focusChangeListener);
		autoInstallAppRow.setOnFocusChangeListener(focusChangeListener);
		autoPlayVideoRow.setOnFocusChangeListener(focusChangeListener);
		// List order is storage, delete, install, video; clearRowAnimations visits every entry, so
		// the order does not change its result.
		focusableRows.add(storageRow);
		focusableRows.add(autoDeleteGameRow);
		focusableRows.add(autoInstallAppRow);
		focusableRows.add(autoPlayVideoRow);

		// The shared listeners receive the clicked or focused row as their View argument.
		storageRow.setClickable(true);
		autoDeleteGameRow.setClickable(true);
		autoInstallAppRow.setClickable(true);
		autoPlayVideoRow.setClickable(true);
		storageRow.setOnClickListener(clickListener);
		autoDeleteGameRow.setOnClickListener(clickListener);
		autoInstallAppRow.setOnClickListener(clickListener);
		autoPlayVideoRow.setOnClickListener(clickListener);
	}

	/**
	 * Stops the scale animation on every row except focusedRow, and on all rows when focusedRow is
	 * null. Clearing drops the fillAfter scale, so those rows return to normal size.
	 */
	final void clearRowAnimations() {
		for (int i = 0; i < focusableRows.size(); i++) {
			View row = focusableRows.get(i);
			if (row != focusedRow) {
				row.clearAnimation();
			}
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so both listeners exist when
	 * bindViews attaches them even though they are declared below the methods.
	 */
	private View.OnFocusChangeListener	focusChangeListener	= new RowFocusChangeListener(this);
	private View.OnClickListener		clickListener		= new RowClickListener(this);

	protected void initAnimations() {
		// Scales about the view's centre (pivot 0.5 of its own size) from 1.0 to focusScale, and
		// scaleDownAnimation does the reverse. fillAfter keeps the end scale after the 70 ms run,
		// so a row stays enlarged until another animation or clearAnimation replaces it.
		scaleUpAnimation = new ScaleAnimation(1.0f, focusScale, 1.0f, focusScale, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
		scaleUpAnimation.setDuration(animationDuration);
		scaleUpAnimation.setFillAfter(true);
		scaleUpAnimation.setFillEnabled(true);
		scaleDownAnimation = new ScaleAnimation(focusScale, 1.0f, focusScale, 1.0f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
		scaleDownAnimation.setDuration(animationDuration);
		scaleDownAnimation.setFillAfter(true);
		scaleDownAnimation.setFillEnabled(true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		// When a switch row has focus, centre, left and right keys go to that row's switch instead
		// of normal dispatch, on both key down and key up. The parent is invalidated so its area
		// is redrawn. Up, down and every other key take the super path, which moves focus between
		// rows.
		if (autoPlayVideoRow.isFocused() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			handled = autoPlayVideoSwitch.dispatchKeyEvent(event);
			((View) autoPlayVideoRow.getParent()).invalidate();
		} else if (autoInstallAppRow.isFocused() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			handled = autoInstallAppSwitch.dispatchKeyEvent(event);
			((View) autoInstallAppRow.getParent()).invalidate();
		} else if (autoDeleteGameRow.isFocused() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			handled = autoDeleteGameSwitch.dispatchKeyEvent(event);
			((View) autoDeleteGameRow.getParent()).invalidate();
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_older);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_DEVICE_MOUNTED");
		// Registered through XYApp rather than the activity; onDestroy removes this same instance.
		XYApp.getInstance().addReceiver(filter, storageReceiver);
		// initAnimations runs before bindViews, so both animations exist once the rows become
		// focusable.
		initAnimations();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// A failure to remove the receiver is only printed, so super.onDestroy still runs.
		try {
			XYApp.getInstance().removeReceiver(storageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads preferences and storage space on every resume, so values changed while the
		// screen was hidden, such as a new default location, show up on return.
		refreshSettings();
	}
}
