/*
 * Lets an object expose a dependency-injection component of type C.
 */
package com.lordalia.xiaoy.di;

public interface HasComponent<C> {
    C getComponent();
}
