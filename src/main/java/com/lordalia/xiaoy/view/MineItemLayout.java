/*
 * A tile view shows one game or app with its icon and name, scales up when it gains focus, and
 * reports download and unpack progress. It also picks the action button set on a shared
 * ButtonManager from the item's install and download state. onFinishInflate finds the child views
 * and builds the animations, then initLayout sizes them and sets the formatter and ButtonManager,
 * and bindData attaches a GameItem. bindData also registers a broadcast receiver keyed by the
 * item's id and package name, whose callbacks drive the progress methods. onDetachedFromWindow
 * removes the receiver and the content observer.
 */
package com.lordalia.xiaoy.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.analytics.EventLogger;
import com.lordalia.xiaoy.db.AppDatabase;
import com.lordalia.xiaoy.dialog.CommonDialog;
import com.lordalia.xiaoy.dialog.ConfirmDialog;
import com.lordalia.xiaoy.image.icon.IconLoader;
import com.lordalia.xiaoy.mgr.ApkInstaller;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.mgr.domain.AppInfo2;
import com.lordalia.xiaoy.mgr.download.DownloadManager;
import com.lordalia.xiaoy.mgr.download.StopRequestException;
import com.lordalia.xiaoy.provider.DownloadQueries;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.ui.ButtonManager;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.EmulatorUtils;
import com.lordalia.xiaoy.utils.PackageUtils;
import com.lordalia.xiaoy.utils.StorageUtils;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

public class MineItemLayout extends RelativeLayout {
	/**
	 * Set only by bindData and null before then; registerDownloadReceiver, the progress methods
	 * and confirmUninstall dereference it without a check, so they need a bound item.
	 */
	GameItem resource;
	ImageView iconView;
	private RelativeLayout focusLayout;
	private View shadowView;
	private RelativeLayout containerLayout;
	private TextView nameText;
	/**
	 * Created with pattern "0.0" in initLayout, so initLayout must run before any call to
	 * updateDownloadProgress.
	 */
	private DecimalFormat decimalFormat;
	private ProgressBar upgradeProgressBar;
	private TextView upgradeProgressText;
	ProgressWheel progressWheel;
	ImageView pauseView;
	/**
	 * Set to true when a download reaches 100 percent; getFocus uses it to pick the finished
	 * button set for arcade and FC items.
	 */
	boolean finished = false;
	/**
	 * Shared with other tiles; progress updates rewrite its actions only while getOwner() returns
	 * this tile.
	 */
	ButtonManager buttonManager;
	private Animation focusInAnimation;
	private Animation focusOutAnimation;
	private DownloadStatusReceiver downloadReceiver;
	private ImageView tipView;
	/**
	 * getFocus tests it against null, COMPLETED and DOWNLOADING; any other value falls to the last
	 * branch.
	 */
	ManagedItemStatus itemStatus;
	/**
	 * resumeDownload passes totalBytes minus currentBytes as the remaining size, e.g. 100 MB total
	 * with 40 MB done reports 60 MB.
	 */
	long currentBytes;
	long totalBytes;
	Uri contentUri;
	RelativeLayout progressOverlay;
	String filePath;
	/**
	 * Compared with 104, 506 and 203 in resumeDownload to choose the resume path.
	 */
	int downloadStatus;
	ContentChangeObserver contentObserver = new ContentChangeObserver(this);
	/**
	 * Read only when initAnimations builds the focus animations in onFinishInflate, so a later
	 * change affects neither animation already built.
	 */
	public float scaleFactor = 1.15F;
	/**
	 * Tile size minus a 20 dp inset on each side; it sizes the icon view and the remote image
	 * request, and stays 0 until initLayout runs.
	 */
	private int contentWidth = 0;
	private int contentHeight = 0;

