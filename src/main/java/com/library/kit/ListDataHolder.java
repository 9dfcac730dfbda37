/*
 * Keeps the accumulated list for paged loading: a RequestStack runs each request and calls back
 * here, each page is appended to datas and copied into lastResult, and registered listeners hear
 * of changes or errors. A non-null lock, the tag returned by performRequest, marks a request in
 * flight, and both callbacks clear it. obtainItem asks for the next page when reading near the
 * end, but only if the last page came back full.
 */
package com.library.kit;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理类 提供了数据初始化请求、加载更多请求、以及数据的读取
 */
public class ListDataHolder<T> implements ResponseListener<T> {

	private DutyArbiter mArbiter;
	private Class<T> clazz;
	private List<T> datas = new ArrayList<T>();
	private List<T> lastResult = new ArrayList<T>();
	private RequestStack<T> request;
	/**
	 * Tag of the pending request; null means nothing is in flight.
	 */
	private String lock = null;// 锁

	protected List<OnDataChangeListener> dataChangeListeners;
	private Exception mError;

	public ListDataHolder(DutyArbiter mArbiter, Class<T> clazz,
			RequestStack<T> request) {
		this.mArbiter = mArbiter;
		this.clazz = clazz;
		if (request == null)
			throw new RuntimeException("request can't not be null");
		this.request = request;
		// Routes the request's success, error and parse callbacks back to this holder before any
		// request can run.
		this.request.setResponseListener(this);
	}

	private void askforNextPageRequest(int index) {

		if (request.getPageSize() == 0)
			throw new RuntimeException("pageSize can not be 0!");

		// Skips while a request is pending, so repeated reads near the end do not start duplicate
		// loads.
		if (lock != null) {
			return;
		}

		// 当去到的页码是pageSize的倍数时，并且是最后一页时，进行下页请求
		if (index % request.getPageSize() == 0
				&& lastResult.size() - request.getPageSize() >= 0) {
			// Fires only when index is a multiple of pageSize and the last page was full; e.g.
			// with pageSize 10, 20 items and a last page of 10, index 20 requests, while a last
			// page of 7 means no more pages.
			takeRequest();
		}

	}

	public void addDataChangeListener(OnDataChangeListener listener) {
		if (dataChangeListeners == null)
			dataChangeListeners = new ArrayList<OnDataChangeListener>();
		dataChangeListeners.add(listener);
	}

	public List<OnDataChangeListener> getDataChangeListeners() {
		return dataChangeListeners;
	}

	public List<T> getDatas() {
		return datas;
	}

	public int getDatasCount() {
		return datas != null ? datas.size() : 0;
	}

	public Exception getError() {
		return mError;
	}

	public List<T> getLastResult() {
		return lastResult;
	}

	public int getPageSize() {
		return request.getPageSize();
	}

	public DutyArbiter getmArbiter() {
		return mArbiter;
	}

	/**
	 * 获取对象 <b> 注意该方法一定要同getDatasCount()方法对应</b>
	 * 
	 * @param index
	 * @return
	 */
	public final T obtainItem(int index) {
		if (index < 0)
			throw new IllegalArgumentException("index不能小于0");
		if (index >= getDatasCount()) {
			return null;
		} else {
			T object = datas.get(index);
			int pageCheck = 0;
			// Within the last two items (count 20, index 18 or 19) the full count is checked,
			// which is a page multiple when every page so far was full.
			if (getDatasCount() - index < 3) {
				pageCheck = getDatasCount();
			}

			// A null slot checks its own index instead; a null at index 0 gives 0 and starts no
			// request.
			if (object == null)
				pageCheck = index;
			if (pageCheck > 0) {
				askforNextPageRequest(pageCheck);
			}
			return object;
		}
	}

	@Override
	public void handleReuqestError(Exception error) {
		// Releasing the lock lets refresh or further reads retry.
		lock = null;
		this.mError = error;
		if (dataChangeListeners != null)
			for (OnDataChangeListener listener : dataChangeListeners) {
				listener.onError(error);
			}
	}

	@Override
	public void handleRequestSuccess(List<T> result) {
		// Pages are appended, never replaced; lastResult holds only this page for the full-page
		// test.
		this.datas.addAll(result);
		this.lastResult.clear();
		lastResult.addAll(result);
		lock = null;

		if (getDataChangeListeners() != null)
			for (OnDataChangeListener l : getDataChangeListeners()) {
				l.onDataChange();
			}
	}

	@Override
	public List<T> parseJsonTextToList(DutyArbiter arbiter, String tag,
			String result) {

		if (clazz == null)
			return null;
		List<T> dataList = null;
		try {
			// A new parser is built for each response; if it cannot be created or does not
			// implement JSONParserInterf, the exception is printed and null is returned.
			Object parser = arbiter.getParserClazz().newInstance();
			if (parser instanceof JSONParserInterf) {
				dataList = ((JSONParserInterf<T>) parser).parserList(result,
						clazz);
			} else {
				throw new IllegalAccessException(
						"arbiter's class must be instanceof BaseJSONParser");
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	public void refresh() {

		if (lock == null) {
			datas.clear();
			lastResult.clear();
			if (dataChangeListeners != null)
				for (OnDataChangeListener l : dataChangeListeners) {
					// Only listeners that are BaseAdapters redraw the cleared list now; all
					// listeners hear again when the first page arrives.
					if (l instanceof BaseAdapter) {
						l.onDataChange();
					}
				}
			// performRequest gets the now-empty list, and its returned tag becomes the lock.
			lock = request.performRequest(datas);
		}
	}

	/**
	 * 删除数据变更监听
	 * 
	 * @param listener
	 */
	public void removeDataChangeListener(OnDataChangeListener listener) {
		dataChangeListeners.remove(listener);
	}

	public void takeRequest() {
		// This call neither checks the lock nor clears data; askforNextPageRequest checks the lock
		// before calling it.
		lock = request.performRequest(datas);
	}

	public interface OnDataChangeListener {
		/**
		 * 在发送加载请求的第一页的时候清楚原来的数据并且刷新数据 获取到新数据之后刷新界面
		 */
		public void onDataChange();
		public void onError(Exception e);
	}

}
