/*
 * Shows one game of a topic as a focusable tile with a thumbnail, a name and an install-state
 * badge. bindIntro fills the views from a GameIntro and picks the badge by comparing the game's
 * version with the installed package. It may also post a one-time album focus event, guarded by
 * the adapter's static loading flag. Focus gain posts the game details through EventPoster,
 * whitens the name and plays a lift-and-grow animation on both the tile and its border; focus loss
 * reverses it. A click opens the game's detail screen once an intro is bound.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.adapter.TopicGamesAdapter;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.revised.utils.ActivityNavigator;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.game.GameIntro;

public class TopicInnerWidget extends RelativeLayout {

    // -------------------------------------------------------------------------------data holder---
    private GameIntro gameIntro;

    // ---------------------------------------------------------------------------------res---
    protected Context context;
    /**
     * Drawable ids for the badge: installedTipRes for an up-to-date install and newTipRes when a
     * newer version exists. Both are set once in the constructor.
     */
    private int installedTipRes;
    private int newTipRes;

    // -------------------------------------------------------------------------------------widgets---
    private BorderFrameLayout border;
    private SimpleDraweeView thumb;
    private TextView nameView;
    private ImageView tipIcon;

    // ----------------------------------------------------------------------animator---
    private AnimatorSet focusAnimator;
    private AnimatorSet unfocusAnimator;


    public TopicInnerWidget(Context context) {
        this(context, null);
    }

    public TopicInnerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public TopicInnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_topic_inner, this);
        bindViews();
        setTipResources();
        setClickable(true);
        setFocusable(true);

        // Clicks before bindIntro do nothing, because onWidgetClick checks for a bound intro.
        setOnClickListener(view -> onWidgetClick(view));
    }

    /**
     * Opens the detail screen with the game id under "mGameId", passing "topic_click" to the
     * navigator.
     */
    private void onWidgetClick(View v) {
        if (gameIntro != null) {
            ActivityNavigator.getInstance()
                    .openActivityWithExtra(getContext(), DetailActivity.class, "topic_click",
                            "mGameId",
                            gameIntro.getId());
        }
    }

    private void bindViews() {
        border = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        thumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        nameView = (TextView) findViewById(R.id.tvGameName);
        tipIcon = (ImageView) findViewById(R.id.iv_tip);
    }

    private void setTipResources() {
        installedTipRes = R.mipmap.bg_hadinstall;
        newTipRes = R.mipmap.bg_news;
    }

    /**
     * Requires a non-null intro, since its image, name and package are read at once; the null
     * check below only guards the event post.
     */
    public void bindIntro(GameIntro intro) {
        this.gameIntro = intro;
        FrescoUtils.loadUrl(gameIntro.getImgPath(), thumb);
        nameView.setText(gameIntro.getName());
        updateTipIcon();
        // With the static TopicGamesAdapter.loading flag raised, only the first bindIntro posts an
        // album focus event, and that event carries whether the root view holds focus. Clearing
        // the flag here stops later binds from posting.
        if (TopicGamesAdapter.loading) {
            if (intro != null) {
                EventPoster.postAlbumFocus(this, this.getRootView().hasFocus(), intro.getName(), intro.getDescript(),
                        intro.getImgPath());
            }
            TopicGamesAdapter.loading = false;
        }
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            StatisticsUtils.onEvent(getContext(), "topic_select");
            if (gameIntro != null) {
                EventPoster.postAlbumFocus(this, gainFocus, gameIntro.getName(), gameIntro.getDescript(),
                        gameIntro.getImgPath());
            }
            nameView.setTextColor(getResources().getColor(R.color.white));
            playFocusAnimation();
        } else {
            playUnfocusAnimation();
            nameView.setTextColor(getResources().getColor(R.color.color_ffffff_63));
        }
    }


    /**
     * Uses INVISIBLE, not GONE, so the badge keeps its layout space when the game is not
     * installed.
     */
    private void updateTipIcon() {
        if (PackageUtils.isPackageInstalled(getContext(), gameIntro.getPackageName())) {
            int localVersionCode = PackageUtils.getVersionCode(getContext(), gameIntro.getPackageName());
            String localVersionName = PackageUtils.getVersionName(getContext(), gameIntro.getPackageName());
            // The server version code must be a decimal integer string, or parseInt throws. The
            // new badge shows when the installed code is lower, e.g. local 5 against "7". It also
            // shows when the server code is 0 and a non-empty server version name differs from the
            // installed one, e.g. "0" with "2.1" against local "2.0". Otherwise the installed
            // badge shows.
            if (localVersionCode < Integer.parseInt(gameIntro.getVersionCode()) || (Integer.parseInt(
                    gameIntro.getVersionCode()) == 0 && (!TextUtils.isEmpty(
                    gameIntro.getVersion()) && !gameIntro.getVersion().equals(localVersionName)))) {
                tipIcon.setImageResource(newTipRes);
            } else {
                tipIcon.setImageResource(installedTipRes);
            }
            tipIcon.setVisibility(View.VISIBLE);
        } else {
            tipIcon.setVisibility(View.INVISIBLE);
        }
    }


    private void playFocusAnimation() {
        border.showBorder();
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable. The
        // background cleared here on focus is put back by playUnfocusAnimation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            thumb.setBackground(null);
        } else {
            thumb.setBackgroundDrawable(null);
        }
        if (unfocusAnimator != null) {
            unfocusAnimator.cancel();
        }
        if (focusAnimator == null) {
            focusAnimator = new AnimatorSet();
            // Border and tile scale from 1.0 to 1.06 and move 15 px up together over 300 ms. Each
            // animator restarts from these fixed start values, not from where a cancelled set
            // stopped.
            ObjectAnimator borderScaleX = ObjectAnimator.ofFloat(border, "scaleX", 1.0f, 1.06f);
            ObjectAnimator borderScaleY = ObjectAnimator.ofFloat(border, "scaleY", 1.0f, 1.06f);
            ObjectAnimator borderTranslationY = ObjectAnimator.ofFloat(border, "translationY", 0, -15f);
            ObjectAnimator selfScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.06f);
            ObjectAnimator selfScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.06f);
            ObjectAnimator selfTranslationY = ObjectAnimator.ofFloat(this, "translationY", 0, -15f);
            focusAnimator.playTogether(borderScaleX, borderScaleY, borderTranslationY, selfScaleX, selfScaleY, selfTranslationY);
            focusAnimator.setDuration(300).start();
        } else {
            focusAnimator.start();
        }
    }

    private void playUnfocusAnimation() {
        border.hideBorder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            thumb.setBackgroundResource(R.mipmap.ic_bg_topic_inner);
        } else {
            thumb.setBackgroundResource(R.mipmap.ic_bg_topic_inner);
        }

        if (focusAnimator != null) {
            focusAnimator.cancel();
        }
        if (unfocusAnimator == null) {
            unfocusAnimator = new AnimatorSet();
            // Mirror of the focus set: from 1.06 and -15 px back to 1.0 and 0, so the tile returns
            // to its rest position.
            ObjectAnimator borderScaleX = ObjectAnimator.ofFloat(border, "scaleX", 1.06f, 1.0f);
            ObjectAnimator borderScaleY = ObjectAnimator.ofFloat(border, "scaleY", 1.06f, 1.0f);
            ObjectAnimator borderTranslationY = ObjectAnimator.ofFloat(border, "translationY", -15f, 0);
            ObjectAnimator selfScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.06f, 1.0f);
            ObjectAnimator selfScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.06f, 1.0f);
            ObjectAnimator selfTranslationY = ObjectAnimator.ofFloat(this, "translationY", -15f, 0);
            unfocusAnimator.playTogether(borderScaleX, borderScaleY, borderTranslationY, selfScaleX, selfScaleY, selfTranslationY);
            unfocusAnimator.setDuration(300).start();
        } else {
            unfocusAnimator.start();
        }
    }


}
