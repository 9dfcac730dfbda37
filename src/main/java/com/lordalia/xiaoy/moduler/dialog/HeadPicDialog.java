/*
 * Shows a grid of head pictures and updates the profile when one is picked. onCreate binds the
 * views, injects the factory, takes the EditInfoViewModel scoped to the owning activity, starts
 * observing and asks for the list. Each list delivery refills one icon list behind one adapter. An
 * item click sends the icon's url and code to the view model, and a later user data change closes
 * the dialog. Observers are removed in onStop and re-added in onStart.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.adapter.HeadPicAdapter;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.HeadPicView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.GridViewTV;
import com.lordalia.xiaoy.ui.activity.MineInfoActivity;
import com.lordalia.xiaoy.ui.viewmodules.EditInfoViewModel;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.UCIcon;
import com.xy51.libcommon.entity.user.UserData;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HeadPicDialog extends Dialog {
    @BindView(R.id.gridview)
    GridViewTV gridview;

    @BindView(R.id.dialog_border)
    BorderFrameLayout dialogBorder;
    private MineInfoActivity activity;
    private HeadPicAdapter adapter;
    /**
     * Bound method reference, handed to the adapter when updateIcons first creates it.
     */
    HeadPicView.OnItemClickListener iconSelectedListener = this::onIconSelected;

    private void onIconSelected(int position, UCIcon icon) {
        viewModel.updateProfile(icon.getUrl(), icon.getCodeX());
    }

    public HeadPicDialog(Context context) {
        this(context, R.style.LoginDialog);
        // onCreate uses activity for injection, the view model and the grid, so the dialog must be
        // built from a MineInfoActivity through this constructor; the two-argument one leaves
        // activity null.
        activity = (MineInfoActivity) context;
    }

    public HeadPicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private ArrayList<UCIcon> icons = new ArrayList<>();

    public ViewModelProvider.Factory viewModelFactory;
    public EditInfoViewModel viewModel;
    private Observer headPicObserver;
    private Observer<UserData> userDataObserver;
    /**
     * Set only by onStop. onStart re-registers observers only when it is set, so the first start,
     * which follows onCreate's own registration, does not register them again.
     */
    private boolean observersRemoved;
    private boolean skipUserData;

    @Override
    protected void onStart() {
        super.onStart();
        if (observersRemoved) {
            observersRemoved = false;
            // A re-added LiveData observer is handed the current value at once. If user data
            // already holds a value, that replay would reach handleUserData and dismiss the dialog
            // as soon as it is shown again, so exactly one delivery is swallowed.
            skipUserData = viewModel.getUserData().getValue() != null;
            observeViewModel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.getHeadPicList().removeObserver(headPicObserver);
        viewModel.getUserData().removeObserver(userDataObserver);
        observersRemoved = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head_pic);
        ButterKnife.bind(this);
        dialogBorder.showBorder();
        activity.getComponent().inject(this);
        viewModel = ViewModelProviders.of(activity, viewModelFactory).get(EditInfoViewModel.class);
        activity.getLifecycle().addObserver(viewModel);
        initGridView();
        observeViewModel();
        viewModel.loadHeadPicList();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                StatisticsUtils.onEvent(getContext(),"personal_info_img");
            }
        });
    }

    private void initGridView() {
        // Four columns, with 24 dp converted to pixels for the current screen as the vertical gap
        // between rows.
        gridview.setNumColumns(4);
        gridview.setVerticalMargin(AutoSizeUtils.dp2px(activity, 24));
        gridview.setSaveChildrenPolicy(2);
    }

    private void observeViewModel() {
        // The activity is the owner, so delivery follows the activity's lifecycle; both observers
        // are also removed in onStop and added again in onStart.
        headPicObserver = lists -> {
            updateIcons((List) lists);
        };
        viewModel.getHeadPicList().observe(activity, headPicObserver);

        userDataObserver = new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                handleUserData(userData);
            }

            public void handleUserData(UserData userData) {
                if (skipUserData) {
                    skipUserData = false;
                    return;
                }
                dismiss();
            }
        };
        viewModel.getUserData().observe(activity, userDataObserver);
    }

    /**
     * Refills the same list object the adapter holds, so after the first call notifyDataSetChanged
     * is enough. An empty delivery leaves the grid empty.
     */
    private void updateIcons(List list) {
        icons.clear();
        icons.addAll(list);
        if (adapter == null) {
            adapter = new HeadPicAdapter(activity, icons);
            adapter.setItemClickListener(iconSelectedListener);
            gridview.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }
}
