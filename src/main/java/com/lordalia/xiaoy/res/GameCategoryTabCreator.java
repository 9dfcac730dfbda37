/*
 * Parcelable creator that rebuilds GameCategoryTabRes objects from a Parcel and allocates
 * GameCategoryTabRes arrays of the requested size.
 */
package com.lordalia.xiaoy.res;

import android.os.Parcel;
import android.os.Parcelable;

final class GameCategoryTabCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new GameCategoryTabRes(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new GameCategoryTabRes[size];
	}
}
