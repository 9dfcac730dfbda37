/*
 * Pairs a title name with an int focus position; the no-argument constructor is private, so
 * outside code must create one with both values.
 */
package com.lordalia.xiaoy.domain.entity.kklive;

public class Akira {
    private String titleName;
    private int focuspos;
    private Akira(){ }
    public Akira(String titleName, int focuspos){
        this.titleName = titleName;
        this.focuspos = focuspos;
    }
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


}
