package com.lordalia.xiaoy.provider;

/**
 * The name the detail screen's download buttons use for DownloadActions: add, pause, resume and
 * remove a download by writing through the provider.
 */
public class DownloadHelper extends DownloadActions {
}
