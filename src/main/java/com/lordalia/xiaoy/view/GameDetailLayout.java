/*
 * Builds a game detail screen entirely in code: a cover image with a circular progress overlay, an
 * intro panel with text fields, like and unlike buttons, download, pause and cancel buttons, four
 * thumbnails, a peripherals icon and a description box. Download state comes from a download
 * provider row found by URL in loadDownloadStatus. That method sets itemStatus, downloadUri and
 * which buttons show, then registers a DownloadProgressObserver on the row so that later rows can
 * be applied through updateFromCursor. updateProgress drives the wheel and swaps back to the
 * single download button at 100%. refreshInstalledState and loadDownloadStatus need gameDetail set
 * first, and release undoes the registrations they make.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.lib.installer.InstallManager;
import com.lordalia.lib.installer.TaskBean;
import com.lordalia.lib.installer.task.InstallListener;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.InstalledAppManager;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.res.noproguard.GameDetail;
import com.lordalia.xiaoy.ui.customwidget.ProgressWheel;
import com.lordalia.xiaoy.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Child views use fixed numeric ids (1 cover, 2 download, 3 to 6 thumbnails, 7 intro panel, 8
 * peripherals icon, 9 like, 10 unlike, 11 pause, 12 cancel, 13 description), and RelativeLayout
 * rules and next-focus settings refer to them by number. Changing an id means updating every rule
 * and focus target that names it.
 */
public final class GameDetailLayout extends RelativeLayout {
	public String gameName;
	Button downloadButton;
	Button pauseButton;
	Button cancelButton;
	/**
	 * Set only when a row's status is COMPLETED, from its PATH column, in updateFromCursor or
	 * loadDownloadStatus; otherwise it keeps its previous value.
	 */
	public String completedPath;
	RelativeLayout progressLayout;
	ProgressWheel progressWheel;
	ImageView pauseIcon;
	private RelativeLayout introLayout;
	//安装包大小
	public TextView sizeText;
	public TextView typeText;
	public TextView nameText;
	public TextView companyText;
	public TextView versionText;
	public TextView languageText;
	public TextView downloadCountText;
	public TextView scoreText;
	public TextView likeText;
	public TextView unlikeText;
	public FocusScaleLayout<TextView> likeButton;
	public FocusScaleLayout<TextView> unlikeButton;
	public ImageView coverImage;
	public ImageView smallPic1,  smallPic2, smallPic3, smallPic4;
	public ImageView supportIcon;
	public TextView descriptionText;
	public GameDetail gameDetail;
	/**
	 * If non-null, release removes it from the XYApp receivers.
	 */
	public GameDetailInstallReceiver detailInfo;
	/**
	 * Assigned in refreshInstalledState when the package name is non-empty; release removes
	 * installCallback from it.
	 */
	public InstallManager installer;
	/** 安装状态监听 */
	public InstallListener<TaskBean> installCallback = new InstallCallback(this);
	public String detailUrl;
	ImageView ratingImage;
	private TextView supportDevicesText;
	private LinearLayout supportIconsLayout;
	/**
	 * Duration in milliseconds shared by the grow and shrink focus animations.
	 */
	private long animDuration = 70;
	/**
	 * Focused items grow to 120% about their own centre and shrink back to 100%.
	 */
	private float scaleFactor = 1.2f;
	private LayoutInflater layoutInflater;
	InstalledAppManager statisticsHelper;
	/**
	 * Set to true when an installer task matches the game's package name and never reset
	 * afterwards. While true, loadDownloadStatus makes all three download buttons unfocusable.
	 */
	private boolean isInstalled = false;
	/**
	 * Supplied by the constructor and used to post the focusability toggles 100 ms later, so it
	 * must not be null.
	 */
	public Handler handler;
	public Context context;
	public String iconUrl;
	/**
	 * The static helpers read and write instance fields through an explicit layout argument rather
	 * than through this.
	 */
	public static Button getDownloadButton(GameDetailLayout layout) {
	return layout.downloadButton;
}

public static void setDownloadUri(GameDetailLayout layout, Uri value) {
	 layout.downloadUri = value;
}

public static Uri getDownloadUri(GameDetailLayout layout) {
	return layout.downloadUri;
}

public static void setItemStatus(GameDetailLayout layout, ManagedItemStatus status) {
	layout.itemStatus = status;
}

public static ManagedItemStatus getItemStatus(GameDetailLayout layout) {
	return layout.itemStatus;
}

public static String getCompletedPath(GameDetailLayout layout) {
	return layout.completedPath;
}

public static Context getAppContext(GameDetailLayout layout) {
	return layout.context;
}

/**
 * 根据下载记录刷新状态、进度与完成路径
 */
static void updateFromCursor(GameDetailLayout layout, Cursor cursor) {
	// Only the first row is read, and an empty cursor changes nothing. The cursor is not closed
	// here, so the caller keeps ownership of it.
	if (cursor.moveToFirst()) {
		String path = cursor.getString(cursor.getColumnIndex("PATH"));
		// The NAME value is read but discarded.
		cursor.getString(cursor.getColumnIndex("NAME"));
		int controlValue = cursor.getInt(cursor.getColumnIndex("CONTROL"));
		int statusValue = cursor.getInt(cursor.getColumnIndex("STATUS"));
		long totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
		long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
		layout.itemStatus = ManagedItemStatus.fromCode(statusValue, controlValue);
		// The percentage is computed in float and then truncated, e.g. 512 of 2048 bytes gives
		// 0.25 × 100 = 25. This runs before the status checks below, so a COMPLETED row reaching
		// 100 already shows the download button with the status label.
		layout.updateProgress((int) ((float) currentBytes / totalBytes * 100.0F));
		if (layout.itemStatus == ManagedItemStatus.COMPLETED) {
			layout.completedPath = cursor.getString(cursor.getColumnIndex("PATH"));
		}
		if (layout.itemStatus == ManagedItemStatus.WAITING) {
			// This runs after updateProgress, so for a waiting download the wheel text "N%" is
			// replaced by the waiting label.
			layout.progressWheel.setText("等待中");
		}
		if (ManagedItemStatus.DOWNLOADERROR == layout.itemStatus) {
			// 下载目录不可写时提示存储不可用
			String storageDir = path == null ? "" : path.substring(0, path.indexOf("/xiaoy") + 1);
			if (!TextUtils.isEmpty(storageDir) && !new File(storageDir).canWrite()) {
				ToastHelper.getInstance(layout.context)
						.showToast(String.format(layout.getResources()
						.getString(R.string.down_ext_storage_unmounted), storageDir), 1);
			}
		}
	}
}

/**
 * 获得焦点时放大，失去焦点时缩小
 */
static void onChildFocusChanged(GameDetailLayout layout, View view, boolean hasFocus) {
	// Gaining focus clears the animation on every tracked view except focusedView, which is the
	// view that last lost focus, so its shrink can finish. The shared grow animation then starts
	// on this view. Losing focus records the view as focusedView and runs the shrink animation
	// instead.
	if (hasFocus) {
		for (int i = 0; i < layout.smallPicViews.size(); i++) {
			View child = layout.smallPicViews.get(i);
			if (child != layout.focusedView) {
				child.clearAnimation();
			}
		}
		// One Animation object is shared by all views, so it is cancelled before being attached to
		// the newly focused view.
		layout.scaleUpAnim.cancel();
		view.clearAnimation();
		view.setAnimation(layout.scaleUpAnim);
		layout.scaleUpAnim.start();
		return;
	}
	layout.focusedView = view;
	layout.scaleDownAnim.cancel();
	view.clearAnimation();
	view.setAnimation(layout.scaleDownAnim);
	layout.scaleDownAnim.start();
	// A new end listener is set on each focus loss and replaces the previous one on the shared
	// shrink animation.
	layout.scaleDownAnim.setAnimationListener(new AnimationEndListener(view));
}

