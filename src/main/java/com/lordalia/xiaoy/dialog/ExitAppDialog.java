/*
 * Shows an exit confirmation dialog with a recommended-game image and two buttons, all sized at
 * creation from design values passed through int4scalX and int4scalY. onCreate binds the views,
 * then sizes and wires them, then starts the image load, so the ad, the button texts and the
 * listeners should be set before the first show. Clicking the image opens DetailActivity with the
 * ad's target id if the image finished loading, or with a fixed default id if it did not, and then
 * dismisses. Either button runs the caller's listener, if one is set, and then dismisses. A focus
 * frame around the image is visible only while the image has focus.
 */
package com.lordalia.xiaoy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.main.QuitRecommend;
import com.lordalia.xiaoy.view.activity.DetailActivity;

public class ExitAppDialog extends Dialog {

    /**
     * Game id sent to DetailActivity when the ad image is clicked and no image has finished
     * loading.
     */
    private String defaultId = "36c8f8ac61e443678324f345794ab0f3";

    private ViewGroup rlContainer;
    private TextView title;
    private SimpleDraweeView ivExitAd;
    private LinearLayout llBtnContainer;
    private Button btnThinkAgain;
    private Button btnDelete;

    private View viewBorderSelect;
    private View viewBorderUnselect;

    private String textLeftBtn;
    private String textRightBtn;

    private View.OnClickListener leftBtnClickListener;
    private View.OnClickListener rightBtnClickListener;

    private QuitRecommend quitRecommend;

    /**
     * Set only in the Fresco onFinalImageSet callback, so a failed or absent load leaves it false
     * and image clicks go to defaultId.
     */
    private boolean imgLoadEnd = false;// 标识 广告图 图片加载完成显示

    Context context;

    /**
     * Applies the ExitDialog style; only this constructor stores the context field.
     */
    public ExitAppDialog(Context context) {
        this(context, R.style.ExitDialog);
        this.context = context;
    }

