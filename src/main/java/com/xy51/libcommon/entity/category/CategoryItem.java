/*
 * Holds one game category label (ids, names, cover and background image URLs, display order, game
 * count, an action code, a flag and a list of games) so it can cross Android component boundaries
 * as a Parcelable or be stored through Java serialization. Instances are built with the no-arg
 * constructor and setters, or rebuilt from a Parcel by CREATOR through the protected constructor.
 * The parcel carries nine scalar fields in one fixed order that writeToParcel and the Parcel
 * constructor share, so a parceled copy comes back with gameList null.
 */
package com.xy51.libcommon.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CategoryItem implements Parcelable, Serializable {

    private String labelId;
    private String labelName;
    private String labelCoverUrl;
    private String labelCoverUrl2;
    private String labelBgUrl;
    private int labelOrder;// 顺序
    private long gameNum; //分类下游戏数量
    private int action;//跳转
    private int specialFlag;//分类标志

    private List<GameList> gameList;//分类下游戏列表


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public long getGameNum() {
        return gameNum;
    }

    public void setGameNum(long gameNum) {
        this.gameNum = gameNum;
    }

    public String getLabelCoverUrl2() {
        return labelCoverUrl2;
    }

    public void setLabelCoverUrl2(String labelCoverUrl2) {
        this.labelCoverUrl2 = labelCoverUrl2;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelCoverUrl(String labelCoverUrl) {
        this.labelCoverUrl = labelCoverUrl;
    }

    public void setLabelBgUrl(String labelBgUrl) {
        this.labelBgUrl = labelBgUrl;
    }

    public void setLabelOrder(int labelOrder) {
        this.labelOrder = labelOrder;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setSpecialFlag(int specialFlag) {
        this.specialFlag = specialFlag;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelCoverUrl() {
        return labelCoverUrl;
    }

    public String getLabelBgUrl() {
        return labelBgUrl;
    }

    public int getLabelOrder() {
        return labelOrder;
    }

    public int getAction() {
        return action;
    }

    public int getSpecialFlag() {
        return specialFlag;
    }

    public List<GameList> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameList> gameList) {
        this.gameList = gameList;
    }


    /**
     * The framework calls createFromParcel to rebuild an item; newArray only allocates, leaving
     * every slot null.
     */
    public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel source) {
            return new CategoryItem(source);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };

    public CategoryItem() {
    }

    // gameList is not part of the parcel
    protected CategoryItem(Parcel in) {
        this.labelId = in.readString();
        this.labelName = in.readString();
        this.labelCoverUrl = in.readString();
        this.labelBgUrl = in.readString();
        this.labelOrder = in.readInt();
        this.action = in.readInt();
        this.specialFlag = in.readInt();
        this.gameNum = in.readLong();
        // Read last to match writeToParcel, which writes labelCoverUrl2 after gameNum rather than
        // next to labelCoverUrl; reading it at any other point would hand values to the wrong
        // fields.
        this.labelCoverUrl2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.labelId);
        dest.writeString(this.labelName);
        dest.writeString(this.labelCoverUrl);
        dest.writeString(this.labelBgUrl);
        dest.writeInt(this.labelOrder);
        dest.writeInt(this.action);
        dest.writeInt(this.specialFlag);
        dest.writeLong(this.gameNum);
        dest.writeString(this.labelCoverUrl2);
    }
}
