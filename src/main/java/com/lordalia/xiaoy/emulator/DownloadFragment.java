/*
 * Lists downloads in pages of slots held by a DownloadListView and lets the user pause, resume,
 * install or select them. ListChangeObserver watches the all-downloads URI and runs
 * DownloadCursorLoader, whose cursor returns to onCursorLoaded. That method fills the current
 * page's slots, caches each item's fields in itemData keyed by its item URI, and registers one
 * ItemProgressObserver per key. Those observers re-query a single row and pass it to updateItems,
 * which refreshes the matching slot. ItemClickListener reads itemData and editMode; onDestroyView
 * unregisters the observers and drops the list.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lordalia.lib.installer.InstallManager;
import com.lordalia.lib.installer.TaskBean;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.ui.ManageDownloadActivity;
import com.lordalia.xiaoy.ui.PagedActivity;
import com.lordalia.xiaoy.ui.grid.DownloadListView;
import com.lordalia.xiaoy.ui.download.DownloadProgressItemView;
import com.lordalia.xiaoy.ui.download.DownloadStateReceiver;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadFragment extends LazyFragment
{
  private static final String TAG = DownloadFragment.class.getSimpleName();
  public DownloadListView list;
  Context context;
  /**
   * Change in row count since the previous load, for example -2 when two downloads vanished; a
   * negative value hides that many trailing slots. It is reset to 0 after each load.
   */
  int countDelta;
  boolean editMode;
  // Per item: name, icon URL, status, URL, current bytes, total bytes, path, package name, resource type id.
  Map<String, Object[]> itemData = new HashMap();
  private View.OnClickListener itemClickListener = new ItemClickListener(this);
  /**
   * Both maps use the same keys: item URI strings from buildItemUri, which are also the slot
   * views' tags and the activity's selection keys. itemObservers holds the one registered
   * ItemProgressObserver for each key.
   */
  Map<String, ContentObserver> itemObservers = new HashMap();
  /**
   * Created lazily by ListChangeObserver on its first change.
   */
  DownloadCursorLoader loader;
  InstallManager mgr;
  private ListChangeObserver observer;
  /**
   * Row count of the last loaded cursor, from which countDelta is derived.
   */
  int previousCount;

  /**
   * Builds an item key by appending the row id to the component's download URI, so component 3 and
   * id "12" give that base URI plus "/12".
   */
  private static Uri buildItemUri(int componentId, String id)
  {
    return Uri.withAppendedPath(DownloadUris.getDownloadUri(componentId), id);
  }

  private void unregisterObserver(ContentObserver contentObserver)
  {
    this.context.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
  }

  /**
   * Copies fresh values from a single-item query into the cached itemData entry and, when a view
   * is given, into that slot. Rows with no cached entry are skipped. The method is synchronized,
   * so calls from several ItemProgressObservers run one at a time.
   */
  synchronized void updateItems(Cursor cursor, DownloadProgressItemView itemView)
  {
    if (cursor != null)
    {
      while (cursor.moveToNext())
      {
        String id = cursor.getString(cursor.getColumnIndex("_ID"));
        String key = buildItemUri(cursor.getInt(cursor.getColumnIndex("COMPONENT_ID")), id).toString();
        long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
        cursor.getLong(cursor.getColumnIndex("TOTAL_TIME"));
        long speed = cursor.getLong(cursor.getColumnIndex("SPEED"));
        long totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
        String path = cursor.getString(cursor.getColumnIndex("PATH"));
        String errorMsg = cursor.getString(cursor.getColumnIndex("ERROR_MSG"));
        int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
        ManagedItemStatus status = ManagedItemStatus.fromCode(cursor.getInt(cursor.getColumnIndex("STATUS")), control);
        if (ManagedItemStatus.DELETED.equals(status))
          return;
        Object[] data = null;
        if (this.itemData.containsKey(key))
          data = this.itemData.get(key);
        if (data != null)
        {
          // Only the changing fields are refreshed: status, byte counts and path. Name, icon, URL,
          // package and type keep the values from the first load.
          data[2] = status;
          data[4] = Long.valueOf(currentBytes);
          data[5] = Long.valueOf(totalBytes);
          data[6] = path;
          if (itemView != null)
          {
            // An error message turns the state text into the download-error label, except when the
            // row is paused, downloading or waiting; those states keep their own text.
            if ((!TextUtils.isEmpty(errorMsg)) && (ManagedItemStatus.PAUSED != status) && (ManagedItemStatus.DOWNLOADING != status) && (ManagedItemStatus.WAITING != status))
            {
              itemView.setState(ManagedItemStatus.DOWNLOADERROR.getActionText());
              // Takes the path up to and including the slash before "xiaoy", e.g.
              // "/mnt/sdcard/xiaoy/a.apk" gives "/mnt/sdcard/". A toast is shown when that
              // directory cannot be written. No path, or one without "/xiaoy", names no
              // directory and shows none.
              String storageDir = path == null ? "" : path.substring(0, path.indexOf("/xiaoy") + 1);
              if (!TextUtils.isEmpty(storageDir) && !new File(storageDir).canWrite())
                ToastHelper.getInstance(this.context).showToast(String.format(this.context.getResources().getString(R.string.down_ext_storage_unmounted), storageDir), Toast.LENGTH_LONG);
            }
            else if (status == ManagedItemStatus.DOWNLOADING)
            {
              itemView.setState(android.support.v4.app.l.a(speed));
            }
            else if (status != null)
            {
              itemView.setState(status.getActionText());
            }
            itemView.setDownLoadInfo(android.support.v4.app.l.a(Long.valueOf(totalBytes)));
            itemView.updateProgress(currentBytes, totalBytes);
          }
        }
      }
    }
  }

  private void registerObserver(Uri uri, ContentObserver contentObserver)
  {
    this.context.getApplicationContext().getContentResolver().registerContentObserver(uri, false, contentObserver);
  }

  /**
   * Fills the current page's slots from the full download list and hides trailing slots when the
   * list has shrunk.
   */
  void onCursorLoaded(Cursor cursor)
  {
    if ((cursor == null) || (this.list == null))
    {
      if (cursor != null)
        cursor.close();
      return;
    }
    // An empty list hides the container and every slot, and makes the activity's delete control
    // unfocusable.
    if (cursor.getCount() == 0)
    {
      // INVISIBLE, so the slots keep their layout space.
      this.list.container.setVisibility(View.INVISIBLE);
      android.support.v4.app.a.e("download_fragment_no_content_action");
      for (int n = 0; n < this.list.items.size(); n++)
        this.list.items.get(n).setVisibility(View.INVISIBLE);
      ((ManageDownloadActivity)getActivity()).setDeleteFocusable(false);
      cursor.close();
      return;
    }
    // A later load that has rows shows the container again and makes the delete control focusable
    // again.
    if (this.list.container.getVisibility() != View.VISIBLE)
      this.list.container.setVisibility(View.VISIBLE);
    DownloadListView.isFocusAllowed();
    ((ManageDownloadActivity)getActivity()).setDeleteFocusable(true);
    // Position the cursor just before the first item of the current page.
    if (this.pageIndex != 0)
    {
      // Pages hold 10 items. For page 2 the cursor moves to row 19, so the loop's first moveToNext
      // lands on row 20. If the list is too short for this page, the cursor goes to the last row
      // and the loop runs zero times.
      int pageStart = 10 * this.pageIndex;
      if (cursor.getCount() > pageStart)
        cursor.moveToPosition(pageStart - 1);
      else
        cursor.moveToPosition(cursor.getCount() - 1);
    }
    // Measured against the previous load: 23 rows after 25 gives -2, so two slots after the last
    // filled one are hidden below.
    this.countDelta = cursor.getCount() - this.previousCount;
    this.previousCount = cursor.getCount();
    // Index of the last slot filled in this pass; it stays -1 when no row belongs to this page.
    int lastIndex = -1;
    // Stops at whichever runs out first, the rows or the page's slots.
    for (int i = 0; (cursor.moveToNext()) && (i < this.list.getItems().size()); i++)
    {
      DownloadProgressItemView itemView = this.list.getItem(i).getContentView();
      String name = cursor.getString(cursor.getColumnIndex("NAME"));
      String packageName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
      String iconUrl = cursor.getString(cursor.getColumnIndex("ICON_URL"));
      String id = cursor.getString(cursor.getColumnIndex("_ID"));
      int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
      String url = cursor.getString(cursor.getColumnIndex("URL"));
      String resourceTypeId = cursor.getString(cursor.getColumnIndex("RESOURCE_TYPE_ID"));
      long totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
      long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
      long speed = cursor.getLong(cursor.getColumnIndex("SPEED"));
      int statusCode = cursor.getInt(cursor.getColumnIndex("STATUS"));
      int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
      String path = cursor.getString(cursor.getColumnIndex("PATH"));
      ManagedItemStatus status = ManagedItemStatus.fromCode(statusCode, control);
      Uri itemUri = buildItemUri(componentId, id);
      String key = itemUri.toString();
      // Cached data is created once per key and kept across loads; updateItems refreshes its
      // changing fields.
      if (!this.itemData.containsKey(key))
      {
        Object[] newData = new Object[9];
        newData[0] = name;
        newData[1] = iconUrl;
        newData[2] = status;
        newData[3] = url;
        newData[4] = Long.valueOf(currentBytes);
        newData[5] = Long.valueOf(totalBytes);
        newData[6] = path;
        newData[7] = packageName;
        newData[8] = resourceTypeId;
        this.itemData.put(key, newData);
      }
      // Each key gets exactly one observer, registered on the item URI, which feeds updateItems
      // when that row changes.
      if (!this.itemObservers.containsKey(key))
      {
        ItemProgressObserver itemObserver = new ItemProgressObserver(this, itemUri);
        registerObserver(itemUri, itemObserver);
        this.itemObservers.put(key, itemObserver);
      }
      // A YPK item gets a receiver for its package's unpack progress, prepare and success
      // broadcasts. It is marked as unpacking when the installer already has a task whose item
      // name equals the package name.
      if ((!TextUtils.isEmpty(resourceTypeId)) && (resourceTypeId.equals(String.valueOf(ResourceType.YPK.value))))
      {
        itemView.receiver = new DownloadStateReceiver(itemView);
        itemView.packageName = packageName;
        IntentFilter filter = new IntentFilter();
        filter.addAction(packageName + "_unPackage_onProgress");
        filter.addAction(packageName + "_unPackage_onPrepare");
        filter.addAction(packageName + "_unPackage_onSuccess");
        XYApp.getInstance().addReceiver(filter, itemView.receiver);
        for (TaskBean task : this.mgr.getTasks())
        {
          if (task.item.name.equals(packageName))
          {
            itemView.setUnPackageingYPK(true);
            break;
          }
        }
      }
      Object[] data = this.itemData.get(key);
      if ((data != null) && (data[0] != null))
      {
        // In edit mode the checkbox is restored from the activity's selection, so it survives
        // reloads; a slot now holding an unselected item is cleared.
        itemView.setCheck((this.editMode) && (((ManageDownloadActivity)getActivity()).isSelected(key)));
        itemView.setName(data[0].toString());
        android.support.v4.app.l.a(itemView.getIconView(), data[1].toString(), R.drawable.detail_icon_pic);
        if ((ManagedItemStatus)data[2] == ManagedItemStatus.DOWNLOADING)
          itemView.setState(android.support.v4.app.l.a(speed));
        else
          itemView.setState(((ManagedItemStatus)data[2]).getActionText());
        // This tag is the key that ItemClickListener and ItemProgressObserver use to find the
        // slot's data.
        itemView.setTag(key);
        // A cached total of -1 or 0 shows the unknown-size string instead of a size.
        if ((!data[5].toString().trim().equals("-1")) && (!data[5].toString().equals("0")))
          itemView.setDownLoadInfo(android.support.v4.app.l.a(Long.valueOf(data[5].toString())));
        else
          itemView.setDownLoadInfo(getResources().getString(R.string.download_item_unknown_size));
        itemView.updateProgress(Long.valueOf(data[4].toString()), Long.valueOf(data[5].toString()));
      }
      lastIndex = i;
    }
    this.list.attach();
    if (((PagedActivity)getActivity()).getCurrentPage() == 0)
    {
      int currentPageIndex = this.pageIndex;
    }
    // Hide the item views left over after downloads were removed.
    if (this.countDelta < 0)
    {
      List<View> removedItems = new ArrayList<>();
      // At most |countDelta| slots after lastIndex are collected, stopping at the first index with
      // no slot. For example, lastIndex 6 and delta -2 give slots 7 and 8.
      for (int n = 1; n <= Math.abs(this.countDelta); n++)
      {
        FocusScaleLayout<DownloadProgressItemView> item = this.list.getItem(lastIndex + n);
        if (item == null)
          break;
        removedItems.add(item);
      }
      // Focus on a slot about to be hidden moves to the last filled one, if this page still has one.
      if ((lastIndex >= 0) && (removedItems.contains(this.list.findFocus())))
        this.list.getItem(lastIndex).requestFocus();
      for (View view : removedItems)
      {
        view.setVisibility(View.INVISIBLE);
        // Each hidden slot also lowers the list's highest shown index by one.
        this.list.decrementMaxShownIndex();
      }
    }
    this.countDelta = 0;
    cursor.close();
  }

  /**
   * Columns for the full-list query run by DownloadCursorLoader. onCursorLoaded reads them by
   * name, so their order does not matter.
   */
  protected static String[] getListProjection()
  {
    String[] projection = new String[14];
    projection[0] = "NAME";
    projection[1] = "COMPONENT_ID";
    projection[2] = "URL";
    projection[3] = "_ID";
    projection[4] = "STATUS";
    projection[5] = "CONTROL";
    projection[6] = "PACKAGE_NAME";
    projection[7] = "TOTAL_BYTES";
    projection[8] = "SPEED";
    projection[9] = "CURRENT_BYTES";
    projection[10] = "ICON_URL";
    projection[11] = "PATH";
    projection[12] = "PACKAGE_NAME";
    projection[13] = "RESOURCE_TYPE_ID";
    return projection;
  }

  /**
   * Columns for single-item queries from ItemProgressObserver. They include ERROR_MSG and
   * TOTAL_TIME, which updateItems reads, and omit URL and PACKAGE_NAME, which it does not use.
   */
  public static String[] getItemProjection()
  {
    String[] projection = new String[12];
    projection[0] = "NAME";
    projection[1] = "COMPONENT_ID";
    projection[2] = "_ID";
    projection[3] = "ICON_URL";
    projection[4] = "STATUS";
    projection[5] = "CONTROL";
    projection[6] = "ERROR_MSG";
    projection[7] = "TOTAL_TIME";
    projection[8] = "TOTAL_BYTES";
    projection[9] = "CURRENT_BYTES";
    projection[10] = "SPEED";
    projection[11] = "PATH";
    return projection;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
  {
    // Kept for the resolver calls that the loader and the observers make later.
    this.context = inflater.getContext();
    // The list view itself is the fragment's whole layout.
    this.list = new DownloadListView(getActivity());
    this.mgr = InstallManager.getInstance(getActivity().getApplicationContext());
    return this.list;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.list.setOnItemClick(this.itemClickListener);
    // Edit mode follows the activity's multi-delete flag at creation, so a recreated view shows
    // check boxes while the activity is still in that mode.
    this.editMode = ((ManageDownloadActivity)getActivity()).multiDeleteMode;
    if (this.editMode)
      showCheckBoxes();
    // Registered once per view. ListChangeObserver starts the first load from its constructor.
    if (this.observer == null)
    {
      this.observer = new ListChangeObserver(this, XYApp.getInstance().mainHandler);
      // Registered without descendants, so it fires only for changes notified on this exact URI.
      registerObserver(DownloadUris.getAllDownloadsUri(), this.observer);
    }
  }

  @Override
  protected final void onVisibleChanged(boolean visible)
  {
    super.onVisibleChanged(visible);
    // Only the hide transition acts here. LazyFragment also calls this with true on pause while
    // the page is visible, which does nothing in this method.
    if ((!visible) && (this.list != null))
      this.list.detach(this.pageIndex);
  }

  @Override
  public final void onStart()
  {
    super.onStart();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
  }

  @Override
  public final void onPause()
  {
    super.onPause();
  }

  @Override
  public final void onStop()
  {
    super.onStop();
  }

  @Override
  public final void onDestroyView()
  {
    // The list observer is reset to null, so the next onActivityCreated registers a new one.
    if (this.observer != null)
    {
      try
      {
        unregisterObserver(this.observer);
      }
      catch (Exception e)
      {
        // Failures while unregistering are ignored.
      }
      this.observer = null;
    }
    if (this.list != null)
      this.list.removeAllViews();
    // With list null, the loader callback, the item observers and DelayedScrollTask return early
    // if they fire after this point.
    this.list = null;
    // Item observers are unregistered and the map is cleared, so a new view registers fresh ones;
    // itemData is kept.
    for (ContentObserver itemObserver : this.itemObservers.values())
    {
      if (itemObserver != null)
        unregisterObserver(itemObserver);
    }
    this.itemObservers.clear();
    super.onDestroyView();
  }

  @Override
  protected final void onShow()
  {
    XYApp.getInstance().mainHandler.postDelayed(new DelayedScrollTask(this), 100L);
  }

  /** Leaves edit mode: every check box is cleared and hidden. */
  public final void clearSelection()
  {
    this.editMode = false;
    if (this.list != null)
    {
      for (FocusScaleLayout<DownloadProgressItemView> item : this.list.getItems())
      {
        item.getContentView().setCheck(false);
        item.getContentView().setCheckBoxVisibility(View.GONE);
      }
    }
  }

  /**
   * Edit mode turns on only when the list exists. Check states are left as they are; the next load
   * restores them from the activity's selection.
   */
  public final void showCheckBoxes()
  {
    if (this.list != null)
    {
      this.editMode = true;
      for (FocusScaleLayout<DownloadProgressItemView> item : this.list.getItems())
        item.getContentView().setCheckBoxVisibility(View.VISIBLE);
    }
  }
}
