/*
 * Base request for the app's Volley calls. It decodes the body to text through parseResponse,
 * which subclasses override. A parse that throws or returns null becomes a ParseError. On success
 * two time fields of the cache entry are set to the current time plus cacheTtlSeconds. Delivery
 * passes the result to listener and marks the request delivered, so any later error is only
 * logged. Headers merge the shared RequestHeaders with this request's extra headers.
 */
package com.lordalia.xiaoy.data.request;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.j;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.n;
import com.lordalia.xiaoy.utils.Logger2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest extends Request {
  private final RequestHeaders headers;
  /**
   * Starts null; GenericRequest and ParcelableRequest set it to themselves, and a(Object, boolean)
   * hands it the parsed result.
   */
  n listener;
  public boolean fromCache;
  private boolean delivered;
  private Map<String, String> extraHeaders = new HashMap<String, String>();

  private int cacheTtlSeconds;

  public BaseRequest(String url, RequestHeaders headers, m errorListener) {
    super(url, errorListener);
    // Each request gets its own RequestRetryPolicy, built from CONN_TIME_OUT_MS (20000).
    f = new RequestRetryPolicy();
    this.headers = headers;
    this.listener = null;
  }

  @Override
  protected final l a(j response) {
    Object parsed;
    try {
      parsed = parseResponse(response, false);
    } catch (UnsupportedEncodingException e) {
      return l.a(new ParseError(e));
    }
    if (parsed == null) {
      return l.a(new ParseError((byte) 0));
    }
    com.android.volley.b cacheEntry = android.support.v4.app.l.a(response);
    // Only this line assigns cacheTtlSeconds, so it is 30 from the first parse on; with now =
    // 1,000,000 ms both e and d become 1,030,000.
    if(cacheTtlSeconds==0) {
      cacheTtlSeconds = 30;
    }
    long now = System.currentTimeMillis();
    cacheEntry.e = now + cacheTtlSeconds * 1000;
    cacheEntry.d = cacheEntry.e;

    return l.a(parsed, cacheEntry);
  }

  protected Object parseResponse(j response, boolean fromCache)
      throws UnsupportedEncodingException {
    // Decodes response.a as UTF-8; subclasses call this first and then parse the string.
    return new String(response.a, "utf-8");
  }

  @Override
  public final void a(VolleyError error) {
    // After a response has gone to the listener, later errors are logged here instead of being
    // passed to super.
    if (!delivered) {
      super.a(error);
    } else {
      Logger2.logInfo(String
          .format(
              "Not devlivering error response for request=[%s], error=[%s] because response already delivered",
              this, error));
    }
  }

  @Override
  protected final void a(Object response, boolean fromCache) {
    this.fromCache = fromCache;
    listener.a(response);
    // Set only after listener.a returns, so if the listener throws, a later error is still passed
    // on.
    delivered = true;
  }

  public void addExtraHeaders(Map<String, String> extraHeaders) {
    this.extraHeaders.putAll(extraHeaders);
  }

  @Override
  public final boolean d() {
    // 最后一次错误为超时、服务器、解析或网络错误时返回true
    boolean confirm = false;
    // Only the last entry of j counts, and only when j is non-empty and h is true; GenericRequest
    // sets h to false, so there this returns false, and a plain VolleyError in last place also
    // gives false.
    if ((j != null && j.size() != 0) && h) {
      VolleyError error = j.get(j.size() - 1);
      if (error instanceof TimeoutError) {
        confirm = true;
      }
      if (error instanceof ServerError) {
        confirm = true;
      }
      if (error instanceof ParseError) {
        confirm = true;
      }
      if (error instanceof NetworkError) {
        confirm = true;
      }
    }
    return confirm;
  }



  /**
   * Returns a fresh copy of the shared headers, plus any extra headers, on every call.
   */
  @Override
  public final Map<String, String> f() {
    Map<String, String> result = new HashMap<String, String>(headers.getHeaders());
    // Copying the shared headers first lets an extra header override a shared one with the same
    // key.
    result.putAll(extraHeaders);
    return result;
  }

  @Override
  public final String e() {
    return i;
  }
}
