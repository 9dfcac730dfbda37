/*
 * Manages downloaded APK packages on a paged screen: ApkManager supplies the list, split into
 * ApkListFragment pages of ten, and a top bar shows phone and sdcard free space with animated
 * progress bars. The delete text button toggles a multi-select mode in which pages show checks,
 * selectedGames collects picks and confirmDelete sends their file paths to ApkManager. Local
 * broadcasts recompute pages or leave multi-select, scan completions schedule a storage refresh,
 * and onDestroy removes the listener, both receivers and pending tasks. Paging fields such as
 * pageCount, currentPage, viewPager and statusText come from PagedActivity.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.AppPagerAdapter;
import com.lordalia.xiaoy.dialog.ConfirmDialog;
import com.lordalia.xiaoy.emulator.ApkListFragment;
import com.lordalia.xiaoy.fragment.PageFragmentBase;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.ui.download.DownloadItemView;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.utils.StorageUtils;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.ContainerView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装包管理
 */
public class ManageApkActivity extends PagedActivity implements
		ContainerView {

	public static final String TAG = ManageApkActivity.class.getSimpleName();
	private AppPagerAdapter pagerAdapter;

	/**
	 * Set from outside through setFocusTarget; it takes focus on D-pad down from the delete button
	 * and when multi-select ends while that button is focused.
	 */
	private FocusScaleLayout<DownloadItemView> focusTarget;

	// APK管理器
	ApkManager apkManager;

	ImageView backgroundView;

	private TextView titleView;

	private RelativeLayout topLayout;

	private LinearLayout sdcardLayout;
	private TextView phoneText;
	private TextView sdcardText;
	private ProgressBar phoneProgress;
	private ProgressBar sdcardProgress;

	/**
	 * One fragment per page, handed to pagerAdapter; updatePageCount grows or trims this same list
	 * and then notifies the adapter.
	 */
	ArrayList<ApkListFragment> pageFragments = new ArrayList<ApkListFragment>();

	// true--遥控器处于多选删除状态
	public boolean multiSelectMode = false;

	/**
	 * All remote APK of phone
	 */
	private List<Game> games = null;

	/**
	 * Selected APKs for delete
	 */
	public List<Game> selectedGames = new ArrayList<Game>();

	/**
	 * Registered through XiaoYApplication's local receivers: an APK change recomputes pages, and a
	 * delete_game_packages broadcast leaves multi-select if it is on.
	 */
	private BroadcastReceiver apkChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_APK_CHANGED")) {
				updatePageCount();
			} else if (intent.getAction().equals("delete_game_packages")) {
				if (isMultiSelectMode()) {
					exitMultiSelect();
				}
			}
		}
	};

	// 刷新存储信息
	Runnable refreshTask = new Runnable() {

		@Override
		public void run() {
			refreshStorageInfo(false, null);
		}

	};

	private ApkManager.ApkScantListener managerListener = new ApkManager.ApkScantListener() {

		@Override
		public void startScant() {
		}

		@Override
		public void onScantCompleted() {
			// Storage is refreshed only when the focused view is a FrameLayout; removing before
			// posting folds several completions within 800 ms into one refresh.
			View currentView = getCurrentFocus();
			if ((currentView instanceof FrameLayout)) {
				XYApp.getInstance().getHandler().removeCallbacks(refreshTask);
				XYApp.getInstance().getHandler().postDelayed(refreshTask, 800);
			}
		}

	};

	/**
	 * Each holds the latest pending animation step of its bar so refreshStorageInfo and onDestroy
	 * can cancel it.
	 */
	private Runnable phoneProgressTask = null;
	private Runnable sdcardProgressTask = null;
	/**
	 * True until a phone animation reaches its last step; starting true means a non-forced refresh
	 * leaves the phone bar alone until one animation has finished.
	 */
	private boolean phoneProgressActive = true;

	/**
	 * Adds step once per call and reposts itself every 15 ms until times calls have run, so times
	 * 50 means 50 increments over about 735 ms. refreshStorageInfo passes used blocks / 50 cut to
	 * int as step: 1049 used blocks give step 20 and a final value of 1000.
	 */
	final void animateProgress(final ProgressBar progressBar, final int step,
			final int times, boolean reset) {
		if (reset) {
			progressBar.setProgress(0);
		}
		progressBar.incrementProgressBy(step);
		final int left = times - 1;
		if (left <= 0) {
			// Only the phone bar records that its animation finished; the sdcard bar keeps no
			// flag.
			if (progressBar.equals(phoneProgress)) {
				phoneProgressActive = false;
			}
			return;
		}
		// The new runnable replaces the field's previous one, which is the step now running.
		if (progressBar.equals(phoneProgress)) {
			phoneProgressTask = new Runnable() {

				@Override
				public void run() {
					animateProgress(progressBar, step, left, false);
				}
			};
			XYApp.getInstance().getHandler()
					.postDelayed(phoneProgressTask, 15);
		} else {
			sdcardProgressTask = new Runnable() {

				@Override
				public void run() {
					animateProgress(progressBar, step, left, false);
				}
			};
            XYApp.getInstance().getHandler().postDelayed(sdcardProgressTask, 15);
		}

	}

	/**
	 * An empty or null list only shows a toast. Otherwise the dialog's confirm collects each
	 * game's absolute file path and passes them to ApkManager in one call; either button dismisses
	 * it.
	 */
	void confirmDelete(final List<Game> games) {
		if (games == null || games.size() == 0) {
			ToastHelper.getInstance(this).showToast(
					R.string.notes_nothing_selected, 0);
			return;
		}

		final ConfirmDialog d = new ConfirmDialog(this, R.style.xy_dialog);

		d.setMessageText("你确定删除所选安装包？");
		d.setTitleText("提示");
		d.setConfirmText("删除");
		d.setCancelText("取消");
		d.setCallback(new ConfirmDialog.ConfirmDialogCallback() {

			@Override
			protected void onCancel() {
				d.dismiss();
			}

			@Override
			protected void onConfirm() {

				// From the delete button, games is selectedGames itself, so its size is checked
				// again when confirm is pressed.
				if (games.size() > 0) {
					List<String> paths = new ArrayList<String>();
					for (Game game : games) {
						paths.add(game.getFileAbsolutePath());
					}
					apkManager.deleteGames(paths);

				}
				d.dismiss();
			}

		});
		// Any dismissal leaves multi-select only when nothing is selected; deleting does not clear
		// selectedGames here.
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (selectedGames.size() == 0) {
					exitMultiSelect();
				}
			}

		});
		d.show();

	}

	/**
	 * Rebuilds all pages with a new adapter; an empty list shows the no-content image and makes
	 * the delete button unfocusable.
	 */
	private void updatePages(int gameCount) {
		if (gameCount == 0) {
			setDeleteFocusable(false);
			backgroundView.setVisibility(View.VISIBLE);
			backgroundView.setImageBitmap(BitmapUtils.decodeBitmap(
					getResources(),
					R.drawable.manage_download_no_content, XYApp.scaleWidth(1920), XYApp
							.scaleHeight(1080)));
		} else {
			setDeleteFocusable(true);
			backgroundView.setVisibility(View.INVISIBLE);
		}
		// ten packages per page
		int pageCount = gameCount / 10;
		// Ceiling division with a floor of one: 23 packages give 2 + 1 = 3 pages, and 0 packages
		// still give one empty page.
		if (gameCount % 10 != 0) {
			pageCount++;
		}
		if (pageCount == 0) {
			pageCount = 1;
		}
		this.pageCount = pageCount;
		pageFragments.clear();
		if (pageCount > 1) {
			buildPageIndicator(pageCount);
		}
		for (int i = 0; i < pageCount; i++) {
			ApkListFragment page = new ApkListFragment();
			Bundle args = new Bundle();
			// Each page receives only its index as an argument.
			args.putInt("KEY_PAGE_PARAMS_INDEX", i);
			page.setArguments(args);
			pageFragments.add(page);
		}
		pagerAdapter = new AppPagerAdapter(getSupportFragmentManager(),
				pageFragments);
		viewPager.setAdapter(pagerAdapter);
	}

	@SuppressLint("CutPasteId")
	private void initViews() {

		topLayout = (RelativeLayout) findViewById(R.id.mag_top_lay);

		backgroundView = (ImageView) findViewById(R.id.iv_background);
		backgroundView.setVisibility(View.INVISIBLE);
		scaleViewLayout(getWindow().getDecorView());
		bindViewPager((ViewPager) findViewById(R.id.mag_view_page));
		pageBar = (LinearLayout) findViewById(R.id.mag_mark_lay);
		progressBar = (ProgressBar) findViewById(R.id.mag_apk_loading_pb);

		if (apkManager.isLoadingApk()) {
			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setTextSize(XYApp.scaleTextSize(39.0F));

		// 安装包管理，添加顶部磁盘小图标
		topLayout.addView(buildStorageBar());

		// 删除按钮
		statusText = (TextView) findViewById(R.id.mag_del);

		ViewGroup.LayoutParams deleteParams = statusText
				.getLayoutParams();
		deleteParams.width = XYApp.scaleWidth(115);
		deleteParams.height = XYApp.scaleHeight(39);
		statusText.setLayoutParams(deleteParams);
		statusText.setTextSize(XYApp.scaleTextSize(22.0F));
		// The first press turns on multi-select and puts every page into check mode; the next
		// press asks to delete the selection, or toasts when nothing is picked. With no games
		// loaded a press does nothing.
		statusText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (games != null && games.size() > 0) {
					if (isMultiSelectMode()) {
						if (selectedGames != null && selectedGames.size() > 0) {
							confirmDelete(selectedGames);
						} else {
							ToastHelper.getInstance(ManageApkActivity.this).showToast(R.string.notes_nothing_selected, Toast.LENGTH_SHORT);
						}
					} else {
						multiSelectMode = true;
						statusText.setText(R.string.completed);
						for (ApkListFragment page : pageFragments) {
							page.enableCheckMode();
						}
					}
				}
			}
		});

		// The first storage refresh is forced, so both bars animate up from zero.
		refreshStorageInfo(true, null);
	}

	/**
	 * Recomputes the page count from ApkManager and edits pageFragments in place rather than
	 * rebuilding: growing from 2 to 4 pages appends fragments with indices 2 and 3, and shrinking
	 * drops fragments from the end.
	 */
	final void updatePageCount() {
		games = apkManager.getAll();

		int gameCount = games.size();
		int pageCount = gameCount / 10;
		if (games.size() % 10 != 0) {
			pageCount++;
		}
		if (pageCount == 0) {
			pageCount = 1;
		}

		if (this.pageCount - pageCount < 0) {
			for (int i = 0; i < pageCount - this.pageCount; i++) {
				ApkListFragment page = new ApkListFragment();
				Bundle args = new Bundle();
				args.putInt("KEY_PAGE_PARAMS_INDEX", this.pageCount + i);
				page.setArguments(args);
				pageFragments.add(page);
			}
		} else if (this.pageCount - pageCount > 0) {
			// Trims against the list's size rather than the old count, so the list ends with
			// exactly pageCount entries.
			while (pageCount < pageFragments.size()) {
				pageFragments.remove(pageFragments.size() - 1);
			}
		}
		if (this.pageCount != pageCount) {
			this.pageCount = pageCount;
			if (this.pageCount > 1) {
				if (pageBar.getVisibility() == View.INVISIBLE) {
					pageBar.setVisibility(View.VISIBLE);
					// With an existing indicator only its text is set, as current page plus one
					// over the total: page 0 of 3 reads "1/3".
					if (pageNumber != null) {
						pageNumber.setText(new StringBuilder(String
								.valueOf(currentPage + 1)).append("/")
								.append(pageCount).toString());
					} else {
						buildPageIndicator(this.pageCount);
					}
				} else {
					buildPageIndicator(this.pageCount);
				}
			} else {
				pageBar.setVisibility(View.INVISIBLE);
			}
			pagerAdapter.notifyDataSetChanged();
			// A current page past the new end moves to the last page: at page 2 with the count now
			// 2, the pager goes to page 1.
			if (currentPage >= this.pageCount)
				viewPager.setCurrentItem(this.pageCount - 1);
			else
				viewPager.setCurrentItem(currentPage);
		}

		// Every page reloads its list even when the count is unchanged, since packages can change
		// within the same number of pages.
		for (ApkListFragment p : pageFragments) {
			p.refreshApkList();
		}
	}

	/**
	 * Hides the delete button when there are no packages, then builds the pages; it relies on
	 * statusText and the pager set up by initViews.
	 */
	private void showInitialGames() {
		games = apkManager.getAll();
		if (games.size() == 0) {
			statusText.setVisibility(View.INVISIBLE);
		}

		updatePages(games.size());
	}

	/**
	 * Resets the button label, the selection and each page's checks; if the delete button held
	 * focus, focus moves to focusTarget when one is set.
	 */
	final void exitMultiSelect() {
		multiSelectMode = false;
		statusText.setText(R.string.multi_del);
		selectedGames.clear();
		for (PageFragmentBase p : pageFragments) {
			((ApkListFragment) p).clearSelection();
		}
		if (statusText.isFocused() && focusTarget != null) {

			focusTarget.requestFocus();
		}
	}

	/**
	 * Uses two channels: local broadcasts through XiaoYApplication for APK changes, and XYApp
	 * receivers for storage devices and page content; unregisterReceivers removes both.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_APK_CHANGED");
		filter.addAction("delete_game_packages");
		XiaoYApplication.get().registerLocalReceiver(filter, apkChangeReceiver);
		IntentFilter deviceFilter = new IntentFilter();

		deviceFilter.addAction("ACTION_DEVICE_MOUNTED");
		deviceFilter.addAction("ACTION_DEVICE_REMOVE");
		deviceFilter.addAction("ACTION_DEF_DIR_CHANGED");
		deviceFilter.addAction("apk_fragment_normal_action");
		deviceFilter.addAction("apk_fragment_no_content_action");
		XYApp.getInstance().addReceiver(deviceFilter, deviceReceiver);
	}

	private void unregisterReceivers() {
		XiaoYApplication.get().unregisterLocalReceiver(apkChangeReceiver);
		unregisterDeviceReceiver();
	}

	// 创建顶部磁盘信息
	@SuppressLint("NewApi")
	private View buildStorageBar() {
		// Creates the phone and sdcard sections, each a label followed by a scaled 160 × 18
		// progress bar, and stores them in the fields refreshStorageInfo writes; both labels start
		// with their disabled text.
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		barParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bar.setLayoutParams(barParams);
		bar.setGravity(Gravity.CENTER_HORIZONTAL);

		// 内存UI
		LinearLayout phoneLayout = new LinearLayout(this);
		phoneLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER);
		LayoutInflater inflater = LayoutInflater.from(this);
		phoneProgress = (ProgressBar) inflater.inflate(
				R.layout.tv_rom_progress, null);
		LinearLayout.LayoutParams phonePrgParams = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(160),
				XYApp.scaleHeight(18));
		phonePrgParams.leftMargin = XYApp.scaleWidth(10);

		phoneProgress.setLayoutParams(phonePrgParams);

		phoneText = new TextView(this);
		LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneText.setText(R.string.phone_ram_disabled);
		phoneText.setTextSize(XYApp.scaleTextSize(25.0F));
		phoneText.setTextColor(Color.parseColor("#F1F1F1"));
		phoneLayout.addView(phoneText, phoneTextParams);
		phoneLayout.addView(phoneProgress);

		bar.addView(phoneLayout);

		// 磁盘UI
		sdcardLayout = new LinearLayout(this);
		LinearLayout.LayoutParams sdcardLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sdcardLayoutParams.leftMargin = XYApp.scaleWidth(30);
		sdcardLayout.setLayoutParams(sdcardLayoutParams);
		sdcardLayout.setOrientation(LinearLayout.HORIZONTAL);
		sdcardLayout.setGravity(Gravity.CENTER);

		sdcardProgress = (ProgressBar) inflater.inflate(
				R.layout.sdcard_rom_progress, null);
		LinearLayout.LayoutParams sdcardPrgParams = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(160),
				XYApp.scaleHeight(18));
		sdcardPrgParams.leftMargin = XYApp.scaleWidth(10);

		sdcardProgress.setLayoutParams(sdcardPrgParams);

		sdcardText = new TextView(this);
		LinearLayout.LayoutParams sdcardTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sdcardText.setText(R.string.sdcard_ram_disabled);
		sdcardText.setTextSize(XYApp.scaleTextSize(25.0F));
		sdcardText.setTextColor(Color.parseColor("#F1F1F1"));
		sdcardLayout.addView(sdcardText, sdcardTextParams);
		sdcardLayout.addView(sdcardProgress);

		bar.addView(sdcardLayout);
		return bar;
	}

	private void unregisterDeviceReceiver() {
		XYApp.getInstance()
				.removeReceiver(deviceReceiver);
	}

	// 存储设备挂载或移除时刷新存储信息；页面有无内容时切换背景
	private BroadcastReceiver deviceReceiver = new ApkManageReceiver(this);

	public void addSelected(Game game) {
		selectedGames.add(game);
	}

	public void setFocusTarget(FocusScaleLayout<DownloadItemView> target) {
		this.focusTarget = target;
	}

	/**
	 * 应用包管理UI，显示磁盘空间
	 * 
	 * @param toUpdate
	 */
	@SuppressLint("NewApi")
	public void refreshStorageInfo(boolean toUpdate, String moveFilePath) {

		// Bars restart from zero and any pending animation step is cancelled, so two animations
		// never add onto the same bar. A non-forced update leaves a running phone animation alone.
		if (phoneProgress != null && (toUpdate || !phoneProgressActive)) {
			phoneProgress.setProgress(0);
			XYApp.getInstance().getHandler()
					.removeCallbacks(phoneProgressTask);
		}

		if (sdcardProgress != null) {
			sdcardProgress.setProgress(0);
			XYApp.getInstance()
					.getHandler().removeCallbacks(sdcardProgressTask);
		}

		// 磁盘计算
		File pf = new File(AppPaths.phoneStoragePath);
		// The phone bar is measured only when its path exists and is not moveFilePath; otherwise
		// it shows as unavailable with max 100 and no progress.
		if (pf.exists() && !pf.getAbsolutePath().equals(moveFilePath)) {
			StatFs stat = new StatFs(pf.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			long totalBlocks = stat.getBlockCount();
			// Used blocks are split into 50 steps: 1,000,000 total with 400,000 available is
			// 600,000 used, a step of 12,000.
			int step = (int) ((totalBlocks - availableBlocks) / 50.0f);

			phoneProgress.setMax((int) totalBlocks);
			if (toUpdate) {
				animateProgress(phoneProgress, step, 50, true);
			} else {
				// Without animation the phone bar is set directly only after an earlier animation
				// ran to its last step; a running one goes on to it.
				if (!phoneProgressActive) {
					phoneProgress
							.setProgress((int) (totalBlocks - availableBlocks));
				}
			}

			// Free space shown is block size times available blocks, in bytes before formatting.
			phoneText.setText(String.format(
					getResources().getString(R.string.phone_ram),
					StorageManager.formatSize(blockSize * availableBlocks)));
		} else {
			phoneProgress.setMax(100);
			phoneProgress.setProgress(0);
			phoneText.setText(R.string.phone_ram_disabled);
		}

		String deviceSdcardPath = StorageUtils.getSdcardPath();

		// TextUtils.isEmpty covers a null moveFilePath; when it names the sdcard, that section is
		// hidden.
		if (!TextUtils.isEmpty(moveFilePath)
				&& moveFilePath.equals(deviceSdcardPath)) {
			sdcardLayout.setVisibility(View.GONE);
			sdcardProgress.setMax(100);
			sdcardProgress.setProgress(0);
			sdcardText.setText(R.string.sdcard_ram_disabled);
		} else {
			File sdcard = new File(deviceSdcardPath);
			// The sdcard section is hidden when its path is missing, not writable, or the same as
			// the phone storage path, so one volume is not shown twice.
			if (!sdcard.exists()
					|| !sdcard.canWrite()
					|| deviceSdcardPath.equals(pf.getPath())) {
				sdcardLayout.setVisibility(View.GONE);
				sdcardProgress.setMax(100);
				sdcardProgress.setProgress(0);
				sdcardText.setText(R.string.sdcard_ram_disabled);
			} else {
				sdcardLayout.setVisibility(View.VISIBLE);
				StatFs stat = new StatFs(sdcard.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				long totalBlocks = stat.getBlockCount();
				sdcardProgress.setMax((int) totalBlocks);

				int step = (int) ((totalBlocks - availableBlocks) / 50.0f);
				if (toUpdate) {
					animateProgress(sdcardProgress, step, 50, true);
				} else {
					// With no active flag for this bar, a non-forced refresh always sets it
					// directly.
					sdcardProgress
							.setProgress((int) (totalBlocks - availableBlocks));
				}

				sdcardText.setText(String.format(
						getResources().getString(R.string.sdcard_ram),
						StorageManager.formatSize(blockSize * availableBlocks)));
			}

		}

	}

	public void removeSelected(Game game) {
		selectedGames.remove(game);
	}

	public void setDeleteFocusable(boolean focusable) {
		statusText.setFocusable(focusable);
	}

	public boolean isSelected(Game game) {
		return selectedGames.contains(game);
	}

	public boolean isMultiSelectMode() {
		return multiSelectMode;
	}

	public List<Game> getGames() {
		return games;
	}

	@Override
	public View getFocusTarget() {
		// Returns the page-number view when the indicator exists, otherwise a new view not
		// attached to any layout.
		if (pageNumber == null)
			return new View(this);
		return pageNumber;
	}

	@Override
	public RelativeLayout getContainer() {
		// Requires the pager's parent in the layout to be a RelativeLayout.
		return (RelativeLayout) viewPager.getParent();
	}

	@Override
	public void onBackPressed() {
		// Only leaves multi-select and never calls super; the Back key itself is finished in
		// onKeyDown.
		if (multiSelectMode) {
			exitMultiSelect();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_apk);// 安装包管理

		// ApkManager must be set before initViews, and initViews must run before showInitialGames,
		// which uses its views.
		apkManager = ApkManager.getInstance(this);
		initViews();
		showInitialGames();

		registerReceivers();// 注册广播

		XYApp.getInstance()
				.getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
					}

				}, 300);

		apkManager.addScantListener(managerListener);// 增加监听回调事件
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the scan listener, both receivers and every pending refresh or animation step,
		// so none of them reaches views after destroy.
		apkManager.removeScantListener(managerListener);// 移除监听回调事件
		unregisterReceivers();// 移除广播接收器
		XYApp.getInstance().getHandler().removeCallbacks(refreshTask);
		XYApp.getInstance().getHandler().removeCallbacks(phoneProgressTask);
		XYApp.getInstance().getHandler().removeCallbacks(sdcardProgressTask);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		// Back leaves multi-select if it is on; otherwise it finishes and lets super handle the
		// key.
		case KeyEvent.KEYCODE_BACK:
			if (multiSelectMode) {
				exitMultiSelect();
			} else {
				this.finish();
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			// While the delete button has focus, left, up and right are consumed so focus stays;
			// down moves to focusTarget when it can take focus, and otherwise falls through to the
			// default case.
			if (statusText.isFocused()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode
							&& focusTarget != null && focusTarget.isFocusable()
							&& focusTarget.requestFocus()) {
						break;
					}
				default:
					handled = super.onKeyDown(keyCode, event);
					break;
				}
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		}

		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

}
