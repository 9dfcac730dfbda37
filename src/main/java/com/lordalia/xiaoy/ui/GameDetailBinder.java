/*
 * Fills the game detail screen once the detail request's response arrives. onDataChanged parses
 * the response text into a GameDetail on the activity, then writes its fields, images, score and
 * like state into the activity's GameDetailLayout. It registers a receiver for the package's
 * "_installed" broadcast. If the downloads table has a row for this game, it checks the installed
 * app list, and in every case it then loads the layout's download status from the server URL.
 * Almost everything goes through fields of the activity and the layout, so the activity's parser,
 * request, views and lists must exist before the callback fires.
 */
package com.lordalia.xiaoy.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.lordalia.xiaoy.InstalledCheckHandler;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.download.DownloadStatusUpdater;
import com.lordalia.xiaoy.mgr.AppInfo;
import com.lordalia.xiaoy.res.noproguard.GameDetail;
import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.view.GameDetailImageLoadListener;
import com.lordalia.xiaoy.view.GameDetailInstallReceiver;
import com.lordalia.xiaoy.view.GameDetailLayout;
import com.lordalia.xiaoy.view.ScoreImageRunnable;
import com.lordalia.xiaoy.view.ScreenshotOneLoadListener;
import com.lordalia.xiaoy.view.ScreenshotThreeLoadListener;
import com.lordalia.xiaoy.view.ScreenshotTwoLoadListener;

final class GameDetailBinder implements DataChangeListener {

    private GameDetailActivity activity;

