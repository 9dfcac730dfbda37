/*
 * Carries one recommended image's group id, type, image address, image id and video id, and
 * implements Parcelable so it can travel in Intents and Bundles. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Android rebuilds instances from a Parcel
 * through CREATOR.
 */
package com.xy51.libcommon.entity.video;

import android.os.Parcel;
import android.os.Parcelable;

public class LeftRecommedImage implements Parcelable {
    private String recommendGroupId;
    private int type;
    private String imgurl;
    private String imgid;
    private String vidoeId;

    public LeftRecommedImage() {
    }

    /**
     * Reads String, int, String, String, String, matching the order writeToParcel writes.
     * Reordering or adding a field in only one of the two places corrupts every value read after
     * that point.
     */
    protected LeftRecommedImage(Parcel in) {
        recommendGroupId = in.readString();
        type = in.readInt();
        imgurl = in.readString();
        imgid = in.readString();
        vidoeId = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static field; newArray returns an array
     * of the given size filled with nulls.
     */
    public static final Creator<LeftRecommedImage> CREATOR = new Creator<LeftRecommedImage>() {
        @Override
        public LeftRecommedImage createFromParcel(Parcel in) {
            return new LeftRecommedImage(in);
        }

        @Override
        public LeftRecommedImage[] newArray(int size) {
            return new LeftRecommedImage[size];
        }
    };

    public String getRecommendGroupId() {
        return recommendGroupId;
    }

    public void setRecommendGroupId(String recommendGroupId) {
        this.recommendGroupId = recommendGroupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getVidoeId() {
        return vidoeId;
    }

    public void setVidoeId(String vidoeId) {
        this.vidoeId = vidoeId;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the written contents include no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(recommendGroupId);
        parcel.writeInt(type);
        parcel.writeString(imgurl);
        parcel.writeString(imgid);
        parcel.writeString(vidoeId);
    }
}
