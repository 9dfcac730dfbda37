/*
 * A focusable tile that shows one game inside a topic list. bindData stores the GameIntro, loads
 * its logo, shows install or upgrade state, starts a download-progress lookup, and registers a
 * local receiver for that game's download and install actions; every later handler reads that
 * stored GameIntro, so bindData must run before them. Focus gain scales the tile up, swaps the
 * unselected frame for the selected one and, after one second, asks the hosting TopicInnerActivity
 * to show a glitter effect; focus loss reverses all of this. Progress first comes from a
 * background provider query, then from a ContentObserver on the task's row.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.ProgressWheel;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.game.GameIntro;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.TopicInnerActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 专题游戏item
 */

public class TopicInnerWidget extends RelativeLayout {


	/**
	 * Assigned by the two-argument constructor (the one-argument constructor also goes through it)
	 * after the three-argument constructor has run; QueryDownloadTask passes it to the provider
	 * query.
	 */
	protected Context context;
	/**
	 * Columns requested by QueryDownloadTask, filled from getProgressProjection during
	 * construction.
	 */
	protected String[] progressProjection;
	private View viewBorderUnselect;
	private View viewBorderSelect;
	private BorderFrameLayout simmerBorder;

	private SimpleDraweeView ivThumb;
	private TextView tvGameName;
	private ImageView ivPause;
	private ImageView ivTip;
	private ProgressWheel mProgressWheel;
	private RelativeLayout rlProgressOverlay;

	private int imageWidth;
	private int imageHeight;
	/**
	 * Width of the white ring between the selected frame's insets and the thumbnail; counted
	 * twice, once per side, in every outer size below.
	 */
	private int whiteBorder;
	private GameIntro gameIntro;
	/**
	 * Insets of the focus border, used only to size and place simmerBorder around the thumbnail.
	 */
	private Rect mPaddings;
	/**
	 * Padding read from the unselected nine-patch background, used to size and place
	 * viewBorderUnselect.
	 */
	private Rect mPaddings2;

	private AnimatorSet startAnimatorSet;
	private AnimatorSet endAnimatorSet;
	/**
	 * Pending one-second shimmer timer; hideShimmer unsubscribes it and showShimmer checks it,
	 * both under synchronized(this).
	 */
	private Subscription subscribe;
	/**
	 * Insets of the selected frame, the outermost layer; every other child is offset from it.
	 */
	private Rect mPaddings3;
	/**
	 * Formats speeds with exactly one decimal, e.g. 1.5 becomes "1.5".
	 */
	private DecimalFormat df;
	private int iconInstalled;
	private int iconUpgrade;
	/**
	 * Told which tile gained focus; may stay null, and onFocusChanged checks for that.
	 */
	private ChildFocusPositionListener childFocusPositionListener;

	public TopicInnerWidget(Context context) {
		this(context,null);
	}

	public TopicInnerWidget(Context context, AttributeSet attrs) {
		this(context, attrs,0);
		this.context = context;
		progressProjection = getProgressProjection();
	}

