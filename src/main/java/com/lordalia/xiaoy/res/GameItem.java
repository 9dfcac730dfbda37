package com.lordalia.xiaoy.res;

import android.text.TextUtils;

/**
 * A game placed (or to be placed) on the desktop: an installed app, named by its package, or an
 * emulator game, named by its file path.
 */
public class GameItem {
    private int type;
    private String packageName;
    private String name;
    private String path;
    private String iconUrl;
    private String actionUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** "package://name" for an installed app, whose icon comes from the package manager. */
    public String getIconUrl() {
        return iconUrl != null ? iconUrl : actionUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    private boolean isEmulatorGame() {
        return type == ResourceType.ARCADEGAME.getCode() || type == ResourceType.FCGAME.getCode();
    }

    /** Emulator games are the same when their files are; all others when their packages are. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GameItem)) {
            return false;
        }
        GameItem other = (GameItem) o;
        return isEmulatorGame() ? TextUtils.equals(path, other.path) : TextUtils.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        String key = isEmulatorGame() ? path : packageName;
        return key == null ? 0 : key.hashCode();
    }
}
