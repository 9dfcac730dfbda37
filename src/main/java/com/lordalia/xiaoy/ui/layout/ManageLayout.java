package com.lordalia.xiaoy.ui.layout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.utils.StorageUtils;
import com.lordalia.xiaoy.view.ManageItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The management hub: a tile each for downloads, package files and installed apps (ids
 * PANEL_DOWNLOAD, PANEL_APK, PANEL_APP), over the used space of the phone's storage and of the SD
 * card, as the manage screens show it.
 */
public class ManageLayout extends RelativeLayout {
	public static final int PANEL_DOWNLOAD = 1;
	public static final int PANEL_APK = 2;
	public static final int PANEL_APP = 3;

	private final List<ManageItemLayout> panels = new ArrayList<ManageItemLayout>();
	private final ProgressBar[] bars = new ProgressBar[2];
	private final TextView[] texts = new TextView[2];

	public ManageLayout(Context context) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rowParams.addRule(CENTER_IN_PARENT);
		addView(row, rowParams);
		addPanel(row, PANEL_DOWNLOAD, "下载管理", R.drawable.download);
		addPanel(row, PANEL_APK, "安装包管理", R.drawable.apk_manage);
		addPanel(row, PANEL_APP, "我的应用", R.drawable.my_apps);

		LinearLayout storage = new LinearLayout(context);
		storage.setGravity(Gravity.CENTER);
		LayoutParams storageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		storageParams.addRule(ALIGN_PARENT_BOTTOM);
		storageParams.bottomMargin = XYApp.scaleHeight(80);
		addView(storage, storageParams);
		int[] barLayouts = {R.layout.tv_rom_progress, R.layout.sdcard_rom_progress};
		for (int i = 0; i < 2; i++) {
			texts[i] = new TextView(context);
			texts[i].setTextSize(XYApp.scaleTextSize(25));
			texts[i].setTextColor(Color.parseColor("#F1F1F1"));
			storage.addView(texts[i]);
			bars[i] = (ProgressBar) LayoutInflater.from(context).inflate(barLayouts[i], null);
			LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(XYApp.scaleWidth(160), XYApp.scaleHeight(18));
			barParams.leftMargin = XYApp.scaleWidth(10);
			barParams.rightMargin = XYApp.scaleWidth(30);
			storage.addView(bars[i], barParams);
		}
		refresh(true, null);
	}

	private void addPanel(LinearLayout row, int id, String name, int icon) {
		ManageItemLayout panel = (ManageItemLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_manage_item, row, false);
		panel.setId(id);
		panel.setFocusable(true);
		panel.setAppInfo(name, icon);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(XYApp.scaleWidth(400), XYApp.scaleWidth(560));
		params.leftMargin = XYApp.scaleWidth(20);
		params.rightMargin = XYApp.scaleWidth(20);
		row.addView(panel, params);
		panels.add(panel);
	}

	public void setPanelFocusChangeListener(View.OnFocusChangeListener listener) {
		for (ManageItemLayout panel : panels) {
			panel.setOnFocusChangeListener(listener);
		}
	}

	public void setPanelOnClickLsn(View.OnClickListener listener) {
		for (ManageItemLayout panel : panels) {
			panel.setOnClickListener(listener);
		}
	}

	/**
	 * Reads both storages again; animate fills the bars from zero. A storage at excludedPath (one
	 * being removed) and an SD card that is missing, read-only or the phone's own storage are shown
	 * as unavailable.
	 */
	public void refresh(boolean animate, String excludedPath) {
		String sdcardPath = StorageUtils.getSdcardPath();
		String[] paths = {AppPaths.phoneStoragePath, sdcardPath.equals(AppPaths.phoneStoragePath) ? "" : sdcardPath};
		int[] available = {R.string.phone_ram, R.string.sdcard_ram};
		int[] disabled = {R.string.phone_ram_disabled, R.string.sdcard_ram_disabled};
		for (int i = 0; i < 2; i++) {
			File dir = new File(paths[i]);
			if (TextUtils.isEmpty(paths[i]) || !dir.exists() || !dir.canWrite() || dir.getAbsolutePath().equals(excludedPath)) {
				bars[i].setMax(100);
				bars[i].setProgress(0);
				texts[i].setText(disabled[i]);
				continue;
			}
			StatFs stat = new StatFs(dir.getPath());
			long blockSize = stat.getBlockSize();
			long free = stat.getAvailableBlocks();
			long total = stat.getBlockCount();
			bars[i].setMax((int) total);
			if (animate) {
				ObjectAnimator.ofInt(bars[i], "progress", 0, (int) (total - free)).setDuration(750).start();
			} else {
				bars[i].setProgress((int) (total - free));
			}
			texts[i].setText(String.format(getResources().getString(available[i]), StorageManager.formatSize(blockSize * free)));
		}
	}
}