	public TopicInnerWidget(Context context, AttributeSet attrs,
			int defStyle) {
		// The layout is inflated into this view, and initView must run before initSize because
		// initSize edits the children's layout params.
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_topic_inner,this);
		initView();
		initSize();
		setClickable(true);
		setFocusable(true);
		setOnClickListener(mOnClickListener);
		setClipToPadding(true);
	}

	private void initView(){
		simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);

		viewBorderSelect = findViewById(R.id.viewBorderSelect);

		viewBorderUnselect = findViewById(R.id.viewBorderUnselect);

		ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);

		tvGameName = (TextView) findViewById(R.id.tvGameName);
		// Clears any padding from the layout so the name's top margin set in initSize alone sets
		// its spacing.
		tvGameName.setPadding(0,0,0,0);

		ivPause = (ImageView) findViewById(R.id.iv_pause);

		ivTip = (ImageView) findViewById(R.id.iv_tip);

		mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);

		rlProgressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
	}

	/**
	 * Sizes every layer around one square thumbnail. Worked example: with mPaddings3.left 20,
	 * whiteBorder 4 and mPaddings2.left 10, the thumbnail sits at 24 and the unselected frame at
	 * 20+4-10 = 14, so the frame's own 10 px of padding puts its content at 24 too, and all layers
	 * line up on the same image.
	 */
	private void initSize(){
		df = new DecimalFormat("0.0");

		imageWidth = XiaoYApplication.int4scalX(368);
		// Both sides use the horizontal scale factor, so the tile stays square whatever the
		// vertical scale.
		imageHeight = XiaoYApplication.int4scalX(368);
		whiteBorder = XiaoYApplication.get().getWhiteBorder();

		mPaddings = XiaoYApplication.get().getViewFocusBorderRect();

		// Decodes the nine-patch only to read its padding; getNinePatchChunk returns a chunk only
		// when the resource is a compiled nine-patch.
		Bitmap mBitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_bg_topic_inner_unselect);
		byte[] chunk2 = mBitmap2.getNinePatchChunk();
		mPaddings2 = NinePatchChunk.parse(chunk2).padding;

		mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

		RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
		// The selected frame is the widest layer: 368 scaled, plus both selected insets, plus the
		// white ring on each side.
		viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
		viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

		RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
		viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
		viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
		viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
		viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

		RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
		simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
		simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
		simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
		simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

		RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
		ivThumbLayoutParams.width = imageWidth;
		ivThumbLayoutParams.height = imageHeight;
		ivThumbLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
		ivThumbLayoutParams.topMargin = mPaddings3.top + whiteBorder;

		// Insets the logo by 36 scaled pixels on each side inside its square frame.
		ivThumb.setPadding(XiaoYApplication.int4scalX(36),XiaoYApplication.int4scalX(36),XiaoYApplication.int4scalX(36),XiaoYApplication.int4scalX(36));

		RelativeLayout.LayoutParams tvGameNameLayoutParams = (RelativeLayout.LayoutParams) tvGameName.getLayoutParams();
		tvGameNameLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
		// px2sp turns the 48 px design size into sp, the unit setTextSize uses by default.
		tvGameName.setTextSize(XiaoYApplication.px2sp(48));

		// Resources swapped into ivTip by checkAppIsInstalled and by the "_installed" broadcast.
		iconInstalled = R.mipmap.bg_hadinstall;
		iconUpgrade = R.mipmap.bg_news;

		RelativeLayout.LayoutParams ivTipLayoutParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams();
		ivTipLayoutParams.width = XiaoYApplication.int4scalX(124);
		ivTipLayoutParams.height = XiaoYApplication.int4scalX(122);
		ivTipLayoutParams.rightMargin = XiaoYApplication.int4scalX(9);
		ivTipLayoutParams.topMargin = XiaoYApplication.int4scalX(9);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivPause.getLayoutParams();
		layoutParams2.height = XiaoYApplication.int4scalY(50);
		layoutParams2.width = XiaoYApplication.int4scalX(50);

		RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) mProgressWheel.getLayoutParams();
		progressParams.width = XiaoYApplication.int4scalX(230);
		progressParams.height = XiaoYApplication.int4scalX(230);
		// The wheel's params are set back explicitly because its width and height were changed on
		// the returned object.
		mProgressWheel.setLayoutParams(progressParams);
		mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
		mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
		mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));

		// This tile's own width equals the selected frame's width.
		int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
		int i = (int) (imageHeight + mPaddings3.top + whiteBorder + XiaoYApplication.int4scalY(32) + XiaoYApplication.px2sp(48) + 200);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(thisWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Negative margins equal to the thumbnail's offset let the outer frame hang over the
		// neighbours, so the thumbnail's own left edge lands on the parent's content edge.
		params.leftMargin = -(mPaddings3.left + whiteBorder);
		params.rightMargin = -(mPaddings3.right + whiteBorder);
		setLayoutParams(params);
	}

	/**
	 * Does nothing until bindData has run; then logs "topic_click" to both analytics calls and
	 * opens DetailActivity with the game id under the "mGameId" extra.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override public void onClick(View view) {
			if (gameIntro != null) {
				MobclickAgent.onEvent(getContext(),"topic_click");
				Analysis.event("topic_click");
				Intent intent = new Intent(getContext(),DetailActivity.class);
				intent.putExtra("mGameId",gameIntro.getId());
				getContext().startActivity(intent);
			}
		}
	};

	public void setChildFocusPositionListener(
			ChildFocusPositionListener childFocusPositionListener) {
		this.childFocusPositionListener = childFocusPositionListener;
	}

	/**
	 * Focus gain logs "topic_select", reports this tile to the listener and runs the enlarge
	 * animation; focus loss runs the shrink animation, which also cancels the pending shimmer.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if(gainFocus){
			MobclickAgent.onEvent(getContext(),"topic_select");
			Analysis.event("topic_select");
			if(childFocusPositionListener != null){
				childFocusPositionListener.currentFocusChildItemPosition(this);
			}
			startAnimator();
		}else {
			endAnimator();
		}
	}

	/**
	 * Precondition: gameIntro must be non-null, since its getters are read at once. The progress
	 * overlay is hidden when the download controller has no mission for this URL or reports state
	 * 65536; otherwise QueryDownloadTask fetches the current progress in the background.
	 */
	public void bindData(GameIntro gameIntro){
		this.gameIntro = gameIntro;
		FrescoUtils.loadResizedUrl(gameIntro.getSmallLogoUrl(), ivThumb,256,256);
		boolean missionExist = MissionController.getInstance()
				.isMissionExist(gameIntro.getDownloadUrl());
		if (!missionExist ||
				MissionController.getInstance().getDownloadState(gameIntro.getDownloadUrl()) == 65536) {
			rlProgressOverlay.setVisibility(View.GONE);
		} else {
			new QueryDownloadTask().execute();
		}
		tvGameName.setText(gameIntro.getName());
		// Re-registering on every bind replaces the filter, so a reused tile listens only for its
		// current game's actions.
		registerReceiver();
		checkAppIsInstalled();
	}

	/**
	 * Shows the upgrade icon when the installed versionCode is below the game's, e.g. installed 5
	 * vs "7". Also when the game's code is "0" and its non-empty version name differs, e.g. "1.2"
	 * vs "1.1". Otherwise it shows the installed icon. getVersionCode must be a decimal string, as
	 * Integer.parseInt throws on anything else.
	 */
	private void checkAppIsInstalled() {
		if (PackageUtils.isAppInstalled(getContext(),gameIntro.getPackageName())) {
			int appVersionCode = PackageUtils.getAppVersionCode(getContext(), gameIntro.getPackageName());
			String appVersionName = PackageUtils.getAppVersionName(getContext(), gameIntro.getPackageName());
			if (appVersionCode < Integer.parseInt(gameIntro.getVersionCode())||
					(Integer.parseInt(gameIntro.getVersionCode())==0&&!TextUtils.isEmpty(gameIntro.getVersion())&&!gameIntro.getVersion().equals(appVersionName))) {
				ivTip.setImageResource(iconUpgrade);
			} else{
				ivTip.setImageResource(iconInstalled);
			}
			ivTip.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the tip's space in the layout, unlike the GONE used by the
			// "_uninstalled" broadcast.
			ivTip.setVisibility(View.INVISIBLE);
		}
	}

	/*********** ProgressBar相关 **************************************************/
	private TaskChangeContentObserver mObserver = new TaskChangeContentObserver();


	/**
	 * Watches the download task's row in the provider and refreshes the progress wheel on each
	 * change. The Handler is made on the thread that builds the view, so onChange runs there. mUri
	 * stays null until QueryDownloadTask sets it.
	 */
	private class TaskChangeContentObserver extends ContentObserver {
		private Uri mUri;

		public TaskChangeContentObserver() {
			super(new Handler());
		}

		public void setUri(Uri uri) {
			mUri = uri;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Re-reads the row on each change, using the same columns QueryDownloadTask requests.
			Cursor cursor = ProviderHelper.getTaskProgressInfo(TopicInnerWidget.this.getContext(), mUri,getProgressProjection());
			if (cursor != null && cursor.moveToFirst()) {
				cursor.getString(cursor.getColumnIndex("PATH"));
				cursor.getString(cursor.getColumnIndex("NAME"));
				int iControl = cursor.getInt(cursor.getColumnIndex("CONTROL"));
				int iStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
				long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
				long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
				int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
				ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(iStatus, iControl);
				// The cast forces float division: 30 of 120 bytes gives 0.25, so percent is 25;
				// the int cast truncates, so 99.9% shows as 99.
				float percentf = (float) CURRENT_BYTES/TOTAL_BYTES;
				int percent = (int) (percentf * 100);
				setDownloadProgress(percent,speed);
				// Paused and network-error states show the pause icon and make the wheel text
				// transparent; downloading and waiting show light text, and waiting replaces the
				// text with "等待中" right after setDownloadProgress wrote it.
				if (mCurrentStatus == ManagedItemStatus.PAUSED) {
					ivPause.setVisibility(View.VISIBLE);
					mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
				}else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
					ivPause.setVisibility(View.INVISIBLE);
					mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
				} else if (mCurrentStatus == ManagedItemStatus.WAITING) {
					ivPause.setVisibility(View.INVISIBLE);
					mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
					mProgressWheel.setText("等待中");
				} else if (mCurrentStatus == ManagedItemStatus.DELETED) {
					rlProgressOverlay.setVisibility(View.GONE);
				} else if(mCurrentStatus == ManagedItemStatus.NETWORKERROR){
					ivPause.setVisibility(View.VISIBLE);
					mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
				}
				// Raw status 104 forces the paused look whatever the resolved status was,
				// overriding the branches above.
				if(iStatus == 104){
					ivPause.setVisibility(View.VISIBLE);
					mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
				}
				if (cursor != null) {
					cursor.close();
				}
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			} else if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * After a detach unregistered everything, reattaching restores the observer if a row URI is
	 * known. Unregistering first keeps a single registration. The receiver is restored only once a
	 * game is bound.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mObserver.mUri != null) {
			getContext().getContentResolver().unregisterContentObserver(mObserver);
			getContext().getContentResolver().registerContentObserver(mObserver.mUri, false, mObserver);
		}
		if (gameIntro != null) registerReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Both registrations are dropped on detach so a recycled or removed tile stops receiving
		// updates.
		getContext().getContentResolver().unregisterContentObserver(mObserver);
		XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Column names must match the provider's task columns; a new array is built on each call.
	 */
	public String[] getProgressProjection(){
		return new String[] { "NAME","COMPONENT_ID",
				"_ID", "ICON_URL","STATUS",
				"CONTROL","PATH",
				"TOTAL_BYTES","CURRENT_BYTES",
				"SPEED"};
	}

	/**
	 * Finds this game's download task by URL. The query runs off the main thread; onPostExecute
	 * runs on it. That step shows the stored progress with speed 0, applies the status look, then
	 * points mObserver at the task's own row. The row URI is built from its COMPONENT_ID and _ID.
	 */
	private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Cursor doInBackground(String... strings) {
			Uri uri = MgmtUriHelper.getComponentUri(1501);
			// Reads gameIntro on the background thread, so the bound game must not be replaced
			// while the task is pending.
			return ProviderHelper.getTaskInfo(context,uri, progressProjection,"URL = ?", new String[]{gameIntro.getDownloadUrl()});
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			super.onPostExecute(cursor);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					mProgressWheel.setVisibility(View.VISIBLE);
					String _id = cursor.getString(cursor.getColumnIndex("_ID"));
					int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
					Uri mDbUri = Uri.withAppendedPath(MgmtUriHelper.getComponentUri(componentId), _id);
					long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
					long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
					float percentf = (float) CURRENT_BYTES / TOTAL_BYTES;
					int percent = (int) (percentf * 100);
					setDownloadProgress(percent, 0.0f);
					int iControl = cursor.getInt(cursor.getColumnIndex("CONTROL"));
					int iStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
					ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(iStatus, iControl);
					if (mCurrentStatus == ManagedItemStatus.PAUSED) {
						ivPause.setVisibility(View.VISIBLE);
						mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
					}else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
						ivPause.setVisibility(View.INVISIBLE);
						mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
					} else if (mCurrentStatus == ManagedItemStatus.WAITING) {
						ivPause.setVisibility(View.INVISIBLE);
						mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
						mProgressWheel.setText("等待中");
					}
					// A finished download hides the wheel even when the status branches above made
					// it visible.
					if(percent == 100){
						mProgressWheel.setVisibility(View.INVISIBLE);
					}
					if(iStatus == 104){
						ivPause.setVisibility(View.VISIBLE);
						mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
					}
					// Unregistering before registering keeps one observer registration when this
					// task runs again, for example after a "_start" broadcast.
					mObserver.setUri(mDbUri);
					getContext().getContentResolver().unregisterContentObserver(mObserver);
					getContext().getContentResolver().registerContentObserver(mDbUri, false, mObserver);
				}
			} catch (Exception e) {
				// Any failure while reading the row is only printed; the finally block still
				// closes the cursor.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * speed is bytes per second: 1572864 is 1.5 MiB, giving "1.5m/s", while 51200 gives "50.0k/s".
	 * Progress at 100 or above hides both wheel and overlay, though the text is still updated.
	 */
	public void setDownloadProgress(int progress,float speed){
		String speedStr;
		float m_volume = 1024 * 1024;
		float k_volume = 1024;
		if (speed / m_volume >= 1) {
			speedStr = df.format(speed / m_volume) + "m/s";
		} else {
			speedStr = df.format(speed / k_volume) + "k/s";
		}
		if(getParent() != null){
			((View)getParent()).invalidate();
		}
		if (progress >= 100) {
			mProgressWheel.setVisibility(View.INVISIBLE);
			rlProgressOverlay.setVisibility(View.GONE);
		} else {
			rlProgressOverlay.setVisibility(View.VISIBLE);
		}
		mProgressWheel.setText(progress + "%\n" + speedStr);
		// The wheel takes degrees, so 0–100 percent maps to 0–360; 25 percent becomes 90.
		mProgressWheel.setProgress((int) (progress * 3.6));
	}

	/*********** 广播相关 **************************************************/
	private GameItemBroadcastReceiver mReceiver = new GameItemBroadcastReceiver();
	/**
	 * Handles the actions registered in registerReceiver: the download URL or package name
	 * followed by a suffix. Start, waiting, pause and resume show the overlay, while cancel,
	 * finish and error hide it. Only "_start" re-queries progress, which also (re)attaches the row
	 * observer.
	 */
	private class GameItemBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without an action are ignored before any comparison.
			if (TextUtils.isEmpty(intent.getAction()))
				return;
			if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_start")) {
				MLog.v("TopicInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_start");
				rlProgressOverlay.setVisibility(VISIBLE);
				new QueryDownloadTask().execute();
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_waiting")) {
				MLog.v("TopicInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_waiting");
				rlProgressOverlay.setVisibility(VISIBLE);
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_pause")) {
				MLog.v("TopicInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_pause");
				rlProgressOverlay.setVisibility(VISIBLE);
				ivPause.setVisibility(View.VISIBLE);
				// Paused state hides the percentage by making the wheel text transparent rather
				// than clearing it.
				mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_resume")) {
				MLog.v("TopicInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_resume");
				rlProgressOverlay.setVisibility(VISIBLE);
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_cancel")) {
				MLog.v("TopicInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_cancel");
				rlProgressOverlay.setVisibility(GONE);
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_finish")) {
				MLog.v("TopicInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_finish");
				rlProgressOverlay.setVisibility(GONE);
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_onError")) {
				MLog.v("TopicInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_onError");
				rlProgressOverlay.setVisibility(GONE);
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getPackageName() + "_installed")) {
				// Always shows the installed icon here, without the version comparison done in
				// checkAppIsInstalled.
				ivTip.setImageResource(iconInstalled);
				ivTip.setVisibility(View.VISIBLE);
				rlProgressOverlay.setVisibility(GONE);
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
			else if (intent.getAction().equals(gameIntro.getPackageName() + "_uninstalled")) {
				ivTip.setVisibility(View.GONE);
				rlProgressOverlay.setVisibility(GONE);
				if(getParent() != null){
					((View)getParent()).invalidate();
				}
			}
		}
	}

	/**
	 * Builds the filter from the current game's URL and package name. Unregistering first means
	 * repeated calls from bindData and onAttachedToWindow leave one registration with the newest
	 * filter.
	 */
	private void registerReceiver() {
		IntentFilter mif = new IntentFilter();
		mif.addAction(gameIntro.getDownloadUrl() + "_start");
		mif.addAction(gameIntro.getDownloadUrl() + "_waiting");
		mif.addAction(gameIntro.getDownloadUrl() + "_pause");
		mif.addAction(gameIntro.getDownloadUrl() + "_resume");
		mif.addAction(gameIntro.getDownloadUrl() + "_cancel");
		mif.addAction(gameIntro.getDownloadUrl() + "_finish");
		mif.addAction(gameIntro.getDownloadUrl() + "_onError");
		mif.addAction(gameIntro.getPackageName() + "_installed");
		mif.addAction(gameIntro.getPackageName() + "_uninstalled");
		XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
		XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
	}

	/**
	 * 延时Shimmer
	 */
	private void prepare2ShowShimmer() {
		// The timer fires once after one second and delivers on the main thread, where showShimmer
		// touches the activity and views.
		subscribe = Observable.timer(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						showShimmer();
					}
				});
	}


	/**
	 * The hosting context must be a TopicInnerActivity; the cast throws otherwise. Unsubscribing
	 * first stops a pending timer from showing the glitter after focus is gone.
	 */
	private void hideShimmer() {
		synchronized (this){
			if (subscribe != null) {
				subscribe.unsubscribe();
			}
			((TopicInnerActivity) getContext()).hideGlitter();
		}
	}

	/**
	 * Skips showing when the timer was already unsubscribed by hideShimmer; both methods lock this
	 * view, so an unsubscribe is never observed halfway.
	 */
	private void showShimmer() {
		synchronized (this){
			if (subscribe != null && subscribe.isUnsubscribed()) {
				return;
			}
			((TopicInnerActivity) getContext()).showGlitter(ivThumb,null);
		}
	}

	private void startAnimator(){
		simmerBorder.showBorder();
		viewBorderSelect.setVisibility(View.VISIBLE);
		viewBorderUnselect.setVisibility(INVISIBLE);
		// setBackground exists from JELLY_BEAN on; older versions use the deprecated call with the
		// same effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ivThumb.setBackground(null);
		} else {
			ivThumb.setBackgroundDrawable(null);
		}
		prepare2ShowShimmer();
		// Cancelling the shrink first stops the two scale animations from fighting over scaleX and
		// scaleY.
		if (endAnimatorSet != null) {
			endAnimatorSet.cancel();
		}
		// The set is built once and reused; its fixed start value means a tile caught mid-shrink
		// jumps back to scale 1 before growing to 1.05 over 300 ms.
		if (startAnimatorSet == null) {
			startAnimatorSet = new AnimatorSet();
			startAnimatorSet.playTogether(ObjectAnimator.ofFloat(TopicInnerWidget.this, "scaleX", 1f, 1.05f), ObjectAnimator.ofFloat(TopicInnerWidget.this, "scaleY", 1f, 1.05f));
			startAnimatorSet.setDuration(300).start();
		} else {
			startAnimatorSet.start();
		}
	}

	/**
	 * Mirrors startAnimator: hides the shimmer and border, restores the unselected frame and
	 * thumbnail background, then scales from 1.05 back to 1 over 300 ms.
	 */
	private void endAnimator(){
		hideShimmer();
		simmerBorder.hideBorder();
		viewBorderSelect.setVisibility(INVISIBLE);
		viewBorderUnselect.setVisibility(View.VISIBLE);
		ivThumb.setBackgroundResource(R.mipmap.ic_bg_topic_inner);
		// Cancelling the grow first stops it from overriding the shrink on the same properties.
		if (startAnimatorSet != null) {
			startAnimatorSet.cancel();
		}
		if (endAnimatorSet == null) {
			endAnimatorSet = new AnimatorSet();
			endAnimatorSet.playTogether(ObjectAnimator.ofFloat(TopicInnerWidget.this, "scaleX", 1.05f, 1f), ObjectAnimator.ofFloat(TopicInnerWidget.this, "scaleY", 1.05f, 1f));
			endAnimatorSet.setDuration(300).start();
		} else {
			endAnimatorSet.start();
		}
	}

}
