/*
 * Parses a serialized nine-patch chunk byte array into a padding rectangle plus x-division,
 * y-division and color arrays. It reads the fields in native byte order, in a fixed sequence: a
 * flag byte, three count bytes, skipped ints, the padding, then each array in turn.
 */
package com.lordalia.xiaoy.utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NinePatchChunk {
	public final Rect padding = new Rect();
	private int[] xDivs;
	private int[] yDivs;
	private int[] colors;

	public static NinePatchChunk deserialize(byte[] data) {
		NinePatchChunk chunk;
		ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
		// A zero first byte yields null. Otherwise the next three bytes are signed counts, so a
		// byte above 127 becomes negative and the array allocation throws.
		if (buffer.get() == 0) {
			chunk = null;
		} else {
			chunk = new NinePatchChunk();
			chunk.xDivs = new int[buffer.get()];
			chunk.yDivs = new int[buffer.get()];
			chunk.colors = new int[buffer.get()];
			validateDivCount(chunk.xDivs.length);
			validateDivCount(chunk.yDivs.length);
			// Two ints are skipped here and one more after the padding, so the division arrays
			// start right after them.
			buffer.getInt();
			buffer.getInt();
			chunk.padding.left = buffer.getInt();
			chunk.padding.right = buffer.getInt();
			chunk.padding.top = buffer.getInt();
			chunk.padding.bottom = buffer.getInt();
			buffer.getInt();
			readInts(chunk.xDivs, buffer);
			readInts(chunk.yDivs, buffer);
			readInts(chunk.colors, buffer);
		}
		return chunk;
	}

	/**
	 * Only xDivs and yDivs are checked, and each count must be non-zero and even: 4 passes, while
	 * 0 or 3 throws.
	 */
	private static void validateDivCount(int count) {
		if ((count == 0) || ((count & 0x1) != 0))
			throw new RuntimeException("invalid nine-patch: " + count);
	}

	private static void readInts(int[] values, ByteBuffer buffer) {
		int i = 0;
		int length = values.length;
		while (i < length) {
			values[i] = buffer.getInt();
			i++;
		}
	}
}
