/*
 * Shows a full-screen exit dialog with three buttons. One only closes the dialog, one runs the
 * caller's right-click listener and then closes, and one opens DetailActivity for a game. A
 * QuitRecommend set before creation supplies the detail button's text and picture. Once the image
 * loads, recommendLoaded makes that button open the recommendation's target id instead of the
 * built-in gameId. Focus changes, delivered through the Butter Knife binding, show or hide each
 * button's border. The show and dismiss listeners bracket the dialog with begin and end analytics
 * events.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.main.QuitRecommend;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ExitAppDialog extends Dialog {
    @BindView(R.id.btnThinkAgain)
    DownLoadButton btnThinkAgain;
    @BindView(R.id.btnThinkLayout)
    BorderLayout btnThinkLayout;
    @BindView(R.id.btnDelete)
    DownLoadButton btnDelete;
    @BindView(R.id.btnDeleteLayout)
    BorderLayout btnDeleteLayout;
    @BindView(R.id.rlContainer)
    ConstraintLayout rlContainer;
    @BindView(R.id.iv_recommend)
    SimpleDraweeView ivRecommend;
    @BindView(R.id.goToDetails)
    DownLoadButton btnGoToDetails;
    @BindView(R.id.goToDetailsLayout)
    BorderLayout goToDetailsLayout;
    private View.OnClickListener leftClickListener; //左边按钮点击事件
    private View.OnClickListener rightClickListener;//右边按钮点击事件
    /**
     * deleteText and thinkAgainText are applied in bindButtons only when non-empty; otherwise the
     * layout's own text stays.
     */
    private String deleteText;//按钮文本
    private String thinkAgainText;//按钮文本
    Context context;

    /**
     * Null until setRecommend is called. It must be set before onCreate for loadRecommend to use
     * it.
     */
    private QuitRecommend recommend;
    /**
     * Game id the details button opens while no recommendation image has finished loading.
     */
    private String gameId = "36c8f8ac61e443678324f345794ab0f3";
    /**
     * Set to true only from the image listener's onFinalImageSet, and read when the details button
     * is clicked.
     */
    private boolean recommendLoaded = false;

    public ExitAppDialog(Context context) {
        this(context, R.style.ExitDialog);
        // Stored only by this one-argument constructor. The two-argument form leaves it null.
        this.context = context;
    }

    public ExitAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_exit_app);
        // Binding happens before the three helpers below, all of which use bound views.
        ButterKnife.bind(this);
        setupWindow();
        bindButtons();
        // Runs once, here, so a recommendation set after onCreate is never shown.
        loadRecommend();
    }

    private void setupWindow() {
        // Stretches the window to fill the screen in both directions with no horizontal margin.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0f;
        getWindow().setAttributes(params);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Begin and end events share the same id and label, so together they measure how
                // long the dialog stays open.
                StatisticsUtils.onEventBegin(getContext(), "sign_out", "sign_out");
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatisticsUtils.onEventEnd(getContext(), "sign_out", "sign_out");
            }
        });
    }

    /**
     * Called through the focus listeners that ExitAppDialog_ViewBinding attaches to these three
     * ids.
     */
    @OnFocusChange({R.id.btnThinkAgain, R.id.btnDelete, R.id.goToDetails})
    public void focusedChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.btnThinkAgain:
                if (hasFocus) {
                    btnThinkLayout.showBorder();
                } else {
                    btnThinkLayout.hideBorder();
                }
                break;
            case R.id.btnDelete:
                if (hasFocus) {
                    btnDeleteLayout.showBorder();
                } else {
                    btnDeleteLayout.hideBorder();
                }
                break;
            case R.id.goToDetails://选择游戏
                if (hasFocus) {
                    goToDetailsLayout.showBorder();
                    if (recommend != null) {
                        // Logged on every focus gain of the details button, and only when a
                        // recommendation is present.
                        StatisticsUtils.onEvent(getContext(), "sign_out_game_choice", "选择游戏:" + recommend.getGameName());
                    }
                } else {
                    goToDetailsLayout.hideBorder();
                }
                break;
        }
    }

    private void bindButtons() {
        btnGoToDetails.setOnClickListener(goToDetailsListener);
        btnThinkAgain.setOnClickListener(thinkAgainListener);
        btnDelete.setOnClickListener(deleteListener);
        // Focusing this button at start triggers focusedChange, so its border shows when the
        // dialog opens.
        btnThinkAgain.requestFocus();
        if (!TextUtils.isEmpty(thinkAgainText)) {
            btnThinkAgain.setText(thinkAgainText);
        }
        if (!TextUtils.isEmpty(deleteText)) {
            btnDelete.setText(deleteText);
        }
    }

    /**
     * Field initialisers run during construction, before onCreate calls bindButtons, so these
     * listener fields are already set when attached.
     */
    private View.OnClickListener goToDetailsListener = (view) -> onGoToDetailsClick(view);

    private void onGoToDetailsClick(View view) {
        // recommendLoaded becomes true only after loadRecommend passed its null check, so
        // recommend is non-null in this branch.
        if (recommendLoaded) {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            intent.putExtra("mGameId", recommend.getTargetId());
            getContext().startActivity(intent);
            dismiss();
        } else {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            intent.putExtra("mGameId", gameId);
            getContext().startActivity(intent);
            dismiss();
        }
        // Logged after the dialog has been dismissed and DetailActivity started, on either branch.
        StatisticsUtils.onEvent(getContext(), "sign_out_game_click", "退出游戏");
    }

    private View.OnClickListener thinkAgainListener = (view) -> onThinkAgainClick(view);

    private void onThinkAgainClick(View view) {
        DebugLog.info("one key exit app...leftBtnClickListener:" + leftClickListener);
        // The caller's listener, if any, runs before the dialog is dismissed.
        if (leftClickListener != null) {
            leftClickListener.onClick(view);
        }
        dismiss();
        StatisticsUtils.onEvent(getContext(), "sign_out_no", "在玩儿一会儿");
    }

    private View.OnClickListener deleteListener = (view) -> onDeleteClick(view);

    private void onDeleteClick(View view) {
        DebugLog.info("one key exit app...rightBtnClickListener:" + rightClickListener);
        // The listener from setRightClickListener runs first, then the dialog closes.
        if (rightClickListener != null) {
            rightClickListener.onClick(view);
        }
        dismiss();
        StatisticsUtils.onEvent(getContext(), "sign_out", "狠心退出");
    }

    /**
     * Without a recommendation the layout's text and image stay unchanged and recommendLoaded
     * remains false.
     */
    private void loadRecommend() {
        if (recommend == null) return;
        BaseControllerListener controllerListener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                recommendLoaded = true;
                DebugLog.info("=============>>>> 退出广告推荐 加载完成  ~~~");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                DebugLog.info("=============>>>> 退出广告推荐 加载失败  ~~~");
            }
        };
        btnGoToDetails.setText(recommend.getGameName() + "   点击查看详情");
        // The image is requested at 123 by 180 dp, converted to pixels for this screen.
        FrescoUtils.loadResizedWithListener(recommend.getRecommendPicUrl(), ivRecommend, AutoSizeUtils.dp2px(getContext(), 123f), AutoSizeUtils.dp2px(getContext(), 180f), controllerListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A null argument is ignored and keeps any earlier value. Only a call made before onCreate is
     * displayed, since loadRecommend runs once there.
     */
    public void setRecommend(QuitRecommend recommend) {
        if (recommend == null) return;
        this.recommend = recommend;
    }

    /**
     * Invoked by onDeleteClick before the dialog dismisses itself. Null means the button only
     * closes the dialog.
     */
    public void setRightClickListener(View.OnClickListener rightListener) {
        this.rightClickListener = rightListener;
    }
}
