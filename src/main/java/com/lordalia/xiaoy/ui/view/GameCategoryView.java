/*
 * Receives the raw category and emulator category JSON strings from HomePresenter.
 */
package com.lordalia.xiaoy.ui.view;

public interface GameCategoryView {
    void renderGameCategory(String category);

    void renderGameEmulatorCategory(String category);
}
