package com.lordalia.xiaoy.view;

/**
 * Store information about view item
 */
final class ItemInfo {

    /**
     * item
     */
    Object item;

    /**
     * position
     */
    int position;

    /**
     * scrolling
     */
    boolean scrolling;

    /**
     * width factor
     */
    float widthFactor;

    /**
     * offset
     */
    float offset;

    /**
     * Debug text of position, scroll flag, width factor and offset. The item itself is left out.
     */
    @Override
    public final String toString() {
        return "[position]---->" + this.position + "----[scrolling]---->" + this.scrolling + "----[widthFactor]---->" + this.widthFactor + "----[offset]---->" + this.offset;
    }
}
