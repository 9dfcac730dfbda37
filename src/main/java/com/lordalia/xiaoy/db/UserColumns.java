/*
 * Column names of the user table; createUserTable spells them as literals, both on a fresh install
 * through onCreate and on older databases through the version-6 upgrade step.
 */
package com.lordalia.xiaoy.db;

public abstract interface UserColumns
{
  public static final String accessToken = "accessToken";
  public static final String fastLogin = "fastLogin";
  public static final String flag = "flag";
  public static final String id = "id";
  public static final String userHeadImgUrl = "userHeadImgUrl";
  public static final String userName = "userName";
  public static final String userNickname = "userNickname";
  public static final String userType = "userType";
  public static final String vMacNum = "vMacNum";
}
