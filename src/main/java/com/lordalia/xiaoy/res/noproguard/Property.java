/*
 * Holds one property as three strings: a type name, the unit that goes with that type, and a
 * value. It can be built empty and filled through setters, or filled at once through the
 * three-argument constructor, and it is Serializable.
 */
package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class Property implements Serializable {
    private String propertyTypeName;
    private String propertyTypeUnit;
    private String value;

    public Property() {
    }

    /**
     * Parameter order is name, unit, value, so swapped arguments compile silently since all three
     * are strings.
     */
    public Property(String propertyTypeName, String propertyTypeUnit, String value) {
        this.propertyTypeName = propertyTypeName;
        this.propertyTypeUnit = propertyTypeUnit;
        this.value = value;
    }

    public String getPropertyTypeName() {
        return this.propertyTypeName;
    }

    public String getPropertyTypeUnit() {
        return this.propertyTypeUnit;
    }

    public String getValue() {
        return this.value;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    public void setPropertyTypeUnit(String propertyTypeUnit) {
        this.propertyTypeUnit = propertyTypeUnit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        // For example, new Property("weight", "kg", "5") prints "Property
        // [propertyTypeName=weight, propertyTypeUnit=kg, value=5]". A null field prints as "null".
        return "Property [propertyTypeName=" + this.propertyTypeName + ", propertyTypeUnit=" + this.propertyTypeUnit + ", value=" + this.value + "]";
    }
}
