/*
 * Fetches the data the home screen needs and stores most of it on the XiaoYApplication singleton;
 * only the category and emulator category JSON are rendered through the GameCategoryView. loadHome
 * may first start and connect adbd on a background thread through the injected executor. It then
 * calls loadAll, which executes eight cases one after another, each with its own subscriber, and
 * none of the subscribers depends on another's result. Some subscribers also save results with
 * PreferenceHelper and set the static hasGba and hasSomatic flags, and the GBA label subscriber
 * restores the cached label when its request fails. setView must be called before loadHome, and
 * release unsubscribes all eight cases.
 */
package com.lordalia.xiaoy.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;
import com.lordalia.xiaoy.moduler.Utils.AdbHelper;
import com.lordalia.xiaoy.ui.activity.BaseActivity;
import com.lordalia.xiaoy.ui.view.GameCategoryView;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
import com.xy51.libcommon.entity.kklive.CateList;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.manage.GameHandle;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.xy51.libcommon.util.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class HomePresenter {
    /**
     * The executor runs the adbd start and connect steps off the calling thread, so loadHome does
     * not wait for them.
     */
    private IThreadExecutor threadExecutor;
    private Case somaticCase;
    private Case gbaLabelCase;
    private Case pickedCase;
    private Case categoryCase;
    private Case emulatorCategoryCase;
    private Case gameHandleCase;
    private Case installNecessaryCase;
    private Case cateListCase;

    /**
     * The view must also be a BaseActivity, because the GBA label subscriber casts it to reach
     * PreferenceHelper. Only the picked subscriber checks the type first.
     */
    private GameCategoryView gameView;

    /**
     * 构造方法
     *
     * @param somaticCase
     * @param gbaLabelCase
     * @param pickedCase
     * @param categoryCase
     * @param threadExecutor
     */
    public HomePresenter(Case somaticCase, Case gbaLabelCase, Case pickedCase, Case categoryCase,
                         Case gameHandleCase, Case installNecessaryCase, Case cateListCase, Case emulatorCategoryCase, IThreadExecutor threadExecutor) {
        this.gbaLabelCase = gbaLabelCase;
        this.somaticCase = somaticCase;
        this.pickedCase = pickedCase;
        this.categoryCase = categoryCase;
        this.gameHandleCase = gameHandleCase;
        this.installNecessaryCase = installNecessaryCase;
        this.cateListCase = cateListCase;
        this.emulatorCategoryCase = emulatorCategoryCase;
        this.threadExecutor = threadExecutor;
    }

    public void setView(GameCategoryView gameView) {
        this.gameView = gameView;
    }

    /**
     * 加载主页数据
     */
    public void loadHome() {
        // The adb steps run only when the AdbHelper device check passes. loadAll runs in every
        // case and does not wait for those steps.
        if (AdbHelper.isTcl()) {
            threadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AdbHelper.startAdbd();
                    AdbHelper.connectAdb();
                }
            });
        }
        loadAll();
    }

    /**
     * 加载所有数据
     */
    private void loadAll() {
        cateListCase.execute(new CateListSubscriber());
        gbaLabelCase.execute(new GbaLabelSubscriber());
        ((GetCategoryGamesCountCase) somaticCase).setLabelId("05bbb1619ea24473b0d0211b7c9d812b");
        somaticCase.execute(new SomaticSubscriber());// 从体感游戏标签中获取游戏总数
        pickedCase.execute(new PickedSubscriber());
        categoryCase.execute(new CategorySubscriber());
        emulatorCategoryCase.execute(new EmulatorCategorySubscriber());
        gameHandleCase.execute(new GameHandleSubscriber());

        ((InstallNecessaryCase) installNecessaryCase).setParams(buildInstallParams());
        installNecessaryCase.execute(new InstallNecessarySubscriber());
    }

    private HashMap<String, String> buildInstallParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("labelId", "8a2b978c53a776a60153bb0e1f320beb");
        return params;
    }

    /**
     * 清理方法
     */
    public void release() {
        // Call this when the view goes away. The list mirrors the eight cases executed in loadAll,
        // so a case added there must be added here too.
        gbaLabelCase.unSubscribe();
        somaticCase.unSubscribe();
        pickedCase.unSubscribe();
        categoryCase.unSubscribe();
        emulatorCategoryCase.unSubscribe();
        gameHandleCase.unSubscribe();
        installNecessaryCase.unSubscribe();
        cateListCase.unSubscribe();
    }

    /**
     * gba标签
     */
    private final class GbaLabelSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            //获取GBA标签失败时，判断本地是否已保存该标签
            String gbaLabelJson = PreferenceHelper.getInstance((BaseActivity) gameView).getString("PRE_KEY_GBA_LABEL_NAME_DATA", "");
            if (!TextUtils.isEmpty(gbaLabelJson)) {
                GbaGameLabel gbaGameLabel = new Gson().fromJson(gbaLabelJson, GbaGameLabel.class);
                DebugLog.info("GbaGamesLabelSubscriber----->onError_gbaGameLabel:" + gbaGameLabel.toString());
                XiaoYApplication.get().setGbaGameLabel(gbaGameLabel);
                // GBA stays off for one particular channel name even when a label is available,
                // and every other channel enables it.
                XiaoYApplication.hasGba = !XiaoYApplication.getChannelName().equals("ZhongXing");
            } else {
                XiaoYApplication.hasGba = false;
            }
        }

        @Override
        public void onNext(Object o) {
            saveGbaLabel((GbaGameLabel) o);
        }

        public void saveGbaLabel(GbaGameLabel gbaGameLabel) {
            // A label is accepted only when it is non-null, flagged "success" and has a size above
            // zero. For example, a "success" label with size 0 still sets hasGba to false and
            // leaves the cached copy unchanged.
            if (gbaGameLabel != null && TextUtils.equals(gbaGameLabel.getFlag(), "success") && gbaGameLabel.getSize() > 0) {
                DebugLog.info("GbaGamesLabelSubscriber----->onError_gbaGameLabel:" + gbaGameLabel.toString());
                XiaoYApplication.get().setGbaGameLabel(gbaGameLabel);

                // Caching the accepted label lets onError restore it if a later request fails.
                PreferenceHelper.getInstance((BaseActivity) gameView).setString("PRE_KEY_GBA_LABEL_NAME_DATA", new Gson().toJson(gbaGameLabel));

                XiaoYApplication.hasGba = !XiaoYApplication.getChannelName().equals("ZhongXing");
            }else {
                XiaoYApplication.hasGba = false;
            }
        }
    }

    /**
     * 体感游戏标签
     */
    private final class SomaticSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            XiaoYApplication.hasSomatic = false;
        }

        @Override
        public void onNext(Object o) {
            saveSomatic((String) o);
        }

        public void saveSomatic(String jsonString) {
            // A null string is ignored and hasSomatic keeps its previous value.
            if (jsonString != null) {
                try {
                    DebugLog.verbose((Object) ("体感游戏  json = " + jsonString));
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optInt returns 0 when "size" is missing or not numeric. For example,
                    // {"size":3} sets hasSomatic to true and stores the raw string, while a count
                    // of 0 leaves the flag as it was instead of clearing it.
                    int somaticCount = jsonObject.optInt("size");
                    if (somaticCount > 0) {
                        XiaoYApplication.hasSomatic = true;
                        XiaoYApplication.get().setSomaticString(jsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Errors are ignored, so a failed request stores no game handle.
     */
    class GameHandleSubscriber extends Subscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
            saveGameHandle((GameHandle) o);
        }

        public void saveGameHandle(GameHandle gameHandle) {
            XiaoYApplication.get().setGameHandle(gameHandle);
        }
    }

    /**
     * 主界面游戏列表
     */
    private final class CategorySubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        /**
         * Failures are only logged, and nothing is stored on the application or sent to the view.
         */
        @Override
        public void onError(Throwable e) {
            DebugLog.info("------------->>> 主界面榜单接口：" + e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            saveCategory((String) o);
        }

        public void saveCategory(String jsonString) {
            // The same JSON string is parsed into a Category for the application and also passed
            // raw to the view.
            Category category = new Gson().fromJson(jsonString, Category.class);
            XiaoYApplication.get().setCategory(category);
            gameView.renderGameCategory(jsonString);
        }
    }

    /**
     * 模拟器游戏分类
     */
    private final class EmulatorCategorySubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            DebugLog.info("------------->>> 模拟器分类接口：" + e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            // Emulator categories are not stored, and the raw string goes straight to the view.
            gameView.renderGameEmulatorCategory((String) o);
        }
    }

    /**
     * 主界面游戏精选
     */
    private final class PickedSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            DebugLog.info("------------->>> 主界面精选接口：" + e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            savePicked((HomePicked) o);
        }

        public void savePicked(HomePicked homePicked) {
            XiaoYApplication.get().setHomePicked(homePicked);

            //保存首页精选数据到本地
            if (gameView instanceof BaseActivity) {
                PreferenceHelper.getInstance((BaseActivity) gameView).setString("PRE_KEY_HOME_PICKED_TAB_DATA", new Gson().toJson(homePicked));
            }

        }
    }

    /**
     * 获取KK直播栏目
     */
    private final class CateListSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            DebugLog.info("======>KK直播栏目：" + e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            saveCateList((CateList) o);
        }

        public void saveCateList(CateList cateList) {
            XiaoYApplication.get().setCateList(cateList);
        }
    }

    /**
     * 安装必备应用
     */
    private final class InstallNecessarySubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            DebugLog.info("======>装机必备接口：" + e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            saveInstallNecessaryGame((InstallNecessaryGame) o);

        }

        public void saveInstallNecessaryGame(InstallNecessaryGame cateList) {
            XiaoYApplication.get().setInstallNecessaryGame(cateList);
        }
    }


}
