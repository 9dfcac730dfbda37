package com.lordalia.xiaoy.view;

/**
 * A screen or page that hosts a focus grid of downloads, apps or games: the grid's ContainerView.
 */
public interface DownloadPageHost extends ContainerView {
}
