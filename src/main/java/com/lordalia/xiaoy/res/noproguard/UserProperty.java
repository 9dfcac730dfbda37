/*
 * Links one Property to a user name and a flag string. It is Serializable and is filled either by
 * setters or by the constructor.
 */
package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class UserProperty implements Serializable {
    private String flag;
    private Property property;
    private String userName;

    public UserProperty() {
    }

    /**
     * Parameter order is flag, then userName, then property, which differs from the field
     * declaration order.
     */
    public UserProperty(String flag, String userName, Property property) {
        this.flag = flag;
        this.userName = userName;
        this.property = property;
    }

    public String getFlag() {
        return this.flag;
    }

    public Property getProperty() {
        return this.property;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String toString() {
        // The nested Property prints through its own toString inside the brackets, and a null
        // property prints as "null".
        return "UserProperty [flag=" + this.flag + ", userName=" + this.userName + ", property=" + this.property + "]";
    }
}
