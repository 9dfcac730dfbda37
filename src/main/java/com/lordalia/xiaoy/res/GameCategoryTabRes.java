package com.lordalia.xiaoy.res;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lordalia.xiaoy.json.DataType;

public class GameCategoryTabRes extends BaseResource {

    public String tabName;
    public int resourceTypeCode;
    public int tabOrder;
    public String iconUrl;
    public String tabDescription;
    public String targetUrl;

    public GameCategoryTabRes() {
    }

    public static final Parcelable.Creator<GameCategoryTabRes> CREATOR = new GameCategoryTabCreator();

    /**
     * Fields are read in exactly the order writeToParcel writes them. dataType is not stored in
     * the parcel and is fixed here instead.
     */
    public GameCategoryTabRes(Parcel source) {
        super();
        dataType = DataType.GameCategoryListItem;
        id = source.readString();
        tabName = source.readString();
        resourceTypeCode = source.readInt();
        tabOrder = source.readInt();
        iconUrl = source.readString();
        tabDescription = source.readString();
        targetUrl = source.readString();
    }

    public ResourceType getResourceType() {
        // Only 0 and 1 are mapped, to ARCADEGAME and FCGAME. Every other code returns null. These
        // are not ResourceType's own codes, which are 2 and 3.
        if (resourceTypeCode == 0) {
            return ResourceType.ARCADEGAME;
        } else if (resourceTypeCode == 1) {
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

    /**
     * Changing this order requires the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tabName);
        dest.writeInt(resourceTypeCode);
        dest.writeInt(tabOrder);
        dest.writeString(iconUrl);
        dest.writeString(tabDescription);
        dest.writeString(targetUrl);
    }

    @Override
    public String toString() {
        return id + " " + tabName;
    }

}
