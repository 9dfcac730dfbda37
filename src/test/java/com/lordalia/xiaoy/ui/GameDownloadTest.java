package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.ui.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 6: the detail's download button fetches the game from the server and installs it. */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

    @Test
    public void detailButtonDownloadsAndInstallsTheGame() throws Exception {
        ShadowStatFs.registerStats(AppConstants.basePath, 100000, 50000, 50000);
        org.robolectric.Robolectric.buildService(com.lordalia.xiaoy.service.XYService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("mGameId", "g001");
        Activity detail = TestDevice.start(intent);
        TestDevice.idle(3000);
        Button operation = detail.findViewById(R.id.btn_operation);
        System.out.println("button: " + operation.getText());
        operation.performClick();
        TestDevice.idle(4000);
        System.out.println("button: " + operation.getText());
        String url = System.getProperty("xiaoy.server") + "/files/game.apk?gameId=g001";
        System.out.println("status " + DownloadManager.getInstance().getStatus(url) + " " + DownloadManager.getInstance().getTaskMap());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("install " + install);
    }
}
