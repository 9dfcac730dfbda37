/*
 * Connects a ListDataHolder, or a plain list, to a list or grid by building a BaseAdapterView for
 * each row through the view class's Context constructor and binding that row's item. In ListView
 * mode with a holder, one extra footer row shows the loading, error or finished state. Holder
 * callbacks arrive through onDataChange and onError, which post to a Handler; the handler picks
 * the footer state from the size of the last page and then notifies the view. Subclasses can hook
 * onDataSetChanged, which runs after each such refresh.
 */
package com.library.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.a.a.b;
import com.a.a.c;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 线头连接器 无需担心两边格式相同与否
 */
public class SmartAdapter<T> extends BaseAdapter implements ListDataHolder.OnDataChangeListener {

	protected List<T> datas;
	protected Context mContext;
	protected DutyArbiter mArbiter;
	protected LayoutInflater mInflater;
	protected Constructor<?> mConstructor;
	protected ListDataHolder<T> mHolder;

	public final int DEFAULT = 0;
	public final int LOADING = 1;
	public final int ERROR = 2;
	public final int NOMORE = 3;
	int state = LOADING;// 模式
	private ViewType mViewType = ViewType.ListView;
	/**
	 * Bound to the Looper of the constructing thread, so holder callbacks from any thread notify
	 * the view on that thread.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {

			// A failed request shows the error footer; a full last page shows the loading footer; a
			// shorter one shows the finished footer.
			if (msg.what == ERROR) {
				state = ERROR;
			} else if (mHolder.getLastResult().size() == mHolder.getPageSize()) {
				state = LOADING;
			} else if (mHolder.getLastResult().size() < mHolder.getPageSize()) {
				// A last page longer than pageSize leaves state unchanged.
				state = NOMORE;
			}
			notifyDataSetChanged();
			onDataSetChanged();
		};
	};

	/**
	 * The arbiter's view class must declare a constructor taking only a Context; if it does not,
	 * the exception is printed and mConstructor stays null.
	 */
	public SmartAdapter(ListDataHolder<T> holder, Context context) {
		this.mContext = context;
		this.mHolder = holder;
		this.mArbiter = holder.getmArbiter();
		holder.addDataChangeListener(this);
		mInflater = LayoutInflater.from(mContext);
		try {
			mConstructor = mArbiter.getViewClazz().getDeclaredConstructor(
					Context.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public SmartAdapter(ListDataHolder<T> holder, Context context,
			ViewType viewType) {
		this(holder, context);
		mViewType = viewType;
	}

	/**
	 * List-only mode has no holder, footer or paging, and mInflater is not set here, so footer
	 * views are never built.
	 */
	public SmartAdapter(List<T> datas, Context context, Class<?> viewClass) {
		this.mContext = context;
		this.datas = datas;
		try {
			mConstructor = viewClass.getDeclaredConstructor(Context.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel; e.g. 25dp at density 1.5 gives 37.5 + 0.5 =
		// 38px.
		return (int) (dpValue * scale + 0.5f);
	}

	private View getErrorFooterView(View convertView) {
		if (convertView != null) {
			// The recycled view is not reused; a new footer is inflated on every call.
			convertView.destroyDrawingCache();
		}
		convertView = mInflater.inflate(c.layout_item_loading_error, null);

		return convertView;
	}

	private View getFinishView(View convertView) {
		if (convertView != null) {
			convertView.destroyDrawingCache();
		}
		convertView = mInflater.inflate(c.layout_item_loading_finish, null);

		return convertView;
	}

	private View getLoadingFooterView(View convertView) {
		if (convertView != null) {
			convertView.destroyDrawingCache();
		}

		convertView = mInflater.inflate(c.layout_item_loading, null);
		ProgressBar bar = (ProgressBar) convertView
				.findViewById(b.progressbar);
		ViewGroup.LayoutParams lp = bar.getLayoutParams();
		// The spinner is forced to 25dp square, whatever size the layout gives it.
		lp.width = dip2px(mContext, 25);
		lp.height = dip2px(mContext, 25);
		bar.setLayoutParams(lp);

		return convertView;
	}

	protected void bindData(int position, BaseAdapterView<T> baseAdapterView) {
		// In holder mode, obtainItem may also start loading the next page.
		baseAdapterView.bind(mHolder == null ? datas.get(position) : mHolder
				.obtainItem(position));
	}

	@Override
	public int getCount() {

		if (mHolder == null)
			return datas.size();

		// An empty holder shows no rows, not even the footer, so the first load has to be started
		// through the holder.
		if (mHolder.getDatasCount() > 0) {
			if (mViewType == ViewType.ListView) {
				// ListView adds the footer row; e.g. 20 items give 21 rows, with the footer at
				// position 20.
				return mHolder.getDatasCount() + 1;
			} else if (mViewType == ViewType.GridView) {
				return mHolder.getDatasCount();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (mViewType == ViewType.ListView) {
			if (mHolder != null && position == getCount() - 1) {

				// The case values 1, 2 and 3 match LOADING, ERROR and NOMORE.
				switch (state) {
				case 1:
					return getLoadingFooterView(convertView);

				case 2:
					return getErrorFooterView(convertView);

				case 3:
					return getFinishView(convertView);

				}
			}
		}

		BaseAdapterView<T> baseAdapterView = null;

		// Reuse works only if the row view stored itself as the tag of its convertView; a recycled
		// footer fails this test, so a new row view is built.
		if (convertView != null
				&& convertView.getTag() instanceof BaseAdapterView) {
			baseAdapterView = (BaseAdapterView<T>) convertView.getTag();
		} else {
			try {
				baseAdapterView = (BaseAdapterView<T>) mConstructor
						.newInstance(mContext);
				// The row returned is whatever the subclass assigned to convertView in its
				// constructor.
				convertView = baseAdapterView.getConvertView();
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}

		}
		bindData(position, baseAdapterView);
		return convertView;
	}

	@Override
	public void onDataChange() {
		// Message 0 is not ERROR, so the handler derives LOADING or NOMORE from the last page.
		mhandler.sendEmptyMessage(0);
	}

	protected void onDataSetChanged() {

	}

	@Override
	public void onError(Exception e) {
		mhandler.sendEmptyMessage(ERROR);
	}

	/**
	 * 两种类型  ListView , GridView
	 *
	 */
	public enum ViewType {
		ListView, GridView;

	}
}
