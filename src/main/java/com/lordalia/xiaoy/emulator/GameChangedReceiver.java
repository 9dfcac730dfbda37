/*
 * Reloads the installed games from the database when an ACTION_EMULATOR_GAME_CHANGED broadcast
 * arrives while the fragment's current tab is the installed tab; label tabs ignore it.
 */
package com.lordalia.xiaoy.emulator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameChangedReceiver extends BroadcastReceiver {

    private EmulatorTabFragment fragment;

    GameChangedReceiver(EmulatorTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_EMULATOR_GAME_CHANGED") && fragment.isInstalledTab()) {
            fragment.loadTabAsync(fragment.currentTab);
        }
    }
}
