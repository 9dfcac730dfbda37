package com.lordalia.xiaoy.moduler.Utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
	public final Rect padding = new Rect();
	public int[] xDivs;
	public int[] yDivs;
	public int[] colors;

	private static void readInts(int[] array, ByteBuffer byteBuffer) {
		final int len = array.length;

		for (int i = 0; i < len; i++) {
			array[i] = byteBuffer.getInt();
		}
	}

	private static void validateDivCount(int count) {
		if (count != 0) {
			if ((count & 0x01) != 0) {
				throw new RuntimeException("invalid nine-patch: " + count);
			}
		} else {
			throw new RuntimeException("invalid nine-patch: " + count);
		}
	}

	public static NinePatchChunk parse(byte[] chunk) {

		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

		if (buffer.get() == 0) {
			return null;
		}

		NinePatchChunk chunks = new NinePatchChunk();

		chunks.xDivs = new int[buffer.get()];
		chunks.yDivs = new int[buffer.get()];

		chunks.colors = new int[buffer.get()];

		validateDivCount(chunks.xDivs.length);
		validateDivCount(chunks.yDivs.length);

		buffer.getInt();
		buffer.getInt();

		chunks.padding.left = buffer.getInt();
		chunks.padding.right = buffer.getInt();
		chunks.padding.top = buffer.getInt();
		chunks.padding.bottom = buffer.getInt();

		buffer.getInt();

		readInts(chunks.xDivs, buffer);
		readInts(chunks.yDivs, buffer);
		readInts(chunks.colors, buffer);

		return chunks;
	}
}
