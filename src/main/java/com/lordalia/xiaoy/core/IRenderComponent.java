/*
 * Generic interface whose single method hands back a component of type T.
 */
package com.lordalia.xiaoy.core;

public interface IRenderComponent<T> {

    T getComponent();
}
