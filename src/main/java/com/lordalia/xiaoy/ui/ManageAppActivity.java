/*
 * Shows the installed apps ten to a page in a ViewPager, lets the user pick several for
 * uninstalling, and shows phone and SD card storage bars at the top. onCreate builds the views,
 * sizes the page fragments from InstalledAppManager's list and registers broadcast receivers
 * through XYApp. refreshPages later grows or shrinks the fragment list to match a new app count.
 * Selection state (multiSelectMode, selectedApps) lives here and is read and changed through
 * public methods. updateStorageInfo reads StatFs figures and fills each bar at once or in animated
 * steps posted to the shared XYApp handler; onDestroy removes the receivers and any pending steps.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.AppPagerAdapter;
import com.lordalia.xiaoy.dialog.ConfirmDialog;
import com.lordalia.xiaoy.emulator.AppManageFragment;
import com.lordalia.xiaoy.fragment.PageFragmentBase;
import com.lordalia.xiaoy.mgr.InstalledAppManager;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.ui.download.SimpleDownloadItemView;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.utils.StorageUtils;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.ContainerView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManageAppActivity extends PagedActivity implements ContainerView {
	public static final String TAG = ManageAppActivity.class.getSimpleName();
	private AppPagerAdapter pagerAdapter;
	/**
	 * One AppManageFragment per page, each told its index through KEY_PAGE_PARAMS_INDEX; this list
	 * is what AppPagerAdapter is built from, and refreshPages edits it and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList<PageFragmentBase> pageFragments = new ArrayList<PageFragmentBase>();
	ImageView backgroundView;
	/**
	 * Only exitEditMode clears this here; while it is true, Back leaves edit mode instead of
	 * closing the screen.
	 */
	public boolean multiSelectMode = false;
	/**
	 * addSelected does no duplicate check, and removeSelected drops only the first equal entry.
	 */
	public List<AppInfo2> selectedApps = new ArrayList<AppInfo2>();
	private RelativeLayout topLayout;
	private BroadcastReceiver appChangeReceiver = new AppChangeReceiver(this);
	private TextView titleView;
	private ProgressBar phoneProgress;
	private ProgressBar sdcardProgress;
	private LinearLayout sdcardLayout;
	private TextView sdcardText;
	private TextView phoneText;
	/**
	 * The pending animation steps are kept so updateStorageInfo and onDestroy can remove them from
	 * the shared handler.
	 */
	private Runnable phoneProgressRunnable = null;
	private Runnable sdcardProgressRunnable = null;
	/**
	 * Starts true and becomes false only when the phone bar's animation ends; while it is true, a
	 * non-animated update leaves the phone bar alone.
	 */
	private boolean phoneProgressRunning = true;
	// Advances the bar by offset every 15 ms until the remaining steps run out.
	final void animateProgress(ProgressBar progressBar, int offset, int delay,
			boolean init) {
		if (init) {
			progressBar.setProgress(0);
		}
		progressBar.incrementProgressBy(offset);
		// delay counts the steps left, so a call with 50 adds offset 50 times: 50 adds then goes
		// to 49, and the call that brings it to 0 stops. With 1234 used blocks, offset 24 gives a
		// final bar of 1200.
		delay--;
		int duration = 15;
		if (delay <= 0) {
			// Only the phone bar has a running flag; the SD card animation is tracked only by its
			// runnable.
			if (progressBar.equals(phoneProgress)) {
				phoneProgressRunning = false;
			}
			return;
		}
		if (progressBar.equals(phoneProgress)) {
			phoneProgressRunnable = new AppProgressUpdateRunnable(this, progressBar, offset, delay);
			XYApp.getInstance().getHandler().postDelayed(phoneProgressRunnable, duration);
		} else {
			sdcardProgressRunnable = new AppProgressRefreshRunnable(this, progressBar, offset, delay);
			XYApp.getInstance().getHandler().postDelayed(sdcardProgressRunnable, duration);
		}
	}
	private BroadcastReceiver mountReceiver = new AppManageReceiver(this);
	void uninstallApps(List<AppInfo2> selection) {
		// A null or empty selection shows a toast and opens no dialog.
		if (selection == null || selection.size() == 0) {
			ToastHelper.getInstance(this).showToast(R.string.notes_nothing_selected, Toast.LENGTH_SHORT);
			return;
		}
		ConfirmDialog builder = new ConfirmDialog(this,
				R.style.xy_dialog);
		builder.setMessageText("你确定卸载所选应用？");
		builder.setTitleText("提示");
		builder.setConfirmText("卸载");
		builder.setCancelText("取消");

		// The confirm listener gets both the selection and the dialog; dismissal is handled by a
		// separate listener.
		AppRemoveConfirmListener confirmListener = new AppRemoveConfirmListener(this, selection,
				builder);
		builder.setConfirmListener(confirmListener);
		builder.setOnDismissListener(new AppDismissListener(this));
		builder.show();
	}
	private void setupPages(int count) {
		// With no apps the delete button can't take focus and the empty background, scaled to the
		// 1920x1080 design size, is shown.
		if (count == 0) {
			this.setDeleteFocusable(false);
			this.backgroundView.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtils.decodeScaledBitmap(getResources(),
					R.drawable.bg_mine_content_empty,
					XYApp.scaleWidth(1920), XYApp.scaleHeight(1080));
			backgroundView.setImageBitmap(bitmap);
		} else {
			this.setDeleteFocusable(true);
			backgroundView.setVisibility(View.INVISIBLE);
		}
		// Ten apps per page.
		pageCount = count / 10;
		if ((count % 10) != 0) {
			pageCount++;
		}
		if (pageCount == 0) {
			pageCount = 1;
		}
		pageFragments.clear();
		// The page indicator is built only when there is more than one page.
		if (pageCount > 1) {
			buildPageIndicator(pageCount);
		}

		for (int i = 0; i < pageCount; i++) {
			AppManageFragment fragment = (AppManageFragment) Fragment.instantiate(
					ManageAppActivity.this, AppManageFragment.class.getName());
			Bundle args = new Bundle();
			args.putInt("KEY_PAGE_PARAMS_INDEX", i);
			fragment.setArguments(args);
			pageFragments.add(fragment);
		}

		// A new adapter is made each time, replacing any earlier one on the pager.
		pagerAdapter = new AppPagerAdapter(getSupportFragmentManager(),
				pageFragments);
		viewPager.setAdapter(pagerAdapter);
	}

	private void initViews() {
		scaleViewLayout(getWindow().getDecorView());
		backgroundView = (ImageView) this
				.findViewById(R.id.iv_background);
		bindViewPager((ViewPager) this.findViewById(R.id.mag_view_page));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setTextSize(XYApp.scaleTextSize(39));

		pageBar = (LinearLayout) findViewById(R.id.mag_mark_lay);

		statusText = (TextView) findViewById(R.id.mag_del);
		LayoutParams params = statusText.getLayoutParams();
		params.width = XYApp.scaleWidth(115);
		params.height = XYApp.scaleHeight(39);
		statusText.setLayoutParams(params);
		statusText.setTextSize(XYApp.scaleTextSize(22));

		topLayout = (RelativeLayout) findViewById(R.id.mag_top_lay);
		// The storage bars are built in code and must be added before updateStorageInfo below,
		// which uses their progress bars and texts.
		View storageBar = createStorageBars();
		topLayout.addView(storageBar);

		statusText.setOnClickListener(new AppRemoveClickListener(this));

		// fromAdd true fills both bars with the step animation.
		updateStorageInfo(true, null);
	}

	final void refreshPages() {
		List<AppInfo2> list = InstalledAppManager
				.getInstance(getApplicationContext()).getInstalledApps();
		// Same rounding as setupPages: partial pages count as one, and at least one page is kept.
		int count = list.size() / 10;
		if ((list.size() % 10) != 0) {
			count++;
		}
		if (count == 0) {
			count = 1;
		}
		// Adds or removes as many page fragments as the difference needs, then adopts the new count.
		if (pageCount - count < 0) {
			// New fragments continue the index sequence, e.g. going from 2 to 3 pages adds a
			// fragment with index 2.
			for (int i = pageCount; i < count; i++) {
			AppManageFragment fragment = (AppManageFragment) Fragment.instantiate(
					ManageAppActivity.this, AppManageFragment.class.getName());
			Bundle args = new Bundle();
			args.putInt("KEY_PAGE_PARAMS_INDEX", i);
			fragment.setArguments(args);
			pageFragments.add(fragment);
			}

		} else if (pageCount - count > 0) {
			// Removes from the end, e.g. going from 4 to 2 pages removes indices 3 then 2.
			for (int i = pageCount - 1; i >= count; i--) {
				pageFragments.remove(i);
			}
		}
		// An unchanged count leaves the indicator, the adapter and the current page as they are.
		if (pageCount == count) {
			return;
		}
		pageCount = count;
		if (pageCount > 1) {
			// If the bar was hidden and the page number view already exists, only its text is
			// updated, e.g. "2/3"; otherwise the indicator is rebuilt.
			if (pageBar.getVisibility() == View.INVISIBLE) {
				pageBar.setVisibility(View.VISIBLE);
				if (pageNumber != null) {
					pageNumber.setText((currentPage + 1) + "/" + count);
				} else {
					buildPageIndicator(pageCount);
				}
			} else {
				buildPageIndicator(pageCount);
			}
		} else {
			pageBar.setVisibility(View.INVISIBLE);
		}
		pagerAdapter.notifyDataSetChanged();
		// Keeps the pager in range: if page index 3 was showing and the count drops to 2, it moves
		// to index 1.
		if (currentPage >= pageCount) {
			viewPager.setCurrentItem(pageCount - 1);
		} else {
			viewPager.setCurrentItem(currentPage);
		}
	}

	private void loadAppList() {
		List<AppInfo2> list = InstalledAppManager
				.getInstance(getApplicationContext()).getInstalledApps();
		// An empty list hides the delete button; a non-empty list does not show it again here.
		if (list.size() == 0) {
			statusText.setVisibility(View.INVISIBLE);
		}
		setupPages(list.size());
	}
	final void exitEditMode() {
		// Resets the button label and clears the selection in this activity and in every page
		// fragment, each cast to AppManageFragment.
		multiSelectMode = false;
		statusText.setText(R.string.multi_uninstall);
		selectedApps.clear();
		for (PageFragmentBase fragment : pageFragments) {
			((AppManageFragment) fragment).clearSelection();
		}
		// Moves focus back to the app list if the button held it.
		if (statusText.isFocused() && appListView != null) {
			appListView.requestFocus();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_app);

		// initViews must come first, since setupPages uses backgroundView, statusText and
		// viewPager.
		initViews();
		loadAppList();
		registerReceivers();
	}

	private void registerReceivers() {
		// Receivers are added through XYApp rather than registerReceiver, and are removed the same
		// way in unregisterReceivers.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_APP_CHANGED");
		XYApp.getInstance().addReceiver(filter, appChangeReceiver);

		filter = new IntentFilter();
		filter.addAction("ACTION_DEVICE_MOUNTED");
		filter.addAction("ACTION_DEVICE_REMOVE");
		filter.addAction("ACTION_DEF_DIR_CHANGED");
		filter.addAction("app_fragment_normal_action");
		filter.addAction("app_fragment_no_content_action");
		XYApp.getInstance().addReceiver(filter, mountReceiver);
	}

	private void unregisterReceivers() {
		XYApp.getInstance().removeReceiver(appChangeReceiver);
		unregisterMountReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
		// Drops any pending animation steps so none run after the activity is destroyed.
		XYApp.getInstance().getHandler().removeCallbacks(phoneProgressRunnable);
		XYApp.getInstance().getHandler().removeCallbacks(sdcardProgressRunnable);
	}

	private View createStorageBars() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		linearLayout.setLayoutParams(params1);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout phoneLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneLayout.setLayoutParams(params2);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER);
		// Inflated with no parent, so its size and margin are set explicitly just below.
		phoneProgress = (ProgressBar) LayoutInflater.from(this).inflate(
				R.layout.tv_rom_progress, null);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(160), XYApp.scaleHeight(18));
		params3.leftMargin = XYApp.scaleWidth(10);
		phoneProgress.setLayoutParams(params3);
		phoneText = new TextView(this);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Both texts start as the disabled strings until updateStorageInfo fills them in.
		phoneText.setText(R.string.phone_ram_disabled);
		phoneText.setTextSize(XYApp.scaleTextSize(25));
		phoneText.setTextColor(Color.parseColor("#F1F1F1"));
		phoneLayout.addView(phoneText, params4);
		phoneLayout.addView(phoneProgress);

		linearLayout.addView(phoneLayout);

		sdcardLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.leftMargin = XYApp.scaleWidth(30);
		sdcardLayout.setLayoutParams(params5);
		sdcardLayout.setOrientation(LinearLayout.HORIZONTAL);
		sdcardLayout.setGravity(Gravity.CENTER);
		sdcardProgress = (ProgressBar) LayoutInflater.from(this).inflate(
				R.layout.sdcard_rom_progress, null);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(160), XYApp.scaleHeight(18));
		params6.leftMargin = XYApp.scaleWidth(10);
		sdcardProgress.setLayoutParams(params6);
		sdcardText = new TextView(this);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sdcardText.setText(R.string.sdcard_ram_disabled);
		sdcardText.setTextSize(XYApp.scaleTextSize(25));
		sdcardText.setTextColor(Color.parseColor("#F1F1F1"));
		sdcardLayout.addView(sdcardText, params7);
		sdcardLayout.addView(sdcardProgress);
		linearLayout.addView(sdcardLayout);

		return linearLayout;
	}
	private void unregisterMountReceiver() {
		XYApp.getInstance().removeReceiver(mountReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the installed app list on each resume.
		InstalledAppManager.getInstance(getApplicationContext()).loadInstalledApps();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// While the delete button has focus, up, left and right are swallowed, so focus stays on
		// it.
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (statusText.isFocused()) {
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Down moves focus from the button to the app list; if that fails, the key goes to the
			// superclass.
			if (statusText.isFocused()) {
				if (appListView != null && appListView.requestFocus()) {
					return true;
				}
			}
			break;
		// In multi-select mode Back only leaves edit mode and is consumed; otherwise the activity
		// finishes and the key still reaches the superclass.
		case KeyEvent.KEYCODE_BACK:
			if (multiSelectMode) {
				exitEditMode();
				return true;
			} else {

				this.finish();
			}

			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void addSelected(AppInfo2 selection) {
		selectedApps.add(selection);

	}

	private FocusScaleLayout<SimpleDownloadItemView> appListView;
	public void setAppListView(FocusScaleLayout<SimpleDownloadItemView> listView) {
		appListView = listView;
	}

	@SuppressLint("NewApi")
	public void updateStorageInfo(final boolean fromAdd, String exclude) {
		// The phone bar is reset only for an animated update or when its animation has ended, so a
		// running fill is not cut short; the SD card bar is always reset and its pending step
		// removed.
		if (phoneProgress != null && (fromAdd || !phoneProgressRunning)) {
			phoneProgress.setProgress(0);
			XYApp.getInstance().getHandler().removeCallbacks(phoneProgressRunnable);

		}
		if (sdcardProgress != null) {
			sdcardProgress.setProgress(0);
			XYApp.getInstance().getHandler().removeCallbacks(sdcardProgressRunnable);
		}
		File file = new File(AppPaths.phonePath);
		// An exclude that matches the phone path's absolute path treats phone storage as
		// unavailable.
		if (file.exists() && !file.getAbsolutePath().equals(exclude)) {
			StatFs statFs = new StatFs(file.getPath());
			long blockSize = statFs.getBlockSize();
			long freeBlocks = statFs.getAvailableBlocks();
			long allBlocks = statFs.getBlockCount();
			// Per-step offset is used blocks over 50, truncated: 10000 total and 4000 free give
			// 6000 used, so 120 per step.
			int animBlocks = (int) ((allBlocks - freeBlocks) / 50.0f);

			phoneProgress.setMax((int) allBlocks);
			if (fromAdd)
				animateProgress(phoneProgress, animBlocks, 50, true);
			else {
				// If the phone animation is still running, it is left to finish.
				if (!phoneProgressRunning)
					phoneProgress.setProgress((int) (allBlocks - freeBlocks));
			}

			// The label shows free space in bytes, blockSize times available blocks, formatted by
			// StorageManager.
			phoneText.setText(String.format(
					getResources().getString(R.string.phone_ram),
					StorageManager.formatSize(blockSize * freeBlocks)));
		} else {
			phoneProgress.setMax(100);
			phoneProgress.setProgress(0);
			phoneText.setText(R.string.phone_ram_disabled);
		}

		String sdcardPath = StorageUtils.getSdcardPath();
		// An exclude equal to the SD card path hides the SD card section and resets its bar.
		if (!TextUtils.isEmpty(exclude) && exclude.equals(sdcardPath)) {
			sdcardLayout.setVisibility(View.GONE);
			sdcardProgress.setMax(100);
			sdcardProgress.setProgress(0);
			sdcardText.setText(R.string.sdcard_ram_disabled);
		} else {
			File sdcard = new File(sdcardPath);
			// The SD card section is also hidden when the path is missing, not writable or the
			// same as the phone path; the early return skips the free-space text.
			if (!sdcard.exists() || !sdcard.canWrite() || sdcardPath.equals(file.getPath())) {
				sdcardLayout.setVisibility(View.GONE);
				sdcardProgress.setMax(100);
				sdcardProgress.setProgress(0);
				sdcardText.setText(R.string.sdcard_ram_disabled);
				return;
			}
			sdcardLayout.setVisibility(View.VISIBLE);
			StatFs statFs = new StatFs(sdcard.getPath());
			long blockSize = statFs.getBlockSize();
			long freeBlocks = statFs.getAvailableBlocks();
			long allBlocks = statFs.getBlockCount();

			sdcardProgress.setMax((int) allBlocks);
			int animBlocks = (int) ((allBlocks - freeBlocks) / 50.0f);
			if (fromAdd)
				animateProgress(sdcardProgress, animBlocks, 50, true);
			else {
				// Unlike the phone bar, the SD card bar is set to the used count without checking
				// whether an animation is running.
				sdcardProgress.setProgress((int) (allBlocks - freeBlocks));
			}
			sdcardText.setText(String.format(
					getResources().getString(R.string.sdcard_ram),
					StorageManager.formatSize(blockSize * freeBlocks)));
		}
	}

	public void removeSelected(AppInfo2 selection) {
		selectedApps.remove(selection);
	}

	public void setDeleteFocusable(boolean shown) {
		statusText.setFocusable(shown);
	}

	public boolean isSelected(AppInfo2 item) {
		return selectedApps.contains(item);
	}

	protected void onSelectionCleared() {
	}

	public boolean isEditMode() {
		return multiSelectMode;
	}

	@Override
	public View getFocusTarget() {
		// Returns a new unattached View when there is no page number view.
		return pageNumber == null ? new View(this) : pageNumber;
	}

	@Override
	public RelativeLayout getContainer() {
		// Casts the pager's parent, so the layout must place the pager directly in a
		// RelativeLayout.
		return (RelativeLayout) viewPager.getParent();
	}
	@Override
	public void onBackPressed() {
		// super is not called, so Back outside edit mode does nothing here; closing the screen is
		// handled in onKeyDown.
		if (multiSelectMode) {
			exitEditMode();
		}
	}

}
