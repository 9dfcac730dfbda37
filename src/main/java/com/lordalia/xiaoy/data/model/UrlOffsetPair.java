/*
 * Immutable pairing of a page url with the list position where that page's first item goes.
 */
package com.lordalia.xiaoy.data.model;

public final class UrlOffsetPair {
	public final int offset;
	public final String url;

	public UrlOffsetPair(int offset, String url) {
		this.offset = offset;
		this.url = url;
	}

	@Override
	public final String toString() {
		return String.format("UrlOffsetPair.toString: %s\t%d", new Object[] {
				this.url, Integer.valueOf(this.offset) });
	}

}
