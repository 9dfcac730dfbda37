/*
 * Supplies the header map that ApiConnection copies onto each request.
 */
package com.lordalia.xiaoy.data.net;

import java.util.Map;

public interface IApiHeaderWrapper {
    Map<String,String> headers();
}
