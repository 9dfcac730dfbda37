/*
 * Receives login and user-info results, each wrapped in a typed BaseResult, and it has no BaseView
 * hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;

public interface UserView {
    void renderLoginResult(BaseResult<LoginData> loginData) ;
    void renderUserInfo(BaseResult<UserData> userData);
}
