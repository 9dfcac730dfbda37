/*
 * Column names of the checked_app table; creadCheckedAppTable writes the same names as literals.
 */
package com.lordalia.xiaoy.db;

public abstract interface CheckedAppColumns
{
  public static final String appName = "appName";
  public static final String id = "id";
  public static final String packageName = "packageName";
  public static final String packageType = "packageType";
}
