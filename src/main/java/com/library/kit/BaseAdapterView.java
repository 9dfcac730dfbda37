/*
 * Base class for row views that SmartAdapter creates through a constructor taking only a Context;
 * SmartAdapter returns getConvertView() right after construction and then calls bind with the
 * row's item.
 */
package com.library.kit;

import android.content.Context;
import android.view.View;

/**
 * View基类，封装了View对象的创建,和View视图的单项数据绑定
 */
public abstract class BaseAdapterView<T> {

	protected View convertView;
	private Context context;

	public BaseAdapterView(Context context) {
		this.context = context;
	}

	/**
	 * 绑定数据
	 * @param t
	 */
	public abstract void bind(T t,Object...objects );

	public Context getContext() {
		return context;
	}

	public View getConvertView() {
		return convertView;
	}

	public void setConvertView(View convertView) {
		this.convertView = convertView;
	}
}
