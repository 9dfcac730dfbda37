// Stand-in for an obfuscated name of Universal Image Loader's HashCodeFileNameGenerator (1.9.5 is served).
package com.nostra13.universalimageloader.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class a extends HashCodeFileNameGenerator {
}
