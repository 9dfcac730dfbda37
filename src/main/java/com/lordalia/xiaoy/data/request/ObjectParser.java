/*
 * Parses a response body with its url, then receives the delivered result.
 */
package com.lordalia.xiaoy.data.request;

public interface ObjectParser<T> {

  public T parse(String url, String body);

  public void deliver(Object data);
}