	/**
	 * Attached to likeButton in the constructor.
	 */
	private OnClickListener smallPicClick=new LikeClickListener(this);
	private OnClickListener unlikeClick=new DislikeClickListener(this);
	/**
	 * Holds the four thumbnail wrappers plus the peripherals icon wrapper; onChildFocusChanged
	 * iterates over it to clear stale animations.
	 */
	List<View> smallPicViews=new ArrayList<View>();
	private OnFocusChangeListener focusChangeListener=new ImageFocusListener(this);
	/**
	 * The last percentage passed to updateProgress; pauseDownload redraws the wheel from it.
	 */
	int progressValue=0;
	Animation scaleUpAnim,scaleDownAnim;
	/**
	 * Stays null if the selector XML fails to parse, because that exception is swallowed.
	 */
	private ColorStateList buttonTextColors;
/**
 * All field initializers, including those declared further down such as downloadClick, pauseClick
 * and cancelClick, run before this body. The listeners attached below are therefore already set.
 * RelativeLayout rules such as RIGHT_OF 7 resolve only among siblings, so each view they name is
 * added directly to this layout.
 */
public GameDetailLayout(Context context,Handler handler) {
super(context);
	this.context=context;
	this.handler=handler;
	setPadding(0,0, XYApp.scaleWidth(65), 0);
	buttonTextColors = null;
	// The finally block closes the parser whether or not parsing succeeds.
	XmlResourceParser xml = getResources().getXml(R.color.multi_delete_selector);
	try {
		buttonTextColors = ColorStateList.createFromXml(getResources(), xml);
	} catch (Exception e) {
	} finally {
		xml.close();
	}
	// Pivot 0.5 relative to self scales about the centre. Fill-after keeps the 1.2 scale once the
	// animation ends, so the view stays enlarged until the shrink animation runs.
	scaleUpAnim=new ScaleAnimation(1f, scaleFactor, 1f, scaleFactor,  Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	scaleUpAnim.setDuration(animDuration);
	scaleUpAnim.setFillAfter(true);
	scaleUpAnim.setFillEnabled(true);
	
	// This mirrors the grow animation, going from 1.2 back to 1.
	scaleDownAnim=new ScaleAnimation(scaleFactor, 1f, scaleFactor, 1f,  Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	scaleDownAnim.setDuration(animDuration);
	scaleDownAnim.setFillAfter(true);
	scaleDownAnim.setFillEnabled(true);
	
	layoutInflater=LayoutInflater.from(this.context);
	
	/**
	 * 封面图片
	 */
	coverImage=new ImageView(this.context);
	coverImage.setId(1);
	// Cover and progress overlay use identical 280 × 280 boxes at left 70, top 40, so the wheel
	// sits exactly over the cover.
	coverImage.setBackgroundColor(Color.parseColor("#121111"));
	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(XYApp.scaleWidth(280),XYApp.scaleHeight(280));
	params.topMargin=XYApp.scaleHeight(40);
	params.leftMargin=XYApp.scaleWidth(70);
	coverImage.setLayoutParams(params);
	coverImage.setImageBitmap(android.support.v4.app.a.a(getResources(), R.drawable.detail_icon_pic, XYApp.scaleWidth(280), XYApp.scaleHeight(280)));
	
	// Inflating with a null parent drops the root's XML layout params, which is why params3 is
	// assigned explicitly below.
	progressLayout=(RelativeLayout) layoutInflater.inflate(R.layout.view_gamedetail_progressbar, null);
	progressLayout.setVisibility(INVISIBLE);
	progressWheel = (ProgressWheel) this.progressLayout.findViewById(R.id.progressBarTwo);
	pauseIcon = (ImageView) this.progressLayout.findViewById(R.id.iv_pause);
	// The cast assumes the pause icon's parent in the inflated XML is a RelativeLayout;
	// CENTER_IN_PARENT then centres it over the wheel.
	RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams)pauseIcon.getLayoutParams();
	params2.width = XYApp.scaleWidth(60);
	params2.height = XYApp.scaleHeight(60);
	pauseIcon.setImageBitmap(android.support.v4.app.a.a(getResources(), R.drawable.ic_resume, XYApp.scaleWidth(60), XYApp.scaleHeight(60)));
	params2.addRule(RelativeLayout.CENTER_IN_PARENT);
	pauseIcon.setLayoutParams(params2);
	pauseIcon.setVisibility(INVISIBLE);
	progressWheel.setRimWidth(XYApp.scaleWidth(8));
	progressWheel.setBarWidth(XYApp.scaleWidth(8));
	progressWheel.setTextSize(XYApp.scaleHeight(40));
	
	RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(XYApp.scaleWidth(280),XYApp.scaleHeight(280));
	params3.topMargin=XYApp.scaleHeight(40);
	params3.leftMargin=XYApp.scaleWidth(70);
	progressLayout.setLayoutParams(params3);
	
	// A 196-unit wheel centred in the 280-unit overlay leaves 42 units on each side before
	// scaling.
	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(XYApp.scaleWidth(196),XYApp.scaleHeight(196));
	params4.addRule(RelativeLayout.CENTER_IN_PARENT);
	progressWheel.setLayoutParams(params4);
	
	addView(coverImage);
	addView(progressLayout);

	// One listener instance is shared by the like, unlike, download, pause and cancel buttons.
	final HorizontalScrollResetListener focusListener=new HorizontalScrollResetListener(this);
	/**
	 * 介绍
	 */
	introLayout=(RelativeLayout) layoutInflater.inflate(R.layout.layout_game_detail_intro,null);
	nameText=(TextView) introLayout.findViewById(R.id.tv_name);
	nameText.setTextSize(XYApp.scaleToDp(35));
	((RelativeLayout.LayoutParams) nameText.getLayoutParams()).topMargin = XYApp.scaleHeight(40);
	
	ratingImage=(ImageView) introLayout.findViewById(R.id.iv_pingfen);
	// The rating image is 231 × 35, placed 212 units from the panel's left edge.
	RelativeLayout.LayoutParams params5=(RelativeLayout.LayoutParams)ratingImage.getLayoutParams();
	params5.height=XYApp.scaleHeight(35);
	params5.width=XYApp.scaleWidth(231);
	params5.topMargin=XYApp.scaleHeight(15);
	params5.leftMargin=XYApp.scaleWidth(212);
	ratingImage.setLayoutParams(params5);
	
	supportDevicesText=((TextView)introLayout.findViewById(R.id.tv_support_devices));
	supportDevicesText.setTextSize(XYApp.scaleToDp(22));
	((RelativeLayout.LayoutParams) supportDevicesText.getLayoutParams()).topMargin = XYApp.scaleWidth(25);
	
	// This horizontal row sits to the right of, and top-aligned with, tv_support_devices inside
	// the intro panel. buildSupportIcons fills it with one icon per operate id.
	supportIconsLayout=new LinearLayout(this.context);
	RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, XYApp.scaleHeight(26));
	params6.topMargin=XYApp.scaleHeight(5);
	params6.addRule(RelativeLayout.RIGHT_OF, R.id.tv_support_devices);
	params6.addRule(RelativeLayout.ALIGN_TOP,R.id.tv_support_devices);
	supportIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
	supportIconsLayout.setLayoutParams(params6);
	
	typeText=(TextView) introLayout.findViewById(R.id.tv_type);
	typeText.setTextSize(XYApp.scaleToDp(22));
	((RelativeLayout.LayoutParams) typeText.getLayoutParams()).topMargin = XYApp.scaleHeight(13);
	
	sizeText=(TextView) introLayout.findViewById(R.id.tv_size);
	sizeText.setTextSize(XYApp.scaleToDp(22));
	((RelativeLayout.LayoutParams) sizeText.getLayoutParams()).leftMargin = XYApp.scaleWidth(265);
	
	companyText = (TextView) introLayout.findViewById(R.id.tv_company);
	companyText.setTextSize(XYApp.scaleToDp(22));
	((RelativeLayout.LayoutParams) companyText.getLayoutParams()).topMargin = XYApp.scaleHeight(13);
	
	versionText=(TextView) introLayout.findViewById(R.id.tv_version);
	versionText.setTextSize(XYApp.scaleToDp(22));
	versionText.setSingleLine(true);
	((RelativeLayout.LayoutParams) versionText.getLayoutParams()).leftMargin = XYApp.scaleWidth(530);
	
	languageText=(TextView) introLayout.findViewById(R.id.tv_language);
	languageText.setTextSize(XYApp.scaleToDp(22));
	languageText.setSingleLine(true);
	
	downloadCountText=(TextView) introLayout.findViewById(R.id.tv_download);
	RelativeLayout.LayoutParams params7=(RelativeLayout.LayoutParams)downloadCountText.getLayoutParams();
	downloadCountText.setLayoutParams(params7);
	downloadCountText.setTextSize(XYApp.scaleToDp(22));
	
	scoreText=(TextView) introLayout.findViewById(R.id.tv_score);
	scoreText.setTextSize(XYApp.scaleToDp(35));
	RelativeLayout.LayoutParams scoreParams=(RelativeLayout.LayoutParams)scoreText.getLayoutParams();
	scoreParams.leftMargin=XYApp.scaleWidth(45);
	scoreParams.topMargin=XYApp.scaleHeight(10);
	scoreText.setLayoutParams(scoreParams);
	
	// Id 7 is what the four thumbnails refer to with RIGHT_OF.
	introLayout.setId(7);
	// The panel starts at 410, which is past the cover's 70 + 280 = 350, and is 715 units wide.
	RelativeLayout.LayoutParams params8=new RelativeLayout.LayoutParams( XYApp.scaleWidth(715), LayoutParams.MATCH_PARENT);
	params8.leftMargin=XYApp.scaleWidth(410);
	introLayout.setLayoutParams(params8);
	introLayout.setPadding( XYApp.scaleWidth(10), 0, 0, 0);
	
	
	likeText=new TextView(getContext());
	likeText.setLayoutParams(new RelativeLayout.LayoutParams( XYApp.scaleWidth(115),  XYApp.scaleHeight(34)));
	likeText.setBackgroundResource(android.R.color.transparent);
	likeText.setBackgroundResource(R.drawable.like_normal);
	likeText.setTextColor(Color.parseColor("#9E9E9E"));
	likeText.setGravity(Gravity.CENTER);
	likeText.setTextSize(XYApp.scaleToDp(18));
	
	likeButton=new FocusScaleLayout<TextView>(getContext(),likeText);
	likeButton.setId(9);
	params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	params.topMargin=XYApp.scaleHeight(290);
	likeButton.applyPaddingToMargins(params);
	likeButton.setOnClickListener(smallPicClick);
	// The listener goes into FocusScaleLayout's own focusChangeListener field, not through
	// setOnFocusChangeListener.
	likeButton.focusChangeListener=(focusListener);
	
	unlikeText=new TextView(getContext());
	unlikeText.setLayoutParams(new RelativeLayout.LayoutParams( XYApp.scaleWidth(115),  XYApp.scaleHeight(34)));
	unlikeText.setBackgroundResource(android.R.color.transparent);
	unlikeText.setBackgroundResource(R.drawable.unlike_normal);
	unlikeText.setTextColor(Color.parseColor("#9E9E9E"));
	unlikeText.setGravity(Gravity.CENTER);
	unlikeText.setTextSize(XYApp.scaleToDp(18));
	unlikeButton=new FocusScaleLayout<TextView>(getContext(),unlikeText);
	unlikeButton.setId(10);
	unlikeButton.focusChangeListener=focusListener;
	params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);;
	// Unlike sits 120 units right of like's 115-unit text, leaving a 5-unit gap on the same row at
	// top 290.
	params.leftMargin=XYApp.scaleWidth(120);
	params.topMargin=XYApp.scaleHeight(290);
	unlikeButton.applyPaddingToMargins(params);
	unlikeButton.setOnClickListener(unlikeClick);
	
