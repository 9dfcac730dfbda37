/*
 * Callback that receives one parsed object from parseAsyn.
 */
package com.library.kit.toolbox;

public interface JSONDelivery<T> {
    void deliveryJSON(T obj);
}
