/*
 * Column names for rows of the downloaded_2 table. doUpgrade uses copyPath, lastOpenTime and
 * showShortCut to add those columns to older databases. creadDownloadedTable spells every name out
 * as a literal, so changing a value here does not change the created table.
 */
package com.lordalia.xiaoy.db;

public abstract interface DownloadedColumns
{
  public static final String componentId = "componentId";
  public static final String copyPath = "copyPath";
  public static final String createDate = "createDate";
  public static final String dataPakage_decompressionDir = "DATAPACKAGE_DECOMPRESSION_DIR";
  public static final String dataPakage_name = "DATAPACKAGE_NAME";
  public static final String dataPakage_url = "DATAPACKAGE_URL";
  public static final String downloadUrl = "downloadUrl";
  public static final String enName = "enName";
  public static final String fileSize = "fileSize";
  public static final String gameId = "gameId";
  public static final String iconUrl = "iconUrl";
  public static final String iconUrlExtend = "iconUrlExtend";
  public static final String id = "id";
  public static final String lang = "lang";
  public static final String lastOpenTime = "lastOpenTime";
  public static final String name = "name";
  /**
   * These three values are upper case, matching the columns of the same names that both
   * downloaded_2 and downloading_2 carry.
   */
  public static final String operate = "OPERATE";
  public static final String operateId = "OPERATE_ID";
  public static final String operatePicUrl = "OPERATE_PIC_URL";
  public static final String packageName = "packageName";
  public static final String path = "path";
  public static final String resourceType = "resourceType";
  public static final String showShortCut = "showShortCut";
  public static final String versionCode = "versionCode";
  public static final String versionName = "versionName";
}
