/*
 * Serializable holder of a label, a route and an integer type. Label and route can be changed
 * after construction, but type cannot.
 */
package com.lordalia.xiaoy.ui.viewbean;

import java.io.Serializable;

public class PersonalBtn implements Serializable {

    private String label;
    private String route;
    private int type;

    public PersonalBtn(String label, String route, int type) {
        this.label = label;
        this.route = route;
        this.type = type;
    }

    /**
     * This constructor leaves route null, so getRoute returns null until setRoute is called.
     */
    public PersonalBtn(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getType() {
        return type;
    }
}