	private OnClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Shows progress in one of two ways: an upgrade bar when the package is already installed,
	 * otherwise the progress wheel with an overlay. At 100 percent it also switches the button
	 * set, but only while this tile owns the ButtonManager.
	 */
	final void updateDownloadProgress(int percent, float speedRate) {
		String rate = null;
		// Chooses the unit from the byte rate, e.g. 1572864 bytes/s gives 1.5 and "1.5m/s", while
		// 512000 gives 0.49, so it prints "500.0k/s".
		float count = speedRate / (1024F * 1024F);
		if (count >= 1.0f) {
			rate = decimalFormat.format(count) + "m/s";
		} else {
			rate = decimalFormat.format(speedRate / 1024F) + "k/s";
		}
		if (this.getParent() != null) {
			((View) this.getParent()).invalidate();
		}
		if (PackageUtils.isInstalled(getContext(), resource.getPackageName())) {
			// Installed apps show an upgrade bar instead of the progress wheel
			progressWheel.setVisibility(View.INVISIBLE);
			progressOverlay.setVisibility(View.INVISIBLE);
			pauseView.setVisibility(View.INVISIBLE);
			// The max is 100, so percent maps directly; the download fills the secondary progress,
			// and setUnPackageYPKProgress uses the primary one for unpacking.
			upgradeProgressBar.setMax(100);
			upgradeProgressText.setText(percent + "%" + "\n" + rate);
			upgradeProgressText.setVisibility(VISIBLE);
			upgradeProgressBar.setSecondaryProgress(percent);
			upgradeProgressBar.setVisibility(VISIBLE);
			// The bar and its text are hidden once the download completes, and the upgrade-ready
			// action set is shown only if this tile owns the buttons.
			if (percent == 100) {
				upgradeProgressBar.setVisibility(View.INVISIBLE);
				upgradeProgressText.setVisibility(View.INVISIBLE);
				if (buttonManager.getOwner() == this) {
					buttonManager.setActions(1048584,
							primaryActionListener, secondaryActionListener, tertiaryActionListener,
							quaternaryActionListener);
				}
			}
		} else {
			progressWheel.setText(percent + "%" + "\n" + rate);
			if (percent == 100) {
				// Arcade and FC items hide the wheel at 100 percent. Other types keep it visible
				// with an install label and switch to the install action set.
				if (resource.getType() != ResourceType.ARCADEGAME.getCode()
						&& resource.getType() != ResourceType.FCGAME.getCode()) {
					progressWheel.setVisibility(View.VISIBLE);
					progressOverlay.setVisibility(View.VISIBLE);
					progressWheel.setText("立即安装");
					finished = true;
					if (buttonManager.getOwner() == this) {
						buttonManager.setActions(1048580,
								primaryActionListener, secondaryActionListener, tertiaryActionListener,
								quaternaryActionListener);
					}
				} else {
					progressWheel.setVisibility(View.INVISIBLE);
					progressOverlay.setVisibility(View.INVISIBLE);
					finished = true;
					if (buttonManager.getOwner() == this) {
						buttonManager.setActions(1048578,
								primaryActionListener, secondaryActionListener, tertiaryActionListener,
								quaternaryActionListener);
					}
				}
			} else {
				// Below 100 percent the overlay stays visible behind the wheel.
				progressOverlay.setVisibility(View.VISIBLE);
			}
			progressWheel.setBarColor(Color.parseColor("#F1F1F1"));
			// The wheel's progress is measured in degrees
			progressWheel.setProgress((int) (percent * 3.6));
		}
	}

	/**
	 * Used by the storage dialog that resumeDownload opens when the download root cannot be
	 * written.
	 */
	OnClickListener dialogConfirmListener = new DialogConfirmListener(this);
	CommonDialog dialog;
	OnClickListener dialogCancelListener = new DialogCancelListener(this);
	/**
	 * All four are passed in this order on every setActions call, so the ButtonManager maps its
	 * buttons to them by position.
	 */
	OnClickListener primaryActionListener = new PrimaryActionListener(this);
	OnClickListener secondaryActionListener = new SecondaryActionListener(this);
	OnClickListener tertiaryActionListener = new TertiaryActionListener(this);
	OnClickListener quaternaryActionListener = new QuaternaryActionListener(this);