	introLayout.addView(likeButton);
	introLayout.addView(unlikeButton);
	introLayout.addView(supportIconsLayout);

	// Id 2 is the left-focus target of the first thumbnail when cancel is hidden. Next-focus up
	// and left point to itself, so those keys keep focus on the button.
	downloadButton = new Button(this.context);
	downloadButton.setBackgroundResource(R.drawable.detail_download_bg_selector);
	downloadButton.setTextColor(buttonTextColors);
	RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams( XYApp.scaleWidth(177),  XYApp.scaleHeight(55));
	params0.topMargin=XYApp.scaleHeight(95);
	downloadButton.setPadding(0, 0, 0, 0);
	downloadButton.setTextSize(XYApp.scaleToDp(30));
	downloadButton.setText("下载");
	downloadButton.setGravity(Gravity.CENTER);
	downloadButton.setLayoutParams(params0);
	downloadButton.setFocusable(true);
	downloadButton.setId(2);
	downloadButton.setOnFocusChangeListener(focusListener);
	downloadButton.setClickable(true);
	downloadButton.setOnClickListener(downloadClick);
	downloadButton.setNextFocusUpId(2);
	downloadButton.setNextFocusLeftId(2);
	
	
	// Pause and cancel start GONE and are shown by loadDownloadStatus for paused, downloading or
	// waiting rows. Right focus goes to cancel (12).
	pauseButton = new Button(this.context);
	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams( XYApp.scaleWidth(83),  XYApp.scaleHeight(50));
	params1.topMargin=XYApp.scaleHeight(95);
	pauseButton.setBackgroundResource(R.drawable.detail_download_bg_selector);
	pauseButton.setFocusable(true);
	pauseButton.setOnFocusChangeListener(focusListener);
	pauseButton.setTextColor(buttonTextColors);
	pauseButton.setGravity(Gravity.CENTER);
	pauseButton.setId(11);
	pauseButton.setNextFocusUpId(11);
	pauseButton.setNextFocusLeftId(11);
	pauseButton.setNextFocusRightId(12);
	pauseButton.setPadding(0, 0, 0, 0);
	pauseButton.setTextSize(XYApp.scaleToDp(30));
	pauseButton.setText("暂停");
	pauseButton.setGravity(Gravity.CENTER);
	pauseButton.setLayoutParams(params1);
	pauseButton.setVisibility(View.GONE);
	pauseButton.setClickable(true);
	pauseButton.setOnClickListener(pauseClick);
	
