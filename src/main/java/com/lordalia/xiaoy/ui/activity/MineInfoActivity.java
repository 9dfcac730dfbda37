/*
 * Shows the signed-in user's profile as a grid of four rows built from AccountManager's UserData,
 * and lets some rows be edited through dialogs. onCreate binds the views, styles the grid, and
 * fills personalInfos before handing that list to PersonalInfoAdapter. Clicks on rows 1 to 3 open
 * the head-picture, nickname or ID-card dialog and record a statistics event. A UserDataEvent
 * delivered on the main thread refills the same list and refreshes the adapter, and the activity
 * unregisters from the default EventBus in onDestroy.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.adapter.PersonalInfoAdapter;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.moduler.dialog.EditNickNameDialog;
import com.lordalia.xiaoy.moduler.dialog.HeadPicDialog;
import com.lordalia.xiaoy.moduler.dialog.IDCardDialog;
import com.lordalia.xiaoy.moduler.ui.FocusSearchRelativeLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.MineInfoView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.viewbean.PersonalInfo;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.user.UserData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineInfoActivity extends BaseActivity {
	@BindView(R.id.title_phone)
	TextView titlePhone;
	@BindView(R.id.top_line)
	ImageView topLine;
	@BindView(R.id.gridview)
	VerticalGridView gridview;
	@BindView(R.id.relativelayout)
	FocusSearchRelativeLayout relativelayout;
	@BindView(R.id.main_mine_sdv)
	SimpleDraweeView mainMineSdv;

	/**
	 * Shared with the adapter and changed in place by updateInfoList, so notifyDataSetChanged
	 * shows edits without a new adapter. Rows are account, head portrait, nickname and identity,
	 * matching click positions 0 to 3.
	 */
	ArrayList<PersonalInfo> personalInfos = new ArrayList<>();

	MineInfoView.OnItemClickListener itemClickListener = this::onItemClick;
	private PersonalInfoAdapter adapter;

	private void onItemClick(int position) {
		// Position 0, the account row, has no action, and positions outside 1 to 3 are ignored.
		switch (position) {
			case 1:
				showHeadPicDialog();
				StatisticsUtils.recordEvent(this, "personal_info_img");
				break;
			case 2:
				showNickNameDialog();
				StatisticsUtils.recordEvent(this, "personal_info_nickname");
				break;
			case 3:
				showIdCardDialog();
				StatisticsUtils.recordEvent(this, "personal_info_attestation");
				break;
		}
	}

	public static void go(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MineInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_info);
		ButterKnife.bind(this);
		initViews();
		loadUserData();
	}

	private void initViews() {
		PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
		gridview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		gridview.setSaveChildrenPolicy(2);
		gridview.setClipToPadding(false);
	}

	private void loadUserData() {
		// If getUserData returns null the list stays empty and the grid shows no rows.
		updateInfoList(AccountManager.getInstance().getUserData());
		adapter = new PersonalInfoAdapter(this, personalInfos);
		adapter.setItemClickListener(itemClickListener);
		gridview.setAdapter(adapter);
	}

	private void updateInfoList(UserData userData) {
		if (userData != null) {
			personalInfos.clear();
			personalInfos.add(new PersonalInfo(userData.getXyAccount()));
			personalInfos.add(new PersonalInfo(userData.getHeadPortrait()));
			personalInfos.add(new PersonalInfo(userData.getNickName()));
			personalInfos.add(new PersonalInfo(userData.getIdentity()));
		}
	}

	private void showIdCardDialog() {
		// A non-empty identity means verification is already done, so only a toast is shown; this
		// call assumes getUserData is non-null.
		if (!TextUtils.isEmpty(AccountManager.getInstance().getUserData().getIdentity())) {//审核状态
			CustomToast.getInstance(XiaoYApplication.get()).showText("已认证");
		} else {
			IDCardDialog dialog = new IDCardDialog(this);
			dialog.show();
		}
	}

	private void showNickNameDialog() {
		EditNickNameDialog dialog = new EditNickNameDialog(this);
		dialog.show();
	}

	// 修改头像
	private void showHeadPicDialog() {
		HeadPicDialog headPicDialog = new HeadPicDialog(this);
		headPicDialog.show();
	}

	/**
	 * 修改成功之后
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserChange(UserDataEvent eventBean) {
		UserData userData = eventBean.getUserData();
		// An event with null user data is ignored and the current rows stay as they are.
		if (userData != null) {
			updateInfoList(userData);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
