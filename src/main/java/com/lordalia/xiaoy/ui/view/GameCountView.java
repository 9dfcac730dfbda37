/*
 * Renders a game count that arrives as a ready-made string, with the BaseView state hooks.
 */
package com.lordalia.xiaoy.ui.view;

public interface GameCountView extends BaseView {
    void renderGameCountString(String gameCountString);
}
