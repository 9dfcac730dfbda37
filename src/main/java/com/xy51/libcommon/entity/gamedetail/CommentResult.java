/*
 * Read-only query result with a result string, total item and page counts, and a raw JSON string;
 * nothing here assigns them, so unset counts read 0.
 */
package com.xy51.libcommon.entity.gamedetail;

public class CommentResult {
    private String result;
    private int totalCount;
    private int totalPage;
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public String getResult() {
        return result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

}
