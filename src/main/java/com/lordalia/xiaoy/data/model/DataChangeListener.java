/*
 * Callback that a data model invokes after new data has been delivered.
 */
package com.lordalia.xiaoy.data.model;

public interface DataChangeListener {
	void onDataChanged();
}