	cancelButton=new Button(this.context);
	RelativeLayout.LayoutParams params21=new RelativeLayout.LayoutParams( XYApp.scaleWidth(83),  XYApp.scaleHeight(50));
	params21.topMargin=XYApp.scaleHeight(95);
	// Cancel starts 106 units from the left, just past pause's 83-unit width.
	params21.leftMargin=XYApp.scaleWidth(106);
	cancelButton.setBackgroundResource(R.drawable.detail_download_bg_selector);
	cancelButton.setFocusable(true);
	cancelButton.setId(12);
	cancelButton.setNextFocusUpId(12);
	// Left from cancel returns to pause (11), and up stays on cancel.
	cancelButton.setNextFocusLeftId(11);
	cancelButton.setOnFocusChangeListener(focusListener);
	cancelButton.setTextColor(buttonTextColors);
	cancelButton.setGravity(Gravity.CENTER);
	cancelButton.setPadding(0, 0, 0, 0);
	cancelButton.setTextSize(XYApp.scaleToDp(30));
	cancelButton.setText("取消");
	cancelButton.setLayoutParams(params21);
	cancelButton.setVisibility(View.GONE);
	cancelButton.setClickable(true);
	cancelButton.setOnClickListener(cancelClick);
	
	introLayout.addView(downloadButton);
	introLayout.addView(pauseButton);
	introLayout.addView(cancelButton);
	