    GameDetailBinder(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChanged() {
        activity.gameDetail = activity.detailParser.parseSync(activity.dataRequest.getResponseText(), GameDetail.class);
        // Two ideographic spaces are put before the trimmed description, which indents its first
        // line as Chinese paragraph text usually is.
        activity.descText.setText("　　" + activity.gameDetail.getDescript().trim());
        // The loading picture gives way to the description until a screenshot is shown.
        activity.hideLoading();
        // The cover field is a comma-separated list. Entries are appended to imageUrls rather than
        // replacing earlier ones, and an empty field still yields one entry. The peripherals icon
        // shows the first one large.
        String[] image = activity.gameDetail.getRecommendDeviceCover().split(",");
        for (String i : image) {
            activity.imageUrls.add(i);
        }
        final GameDetailLayout gameDetailLayout = activity.detailView;
        final GameDetail detail = activity.gameDetail;
        final String gameId = activity.gameId;
        gameDetailLayout.gameDetail = detail;
        // The receiver is kept on the layout so the same object is the one registered just below.
        gameDetailLayout.detailInfo = new GameDetailInstallReceiver(gameDetailLayout, (byte) 0);
        final IntentFilter gameInstalledfilter = new IntentFilter();
        // The action is the package name plus "_installed", for example
        // "com.example.game_installed".
        gameInstalledfilter.addAction(gameDetailLayout.gameDetail.getPackageName() + "_installed");
        XYApp.getInstance().addReceiver(gameInstalledfilter, gameDetailLayout.detailInfo);
        // Installed state is shown at once rather than only after a later broadcast.
        gameDetailLayout.refreshInstalledState();
        // gameName holds the game id; the downloads query below uses it as its argument.
        gameDetailLayout.gameName = gameId;
        gameDetailLayout.nameText.setText(detail.getName());
        // Each label is the resource text with "%s" appended, then filled with the field, giving
        // the label directly followed by the value.
        gameDetailLayout.typeText.setText(String.format(gameDetailLayout.getResources().getString(R.string.text_game_type) + "%s", detail.getClassName()));
        gameDetailLayout.sizeText.setText(String.format(gameDetailLayout.getResources().getString(R.string.text_game_size)  + "%s", detail.getSize()));
        gameDetailLayout.companyText.setText(String.format(gameDetailLayout.getResources().getString(R.string.text_company) + "%s", detail.getDeveloper()));
        gameDetailLayout.versionText.setText(String.format(gameDetailLayout.getResources().getString(R.string.text_version) + "%s", detail.getVersion()));
        gameDetailLayout.languageText.setText(String.format(gameDetailLayout.getResources().getString(R.string.text_language) + "%s", detail.getLang()));
        String format = gameDetailLayout.getResources().getString(R.string.text_download) + "%s";
        // The download count is followed by 次, the counter word for times.
        gameDetailLayout.downloadCountText.setText((String.format(format, detail.getDownloadNum()) + "次"));
        gameDetailLayout.descriptionText.setText(detail.getDescript());
        String scoreFlower = detail.getScoreFlower();
        // A null or empty like count is shown as "0", and the same holds for the unlike count
        // below.
        if (TextUtils.isEmpty(scoreFlower)) {
            scoreFlower = "0";
        }
        gameDetailLayout.likeText.setText(scoreFlower);
        String scoreShit = detail.getScoreShit();
        if (TextUtils.isEmpty(scoreShit)) {
            scoreShit = "0";
        }
        gameDetailLayout.unlikeText.setText(scoreShit);
        // Only the images the detail carries are bound, and missing indexes 0 to 3 are skipped.
        final int imgCount = detail.getImg().size();
        if (imgCount > 0) gameDetailLayout.smallPicButton1.setTag(detail.getImg().get(0));
        if (imgCount > 1) gameDetailLayout.smallPicButton2.setTag(detail.getImg().get(1));
        if (imgCount > 2) gameDetailLayout.smallPicButton3.setTag(detail.getImg().get(2));
        if (imgCount > 3) gameDetailLayout.smallPicButton4.setTag(detail.getImg().get(3));
        // Each of the first four images loads with its own listener: index 0 uses
        // GameDetailImageLoadListener and indexes 1 to 3 use the screenshot listeners. The buttons
        // above carry the matching image objects as tags.
        if (imgCount > 0) GameDetailLayout.loadImage(gameDetailLayout.gameDetail.getImg().get(0).getPath(), new GameDetailImageLoadListener(gameDetailLayout));
        if (imgCount > 1) GameDetailLayout.loadImage(gameDetailLayout.gameDetail.getImg().get(1).getPath(), new ScreenshotOneLoadListener(gameDetailLayout));
        if (imgCount > 2) GameDetailLayout.loadImage(gameDetailLayout.gameDetail.getImg().get(2).getPath(), new ScreenshotTwoLoadListener(gameDetailLayout));
        if (imgCount > 3) GameDetailLayout.loadImage(gameDetailLayout.gameDetail.getImg().get(3).getPath(), new ScreenshotThreeLoadListener(gameDetailLayout));
        gameDetailLayout.buildSupportIcons();
        // These options, a plain displayer with disk caching, apply only to the small logo; the
        // support icon below passes null options.
        DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder();
        imageOptions.displayer(new SimpleBitmapDisplayer());
        imageOptions.cacheOnDisk(true);
        final DisplayImageOptions options = imageOptions.build();
        ImageLoader.getInstance().displayImage(detail.getSmallLogoUrl(), new ImageViewAware(gameDetailLayout.coverImage), options, null);
        // Only the first cover entry is shown. An empty cover field still yields one empty entry,
        // because "".split(",") returns a single empty string.
        ImageLoader.getInstance().displayImage(detail.getRecommendDeviceCover().split(",")[0], new ImageViewAware(gameDetailLayout.supportIcon), (DisplayImageOptions) null, null);
        // The score is parsed as a float and truncated, so "8.7" gives 8; a non-numeric score
        // throws NumberFormatException out of this method.
        int likeScore = TextUtils.isEmpty(detail.getScore()) ? 0 : (int) Float.parseFloat(detail.getScore());
        // A score of 0, whether empty or below 1, is shown as "10分", while 8 shows as "8分". The
        // score image below still receives the raw 0.
        gameDetailLayout.scoreText.setText((likeScore == 0 ? "10" : String.valueOf(likeScore)) + "分");
        // The score image is updated 200 ms later on the layout's handler.
        gameDetailLayout.handler.postDelayed(new ScoreImageRunnable(gameDetailLayout, likeScore), 200);
        // The "goodGames" and "badGames" preference strings are compared with the game id just
        // below.
        gameDetailLayout.iconUrl = PreferenceHelper.getInstance(gameDetailLayout.context).getString("goodGames", "");
        gameDetailLayout.detailUrl = PreferenceHelper.getInstance(gameDetailLayout.context).getString("badGames", "");
        // If the id occurs in the goodGames string, the like badge is highlighted and both vote
        // buttons stop taking focus. Otherwise the badGames string is checked the same way for the
        // unlike badge.
        if (!(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameDetailLayout.iconUrl) || !gameDetailLayout.iconUrl.contains(gameId))) {
            gameDetailLayout.likeText.setBackgroundResource(R.drawable.like_onfocus);
            gameDetailLayout.likeButton.setFocusable(false);
            gameDetailLayout.unlikeButton.setFocusable(false);
        } else if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameDetailLayout.detailUrl) || !gameDetailLayout.detailUrl.contains(gameId)) {
            gameDetailLayout.likeButton.setFocusable(true);
            gameDetailLayout.unlikeButton.setFocusable(true);
        } else {
            gameDetailLayout.unlikeText.setBackgroundResource(R.drawable.unlike_onfocus);
            gameDetailLayout.likeButton.setFocusable(false);
            gameDetailLayout.unlikeButton.setFocusable(false);
        }
        String URL = detail.getServerUrl();
        String[] determineStatus = {gameDetailLayout.gameName};
        Context context_ = gameDetailLayout.context;
        // Looks up this game's row in the downloads table. Only the first row is used.
        Cursor cursor = DatabaseManager.getInstance().queryDownloaded(new String[]{"path", "packageName", "versionCode", "versionName"}, "gameId=?", determineStatus);
        if (cursor != null && cursor.moveToFirst()) {
            final String appPackageName = cursor.getString(cursor.getColumnIndex("packageName"));
            final String appVersionName = cursor.getString(cursor.getColumnIndex("versionName"));
            final int appVersionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
            gameDetailLayout.completedPath = cursor.getString(cursor.getColumnIndex("path"));
            XYApp app = XYApp.getInstance();
            DownloadStatusUpdater downloadStatusUpdater = new DownloadStatusUpdater(gameDetailLayout, appPackageName, appVersionName, appVersionCode, URL);
            // The button shows "···" and ignores clicks until the installed check settles its
            // state.
            GameDetailLayout.getDownloadButton(downloadStatusUpdater.view).setText("···");
            GameDetailLayout.getDownloadButton(downloadStatusUpdater.view).setClickable(false);
            // This AppInfo, filled from the updater's package, title and index, is the value
            // looked for in the installed app list.
            AppInfo app_source_transxyer = new AppInfo();
            app_source_transxyer.packageName = downloadStatusUpdater.packageName;
            app_source_transxyer.versionName = downloadStatusUpdater.title;
            app_source_transxyer.versionCode = downloadStatusUpdater.index;
            // An empty list is treated as not yet loaded. The list is then loaded with an
            // InstalledCheckHandler that is given the same AppInfo and updater.
            if (app.installedApps.size() > 0) {
                downloadStatusUpdater.refreshState(app.installedApps.contains(app_source_transxyer));
            } else {
                app.loadInstalledApps(new InstalledCheckHandler(app, app_source_transxyer, downloadStatusUpdater));
            }
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        // Runs in every case, including when no downloaded row exists.
        gameDetailLayout.loadDownloadStatus(detail.getServerUrl());
    }
}
