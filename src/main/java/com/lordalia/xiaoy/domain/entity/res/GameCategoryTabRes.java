/*
 * Describes one game category tab and moves it through an Android Parcel: writeToParcel writes the
 * fields, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 * Equality depends on resId alone.
 */
package com.lordalia.xiaoy.domain.entity.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordalia.xiaoy.domain.entity.BaseResource;
import com.lordalia.xiaoy.json.DataType;

public class GameCategoryTabRes extends BaseResource {

	public String labelName;//标签名
	public int action;
	public int specialFlag;
	public String labelCoverUrl;
	public String labelOrder;
	public String labelBgUrl;

	public GameCategoryTabRes() {
	}

	/**
	 * Reads must keep the exact order and types of writeToParcel, or values shift into the wrong
	 * fields; it also sets dataType, which the no-argument constructor leaves untouched.
	 */
	public GameCategoryTabRes(Parcel in) {
		this.dataType = DataType.GameCategoryListItem;
		resId = in.readString();
		labelName = in.readString();
		action = in.readInt();
		specialFlag = in.readInt();
		labelCoverUrl = in.readString();
		labelOrder = in.readString();
		labelBgUrl = in.readString();
	}

	public static final Parcelable.Creator<GameCategoryTabRes> CREATOR = new Parcelable.Creator<GameCategoryTabRes>() {
		@Override
		public GameCategoryTabRes createFromParcel(Parcel in) {
			return new GameCategoryTabRes(in);
		}

		@Override
		public GameCategoryTabRes[] newArray(int size) {
			return new GameCategoryTabRes[size];
		}
	};

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GameCategoryTabRes) {
			GameCategoryTabRes res = (GameCategoryTabRes) obj;
			return resId == null ? res.resId == null : resId.equals(res.resId);
		}
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resId);
		dest.writeString(labelName);
		dest.writeInt(action);
		dest.writeInt(specialFlag);
		dest.writeString(labelCoverUrl);
		dest.writeString(labelOrder);
		dest.writeString(labelBgUrl);
	}

	@Override
	public String toString() {
		// Returns resId and labelName joined by a space, for example "12 Racing"; a null part
		// prints as the text null.
		return resId + " " + labelName;
	}
}