	/**
	 * Acts only on arcade and FC items; other types fall through and nothing happens. When the
	 * emulator is installed and ready and its APK file exists, it either opens the system
	 * uninstaller (when canUninstall agrees) or reinstalls from the file. Missing files or an
	 * unready emulator send the item back to download, and an uninstalled emulator is installed
	 * from the stored APK or only logged.
	 */
	final void performDownloadAction(GameItem resource) {
		if (resource.getType() == ResourceType.ARCADEGAME.getCode()) {
			if (EmulatorUtils.isArcadeInstalled(getContext())) {
				if (EmulatorUtils.isArcadeReady(getContext())) {
					if (!TextUtils.isEmpty(XYApp.getInstance().getArcadeApkPath())) {
						File file = new File(XYApp.getInstance().getArcadeApkPath());
						if (file.exists() && file.isFile()) {
							if (EmulatorUtils.canUninstall(getContext(), resource.getType(),
									file)) {
								// The explicit component sends the delete intent to the package
								// installer's uninstall screen. FLAG_ACTIVITY_NEW_TASK is needed
								// because the view's context need not be an Activity.
								ComponentName comp = new ComponentName(
										"com.android.packageinstaller",
										"com.android.packageinstaller.UninstallerActivity");
								Uri packageURI = Uri.fromParts("package",
										"com.privarex.emulator.arcade", null);
								Intent uninstall = new Intent(Intent.ACTION_DELETE, packageURI);
								uninstall.setComponent(comp);
								uninstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getContext().startActivity(uninstall);
								ToastHelper.getInstance(this.getContext())
										.show(R.string.emulator_uninstall_toast, Toast.LENGTH_LONG);
							} else {
								ApkInstaller
										.getInstance(getContext())
										.install(getContext(), file.getAbsolutePath());
							}
						} else {
							// A path that names no regular file is handled like a missing path:
							// the download is started again and its record reset.
							removeResource(resource);
						}
					} else {
						removeResource(resource);
					}
				} else {
					removeResource(resource);
				}
			} else {
				// Emulator not installed: the stored APK is installed if it exists; otherwise only
				// an analytics event is logged and the user sees nothing.
				if (!TextUtils.isEmpty(XYApp.getInstance().getArcadeApkPath())) {
					File file = new File(XYApp.getInstance().getArcadeApkPath());
					if (file.exists() && file.isFile()) {
						ApkInstaller.getInstance(getContext()).install(getContext(),
								file.getAbsolutePath());
					} else {
						EventLogger.logEvent("perform_download_arcde");
					}
				} else {
					EventLogger.logEvent("perform_download_arcde");
				}
			}
		} else if (resource.getType() == ResourceType.FCGAME.getCode()) {
			if (EmulatorUtils.isFcInstalled(getContext())) {
				if (EmulatorUtils.isFcReady(getContext())) {
					if (!TextUtils.isEmpty(XYApp.getInstance().getFcApkPath())) {
						File file = new File(XYApp.getInstance().getFcApkPath());
						if (file.exists() && file.isFile()) {
							if (EmulatorUtils.canUninstall(getContext(), resource.getType(),
									file)) {
								ComponentName comp = new ComponentName(
										"com.android.packageinstaller",
										"com.android.packageinstaller.UninstallerActivity");
								Uri packageURI = Uri.fromParts("package",
										"com.privarex.emulator.fc", null);
								Intent uninstall = new Intent(
										Intent.ACTION_DELETE,
										packageURI);
								uninstall.setComponent(comp);
								uninstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getContext().startActivity(uninstall);
								ToastHelper.getInstance(this.getContext())
										.show(R.string.emulator_uninstall_toast, Toast.LENGTH_LONG);
							} else {
								ApkInstaller
										.getInstance(getContext())
										.install(getContext(), file.getAbsolutePath());
							}
						} else {
							// The FC branch restarts the download and deletes the record by path,
							// where the arcade branch calls removeResource.
							EmulatorUtils.restartDownload(getContext(), resource.getFilePath());
							AppDatabase.getInstance(getContext()).deleteByPath(
									resource.getFilePath());
						}
					} else {
						EmulatorUtils.restartDownload(getContext(), resource.getFilePath());
						AppDatabase.getInstance(getContext()).deleteByPath(
								resource.getFilePath());
					}
				} else {
					EmulatorUtils.restartDownload(getContext(), resource.getFilePath());
					AppDatabase.getInstance(getContext()).deleteByPath(
							resource.getFilePath());
				}
			} else {
				if (!TextUtils.isEmpty(XYApp.getInstance().getFcApkPath())) {
					File file = new File(XYApp.getInstance().getFcApkPath());
					if (file.exists() && file.isFile()) {
						ApkInstaller.getInstance(getContext()).install(getContext(),
								file.getAbsolutePath());
					} else {
						EventLogger.logEvent("perform_download_fc");
					}
				} else {
					EventLogger.logEvent("perform_download_fc");
				}
			}
		}
	}

