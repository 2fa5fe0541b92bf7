/*
 * Holds one dish: id, cmbh, name, price, image, foodCount and fooditemCount. Every field is a
 * String, including the price and both counts, so callers must parse them before doing arithmetic.
 */
package com.melvarix.zkungfu.entity;

/**
 * 菜品
 */
public class FoodInfo {
    private String id;
    private String cmbh;
    private String foodName;
    private String foodPrice;
    private String foodImage;
    /**
     * Both counts are stored as text, and nothing here keeps them numeric or consistent with each
     * other.
     */
    private String foodCount;
    private String fooditemCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmbh() {
        return cmbh;
    }

    public void setCmbh(String cmbh) {
        this.cmbh = cmbh;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodPrice() {
        return foodPrice;
    }

    public void setFoodPrice(String foodPrice) {
        this.foodPrice = foodPrice;
    }

    public String getFoodImage() {
        return foodImage;
    }

    public void setFoodImage(String foodImage) {
        this.foodImage = foodImage;
    }

    public String getFoodCount() {
        return foodCount;
    }

    public void setFoodCount(String foodCount) {
        this.foodCount = foodCount;
    }

    public String getFooditemCount() {
        return fooditemCount;
    }

    public void setFooditemCount(String fooditemCount) {
        this.fooditemCount = fooditemCount;
    }
}
