/*
 * Rebuilds a ResourcePaginatedList from a Parcel. It reads a pair count, then each offset and url,
 * then the loaded item count, then an int flag where 1 turns on auto loading. Parcel values must
 * be read in the order they were written.
 */
package com.lordalia.xiaoy.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class PaginatedListCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel src) {
        final int size = src.readInt();
        List<UrlOffsetPair> urlOffsets = new ArrayList<UrlOffsetPair>();
        for (int i = 0; i < size; i++) {
            int offset = src.readInt();
            String url = src.readString();
            urlOffsets.add(new UrlOffsetPair(offset, url));
        }
        int loadedItemsCount = src.readInt();
        boolean autoLoadNextPage = src.readInt() == 1;
        return new ResourcePaginatedList(urlOffsets,
                loadedItemsCount, autoLoadNextPage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResourcePaginatedList[size];
    }
}
