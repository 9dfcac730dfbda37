package com.lordalia.xiaoy.listener;

/**
 * The entity arrives as Object, so implementers must cast it themselves.
 */
public interface RemoveChildItemListener {

    /**
     * 要移除的Item
     * @param mo        实体对象
     */
    void handleRemove(Object mo);
}
