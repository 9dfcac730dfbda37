/*
 * Pairs a title name with an int position; the constructor without arguments is private, so
 * outside code must supply both values through the public constructor.
 */
package com.xy51.libcommon.entity.kklive;

public class Akira {
    private Akira(){}
    public Akira(String titleName,int focuspos){
        this.titleName = titleName;
        this.focuspos = focuspos;
    }
    private String titleName;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getFocuspos() {
        return focuspos;
    }

    public void setFocuspos(int focuspos) {
        this.focuspos = focuspos;
    }

    private int focuspos;
}
