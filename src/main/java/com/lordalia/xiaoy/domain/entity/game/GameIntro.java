/*
 * Carries the catalogue data for one game: ids, names, version text, package name, language,
 * device and system support, category and type, size, score, description and caution text, and
 * URLs for the logo, download, poster, video and corner-marker images. Every instance field has a
 * getter and setter pair that stores or returns the value unchanged. There is no validation and no
 * link between related fields. It is Serializable, so a whole GameIntro can be written with Java
 * serialization and read back later.
 */
package com.lordalia.xiaoy.domain.entity.game;

import java.io.Serializable;

/**
 * 游戏实体
 * 
 */
public class GameIntro implements Serializable {// 游戏简介
	/**
	 * Fixed at 1. Adding a field keeps older serialized copies readable, with the new field left
	 * at its default, while changing a field's type makes reading them fail. Raise it only to
	 * reject old copies on purpose.
	 */
	private static final long serialVersionUID = 1L;
	private String id; // 游戏id
	private String name; // 游戏名称
	private String engName;
	private String version; // 游戏版本
	/**
	 * Held as text, so comparing two version codes with String.compareTo ranks "10" below "9".
	 * Parse to a number first when order matters.
	 */
	private String versionCode; // 游戏版本号
	private String packageName; // 游戏包名
	private String lang; // 语言
	private String operate;
	private String operateId;
	private String deviceSupport; // 设备支持
	private String recommendDevice;// 推荐设备
	private String systemSupport; // 操作系统支持
	/**
	 * Set separately from systemSupport, and nothing here keeps the code and its display name
	 * matching.
	 */
	private String systemSupportName; // 操作系统支持,中文
	private String developer;
	/**
	 * Kept as an unparsed string, and no date format is checked here.
	 */
	private String releaseTime;
	private String classId; // 游戏分类id
	/**
	 * Only the caller pairs this with classId, since each setter updates its own field alone.
	 */
	private String className; // 游戏分类名称
	/**
	 * Display text for the size. setSize leaves sizeLong unchanged, so calling setSize("12MB")
	 * without setSizeLong still gives 0 from getSizeLong.
	 */
	private String size; // 游戏大小
	private long sizeLong; // 游戏大小long类型
	private String hotLevel;
	/**
	 * Text, not a number. Parse before sorting, because as strings "9.5" sorts above "10".
	 */
	private String score; // 游戏评分
	private String descript; // 游戏描述
	private String caution; // 注意事项
	private String smallLogoUrl; // 游戏logo路径
	private String downloadUrl; // 游戏下载地址
	private String imgPath;
	private String posterUrl;// 海报图片
	private String gameTypeId; // 游戏类型id
	/**
	 * A string rather than a boolean, so checks must compare text and handle null.
	 */
	private String onlineGame;
	private String gameMarker; // 游戏角标类型
	private String gameMarkerId;
	/**
	 * Defaults to 0 when never set, and a caller cannot tell that apart from an explicit 0.
	 */
	private int storeType;
	/**
	 * Set apart from gameTypeId, so the two can disagree.
	 */
	private String gameTypeName; // 游戏类型名称
	private String videoUrl;// 游戏宣传视频
	private String operatePicUrl;// 游戏运营角标图片
	/**
	 * Separate from gameMarker and gameMarkerId, and each of the three is set on its own.
	 */
	private String gameMarkerPic;// 游戏设备角标图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEngName() {
		return engName;
	}

	public void setEngName(String engName) {
		this.engName = engName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getOperateId() {
		return operateId;
	}

	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}

	public String getDeviceSupport() {
		return deviceSupport;
	}

	public void setDeviceSupport(String deviceSupport) {
		this.deviceSupport = deviceSupport;
	}

	public String getRecommendDevice() {
		return recommendDevice;
	}

	public void setRecommendDevice(String recommendDevice) {
		this.recommendDevice = recommendDevice;
	}

	public String getSystemSupport() {
		return systemSupport;
	}

	public void setSystemSupport(String systemSupport) {
		this.systemSupport = systemSupport;
	}

	public String getSystemSupportName() {
		return systemSupportName;
	}

	public void setSystemSupportName(String systemSupportName) {
		this.systemSupportName = systemSupportName;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getHotLevel() {
		return hotLevel;
	}

	public void setHotLevel(String hotLevel) {
		this.hotLevel = hotLevel;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getCaution() {
		return caution;
	}

	public void setCaution(String caution) {
		this.caution = caution;
	}

	public String getSmallLogoUrl() {
		return smallLogoUrl;
	}

	public void setSmallLogoUrl(String smallLogoUrl) {
		this.smallLogoUrl = smallLogoUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getGameTypeId() {
		return gameTypeId;
	}

	public void setGameTypeId(String gameTypeId) {
		this.gameTypeId = gameTypeId;
	}

	public void setSizeLong(long sizeLong) {
		this.sizeLong = sizeLong;
	}

	public long getSizeLong() {
		return sizeLong;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * Static, so it returns the constant 1 without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getOnlineGame() {
		return onlineGame;
	}

	public void setOnlineGame(String onlineGame) {
		this.onlineGame = onlineGame;
	}

	public int getStoreType() {
		return storeType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public String getGameMarker() {
		return gameMarker;
	}

	public void setGameMarker(String gameMarker) {
		this.gameMarker = gameMarker;
	}

	public String getGameMarkerId() {
		return gameMarkerId;
	}

	public void setGameMarkerId(String gameMarkerId) {
		this.gameMarkerId = gameMarkerId;
	}

	public String getGameTypeName() {
		return gameTypeName;
	}

	public void setGameTypeName(String gameTypeName) {
		this.gameTypeName = gameTypeName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getOperatePicUrl() {
		return operatePicUrl;
	}

	public void setOperatePicUrl(String operatePicUrl) {
		this.operatePicUrl = operatePicUrl;
	}

	public String getGameMarkerPic() {
		return gameMarkerPic;
	}

	public void setGameMarkerPic(String gameMarkerPic) {
		this.gameMarkerPic = gameMarkerPic;
	}
}
