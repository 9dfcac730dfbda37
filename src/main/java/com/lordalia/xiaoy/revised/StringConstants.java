/*
 * Holds one public string constant made of hexadecimal digit pairs.
 */
package com.lordalia.xiaoy.revised;

public class StringConstants {
    public static final String encodedText="e6b8b8e6888fe58897e8a1a8e694b9e58f98e6b7bbe58aa0e9bb98e8aea4e59bbe";

}
