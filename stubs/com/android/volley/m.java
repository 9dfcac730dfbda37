// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// The error listener: a(error).
package com.android.volley;

public interface m {
    void a(VolleyError error);
}
