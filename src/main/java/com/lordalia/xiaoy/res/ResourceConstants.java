/*
 * Final class with no members, so it holds no constants.
 */
package com.lordalia.xiaoy.res;

public final class ResourceConstants {
}
