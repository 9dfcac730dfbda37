/*
 * Handles clicks on download slots. A slot's tag is its item URI key and selects its cached
 * itemData entry. In edit mode a click toggles the item in the activity's selection unless the
 * item is unpacking. Outside edit mode the cached status decides the action: completed games are
 * installed as APKs and completed YPK packages are queued with the installer. Downloading or
 * waiting items are paused, and failed or paused ones are resumed.
 */
package com.lordalia.xiaoy.emulator;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordalia.lib.installer.InstallItem;
import com.lordalia.lib.installer.TaskBean;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.ui.ManageDownloadActivity;
import com.lordalia.xiaoy.ui.download.DownloadProgressItemView;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.umeng.analytics.MobclickAgent;

final class ItemClickListener
  implements View.OnClickListener
{
  private DownloadFragment fragment;

  ItemClickListener(DownloadFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    // Clicks from anything but a slot layout, or on a slot with no tag yet, are ignored.
    if (!(view instanceof FocusScaleLayout))
      return;
    FocusScaleLayout item = (FocusScaleLayout)view;
    if (((DownloadProgressItemView)item.getContentView()).getTag() == null)
      return;
    DownloadProgressItemView itemView = (DownloadProgressItemView)item.getContentView();
    String tag = (String)itemView.getTag();
    ManageDownloadActivity activity = (ManageDownloadActivity)this.fragment.getActivity();
    if (this.fragment.editMode)
    {
      // An item that is being unpacked cannot be selected for deletion; a toast is shown instead.
      if (!itemView.unPackaging)
      {
        if (activity.isSelected(tag))
        {
          activity.selectedItems.remove(tag);
          itemView.setCheck(false);
        }
        else
        {
          // The selection maps each key to the item's display name, taken from itemData index 0.
          String name = (String)this.fragment.itemData.get(tag)[0];
          activity.selectedItems.put(tag, name);
          itemView.setCheck(true);
        }
      }
      else
        ToastHelper.getInstance(this.fragment.getActivity()).showToast("正在准备安装无法删除", Toast.LENGTH_SHORT);
      return;
    }
    // The status comes from the cache kept by onCursorLoaded and updateItems, not from a fresh
    // query.
    ManagedItemStatus status = (ManagedItemStatus)this.fragment.itemData.get(tag)[2];
    if (status == ManagedItemStatus.COMPLETED)
    {
      String path = (String)this.fragment.itemData.get(tag)[6];
      String packageName = (String)this.fragment.itemData.get(tag)[7];
      String resourceTypeId = (String)this.fragment.itemData.get(tag)[8];
      // A completed item with any other resource type, or with none, does nothing.
      if ((!TextUtils.isEmpty(resourceTypeId)) && (resourceTypeId.equals(String.valueOf(ResourceType.GAME.value))))
      {
        ApkManager.getInstance(this.fragment.context).installApk(this.fragment.context, path);
        MobclickAgent.onEvent(this.fragment.context, "click_download_install", TextUtils.isEmpty(packageName) ? "no" : packageName);
      }
      else if ((!TextUtils.isEmpty(resourceTypeId)) && (resourceTypeId.equals(String.valueOf(ResourceType.YPK.value))))
      {
        // While the slot is unpacking, no further install task is added and a toast is shown
        // instead.
        if (!itemView.unPackaging)
        {
          InstallItem installItem = new InstallItem();
          installItem.name = packageName;
          installItem.path = path;
          TaskBean task = new TaskBean(installItem);
          this.fragment.mgr.addTask(task);
        }
        else
          ToastHelper.getInstance(this.fragment.getActivity()).showToast("正准备安装,请勿退出", Toast.LENGTH_SHORT);
      }
    }
    else if ((status != ManagedItemStatus.DOWNLOADERROR) && (status != ManagedItemStatus.PAUSED))
    {
      // Statuses other than completed, error, paused, downloading and waiting fall through with no
      // action.
      if ((status == ManagedItemStatus.DOWNLOADING) || (status == ManagedItemStatus.WAITING))
      {
        DownloadActions.pauseTasks(this.fragment.context, new String[] { tag });
        MobclickAgent.onEvent(this.fragment.context, "click_download_pause");
      }
    }
    else
    {
      // Error and paused items share this resume path.
      DownloadActions.resumeTasks(this.fragment.context, tag);
      MobclickAgent.onEvent(this.fragment.context, "click_download_resume");
    }
  }
}
