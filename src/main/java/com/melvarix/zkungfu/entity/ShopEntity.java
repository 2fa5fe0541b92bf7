/*
 * Holds one restaurant's id and name. SelectAddressActivity lists the names and returns the chosen
 * name and id.
 */
package com.melvarix.zkungfu.entity;

/**
 * 餐厅(商圈)
 */
public class ShopEntity {
    private String id;
    private String name;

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
}
