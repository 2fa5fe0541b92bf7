/*
 * Holds one help category: id, name, creation time, creator and a selected flag. createTime and
 * creator can be set but not read here, and selected defaults to false.
 */
package com.melvarix.zkungfu.entity;

/**
 * 帮助分类
 */
public class HelpTitle {
    private String id;
    private String name;
    private String createTime;
    private String creator;
    private boolean selected;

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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