	addView(introLayout);
	
	/**
	 * 切换图片
	 */
	smallPic1=new ImageView(this.context);
	smallPic2=new ImageView(this.context);
	smallPic3=new ImageView(this.context);
	smallPic4=new ImageView(this.context);
	RelativeLayout.LayoutParams smallPicLayout1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	// The four thumbnails form a 2 × 2 grid right of the intro panel. Columns sit at left 40 and
	// 306 (40 + 258 wide leaves an 8-unit gap), and rows at top 40 and 180 (40 + 132 tall leaves
	// an 8-unit gap).
	smallPicLayout1.addRule(RelativeLayout.RIGHT_OF, 7);
	smallPicLayout1.topMargin=XYApp.scaleHeight(40);
	smallPicLayout1.leftMargin=XYApp.scaleWidth(40);
	
	RelativeLayout.LayoutParams smallPicLayout2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	smallPicLayout2.addRule(RelativeLayout.RIGHT_OF, 7);
	smallPicLayout2.leftMargin=XYApp.scaleWidth(40);
	smallPicLayout2.topMargin=XYApp.scaleHeight(180);
	
	RelativeLayout.LayoutParams smallPicLayout3=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	smallPicLayout3.addRule(RelativeLayout.RIGHT_OF, 7);
	smallPicLayout3.topMargin=XYApp.scaleHeight(40);
	smallPicLayout3.leftMargin=XYApp.scaleWidth(306);
	
	RelativeLayout.LayoutParams smallPicLayout4=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	smallPicLayout4.addRule(RelativeLayout.RIGHT_OF, 7);
	smallPicLayout4.topMargin=XYApp.scaleHeight(180);
	smallPicLayout4.leftMargin=XYApp.scaleWidth(306);
	

	
	smallPic1.setLayoutParams(new RelativeLayout.LayoutParams( XYApp.scaleWidth(258),  XYApp.scaleHeight(132)));
	smallPic2.setLayoutParams(new RelativeLayout.LayoutParams( XYApp.scaleWidth(258),  XYApp.scaleHeight(132)));
	smallPic3.setLayoutParams(new RelativeLayout.LayoutParams( XYApp.scaleWidth(258),  XYApp.scaleHeight(132)));
	smallPic4.setLayoutParams(new RelativeLayout.LayoutParams( XYApp.scaleWidth(258),  XYApp.scaleHeight(132)));
	
	smallPic1.setScaleType(ScaleType.CENTER_CROP);
	smallPic2.setScaleType(ScaleType.CENTER_CROP);
	smallPic3.setScaleType(ScaleType.CENTER_CROP);
	smallPic4.setScaleType(ScaleType.CENTER_CROP);
	smallPic1.setImageResource(R.drawable.detail_small_pic);
	smallPic2.setImageResource(R.drawable.detail_small_pic);
	smallPic3.setImageResource(R.drawable.detail_small_pic);
	smallPic4.setImageResource(R.drawable.detail_small_pic);


	smallPicButton1=new FocusScaleLayout<ImageView>(getContext(), smallPic1);;
	smallPicButton2=new FocusScaleLayout<ImageView>(getContext(), smallPic2);;
	smallPicButton3=new FocusScaleLayout<ImageView>(getContext(), smallPic3);;
	smallPicButton4=new FocusScaleLayout<ImageView>(getContext(), smallPic4);;

	smallPicButton1.setId(3);

	smallPicButton2.setId(4);
	// Bottom-row thumbnails (ids 4 and 6) point next-focus-down at themselves, so pressing down
	// keeps focus in place.
	smallPicButton2.setNextFocusDownId(4);

	smallPicButton3.setId(5);

	smallPicButton4.setId(6);
	smallPicButton4.setNextFocusDownId(6);
	
	
	// All four thumbnails share one focus listener instance.
	smallPicButton1.focusChangeListener=focusChangeListener;
	smallPicButton2.focusChangeListener=focusChangeListener;
	smallPicButton3.focusChangeListener=focusChangeListener;
	smallPicButton4.focusChangeListener=focusChangeListener;

	this.smallPicViews.add(smallPicButton1);
	this.smallPicViews.add(smallPicButton2);
	this.smallPicViews.add(smallPicButton3);
	this.smallPicViews.add(smallPicButton4);
	
	smallPicButton1.applyPaddingToMargins(smallPicLayout1);
	smallPicButton2.applyPaddingToMargins(smallPicLayout2);
	smallPicButton3.applyPaddingToMargins(smallPicLayout3);
	smallPicButton4.applyPaddingToMargins(smallPicLayout4);
	
	addView(smallPicButton1);
	addView(smallPicButton2);
	addView(smallPicButton3);
	addView(smallPicButton4);

	supportIcon = new ImageView(this.context);
	supportIconButton=new FocusScaleLayout<ImageView>(getContext(),supportIcon);
	supportIconButton.setId(8);
	RelativeLayout.LayoutParams supportIconLayout=new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	// The peripherals icon is placed right of id 6, the bottom-right thumbnail, with its own 183 ×
	// 183 image inside the wrapper.
	supportIconLayout.addRule(RelativeLayout.RIGHT_OF, 6);
	supportIconLayout.leftMargin=XYApp.scaleWidth(70);
	supportIconLayout.topMargin=XYApp.scaleHeight(80);
	supportIcon.setLayoutParams(new RelativeLayout.LayoutParams( XYApp.scaleWidth(183),  XYApp.scaleHeight(183)));
	supportIconButton.setLayoutParams(supportIconLayout);
	supportIconButton.setNextFocusUpId(100);

