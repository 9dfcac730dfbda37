/*
 * Fetches the data that the cover screen and later screens need, and stores each result as shared
 * state on the application object. init() may first queue adb setup on the injected executor, then
 * loadData() sets parameters on the two cases that need them and executes all seven cases, each
 * with a new subscriber. The list, game-handle and install-necessary subscribers only store their
 * result. The count and label subscribers set static flags, the category subscriber also hands the
 * raw JSON to the view, and the home-picked and label subscribers write JSON to preferences.
 * setCoverActivityView must come before init(), and destroy() unsubscribes every case.
 */
package com.lordalia.xiaoy.view.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.moduler.Utils.AdbHelper;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
import com.xy51.libcommon.entity.kklive.CateList;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.manage.GameHandle;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;
import com.lordalia.xiaoy.view.activity.BaseActivity;
import com.lordalia.xiaoy.view.irenderview.ICoverActivityView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class CoverPresenter implements IPresenter {

    private ICoverActivityView coverActivityView;

    /**
     * Its result decides the static hasGba flag and the cached label JSON, through
     * GbaGamesLabelSubscriber.
     */
    private Case getRecommendGameLabel;

    /**
     * loadData() casts this to GetCategoryGamesCountCase so it can set a label id before executing
     * it.
     */
    private Case getCategoryGamesCountCase;

    private Case getHomePickedCase;

    private Case getGameCategoryCase;

    private Case getSupportGameHandleCase;

    /**
     * loadData() casts this to InstallNecessaryCase so it can set request params before executing
     * it.
     */
    private Case getInstallNecessaryCase;

    private Case getKKCateListCase;

    /**
     * Only used in init(), to run the adb calls away from the caller.
     */
    private IThreadExecutor jobExecutor;

    @Inject
    public CoverPresenter(@Named("getCategoryGamesCount") Case getCategoryGamesCountCase
            , @Named("getRecommendGameLabel") Case getRecommendGameLabel
            , @Named("getHomePicked") Case getHomePickedCase
            , @Named("getGameCategory") Case getGameCategoryCase
            , @Named("getSupportGameHandle") Case getSupportGameHandleCase
            , @Named("getInstalledNecessary") Case getInstallNecessaryCase
            , @Named("getKKCateList") Case getKKCateListCase
            , IThreadExecutor jobExecutor) {

        this.getRecommendGameLabel = getRecommendGameLabel;
        this.getCategoryGamesCountCase = getCategoryGamesCountCase;
        this.getHomePickedCase = getHomePickedCase;
        this.getGameCategoryCase = getGameCategoryCase;
        this.getSupportGameHandleCase = getSupportGameHandleCase;
        this.getInstallNecessaryCase = getInstallNecessaryCase;
        this.getKKCateListCase = getKKCateListCase;
        this.jobExecutor = jobExecutor;
    }

    /**
     * Set this before init(). GameCategorySubscriber calls it directly, and the label subscribers
     * cast it to BaseActivity to reach preferences.
     */
    public void setCoverActivityView(ICoverActivityView coverActivityView) {
        this.coverActivityView = coverActivityView;
    }

    /**
     * When AdbHelper's device check passes, startAdbd() and then connectAdb() run as one task on
     * the executor, in that order. loadData() is called right after the task is queued and does
     * not wait for it.
     */
    public void init() {
        if (AdbHelper.isTcl()) {
            jobExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AdbHelper.startAdbd();
                    AdbHelper.connectAdb();
                }
            });

        }
        loadData();
    }

    /**
     * Issues all seven requests one after another, and no call here waits on another's result.
     * Both casts and setters come before their execute call, so each request is started with its
     * parameters already in place.
     */
    private void loadData() {

        getKKCateListCase.execute(new KKCateSubscriber());
        getRecommendGameLabel.execute(new GbaGamesLabelSubscriber());
        // label id of the motion-sensing games category
        String labelId = "05bbb1619ea24473b0d0211b7c9d812b";
        ((GetCategoryGamesCountCase) getCategoryGamesCountCase).setLabelId(labelId);
        getCategoryGamesCountCase.execute(new GamesCountSubscriber());
        getHomePickedCase.execute(new HomePickedSubscriber());
        getGameCategoryCase.execute(new GameCategorySubscriber());
        getSupportGameHandleCase.execute(new GameHandleObserver());
        ((InstallNecessaryCase) getInstallNecessaryCase).setParams(getRequestParams());
        getInstallNecessaryCase.execute(new installNecessarySubscriber());
    }

    /**
     * Builds a new one-entry map on each call, holding the fixed labelId sent with the
     * install-necessary request.
     */
    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("labelId", "8a2b978c53a776a60153bb0e1f320beb");
        return stringStringHashMap;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Matches the seven execute calls in loadData() one for one; a case added there needs its
        // own unSubscribe line here.
        getKKCateListCase.unSubscribe();
        getRecommendGameLabel.unSubscribe();
        getCategoryGamesCountCase.unSubscribe();
        getHomePickedCase.unSubscribe();
        getGameCategoryCase.unSubscribe();
        getSupportGameHandleCase.unSubscribe();
        getInstallNecessaryCase.unSubscribe();
    }

    /**
     * Stores the received CateList on the application object. Errors are only logged, so any list
     * stored earlier stays in place.
     */
    private final class KKCateSubscriber extends Subscriber<CateList> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            MLog.e("======>KK直播栏目：" + e.getMessage());
        }

        @Override
        public void onNext(CateList cateList) {
            XiaoYApplication.get().setCateList(cateList);
        }
    }

    /**
     * Stores the install-necessary game result on the application object; a failure is only
     * logged.
     */
    private final class installNecessarySubscriber extends Subscriber<InstallNecessaryGame> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            MLog.e("======>装机必备接口：" + e.getMessage());
        }

        @Override
        public void onNext(InstallNecessaryGame installNecessaryGame) {
            XiaoYApplication.get().setInstallNecessaryGame(installNecessaryGame);
        }
    }

    /**
     * Stores the supported game-handle result on the application object; a failure is only logged.
     */
    class GameHandleObserver extends Subscriber<GameHandle> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            MLog.e("======>游戏手柄接口：" + e.getMessage());
        }

        @Override
        public void onNext(GameHandle gameHandle) {
            XiaoYApplication.get().setGameHandle(gameHandle);
        }
    }

    /**
     * The response arrives as a raw JSON string. It is parsed with a new Gson into a Category for
     * the application object, and the same unparsed string is passed to renderGameCategory.
     */
    private final class GameCategorySubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            MLog.e("------------->>> 主界面榜单接口：" + e.getMessage());
        }

        @Override
        public void onNext(String o) {
            Category category = new Gson().fromJson(o, Category.class);
            XiaoYApplication.get().setCategory(category);
            coverActivityView.renderGameCategory(o);
        }
    }

    /**
     * Stores the result on the application object. Only when the view is a BaseActivity is it also
     * saved as Gson JSON under PRE_KEY_HOME_PICKED_TAB_DATA.
     */
    private final class HomePickedSubscriber extends Subscriber<HomePicked> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            MLog.e("------------->>> 主界面精选接口：" + e.getMessage());
        }

        @Override
        public void onNext(HomePicked homePicked) {

            XiaoYApplication.get().setHomePicked(homePicked);
            if (coverActivityView instanceof BaseActivity) {
                PreferenceHelper.getInstance((BaseActivity) coverActivityView).putString("PRE_KEY_HOME_PICKED_TAB_DATA", new Gson().toJson(homePicked));
            }
        }
    }

    /**
     * Turns the count response into the static hasSomatic flag. An error clears the flag. Parsable
     * JSON whose "size" is above zero sets the flag and stores the raw string. A null string, size
     * 0 or a missing size, where optInt returns 0, leaves the flag as it was. For example,
     * {"size":3} sets it and {"size":0} changes nothing.
     */
    private final class GamesCountSubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            XiaoYApplication.hasSomatic = false;
        }

        @Override
        public void onNext(String s) {
            if (s != null) {
                try {
                    MLog.v("体感游戏  json = " + s);
                    JSONObject jsonObject = new JSONObject(s);
                    int i = jsonObject.optInt("size");
                    if (i > 0) {
                        XiaoYApplication.hasSomatic = true;
                        XiaoYApplication.get().setSomaticString(s);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and hasSomatic keeps its previous value.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decides the static hasGba flag. A non-null result whose flag is "success" and whose size is
     * above zero is stored and cached as JSON, and sets the flag. Every other result clears the
     * flag and leaves the cache untouched.
     */
    private final class GbaGamesLabelSubscriber extends Subscriber<GbaGameLabel> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // fall back to the last cached label data
            String gbaLabel = PreferenceHelper.getInstance((BaseActivity) coverActivityView).getString("PRE_KEY_GBA_LABEL_NAME_DATA", "");
            // The empty-string default means no earlier successful response was saved, so hasGba
            // is set true here only when such a response exists.
            if (!TextUtils.isEmpty(gbaLabel)) {
                GbaGameLabel gbaGameLabel = new Gson().fromJson(gbaLabel, GbaGameLabel.class);
                XiaoYApplication.get().setGbaGameLabel(gbaGameLabel);
                XiaoYApplication.hasGba = true;
            } else {
                XiaoYApplication.hasGba = false;
            }
        }

        @Override
        public void onNext(GbaGameLabel gbaGameLabel) {
            if (gbaGameLabel != null) {
                if (TextUtils.equals(gbaGameLabel.getFlag(), "success")) {
                    // Size 0 counts as no labels, so the cache keeps the last response that had
                    // labels.
                    if (gbaGameLabel.getSize() > 0) {
                        XiaoYApplication.get().setGbaGameLabel(gbaGameLabel);
                        PreferenceHelper.getInstance((BaseActivity) coverActivityView).putString("PRE_KEY_GBA_LABEL_NAME_DATA", new Gson().toJson(gbaGameLabel));
                        XiaoYApplication.hasGba = true;
                    } else {
                        XiaoYApplication.hasGba = false;
                    }

                } else {
                    XiaoYApplication.hasGba = false;
                }
            } else {
                XiaoYApplication.hasGba = false;
            }

        }
    }
}
