/*
 * Serializable wrapper around one text string that the constructor sets and nothing changes.
 */
package com.lordalia.xiaoy.ui.viewbean;

import java.io.Serializable;

public class PersonalInfo implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public PersonalInfo(String text) {
        this.text = text;
    }
}
