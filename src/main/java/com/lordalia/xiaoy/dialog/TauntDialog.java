/*
 * Collects a player review made of free text, optional preset tags and a star rating, and hands it
 * back as a map. onCreate inflates the layout, scales and wires the views, then adds one button
 * for each non-blank preset tag; clicking a tag appends its text to the input, separated by
 * commas. Commit ignores empty input, rejects input over 200 characters with a toast, and
 * otherwise passes the content and the doubled score to the caller's action and dismisses. Tags
 * must be set before the first show for their buttons to appear, while the action is read when
 * commit is clicked.
 */
package com.lordalia.xiaoy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XiaoYApplication;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;

public class TauntDialog extends Dialog {

    private TextView tvTauntTitle;
    private LinearLayout llTags;
    private RatingBar ratingBar;
    private RelativeLayout rlEditTaunt;
    private EditText edtTaunt;
    private Button btnTauntCommit;

    private Action1<HashMap<String, String>> action1;

    Context context;
    /**
     * Default preset tags; setRemarkTags replaces them only with a non-empty array.
     */
    private String[] remarkTags = {"游戏非常耐玩，大赞", "操作略有卡顿", "界面漂亮，赞道爆", "操作人性化，好评"};

    public TauntDialog(Context context) {

        this(context, R.style.detail_dialog);
        this.context = context;
    }

    /**
     * Both constructors store the context, which onCreate uses to inflate the layout.
     */
    public TauntDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View view_player_taunt = LayoutInflater.from(context).inflate(R.layout.view_player_taunt_older,null);
        setContentView(view_player_taunt);
        initTauntDialog(view_player_taunt);

