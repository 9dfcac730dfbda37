/*
 * Request whose UTF-8 body and e() go to a ListParser; the request is its own listener and returns
 * the parsed list to the same parser's deliver.
 */
package com.lordalia.xiaoy.data.request;

import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.j;
import com.android.volley.m;
import com.android.volley.n;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class ParcelableRequest<T extends Parcelable> extends BaseRequest implements n {

  private final ListParser<T> parser;

  public ParcelableRequest(String url, RequestHeaders headers, ListParser<T> parser,
      m errorListener) {
    super(url, headers, errorListener);
    this.parser = parser;
    listener = this;
  }

  @Override
  protected final Object parseResponse(j response, boolean fromCache)
      throws UnsupportedEncodingException {
    String p = (String) super.parseResponse(response, fromCache);
    // An empty or null body yields null, which BaseRequest turns into a ParseError; parser must be
    // non-null for any non-empty body.
    return TextUtils.isEmpty(p) ? null : this.parser.parse(e(), p);
  }

  @Override
  public final void a(Object data) {
    parser.deliver((List<T>) data);
  }

}
