// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// The response listener: a(response).
package com.android.volley;

public interface n {
    void a(Object response);
}
