/*
 * Search-result tile: it inflates its layout, sizes every child from design units, and reacts to
 * focus and clicks on focusBorder. A click opens the detail screen with the game id, or for game
 * type "2" pauses or resumes that game's download. Focus zooms the thumbnail, fades the mask and,
 * after one second, asks the hosting SearchActivity to show a glitter effect. Download progress
 * flows from LoadTaskCursorTask, which finds the download row by URL, into taskUri and status,
 * then through ProgressObserver, which re-reads the row on each change and redraws the wheel.
 * TaskBroadcastReceiver starts that lookup on a start broadcast, and taskUri and status are what
 * toggleDownload reads.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.SearchActivity;
import com.wellalix.model.GameSearchResult;
import com.xy51.libcommon.entity.mine.GameItem;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchItemWidget extends FrameLayout {

	private SimpleDraweeView thumb;
	private TextView gameName;
	public RelativeLayout focusBorder;
	private RelativeLayout thumbContainer;
	View mask;


	private GameSearchResult searchResult;
	
	private ImageView tipIcon;
	private ImageView pauseIcon;
	/**
	 * Written by the focus animations and read by ImageLoadListener to choose the mask alpha when
	 * the picture arrives.
	 */
	boolean focused;
	private RelativeLayout progressOverlay;
	private ProgressWheel progressWheel;
	/**
	 * Content URI of this game's download row, built in bindCursor; while null, toggleDownload
	 * does nothing.
	 */
	private Uri taskUri;
	/**
	 * Last state resolved from STATUS and CONTROL by bindCursor or ProgressObserver; it selects
	 * the branch in toggleDownload.
	 */
	private ManagedItemStatus status;
	/**
	 * Created lazily on the first updateProgress call.
	 */
	private DecimalFormat speedFormat;
	private int itemHeight;
	private ProgressObserver progressObserver;
	private int itemWidth;
	private TaskBroadcastReceiver receiver;
	/**
	 * Until ImageLoadListener sets this, focus changes skip the zoom and fade but still schedule
	 * the glitter.
	 */
	boolean imageLoaded = false;

	private Bitmap installedBadge;

	public SearchItemWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	/**
	 * Order matters: the badge is decoded before applyLayoutSizes puts it on tipIcon, and the
	 * layout is inflated before initViews looks up children whose layout params applyLayoutSizes
	 * then edits.
	 */
	public SearchItemWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Decoded at 100 by 98 scaled units, the same size given to tipIcon below.
		installedBadge = BitmapUtils.decodeScaledBitmap(context.getResources(), R.mipmap.bg_hadinstall, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalX(98));
		LayoutInflater.from(context).inflate(R.layout.widget_search_item, this);
		initViews();
		applyLayoutSizes();
	}

	private void initViews() {

		focusBorder = (RelativeLayout) findViewById(R.id.flFocusBorder);
		// Click and focus listeners sit on the border child, not on this FrameLayout, so that
		// child is what must take focus and clicks.
		focusBorder.setOnClickListener(clickListener);
		focusBorder.setOnFocusChangeListener(focusListener);

		thumbContainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);

		mask = findViewById(R.id.viewMask);

		thumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
		FrescoUtils.setChannelPlaceholder(getContext(),thumb);
		gameName = (TextView) findViewById(R.id.tvGameName);

		tipIcon = (ImageView) findViewById(R.id.iv_tip);
		progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
		pauseIcon = (ImageView) findViewById(R.id.iv_pause);
		progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
	}

	private void applyLayoutSizes() {
		// Design sizes of 310 by 454 are scaled with the horizontal factor for width and the
		// vertical factor for height; the thumb container, mask, thumbnail, border and progress
		// overlay all share them.
		itemWidth = XiaoYApplication.int4scalX(310);
		itemHeight = XiaoYApplication.int4scalY(454);

		RelativeLayout.LayoutParams rlthumbContainerLayoutParams = (RelativeLayout.LayoutParams) thumbContainer.getLayoutParams();
		rlthumbContainerLayoutParams.width = itemWidth;
		rlthumbContainerLayoutParams.height = itemHeight;

		RelativeLayout.LayoutParams viewMaskLayoutParams = (RelativeLayout.LayoutParams) mask.getLayoutParams();
		viewMaskLayoutParams.width = itemWidth;
		viewMaskLayoutParams.height = itemHeight;

		RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		ivThumbLayoutParams.width = itemWidth;
		ivThumbLayoutParams.height = itemHeight;

		RelativeLayout.LayoutParams flFocusBorderLayoutParams = (RelativeLayout.LayoutParams) focusBorder.getLayoutParams();
		flFocusBorderLayoutParams.width = itemWidth;
		flFocusBorderLayoutParams.height = itemHeight;

		RelativeLayout.LayoutParams tvGameNameLayoutParams = (RelativeLayout.LayoutParams) gameName.getLayoutParams();
		tvGameNameLayoutParams.width = itemWidth;
		tvGameNameLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
		gameName.setTextSize(XiaoYApplication.px2sp(30));

		RelativeLayout.LayoutParams tipIconLayoutParams = (RelativeLayout.LayoutParams) tipIcon.getLayoutParams();
		tipIconLayoutParams.width = XiaoYApplication.int4scalX(100);
		// Both badge dimensions use the horizontal factor, so its 100 to 98 ratio survives any
		// vertical scaling.
		tipIconLayoutParams.height = XiaoYApplication.int4scalX(98);
		// Negative margins move the badge 3 scaled units outward past its right and top anchors.
		tipIconLayoutParams.rightMargin = -XiaoYApplication.int4scalX(3);
		tipIconLayoutParams.topMargin = -XiaoYApplication.int4scalX(3);

		tipIcon.setImageBitmap(installedBadge);

		RelativeLayout.LayoutParams progressOverlayLayoutParams = (RelativeLayout.LayoutParams) progressOverlay.getLayoutParams();
		progressOverlayLayoutParams.height = itemHeight;
		progressOverlayLayoutParams.width = itemWidth;

		RelativeLayout.LayoutParams ivPauseLayoutParams = (RelativeLayout.LayoutParams) pauseIcon.getLayoutParams();
		ivPauseLayoutParams.height = XiaoYApplication.int4scalY(50);
		ivPauseLayoutParams.width = XiaoYApplication.int4scalX(50);

		RelativeLayout.LayoutParams progressBarTwoLayoutParams = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
		progressBarTwoLayoutParams.width = XiaoYApplication.int4scalX(230);
		// Width and height both use the horizontal factor, so the wheel stays square.
		progressBarTwoLayoutParams.height = XiaoYApplication.int4scalX(230);
		progressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
		progressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
		progressWheel.setTextSize(XiaoYApplication.int4scalY(35));
	}


	

	public GameSearchResult getData() {
		return searchResult;
	}

	@Override
	public void onFinishTemporaryDetach() {
		tipIcon.setVisibility(View.INVISIBLE);
		pauseIcon.setVisibility(View.INVISIBLE);
		progressWheel.setVisibility(View.INVISIBLE);
		if (thumb != null) {
			// The default picture is decoded at 305 by 445 scaled units.
			thumb.setImageBitmap(BitmapUtils.decodeScaledBitmap(getContext().getResources(), R.drawable.default_pic, 
					XiaoYApplication.int4scalX(305),XiaoYApplication.int4scalX(445)));
		}
		try {
			XiaoYApplication.get().unregisterLocalReceiver(receiver);
			if (progressObserver != null) {
				getContext().getContentResolver().unregisterContentObserver(progressObserver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressObserver = null;
		super.onFinishTemporaryDetach();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops any running view animation; errors are printed rather than allowed to abort
		// detaching.
		DebugLog.debug("onDetachedFromWindow");
		try {
			clearAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no result nothing happens; type "2" toggles the download, and any other type,
			// empty or null, opens DetailActivity with the game id under the "mGameId" extra.
			if (searchResult != null) {
				if (!TextUtils.isEmpty(searchResult.getGameType()) && searchResult.getGameType().equals("2")) {
					toggleDownload();
				}else {
				Intent intent=new Intent(getContext(), DetailActivity.class);
				intent.putExtra("mGameId",searchResult.getGameId());
				getContext().startActivity(intent);
				}
			}
		}
	};
	

	/** 暂停或继续下载 */
	private void toggleDownload() {
		// Needs a result with a package name and a known taskUri. DOWNLOADING or WAITING pauses
		// the task and shows the pause icon; NETWORKERROR, DOWNLOADERROR or PAUSED resumes it and
		// hides the icon; any other status, or null, does nothing. status is not changed here, and
		// the observer's next change updates it.
		if (searchResult== null) {
			return;
		}
		if (TextUtils.isEmpty(searchResult.getGamePackageName())) {
			return;
		}
		
		GameItem item = new GameItem();
		if (taskUri != null && (status == ManagedItemStatus.DOWNLOADING || status == ManagedItemStatus.WAITING)) {
			//暂停
			ProviderHelper.pauseDownload(getContext(), new String[]{taskUri.toString()});
			pauseIcon.setVisibility(View.VISIBLE);

		} else if (taskUri != null && (status == ManagedItemStatus.NETWORKERROR || status == ManagedItemStatus.DOWNLOADERROR || status == ManagedItemStatus.PAUSED)) {
			//重新下载
			
			ProviderHelper.resumeDownloads(getContext(), taskUri.toString());
			pauseIcon.setVisibility(View.INVISIBLE);
		}
		
	}

	View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Gaining focus zooms in and schedules the glitter; losing it cancels the glitter and
			// zooms out.
			if (hasFocus) {
			animateFocusIn();
		} else {
			animateFocusOut();
		}

		}
	};
	
	/**
	 * Shows the overlay and wheel with a percent label. The wheel takes degrees, so count times
	 * 3.6 maps 0 to 100 percent onto 0 to 360, e.g. 50 becomes 180.
	 */
	public void setUnPackageYPKProgress(int count){
		if (getParent() != null) {
			((View) getParent()).invalidate();
		}
		progressWheel.setBarColor(Color.parseColor("#ff6e00"));
		progressWheel.setVisibility(View.VISIBLE);
		progressOverlay.setVisibility(View.VISIBLE);
		progressWheel.setText(count+"%");
		progressWheel.setProgress((int)(count*3.6));
	}
	
	/**
	 * Formats speedCount as a rate with one decimal: 1572864 divided by 1048576 is 1.5, giving
	 * "1.5m/s"; 512000 gives 0.49, below 1, so it is divided by 1024 instead, giving "500.0k/s".
	 */
	public void updateProgress(int count, float speedCount) {
		if (speedFormat == null) {
			speedFormat = new DecimalFormat("0.0");
		}
		String kM = "";
		float mCandidate = speedCount / (1024 * 1024);
		if (mCandidate >= 1) {
			kM = speedFormat.format(mCandidate) + "m/s";
		} else {
			mCandidate = speedCount / 1024;
			kM = speedFormat.format(mCandidate) + "k/s";
		}
		
		if (getParent() != null) {
			((View) getParent()).invalidate();
		}
		
		// At 100 percent or more the wheel and overlay are hidden and the installed badge appears;
		// the label and progress below are still written.
		if (count >= 100) {
			progressWheel.setVisibility(View.INVISIBLE);
			progressOverlay.setVisibility(View.GONE);
			tipIcon.setVisibility(View.VISIBLE);
		}
		progressWheel.setText(count+"%\n"+kM);
		progressWheel.setProgress((int)(count*3.6));
	}
	/**
	 * 进度条的监听
	 *
	 */
	private class ProgressObserver extends ContentObserver {

		/**
		 * Set by bindCursor before the observer is registered; onChange queries this row.
		 */
		private Uri uri;

		public ProgressObserver() {
			// The Handler binds to the constructing thread's looper, and the observer is built in
			// onPreExecute on the main thread, so onChange runs there and may touch views.
			super(new Handler());
		}

		public void setUri(Uri uri) {
			this.uri = uri;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Cursor cursor = ProviderHelper.queryDownloads(getContext(), uri, getProgressProjection());
			if (cursor != null && cursor.moveToFirst()) {

				String name = cursor.getString(cursor.getColumnIndex("NAME"));
				int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
				int downloadStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
				long total = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
				long current = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
				int speedCount = cursor.getInt(cursor.getColumnIndex("SPEED"));

				status = ManagedItemStatus.resolve(downloadStatus, control);
				// Float division keeps fractions, e.g. 30 of 120 bytes gives 0.25 times 100, so
				// 25; integer division would give 0 for any partial download.
				int count = (int) (((float) current / (float) total) * 100);
				updateProgress(count, speedCount);
				if (status == ManagedItemStatus.PAUSED || status == ManagedItemStatus.DOWNLOADERROR || status == ManagedItemStatus.NETWORKERROR) {
					// A transparent text colour hides the percent label while the pause icon marks
					// the stopped or failed task.
					progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
					pauseIcon.setVisibility(View.VISIBLE);
				} else if (status == ManagedItemStatus.DOWNLOADING) {
					//正在下载
					pauseIcon.setVisibility(View.INVISIBLE);
					progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
				} else if (status == ManagedItemStatus.WAITING) {
					//正在等待
					pauseIcon.setVisibility(View.INVISIBLE);
					progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
					// Overwrites the percent text that updateProgress just set.
					progressWheel.setText("等待中");
				} else if (status == ManagedItemStatus.DELETED) {
					progressOverlay.setVisibility(View.GONE);
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Matches broadcast actions formed from the game's download URL plus a suffix: start, pause,
	 * resume, cancel, finish, installed. owner and its searchResult must be set before any
	 * broadcast, since every branch reads owner.searchResult.
	 */
	private class TaskBroadcastReceiver extends BroadcastReceiver {

		SearchItemWidget owner;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with a null or empty action are ignored.
			if (!TextUtils.isEmpty(intent.getAction())) {
				if (intent.getAction().equals(owner.searchResult.getGameDownloadUrl() + "_start")) {
					//开始的广播
					DebugLog.debug("TaskBroadcastReceiver----->start");
					owner.progressWheel.setVisibility(View.VISIBLE);
					owner.progressOverlay.setVisibility(View.VISIBLE);
					// A start reveals the wheel and runs the row lookup, which registers the
					// observer; "1" selects a branch of queryTask.
					owner.new LoadTaskCursorTask().execute(new String[]{"1"});

				} else if (intent.getAction().equals(owner.searchResult.getGameDownloadUrl() + "_pause")) {
					DebugLog.debug("TaskBroadcastReceiver----->pause");
				} else if (intent.getAction().equals(owner.searchResult.getGameDownloadUrl() + "_resume")) {
					DebugLog.debug("TaskBroadcastReceiver----->resume");
				} else if (intent.getAction().equals(owner.searchResult.getGameDownloadUrl() + "_cancel")) {
					DebugLog.debug("TaskBroadcastReceiver----->cancel");
					owner.progressWheel.setVisibility(View.GONE);
					owner.pauseIcon.setVisibility(View.GONE);
					owner.progressOverlay.setVisibility(View.GONE);

					if (owner.getParent() != null) {
						((View) owner.getParent()).invalidate();
					}
				} else if (intent.getAction().equals(owner.searchResult.getGameDownloadUrl() + "_finish")) {
					owner.progressOverlay.setVisibility(View.GONE);
					owner.progressWheel.setVisibility(View.GONE);
					if (owner.getParent() != null) {
						((View)owner.getParent()).invalidate();
					}
				} else if (intent.getAction().equals(owner.searchResult.getGameDownloadUrl() + "_installed")) {
					if (owner.getParent() != null) {
						((View) owner.getParent()).invalidate();
					}
				}
			}
		}
	}

	/**
	 * Static, so it reaches the tile only through widget, which must be set before Fresco calls
	 * back. Once the final image is set, the mask alpha matches the focus state: 0 when focused,
	 * as at the end of the focus-in fade, and 1 otherwise.
	 */
	static class ImageLoadListener extends BaseControllerListener {
		SearchItemWidget widget;
		@Override
		public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
			super.onFinalImageSet(id, imageInfo, animatable);
			widget.imageLoaded = true;
			if (widget.focused) {
				widget.mask.setAlpha(0f);
			} else {
				widget.mask.setAlpha(1f);
			}
			if (widget.getParent() != null) {
				((View) widget.getParent()).invalidate();
			}
		}

		@Override
		public void onFailure(String id, Throwable throwable) {
			super.onFailure(id, throwable);
		}
	}

	/**
	 * bindCursor and ProgressObserver read columns by name, so each column they read must stay in
	 * this list.
	 */
	public String[] getProgressProjection() {
		return new String[]{
				"NAME", "COMPONENT_ID", "_ID",
				"PACKAGE_NAME", "ICON_URL", "STATUS",
				"CONTROL", "PATH", "TOTAL_BYTES",
				"CURRENT_BYTES", "SPEED"
		};
	}

	/**
	 * The query runs on a worker thread in doInBackground and the result is bound on the main
	 * thread in onPostExecute; onPreExecute makes sure progressObserver exists before bindCursor
	 * registers it.
	 */
	private class LoadTaskCursorTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return queryTask((String[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			bindCursor((Cursor) o);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressObserver == null) {
				progressObserver = new ProgressObserver();
			}
		}

		protected Cursor queryTask(String... params) {
			// "1" and "2" run the same query by download URL; any other value returns null, which
			// bindCursor ignores.
			if (params[0].equals("2")) {
				Uri downloadUri = DownloadUris.downloadUri(1501);
				return ProviderHelper.queryDownloads(getContext(), downloadUri, getProgressProjection(),
						"URL = ?", new String[]{searchResult.getGameDownloadUrl()});
			} else if (params[0].equals("1")) {
				Uri downloadUri = DownloadUris.downloadUri(1501);
				return ProviderHelper.queryDownloads(getContext(), downloadUri, getProgressProjection(),
						"URL = ?", new String[]{searchResult.getGameDownloadUrl()});
			}
			return null;
		}

		/**
		 * Uses only the first row: it shows the wheel, builds taskUri, draws progress, styles by
		 * status and re-registers the observer on taskUri. Exceptions are printed, and the cursor
		 * is closed in finally on every path.
		 */
		protected void bindCursor(Cursor cursor) {
			super.onPostExecute(cursor);
			try {
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						progressWheel.setVisibility(View.VISIBLE);
						progressOverlay.setVisibility(View.VISIBLE);
						String id = cursor.getString(cursor.getColumnIndex("_ID"));
						int componendId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
						// The task URI is the component's download URI with the row's _ID appended
						// as the last path segment.
						taskUri = Uri.withAppendedPath(DownloadUris.downloadUri(componendId), id);
						long total = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
						long current = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
						int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
						int count = (int) (((float) current / (float) total) * 100);
						updateProgress(count, speed);

						int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
						int downloadStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
						status = ManagedItemStatus.resolve(downloadStatus, control);

						if (status == ManagedItemStatus.PAUSED || status == ManagedItemStatus.DOWNLOADERROR || status == ManagedItemStatus.NETWORKERROR) {
							//重新下载
							progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
							pauseIcon.setVisibility(View.VISIBLE);
						} else if (status == ManagedItemStatus.DOWNLOADING) {
							//正在下载
							pauseIcon.setVisibility(View.INVISIBLE);
							progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
						} else if (status == ManagedItemStatus.WAITING) {
							//正在等待
							pauseIcon.setVisibility(View.INVISIBLE);
							progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
							progressWheel.setText("等待中");
						}
						// At exactly 100 percent the wheel is hidden again after the status
						// styling above.
						if (count == 100) {
							progressWheel.setVisibility(View.INVISIBLE);
						}

						// observer
						progressObserver.setUri(taskUri);
						// Unregistering before registering keeps this one observer from being
						// attached twice when the task runs again; false means only changes at
						// taskUri itself, not below it, call onChange.
						getContext().getContentResolver().unregisterContentObserver(progressObserver);
						getContext().getContentResolver().registerContentObserver(taskUri, false, progressObserver);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	private Subscription timerSubscription;

	/**
	 * One-shot timer: one second after focus arrives, showGlitterIfNeeded runs on the main thread.
	 */
	private void scheduleGlitter() {
		timerSubscription = Observable.timer(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new Action1<Long>() {
							@Override
							public void call(Long aLong) {
								showGlitterIfNeeded();
							}
						}
				);
	}

	/**
	 * Unsubscribing marks the pending timer so showGlitterIfNeeded will skip it; the context must
	 * be a SearchActivity or the cast throws.
	 */
	private void cancelGlitter() {
		synchronized (this) {
			if (timerSubscription != null) {
				timerSubscription.unsubscribe();
			}
			((SearchActivity)getContext()).hideGlitter();
		}
	}

	private void showGlitterIfNeeded() {
		synchronized (this) {
			// If focus left before the timer fired, the subscription is already unsubscribed and
			// no glitter is shown; sharing the widget's lock with cancelGlitter keeps
			// check-and-show from interleaving with cancel.
			if (timerSubscription != null) {
				if (timerSubscription.isUnsubscribed()) {
					return;
				}
			}
			((SearchActivity)getContext()).showGlitter(thumbContainer, null);
		}
	}

	private void animateFocusIn() {
		this.focused = true;
		// Over 300 ms the thumbnail grows from 1 to 1.1 while the mask fades from 1 to 0;
		// animateFocusOut plays the exact reverse.
		if(imageLoaded){
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(ObjectAnimator.ofFloat(thumb, "scaleX", 1f, 1.1f), ObjectAnimator.ofFloat(thumb, "scaleY", 1f, 1.1f), ObjectAnimator.ofFloat(mask, "alpha", 1f, 0f));
			animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animator) {
					super.onAnimationStart(animator);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
				}
			});
			animatorSet.setDuration(300L).start();
		}

		scheduleGlitter();
	}

	private void animateFocusOut() {
		// The glitter is cancelled before focused is cleared, so a pending timer cannot show it on
		// a tile that has lost focus.
		cancelGlitter();
		this.focused = false;
		if(imageLoaded){
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(ObjectAnimator.ofFloat(thumb, "scaleX", 1.1f, 1f), ObjectAnimator.ofFloat(thumb, "scaleY", 1.1f, 1f), ObjectAnimator.ofFloat(mask, "alpha", 0f, 1f));
			animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animator) {
					super.onAnimationStart(animator);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
				}
			});
			animatorSet.setDuration(300L).start();
		}
	}

}
