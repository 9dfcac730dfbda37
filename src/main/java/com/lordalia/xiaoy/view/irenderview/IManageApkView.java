/*
 * Commands for an APK screen that toggle its loading bar, background, selection mode and error
 * display. configFragment takes an int flag.
 */
package com.lordalia.xiaoy.view.irenderview;

public interface IManageApkView {
    void configFragment(int isInManage);

    void resetFragmentPage();

    void cancelSelectModel();

    void showApkLoadingPB();

    void showBackground();

    void hideDelOrInMultSelectBtn();

    void hideBackgroud();

    void showError();

    void hideApkLoadingPB();
}
