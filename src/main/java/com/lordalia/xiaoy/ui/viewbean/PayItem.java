/*
 * Serializable pair of an integer amount and a label, set once by the constructor and only read
 * afterwards, since there are no setters.
 */
package com.lordalia.xiaoy.ui.viewbean;

import java.io.Serializable;

public class PayItem implements Serializable {

    private int amount;

    private String label;

    public PayItem(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}
