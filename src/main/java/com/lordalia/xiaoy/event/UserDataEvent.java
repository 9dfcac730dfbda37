/*
 * Serializable event carrying a UserData, which may be null: AccountManager.logout posts one built
 * with null.
 */
package com.lordalia.xiaoy.event;

import com.xy51.libcommon.entity.user.UserData;

import java.io.Serializable;

public class UserDataEvent implements Serializable {
    private UserData userData;
    public UserDataEvent(UserData userData){
        this.userData = userData;
    }

    public UserData getUserData() {
        return userData;
    }
}