	/**
	 * Starts the item's download again by file path and resets its database record for that same
	 * path.
	 */
	private void removeResource(GameItem resource) {
		EmulatorUtils.startDownload(getContext(), resource.getFilePath());
		AppDatabase.getInstance(getContext()).resetDownload(resource.getFilePath());
	}

	public MineItemLayout(Context context) {
		super(context);
	}

	public MineItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MineItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs from onFinishInflate; initLayout and every other method dereference these fields, so
	 * they need the inflated children.
	 */
	private void findViews() {
		nameText = (TextView) findViewById(R.id.tv_name);
		upgradeProgressText = (TextView) findViewById(R.id.tv_upgrade_progress);
		shadowView = findViewById(R.id.v_shadow);
		focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
		containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
		progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
		pauseView = (ImageView) findViewById(R.id.iv_pause);
		tipView = (ImageView) findViewById(R.id.iv_tip);
		upgradeProgressBar = (ProgressBar) findViewById(R.id.pb_upgrade);
	}

	/**
	 * Builds per-item action names from the id and package name, e.g. id 42 gives "42_start" and
	 * "42_pause". A single receiver instance is reused across bindings.
	 */
	private void registerDownloadReceiver() {
		if (this.downloadReceiver == null) {
			this.downloadReceiver = new DownloadStatusReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(resource.getId() + "_start");
		filter.addAction(resource.getId() + "_pause");
		filter.addAction(resource.getId() + "_resume");
		filter.addAction(resource.getId() + "_cancel");
		filter.addAction(resource.getPackageName() + "_installed");
		filter.addAction(resource.getPackageName() + "_unPackage_onProgress");
		filter.addAction(resource.getPackageName() + "_unPackage_onPrepare");
		filter.addAction(resource.getPackageName() + "_unPackage_onSuccess");
		XYApp.getInstance().addReceiver(filter, downloadReceiver);
	}

	/**
	 * Records a download row for this item through DownloadQueries, with the name passed as both
	 * name fields, then runs a new StatisticsTask.
	 */
	final void sendStatistics() {
		DownloadQueries.add(getContext(),
				resource.getId(),
				1501,
				resource.getType(),
				resource.getName(),
				resource.getName(),
				resource.getIconUrl(),
				"", resource.getPackageName(),
				resource.getSize(),
				resource.getVersionCode(),
				null,
				resource.getExtra(), true);
		StatisticsTask statisticsHelper = new StatisticsTask(this);
		statisticsHelper.execute();
	}

	/**
	 * Resumes a paused download. Status 104 first updates the remaining-space figure. Statuses 506
	 * and 203 check that the storage root is writable: if so they mark the download resumed and
	 * return, otherwise they show a dialog and return. A StopRequestException carrying 104
	 * broadcasts SDCARD_NOT_ENOUGH.
	 */
	final void resumeDownload() {
		try {
			if (downloadStatus == 104) {
				DownloadManager.getInstance().updateRemaining(AppPaths.DOWNLOAD_TAG,
						totalBytes - currentBytes);
			}
			// For "/mnt/sdcard/xiaoy/a.apk", indexOf finds "/xiaoy" at 11, so realPath becomes
			// "/mnt/sdcard/". Without "/xiaoy", indexOf is -1 and realPath is empty.
			if ((this.downloadStatus == 506 || this.downloadStatus == 203)
					&& !TextUtils.isEmpty(filePath)) {
				// Storage root that holds the /xiaoy directory
				String realPath = filePath.substring(0,
						filePath.indexOf("/xiaoy") + 1);
				if (!TextUtils.isEmpty(realPath)) {
					File file = new File(realPath);
					if (file.exists() && file.canWrite()) {
						try {
							DownloadManager.getInstance().updateRemaining(AppPaths.DOWNLOAD_TAG,
									totalBytes - currentBytes);
							DownloadQueries.markResumed(
									MineItemLayout.this.getContext(),
									contentUri.toString());
							MobclickAgent.onEvent(
									MineItemLayout.this.getContext(),
									"click_download_resume");
							return;
						} catch (StopRequestException e) {
							if (e.statusCode == 104) {
								getContext().sendBroadcast(
										new Intent("SDCARD_NOT_ENOUGH"));
							}
						}
					} else {
						// The early return keeps an unwritable root from being marked resumed.
						dialog = new CommonDialog(MineItemLayout.this.getContext(), R.style.xy_dialog);
						dialog.setConfirmListener(dialogConfirmListener);
						dialog.setCancelListener(dialogCancelListener);
						dialog.show();
						return;
					}
				}
			}
			// Reached for other statuses, for an empty realPath, and after the inner exception.
			if (contentUri != null) {
				DownloadQueries.markResumed(getContext(), contentUri.toString());
			}
			MobclickAgent.onEvent(getContext(),
					"click_download_resume");
		} catch (StopRequestException e) {
			if (e.statusCode == 104) {
				getContext().sendBroadcast(new Intent("SDCARD_NOT_ENOUGH"));
			}
		}
	}

	/**
	 * Types other than GAME and YPK are removed locally by deleting their database row and file,
	 * then the buttons are refreshed for this item. GAME and YPK items are handed to AppManager as
	 * a package with version and type.
	 */
	final void uninstallItem() {
		if (resource != null) {
			if (resource.getType() != ResourceType.GAME.getCode()
					&& resource.getType() != ResourceType.YPK.getCode()) {
				String[] arg = new String[1];
				arg[0] = resource.getFilePath();
				AppDatabase.getInstance(getContext()).delete("path=?", arg);
				StorageUtils.deleteFile(new File(resource.getFilePath()));
				MobclickAgent.onEvent(getContext(), "event_emulatory_game_remove_success", resource.getName());
				buttonManager.setItem(resource);
				buttonManager.refresh();
			} else {
				AppInfo2 appInfo = new AppInfo2(resource.getPackageName());
				appInfo.setVersion(resource.getVersionName());
				appInfo.setType((long) resource.getType());
				AppManager.getInstance(getContext()).uninstall(appInfo);
			}
		}
	}

	/**
	 * Only the file-based types get a confirmation dialog; GAME and YPK go straight to
	 * uninstallItem. The confirm listener receives the dialog so it can close it.
	 */
	final void confirmUninstall() {
		if (resource.getType() != ResourceType.GAME.getCode()
				&& resource.getType() != ResourceType.YPK.getCode()) {
			ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.style.xy_dialog);
			confirmDialog.setMessage("确定要卸载游戏吗?");
			confirmDialog.setTitle("提示");
			confirmDialog.setConfirmText("确定");
			confirmDialog.setCancelText("取消");
			confirmDialog.setConfirmListener(new UninstallConfirmListener(this, confirmDialog));
			confirmDialog.show();
		} else {
			uninstallItem();
		}
	}

