package com.lordalia.xiaoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.ui.AboutActivity;
import com.lordalia.xiaoy.ui.AvatarActivity;
import com.lordalia.xiaoy.ui.ChooseShortCutActivity;
import com.lordalia.xiaoy.ui.DestopActivity;
import com.lordalia.xiaoy.ui.GameHandleActivity;
import com.lordalia.xiaoy.ui.LackMemoryActivityDialog;
import com.lordalia.xiaoy.ui.SDCardNotEnoughActivityDialog;
import com.lordalia.xiaoy.ui.TransitionStorageActivityDialog;
import com.lordalia.xiaoy.ui.UnInstallAppActivityDialog;
import com.lordalia.xiaoy.ui.UnInstallAppTipActivityDialog;
import com.lordalia.xiaoy.ui.UnmountDeviceActivityDialog;
import com.lordalia.xiaoy.ui.activity.AppUninstallActivity;
import com.lordalia.xiaoy.view.AvatarItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The oldest version's screens and receivers, opened from the intents that start them. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands a broadcast to the receiver the manifest names for it, with one of the app's screens in front. */
    private Intent broadcast(Intent intent) throws Exception {
        ActivityStack.getInstance().addActivity(Robolectric.buildActivity(GainymoneyActivity.class).setup().get());
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the dialog screen from its intent and waits for its delayed dialog. */
    private Dialog dialogOf(Intent intent) throws Exception {
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return ShadowDialog.getLatestDialog();
    }

    private void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tv_download).performClick();
    }

    @Test
    public void accountScreensShowTheUser() {
        AccountInfActivity account = Robolectric.buildActivity(AccountInfActivity.class).setup().get();
        assertTrue(((TextView) account.findViewById(R.id.tvusernickinf)).getText().toString().endsWith("张三"));
        Robolectric.buildActivity(UseraccountInfActivity.class).setup();
    }

    @Test
    public void newNicknameIsHandedBack() {
        ModifynicknameActivity screen = Robolectric.buildActivity(ModifynicknameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etnickname)).setText(" 小Y ");
        screen.findViewById(R.id.ensurebtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("小Y", shadowOf(screen).getResultIntent().getStringExtra("nickname"));
    }

    @Test
    public void lowMemoryOpensItsDialog() throws Exception {
        Intent opened = broadcast(new Intent("action_lack_memory").putExtra("lack_space", 2048L));
        assertEquals(LackMemoryActivityDialog.class.getName(), opened.getComponent().getClassName());
        assertTrue(dialogOf(opened) instanceof UpgradeDialog);
    }

    @Test
    public void fullCardDialogLeadsToTheAppsToUninstall() throws Exception {
        Intent opened = broadcast(new Intent("SDCARD_NOT_ENOUGH"));
        assertEquals(SDCardNotEnoughActivityDialog.class.getName(), opened.getComponent().getClassName());
        confirm(dialogOf(opened));
        assertEquals(AppUninstallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void foreignSignatureOffersToUninstallTheGame() throws Exception {
        Intent opened = broadcast(new Intent("UNINSTALL_APP").putExtra("packageName", "com.example.game"));
        assertEquals(UnInstallAppTipActivityDialog.class.getName(), opened.getComponent().getClassName());
        confirm(dialogOf(opened));
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());
    }

    @Test
    public void uninstallDialogUninstallsThePackageItWasOpenedFor() throws Exception {
        Intent intent = new Intent(app, UnInstallAppActivityDialog.class).putExtra("packageName", "com.example.game");
        confirm(dialogOf(intent));
        assertEquals("package:com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void storageDialogsShowTheirNotice() throws Exception {
        Intent transition = new Intent(app, TransitionStorageActivityDialog.class)
                .putExtra("NEW_INTENT_RES", R.string.notes_mount_usb_storage).putExtra("NEW_INTENT_RES2", 3);
        assertTrue(dialogOf(transition) instanceof AlertDialog);
        Intent unmount = new Intent(app, UnmountDeviceActivityDialog.class)
                .putExtra("NEW_INTENT_FRAGMENT_RES", R.string.notes_mount_remove_all);
        assertTrue(dialogOf(unmount).isShowing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void storageSwitchNeedsItsNotice() {
        Robolectric.buildActivity(TransitionStorageActivityDialog.class).setup();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void desktopGamepadAboutAndAvatarScreensOpen() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.buildActivity(DestopActivity.class).setup();
        Robolectric.buildActivity(GameHandleActivity.class).setup();
        Robolectric.buildActivity(ChooseShortCutActivity.class).setup();
        assertFalse(TestDevice.texts(ShadowDialog.getLatestDialog().findViewById(R.id.vp_games)).isEmpty());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(((ImageView) about.findViewById(R.id.iv_dimension)).getDrawable());
        AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class, new Intent(app, AvatarActivity.class).putExtra("userId", "张三")).setup().get();
        assertEquals("更换头像", ((TextView) avatar.findViewById(R.id.tv_label)).getText().toString());
        TestDevice.idle(1000);
        ViewGroup pager = avatar.findViewById(R.id.vp_avatar);
        assertEquals(2, pager.getChildCount());
        AvatarItemLayout chosen = (AvatarItemLayout) pager.getChildAt(1);
        chosen.performClick();
        TestDevice.idle(1000);
        assertEquals(chosen.getAvatar().getUserHeadImgUrl(), shadowOf(avatar).getResultIntent().getStringExtra("avatar"));
        assertTrue(avatar.isFinishing());
    }
}