	supportIcon.setScaleType(ScaleType.CENTER_CROP);
	supportIcon.setBackgroundResource(R.drawable.bg_gamehandle);
	supportIcon.setImageResource(R.drawable.detail_small_pic);
	// The peripherals icon joins the thumbnail list, so onChildFocusChanged also resets its animation.
	smallPicViews.add(supportIconButton);
	supportIconButton.focusChangeListener=new TabFocusListener(this);
	
	/**
	 * 支持机型图标的标题
	 */
	final TextView imageTitle = new TextView(this.context);
	imageTitle.setTextColor(Color.parseColor("#F1F1F1"));
	imageTitle.setText("支持外设");
	imageTitle.setTextSize(XYApp.scaleToDp(25));
	imageTitle.setGravity(Gravity.CENTER);
	RelativeLayout.LayoutParams textTitleLayout = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	textTitleLayout.topMargin = XYApp.scaleHeight(50);
	// Aligning both edges to id 8 makes the title exactly as wide as the icon, so Gravity.CENTER
	// centres the text above it.
	textTitleLayout.addRule(RelativeLayout.ALIGN_LEFT, 8);
	textTitleLayout.addRule(RelativeLayout.ALIGN_RIGHT, 8);

	imageTitle.setLayoutParams(textTitleLayout);
	
	addView(supportIconButton);
	addView(imageTitle);
	
	/**
	 * 描述
	 */
	descriptionText=new TextView(this.context);
	descriptionText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	descriptionButton=new FocusScaleLayout<TextView>(getContext(),descriptionText);

	
	RelativeLayout.LayoutParams descriptionLayout=new RelativeLayout.LayoutParams(XYApp.scaleWidth(232), XYApp.scaleHeight(240));
	// The description box shows 5 lines within a 232 × 240 area.
	descriptionText.setLines(5);
	descriptionButton.setId(13);
	descriptionButton.setNextFocusDownId(13);
	descriptionButton.setNextFocusRightId(13);
	descriptionButton.setNextFocusUpId(13);
	
	descriptionText.setTextSize(XYApp.scaleToDp(22));
	// Each line adds 3.4 pixels of extra spacing on top of a 1.4 line-height multiplier.
	descriptionText.setLineSpacing(3.4f, 1.4f);
	descriptionLayout.topMargin=XYApp.scaleHeight(80);
	descriptionLayout.leftMargin=XYApp.scaleWidth(50);
	// The description column sits right of the peripherals icon (id 8); its title aligns to id 13
	// below.
	descriptionLayout.addRule(RelativeLayout.RIGHT_OF, 8);
	descriptionText.setTextColor(Color.parseColor("#F1F1F1"));

	descriptionButton.setLayoutParams(descriptionLayout);
	descriptionButton.focusChangeListener=(new InfoFocusListener(this));
	
	/**
	 * 描述的标题
	 */
	final TextView descriptionTitle = new TextView(this.context);
	descriptionTitle.setTextColor(Color.parseColor("#F1F1F1"));
	descriptionTitle.setText("游戏简介");
	descriptionTitle.setTextSize(XYApp.scaleToDp(25));
	descriptionTitle.setGravity(Gravity.CENTER);
	RelativeLayout.LayoutParams descriptionTitleLayout = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	descriptionTitleLayout.topMargin = XYApp.scaleHeight(50);
	descriptionTitleLayout.addRule(RelativeLayout.ALIGN_LEFT, 13);
	descriptionTitleLayout.addRule(RelativeLayout.ALIGN_RIGHT, 13);

	descriptionTitle.setLayoutParams(descriptionTitleLayout);
	
	addView(descriptionButton);
	addView(descriptionTitle);
	
	statisticsHelper = InstalledAppManager.getInstance(context.getApplicationContext());
}


public static void loadImage( String imgUrl,  com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener onGetBitmapListener) {
	// Images are cached on disk and decoded as RGB_565 (2 bytes per pixel). They are sized for a
	// 258 × 132 thumbnail after scaling, and the result is delivered only through the given
	// listener.
	final DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
	optionsBuilder.cacheOnDisk(true);
	final DisplayImageOptions imageConfig = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
	final ImageSize img = new ImageSize(
			XYApp.scaleWidth(258), XYApp.scaleHeight(132));
	ImageLoader.getInstance().loadImage(imgUrl, img,
			imageConfig, onGetBitmapListener);
}

private View.OnClickListener downloadClick = 
		new DownloadClickListener(this);
/**
 * The view that most recently lost focus; onChildFocusChanged leaves its animation alone on the next
 * focus gain.
 */
View focusedView;
private OnClickListener pauseClick =
		new DownloadControlClickListener(this); 
private OnClickListener cancelClick=new CancelDownloadClickListener(this);
/**
 * Null until loadDownloadStatus or updateFromCursor reads a row. updateProgress calls getLabel on
 * it when progress reaches 100.
 */
ManagedItemStatus itemStatus;
/**
 * Needs gameDetail set. With an empty package name, nothing is registered and isInstalled is
 * unchanged. Otherwise installCallback is added to the InstallManager, and any task whose item
 * name equals the package name marks the game installed. Each call adds the listener again;
 * release removes it.
 */
public final void refreshInstalledState() {
	String packageName = this.gameDetail.getPackageName();
	if (!TextUtils.isEmpty(packageName)) {
		this.installer = InstallManager.getInstance(this.getContext().getApplicationContext());
		this.installer.addListener(this.installCallback);
		TaskBean[] task=this.installer.getTasks();
		for(TaskBean bean:task){
			if(packageName.equals(bean.item.name)){
				isInstalled=true;
				break;
			}
		}
	}
}

