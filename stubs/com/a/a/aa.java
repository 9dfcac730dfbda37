// Stand-in for an obfuscated error type of an outside network library, seen by the old detail screen
// as a failed load: a VolleyError of the old network layer.
package com.a.a;

import com.android.volley.VolleyError;

public class aa extends VolleyError {
}
