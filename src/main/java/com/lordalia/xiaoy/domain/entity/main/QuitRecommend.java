package com.lordalia.xiaoy.domain.entity.main;

/**
 * Game recommended when leaving the app; the same entity as com.xy51.libcommon.entity.main.QuitRecommend.
 */
public class QuitRecommend extends com.xy51.libcommon.entity.main.QuitRecommend {
}
