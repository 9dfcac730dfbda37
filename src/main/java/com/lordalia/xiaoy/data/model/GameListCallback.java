package com.lordalia.xiaoy.data.model;

/**
 * Told by an ApiRequest that its answer has arrived; the answer is read from the request
 * (getResponseText). Errors go to the request's Volley error listener instead.
 */
public interface GameListCallback {
    void deliverSuccess();
}
