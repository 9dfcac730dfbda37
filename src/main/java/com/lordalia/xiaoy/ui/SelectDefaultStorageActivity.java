/*
 * Shows a centred dialog that lists storage paths, saves the one the user clicks, then closes.
 * onCreate reads the intent extras, then builds the dialog, fills its list and shows it, in that
 * order, because setupStorageList looks up the list inside the dialog. In detail mode the choice
 * is stored under the game's package name through PrefsHelper. Otherwise it becomes the default
 * location through StorageUtils. Either way a click dismisses the dialog and finishes the
 * activity.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.adapter.StorageAdapter;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.PrefsHelper;
import com.lordalia.xiaoy.utils.StorageUtils;

import java.util.ArrayList;

public class SelectDefaultStorageActivity extends Activity implements AdapterView.OnItemClickListener {
	protected int				dialogHeight	= 0;
	protected int				dialogWidth		= 0;
	protected ListView			listView;
	private String				selectedPath;
	protected ArrayList<String>	storagePaths;
	private Dialog				dialog;
	/**
	 * True when the intent flag isDetailSelectPath is set; it switches both the title text and
	 * where onItemClick saves the choice.
	 */
	private boolean				detailSelectPath;
	private String				packageName;
	private String				gameSize;

	private void setupStorageList() {
		// The cast only succeeds if the returned List is an ArrayList.
		storagePaths = (ArrayList<String>) StorageUtils.getStoragePaths();
		listView = (ListView) dialog.findViewById(R.id.lv_storage);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setAdapter(new StorageAdapter(this, storagePaths));
		// indexOf gives -1 when the current default path is not in the list.
		int pos_ = storagePaths.indexOf(AppPaths.defaultStoragePath);
		// SetSelection()方法可以定位到集合中索引等于该参数的选中内容
		listView.setSelection(pos_);
		listView.setOnItemClickListener(this);
	}

	private void createDialog(final Context context) {
		// Both sizes are truncated to int by the cast; e.g. a 1920x1080 screen gives height 399
		// and width 1567.
		dialogHeight = (int) (0.37037036F * XYApp.screenShortSide);
		dialogWidth = (int) (XYApp.screenLongSide * 0.81666666F);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_default_storage, null);
		if (detailSelectPath) {
			TextView title = (TextView) layout.findViewById(R.id.title);
			title.setVisibility(View.VISIBLE);
			title.setTextSize(XYApp.scaleTextSize(40));
			// gameSize goes into the HTML text as is; if the extra was missing, String.format
			// writes null there.
			title.setText(Html.fromHtml(String.format("此游戏支持安装到<font color='#ff0000'>外置存储盘</font>中,可为您节省约%s空间，请选择安装位置：", gameSize)));
		}
		dialog = new Dialog(context, R.style.choose_shortcut_dialog);
		dialog.setContentView(layout);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = dialogWidth;
		// Only the width is fixed; the height follows the content.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialogWindow.setAttributes(lp);
		dialog.setOnDismissListener(new SelectDefaultDismissListener(this));
	}

	private void showDialog() {
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageName = getIntent().getStringExtra("packageName");
		detailSelectPath = getIntent().getBooleanExtra("isDetailSelectPath", false);
		gameSize = getIntent().getStringExtra("GameSize");
		AppLog.debug("location" + Environment.getExternalStorageDirectory().getAbsolutePath());
		createDialog(this);
		setupStorageList();
		showDialog();
		AppLog.info("userSelectPath" + detailSelectPath);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's tag holds the path; a row without a String tag saves nothing but still
		// closes the dialog below.
		if (view.getTag() != null && view.getTag() instanceof String) {
			selectedPath = (String) view.getTag();
			if (detailSelectPath) {
				PrefsHelper.getInstance(this).putString(packageName, selectedPath);
			} else {
				StorageUtils.setDefaultLocation(XYApp.getInstance(), selectedPath);
			}
		}
		// dismiss runs only when the dialog exists and is still showing, while finish follows in
		// every case.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		finish();
	}
}
