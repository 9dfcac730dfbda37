/*
 * Describes one download task. The nested Columns interface names the columns of the downloading_2
 * table, and XYDBHelper.creadTaskTable builds that table from these constants, so changing a value
 * renames the column only in newly created databases. The class itself is a mutable holder for a
 * small part of a task row: URL, ids, name, size, path, date, first spell and remark, with plain
 * getters and setters.
 */
package com.lordalia.xiaoy.db;

public class TaskDBInfo {
    /**
     * The constants are implicitly public static final; doUpgrade's version-7 step adds OPERATE,
     * OPERATE_ID, OPERATE_PIC_URL, the three DATA_PAKAGE columns and DATAPACKAGE_ETAG to
     * downloading_2 as literals, so those values must stay equal to its text.
     */
    public interface Columns {
        public static final String _ID = "_ID";
        public static final String ETAG = "ETAG";
        public static final String URL = "URL";
        public static final String STATUS = "STATUS";
        public static final String CURRENT_BYTES = "CURRENT_BYTES";
        public static final String TOTAL_BYTES = "TOTAL_BYTES";
        public static final String PATH = "PATH";
        public static final String LAST_MODIFICATION = "LAST_MODIFICATION";
        public static final String VISIBLE = "VISIBLE";
        public static final String RESOURCE_TYPE_ID = "RESOURCE_TYPE_ID";
        public static final String COMPONENT_ID = "COMPONENT_ID";
        public static final String RESOURCE_COUNT = "RESOURCE_COUNT";
        public static final String PACKAGE_ID = "PACKAGE_ID";
        public static final String RESOURCE_ID = "RESOURCE_ID";
        public static final String IS_UPGRADE = "IS_UPGRADE";
        public static final String CONTROL = "CONTROL";
        public static final String VERSION_NAME = "VERSION_NAME";
        public static final String VERSION_CODE = "VERSION_CODE";
        public static final String CREATED_DATE = "CREATED_DATE";
        public static final String FIRST_SPELL = "FIRST_SPELL";
        public static final String EN_NAME = "EN_NAME";
        public static final String ICON_URL = "ICON_URL";   
        public static final String ERROR_MSG = "ERROR_MSG";
        public static final String TOTAL_TIME = "TOTAL_TIME";
        public static final String SPEED = "SPEED";
        public static final String PACKAGE_NAME = "PACKAGE_NAME";
        public static final String NAME = "NAME";
        public static final String GAME_ID = "GAME_ID";
        public static final String MAX_RETRY_COUNT = "MAX_RETRY_COUNT";
        public static final String DATA_PAKAGE_NAME = "DATA_PAKAGE_NAME";
        public static final String DATA_PAKAGE_DECOMPRESSION_DIR = "DATA_PAKAGE_DECOMPRESSION_DIR";
        public static final String ICON_URL_EXTEND = "ICON_URL_EXTEND";
        public static final String OPERATE = "OPERATE";
        public static final String OPERATE_ID = "OPERATE_ID";
        public static final String OPERATE_PIC_URL = "OPERATE_PIC_URL";
        public static final String RETRY_COUNT = "RETRY_COUNT";
        public static final String DATAPACKAGE_ETAG = "DATAPACKAGE_ETAG";
        public static final String DATA_PAKAGE_URL = "DATA_PAKAGE_URL";
        public static final String REMARK = "REMARK";
    }

    private String url;
    /**
     * Boxed Long, like resourceTypeId and packageId, so an unset id is null rather than 0, and
     * unboxing it throws NullPointerException.
     */
    private Long resId;
	private Long resourceTypeId;
	private Long packageId;             //包ID
	private String name;                
	/**
	 * Primitive long, so it reads 0 until set, unlike the boxed ids, which stay null.
	 */
	private long fileSize;    
	/**
	 * Kept as text here, while creadTaskTable declares the CREATED_DATE column with type Long.
	 */
	private String createdDate;  //创建时间
	private String path;  //文件路径
	/**
	 * Corresponds to FIRST_SPELL, which the table declares as varchar(1).
	 */
	private String firstSpell;
	private String remark;
	
	
	/**
	 * Argument order differs from field order: resourceTypeId comes before resId, and path before
	 * createdDate, so positional calls must follow this signature, not the field list.
	 */
	public TaskDBInfo(String url, Long resourceTypeId,Long resId, Long packageId, String name, long fileSize, String path, String createdDate, String firstSpell, String remark) {
		super();
		this.url = url;
		this.resourceTypeId = resourceTypeId;
		this.resId = resId;
		this.packageId = packageId;
		this.name = name;
		this.fileSize = fileSize;
		this.createdDate = createdDate;
		this.path = path;
		this.firstSpell = firstSpell;
		this.remark = remark;
		
	}	
	/**
	 * Sets only url and fileSize; every other field stays null, so getters such as getResId,
	 * getName and getPath return null.
	 */
	public TaskDBInfo(String url, long fileSize) {
		super();
		this.url = url;
		this.fileSize = fileSize;
	}
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the resourceTypeId
	 */
	public Long getResourceTypeId() {
		return resourceTypeId;
	}
	/**
	 * @param resourceTypeId the resourceTypeId to set
	 */
	public void setResourceTypeId(Long resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}
	/**
	 * @return the packageId
	 */
	public Long getPackageId() {
		return packageId;
	}
	/**
	 * @param packageId the packageId to set
	 */
	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the fileSize
	 */
	public long getFileSize() {
		return fileSize;
	}
	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * @return the createdDate
	 */
	public String getCreatedDate() {
		return createdDate;
	}
	/**
	 * @param createdDate the createdDate to set
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	
	/**
	 * @return the resId
	 */
	public Long getResId() {
		return resId;
	}
	/**
	 * @param resId the resId to set
	 */
	public void setResId(Long resId) {
		this.resId = resId;
	}
	/**
	 * @return the firstSpell
	 */
	public String getFirstSpell() {
		return firstSpell;
	}
	/**
	 * @param firstSpell the firstSpell to set
	 */
	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
