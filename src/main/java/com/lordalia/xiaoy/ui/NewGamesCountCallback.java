/*
 * Reads a new-games count from a JSON string model and shows it on the main screen's badge. It
 * also stores the count as the app-wide launchCount and records the load time in preferences.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;

import org.json.JSONObject;

final class NewGamesCountCallback implements DataChangeListener
{
    private MainActivity activity;
    private final StringModel stringModel;

    NewGamesCountCallback(MainActivity mainActivity, StringModel model)
    {
        this.activity = mainActivity;
        this.stringModel = model;
    }

    @Override
    public final void onDataChanged()
    {
        String data = this.stringModel.value;
        // The count stays 0 when the value is missing or lacks an integer size.
        int dataSize = 0;
        try
        {
            dataSize = new JSONObject(data).getInt("size");
            // Counts above 99 are capped and shown with a dedicated badge background
            if (dataSize>99) dataSize=99;
        }
        catch (Exception e)
        {
        }
        // Counts from 1 to 98 show as digits. A capped count shows the dedicated background with
        // empty text, so 150 becomes 99 there. A count of 0 or less leaves the badge as it was.
        if (dataSize <= 0||dataSize == 99) {
            if (dataSize == 99)
            {
                this.activity.noticeNumberView.setText("");
                this.activity.noticeNumberView.setBackgroundResource(R.drawable.bg_notice_number_99);
            }
        }
        else
        {
            this.activity.noticeNumberView.setVisibility(View.VISIBLE);
            this.activity.noticeNumberView.setText(String.valueOf(dataSize));
        }
        XYApp.getInstance().launchCount = dataSize;
        this.activity.preferences.putLong("PRE_KEY_LAST_LOAD_NEWGAMES_COUNT_TIME", System.currentTimeMillis());
    }
}
