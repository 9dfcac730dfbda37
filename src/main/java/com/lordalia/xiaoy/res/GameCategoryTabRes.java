/*
 * Holds one game category tab and carries it between Android components in a Parcel. The Parcel
 * constructor must read the same seven fields in the same order that writeToParcel writes them:
 * id, title, sortOrder, itemCount, iconUrl, colorValue, then remark. Adding a field means changing
 * both places. sortOrder also picks the tab's resource type.
 */
package com.lordalia.xiaoy.res;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lordalia.xiaoy.json.DataType;

public class GameCategoryTabRes extends BaseResource {

    public String title;
    public int sortOrder;
    public int itemCount;
    public String iconUrl;
    public String colorValue;
    public String remark;

    public GameCategoryTabRes() {
    }

    public static final Parcelable.Creator<GameCategoryTabRes> CREATOR = new GameCategoryTabCreator();

    public GameCategoryTabRes(Parcel source) {
        super();
        // Objects rebuilt from a Parcel are tagged GameCategoryListItem; the no-argument
        // constructor leaves dataType as BaseResource sets it.
        dataType = DataType.GameCategoryListItem;
        id = source.readString();
        title = source.readString();
        sortOrder = source.readInt();
        itemCount = source.readInt();
        iconUrl = source.readString();
        colorValue = source.readString();
        remark = source.readString();
    }

    public ResourceType getResourceType() {
        // sortOrder 0 maps to ARCADEGAME and 1 to FCGAME. Any other value, such as 2, returns
        // null, so callers must check the result.
        if (sortOrder == 0) {
            return ResourceType.ARCADEGAME;
        } else if (sortOrder == 1) {
            return ResourceType.FCGAME;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return ((o instanceof GameCategoryTabRes) && TextUtils.equals(((GameCategoryTabRes) o).id, this.id));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(sortOrder);
        dest.writeInt(itemCount);
        dest.writeString(iconUrl);
        dest.writeString(colorValue);
        dest.writeString(remark);
    }

    @Override
    public String toString() {
        return id + " " + title;
    }

}
