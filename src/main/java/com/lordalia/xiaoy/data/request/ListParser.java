/*
 * Parses a response body with its url into a list, then receives it.
 */
package com.lordalia.xiaoy.data.request;

import java.util.List;

public interface ListParser<T> {
  public List<T> parse(String url, String body);
  public void deliver(List<T> data);
}
