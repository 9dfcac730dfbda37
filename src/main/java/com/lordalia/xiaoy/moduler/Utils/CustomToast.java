package com.lordalia.xiaoy.moduler.Utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.util.DrawableUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CustomToast {

    private Context context;
    private View view;
    private WindowManager windowManager;
    private RelativeLayout wrapperLayout;
    private WindowManager.LayoutParams layoutParams;
    private static CustomToast instance;

    private TextView messageView;

    private Animator[] animators = new Animator[1];
    private AnimatorSet animatorSet = new AnimatorSet();

    private CustomToast(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        windowManager = (WindowManager) context.getApplicationContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        messageView = (TextView) view.findViewById(R.id.message);
        messageView.setTextSize(9);
        messageView.setTextColor(Color.parseColor("#fcfcfc"));

        wrapperLayout = (RelativeLayout) view.findViewById(R.id.ll_wrapper);

        int radius = AutoSizeUtils.dp2px(context, 3);
        int strokeWidth = AutoSizeUtils.dp2px(context, 0.5f);
        view.setBackgroundDrawable(DrawableUtil.createGradientDrawable(radius, Color.parseColor("#b3151920"), strokeWidth, Color.parseColor("#FFF27C")));

        layoutParams = createLayoutParams();

        animators[0] = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        animators[0].setDuration(300);
        animatorSet.playTogether(animators);
        animatorSet.setDuration(300);
        animatorSet.addListener(animatorListener);
    }

    public static CustomToast getInstance(Context context) {
        if (instance == null) {
            instance = new CustomToast(XiaoYApplication.get());
        }
        return instance;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.y = AutoSizeUtils.dp2px(context, 30);
        return params;
    }

    public void showRes(int resId) {
        showResWithDuration(resId, 0);
    }

    public void showText(String message) {
        showTextWithDuration(message, 1);
    }

    public void showResWithDuration(int resId, int duration) {
        showTextWithDuration(context.getString(resId), duration);
    }

    private boolean showing = false;

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (view.getParent() != null){
                windowManager.removeView(view);
                showing = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public void showTextWithDuration(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        animatorSet.cancel();
        if (!showing){
            showing = true;
            windowManager.addView(view, layoutParams);
        }

        messageView.setText(message);
        animators[0].cancel();
        view.setAlpha(1);
        view.setVisibility(View.VISIBLE);

        XiaoYApplication.get().getHandler().removeCallbacks(hideRunnable);
        XiaoYApplication.get().getHandler().postDelayed(hideRunnable, duration == 0? 1000 : 2000);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animatorSet.start();
        }
    };
}
