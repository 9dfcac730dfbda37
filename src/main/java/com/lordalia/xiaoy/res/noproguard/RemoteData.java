package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;
import java.util.List;

public class RemoteData implements Serializable {
    private static final long serialVersionUID = 7027384981833189325L;
    private List<RemoteApp> items;
    private int num;

    public List<RemoteApp> getItems() {
        return this.items;
    }

    public int getNum() {
        return this.num;
    }

    public void setItems(List<RemoteApp> items) {
        this.items = items;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