/**
 * After 100 ms, only the download button stays focusable, while pause and cancel stop taking
 * focus.
 */
final void hideButtonsDelayed() {
	this.handler.postDelayed(new Runnable() {
		@Override
		public void run() {
			GameDetailLayout.this.pauseButton.setFocusable(false);
			GameDetailLayout.this.cancelButton.setFocusable(false);
			GameDetailLayout.this.downloadButton.setFocusable(true);
		}
	}, 100L);
}

/**
 * If any of the three buttons is unfocusable, focus moves to the first thumbnail; this happens
 * once the installed state or a previous toggle has disabled one. Otherwise all three are
 * focusable, and a delayed toggle keeps focus only on whichever group is visible.
 */
final void refreshFocus() {
	if (!(this.downloadButton.isFocusable()	&& this.pauseButton.isFocusable() && this.cancelButton.isFocusable()))
		this.smallPicButton1.requestFocus();
	else if (this.downloadButton.getVisibility() == VISIBLE)
		hideButtonsDelayed();
	else
		showButtonsDelayed();
}

/**
 * The reverse of hideButtonsDelayed: after 100 ms, pause and cancel take focus and download does
 * not.
 */
final void showButtonsDelayed() {
	this.handler.postDelayed(new Runnable() {
		@Override
		public void run() {
			GameDetailLayout.this.pauseButton.setFocusable(true);
			GameDetailLayout.this.cancelButton.setFocusable(true);
			GameDetailLayout.this.downloadButton.setFocusable(false);
		}
	}, 100L);
}

private DownloadProgressObserver downloadObserver;
private Uri downloadUri;
/**
 * Looks up the download row whose URL equals key, builds the row URI from its component id and
 * _ID, and sets the buttons for its status. It then watches that row for changes and fixes focus.
 * The key is the game's server URL when called from refresh.
 */
public final void loadDownloadStatus(String key) {
	final Uri parentDownloadUri = DownloadUris.getDownloadUri(1501);
	Cursor cursor = DownloadActions.queryUriWithSelection(context, parentDownloadUri,
			getProgressProjection(), "URL = ?", new String[]{key});
	// A null cursor skips the row handling, but observer registration and the focus updates below
	// still run.
	if (cursor != null) try {
		if (cursor.moveToFirst()) {
			final String ID = cursor.getString(cursor.getColumnIndex("_ID"));
			int componentType = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
			downloadUri = Uri.withAppendedPath(DownloadUris.getDownloadUri(componentType),
					ID);
			int controlValue = cursor.getInt(cursor.getColumnIndex("CONTROL")), statusValue = cursor
					.getInt(cursor.getColumnIndex("STATUS"));
			long totalBytes=cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
			long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
			// The zero check returns 0 for a row that has not started, even when TOTAL_BYTES is
			// also 0. For example, 300 of 1200 bytes gives 25.
			int progress=currentBytes==0?0:(int)((float)currentBytes/totalBytes*100);
			itemStatus = ManagedItemStatus.fromCode(statusValue, controlValue);
			// Paused: the percentage is made transparent so only the pause icon shows over the
			// wheel, and the pause button reads 继续. A completed row keeps its path for the install
			// and shows its label on the download button; any other status leaves the buttons as
			// they were.
			if (itemStatus == ManagedItemStatus.PAUSED) {
				downloadButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(VISIBLE);
				pauseButton.setText("继续");
				progressLayout.setVisibility(View.VISIBLE);
				pauseIcon.setVisibility(View.VISIBLE);
				progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
				updateProgress(progress);
				pauseButton.requestFocus();
			} else if (itemStatus == ManagedItemStatus.DOWNLOADING) {
				pauseButton.setText("暂停");
				this.downloadButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(VISIBLE);
				this.progressLayout.setVisibility(View.VISIBLE);
				this.pauseIcon.setVisibility(View.INVISIBLE);
				progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
				updateProgress(progress);
				pauseButton.requestFocus();
			} else if (itemStatus == ManagedItemStatus.WAITING) {
				pauseButton.setText("暂停");
				this.downloadButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(VISIBLE);
				this.progressLayout.setVisibility(View.VISIBLE);
				this.pauseIcon.setVisibility(View.INVISIBLE);
				// The waiting branch does not call updateProgress, so the wheel keeps the waiting
				// label instead of a percentage.
				progressWheel.setText("等待中");
				pauseButton.requestFocus();
			} else if (itemStatus == ManagedItemStatus.COMPLETED) {
				completedPath = cursor.getString(cursor.getColumnIndex("PATH"));
				updateProgress(progress);
			}
			// For an installed game, all three buttons lose focusability, so refreshFocus below
			// sends focus to the first thumbnail.
			if(this.isInstalled){
				downloadButton.setFocusable(false);
				pauseButton.setFocusable(false);
				cancelButton.setFocusable(false);
			}
		}
	} finally {
		cursor.close();
	}
	// With no matching row, downloadUri keeps any value from an earlier call, and the observer is
	// re-registered on it.
	if (downloadUri != null) {
		// The previous observer is unregistered first, so at most one observer per view is
		// registered through this field.
		if (downloadObserver != null) {
			context.getContentResolver().unregisterContentObserver(downloadObserver);
		}
		downloadObserver = new DownloadProgressObserver(this, downloadUri);
		context.getContentResolver().registerContentObserver(downloadUri, false, downloadObserver);
	}
	updateNextFocus();
	refreshFocus();
}

/**
 * Left from the first thumbnail goes to cancel (12) while it is visible, otherwise to the download
 * button (2). The method returns early when likeButton is null.
 */
final void updateNextFocus(){
	if(likeButton==null)
		return;
	if(cancelButton.getVisibility()==VISIBLE)
		smallPicButton1.setNextFocusLeftId(12);
	else 
		smallPicButton1.setNextFocusLeftId(2);
}

