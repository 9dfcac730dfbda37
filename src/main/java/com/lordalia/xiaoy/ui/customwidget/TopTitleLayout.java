/*
 * A title bar for focus-driven navigation: a row of item widgets in llContainer that each open an
 * activity when clicked and send analytics events when clicked or focused. initview puts the row
 * in a collapsed state: scaled to 0.6, moved by toUpX/toUpY, with every item unfocusable.
 * showTopTitle animates the row to its expanded transform, and hideTopTitle animates it back.
 * focuseView remembers the last focused item so that expanding gives focus back to it. Both
 * animations write MainActivity.isInTopTransintion and read MainActivity.mCanShowHeaders, and
 * focusSearch lets an outside listener pick the next focus target before the framework does.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.view.activity.ApkInstallActivity;
import com.lordalia.xiaoy.view.activity.AppUninstallActivity;
import com.lordalia.xiaoy.ui.activity.DownloadActivity;
import com.lordalia.xiaoy.view.activity.FeedBackActivity;
import com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.activity.SearchActivity;
import com.lordalia.xiaoy.view.activity.SettingActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TopTitleLayout extends RelativeLayout implements View.OnFocusChangeListener {
    private Context context;
    /**
     * Starts as TwSearch (set in initview) and is replaced in onFocusChange each time an item
     * gains focus; the end of the show animation reads it to decide where focus returns.
     */
    public View focuseView = null;
    /**
     * Set to true at the start of showTopTitle and to false at the start of hideTopTitle, before
     * either animation runs; onFocusChange reads it so the Essential ripple restarts only while
     * expanded.
     */
    private boolean stateTop;//悬浮状态标识
    private LinearLayout llContainer;//主容器，方便做动画
    private TopTitleItemWidget TwDownload;//下载管理
    private TopTitleItemWidget TwEssential;//必备
    public TopTitleItemWidget TwFeedback;//反馈

    public TopTitleItemWidget getTwDownload() {
        return TwDownload;
    }

    private TopTitleItemWidget TwInstall;//电视APK管理
    private TopTitleItemWidget TwSearch;//搜索
    private TopTitleItemWidget TwSetting;//设置
    private TopTitleItemWidget TwUninstall;//应用管理
    public SimpleDraweeView logo;//logo
    private TextView title_view_versionname;//versionname
    private SimpleDraweeView QRcode;//二维码
    private SimpleDraweeView title_main_background;//主背景
    /**
     * Each set is kept in a field so the next show or hide call can cancel the one still running
     * before it builds a new set.
     */
    private AnimatorSet setHideAnim, setShowAnim;//动画集合
    /**
     * When set, this listener gets the first chance to answer focusSearch; a null answer falls
     * through to the normal search.
     */
    private OnFocusSearchListener mSearchListener;

    public interface OnFocusSearchListener {
        public View onFocusSearch(View focused, int direction);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        mSearchListener = listener;
    }

    //源值用于动画
    private float toDownX = 0;
    private float toDownY = XiaoYApplication.int4scalY(24);
    /**
     * Worked example with width 1920 and scaled values 214 and 80: (1920 - 1070) / 2 = 425, then
     * 425 / 0.6 ≈ 708.3, then minus 80 ≈ 628.3 pixels to the right.
     */
    private float toUpX = (float) ((XiaoYApplication.displayWidth - XiaoYApplication.int4scalX(214) * 5) / 2 / 0.6)
            - XiaoYApplication.int4scalX(80);
    /**
     * Moves the row up by the display height minus the scaled 229; with height 1080 and a scaled
     * value of 229 the offset is -851.
     */
    private float toUpY = -XiaoYApplication.displayHeight + XiaoYApplication.int4scalY(229);


    public TopTitleLayout(Context context) {
        this(context, null, 0);
    }

    public TopTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initview runs, because initview looks up
     * every child by id.
     */
    public TopTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.title_view, this);
        initview();
    }

    /**
     * The listener's non-null answer wins. Otherwise the result is whatever the framework search
     * returns, which lets the host redirect focus out of the row.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View view = null;
        if (mSearchListener != null) {
            view = mSearchListener.onFocusSearch(focused, direction);
            if (view != null) {
                return view;
            }
        }
        view = super.focusSearch(focused, direction);
        return view;
    }

    /**
     * Matches the clicked view by identity against the item fields. Each branch sends the same
     * event name to both analytics calls and then starts that item's activity.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == TwEssential) {
                MobclickAgent.onEvent(getContext(), "toptitle_installednecessary_click");
                Analysis.event("toptitle_installednecessary_click");
                context.startActivity(new Intent(context, InstalledNecessaryActivity.class));
            } else if (v == TwSearch) {
                MobclickAgent.onEvent(getContext(), "toptitle_search_click");
                Analysis.event("toptitle_search_click");
                context.startActivity(new Intent(context, SearchActivity.class));
            } else if (v == TwDownload) {
                MobclickAgent.onEvent(getContext(), "toptitle_download_click");
                Analysis.event("toptitle_download_click");
                context.startActivity(new Intent(context, DownloadActivity.class));
            } else if (v == TwInstall) {
                MobclickAgent.onEvent(getContext(), "toptitle_apk_click");
                Analysis.event("toptitle_apk_click");
                context.startActivity(new Intent(context, ApkInstallActivity.class));
            } else if (v == TwUninstall) {
                MobclickAgent.onEvent(getContext(), "toptitle_app_click");
                Analysis.event("toptitle_app_click");
                context.startActivity(new Intent(context, AppUninstallActivity.class));
            } else if (v == TwSetting) {
                MobclickAgent.onEvent(getContext(), "toptitle_setting_click");
                Analysis.event("toptitle_setting_click");
                context.startActivity(new Intent(context, SettingActivity.class));
            } else if (v == TwFeedback) {
                MobclickAgent.onEvent(getContext(), "toptitle_feedback_click");
                Analysis.event("toptitle_feedback_click");
                ((MainActivity) context).startActivityForResult(new Intent(context, FeedBackActivity.class), 1010);
                // Only a tip that is visible at click time is scheduled to hide; the timer fires
                // once after 1500 ms and the GONE change is delivered on the main thread.
                if (TwFeedback.getTip().getVisibility() == View.VISIBLE) {
                    Observable.timer(1500, TimeUnit.MILLISECONDS).
                            observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            TwFeedback.setTipVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    };

    /**
     * Looks up the views, sizes and loads the images, applies the online setting for the Essential
     * item, wires listeners, and finally places the row in the collapsed state.
     */
    private void initview() {
        title_main_background = (SimpleDraweeView) findViewById(R.id.title_main_background);
        QRcode = (SimpleDraweeView) findViewById(R.id.title_view_show);
        title_view_versionname = (TextView) findViewById(R.id.title_view_versionname);
        logo = (SimpleDraweeView) findViewById(R.id.title_view_iv);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);//主容器，方便做动画
        TwEssential = (TopTitleItemWidget) findViewById(R.id.TwEssential);//必备
        TwSearch = (TopTitleItemWidget) findViewById(R.id.TwSearch);//搜索
        TwDownload = (TopTitleItemWidget) findViewById(R.id.TwDownload);//下载
        TwInstall = (TopTitleItemWidget) findViewById(R.id.TwInstall);//电视APK
        TwUninstall = (TopTitleItemWidget) findViewById(R.id.TwUninstall);//应用管理
        TwSetting = (TopTitleItemWidget) findViewById(R.id.TwSetting);//设置
        TwFeedback = (TopTitleItemWidget) findViewById(R.id.TwFeedback);//反馈

        Uri bg_uri = Uri.parse("res://" + getContext().getPackageName() + File.separator + "2130903040");
        FrescoUtils.loadResizedUri(bg_uri, title_main_background,
                XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);

        // Logo size and margins come from the scaled-pixel helpers and replace whatever the layout
        // file set.
        RelativeLayout.LayoutParams ivLogoLayoutParams = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        ivLogoLayoutParams.width = XiaoYApplication.int4scalX(281);
        ivLogoLayoutParams.height = XiaoYApplication.int4scalY(80);
        ivLogoLayoutParams.setMargins(XiaoYApplication.int4scalX(96), XiaoYApplication.int4scalY(48), 0, 0);
        logo.setLayoutParams(ivLogoLayoutParams);
        Uri logo_uri = Uri.parse("res://" + getContext().getPackageName() + File.separator + "2130903150");
        FrescoUtils.loadResizedUri(logo_uri, logo, XiaoYApplication.int4scalX(281), XiaoYApplication.int4scalY(80));

        //二维码大小设置
        RelativeLayout.LayoutParams ivShowLayoutParams = (RelativeLayout.LayoutParams) QRcode.getLayoutParams();
        // These width and height values are set on the params object but never passed back through
        // setLayoutParams; the same sizes bound the Fresco decode below.
        ivShowLayoutParams.width = XiaoYApplication.int4scalX(1192);
        ivShowLayoutParams.height = XiaoYApplication.int4scalY(542);
        Uri uri = Uri.parse("res://" + getContext().getPackageName() + File.separator + "2130837643");
        FrescoUtils.loadResizedUri(uri, QRcode, XiaoYApplication.int4scalX(1192), XiaoYApplication.int4scalY(542));

        //版本设置
        RelativeLayout.LayoutParams versionnameLayoutParams = (RelativeLayout.LayoutParams) title_view_versionname.getLayoutParams();
        // Right margin of 96 and top margin of 100 in scaled units keep the version label aligned
        // with the logo's left margin of 96.
        versionnameLayoutParams.setMargins(0, XiaoYApplication.int4scalY(100), XiaoYApplication.int4scalX(96), 0);
        title_view_versionname.setLayoutParams(versionnameLayoutParams);

        // The online parameter is matched by substring: with "chanA,chanB", channel "chanB" hides
        // Essential, and so would channel "chan". The word "All" hides it for every channel.
        String value = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "no_recommend_apps");
        MLog.d("value-->" + value);
        if (!TextUtils.isEmpty(value)) {
            if (value.contains(XiaoYApplication.getChannelName()) || value.contains("All")) {
                TwEssential.setVisibility(GONE);
                // With Essential gone, Search becomes the leftmost item and is made its own left
                // neighbour so pressing left keeps focus in the row.
                TwSearch.setNextFocusLeftId(TwSearch.getId());
            } else {
                TwEssential.setVisibility(VISIBLE);
                TwEssential.setNextFocusLeftId(TwEssential.getId());
            }
        } else {
            //若为空默认隐藏必备软件
            TwEssential.setVisibility(GONE);
            TwSearch.setNextFocusLeftId(TwSearch.getId());
        }
        // Search is the default target because it is the one item that is visible in every branch
        // above.
        focuseView = TwSearch;

        /** 设置点击事件 */
        TwEssential.setOnClickListener(onClickListener);//必备
        TwEssential.setOnFocusChangeListener(this);
        TwEssential.setNextFocusUpId(TwEssential.getId());

        TwSearch.setOnClickListener(onClickListener);//搜索
        TwSearch.setOnFocusChangeListener(this);
        TwSearch.setNextFocusUpId(TwSearch.getId());

        TwDownload.setOnClickListener(onClickListener);//下载
        TwDownload.setOnFocusChangeListener(this);
        TwDownload.setNextFocusUpId(TwDownload.getId());

        TwInstall.setOnClickListener(onClickListener);//电视APK
        TwInstall.setOnFocusChangeListener(this);
        TwInstall.setNextFocusUpId(TwInstall.getId());

        TwUninstall.setOnClickListener(onClickListener);//应用管理
        TwUninstall.setOnFocusChangeListener(this);
        TwUninstall.setNextFocusUpId(TwUninstall.getId());

        TwSetting.setOnClickListener(onClickListener);//设置
        TwSetting.setOnFocusChangeListener(this);
        TwSetting.setNextFocusUpId(TwSetting.getId());

        TwFeedback.setOnClickListener(onClickListener);//反馈
        TwFeedback.setOnFocusChangeListener(this);
        TwFeedback.setNextFocusUpId(TwFeedback.getId());

        // 版本号
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName may be null, in which case the label shows only the "版本：" prefix.
        String versionName = info.versionName;
        StringBuilder strb = new StringBuilder();
        strb.append("版本：");
        if (versionName != null) {
            strb.append(versionName);
        }
        // Text size is converted from 24 pixels through the application helper rather than set in
        // sp directly.
        title_view_versionname.setTextSize(XiaoYApplication.px2sp(24f));
        title_view_versionname.setText(strb.toString());

        // Setting and Feedback stay hidden until a show animation ends and are hidden again when a
        // hide ends.
        TwSetting.setVisibility(View.GONE);
        TwFeedback.setVisibility(View.GONE);

        /** 设置初始状态 为了方便做动画*/
        llContainer.setScaleX(0.6f);
        llContainer.setScaleY(0.6f);
        llContainer.setTranslationX(toUpX);
        llContainer.setTranslationY(toUpY);
        TwEssential.setFocusable(false);
        TwSearch.setFocusable(false);
        TwDownload.setFocusable(false);
        TwInstall.setFocusable(false);
        TwUninstall.setFocusable(false);
        TwSetting.setFocusable(false);
        TwFeedback.setFocusable(false);

    }

    /**
     * Always animates from the collapsed values, whatever the current transform is. A previous
     * show or hide animation is cancelled here.
     */
    public void showTopTitle() {
        // Both sets are cancelled so an unfinished hide cannot keep moving the container while the
        // new show plays.
        stateTop = true;
        if (setShowAnim != null) {
            setShowAnim.cancel();
        }
        if (setHideAnim != null) {
            setHideAnim.cancel();
        }
        setShowAnim = null;
        setShowAnim = new AnimatorSet();
        setShowAnim.playTogether(
                ObjectAnimator.ofFloat(llContainer, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(llContainer, "scaleY", 0.6f, 1f),
                ObjectAnimator.ofFloat(llContainer, "translationX", toUpX, toDownX),
                ObjectAnimator.ofFloat(llContainer, "translationY", toUpY, toDownY)
        );
        // Start reveals the logo, background and version label with 200 ms fades. End reveals the
        // QR image, Setting and Feedback, restores focusability and places focus.
        setShowAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MainActivity.isInTopTransintion = true;
                logo.setVisibility(VISIBLE);
                // While mCanShowHeaders is true the logo is only made visible, without a fade.
                if (!MainActivity.mCanShowHeaders) {
                    ObjectAnimator.ofFloat(logo, "alpha", 0, 1).setDuration(200).start();
                }
                title_main_background.setVisibility(VISIBLE);
                title_view_versionname.setVisibility(VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(title_main_background, "alpha", 0, 1f),
                        ObjectAnimator.ofFloat(title_view_versionname, "alpha", 0, 1f)
                );
                set.setInterpolator(new DecelerateInterpolator());
                set.setDuration(200).start();
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Items become focusable only here, after the motion ends, so focus cannot land on
                // the row while it is still moving.
                MainActivity.isInTopTransintion = false;
                QRcode.setVisibility(VISIBLE);
                TwSetting.setVisibility(VISIBLE);
                TwFeedback.setVisibility(VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(QRcode, "scaleX", 0.9f, 1f),
                        ObjectAnimator.ofFloat(QRcode, "scaleY", 0.9f, 1f),
                        ObjectAnimator.ofFloat(QRcode, "alpha", 0, 1f)
                );
                set.setInterpolator(new DecelerateInterpolator());
                set.setDuration(200).start();
                TwEssential.setFocusable(true);
                TwSearch.setFocusable(true);
                TwDownload.setFocusable(true);
                TwInstall.setFocusable(true);
                TwUninstall.setFocusable(true);
                TwSetting.setFocusable(true);
                TwFeedback.setFocusable(true);
                // Focus returns to the remembered item only if it is visible. For example, if the
                // remembered item is Essential and the online setting hid it, focus goes to
                // Search.
                if (null != focuseView && View.VISIBLE == focuseView.getVisibility()) {
                    focuseView.requestFocus();
                    focuseView.setAlpha(1f);
                    focuseView.postInvalidate();
                } else {
                    TwSearch.requestFocus();
                }
                // The ripple plays only if it is enabled, not already running, and Essential is
                // not the item about to take focus; onFocusChange stops it on focus.
                if (TwEssential.isOpenRipple() &&
                        !TwEssential.getRippleBackground().isRippleAnimationRunning() &&
                        focuseView != TwEssential) {
                    TwEssential.getRippleBackground().startRippleAnimation();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The show set runs for 300 ms with deceleration; its listener's fades add 200 ms,
        // starting at its start and at its end.
        setShowAnim.setInterpolator(new DecelerateInterpolator());
        setShowAnim.setDuration(300).start();
        invalidate();
    }

    /**
     * 隐藏顶部标题
     */
    public void hideTopTitle() {
        // Only a previous hide set is cancelled here; a running show set is not touched.
        stateTop = false;
        if (setHideAnim != null) {
            setHideAnim.cancel();
        }
        setHideAnim = null;
        setHideAnim = new AnimatorSet();
        // Unlike the show set, which fades the background in from its start listener, the hide set
        // fades the background itself alongside the container motion.
        setHideAnim.playTogether(
                ObjectAnimator.ofFloat(title_main_background, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(llContainer, "scaleX", 1f, 0.6f),
                ObjectAnimator.ofFloat(llContainer, "scaleY", 1f, 0.6f),
                ObjectAnimator.ofFloat(llContainer, "translationX", toDownX, toUpX),
                ObjectAnimator.ofFloat(llContainer, "translationY", toDownY, toUpY)
        );
        setHideAnim.addListener(new Animator.AnimatorListener() {
            // Holds the QR and version fade started in onAnimationStart so that cancelling the
            // hide set also stops that fade.
            private AnimatorSet fadeSet;

            @Override
            public void onAnimationStart(Animator animation) {
                MainActivity.isInTopTransintion = true;
                // The ripple is stopped at the start of the hide, so it does not keep playing
                // while the row shrinks.
                if (TwEssential.isOpenRipple()
                        && TwEssential.getRippleBackground().isRippleAnimationRunning()) {
                    TwEssential.getRippleBackground().stopRippleAnimation();
                }
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(QRcode, "alpha", 1f, 0f),
                        ObjectAnimator.ofFloat(title_view_versionname, "alpha", 1f, 0f)
                );
                set.setInterpolator(new DecelerateInterpolator());
                set.setDuration(300).start();
                fadeSet = set;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Views are set GONE only after the 300 ms motion, so their fades can finish
                // first.
                MainActivity.isInTopTransintion = false;
                TwSetting.setVisibility(GONE);
                TwFeedback.setVisibility(GONE);
                title_main_background.setVisibility(GONE);
                QRcode.setVisibility(GONE);
                title_view_versionname.setVisibility(GONE);
                // The logo stays visible when mCanShowHeaders is true, matching the show path,
                // which skips its fade in that case.
                if (!MainActivity.mCanShowHeaders) {
                    logo.setVisibility(GONE);
                }
                // Making every item unfocusable again means the collapsed row cannot take focus
                // until the next showTopTitle ends.
                TwEssential.setFocusable(false);
                TwSearch.setFocusable(false);
                TwDownload.setFocusable(false);
                TwInstall.setFocusable(false);
                TwUninstall.setFocusable(false);
                TwSetting.setFocusable(false);
                TwFeedback.setFocusable(false);
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (fadeSet != null) {
                    fadeSet.cancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setHideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        setHideAnim.setDuration(300).start();
        invalidate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focuseView = v;
            if (v == TwEssential) {
                // Focus on Essential stops its ripple, so the ripple runs only while some other
                // item holds focus.
                if (TwEssential.isOpenRipple()
                        && TwEssential.getRippleBackground().isRippleAnimationRunning()) {
                    TwEssential.getRippleBackground().stopRippleAnimation();
                }
                MobclickAgent.onEvent(getContext(), "toptitle_installednecessary_select");
                Analysis.event("toptitle_installednecessary_select");

            } else if (v == TwSearch) {
                MobclickAgent.onEvent(getContext(), "toptitle_search_select");
                Analysis.event("toptitle_search_select");
            } else if (v == TwDownload) {
                MobclickAgent.onEvent(getContext(), "toptitle_download_select");
                Analysis.event("toptitle_download_select");
            } else if (v == TwInstall) {
                MobclickAgent.onEvent(getContext(), "toptitle_apk_select");
                Analysis.event("toptitle_apk_select");
            } else if (v == TwUninstall) {
                MobclickAgent.onEvent(getContext(), "toptitle_app_select");
                Analysis.event("toptitle_app_select");
            } else if (v == TwSetting) {
                MobclickAgent.onEvent(getContext(), "toptitle_setting_select");
                Analysis.event("toptitle_setting_select");
            } else if (v == TwFeedback) {
                MobclickAgent.onEvent(getContext(), "toptitle_feedback_select");
                Analysis.event("toptitle_feedback_select");
            }
        } else {
            //允许显示波纹 && 没有播放波纹 && 悬浮时候播放动画
            if (v == TwEssential
                    && TwEssential.isOpenRipple()
                    && !TwEssential.getRippleBackground().isRippleAnimationRunning()
                    && stateTop) {
                TwEssential.getRippleBackground().startRippleAnimation();
            }
        }

    }

}
