/*
 * Carries a server-side game record (name, developer, category, tags, package and version, size,
 * status and flags) and moves it between components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same fields in the same order; icon, installed, createDate, iconPath
 * and resourceType are not written, so a copy rebuilt from a parcel has them at their defaults.
 * Identity rests on id alone: equals and hashCode both use it, and for package files the path is
 * stored in id. checkValid records the first missing required field in errorMessage.
 */
package com.lordalia.xiaoy.mgr.domain;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端游戏信息
 */
public class Game implements Parcelable {
    /**
     * Rebuilds games through the Parcel constructor; newArray only allocates the empty array.
     */
    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
    /**
     * 游戏名称
     */
    private String name;
    /**
     * 开发商
     */
    private String developer;
    /**
     * 分类
     */
    private String category;
    /**
     * 标签
     */
    private List<String> tags = new ArrayList<String>();
    /**
     * 游戏ID
     */
    private String id;
    /**
     * 游戏更新时间
     */
    private long updateTime;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 版本号
     */
    private int versionCode;
    private String versionName;
    private String description;
    private boolean installed;
    private Drawable icon;
    /**
     * 检查错误信息
     */
    public String errorMessage;
    private long fileSize;
    private String createDate;
    private String iconPath;
    private long resourceType;
    /**
     * Starts at 8; in this class only the parcel constructor changes it.
     */
    private int status = 8;
    private boolean enabled;

    public Game() {
        errorMessage = "";
        installed = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field to one side
     * without the other shifts every later read.
     */
    public Game(Parcel in) {
        errorMessage = "";
        installed = false;
        name = in.readString();
        developer = in.readString();
        category = in.readString();
        // Fills the tags list made by the field initializer, which already exists when this
        // constructor body runs.
        in.readStringList(this.tags);
        id = in.readString();
        updateTime = in.readLong();
        packageName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        description = in.readString();
        fileSize = in.readLong();
        status = in.readInt();
        // Replaces the empty default set above with the message carried in the parcel.
        errorMessage = in.readString();
        this.enabled = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
    }

    /**
     * Only id is set; equals and hashCode work at once, while checkValid fails until package name,
     * name and version name are filled.
     */
    public Game(String gameId) {
        errorMessage = "";
        installed = false;
        id = gameId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** A package file's game is known by its path, so the path is the id. */
    public String getFileAbsolutePath() {
        return id;
    }

    public void setFileAbsolutePath(String path) {
        // Overwrites id, so equality and hash change; remove the game from any hash set or map
        // before calling and re-insert it after.
        id = path;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public long getResourceType() {
        return resourceType;
    }

    public void setResourceType(long resourceType) {
        this.resourceType = resourceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Takes a boxed Long; passing null throws NullPointerException on unboxing.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }


    public void setTags(List<String> tag) {
        // Copies the entries into the existing list instead of keeping the caller's list; a null
        // argument throws from addAll.
        tags.clear();
        tags.addAll(tag);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * 是否安装
     */
    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * 检查信息是否完整
     */
    public boolean checkValid() {
        // Fields are checked as package name, name, version name, and only the first empty one is
        // reported; e.g. a game missing both name and version name gets "name is null".
        if (TextUtils.isEmpty(packageName)) {
            errorMessage = "packagName is null";
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            errorMessage = "name is null";
            return false;
        }
        if (TextUtils.isEmpty(versionName)) {
            errorMessage = "versionName is null";
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Null and non-Game arguments are rejected before the identity check.
        if (o == null || !(o instanceof Game)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        Game g = ((Game) o);

        // A null id matches nothing but the same instance, while hashCode maps it to 0.
        return id != null && id.equals(g.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // Joins the simple class name, id, Object's default text and the package name, with no
        // separator before the package name.
        return this.getClass().getSimpleName() + ":" + id + "#" + super.toString() + packageName;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(developer);
        dest.writeString(category);
        dest.writeStringList(tags);
        dest.writeString(id);
        dest.writeLong(updateTime);
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(description);
        dest.writeLong(fileSize);
        dest.writeInt(status);
        dest.writeString(errorMessage);
        // Booleans travel as single bytes, 1 or 0, and read back as nonzero meaning true.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeByte((byte) (this.hidden ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Has no accessor in this class; it is only carried through writeToParcel and the Parcel
     * constructor.
     */
    private boolean hidden;
}
