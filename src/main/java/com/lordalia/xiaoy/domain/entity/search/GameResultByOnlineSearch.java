package com.lordalia.xiaoy.domain.entity.search;

/**
 * Online search result; the same entity as com.xy51.libcommon.entity.search.GameResultByOnlineSearch.
 */
public class GameResultByOnlineSearch extends com.xy51.libcommon.entity.search.GameResultByOnlineSearch {
}
