/*
 * Collects a name and an identity card number, checks them locally and sends them to the
 * EditInfoViewModel taken from the owning activity. The cancel and submit buttons show their
 * border frame while focused. Cancel dismisses and submit runs the checks. The dialog watches the
 * view model's identity status and closes when it becomes 1; that observer is removed in onStop
 * and attached again in onStart.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.MineInfoActivity;
import com.lordalia.xiaoy.ui.viewmodules.EditInfoViewModel;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.util.StringValidator;

public class IDCardDialog extends Dialog implements View.OnFocusChangeListener {

    private MineInfoActivity activity;

    /**
     * submit reads this field's text as the name and newPsw2's text as the identity card number.
     */
    @BindView(R.id.new_psw1)
    EditText newPsw1;
    @BindView(R.id.new_psw2)
    EditText newPsw2;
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

    public ViewModelProvider.Factory viewModelFactory;
    public EditInfoViewModel viewModel;

    /**
     * A single observer instance, so removeObserver in onStop finds the same object that observe
     * registered.
     */
    private final Observer<Integer> statusObserver = integer -> handleResult(integer);

    public IDCardDialog(Context context) {
        this(context, R.style.LoginDialog);
        // onCreate needs activity for injection and the view model, so build the dialog from a
        // MineInfoActivity through this constructor.
        activity = (MineInfoActivity) context;
    }

    public IDCardDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_id_card);
        // Keeps the soft keyboard from opening by itself when the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        cancleBtn.setOnFocusChangeListener(this);
        submitBtn.setOnFocusChangeListener(this);
        dialogBorder.showBorder();
        activity.getComponent().inject(this);
        viewModel = ViewModelProviders.of(activity, viewModelFactory).get(EditInfoViewModel.class);
        activity.getLifecycle().addObserver(viewModel);
        observeViewModel();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                StatisticsUtils.onEvent(getContext(),"personal_info_attestation");
            }
        });
    }

    private void observeViewModel() {
        // Registers with the activity as owner. On the first show both onCreate and onStart call
        // this, and LiveData accepts the repeat call for the same observer and owner without
        // adding a second delivery.
        viewModel.getIdentityStatus().observe(activity, statusObserver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        observeViewModel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.getIdentityStatus().removeObserver(statusObserver);
    }

    private void handleResult(Integer integer) {
        // Only status 1 closes the dialog; any other value keeps it open for another try.
        if(integer.intValue() == 1)
            dismiss();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each button shows its own border frame while it holds focus and hides it when focus
        // leaves.
        switch (v.getId()) {
            case R.id.cancle_btn:
                if (hasFocus)
                    cancleBtnBorder.showBorder();
                else
                    cancleBtnBorder.hideBorder();
                break;
            case R.id.submit_btn:
                if (hasFocus)
                    submitBtnBorder.showBorder();
                else
                    submitBtnBorder.hideBorder();
                break;
        }
    }

    @OnClick({R.id.cancle_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                dismiss();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void submit() {
        String name = newPsw1.getText().toString().trim();
        String idCard = newPsw2.getText().toString().trim();
        // Checks stop at the first failure and show one toast, in this order: empty name, a name
        // that is not Chinese only, empty number, invalid number. For example, a valid name with a
        // blank number shows only the missing-number message and nothing is sent. Both inputs are
        // trimmed first, so spaces alone count as empty.
        if (TextUtils.isEmpty(name)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("请输入姓名");
        } else if (!StringValidator.isChineseOnly((CharSequence) name)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("请输入真实姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("请输入身份证号码");
        } else if (!StringValidator.isIdCardNumber((CharSequence) idCard)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("请输入有效身份证号");
        } else {
            viewModel.submitIdentity(name, idCard);
        }
    }
}
