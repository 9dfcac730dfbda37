package com.lordalia.xiaoy.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.mapping.TypeMapper;
import com.lordalia.xiaoy.json.JsonListParser;
import com.lordalia.xiaoy.res.BaseResource;

import java.util.List;

public class ResourcePaginatedList extends BasePaginatedList<BaseResource>
        implements Parcelable {

    public static final Parcelable.Creator<ResourcePaginatedList> CREATOR = new ResourcePaginatedListCreator();

    int loadedCount;

    private boolean shouldCache = true;

    /**
     * Builds a list that loads from apiUrl. The two vantage flags choose between cache-only and
     * network-only loading.
     */
    public ResourcePaginatedList(String apiUrl, boolean isOnlyVantageCache,
                                 boolean isOnlyvantageNetwork, boolean remoteUse) {
        super(apiUrl, isOnlyVantageCache);
        onlyNetwork = isOnlyvantageNetwork;
        this.remoteUse = remoteUse;
    }

    /**
     * Builds a list from existing url and offset entries, for example when restoring from a
     * parcel.
     */
    public ResourcePaginatedList(List<ListItemRef> items, int posType,
                                 boolean autoLoadNextPage) {
        super(items, posType, autoLoadNextPage);
    }


    @Override
    protected Request createRequest(String reqUrl, boolean showLoadingProgress, boolean errorToast) {
        Request request = XYApp.getInstance().getRequestManager().createListRequest(reqUrl, this, this, onlyNetwork, remoteUse, getRequestTag(), showLoadingProgress, errorToast);
        // Caching follows shouldCache, which starts true and is never changed in this class.
        request.setShouldCache(shouldCache);
        return request;
    }

    @Override
    protected String resolveUrl(String apiUrl, int pageNum) {
        // The page number is ignored, so every page requests the same URL.
        return apiUrl;
    }

    @Override
    public List<BaseResource> parseResponse(String tag, String text) {
        // The tag chooses the item type through TypeMapper. Parsing reports back to this list.
        return JsonListParser.parseList(text, false, TypeMapper.fromTag(tag),
                new ListParseCallback(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected void onReset() {

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("mAutoLoadNextPage:").append(autoLoadNextPage)
                .append(", mMoreAvailable:").append(isMoreAvailable()).append("\t")
                .append("urloffset:").append(urlOffsets.toString()).append(" }");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match what the creator reads. That order is the entry count, then
        // an offset and url for each entry, then posType, then autoLoadNextPage as 1 or 0.
        dest.writeInt(urlOffsets.size());
        for (ListItemRef i : urlOffsets) {
            dest.writeInt(i.offset);
            dest.writeString(i.url);
        }
        dest.writeInt(getPosType());
        dest.writeInt(autoLoadNextPage ? 1 : 0);

    }

}
