/*
 * Lists storage paths, one row per path. Each row shows the path, its free and total space read
 * through StatFs, and a checked or normal icon depending on whether the path equals the default
 * location stored in preferences under "default_location". That default is read once in the
 * constructor, so a later change to the preference shows only in a newly built adapter. Each row
 * carries its path as its tag.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class StorageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Drawable checkedIcon;
    private Drawable normalIcon;
    private List<String> paths;
    private String defaultPath;

    public StorageAdapter(Context context, List<String> paths) {
        inflater = LayoutInflater.from(context);
        this.paths = paths;
        defaultPath = PreferenceHelper.getInstance(context).getString("default_location", null);
        normalIcon = context.getResources().getDrawable(R.mipmap.ic_storage_state_normal);
        checkedIcon = context.getResources().getDrawable(R.mipmap.ic_storage_state_checked);
        // setCompoundDrawables draws a drawable within its own bounds, so each icon's bounds are
        // set here to its minimum size; without bounds, the icons would have no area to draw in.
        normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Neither items nor ids are exposed here; the path of each row is available from its view
        // tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so StatFs is queried again each time a row is
        // shown.
        View itemView = inflater.inflate(R.layout.view_storage_item, null);
        TextView pathText = (TextView) itemView.findViewById(R.id.tv_storage);
        TextView sizeText = (TextView) itemView.findViewById(R.id.tv_storage_space);
        TextView stateText = (TextView) itemView.findViewById(R.id.tv_storage_state);
        pathText.setText("本机存储" + position);
        String path = paths.get(position);
        pathText.setText(path);

        File file = new File(path);
        StatFs sf = new StatFs(file.getPath());
        long blockSize = sf.getBlockSize();
        // Since blockSize is a long, both products are computed as long: 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes, which is beyond the int range.
        long availableSize = sf.getAvailableBlocks() * blockSize;
        long totalSize = sf.getBlockCount() * blockSize;

        String availableStorage = ImageUtils.formatSize(availableSize);
        String totalStorage = ImageUtils.formatSize(totalSize);

        sizeText.setText("(剩余" + availableStorage + ")" + "共" + totalStorage);
        stateText.setCompoundDrawablePadding(AutoSizeUtils.dp2px(itemView.getContext(), 5));
        // A missing or empty default leaves every row with the normal icon.
        if (!TextUtils.isEmpty(defaultPath) && path.equals(defaultPath)) {
            stateText.setCompoundDrawables(checkedIcon, null, null, null);
        } else {
            stateText.setCompoundDrawables(normalIcon, null, null, null);
        }
        itemView.setTag(path);
        return itemView;
    }
}
