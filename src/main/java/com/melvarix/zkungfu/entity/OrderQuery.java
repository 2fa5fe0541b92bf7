/*
 * An order query result. Times and prices are kept as strings, the ordered items as a FoodInfo
 * list, and the order state as an int. Each field is read and written through its own getter and
 * setter, with no parsing, checks or defaults beyond Java's own, so state starts at 0 and the
 * other fields start at null.
 */
package com.melvarix.zkungfu.entity;

import java.util.List;

/**
 * 订单查询实体类
 */
public class OrderQuery {
    /**
     * 下单时间
     */
    private String orderTime;
    /**
     * 交付时间
     */
    private String eTime;
    /**
     * 应付价格
     */
    private String subTotalPrice;
    /**
     * 快递类型
     */
    private String express;
    /**
     * 总价
     */
    private String totalPrice;
    /**
     * 货品
     */
    private List<FoodInfo> foodInfoList;
    /**
     * 订单状态
     */
    private int state;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getSubTotalPrice() {
        return subTotalPrice;
    }

    public void setSubTotalPrice(String subTotalPrice) {
        this.subTotalPrice = subTotalPrice;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<FoodInfo> getFoodInfoList() {
        return foodInfoList;
    }

    public void setFoodInfoList(List<FoodInfo> foodInfoList) {
        this.foodInfoList = foodInfoList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * These accessors keep the field's lower-case e, so they are named geteTime and seteTime
     * rather than getETime; callers must use this exact spelling.
     */
    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }
}
