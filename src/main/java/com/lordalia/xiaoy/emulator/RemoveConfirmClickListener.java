/*
 * Carries out a confirmed removal. For each given game it deletes the row matching the game's path
 * from the downloaded_2 table, deletes the files under that path and logs a success event with the
 * game's name. Afterwards it closes the dialog.
 */
package com.lordalia.xiaoy.emulator;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.utils.StorageManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

final class RemoveConfirmClickListener
  implements View.OnClickListener
{
  private final UpgradeDialog dialog;
  private final List games;
  private EmulatorCategoryList owner;
  
  RemoveConfirmClickListener(EmulatorCategoryList paramEmulatorCategoryList, List paramList, UpgradeDialog paramUpgradeDialog)
  {
    this.owner = paramEmulatorCategoryList;
    this.games = paramList;
    this.dialog = paramUpgradeDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    for (GameRes localGameRes : (List<GameRes>) this.games) {
      String[] arrayOfString = { localGameRes.path };
      DatabaseManager localDatabaseManager = DatabaseManager.getInstance();
      // The helper is created on demand and may still be null, in which case only the files are
      // deleted.
      localDatabaseManager.ensureHelper();
      if (localDatabaseManager.helper != null) {
        SQLiteDatabase localSQLiteDatabase = localDatabaseManager.helper.getWritableDatabase();
        if (localSQLiteDatabase != null)
          localSQLiteDatabase.delete("downloaded_2", "path=?", arrayOfString);
      }
      StorageManager.deleteRecursively(new File(localGameRes.path));
      MobclickAgent.onEvent(owner.activity, "event_emulatory_game_remove_success", localGameRes.name);
    }
    // Runs once after the loop, and only when at least one game was given.
    if (this.games.size() > 0)
      android.support.v4.app.a.a();
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
  }
}
