/*
 * Empty package-private interface that declares no methods.
 */
package com.lordalia.xiaoy.view;

interface PagerItemMarker {
}
