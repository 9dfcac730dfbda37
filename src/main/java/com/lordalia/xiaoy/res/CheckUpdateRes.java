/*
 * Resource with no fields of its own; equals accepts any CheckUpdateRes.
 */
package com.lordalia.xiaoy.res;

public class CheckUpdateRes extends BaseResource {
	public CheckUpdateRes() {
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CheckUpdateRes;
	}

}
