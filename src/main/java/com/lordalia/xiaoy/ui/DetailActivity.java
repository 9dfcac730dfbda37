/*
 * Shows one game's detail page and keeps its download button in step with install and download
 * state. onCreate requires a KEY_PAGE_PARAMS_ID extra and builds a DetailLayout. When the network
 * is up, it sends an ApiRequest for that game with DetailResponseListener and DetailErrorListener
 * attached. onDetailLoaded fills the layout from a GameDetailRes. bindGameDetail first checks the
 * installed-games table, then looks up a download row by the detail's download URL, labels the
 * button from it, and registers a content observer on that row plus a DownloadManager listener,
 * both of which onDestroy removes.
 */
package com.lordalia.xiaoy.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.db.InstalledGameDao;
import com.lordalia.xiaoy.download.DownloadListener;
import com.lordalia.xiaoy.download.DownloadManager;
import com.lordalia.xiaoy.download.DownloadStatus;
import com.lordalia.xiaoy.image.loader.ImageLoader;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.provider.ProviderUris;
import com.lordalia.xiaoy.res.GameDetailRes;
import com.lordalia.xiaoy.ui.layout.DetailLayout;
import com.lordalia.xiaoy.util.NetworkUtil;
import com.lordalia.xiaoy.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class DetailActivity extends BaseActivity {
    private String gameId;
    public DetailHolder detailHolder;
    DetailLayout detailView;
    GameDetailRes gameDetail;
    Button downloadBtn;
    DownloadStatus downloadStatus;
    Uri downloadUri;
    DownloadManager downloadManager;
    DownloadListener downloadListener;
    private View.OnFocusChangeListener focusListener;
    private DownloadObserver downloadObserver;

    /**
     * Both listeners are built here, so they exist before onCreate and downloadListener is
     * non-null when onDestroy removes it.
     */
    public DetailActivity() {
        downloadListener = new DetailDownloadListener(this);

        downloadClickListener = new DownloadClickListener(this);
    }

    /**
     * Expects a cursor with the STATUS, CONTROL and PATH columns from getDownloadProjection; an
     * empty cursor leaves the button label and downloadStatus untouched.
     */
    void bindDownloadStatus(Cursor cursor) {
        if (cursor.moveToFirst()) {
            String pathStr = cursor.getString(cursor.getColumnIndex("PATH"));
            int ctrl = cursor.getInt(cursor.getColumnIndex("CONTROL"));
            downloadStatus = DownloadStatus
                    .fromState(cursor.getInt(cursor.getColumnIndex("STATUS")), ctrl);
            // completedPath is written only for a completed download and keeps its earlier value
            // otherwise.
            if (downloadStatus == DownloadStatus.COMPLETED) {
                completedPath = cursor.getString(cursor.getColumnIndex("PATH"));
            }
            downloadBtn.setText(downloadStatus.getLabel());

            if (DownloadStatus.DOWNLOADERROR == downloadStatus) {
                // Cuts the path just after the directory that holds /xiaoy: for
                // /mnt/usb1/xiaoy/a.apk, indexOf gives 9 and the result is /mnt/usb1/. A path
                // without /xiaoy gives indexOf -1, so substring(0, 0) yields nothing and no toast
                // follows.
                String extStorage = pathStr == null ? "" : pathStr.substring(0, pathStr.indexOf("/xiaoy") + 1);
                File file = new File(extStorage);
                // The unmounted-storage toast appears only when that root cannot be written to.
                if (!TextUtils.isEmpty(extStorage) && !file.canWrite()) {
                    String message = String.format(getResources().getString(
                            R.string.down_ext_storage_unmounted), extStorage);
                    ToastUtil.getInstance(this).show(message, Toast.LENGTH_LONG);
                    return;
                }
            }
        }
    }

    String completedPath;
    private View.OnClickListener downloadClickListener;
    void bindGameDetail(GameDetailRes gameDetail) {
        downloadBtn = detailView.getDownloadBtn();
        downloadBtn.setOnClickListener(downloadClickListener);
        // An installed game short-circuits the rest: the button shows the installed label and no
        // observer or download listener is registered. The finally block closes the cursor on that
        // early return too.
        Cursor cursor = InstalledGameDao.getInstance().query(
                new String[] {
                    "path"
                }, "gameId=?",
                new String[] {
                        gameId
                });
        try {
            if (cursor != null && cursor.moveToFirst()) {
                downloadStatus = DownloadStatus.INSTALLED;
                downloadBtn.setText(downloadStatus.getLabel());
                return;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        String downloadUrl = gameDetail.downloadUrl;
        // The download row is matched by URL, and its COMPONENT_ID and _ID form downloadUri, so
        // the observer watches that single row. Without a matching row downloadUri stays null and
        // no observer is registered.
        cursor = ProviderHelper.query(this, ProviderUris.getContentUri(1501),
                getDownloadProjection(), "URL = ?", new String[] {
                        downloadUrl
                });
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String downloadId = cursor.getString(cursor.getColumnIndex("_ID"));
                    int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                    downloadUri = Uri.withAppendedPath(ProviderUris.getContentUri(componentId), downloadId);
                }
                // Runs even when no row matched; bindDownloadStatus then finds no first row and
                // does nothing.
                bindDownloadStatus(cursor);
            } finally {
                cursor.close();
            }
        }

        if (downloadUri != null) {
            downloadObserver = new DownloadObserver(this, downloadUri);
            getApplicationContext().getContentResolver().registerContentObserver(downloadUri,
                    false, downloadObserver);
        }
        // The listener is added on every non-installed bind, whether or not a download row exists.
        downloadManager.addListener(downloadListener);
    }

    void onDetailLoaded(Object response) {
        // hideLoading runs before the finishing check, so the indicator shown in onCreate is
        // cleared even when nothing is bound afterwards.
        hideLoading();
        if (!isFinishing()) {
            // Any com.a.a.aa response only produces the load-failed toast; nothing else is bound.
            if (response instanceof com.a.a.aa) {
                ToastUtil.getInstance(this).show(R.string.load_failed, 0);
            } else {
                gameDetail = (GameDetailRes) response;
                bindGameDetail(gameDetail);
                detailView.setGameStyle(gameDetail.gameStyle);
                detailView.setSize(gameDetail.size);
                detailView.setGradeLevel(Double.valueOf(gameDetail.grade));
                detailView.setLanguage(gameDetail.language);
                detailView.setDownloadCount(gameDetail.downloadCount);
                detailView.setVersion(gameDetail.version);
                detailView.setDevelopers(gameDetail.developers);
                detailView.setTitle(gameDetail.name);
                detailView.setIntroduction(gameDetail.introduction);
                detailView.setNoticeText(gameDetail.notice);
                // Operating modes and editor pictures arrive comma-separated; empty values leave
                // those sections unset.
                if (!TextUtils.isEmpty(gameDetail.operatingMode)) {
                    detailView.setOperatingMode(gameDetail.operatingMode.split(","));
                }
                if (!TextUtils.isEmpty(gameDetail.editorTestPic)) {
                    detailView.setEditorTestPic(gameDetail.editorTestPic.split(","));
                }
                detailView.setScreenshot(gameDetail.screenshots);
                ImageLoader.display(detailView.getIcon(), gameDetail.iconUrl);
            }
        }
    }

    public static String[] getDownloadProjection() {
        String[] downloadProjection = new String[] {
                "NAME", "COMPONENT_ID", "_ID", "ICON_URL", "STATUS", "CONTROL", "PATH"
        };
        return downloadProjection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadManager = DownloadManager.getInstance(this);
        gameId = getIntent().getStringExtra("KEY_PAGE_PARAMS_ID");
        // A missing or empty id aborts creation with an exception.
        if (TextUtils.isEmpty(gameId)) {
            throw new IllegalArgumentException("DetailActivity.onCreate mGaneId is -1");
        }
        super.focusScaleEnabled = true;
        super.focusScale = 1.03f;
        detailView = new DetailLayout(this);
        setContentView(detailView);
        focusListener = createFocusListener(detailView, new DetailFocusListener(this),
                FocusAnimation.ScaleAnimation);
        detailView.setScreenshotFocusListener(focusListener);
        // Offline, the content is hidden and no request is sent, so bindGameDetail never runs and
        // onDestroy finds no observer to unregister.
        if (!NetworkUtil.isConnected(this)) {
            detailView.contentLayout.setVisibility(View.GONE);
            detailView.noNetworkView.setVisibility(View.VISIBLE);
            return;
        }

        // The id is appended unencoded as the gid query parameter.
        String url = "http://www.game-portal.example:8888/wellalix/gameAction_gameDetail?gid=" + gameId;
        ApiRequest req = new ApiRequest(url);
        req.setListener(new DetailResponseListener(this, req));
        req.setErrorListener(new DetailErrorListener(this));
        // The indicator shown here is cleared by the hideLoading call in onDetailLoaded.
        showLoading(this);
        req.send();
    }

    @Override
    protected void onDestroy() {
        if (downloadObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(
                    downloadObserver);
        }
        if (downloadListener != null) {
            downloadManager.listeners.remove(downloadListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Page end here and page start in onResume use the same simple class name, so the
        // analytics library can pair them.
        MobclickAgent.onPageEnd(DetailActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(DetailActivity.class.getSimpleName());
    }
}
