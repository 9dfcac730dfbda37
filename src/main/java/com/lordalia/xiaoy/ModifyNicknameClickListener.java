package com.lordalia.xiaoy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Confirms the nickname typed in: a non-empty one is handed back as the "nickname" result and the
 * screen closes; an empty one keeps the screen open.
 */
final class ModifyNicknameClickListener implements View.OnClickListener {
    private final ModifynicknameActivity activity;

    ModifyNicknameClickListener(ModifynicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String nickname = activity.nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            activity.nicknameEdit.requestFocus();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("nickname", nickname));
        activity.finish();
    }
}
