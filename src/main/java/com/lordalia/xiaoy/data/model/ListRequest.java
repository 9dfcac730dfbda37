/*
 * Requests one page of a game list: performRequest derives the page number from the items already
 * held, adds pageNum and pageSize as parameters and sends. On success, deliverSuccess has the
 * registered listener parse the response text into a list, then passes that list back to the same
 * listener. With no listener set, the result is dropped.
 */
package com.lordalia.xiaoy.data.model;

import com.android.volley.VolleyError;
import com.library.kit.DutyArbiter;
import com.library.kit.RequestStack;
import com.library.kit.ResponseListener;

import java.util.List;

/**
 * 游戏List的请求
 */
public class ListRequest<T> extends ApiRequest implements
        RequestStack<T>, GameListCallback {

    protected int pageNum;
    
    protected int pageSize;
    
    protected ListRequest() {
        super(null);
    }
    
    private ResponseListener<T> responseListener;
    
    
    DutyArbiter dutyArbiter;
    

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public void deliverSuccess() {
        if (responseListener != null) {
            responseListener.handleRequestSuccess(responseListener.parseJsonTextToList(dutyArbiter, null, getResponseText()));
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String performRequest(List<T> data) {
        // The next page follows the items already loaded
        if (data != null && data.size() > 0) {
            // With 25 items and pageSize 10, 25 / 10 is 2, so page 3 is requested. A pageSize of 0
            // here throws ArithmeticException.
            pageNum = data.size() / pageSize + 1;
        } else {
            pageNum = 1;
        }
        addParam("pageNum", pageNum + "");
        addParam("pageSize", pageSize + "");
        send();
        return System.currentTimeMillis() + "";
    }
    
    @Override
    public void setResponseListener(ResponseListener<T> listener) {
        this.responseListener = listener;
    }

}
