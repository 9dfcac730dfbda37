/*
 * Parcelable creator callbacks that rebuild ViewPager.SavedState from a parcel with the given
 * class loader, and create typed SavedState arrays of the requested size.
 */
package com.lordalia.xiaoy.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Creates ViewPager saved states from parcels.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ViewPager.SavedState(parcel, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
