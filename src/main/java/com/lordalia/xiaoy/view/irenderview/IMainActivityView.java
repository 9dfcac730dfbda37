/*
 * Main-screen callbacks for update info, a new-game count string, the user, feedback data and a
 * no-argument update signal. It has none of LoadDataView's loading states.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.update.UpdateInfo;

public interface IMainActivityView {
    void renderKKVideoUpdate();

    void renderUpdateInfo(UpdateInfo updateInfo);

    void renderNewGameCountString(String csvStr);

    void renderYmUser(YmUser ymUser);
    void renderFeedbackData(FeedbackResult feedbackResult);

}
