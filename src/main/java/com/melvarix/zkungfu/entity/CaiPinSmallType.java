/*
 * A dish sub-category that holds only a name and an id, and is grouped under a CaiPinBigType
 * through that class's list; the getters and setters do no checks or conversion.
 */
package com.melvarix.zkungfu.entity;

/**
 * 菜品小类型
 */
public class CaiPinSmallType {
    /**
     * 小类型名
     */
    private String smallTypeName;
    /**
     * 小类型Id
     */
    private String smallTypeId;

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public String getSmallTypeId() {
        return smallTypeId;
    }

    public void setSmallTypeId(String smallTypeId) {
        this.smallTypeId = smallTypeId;
    }
}
