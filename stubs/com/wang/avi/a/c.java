// Stand-in for an obfuscated indicator style of AVLoadingIndicatorView (library not served); drawn by s.
package com.wang.avi.a;

public class c extends s {
}
