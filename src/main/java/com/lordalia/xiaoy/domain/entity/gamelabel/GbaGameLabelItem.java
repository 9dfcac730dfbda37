/*
 * Holds one game label entry: its type, id and name, each a String with a getter and setter.
 */
package com.lordalia.xiaoy.domain.entity.gamelabel;

import java.io.Serializable;

public class GbaGameLabelItem implements Serializable {
    /**
     * The type codes are text, so a check must compare against "1", "2" or "3" as Strings; an
     * unset type is null.
     */
    private String type;// 1:图片 2:分类 3:标签
    private String gameLabelId; // 游戏标签Id
    private String gameLabelName; // 游戏标签名称

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGameLabelId() {
        return gameLabelId;
    }

    public void setGameLabelId(String gameLabelId) {
        this.gameLabelId = gameLabelId;
    }

    public String getGameLabelName() {
        return gameLabelName;
    }

    public void setGameLabelName(String gameLabelName) {
        this.gameLabelName = gameLabelName;
    }
}
