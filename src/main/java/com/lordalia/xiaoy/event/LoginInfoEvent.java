/*
 * Serializable event object holding the LoginData given to its constructor; it exposes no
 * accessor.
 */
package com.lordalia.xiaoy.event;

import com.xy51.libcommon.entity.user.LoginData;

import java.io.Serializable;

public class LoginInfoEvent implements Serializable {
    private LoginData loginData;
    public LoginInfoEvent(LoginData loginData){
        this.loginData = loginData;
    }
}
