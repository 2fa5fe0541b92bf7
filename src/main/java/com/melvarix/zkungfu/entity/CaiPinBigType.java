/*
 * A top-level dish category. It holds an id, a display name and the list of sub-categories under
 * it, as plain fields behind getters and setters.
 */
package com.melvarix.zkungfu.entity;

import java.util.List;

/**
 * 菜品大类型
 */
public class CaiPinBigType {
    private String bigTypeId;
    private String bigTypeName;
    /**
     * 小类型
     */
    private List<CaiPinSmallType> list;

    public String getBigTypeName() {
        return bigTypeName;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public String getBigTypeId() {
        return bigTypeId;
    }

    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public List<CaiPinSmallType> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up through
     * getList.
     */
    public void setList(List<CaiPinSmallType> list) {
        this.list = list;
    }
}
