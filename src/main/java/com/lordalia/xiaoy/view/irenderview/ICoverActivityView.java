/*
 * Three callbacks that each take a plain string, for a topic request and two game categories. It
 * has none of LoadDataView's loading states.
 */
package com.lordalia.xiaoy.view.irenderview;

public interface ICoverActivityView {

    void renderTopicRequest(String topicRequest);

    void renderGameEmulatorCategory(String category);

    void renderGameCategory(String category);
}
