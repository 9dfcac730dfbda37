/*
 * A focusable grid tile for one game that shows its name, poster, score badge, an installed or
 * update tip, and a download or unpack progress wheel over a dimmed overlay. Inflation looks up
 * the child views, builds the zoom animations and attaches the click and focus listeners created
 * in the constructors. setupLayout must then size the children and create the speed format before
 * bindIntro runs. bindIntro stores the GameIntro, registers intent actions keyed by its download
 * URL and package name, picks the score image, checks install state, starts a progress task and
 * loads the poster. Progress then arrives through updateProgress or setUnPackageYPKProgress, and
 * detaching cancels the image load and removes the receiver and the content observer.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.noproguard.GameIntro;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.ui.customwidget.ProgressWheel;

import java.text.DecimalFormat;

public class GameItemLayout extends RelativeLayout {
    RelativeLayout backgroundLayout;
    ProgressWheel progressWheel;
    ImageView thumbView;
    ImageView tipView;
    ImageView pauseView;
    RelativeLayout wrapperLayout;
    RelativeLayout focusLayout;
    RelativeLayout progressOverlay;
    /**
     * Badge bitmaps supplied by setupLayout; updateInstallState chooses between them for tipView.
     */
    private Bitmap installedBitmap;
    private Bitmap updateBitmap;
    private ImageView gradeView;
    private RelativeLayout containerLayout;
    private TextView nameView;
    /**
     * Length of both zoom animations, in milliseconds.
     */
    private long animDuration = 160;
    /**
     * Read only inside initAnimations, which runs from onFinishInflate, so changing it afterwards
     * does not affect animations that were already built.
     */
    public float scaleFactor = 1.24f;
    /**
     * Despite its name, this value becomes the X pivot of the zoom-in scale; the Y pivot there is
     * fixed at 0.5.
     */
    private float pivotY = 0.5f;
    /**
     * Size given to setupLayout; bindIntro halves it to choose the poster decode size.
     */
    private int itemWidth;
    private int itemHeight;
    AnimationSet zoomInAnimation;
    AnimationSet zoomOutAnimation;
    private DisplayImageOptions displayOptions;
    /**
     * Null until bindIntro runs; the receiver registration reads its URL and package name.
     */
    GameIntro intro;
    /**
     * Created in setupLayout, so updateProgress can only run after setupLayout.
     */
    private DecimalFormat speedFormat;
    private GameItemDownloadReceiver downloadReceiver;
    GameItemDownloadObserver progressObserver;
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusListener;

    /**
     * Each constructor creates the same four helpers and hands them this layout, so they already
     * exist when onFinishInflate attaches the listeners.
     */
    public GameItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.progressObserver = new GameItemDownloadObserver(this);
        this.downloadReceiver = new GameItemDownloadReceiver(this, (byte) 0);
        this.clickListener = new GameItemClickListener(this);
        this.focusListener = new GameItemFocusListener(this);
    }

    public GameItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressObserver = new GameItemDownloadObserver(this);
        this.downloadReceiver = new GameItemDownloadReceiver(this, (byte) 0);
        this.clickListener = new GameItemClickListener(this);
        this.focusListener = new GameItemFocusListener(this);
    }

    public GameItemLayout(Context context) {
        super(context);
        this.progressObserver = new GameItemDownloadObserver(this);
        this.downloadReceiver = new GameItemDownloadReceiver(this, (byte) 0);
        this.clickListener = new GameItemClickListener(this);
        this.focusListener = new GameItemFocusListener(this);
    }

    /**
     * Needs intro to be set, which is why bindIntro assigns it first. Four actions are the
     * download URL with _start, _pause, _resume or _cancel appended, and four are the package name
     * with an install or unpack suffix; for example, package "a.b" gives "a.b_installed".
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(getIntro().getDownloadUrl() + "_start");
        filter.addAction(getIntro().getDownloadUrl() + "_pause");
        filter.addAction(getIntro().getDownloadUrl() + "_resume");
        filter.addAction(getIntro().getDownloadUrl() + "_cancel");
        filter.addAction(getIntro().getPackageName() + "_installed");
        filter.addAction(intro.getPackageName() + "_unPackage_onProgress");
        filter.addAction(intro.getPackageName() + "_unPackage_onPrepare");
        filter.addAction(intro.getPackageName() + "_unPackage_onSuccess");
        XYApp.getInstance().addReceiver(filter, downloadReceiver);
    }

    /**
     * An installed package whose version code is lower than the intro's shows the update badge; an
     * equal or higher version shows the installed badge. For example, installed 3 against intro 5
     * shows update. If the package is missing, INVISIBLE hides the tip but keeps its space in the
     * layout.
     */
    private void updateInstallState(GameIntro introIn) {
        if(PackageUtils.isPackageInstalled(getContext(),introIn.getPackageName())) {
        	int versionCode = PackageUtils.getVersionCode(getContext(), introIn.getPackageName());
        	if(versionCode<introIn.getVersionCode()) {
        		tipView.setImageBitmap(updateBitmap);
        	}
        	else{
        		tipView.setImageBitmap(installedBitmap);
        	}
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }

    }

	/**
	 * In the ScaleAnimation arguments, type 1 is Animation.RELATIVE_TO_SELF, so the pivots are
	 * fractions of the view's own size, and 0.5 on both axes is the centre. Zoom-in grows from 1.0
	 * to scaleFactor, for example to 124% by default, and zoom-out shrinks back from scaleFactor
	 * to 1.0. setFillAfter keeps the final scale once each animation ends, so a zoomed tile stays
	 * enlarged until zoom-out runs.
	 */
	protected void initAnimations() {
        float v = this.pivotY;
        ScaleAnimation zoomInScale = new ScaleAnimation(1.0f,
                this.scaleFactor, 1.0f, this.scaleFactor, 1, v, 1, 0.5f);
        zoomInAnimation = new AnimationSet(true);
        zoomInAnimation.addAnimation(zoomInScale);
        zoomInAnimation.setDuration(animDuration);
        zoomInAnimation.setZAdjustment(Animation.ZORDER_TOP);
        zoomInAnimation
                .setInterpolator(new AccelerateInterpolator(0.25f));
        zoomInAnimation.setFillAfter(true);
        zoomInAnimation.setFillEnabled(true);
        ScaleAnimation scaleanimation = new ScaleAnimation(this.scaleFactor, 1.0f,
                this.scaleFactor, 1.0F, 1, 0.5F, 1, 0.5F);
        zoomOutAnimation = new AnimationSet(true);
        zoomOutAnimation.addAnimation(scaleanimation);
        zoomOutAnimation
                .setInterpolator(new AccelerateInterpolator(0.75F));
        zoomOutAnimation.setDuration(animDuration);
        zoomOutAnimation.setFillAfter(true);
        zoomOutAnimation.setFillEnabled(true);
    }

    /**
     * Speed is divided by 1048576 or 1024 and labelled m/s or k/s. For example, 1572864 becomes
     * "1.5m/s" and 512000 becomes "500.0k/s". Invalidating the parent makes it redraw the tile. At
     * exactly 100 the wheel and overlay are hidden; below 100 only the overlay is shown, and the
     * wheel keeps whatever visibility it already had.
     */
    public void updateProgress(int progress, float speed) {
        String sp = speed / 1048576.0f >= 1.0f ?
                speedFormat.format(speed / 1048576.0f) + "m/s" : speedFormat.format(speed / 1024.0f) + "k/s";
        if (this.getParent() != null) {
            ((View) getParent()).invalidate();
        }
        if (progress == 100) {
            progressWheel.setVisibility(View.INVISIBLE);
            progressOverlay.setVisibility(View.GONE);
        } else {
            progressOverlay.setVisibility(View.VISIBLE);
        }
        progressWheel.setText(progress + "%\n" + sp);
        // percent to degrees of the wheel
        progressWheel.setProgress((int) (progress * 3.6));
    }

	/**
	 * Must run after onFinishInflate, because it uses the child views found there, and before
	 * bindIntro or updateProgress.
	 */
	public void setupLayout(DisplayImageOptions options, int width, int height, Rect focusInsets, Bitmap install, Bitmap update) {
        speedFormat = new DecimalFormat("0.0");
        installedBitmap = install;
        updateBitmap = update;
        displayOptions = options;
        itemWidth = width;
        itemHeight = height;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        containerLayout.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
        // Negative margins push the focus frame out past the container by the insets on each side.
        // For example, width 300 with left and right insets of 10 gives a frame 320 wide that
        // starts 10 pixels to the left.
        layoutParams.leftMargin = -focusInsets.left;
        layoutParams.rightMargin = -focusInsets.right;
        layoutParams.topMargin = -focusInsets.top;
        layoutParams.height = height + focusInsets.top + focusInsets.bottom;
        layoutParams.width = width + focusInsets.left + focusInsets.right;
        focusLayout.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) progressOverlay.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        progressOverlay.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        containerLayout.setLayoutParams(layoutParams);

        // the background shares the container's layout params
        backgroundLayout.setLayoutParams(layoutParams);

        // The focus frame starts hidden.
        focusLayout.setVisibility(View.GONE);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        layoutParams = (RelativeLayout.LayoutParams) pauseView.getLayoutParams();
        layoutParams.height = XYApp.scaleHeight(50);
        layoutParams.width = XYApp.scaleWidth(50);


        layoutParams = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
        layoutParams.width = XYApp.scaleWidth(230);
        // Height also uses scaleWidth, so the wheel stays square whatever the screen's aspect
        // ratio.
        layoutParams.height = XYApp.scaleWidth(230);
        progressWheel.setLayoutParams(layoutParams);

        progressWheel.setRimWidth(XYApp.scaleWidth(8));
        progressWheel.setBarWidth(XYApp.scaleWidth(8));
        progressWheel.setTextSize(XYApp.scaleHeight(35));


        wrapperLayout.setPadding(XYApp.scaleWidth(15), XYApp.scaleHeight(15), XYApp.scaleWidth(15), XYApp.scaleHeight(15));

        nameView.setTextSize(XYApp.scaleTextSize(32f));

        layoutParams = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
        layoutParams.width = XYApp.scaleWidth(100);
        layoutParams.height = XYApp.scaleWidth(98);
        // These negative margins let the tip badge overhang the top-right corner by 3 scaled
        // pixels.
        layoutParams.rightMargin = -XYApp.scaleWidth(3);
        layoutParams.topMargin = -XYApp.scaleWidth(3);
        // Shows the installed badge by default until bindIntro calls updateInstallState.
        tipView.setImageBitmap(installedBitmap);
        tipView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) gradeView.getLayoutParams();
        layoutParams.width = XYApp.scaleWidth(185);
        // This matches the 185 by 28 size that bindIntro decodes the score images to.
        layoutParams.height = XYApp.scaleWidth(28);
        gradeView.setLayoutParams(layoutParams);
    }


    /**
     * Registers the receiver again on every call.
     */
    public void bindIntro(GameIntro gameIntro) {
        intro = gameIntro;
        nameView.setText(gameIntro.getName());

        registerDownloadReceiver();

        if (!TextUtils.isEmpty(gameIntro.getScore())) {
            try {
                // The score is parsed as a float and cut down to an int, so "3.7" shows score3.
                // Any value from 10 up, 0 or a negative number falls to the default score10 image.
                // Non-numeric text is only logged and leaves the previous image, and an empty
                // score skips the switch entirely.
                switch ((int) Float.parseFloat(gameIntro.getScore())) {
                    case 1:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score1, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 2:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score2, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 3:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score3, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 4:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score4, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 5:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score5, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 6:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score6, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 7:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score7, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 8:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score8, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    case 9:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score9, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                        break;
                    default:
                        gradeView.setImageBitmap(BitmapUtils.decodeScaledBitmap(this.getResources(),
                                R.drawable.score10, XYApp.scaleWidth(185), XYApp.scaleWidth(28)));
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        updateInstallState(gameIntro);
        GameItemProgressTask introLoadTask = new GameItemProgressTask(this, (byte) 0);
        introLoadTask.execute(new String[0]);
        // Prefers the poster URL and falls back to the image path when the poster URL is empty.
        String url = TextUtils.isEmpty(gameIntro.getPosterUrl()) ? gameIntro.getImgPath() : gameIntro.getPosterUrl();
        // The decode target is half the item size but never below 213 by 313. For example, width
        // 600 gives 300, while width 300 gives 150, which is raised to 213.
        int width = this.itemWidth / 2;
        if (width <= 213) {
            width = 213;
        }
        int height = this.itemHeight / 2;
        if (height <= 313) {
            height = 313;
        }
        ImageSize targetSize = new ImageSize(width, height);
        ImageLoader.getInstance().loadImage(url, targetSize, this.displayOptions, new GameItemImageLoadListener(this));
    }

    public GameIntro getIntro() {
        return intro;
    }

    /**
     * Builds a new array of ten column names on each call.
     */
    public String[] getProgressProjection() {
        return new String[]{
                "NAME",
                "COMPONENT_ID",
                "_ID",
                "ICON_URL",
                "STATUS",
                "CONTROL",
                "PATH",
                "TOTAL_BYTES",
                "CURRENT_BYTES",
                "SPEED"
        };
    }

	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the pending display and clearing the bitmap stop a finished load from drawing
        // into a detached view.
        if (this.thumbView != null) {
            ImageLoader.getInstance().cancelDisplayTask(this.thumbView);
            this.thumbView.setImageBitmap(null);
        }
        // Any exception from either removal is printed and swallowed, so detaching still
        // completes.
        try {
        	XYApp.getInstance().removeReceiver(downloadReceiver);
            getContext().getContentResolver().unregisterContentObserver(this.progressObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.backgroundLayout = (RelativeLayout) findViewById(R.id.item_bg);
        this.thumbView = (ImageView) findViewById(R.id.iv_thumb);
        this.tipView = (ImageView) findViewById(R.id.iv_tip);
        this.pauseView = (ImageView) findViewById(R.id.iv_pause);
        this.gradeView = (ImageView) findViewById(R.id.iv_grade);
        this.wrapperLayout = (RelativeLayout) findViewById(R.id.rl_warpper);
        this.containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        this.nameView = (TextView) findViewById(R.id.tv_name);

        this.progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        this.focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
        this.progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        // Animations are built here, so they use the scaleFactor and pivotY values in effect when
        // the view is inflated.
        initAnimations();
        
        setOnFocusChangeListener(this.focusListener);
        setOnClickListener(this.clickListener);
    }

    /**
     * Unlike updateProgress, this forces the wheel visible, colours its bar orange and shows only
     * the percentage. It also leaves the overlay visible at any value, including 100.
     */
    public void setUnPackageYPKProgress(int progress) {
        if (getParent() != null)
            ((View) getParent()).invalidate();
        progressWheel.setBarColor(Color.parseColor("#ff6e00"));
        progressWheel.setVisibility(View.VISIBLE);
        progressOverlay.setVisibility(View.VISIBLE);
        progressWheel.setText(progress + "%");
        // For example, 25% gives 90 degrees.
        progressWheel.setProgress((int) (progress * 3.6));
    }

}
