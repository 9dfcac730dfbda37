/*
 * Reads the period-stat response and, if it mentions uploadPeriod, saves that period in hours as a
 * float preference. It then calls uploadPeriodStats when no upload time is stored or the period
 * has elapsed.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadPeriodCallback implements DataChangeListener {
	private double uploadPeriodHours;
	private MainActivity activity;

	UploadPeriodCallback(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public final void onDataChanged() {
		String jsonString = this.activity.periodStatRequest.responseData;
		// A cheap text check before parsing; a response without uploadPeriod skips everything
		// below.
		if (jsonString.contains("uploadPeriod")) {
			try {
				JSONObject localJSONObject = new JSONObject(jsonString);
				if (localJSONObject.has("uploadPeriod")) {
					// Kept in a field, so a JSON object without the key reuses the earlier value,
					// or 0 at first.
					this.uploadPeriodHours = localJSONObject.optDouble("uploadPeriod");
					PreferenceHelper helper = PreferenceHelper.getInstance(this.activity.getApplicationContext());
					float period = (float) this.uploadPeriodHours;
					if (helper.editor != null) {
						helper.editor.putFloat("uploadPeriod", period);
						helper.editor.commit();
					}
				}
				long lastUploadTime = PreferenceHelper.getInstance(this.activity.getApplicationContext()).getLong(
						"lastUploadTime");
				// A stored 0 counts as never uploaded, so the upload happens at once.
				if (lastUploadTime == 0L) {
					MainActivity.uploadPeriodStats(this.activity);
				} else {
					// Hours to milliseconds: for example, 0.5 hours gives 1,800,000 ms.
					long period = (long) (this.uploadPeriodHours * 60.0D * 60.0D * 1000.0D);
					if (System.currentTimeMillis() - lastUploadTime > period) {
						MainActivity.uploadPeriodStats(this.activity);
					}
				}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
		}
	}
}
