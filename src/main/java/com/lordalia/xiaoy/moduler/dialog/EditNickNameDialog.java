/*
 * Shows a nickname editor over MineInfoActivity, checks the trimmed text locally and passes it to
 * EditInfoViewModel.updateNickname. The dialog closes itself only when the view model's user-data
 * LiveData delivers a non-null value. The view model comes from the activity's store through the
 * injected factory, so the dialog and the activity share it. Focus on either button shows its
 * border, and losing focus hides it. The user-data observer is added in onCreate and onStart and
 * removed in onStop.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.MineInfoActivity;
import com.lordalia.xiaoy.ui.viewmodules.EditInfoViewModel;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.util.StringUtils;
import com.xy51.libcommon.entity.user.UserData;

public class EditNickNameDialog extends Dialog implements View.OnClickListener
        , View.OnFocusChangeListener {
    /**
     * Filled by activity.getComponent().inject(this) in onCreate and null before that call.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Obtained through ViewModelProviders.of(activity, ...), so it belongs to the activity's store
     * and outlives this dialog.
     */
    public EditInfoViewModel viewModel;
    /**
     * Holds the nickname text that submit reads and trims.
     */
    @BindView(R.id.new_psw1)
    EditText newPsw1;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_btn_border)
    BorderFrameLayout submitBtnBorder;
    @BindView(R.id.cancle_btn)
    Button cancleBtn;
    @BindView(R.id.cancle_btn_border)
    BorderFrameLayout cancleBtnBorder;
    @BindView(R.id.dialog_border)
    BorderFrameLayout dialogBorder;

    /**
     * Assigned by the one-argument constructor, which casts the context, so the dialog must be
     * built from a MineInfoActivity. onCreate uses it for injection, the view model and observing.
     */
    private MineInfoActivity activity;

    /**
     * A single instance is kept so that the observer passed to observe is the same one later
     * passed to removeObserver.
     */
    private final Observer<UserData> userDataObserver = userData -> handleUserData(userData);

    public EditNickNameDialog(Context context) {
        this(context, R.style.LoginDialog);
        this.activity = (MineInfoActivity) context;
    }

    public EditNickNameDialog(Context context, int theme) {
        super(context, theme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nick_name);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Binding must come before the listener calls below, because they use the bound buttons.
        ButterKnife.bind(this);
        dialogBorder.showBorder();
        submitBtn.setOnFocusChangeListener(this);
        cancleBtn.setOnFocusChangeListener(this);
        submitBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        // Injection must run before the next statement reads viewModelFactory.
        activity.getComponent().inject(this);
        viewModel = ViewModelProviders.of(activity, viewModelFactory)
                .get(EditInfoViewModel.class);
        // Registers the view model as an observer of the activity's lifecycle, not the dialog's.
        activity.getLifecycle().addObserver(viewModel);
        observeData();

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Logs an analytics event each time the dialog is shown.
                StatisticsUtils.onEvent(getContext(), "personal_info_nickname");
            }
        });
    }

    private void observeData() {
        // The activity is the lifecycle owner here, so this observer follows the activity's
        // lifecycle; it is also removed in onStop and added again in onStart.
        viewModel.getUserData().observe(activity, userDataObserver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Adds the observer again after onStop removed it, so a dialog that is shown again still
        // reacts to user data.
        observeData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.getUserData().removeObserver(userDataObserver);
    }

    /**
     * Any non-null user data counts as a finished update and closes the dialog. A null value
     * leaves it open.
     */
    private void handleUserData(UserData userData) {
        if (userData != null) {
            dismiss();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Views are compared by reference, so only these two bound buttons toggle a border.
            if (v == submitBtn) {
                submitBtnBorder.showBorder();
            }
            if (v == cancleBtn) {
                cancleBtnBorder.showBorder();
            }
        } else {
            if (v == submitBtn) {
                submitBtnBorder.hideBorder();
            }
            if (v == cancleBtn) {
                cancleBtnBorder.hideBorder();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancleBtn) {
            dismiss();
        }
        if (v == submitBtn) {
            submit();
        }
    }

    /**
     * Example: "  abc  " trims to "abc" and is sent. Text of only spaces trims to empty and shows
     * the empty-name toast without a request.
     */
    private void submit() {
        String trim = newPsw1.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("昵称不能为空");
        } else {
            // The limit of 16 applies to the value from StringUtils.measureDisplayLength, not to
            // String.length.
            if (StringUtils.measureDisplayLength(trim) > 16) {
                CustomToast.getInstance(XiaoYApplication.get()).showText("超出字数限制");
            } else {
                // Nothing is dismissed here. The dialog closes only when the view model later
                // publishes non-null user data.
                viewModel.updateNickname(trim);
            }
        }

    }

}
