/*
 * Screen for changing the nickname. It inflates its layout, scales the title, edit field and
 * confirm button from fixed design coordinates, then gives the button a
 * ModifyNicknameClickListener built with this activity. nicknameEdit has package access, so
 * classes in the same package can reach it.
 */
package com.lordalia.xiaoy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ModifynicknameActivity extends Activity {

    EditText nicknameEdit;
    private TextView nicknameTitle;
    private Button ensureButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifynickname);
        initViews();
    }

    private void initViews(){
        nicknameTitle = (TextView)findViewById(R.id.tvnickname);
        nicknameEdit = (EditText)findViewById(R.id.etnickname);
        ensureButton = (Button)findViewById(R.id.ensurebtn);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)nicknameTitle.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(186);
        layoutParams.topMargin = XYApp.scaleHeight(144);
        nicknameTitle.setLayoutParams(layoutParams);
        nicknameTitle.setTextSize(XYApp.scaleTextSize(46.0F));

        layoutParams = (RelativeLayout.LayoutParams)nicknameEdit.getLayoutParams();
        layoutParams.leftMargin = XYApp.scaleWidth(424);
        layoutParams.topMargin = XYApp.scaleHeight(294);
        layoutParams.width = XYApp.scaleWidth(712);
        layoutParams.height = XYApp.scaleHeight(160);
        nicknameEdit.setTextSize(XYApp.scaleTextSize(50.0F));
        // Sets only left padding, scaled with scaleHeight. Top, right and bottom padding become 0,
        // replacing any padding from the layout XML.
        nicknameEdit.setPadding(XYApp.scaleHeight(90), 0, 0, 0);
        nicknameEdit.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams)ensureButton.getLayoutParams();
        // Same top (294) and height (160) as the edit field, so the two sit in one row. The gap is
        // 1176 − (424 + 712) = 40 design units.
        layoutParams.leftMargin = XYApp.scaleWidth(1176);
        layoutParams.topMargin = XYApp.scaleHeight(294);
        layoutParams.width = XYApp.scaleWidth(316);
        layoutParams.height= XYApp.scaleHeight(160);
        ensureButton.setLayoutParams(layoutParams);

        // The listener gets this activity, which is how it can reach the edit field.
        ensureButton.setOnClickListener(new ModifyNicknameClickListener(this));
    }
}
