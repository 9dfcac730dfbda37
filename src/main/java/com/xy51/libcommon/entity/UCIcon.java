package com.xy51.libcommon.entity;

import java.io.Serializable;

/**
 * A choosable head picture.
 */
public class UCIcon implements Serializable {
    private String code;
    private String url;
    private String codeX;

    public String getCodeX() {
        return codeX;
    }

    public String getUrl() {
        return url;
    }
}
