package com.lordalia.xiaoy.data.request;

import com.android.volley.k;
import com.lordalia.xiaoy.json.DataType;

import java.util.HashMap;
import java.util.Map;

public final class ApiRegistry {
  public final RequestHeaders headers;
  public final k queue;

  /**
   * Keys are full endpoint URLs without a query string. Two endpoints map to each of the list
   * page-number and list-item types.
   */
  private final static Map<String, DataType> urlTypes = new HashMap<>();

  static {
    urlTypes.put("http://api.example:8888/wellalix/recommendAction_getRecommend",
        DataType.GameRecommend);
    urlTypes.put("http://api.example:8888/wellalix/gameAction_gameDetail", DataType.GameDetail);
    urlTypes.put("http://api.example:8888/wellalix/gameLabelAction_gameSumPageNumByLabelId",
        DataType.GameCategoryListPageNum);
    urlTypes.put("http://api.example:8888/wellalix/gameAction_newShelvesGameListSumPage",
        DataType.GameCategoryListPageNum);
    urlTypes.put("http://api.example:8888/wellalix/gameLabelAction_gameListPageByLabelId",
        DataType.GameCategoryListItem);
    urlTypes.put("http://api.example:8888/wellalix/gameAction_newShelvesGameListPage",
        DataType.GameCategoryListItem);
  }

  public ApiRegistry(k queue, RequestHeaders headers) {
    this.headers = headers;
    this.queue = queue;
  }

  /**
   * Cuts the URL at the first "?" and then needs an exact key match on the path; the host the
   * request went to (see ServerHost) does not count. Unknown URLs return null, and a null url
   * throws NullPointerException.
   */
  public static DataType getDataType(String url) {
    if (url.contains("?")) {
      url = url.substring(0, url.indexOf("?"));
    }
    int path = url.indexOf('/', url.indexOf("://") + 3);
    url = "http://api.example:8888" + (path < 0 ? "" : url.substring(path));
    return urlTypes.get(url);
  }
}
