/*
 * Shows a full-screen exit dialog with a recommended video or image, two side images, an ad slot,
 * and buttons to stay or to quit the app. onCreate reads a QuitRecommend from the arguments, and
 * onCreateView binds the views and calls setupContent. setupContent picks a player (type 2) or a
 * Glide image (type 1) and configures the ad view. The player is created there but only started in
 * onResume, and it is released when an ad loads or in onDestroyView. Page-start and page-end
 * statistics bracket the view's lifetime.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.mgr.ExoPlayerHelper;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.ui.activity.VideoDetailsActivity;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.main.QuitRecommend;
import com.xy51.libxyad.AdInfo;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.XYAdCallback;
import com.xy51.libxyad.XyAdConfig;
import com.xy51.libxyad.ui.XYAdView;

/**
 *  退出主页视频广告
 */

public class ExitAppDialogFragment extends DialogFragment{
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding in onDestroyView nulls the view
     * fields and detaches their listeners.
     */
    Unbinder unbinder;
    private View rootView;
    private QuitRecommend recommend;
    /**
     * Non-null only while the recommendation is a video and no ad has loaded; onResume checks this
     * to decide whether to start playback.
     */
    private ExoPlayerHelper player;
    @BindView(R.id.player_view)
    XyPlayerView playerView;
    @BindView(R.id.recommend_img)
    ImageView recommendImg;
    @BindView(R.id.btnThinkAgain)
    DownLoadButton btnThinkAgain;
    @BindView(R.id.btnThinkAgain_border)
    BorderLayout btnThinkAgainBorder;
    @BindView(R.id.btnDelete)
    DownLoadButton btnDelete;
    @BindView(R.id.btnDeleteLayout)
    BorderLayout btnDeleteLayout;
    @BindView(R.id.player_border)
    BorderLayout playerBorder;
    @BindView(R.id.left_img)
    ImageView leftImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.adView)
    XYAdView adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog and its window are built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        Bundle bundle = getArguments();
        // The argument under "exit_type" may be absent; setupContent then shows only the buttons
        // and the ad view.
        recommend = (QuitRecommend) bundle.getSerializable("exit_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_exit_app, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupContent();
        StatisticsUtils.onPageStart(getContext(),"sign_out","sign_out");
        return rootView;
    }

    private void setupContent() {
        // The stay button starts with focus, which makes focusedChange highlight its border as
        // soon as the dialog appears.
        btnThinkAgain.requestFocus();
        if(recommend!=null){
            // Type 2 prepares a player but defers playback to onResume, and type 1 shows the same
            // URL as a still image. Any other value leaves both views at their layout visibility.
            if (recommend.getRecommendVideoType() == 2){
                player = new ExoPlayerHelper();
                playerView.setVisibility(View.VISIBLE);
            }else if (recommend.getRecommendVideoType() == 1){
                recommendImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(recommend.getRecommendVideoUrl()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default)).into(recommendImg);
            }
            Glide.with(this).load(recommend.getRecommendLeftUrl()).apply(new RequestOptions().centerCrop()).into(leftImg);
            Glide.with(this).load(recommend.getRecommendRightUrl()).apply(new RequestOptions().centerCrop()).into(rightImg);
        }
        XyAdConfig config = new XyAdConfig();
        config.setCanClick(false);
        config.setCallbackType(CallbackType.IMMEDIATELY);
        config.setHeads(ApiHeaders.getInstance().getAuthHeader());
        config.setAdId("YOUR_AD_ID");
        // A loaded ad takes the place of the recommendation: both views are hidden, and the player
        // is released and nulled so that onResume will not start it again. adFail does nothing, so
        // the recommendation stays visible.
        config.setAdCallback(new XYAdCallback() {
            @Override
            public void initSuccess(AdInfo adInfo) {
                adView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);
                recommendImg.setVisibility(View.INVISIBLE);
                if (player != null){
                    player.release();
                    player = null;
                }
            }

            @Override
            public void adFail() {
            }
        });
        adView.setConfig(config);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after onPause, so playback is started again each time
        // the dialog returns to the foreground.
        if (player != null && recommend!=null){
            player.startPlayer(getContext(), playerView, recommend.getRecommendVideoUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After an ad loads, the player view is INVISIBLE, so no pause is sent to it.
        if (playerView.getVisibility() == View.VISIBLE){
            playerView.pause();
        }
    }

    /**
     * Each of the three views toggles the background of its own surrounding BorderLayout, for both
     * gaining and losing focus.
     */
    @OnFocusChange({R.id.player_view, R.id.btnThinkAgain, R.id.btnDelete})
    public void focusedChange(View view, boolean hasFocus){
        switch (view.getId()){
            case R.id.player_view:
                if (hasFocus){
                    playerBorder.setFocusedBackground();
                }else {
                    playerBorder.setUnfocusedBackground();
                }
                break;
            case R.id.btnThinkAgain:
                if (hasFocus){
                    btnThinkAgainBorder.setFocusedBackground();
                }else {
                    btnThinkAgainBorder.setUnfocusedBackground();
                }
                break;
            case R.id.btnDelete:
                if (hasFocus){
                    btnDeleteLayout.setFocusedBackground();
                }else {
                    btnDeleteLayout.setUnfocusedBackground();
                }
                break;
        }
    }

    @OnClick({R.id.player_view, R.id.btnThinkAgain, R.id.btnDelete})
    public void onClick(View view){
        switch (view.getId()){
            // Stay: closes only the dialog, then logs the choice.
            case R.id.btnThinkAgain:
                dismissAllowingStateLoss();
                StatisticsUtils.onEvent(getContext(),"sign_out_no","在玩儿一会儿");
                break;
            // Quit: broadcasts the exit, clears the application's room lists, and finishes the
            // host activity before logging.
            case R.id.btnDelete:
                AppChangeBroadcaster.sendExitApp();
                XiaoYApplication.get().clearRoomLists();
                getActivity().finish();
                StatisticsUtils.onEvent(getContext(),"sign_out","狠心退出");
                break;
            // Opens the details screen for the recommended video's id, then closes the dialog.
            case R.id.player_view:
                VideoDetailsActivity.go(getActivity(), recommend.getRecommendVidoeId());
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null){
            unbinder.unbind();
        }
        // Covers the case where no ad loaded, because initSuccess has already released and nulled
        // the player otherwise.
        if (player != null){
            player.release();
        }
        // Matches the onPageStart call in onCreateView, so each created view records one start and
        // one end.
        StatisticsUtils.onPageEnd(getContext(),"sign_out","sign_out");
    }
}
