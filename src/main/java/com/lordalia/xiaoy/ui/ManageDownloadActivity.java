/*
 * Shows the download task list as pages of ten, with bars above it for used phone and SD card
 * storage, and a multi-select delete mode. onCreate registers a broadcast receiver, builds the
 * views, counts tasks through the content provider and creates one DownloadFragment per page.
 * updatePageCount later adds or drops pages in place when the count changes. A content observer
 * lives from onStart to onStop. updateStorageInfo reads StatFs figures and either sets the bars at
 * once or animates them in 50 steps through runnables on the application handler, and onDestroy
 * removes those runnables.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.adapter.AppPagerAdapter;
import com.lordalia.xiaoy.dialog.ConfirmDialog;
import com.lordalia.xiaoy.emulator.DownloadFragment;
import com.lordalia.xiaoy.emulator.LazyFragment;
import com.lordalia.xiaoy.provider.ComponentUris;
import com.lordalia.xiaoy.ui.download.DownloadProgressItemView;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.utils.StorageUtils;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.ContainerView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理界面
 */
public class ManageDownloadActivity extends PagedActivity implements
		ContainerView {
	public static final String TAG = ManageDownloadActivity.class
			.getSimpleName();

	/**
	 * Shows the placeholder picture when there are no tasks and is hidden otherwise; see
	 * updatePages.
	 */
	ImageView backgroundView;

	private AppPagerAdapter pagerAdapter;

	private TextView titleView;

	/**
	 * While this is true, the back key leaves the mode through exitMultiSelect instead of closing
	 * the screen.
	 */
	public boolean multiDeleteMode = false;

	private RelativeLayout topLayout;
	/* SD卡内存区域 */
	private LinearLayout sdcardLayout;
	/* 手机内存进度条 */
	private ProgressBar phoneProgress;
	/* SDCARD进度条 */
	private ProgressBar sdcardProgress;

	private TextView phoneText;

	private TextView sdcardText;

	/* 多选时的选中项 */
	public Map<String, String> selectedItems = new HashMap<String, String>();

	/**
	 * Registered in onStart and unregistered in onStop, both on the application context's
	 * resolver.
	 */
	private DownloadContentObserver downloadObserver;

	/**
	 * Item that takes focus when the delete button is left with the down key or when multi-select
	 * ends; it is set from outside through setFocusTarget and may be null.
	 */
	private FocusScaleLayout<DownloadProgressItemView> focusTarget;

	/**
	 * Pending animation steps are kept so that onDestroy and updateStorageInfo can remove them
	 * from the shared handler.
	 */
	private Runnable phoneProgressRunnable = null;

	private Runnable sdcardProgressRunnable = null;

	/**
	 * Starts true and is cleared only when the phone animation runs out of steps; while it is
	 * true, a non-forced updateStorageInfo leaves the phone bar alone.
	 */
	private boolean phoneProgressAnimating = true;
    
	/**
	 * 进度条动画
	 * 
	 * @param progressBar
	 *            进度条
	 * @param progress
	 *            每次增加的进度
	 * @param remainPeriod
	 *            剩余周期
	 * @param reset
	 *            是否重置
	 */
	final void animateProgress(ProgressBar progressBar, int progress,
			int remainPeriod, boolean reset) {
		// Each call adds one step and, while steps remain, queues the next one 15 ms later on the
		// application handler; the phone bar and the SD card bar each keep their own runnable.
		// updateStorageInfo starts this with 50 steps of used blocks / 50: 600 used blocks give 12
		// per step, and 610 used blocks also give 12, so 50 such steps add up to 600.
		if (reset) {
			progressBar.setProgress(0);
		}
		progressBar.incrementProgressBy(progress);
		remainPeriod--;
		// Reaching zero ends the chain, and only the phone bar records this; that record lets
		// later non-forced updates set the phone bar directly.
		if (remainPeriod <= 0) {
			if (progressBar.equals(phoneProgress)) {
				phoneProgressAnimating = false;
			}
			return;
		}

		// Any bar other than phoneProgress is treated as the SD card bar.
		if (progressBar.equals(phoneProgress)) {
			phoneProgressRunnable = new ProgressBarUpdateTask(this, progressBar,
					progress, remainPeriod);
			XYApp.getInstance().getHandler().postDelayed(phoneProgressRunnable, 15);
		} else {
			sdcardProgressRunnable = new ProgressBarUpdater(this, progressBar,
					progress, remainPeriod);
			XYApp.getInstance().getHandler().postDelayed(sdcardProgressRunnable, 15);
		}

	}

	void showDeleteConfirm(Map<String, String> selectedTaskList) {
		// A null or empty selection only shows a toast, and no dialog is created.
		if (selectedTaskList == null || selectedTaskList.size() == 0) {
			ToastHelper.getInstance(this).showToast(R.string.notes_nothing_selected, Toast.LENGTH_SHORT);
			return;
		}
		final Map<String, String> deletedTaskList = selectedTaskList;

		ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.xy_dialog);
		confirmDialog.setMessageText("你确定删除所选下载任务？");
		confirmDialog.setTitleText("提示");
		confirmDialog.setConfirmText("删除");
		confirmDialog.setCancelText("取消");
		// The confirm listener receives the same map object, with no copy made here, together with
		// the dialog itself.
		confirmDialog.setConfirmListener(new ManageDownloadConfirmListener(this, deletedTaskList,
				confirmDialog));
		confirmDialog.setOnDismissListener(new ManageDownloadDismissListener(this));
		confirmDialog.show();
	}

	private void updatePages(int itemCount) {

		// With no tasks, the delete button cannot take focus and the placeholder image is decoded
		// at the scaled 1920x1080 size.
		if (itemCount == 0) {
			setDeleteFocusable(false);
			this.backgroundView
					.setImageBitmap(BitmapUtils.decodeScaled(getResources(),
							R.drawable.manage_download_no_content, XYApp.scaleWidth(1920), XYApp.scaleHeight(1080)));// 下载管理中无下载任务时的背景图
		} else {
			setDeleteFocusable(true);
			this.backgroundView.setVisibility(View.INVISIBLE);
		}

		// Ten tasks per page, rounded up, never fewer than one page: 23 tasks give 2 pages, then 3
		// because of the remainder, and 0 tasks give 1.
		this.pageCount = itemCount / 10;

		if (itemCount % 10 != 0) {
			this.pageCount++;
		}
		if (this.pageCount == 0) {
			this.pageCount = 1;
		}
		// Rebuilds the page list and the adapter from scratch, unlike updatePageCount, which edits
		// the existing list.
		items = new ArrayList<LazyFragment>();
		pageBar.removeAllViews();// 移除所有的页码
		// The indicator is built only for more than one page; the bar's old children were removed
		// just above.
		if (this.pageCount > 1) {
			buildPageIndicator(this.pageCount);
		}
		for (int i = 0; i < this.pageCount; i++) {
			DownloadFragment pageFragment = (DownloadFragment) DownloadFragment
					.instantiate(this, DownloadFragment.class.getName());
			Bundle bundle = new Bundle();
			// Each page fragment gets its zero-based position under this key.
			bundle.putInt("KEY_PAGE_PARAMS_INDEX", i);
			pageFragment.setArguments(bundle);
			items.add(pageFragment);
		}
		FragmentManager m = this.getSupportFragmentManager();
		pagerAdapter = new AppPagerAdapter(m, items);
		viewPager.setAdapter(pagerAdapter);
	}

	private void initViews() {

		backgroundView = (ImageView) findViewById(R.id.iv_background);
		scaleViewLayout(getWindow().getDecorView());

		bindViewPager((ViewPager) findViewById(R.id.mag_view_page));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setTextSize(XYApp.scaleTextSize(39));
		// pageBar, statusText, viewPager and the page fields are inherited; statusText is the
		// multi-delete button whose text exitMultiSelect resets.
		pageBar = (LinearLayout) findViewById(R.id.mag_mark_lay);
		statusText = (TextView) findViewById(R.id.mag_del);
		ViewGroup.LayoutParams lp = statusText.getLayoutParams();
		lp.width = XYApp.scaleWidth(115);
		lp.height = XYApp.scaleHeight(39);
		statusText.setLayoutParams(lp);
		statusText.setTextSize(XYApp.scaleTextSize(22));
		topLayout = (RelativeLayout) findViewById(R.id.mag_top_lay);
		topLayout.addView(createProgressLayout());
		statusText.setOnClickListener(new ManageDownloadRemoveListener(this));

		// A forced update, so both bars start their 50-step animation wherever storage figures are
		// available.
		updateStorageInfo(true, null);
	}

	/**
	 * Keeps the existing fragment objects and only adjusts the tail of the page list, then updates
	 * the indicator and the current item.
	 */
	final void updatePageCount() {
		// 获取下载任务个数
		int itemCount = queryItemCount();
		// 获取页数
		int pageCount = itemCount / 10;
		if (itemCount % 10 != 0) {
			pageCount++;
		}
		if (pageCount == 0) {
			pageCount = 1;// 至少有个一页
		}

		// Compares the stored page count with the freshly computed one. Each call appends or drops
		// as many page fragments as the difference needs.
		int diff = this.pageCount - pageCount;
		// diff is the old count minus the new one. Growing from 1 to 3 pages appends fragments
		// with indexes 1 and 2; shrinking from 3 to 1 removes index 2 and then 1, working from the
		// end so the remaining indexes stay valid.
		if (diff < 0) {
			for (int i = this.pageCount; i < pageCount; i++) {
			DownloadFragment pageFragment = (DownloadFragment) DownloadFragment
					.instantiate(this, DownloadFragment.class.getName());
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_PAGE_PARAMS_INDEX", i);
			pageFragment.setArguments(bundle);
			items.add(pageFragment);
			}
		} else if (diff > 0) {
			for (int i = this.pageCount - 1; i >= pageCount; i--) {
				items.remove(i);
			}
		}

		// The indicator, the adapter and the current item are touched only when the count really
		// changed.
		if (this.pageCount != pageCount) {
			this.pageCount = pageCount;
			// 更新页数
			if (this.pageCount > 1) {
				if (pageBar.getVisibility() == View.INVISIBLE) {
					pageBar.setVisibility(View.VISIBLE);
					if (pageNumber != null) {
						// The int addition runs before the string join: currentPage 0 with 3 pages
						// shows "1/3".
						pageNumber.setText(currentPage + 1 + "/" + pageCount);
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
			// Keeps the pager inside the new range: on page index 2 when the count drops to 2, it
			// moves to index 1.
			if (currentPage >= this.pageCount) {
				viewPager.setCurrentItem(this.pageCount - 1);
			} else {
				viewPager.setCurrentItem(currentPage);
			}
		}
	}

	private void refreshContent() {
		// Full rebuild used at creation; with no tasks, the delete button is also hidden.
		int itemCount = queryItemCount();
		if (itemCount == 0) {
            statusText.setVisibility(View.INVISIBLE);
		}
		updatePages(itemCount);
	}

	private int queryItemCount() {
		Cursor c = null;
		try {
			Uri uri = ComponentUris.getTasksUri();
			// Counts every task row whose PACKAGE_NAME differs from this app's own package; only
			// NAME is projected because only the row count is used.
			String selection = "PACKAGE_NAME<>?";
			String[] selectionArgs = new String[] { "com.lordalia.xiaoy" };
			String[] projection = new String[] { "NAME" };

			c = getContentResolver().query(uri, projection, selection,
					selectionArgs, null);
			// A null cursor from the resolver counts as zero tasks.
			if (c == null) {
				return 0;
			}
			return c.getCount();
		} finally {
			// The cursor is closed on every path, including when getCount throws.
			if (c != null) {
				c.close();
			}
		}
	}

	private void registerObserver() {
		// Watches only the notify URI itself, since notifyForDescendants is false; because of the
		// onStart/onStop pairing, no updates arrive while the screen is stopped.
		this.downloadObserver = new DownloadContentObserver(this);
		this.getApplicationContext().getContentResolver()
				.registerContentObserver(ComponentUris.getNotifyUri(), false,
						this.downloadObserver);
	}

	/**
	 * The storage receiver, which onCreate registers, is unregistered in onDestroy.
	 */
	private void unregisterObserver() {
		// Pairs with registerObserver and is called from onStop.
		this.getApplicationContext().getContentResolver()
				.unregisterContentObserver(this.downloadObserver);
	}

	final void exitMultiSelect() {
		// Clears the activity's map and also each page's own selection, so the two stay in step.
		multiDeleteMode = false;
		statusText.setText(R.string.multi_del);
		selectedItems.clear();
		for (LazyFragment page : items) {
			((DownloadFragment) page).clearSelection();
		}
		// If the delete button still holds focus, focus moves back to the list item, when one has
		// been set.
		if (statusText.isFocused() && focusTarget != null) {
			focusTarget.requestFocus();
		}
	}

	/* 创建进度条控件 */
	private View createProgressLayout() {
		// 最外侧布局
		LinearLayout linerLayout = new LinearLayout(this);
		// One horizontal row, centred vertically in the top layout, holds a phone group and an SD
		// card group; each group is a label followed by a scaled 160x18 bar with a scaled left
		// margin of 10.
		linerLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		linerLayout.setLayoutParams(params);
		linerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// 手机内存布局
		LinearLayout phoneLayout = new LinearLayout(this);
		phoneLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER);
		// 进度条
		LayoutInflater inflater = LayoutInflater.from(this);
		phoneProgress = (ProgressBar) inflater.inflate(
				R.layout.tv_rom_progress, null);
		// 设置layout参数
		LinearLayout.LayoutParams ppl = new LinearLayout.LayoutParams(XYApp.scaleWidth(160), XYApp.scaleHeight(18));
		ppl.leftMargin = XYApp.scaleWidth(10);
		phoneProgress.setLayoutParams(ppl);

		// 手机内存文本
		phoneText = new TextView(this);
		LinearLayout.LayoutParams phoneParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both labels show the disabled text until updateStorageInfo fills in the free space.
		phoneText.setText(R.string.phone_ram_disabled);
		phoneText.setTextSize(XYApp.scaleTextSize(25));
		phoneText.setTextColor(Color.parseColor("#F1F1F1"));
		// 手机内存总布局层添加
		phoneLayout.addView(phoneText, phoneParam);
		phoneLayout.addView(phoneProgress);

		// sdcard内存布局
		sdcardLayout = new LinearLayout(this);
		LinearLayout.LayoutParams sdcardLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A scaled gap of 30 separates the SD card group from the phone group; updateStorageInfo
		// hides this group entirely when the card cannot be used.
		sdcardLayoutParams.leftMargin = XYApp.scaleWidth(30);
		sdcardLayout.setLayoutParams(sdcardLayoutParams);
		sdcardLayout.setOrientation(LinearLayout.HORIZONTAL);
		sdcardLayout.setGravity(Gravity.CENTER);
		// 进度条
		sdcardProgress = (ProgressBar) inflater.inflate(
				R.layout.sdcard_rom_progress, null);
		// 设置layout参数
		LinearLayout.LayoutParams sdcl = new LinearLayout.LayoutParams(
				XYApp.scaleWidth(160), XYApp.scaleHeight(18));
		sdcl.leftMargin = XYApp.scaleWidth(10);
		sdcardProgress.setLayoutParams(sdcl);

		// sdcard内存文本
		sdcardText = new TextView(this);
		LinearLayout.LayoutParams sdcardTextParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sdcardText.setText(R.string.sdcard_ram_disabled);
		sdcardText.setTextSize(XYApp.scaleTextSize(25));
		sdcardText.setTextColor(Color.parseColor("#F1F1F1"));
		// sdcard内存总布局层添加
		sdcardLayout.addView(sdcardText, sdcardTextParam);
		sdcardLayout.addView(sdcardProgress);
		// 手机内存/sdcard内存添加
		linerLayout.addView(phoneLayout);
		linerLayout.addView(sdcardLayout);
		return linerLayout;
	}

	/**
	 * Receives the mount, removal, default-directory-change and two download-fragment actions
	 * listed in registerStorageReceiver, through XYApp.
	 */
	private BroadcastReceiver storageReceiver = new DownloadManageReceiver(this);

	private void registerStorageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_DEVICE_MOUNTED");
		filter.addAction("ACTION_DEVICE_REMOVE");
		filter.addAction("ACTION_DEF_DIR_CHANGED");
		filter.addAction("download_fragment_no_content_action");
		filter.addAction("download_fragment_normal_action");
		// Registration and removal both go through XYApp, with onCreate and onDestroy as the pair.
		XYApp.getInstance().addReceiver(filter, storageReceiver);
	}

	private void unregisterStorageReceiver() {
		XYApp.getInstance().removeReceiver(storageReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_manage_download);
		// initViews has to run before refreshContent, which uses statusText, backgroundView,
		// pageBar and the pager.
		registerStorageReceiver();
		initViews();
		this.refreshContent();
	}

	@Override
	protected void onDestroy() {
		unregisterStorageReceiver();
		// Drops any queued progress steps so that none run after the activity is gone.
		XYApp.getInstance().getHandler().removeCallbacks(phoneProgressRunnable);
		XYApp.getInstance().getHandler().removeCallbacks(sdcardProgressRunnable);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves multi-select mode, and closes the screen only when not in that
			// mode.
			if (multiDeleteMode) {
				exitMultiSelect();
				return result;
			}
			finish();
		} else {
			// 对多选按钮的处理
			if (statusText.isFocused()) {
				// While the delete button has focus, left, right and up are swallowed so focus
				// stays on it; down hands focus to the list item and, if none is set or
				// requestFocus fails, falls through to the default handling.
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_UP:
					return result;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode
							&& focusTarget != null && focusTarget.requestFocus()) {
						return result;
					}
				default:
					break;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The observer's lifetime follows start/stop, while the storage receiver's follows
		// create/destroy.
		this.registerObserver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.unregisterObserver();
	}

	public void setFocusTarget(FocusScaleLayout<DownloadProgressItemView> focusTarget) {
		this.focusTarget = focusTarget;
	}

	public void addSelected(String key, String name) {
		// Keys identify entries; isSelected and removeSelected look up by the same key, and a
		// repeated key replaces the stored name.
		this.selectedItems.put(key, name);
	}

	/**
	 * path names a storage location to leave out: if it is the phone storage path, the phone
	 * section shows as disabled, and if it is the SD card path, the SD card group is hidden and
	 * the method returns early. forceUpdate restarts both bars and animates them. Otherwise the
	 * bars jump straight to the used block count, the phone bar only once its first animation has
	 * finished.
	 */
	@SuppressLint("NewApi")
	public void updateStorageInfo(boolean forceUpdate, String path) {
		// Both bars restart from 0, and any queued animation step is dropped before new stats are
		// read. A non-forced update leaves a running phone animation alone.
		if (phoneProgress != null && (forceUpdate || !phoneProgressAnimating)) {
			phoneProgress.setProgress(0);
			XYApp.getInstance().getHandler().removeCallbacks(phoneProgressRunnable);
		}

		if (sdcardProgress != null) {
			sdcardProgress.setProgress(0);
			XYApp.getInstance().getHandler().removeCallbacks(sdcardProgressRunnable);
		}
		String phonePath = AppPaths.phoneStoragePath;
		File phoneFile = new File(phonePath);
		// Phone figures are read only if the storage directory exists and is not the excluded
		// path.
		if (phoneFile.exists()
				&& !phoneFile.getAbsolutePath().equals(path)) {
			// 用于获取文件系统的状态信息，文件系统就是磁盘的某一个区块正在使用的组成目录的一个结构
			StatFs sf = new StatFs(phoneFile.getPath());
			// 一个存储块的大小
			long blockSize = sf.getBlockSize();
			// 可用的存储块数量
			long availCount = sf.getAvailableBlocks();
			// 存储块总数
			long totalSize = sf.getBlockCount();

			// Bar max and progress are counted in blocks, not bytes; add is the per-step increment
			// for the 50-step animation.
			int add = (int) ((totalSize - availCount) / 50F);

			phoneProgress.setMax((int) totalSize);
			if (forceUpdate) {
				animateProgress(phoneProgress, add, 50, true);
			} else {
				if (!phoneProgressAnimating) {
					phoneProgress.setProgress((int) (totalSize - availCount));
				}
			}

			// The label shows free space in bytes, computed as available blocks times block size
			// and formatted by StorageManager.
			String phoneStr = getResources().getString(R.string.phone_ram);
			phoneStr = String.format(phoneStr, StorageManager.formatSize(availCount
					* blockSize));
			phoneText.setText(phoneStr);
		} else {
			// Without usable phone storage, the bar is shown empty on a 0 to 100 scale, with the
			// disabled label.
			phoneProgress.setMax(100);
			phoneProgress.setProgress(0);
			phoneText.setText(R.string.phone_ram_disabled);
		}

		String sdCardPath = StorageUtils.getSdcardPath();
		// A non-empty path equal to the SD card path hides the card group and skips all further SD
		// card work.
		if (!TextUtils.isEmpty(path) && path.equals(sdCardPath)) {
			sdcardLayout.setVisibility(View.GONE);
			sdcardProgress.setMax(100);
			sdcardProgress.setProgress(0);
			sdcardText.setText(R.string.sdcard_ram_disabled);
			return;
		}

		File sdcardFile = new File(sdCardPath);
		// The card is shown only when it exists, is writable and is not the same directory as the
		// phone storage, so one directory is not shown in both groups.
		if (sdcardFile.exists() && sdcardFile.canWrite()
				&& !sdCardPath.equals(phoneFile.getPath())) {
			sdcardLayout.setVisibility(View.VISIBLE);
			// 用于获取文件系统的状态信息，文件系统就是磁盘的某一个区块正在使用的组成目录的一个结构
			StatFs sf = new StatFs(sdcardFile.getPath());
			// 一个存储块的大小
			long blockSize = sf.getBlockSize();
			// 可用的存储块数量
			long availCount = sf.getAvailableBlocks();
			// 存储块总数
			long totalSize = sf.getBlockCount();

			sdcardProgress.setMax((int) totalSize);
			int add = (int) ((totalSize - availCount) / 50F);
			if (forceUpdate) {
				animateProgress(sdcardProgress, add, 50, true);
			} else {
				// Unlike the phone bar, the SD card bar is set directly on every non-forced
				// update.
				sdcardProgress.setProgress((int) (totalSize - availCount));
			}

			String sdcardStr = getResources().getString(R.string.sdcard_ram);
			sdcardStr = String.format(sdcardStr, StorageManager.formatSize(availCount
					* blockSize));
			sdcardText.setText(sdcardStr);
		} else {
			sdcardLayout.setVisibility(View.GONE);
			sdcardProgress.setMax(100);
			sdcardProgress.setProgress(0);
			sdcardText.setText(R.string.sdcard_ram_disabled);
		}
	}

	public void removeSelected(String name) {
		this.selectedItems.remove(name);
	}

	public void setDeleteFocusable(boolean enable) {
		this.statusText.setFocusable(enable);
	}

	public boolean isSelected(String packageName) {
		// Looks up by key, matching the keys given to addSelected.
		return this.selectedItems.keySet().contains(packageName);
	}

	public boolean isInMultiSelect() {
		return this.multiDeleteMode;
	}

	@Override
	public View getFocusTarget() {
		// Falls back to a new, unattached view, so callers always get a non-null focus target.
		return pageNumber == null ? new View(this) : pageNumber;
	}

	@Override
	public RelativeLayout getContainer() {
		// The cast requires the pager's direct parent to be a RelativeLayout and throws
		// ClassCastException otherwise.
		return (RelativeLayout) viewPager.getParent();
	}

}
