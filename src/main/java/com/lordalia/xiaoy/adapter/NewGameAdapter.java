/*
 * Shows a list of new games as compact game widgets and, while being constructed, syncs the local
 * downloads database with games already installed on the device. For each installed game the
 * constructor starts a background task that inserts a record when the package is not yet recorded,
 * or updates the stored version and download URL when the offered version code is newer than the
 * installed one. After an insert a delayed message is posted to a handler, which then broadcasts
 * an app-changed notice. Binding only fills the compact widget with its game and position.
 */
package com.lordalia.xiaoy.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.ui.customwidget.CompactGameItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.NewGameAdItem;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.res.ResourceType;

import java.util.List;

public class NewGameAdapter extends RecyclerView.Adapter<NewGameAdapter.GameViewHolder> {

    class GameViewHolder extends RecyclerView.ViewHolder {
        CompactGameItemWidget compactWidget;
        NewGameAdItem adItem;

        public GameViewHolder(View itemView) {
            super(itemView);
            // Sorts the row view into one of two fields by its runtime type; the other field stays
            // null.
            if (itemView instanceof CompactGameItemWidget) {
                compactWidget = (CompactGameItemWidget) itemView;
            } else {
                adItem = (NewGameAdItem) itemView;
            }
        }
    }

    private Context context;
    private List<GameIntro> games;
    private FocusChildListener focusChildListener;
    private Handler handler;

    public NewGameAdapter(Context context, FocusChildListener listener, List<GameIntro> games) {
        this.context = context;
        this.games = games;
        focusChildListener = listener;

        // Built with the no-argument constructor, so it runs on the looper of the thread creating
        // the adapter; every message it dispatches, whatever its code, ends with an app-changed
        // broadcast.
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                AppChangeBroadcaster.sendAppChanged();
            }
        };

        // games must be non-null. Installed state decides here whether to start a task, and the
        // task checks it again before writing; each installed game gets its own one-item task.
        for (GameIntro game : games) {
            if (PackageUtils.isPackageInstalled(XiaoYApplication.get(), game.getPackageName())) {
                //also need to update this game info in database
                new GameInsertTask().execute(game);
            }
        }
    }

    /**
     * Runs insertGames off the main thread; it returns nothing and has no post-execute step.
     */
    private class GameInsertTask extends AsyncTask<GameIntro, Void, Void> {
        @Override
        protected Void doInBackground(GameIntro... params) {
            return insertGames(params);
        }

        /**
         * Null entries and games whose package is not installed are skipped.
         */
        protected synchronized Void insertGames(GameIntro... params) {
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    GameIntro game = params[i];
                    if (game != null && PackageUtils.isPackageInstalled(XiaoYApplication.get(), game.getPackageName())) {
                        DatabaseUtil util = DatabaseUtil.getInstance(XiaoYApplication.get());

                        // Looks the game up by package name; a game not yet recorded gets a full
                        // row built from its intro data.
                        if (!util.isDownloaded("packageName", game.getPackageName())) {
                            DebugLog.debug(game.getName() + "------->installed and will insert into database");

                            ContentValues values = new ContentValues();
                            values.put("gameId", game.getId());
                            values.put("name", game.getName());
                            // Falls back to the plain name when the English name is null or empty.
                            values.put("enName", TextUtils.isEmpty(game.getEngName()) ? game.getName() : game.getEngName());
                            values.put("componentId", 1501);
                            values.put("resourceType", ResourceType.GAME.getId());
                            values.put("downloadUrl", game.getDownloadUrl());
                            values.put("iconUrl", game.getSmallLogoUrl());
                            values.put("iconUrlExtend", game.getSmallLogoUrl());
                            values.put("GAME_IMAGE", game.getImgPath());
                            values.put("path", "");
                            // createDate is the insertion time in milliseconds.
                            values.put("createDate", System.currentTimeMillis());
                            values.put("fileSize", game.getSizeLong());
                            values.put("packageName", game.getPackageName());
                            values.put("versionCode", game.getVersionCode());
                            values.put("versionName", game.getVersion());
                            values.put("OPERATE", game.getOperate());
                            values.put("OPERATE_ID", game.getOperateId());
                            values.put("OPERATE_PIC_URL", game.getOperatePicUrl());
                            util.insertDownloaded(null, values);
                            // Message code 100 after three seconds; the handler ignores the code
                            // and broadcasts once it dispatches.
                            handler.sendEmptyMessageDelayed(100, 3000);
                        } else if (!TextUtils.isEmpty(game.getVersionCode()) && TextUtils.isDigitsOnly(game.getVersionCode())
                                && PackageUtils.getVersionCode(XiaoYApplication.get(), game.getPackageName())
                                < Integer.parseInt(game.getVersionCode())) {
                            // Reached only for games already recorded: when the offered version
                            // code is a non-empty digit string greater than the installed
                            // package's version, e.g. installed 5 and offered "7", only
                            // versionCode and downloadUrl are rewritten for that package. Equal or
                            // older versions, or a non-numeric code, change nothing.
                            DebugLog.debug(game.getName() + "------->updateDownloaded and will insert into database");

                            ContentValues values = new ContentValues();
                            values.put("versionCode", game.getVersionCode());
                            values.put("downloadUrl", game.getDownloadUrl());
                            util.updateDownloaded(values, "packageName=?", new String[]{game.getPackageName()});
                        }
                    }
                }
            }
            return null;
        }
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only compact widgets are created, so every holder fills compactWidget, which
        // onBindViewHolder relies on.
        CompactGameItemWidget widget = new CompactGameItemWidget(context);
        widget.setChildFocusPositionListener(focusChildListener);
        return new GameViewHolder(widget);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameIntro game = games.get(position);
        holder.compactWidget.bindGame(game);
        holder.compactWidget.setPosition(position);

    }

    @Override
    public int getItemCount() {
        // games must be non-null, as the constructor loop already requires.
        return games.size();
    }

}
