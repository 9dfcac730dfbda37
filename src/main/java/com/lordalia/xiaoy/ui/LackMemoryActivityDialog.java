package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.e.e;
import com.lordalia.xiaoy.utils.ae;

public class LackMemoryActivityDialog extends Activity {
    private long lackSpace = 0;

    final void showDialog(Context context) {
        e myDialog = new e(context, R.style.xy_dialog);
        if (this.lackSpace != 0) {
            // A non-zero lackSpace is formatted through ae.a into the prompt. Zero gives the fixed
            // message.
            myDialog.a("存储空间不足,需要额外的" + ae.a(Long.valueOf(this.lackSpace)) + "空间,是否前去清理?");
        } else {
            myDialog.a("存储空间不足,无法安装,是否前往清理应用?");
        }
        myDialog.b("提示");
        myDialog.d("去清理");
        myDialog.c("取消");
        myDialog.a(new cn_2(this, myDialog));
        myDialog.setOnDismissListener(new co(this));
        myDialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, the same as when the receiver leaves the extra out.
        this.lackSpace = getIntent().getLongExtra("lack_space", 0);
        // cm runs 300 ms later on XYApp's handler, not inside onCreate.
        XYApp.n().p().postDelayed(new cm(this), 300);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every key is consumed, Back included, so none reaches the default Activity handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