        loadData();
    }


    private void initTauntDialog(View content) {

        int padding32 = XiaoYApplication.int4scalX(32);
        int padding48 = XiaoYApplication.int4scalX(48);
        // Scaled padding of 32 on the left and right and 48 on the top and bottom.
        content.setPadding(padding32,padding48,padding32,padding48);


        tvTauntTitle = (TextView) content.findViewById(R.id.tvTauntTitle);

        tvTauntTitle = (TextView) content.findViewById(R.id.tvTauntTitle);
        llTags = (LinearLayout) content.findViewById(R.id.llTags);
        ratingBar = (RatingBar) content.findViewById(R.id.ratingBar);
        rlEditTaunt = (RelativeLayout) content.findViewById(R.id.rlEditTaunt);
        edtTaunt = (EditText) content.findViewById(R.id.edtTaunt);
        btnTauntCommit = (Button) content.findViewById(R.id.btnTauntCommit);


        tvTauntTitle.setTextSize(XiaoYApplication.px2sp(40));
        ((LinearLayout.LayoutParams)llTags.getLayoutParams()).topMargin = XiaoYApplication.int4scalY(50);
        LinearLayout.LayoutParams ratingBarLayoutParams = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        ratingBarLayoutParams.topMargin = padding32;
        ratingBarLayoutParams.bottomMargin = padding32;


        ratingBar.setFocusable(true);

        // Focus doubles the rating bar's scale, and losing focus restores it.
        ratingBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    v.setScaleX(2.0f);
                    v.setScaleY(2.0f);
                }else {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
            }
        });

        // Left and right focus moves point back at the rating bar itself, so focus cannot leave it
        // sideways while those keys adjust it.
        ratingBar.setNextFocusLeftId(ratingBar.getId());
        ratingBar.setNextFocusRightId(ratingBar.getId());


        rlEditTaunt.getLayoutParams().width = XiaoYApplication.int4scalX(1126);
        rlEditTaunt.getLayoutParams().height = XiaoYApplication.int4scalX(266);
        rlEditTaunt.setPadding(padding32,padding32,padding32,padding32);
        edtTaunt.setTextSize(XiaoYApplication.px2sp(24));

        // Pressing up from the text box always returns focus to the rating bar.
        edtTaunt.setNextFocusUpId(ratingBar.getId());
        edtTaunt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Padding is set again after each background change, because setting a new
                    // background can replace the view's padding with the drawable's own.
                    rlEditTaunt.setBackgroundResource(R.drawable.focus_scale_bg);
                    rlEditTaunt.setPadding(padding32,padding32,padding32,padding32);
                }else {
                    rlEditTaunt.setBackgroundResource(R.drawable.ic_projection_default_unselected);
                    rlEditTaunt.setPadding(padding32,padding32,padding32,padding32);
                }
            }
        });


        Rect rect = XiaoYApplication.get().getBtnUnCheckedRect();

        LinearLayout.LayoutParams btnTauntCommitLayoutParams = (LinearLayout.LayoutParams) btnTauntCommit.getLayoutParams();
        btnTauntCommit.setTextSize(XiaoYApplication.px2sp(40));
        btnTauntCommitLayoutParams.width = XiaoYApplication.int4scalX(242);
        // The inset sum is added before scaling: with insets of 8 at the top and 8 at the bottom,
        // the height is int4scalY(80).
        btnTauntCommitLayoutParams.height = XiaoYApplication.int4scalY(64+rect.top+rect.bottom);
        btnTauntCommitLayoutParams.topMargin = padding32;

        btnTauntCommit.setOnClickListener(onClickListener);

    }




    private void loadData() {
        initRemakTags();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        // The blur-behind flag is set on the window right before each show.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND ,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    private View.OnClickListener tagOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first tag goes in bare and later ones get a leading comma, so clicking tags A
            // and then B gives the text A,B.
            Editable append = edtTaunt.getText().toString().length() == 0 ?
                    edtTaunt.getEditableText().append(((Button) v).getText())
                    : edtTaunt.getEditableText().append("," + ((Button) v).getText());
            edtTaunt.setText(append);
            CharSequence text = edtTaunt.getText();
            if (!TextUtils.isEmpty(text)){
                // Moves the cursor to the end so typing continues after the appended tag.
                edtTaunt.setSelection(text.length());
            }

        }
    };
    /**
     * Blank and whitespace-only entries are skipped, and each button after index 0 gets a scaled
     * left margin of 32.
     */
    private void initRemakTags() {

        for (int i = 0; i < remarkTags.length; i++) {
            if (!TextUtils.isEmpty(remarkTags[i].trim())){
                Button tagButton = new Button(getContext());
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.shap_round_button);
                tagButton.setBackground(drawable);
                tagButton.setTextColor(Color.parseColor("#b9bbbf"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0){
                    layoutParams.leftMargin = XiaoYApplication.int4scalX(32);
                }
                tagButton.setLayoutParams(layoutParams);
                tagButton.setText(remarkTags[i]);
                tagButton.setOnClickListener(tagOnclickListener);
                llTags.addView(tagButton);
            }
        }

    }

    /**
     * Tag buttons are built in onCreate, so calling this afterwards does not change the buttons
     * shown.
     */
    public void setRemarkTags(String[] remarkTags) {
        if (remarkTags != null && remarkTags.length > 0) {
            this.remarkTags = remarkTags;
        }
    }

    public void setAction(Action1<HashMap<String, String>> action1) {
        this.action1 = action1;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empty input does nothing and leaves the dialog open.
            if (TextUtils.isEmpty(edtTaunt.getText()))
            {
                //为空时
            }
            else if (edtTaunt.getText().toString().length() > 200) {
                CustomToast.getInstance(getContext()).showText("输入长度不能超过200个字");
            }
            else {
                HashMap<String, String> map = new HashMap<>();
                map.put("content", edtTaunt.getText().toString());
                // The rating is doubled and then turned into float text, so 3.5 stars gives "7.0".
                map.put("score", "" + ratingBar.getRating() * 2);
                // Delivers the map to action1 synchronously on the clicking thread, then closes
                // the dialog.
                Observable.just(map).subscribe(action1);
                dismiss();
            }
        }
    };
}
