/*
 * Resolves an integer position to an object of unspecified type.
 */
package com.lordalia.xiaoy.moduler.download.listener;

public interface ItemFactory {
    Object resolve(int position);
}
