package com.lordalia.xiaoy.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.remote.ServerHost;
import com.lordalia.xiaoy.data.request.ApiRegistry;
import com.lordalia.xiaoy.data.request.ParcelableRequest;
import com.lordalia.xiaoy.json.JsonResourceParser;
import com.lordalia.xiaoy.res.BaseResource;

import java.util.List;

public class ResourcePaginatedList extends PaginatedList<BaseResource>
        implements Parcelable {

    public static final Parcelable.Creator<ResourcePaginatedList> CREATOR = new PaginatedListCreator();

    int loadedCount;

    private boolean shouldCache = true;

    /**
     * Builds a list that loads from apiUrl and asks for the next page after a full one.
     */
    public ResourcePaginatedList(String apiUrl) {
        super(apiUrl, true);
    }

    /**
     * Builds a list from existing url and offset entries, for example when restoring from a
     * parcel.
     */
    public ResourcePaginatedList(List<UrlOffsetPair> items, int posType,
                                 boolean autoLoadNextPage) {
        super(items, posType, autoLoadNextPage);
    }


    @Override
    protected Request createRequest(String reqUrl) {
        ApiRegistry dataService = XYApp.getInstance().getDataService();
        Request request = new ParcelableRequest<BaseResource>(ServerHost.rewrite(reqUrl), dataService.headers, this, this);
        // Caching follows shouldCache, which starts true and is never changed in this class.
        request.setShouldCache(shouldCache);
        dataService.queue.a(request);
        return request;
    }

    @Override
    protected String buildNextUrl(String apiUrl) {
        // The page number is ignored, so every page requests the same URL.
        return apiUrl;
    }

    @Override
    public List<BaseResource> parse(String tag, String text) {
        // The tag (the request's url) chooses the item type. Parsing reports back to this list.
        return JsonResourceParser.parseResourceList(text, ApiRegistry.getDataType(tag),
                new PageIndexSetter(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("mAutoLoadNextPage:").append(autoLoadNextPage)
                .append(", mMoreAvailable:").append(moreAvailable).append("\t")
                .append("urloffset:").append(urlOffsets.toString()).append(" }");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match what the creator reads. That order is the entry count, then
        // an offset and url for each entry, then the loaded count, then autoLoadNextPage as 1 or 0.
        dest.writeInt(urlOffsets.size());
        for (UrlOffsetPair i : urlOffsets) {
            dest.writeInt(i.offset);
            dest.writeString(i.url);
        }
        dest.writeInt(getLoadedCount());
        dest.writeInt(autoLoadNextPage ? 1 : 0);

    }

}
