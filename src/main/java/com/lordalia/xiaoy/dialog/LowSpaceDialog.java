/*
 * Shows the dialog_space_no_enough layout with a tips text and two buttons, scaling their text
 * sizes and heights through XYApp. The cancel button dismisses the dialog. The other button gets
 * gotoCleanListener, which onCreate reads once, so it must be assigned before the dialog is first
 * created.
 */
package com.lordalia.xiaoy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

public final class LowSpaceDialog extends Dialog {

	private TextView cancelButton;
	private TextView gotoCleanButton;
	private TextView tipsText;
	
        private View.OnClickListener cancelClickListener = new DismissClickListener(
                        this);
        public View.OnClickListener gotoCleanListener;

	public LowSpaceDialog(Context context) {
		super(context, R.style.xy_dialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_space_no_enough);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		gotoCleanButton = (TextView) findViewById(R.id.tv_gotoclean);
		tipsText=(TextView) findViewById(R.id.tv_tips);
		tipsText.setTextSize(XYApp.scaleToDp(37));
    // These casts assume the tips view sits in a RelativeLayout and the buttons in a LinearLayout
    // in that layout; any other parent throws ClassCastException.
    RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) tipsText.getLayoutParams();
    lp.height=(XYApp.scaleHeight(133));
	
    LinearLayout.LayoutParams npl = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
    npl.height=(XYApp.scaleHeight(75));
	cancelButton.setTextSize(XYApp.scaleToDp(37));
	
	npl = (LinearLayout.LayoutParams) gotoCleanButton.getLayoutParams();
	npl.height=(XYApp.scaleHeight(75));
	gotoCleanButton.setTextSize(XYApp.scaleToDp(37));
	
	
		cancelButton.setFocusable(true);
		cancelButton.setClickable(true);
		cancelButton.setOnClickListener(cancelClickListener);
		gotoCleanButton.setFocusable(true);
		gotoCleanButton.setClickable(true);
		gotoCleanButton.setOnClickListener(gotoCleanListener);

	}

}
