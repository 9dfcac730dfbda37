/*
 * Loads a list of resources page by page. getItem serves loaded items, and when it nears the end
 * or hits a placeholder it picks a url-offset pair and calls requestPage, which asks the
 * subclass's createRequest for a request. The response arrives in deliver, which merges the page
 * into items and loadedItems, decides whether more pages exist, records the next url from
 * buildNextUrl and notifies callbacks. Errors arrive in a. The pageindex param is kept in step
 * with the page being fetched.
 */
package com.lordalia.xiaoy.data.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lordalia.xiaoy.data.remote.ServerHost;
import com.lordalia.xiaoy.data.request.BaseRequest;
import com.lordalia.xiaoy.data.request.ListParser;
import com.lordalia.xiaoy.res.BaseResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PaginatedList<T extends BaseResource> extends DataModel
		implements ListParser<T> {

	/**
	 * Items per page. It also converts offsets into page numbers, and a value of zero or less
	 * turns off further loading.
	 */
	private int pageSize = 20;
	protected boolean useCache = true;

	/**
	 * True while the last delivery came from cache, so the next fresh delivery replaces the cached
	 * items instead of adding to them.
	 */
	private boolean reuseLoaded = false;
	protected int pageIndex = 0;
	private int pageOffset;
	private Request pendingRequest;
	private List<T> items = new ArrayList<T>();
	/**
	 * Unlike items, this list skips duplicates and invalid resources. Its size is the count that
	 * getItem serves.
	 */
	private List<T> loadedItems = new ArrayList<T>();
	protected List<UrlOffsetPair> urlOffsets = new ArrayList<UrlOffsetPair>();

	boolean moreAvailable;
	protected final boolean autoLoadNextPage;

	protected PaginatedList(String pageZeroUrl, boolean autoLoadNextPage) {
		super();

		// add pageZeroUrl to offset zero position
		urlOffsets.add(new UrlOffsetPair(0, pageZeroUrl));
		moreAvailable = true;
		this.autoLoadNextPage = autoLoadNextPage;
	}

	/**
	 * Build a model that wraps multiple urls
	 * 
	 * @param urlOffsets
	 *            url-offset pairs, see {@link UrlOffsetPair}
	 */
	protected PaginatedList(List<UrlOffsetPair> urlOffsets, int loadedCount,
			boolean autoLoadNextPage) {
		// Reuses the first constructor for its flags, then replaces the single (0, null) pair it
		// added with the given list.
		this(null, autoLoadNextPage);
		this.urlOffsets = urlOffsets;
		for (int i = 0; i < loadedCount; i++) {
			// Null placeholders let getItem report loadedCount positions and fetch each one when
			// it is asked for.
			items.add(null);
			loadedItems.add(null);
		}
	}

	private void requestPage(UrlOffsetPair urlOffset) {
		// A second call for the url already pending is ignored, so repeated getItem calls on the
		// same page send only one request.
		if (pendingRequest != null) {
			if (pendingRequest.i.equals(ServerHost.rewrite(urlOffset.url))) {
				return;
			} else {
				// cancel the request that is still pending
				pendingRequest.b = true;
			}
		}
		// deliver later uses this offset to place the page's items.
		pageOffset = urlOffset.offset;
		pendingRequest = createRequest(urlOffset.url);
	}

	protected abstract String buildNextUrl(String nextUrl);

	private void addToLoaded(BaseResource resource) {
		// Skips nulls, items already loaded (compared by equals) and resources whose isValid is
		// -1.
		if ((resource != null) && (!loadedItems.contains(resource))
				&& (resource.isValid != -1)) {
			((List) loadedItems).add(resource);
		}
	}

	@Override
	public final void a(VolleyError error) {
		// Clearing pendingRequest lets the next getItem start a new request instead of matching
		// the failed one.
		reuseLoaded = false;
		pendingRequest = null;
		super.a(error);
	}

	private void putPageIndexParam(int pageIndex) {
		putParam("pageindex", String.valueOf(pageIndex));
	}

	@Override
	public final void deliver(List<T> newItems) {
		error = null;
		if (pendingRequest != null) {
			boolean fromCache = ((BaseRequest) pendingRequest).fromCache;

			// After a cached delivery, the first network delivery drops the cached items so the
			// fresh ones replace them.
			if (reuseLoaded && !fromCache) {
				items.clear();
				loadedItems.clear();
			}

			// While results come from cache, pendingRequest is kept below, so a later network
			// delivery still reaches the branch above.
			reuseLoaded = fromCache;
		}
		int newItemSize = newItems.size();

		// A page at or past the end is appended. A page starting inside the current items
		// overwrites the positions it covers and appends the rest.
		if (pageOffset >= items.size()) {
			for (T item : newItems) {
				items.add(item);
				addToLoaded(item);
			}
		} else {
			// Example: with 40 items, pageOffset 20 and 25 new items, positions 20 to 39 are
			// overwritten and 5 items are appended.
			for (int i = 0; i < newItemSize; i++) {
				T item = newItems.get(i);
				if (pageOffset + i < items.size()) {
					items.set(pageOffset + i, item);
				} else {
					items.add(item);
				}
				if (pageOffset + i < loadedItems.size()) {
					loadedItems.set(pageOffset + i, item);
				} else {
					addToLoaded(item);
				}
			}
		}

		final UrlOffsetPair urlOffset = urlOffsets.get(urlOffsets.size() - 1);
		String maxTime = params.get("maxtime");
		String index = params.get("pageindex");
		// More pages exist only with a positive page size and auto loading, plus either a full
		// page (20 or more items) or an empty first page of a maxtime query.
		moreAvailable = (pageSize > 0)
				&& (autoLoadNextPage)
				&& ((newItemSize >= pageSize) || (!TextUtils.isEmpty(maxTime)
						&& (newItemSize == 0) && "1".equals(index)));

		if (moreAvailable) {
			// The next url is derived from the newest pair's url, and its offset is the current
			// item count.
			String nextUrl = buildNextUrl(urlOffset.url);

			int nextOffset = items.size();
			if (!TextUtils.isEmpty(nextUrl)) {
				urlOffsets.add(new UrlOffsetPair(nextOffset, nextUrl));
			}
			// Example: 40 items with a page size of 20 sets pageindex to 3.
			putPageIndexParam(items.size() / pageSize + 1);
		}

		if (!reuseLoaded) {
			// Clearing it lets getItem start the next page request.
			pendingRequest = null;
		}

		notifyCallbacks();
	}

	public final Object getItem(int position) {
		if (position < 0) {
			throw new IllegalArgumentException(String.format(
					"Can't return an item " + "with a negative index: %d",
					new Object[] { Integer.valueOf(position) }));
		}
		Object iPair = null;
		// Positions at or past the loaded count return null and start no request.
		if (position < getLoadedCount()) {
			T result = null;
			result = loadedItems.get(position);

			boolean isError = error != null;
			int loadingTriggerOffset = 0;

			// prefetch the next page when close to the end of the loaded items
			if ((autoLoadNextPage) && (moreAvailable)
					&& (getLoadedCount() - position < 3)) {
				if (!isError) {
					loadingTriggerOffset = getLoadedCount();
				}
			}

			// a placeholder item has to be loaded itself
			if ((result == null) && (!isError)) {
				loadingTriggerOffset = position;
			}

			// Zero means no load, so position 0 never triggers a request by itself.
			if (loadingTriggerOffset > 0) {
				Iterator<UrlOffsetPair> iterator = urlOffsets.iterator();
				UrlOffsetPair urlOffset = null;
				// Takes the first pair whose offset exceeds the trigger, or the last pair when
				// none does. With pairs at 0, 20 and 40, a trigger of 25 picks 40 and a trigger of
				// 40 also picks 40.
				while (iterator.hasNext()) {
					urlOffset = iterator.next();
					if (urlOffset.offset > loadingTriggerOffset) {
						break;
					}
				}
				if (urlOffset == null) {
					urlOffset = urlOffsets.get(urlOffsets.size() - 1);
				}

				// Example: offset 40 with a page size of 20 sends pageindex 3.
				int pageIndex = urlOffset.offset / pageSize + 1;
				putPageIndexParam(pageIndex);

				requestPage(urlOffset);
			}
			iPair = result;
		}

		return iPair;
	}

	public final int getLoadedCount() {
		return loadedItems.size();
	}

	protected abstract Request createRequest(String reqUrl);

	/**
	 * Reload data from the first page.
	 */
	public final synchronized void reload() {
		// Does nothing once no more pages are expected. Otherwise it keeps only the first pair and
		// requests it again. With page offset 0, deliver then overwrites the current items in
		// place.
		if (this.moreAvailable && (urlOffsets.size() > 0)) {
			error = null;
			UrlOffsetPair urlOffsetPair = urlOffsets.get(0);
			urlOffsets.clear();
			urlOffsets.add(urlOffsetPair);
			requestPage(urlOffsetPair);
		}
	}
}
