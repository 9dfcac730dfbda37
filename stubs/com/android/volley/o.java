// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// An error listener type the old main screen keeps.
package com.android.volley;

public interface o extends m {
}
