package com.lordalia.xiaoy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Confirms the nickname typed on the nickname screen: an empty one is refused with a toast, any
 * other is handed back to the caller as the "nickname" extra and the screen closes.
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
            Toast.makeText(activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("nickname", nickname));
        activity.finish();
    }
}
