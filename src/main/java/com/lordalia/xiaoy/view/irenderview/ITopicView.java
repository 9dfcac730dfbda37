/*
 * Renders a loaded Topic, along with LoadDataView's loading, retry and error calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.topic.Topic;

/**
  *    desc: 专题
  */

public interface ITopicView extends LoadDataView {
    void renderTopic(Topic topic);
}
