// Stand-in for an obfuscated name of Glide 4.8's CircleCrop (served).
package com.bumptech.glide.load.resource.bitmap;

public class i extends CircleCrop {
}
