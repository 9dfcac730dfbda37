package com.lordalia.xiaoy.data.utils.apache;

import java.util.Arrays;

/**
 * @desc <p>define common encoding and decoding methods</p>
 */

public abstract class BaseCodec {


    /**
     * byte used as padding byte.
     */
    protected final byte pad = '=';

    /**
     * Line separator length. Only used when lineLength > 0.
     */
    private final int lineSeparatorLength;

    /**
     * Output grows in whole encodedBlockSize units for each started unencodedBlockSize of input.
     */
    private final int encodedBlockSize;
    private final int unencodedBlockSize;
    /**
     * 一行编码个数
     */
    protected final int lineLength;


    /**
     * Note {@code lineLength} is rounded down to the nearest
     * multiple of the encoded block size. If {@code lineSeparatorLength} is zero,
     * then chunking is disabled.
     *
     * @param unencodedBlockSize   the size of an unencoded block (in bytes)
     * @param encodedBlockSize     the size of an encoded block (in bytes)
     * @param lineLength           if &gt; 0, use chunking with a length {@code lineLength}
     * @param lineSeparatorLength  the chunk separator length, if relevant
     */
    protected BaseCodec(final int unencodedBlockSize,
                        final int encodedBlockSize,
                        final int lineLength,
                        final int lineSeparatorLength) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Chunking needs both a positive line length and a positive separator length; otherwise
        // lineLength is forced to 0.
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        // Rounds down to whole encoded blocks, e.g. 77 with 4-byte blocks gives 76.
        // encodedBlockSize must be nonzero whenever chunking is on.
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
    }


    /**
     * 可编码或解码缓冲区剩余字节数
     * @param context the context to be used
     * @return the number of bytes
     */
    int available(Context context) {
        // Unread bytes are those written up to pos but not yet read from readPos; with no buffer
        // the count is 0.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * 获取这个类默认缓冲区大小。
     * @return the default buffer size.
     */
    protected int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }


    private byte[] growBuffer(Context context) {
        // The first allocation starts at the default size and resets both positions.
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Later growth doubles the array, e.g. 8192 to 16384, and copies it whole, so pos and
            // readPos stay valid.
            byte[] b = new byte[context.buffer.length * DEFAULT_BUFFER_RESIZE_FACTOR];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }



    /**
     * Returns a buffer ready for adding of new data. Will resize the buffer if there are less than
     * {@code minCapacity} free bytes left.
     * @param minCapacity the minium free capacity
     * @param context the context to be used
     * @return the buffer
     */
    protected byte[] ensureBufferSize(final int minCapacity, final Context context){
        // Grows by exactly one step per call: a first 8192-byte buffer or one doubling.
        if ((context.buffer == null) || (context.buffer.length < context.pos + minCapacity)){
            return growBuffer(context);
        }
        return context.buffer;
    }

    /**
     * 从这个编码器的上下文中提取缓冲数据以填充 Array。
     * @param b  the destination byte[] to be used with decode() and encode()
     * @param bPos  position in b to start filling with data
     * @param bAvail amount of bytes we're allowed to fill in b
     * @param context the context to be used
     * @return 复制的字节数，没有缓冲数据时若已到达末尾则返回 EOF，否则返回 0。
     */
    int readResults(final byte[] b, final int bPos, final int bAvail, final Context context) {
        if (context.buffer != null) {
            // Copies no more than the caller has room for; the rest stays for the next call.
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            // Once drained, the buffer is dropped. The next call then reports EOF or 0, and the
            // next growBuffer starts with reset positions.
            if (context.readPos >= context.pos) {
                context.buffer = null; // 数据已全部读出，释放缓冲区
            }
            return len;
        }
        // -1 means the end only after the codec has set eof; 0 means more input may still produce
        // output.
        return context.eof ? -1 : 0;

    }



    /**
     * Also called with inAvail set to EOF to mark the end of input, as decode(byte[]) and
     * encode(byte[]) do.
     */
    abstract void decode(byte[] in, int inPos, int inAvail, Context context);


    abstract void encode(byte[] in, int inPos, int inAvail, Context context);



    /**
     * 解码base64字符串为binary数据
     * @param base64Data 经过base64编码过的字节数组
     * @return 解码过的字节数组
     */
    public byte[] decode(byte[] base64Data) {
        // Null or empty input is returned as the same reference, not a new array.
        if (base64Data == null || base64Data.length == 0) {
            return base64Data;
        }
        Context context = new Context();
        decode(base64Data, 0, base64Data.length, context);
        // Must follow the data call; results are read only after this end marker.
        decode(base64Data, 0, EOF, context); // Notify decoder of EOF.
        // Sized from pos alone because nothing has been read from this fresh context yet, so
        // readPos is 0.
        final byte[] result = new byte[context.pos];
        readResults(result, 0, result.length, context);
        return result;
    }


    /**
     * 编码binary数据为base64String
     *
     * @param binaryData 需要被编码的二进制数据
     * @return 经过base64编码的数据
     */
    public byte[] encode(byte[] binaryData) {
        if (binaryData == null || binaryData.length == 0) {
            return binaryData;
        }
        final Context context = new Context();
        encode(binaryData, 0, binaryData.length, context);
        encode(binaryData, 0, EOF, context); // Notify encoder of EOF.
        // If no output was produced the buffer stays null, pos and readPos are 0, and an empty
        // array is returned.
        final byte[] buf = new byte[context.pos - context.readPos];
        readResults(buf, 0, buf.length, context);
        return buf;
    }


    /**
     * Returns whether or not the {@code octet} is in the current alphabet.
     * Does not allow whitespace or pad.
     *
     * @param value The value to test
     *
     * @return {@code true} if the value is defined in the current alphabet, {@code false} otherwise.
     */
    protected abstract boolean isInAlphabet(byte value);


    /**
     * 判断数据中是否含有字母表字符或填充字符
     *
     * @param arrayOctet 每一个字节
     * @return {@code true} 只要有一个字节是字母表字符或填充字符，否则 {@code false}
     */
    protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        // Stops at the first pad or alphabet byte; null or empty input gives false.
        for (final byte element : arrayOctet) {
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Calculates the amount of space needed to encode the supplied array with the chunking
     * of the current configuration. Note, if chunking is disabled or {@code lineSeparatorLength == 0}
     * then the full unchunked path is calcuated.
     * @param pArray a byte array
     * @return amount of space needed to encode the supplied array.
     * Returns a long since a max-len array will require Integer.MAX_VALUE + (Integer.MAX_VALUE*lineSeparatorLength)/lineLength
     */
    public long getEncodedLength(final byte[] pArray) {
        // With 3-byte input blocks and 4-byte output blocks, 10 bytes round up to 4 blocks, i.e.
        // 16 bytes.
        long len = (long) ((pArray.length + unencodedBlockSize-1) / unencodedBlockSize) * encodedBlockSize;
        // One separator is added for each started line, e.g. 16 bytes with lineLength 76 and a
        // 2-byte separator gives 18.
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            len += ((len + lineLength-1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

    /**
     * <p>start with this amount of bytes:
     * {@link BaseCodec#getDefaultBufferSize()}
     * </p>
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;
    /**
     * 缓冲区扩容时的倍数
     */
    private static final int DEFAULT_BUFFER_RESIZE_FACTOR = 2;


    /**
     * Per-call state shared by the abstract encode/decode steps and readResults. A fresh one is
     * made for each whole-array call, so the codec instance keeps no call state.
     */
    static class Context{

        /**
         * Used to buffer data between the encoder output and codec clients.
         */
        byte[] buffer;

        /**
         * 缓冲区中已写入数据的位置
         */
        int pos;

        /**
         * 缓冲区中下一个要读出的位置
         */
        int readPos;

        /**
         * 判断是否到达流的末端
         */
        boolean eof;

        int modulus;

        long lbitWorkArea;

        int ibitWorkArea;

        int currentLinePos;

        /**
         * Prints the whole buffer array, which can hold 8192 bytes or more.
         */
        @Override
        public String toString() {
            return String
                    .format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, "
                                    + "modulus=%s, pos=%s, readPos=%s]", this.getClass().getSimpleName(),
                            Arrays.toString(buffer), Integer.valueOf(currentLinePos),
                            eof, Integer.valueOf(ibitWorkArea), Long.valueOf(lbitWorkArea),
                            modulus, pos, readPos);
        }
    }

    /**
     * EOF
     */
    static final int EOF = -1;

}