	/**
	 * Both scales pivot on the tile's center and last 160 ms. fillAfter keeps the end scale, so a
	 * focused tile stays enlarged until focusOutAnimation runs.
	 */
	protected void initAnimations() {
		this.focusInAnimation = new ScaleAnimation(1.0F, scaleFactor, 1.0F,
				scaleFactor, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		this.focusInAnimation.setDuration(160);
		this.focusInAnimation
				.setInterpolator(new AccelerateInterpolator(0.25F));
		this.focusInAnimation.setFillAfter(true);
		this.focusInAnimation.setFillEnabled(true);
		this.focusOutAnimation = new ScaleAnimation(scaleFactor, 1F,
				scaleFactor, 1F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		this.focusOutAnimation
				.setInterpolator(new AccelerateInterpolator(0.75F));
		this.focusOutAnimation.setDuration(160);
		this.focusOutAnimation.setFillAfter(true);
		this.focusOutAnimation.setFillEnabled(true);
	}

	/**
	 * Sizes the children from the tile size. For example, with width 300 and dp(20) equal to 40
	 * px, the icon gets 300 - 80 = 220. The focus frame grows by focusedPadding and is shifted out
	 * by negative left, right and top margins so it surrounds the container.
	 */
	public void initLayout(int width, int height, Rect focusedPadding,
			OnFocusChangeListener focusChangeListener,
			ButtonManager buttonManager, Bitmap tipBmp) {
		decimalFormat = new DecimalFormat("0.0");
		this.buttonManager = buttonManager;
		contentWidth = width - XYApp.dp(20) * 2;
		contentHeight = height - XYApp.dp(20) * 2;
		RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout
				.getLayoutParams();
		containerParams.width = width;
		containerParams.height = height;
		RelativeLayout.LayoutParams focusParams = (RelativeLayout.LayoutParams) focusLayout
				.getLayoutParams();
		focusParams.width = width + focusedPadding.left
				+ focusedPadding.right;
		focusParams.height =
				height + focusedPadding.top + focusedPadding.bottom;
		focusParams.leftMargin = 0 - focusedPadding.left;
		focusParams.rightMargin = 0 - focusedPadding.right;
		focusParams.topMargin = 0 - focusedPadding.top;
		focusLayout.setLayoutParams(focusParams);
		focusLayout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressWheel
				.getLayoutParams();
		// The wheel is a square half the tile height, and the pause icon is a fifth of it.
		progressParams.width = (int) (height * 0.5f);
		progressParams.height = (int) (height * 0.5f);
		progressWheel.setLayoutParams(progressParams);
		progressWheel.setRimWidth(XYApp.dp(8));
		progressWheel.setBarWidth(XYApp.dp(8));
		progressWheel.setTextSize(XYApp.scaledSp(35));

		RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) pauseView.getLayoutParams();
		playParams.height = (int) (height * 0.2f);
		playParams.width = (int) (height * 0.2f);

		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView
				.getLayoutParams();
		iconParams.width = contentWidth;
		iconParams.height = contentHeight;
		iconView.setLayoutParams(iconParams);

		RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameText
				.getLayoutParams();
		nameParams.bottomMargin = XYApp.scaledSp(15);
		nameText.setTextSize(XYApp.scaleTextSize(36.0F));

		this.setOnFocusChangeListener(focusChangeListener);

		RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tipView
				.getLayoutParams();
		tipParams.width = XYApp.dp(100);
		tipParams.height = XYApp.dp(98);
		tipParams.rightMargin = -XYApp.dp(3);
		tipParams.topMargin = -XYApp.dp(3);
		tipView.setImageBitmap(tipBmp);
		tipView.setLayoutParams(tipParams);

		RelativeLayout.LayoutParams upgradeParams = (RelativeLayout.LayoutParams) upgradeProgressBar
				.getLayoutParams();
		upgradeParams.height = XYApp.scaledSp(10);
		// The upgrade bar starts visible; the progress methods hide it when it does not apply.
		upgradeProgressBar.setVisibility(View.VISIBLE);
		upgradeProgressText.setTextSize(XYApp.scaleTextSize(30.0F));
	}

	public void bindData(GameItem resource) {
		AppLog.d("bindData");
		if (resource != null) {
			this.resource = resource;
			nameText.setText(resource.getName());
			ImageSize imageSize = new ImageSize(
					contentWidth, contentHeight);
			if (!TextUtils.isEmpty(resource.getIconUrl())) {
				if (resource.getIconUrl().startsWith("package://")) {
					AppLog.d("load-package---->" + resource.getIconUrl());
					IconLoader.displayImage(iconView,
							resource.getIconUrl(),
							R.drawable.detail_icon_pic);
				} else {
					AppLog.d("load-remote" + resource.getIconUrl());
					ImageLoader.getInstance().loadImage(
							resource.getIconUrl(), imageSize,
							XYApp.getInstance().getImageOptions(),
							new ImageLoadListener(this));
				}
			}
			if (contentObserver != null) {
				try {
					getContext().getContentResolver().unregisterContentObserver(
							contentObserver);
				} catch (Exception e) {
					// the observer may not be registered
				}
			}
			new StatisticsTask(this).execute();
			registerDownloadReceiver();
			this.setClickable(true);
			this.setOnClickListener(itemClickListener);
			// The tip badge appears only when the installed version code is lower than the item's,
			// which is the same test getFocus uses for the upgrade branch.
			if (PackageUtils.isInstalled(getContext(), resource.getPackageName())
					&& PackageUtils.getVersionCode(getContext(), resource.getPackageName()) < resource.getVersionCode()) {
				tipView.setVisibility(View.VISIBLE);
			} else {
				tipView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 重置本View为loseFocus状态
	 */
	public void loseFocus() {
		focusLayout.setVisibility(View.GONE);
		nameText.setVisibility(View.VISIBLE);
		shadowView.setVisibility(View.VISIBLE);
		// Cancelling and clearing first stops any running grow animation, so the shrink starts
		// from a known state.
		focusOutAnimation.cancel();
		clearAnimation();
		setAnimation(focusOutAnimation);
		focusOutAnimation.start();
	}

	/**
	 * Restores the unfocused look of loseFocus without animating.
	 */
	public void resetFocus() {
		nameText.setVisibility(View.VISIBLE);
		shadowView.setVisibility(View.VISIBLE);
		focusLayout.setVisibility(View.GONE);
		if (this.getParent() != null) {
			((View) this.getParent()).invalidate();
		}
	}

	public void applyFocus() {
		nameText.setVisibility(View.GONE);
		shadowView.setVisibility(View.GONE);
		focusLayout.setVisibility(View.VISIBLE);
		if (this.getParent() != null) {
			((View) this.getParent()).invalidate();
		}
	}

	public GameItem getData() {
		return this.resource;
	}

	/**
	 * Shows the focus frame, runs the grow animation and then rewrites the shared ButtonManager's
	 * actions for this item's state.
	 */
	public void getFocus() {
		AppLog.d("getFocus");
		focusLayout.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.GONE);
		shadowView.setVisibility(View.GONE);
		focusInAnimation.cancel();
		clearAnimation();
		setAnimation(focusInAnimation);
		focusInAnimation.start();
		if (resource != null) {
			// Picks the action button set shown for this item's state
			if (resource.getType() == ResourceType.ARCADEGAME.getCode()
					|| resource.getType() == ResourceType.FCGAME.getCode()) {
				if (finished || itemStatus == null) {
					buttonManager.setActions(1048578,
							primaryActionListener, secondaryActionListener, tertiaryActionListener,
							quaternaryActionListener);
				} else {
					buttonManager.setActions(1048577,
							primaryActionListener, secondaryActionListener, tertiaryActionListener,
							quaternaryActionListener);
				}
			} else {
				// For installed items, an available upgrade picks the set by itemStatus; otherwise
				// the plain installed set is used.
				if (PackageUtils.isInstalled(getContext(), resource.getPackageName())) {
					if (PackageUtils.getVersionCode(getContext(), resource.getPackageName()) < resource.getVersionCode()) {
						if (itemStatus == null) {
							buttonManager.setActions(1048585,
									primaryActionListener, secondaryActionListener,
									tertiaryActionListener, quaternaryActionListener);
						} else if (itemStatus == ManagedItemStatus.COMPLETED) {
							buttonManager.setActions(1048584,
									primaryActionListener, secondaryActionListener,
									tertiaryActionListener, quaternaryActionListener);
						} else if (itemStatus == ManagedItemStatus.DOWNLOADING) {
							buttonManager.setActions(1048582,
									primaryActionListener, secondaryActionListener,
									tertiaryActionListener, quaternaryActionListener);
						} else {
							buttonManager.setActions(1048583,
									primaryActionListener, secondaryActionListener,
									tertiaryActionListener, quaternaryActionListener);
						}
					} else {
						buttonManager.setActions(1048581,
								primaryActionListener, secondaryActionListener, tertiaryActionListener,
								quaternaryActionListener);
					}
					// An item with no URL overrides any choice made above, since this second
					// setActions call replaces the first.
					if (TextUtils.isEmpty(resource.getUrl())) {
						buttonManager.setActions(1048586,
								primaryActionListener, secondaryActionListener, tertiaryActionListener,
								quaternaryActionListener);
					}
				} else {
					// For items not installed: no status, completed and any other status each get
					// their own set.
					if (itemStatus == null) {
						buttonManager.setActions(1048581,
								primaryActionListener, secondaryActionListener, tertiaryActionListener,
								quaternaryActionListener);
					} else if (itemStatus == ManagedItemStatus.COMPLETED) {
						buttonManager.setActions(1048580,
								primaryActionListener, secondaryActionListener, tertiaryActionListener,
								quaternaryActionListener);
					} else {
						buttonManager.setActions(1048579,
								primaryActionListener, secondaryActionListener, tertiaryActionListener,
								quaternaryActionListener);
					}
				}
			}
		}
	}

	/**
	 * Returns a new column array on each call, in a fixed order that callers index by position.
	 */
	public String[] getProgressProjection() {
		return new String[] { "NAME", "COMPONENT_ID", "_ID", "ICON_URL", "STATUS",
				"CONTROL", "PATH", "TOTAL_BYTES", "CURRENT_BYTES", "SPEED" };
	}

	/**
	 * An exception from removing the receiver skips the observer unregister too; super runs in
	 * finally so detaching still completes.
	 */
	@Override
	protected void onDetachedFromWindow() {
		clearAnimation();
		try {
			XYApp.getInstance().removeReceiver(downloadReceiver);
			getContext().getContentResolver().unregisterContentObserver(
					contentObserver);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.onDetachedFromWindow();
		}
	}

	/**
	 * The animations and view lookups must exist before initLayout or bindData is called.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initAnimations();
		findViews();
	}

	/**
	 * Unpack progress without a rate: installed packages fill the upgrade bar's primary progress,
	 * others use the wheel in orange.
	 */
	public void setUnPackageYPKProgress(int progress) {
		if (this.getParent() != null) {
			((View) this.getParent()).invalidate();
		}
		if (PackageUtils.isInstalled(getContext(), resource.getPackageName())) {
			progressWheel.setVisibility(View.INVISIBLE);
			progressOverlay.setVisibility(View.INVISIBLE);
			upgradeProgressBar.setVisibility(View.VISIBLE);
			upgradeProgressBar.setMax(100);
			upgradeProgressText.setText(progress + "%");
			upgradeProgressText.setVisibility(View.VISIBLE);
			upgradeProgressBar.setProgress(progress);
		} else {
			upgradeProgressBar.setVisibility(View.INVISIBLE);
			upgradeProgressText.setVisibility(View.INVISIBLE);
			progressWheel.setBarColor(Color.parseColor("#ff6e00"));
			progressWheel.setVisibility(View.VISIBLE);
			progressOverlay.setVisibility(View.VISIBLE);
			progressWheel.setText(progress + "%");
			// The percent is scaled to the wheel's 360 range, e.g. 25 becomes 90.
			progressWheel.setProgress((int) (progress * 3.6));
		}
	}
}