    public ExitAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_app);
        init();
        initSize();
        loadData();
    }

    private void init() {
        rlContainer = (ViewGroup) findViewById(R.id.rlContainer);
        title = (TextView) findViewById(R.id.title);
        ivExitAd = (SimpleDraweeView) findViewById(R.id.ivExitAd);
        llBtnContainer = (LinearLayout) findViewById(R.id.llBtnContainer);
        btnThinkAgain = (Button) findViewById(R.id.btnThinkAgain);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
    }

    /**
     * Each frame view is the image size grown by its inset rect, with negative margins pulling it
     * out by the same insets so it surrounds the image; insets of 10 on every side give a frame 20
     * wider and 20 taller than the image, starting 10 to its left.
     */
    private void initSize() {
        int innerPadding = XiaoYApplication.int4scalX(48);
        int btnWidth = XiaoYApplication.int4scalX(320);
        int btnHeight = XiaoYApplication.int4scalY(76);

        imageWidth = XiaoYApplication.int4scalX(738);
        imageHeight = XiaoYApplication.int4scalX(414);

        Rect mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        Rect mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        viewBorderSelectLayoutParams.leftMargin = -mPaddings.left;
        viewBorderSelectLayoutParams.rightMargin = -mPaddings.right;
        // The extra scaled 32 matches the image's own topMargin below, so the frame stays aligned
        // with the image.
        viewBorderSelectLayoutParams.topMargin = -mPaddings.top + XiaoYApplication.int4scalY(32);
        viewBorderSelectLayoutParams.bottomMargin = -mPaddings.bottom;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        viewBorderUnselectLayoutParams.leftMargin = -mPaddings2.left;
        viewBorderUnselectLayoutParams.rightMargin = -mPaddings2.right;
        viewBorderUnselectLayoutParams.topMargin = -mPaddings2.top + XiaoYApplication.int4scalY(32);
        viewBorderUnselectLayoutParams.bottomMargin = -mPaddings2.bottom;

        rlContainer.getLayoutParams().width = XiaoYApplication.int4scalX(854);
        rlContainer.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
        // With clipping off, frames that extend past the container padding are still drawn.
        rlContainer.setClipChildren(false);
        rlContainer.setClipToPadding(false);

        title.setTextSize(XiaoYApplication.px2sp(48));

        RelativeLayout.LayoutParams ivExitAdLayoutParams = (RelativeLayout.LayoutParams) ivExitAd.getLayoutParams();
        ivExitAdLayoutParams.width = imageWidth;
        ivExitAdLayoutParams.height = imageHeight;
        ivExitAdLayoutParams.topMargin = XiaoYApplication.int4scalY(32);

        ivExitAd.setOnClickListener(onAdClick);
        ivExitAd.setOnFocusChangeListener(onFocusListener);

        RelativeLayout.LayoutParams llBtnContainerLayoutParams = (RelativeLayout.LayoutParams) llBtnContainer.getLayoutParams();
        llBtnContainerLayoutParams.topMargin = innerPadding;
        int addHeight = XiaoYApplication.get().getBtnAddHeight();

        LinearLayout.LayoutParams btnThinkAgainLayoutParams = (LinearLayout.LayoutParams) btnThinkAgain.getLayoutParams();
        btnThinkAgainLayoutParams.width = btnWidth;
        // Each button gets half of the shared extra height; integer division drops the remainder,
        // so an addHeight of 15 adds 7.
        btnThinkAgainLayoutParams.height = (addHeight / 2 + btnHeight);
        btnThinkAgainLayoutParams.rightMargin = innerPadding / 2;

        btnThinkAgain.setTextSize(XiaoYApplication.px2sp(38));
        btnThinkAgain.setOnClickListener(onLeftClick);
        btnThinkAgain.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams btnDeleteLayoutParams = (LinearLayout.LayoutParams) btnDelete.getLayoutParams();
        btnDeleteLayoutParams.width = btnWidth;
        btnDeleteLayoutParams.height = (addHeight / 2 + btnHeight);
        btnDeleteLayoutParams.leftMargin = innerPadding / 2;

        btnDelete.setTextSize(XiaoYApplication.px2sp(38));
        btnDelete.setOnClickListener(onRightClick);
        // The right button starts with focus, so the image frame stays hidden until the user moves
        // focus to the image.
        btnDelete.requestFocus();
        btnDelete.setPadding(0, 0, 0, 0);

        // Texts set before onCreate were kept in these fields; a null or empty text keeps the
        // label from the layout.
        if (!TextUtils.isEmpty(textLeftBtn)) {
            btnThinkAgain.setText(textLeftBtn);
        }

        if (!TextUtils.isEmpty(textRightBtn)) {
            btnDelete.setText(textRightBtn);
        }
    }

    private void loadData() {
        // Without an ad nothing is loaded, so the image stays empty and clicks use defaultId.
        if (quitRecommend != null) {
            ControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    imgLoadEnd = true;
                    MLog.e("=============>>>> 退出广告推荐 加载完成  ~~~");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    MLog.e("=============>>>> 退出广告推荐 加载失败  ~~~");
                }
            };

            // Loads the ad picture resized to the image view's scaled size and reports the result
            // through the listener above.
            FrescoUtils.loadResizedWithListener(quitRecommend.getRecommendPicUrl(), ivExitAd, imageWidth, imageHeight, controllerListener);
        }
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
     * A null argument is ignored and keeps any earlier ad; the ad must be set before the first
     * show, because loadData runs only in onCreate.
     */
    public void setAdContent(QuitRecommend quitRecommend) {
        if (quitRecommend != null) {
            this.quitRecommend = quitRecommend;
        }
    }

    private View.OnClickListener onAdClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // imgLoadEnd becomes true only after a load that loadData started, which requires
            // quitRecommend, so getTargetId is never called on a null ad.
            if (imgLoadEnd) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", quitRecommend.getTargetId());
                getContext().startActivity(intent);
                dismiss();
            } else {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", defaultId);
                getContext().startActivity(intent);
                dismiss();
            }
        }
    };

    private View.OnClickListener onLeftClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (leftBtnClickListener != null) {
                leftBtnClickListener.onClick(v);
            }
            dismiss();
        }
    };

    private View.OnClickListener onRightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rightBtnClickListener != null) {
                rightBtnClickListener.onClick(v);
            }
            dismiss();
        }
    };

    private View.OnFocusChangeListener onFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                viewBorderSelect.setVisibility(View.VISIBLE);
            } else {
                viewBorderSelect.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Before onCreate the button is still null, so the text is stored for initSize; after that it
     * is set directly on the button.
     */
    public void setLeftBtnText(String text) {
        if (btnThinkAgain == null) {
            textLeftBtn = text;
        } else {
            btnThinkAgain.setText(text);
        }
    }

    public void setRightBtnText(String text) {
        if (btnDelete == null) {
            textRightBtn = text;
        } else {
            btnDelete.setText(text);
        }
    }

    /**
     * The field is read when the button is clicked, so it can be replaced while the dialog is
     * open.
     */
    public void setRightBtnClickListener(View.OnClickListener onClickListener) {
        rightBtnClickListener = onClickListener;
    }

    public void setLeftBtnClickListener(View.OnClickListener onClickListener) {
        leftBtnClickListener = onClickListener;
    }


    /**
     * Scaled ad image size; initSize sets it, and both the frame layout and the Fresco resize use
     * it.
     */
    int imageWidth;
    int imageHeight;

}