/**
 * Lists the download table columns that loadDownloadStatus and updateFromCursor read by name.
 */
public final String[] getProgressProjection() {
	final ArrayList<String> selectColumns = new ArrayList<String>();
	selectColumns.add("NAME");
	selectColumns.add("COMPONENT_ID");
	selectColumns.add("_ID");
	selectColumns.add("ICON_URL");
	selectColumns.add("STATUS");
	selectColumns.add("CONTROL");
	selectColumns.add("PATH");
	selectColumns.add("TOTAL_BYTES");
	selectColumns.add("CURRENT_BYTES");
	return selectColumns.toArray(new String[selectColumns.size()]);
}
/**
 * At 100, unless the row is DELETED, the layout returns to the single download button labelled by
 * itemStatus and focuses it; this requires gameDetail and itemStatus to be set. The wheel text and
 * angle are updated in every case, and callers may overwrite the text afterwards.
 */
public final void updateProgress(int progress) {
	progressValue=progress;
	if(progress==100&&itemStatus!=ManagedItemStatus.DELETED)	{
		android.support.v4.app.a.e(gameDetail.getServerUrl()+"_finish");
		downloadButton.setText(itemStatus.getLabel());
		downloadButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		progressLayout.setVisibility(View.INVISIBLE);
		downloadButton.requestFocus();
		updateNextFocus();
	}
	progressWheel.setText(progress+"%");
	// The wheel takes degrees, 3.6 per percent, e.g. 50% gives 180 and 100% gives 360.
	progressWheel.setProgress((int)(progress*3.6));
}

/**
 * Hides the percentage by making the text transparent, redraws the last progress, shows the pause
 * icon and relabels the pause button. If progressValue is already 100, updateProgress switches to
 * the download button first.
 */
public final void pauseDownload() {
	progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
	updateProgress(progressValue);
	pauseIcon.setVisibility(View.VISIBLE);
	android.support.v4.app.a.e(gameDetail.getServerUrl()+"_pause");
	pauseButton.setText("继续");
}

/**
 * Splits the operate id string on commas, e.g. "1, 3" adds two icons, and appends one 28 × 26
 * image per non-blank entry. Existing icons are not removed, so a second call appends again. A
 * non-numeric entry makes Integer.valueOf throw NumberFormatException, and numbers outside 1 to 5
 * still add an ImageView with no bitmap.
 */
public final void buildSupportIcons() {
	String imageIds[];
	imageIds = gameDetail.getOperateId().split(",");
	for (int i = 0; i < imageIds.length; i++) {
		if(TextUtils.isEmpty(imageIds[i].trim()))
			continue;
		ImageView image = new ImageView(context);
		LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(XYApp.scaleWidth(28), XYApp.scaleHeight(26));
		// The test uses the index of the raw split, so when the first entry is blank, the first
		// icon shown still gets the 10-unit left margin.
		if(i!=0)
			textLayout.leftMargin=XYApp.scaleWidth(10);
		image.setLayoutParams(textLayout);
		image.setScaleType(ScaleType.FIT_CENTER);
		// Each id picks its drawable through the cases below; the drawable numbers do not match
		// the id numbers.
		switch(Integer.valueOf(imageIds[i].trim())){
		case 1:
			image.setImageBitmap(android.support.v4.app.a.a(getResources(), R.drawable.ic_support_1, XYApp.scaleWidth(28), XYApp.scaleHeight(26)));
			break;
		case 2:
			image.setImageBitmap(android.support.v4.app.a.a(getResources(), R.drawable.ic_support_5, XYApp.scaleWidth(28), XYApp.scaleHeight(26)));
			break;
		case 3:
			image.setImageBitmap(android.support.v4.app.a.a(getResources(), R.drawable.ic_support_2, XYApp.scaleWidth(28), XYApp.scaleHeight(26)));
			break;
		case 4:
			image.setImageBitmap(android.support.v4.app.a.a(getResources(), R.drawable.ic_support_4, XYApp.scaleWidth(28), XYApp.scaleHeight(26)));
			break;
		case 5:
			image.setImageBitmap(android.support.v4.app.a.a(getResources(), R.drawable.ic_support_3, XYApp.scaleWidth(28), XYApp.scaleHeight(26)));
			break;
		}
		supportIconsLayout.addView(image);
	}
}

public FocusScaleLayout<ImageView> smallPicButton1;
public FocusScaleLayout<ImageView> smallPicButton2;
public FocusScaleLayout<ImageView> smallPicButton3;
public FocusScaleLayout<ImageView> smallPicButton4;



FocusScaleLayout<ImageView> supportIconButton;
FocusScaleLayout<TextView> descriptionButton;

/**
 * The view below the play button: the first thumbnail, id 3, the play button's next-focus-down.
 */
public final View getPlayDownFocusView() {
	return smallPicButton1;
}

/**
 * Reads the download row again, e.g. when the system installer returns to the screen.
 */
public final void refresh() {
	// Without a gameDetail, nothing is queried.
	if (gameDetail != null) {
		loadDownloadStatus(gameDetail.getServerUrl());
	}
}

/**
 * Cancels the pending cover and peripherals image loads, as the activity does for its own image.
 */
public final void pause() {
	// The cancel covers both the cover view and the peripherals icon view.
	ImageLoader.getInstance().cancelDisplayTask(coverImage);
	ImageLoader.getInstance().cancelDisplayTask(supportIcon);
}

/**
 * Drops what loadDownloadStatus, refreshInstalledState and the binder registered for this screen.
 */
public final void release() {
	// Each registration is null-checked, so release can run even if loading never happened.
	if (downloadObserver != null) {
		context.getContentResolver().unregisterContentObserver(downloadObserver);
	}
	if (installer != null) {
		installer.removeListener(installCallback);
	}
	if (detailInfo != null) {
		XYApp.getInstance().removeReceiver(detailInfo);
	}
}
}
