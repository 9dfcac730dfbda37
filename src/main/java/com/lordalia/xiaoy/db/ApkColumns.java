/*
 * Column names of the apk table, as stored in the database; doUpgrade reads iconPath and
 * resourceType from here, while creadApkTable repeats every name as a literal.
 */
package com.lordalia.xiaoy.db;

public abstract interface ApkColumns
{
  public static final String createDate = "createDate";
  public static final String fileSize = "fileSize";
  public static final String iconPath = "iconPath";
  public static final String id = "id";
  public static final String name = "name";
  public static final String packagName = "packagName";
  public static final String path = "path";
  public static final String resourceType = "resourceType";
  public static final String signatures = "signatures";
  public static final String versionCode = "versionCode";
  public static final String versionName = "versionName";
}
