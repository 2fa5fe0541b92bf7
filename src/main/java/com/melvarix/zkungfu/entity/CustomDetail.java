/*
 * Holds the contact name, phone and delivery address for an order, along with the shop id, city,
 * send time, the yy and receipt flags, the invoice address and remarks. It is Serializable, so it
 * can travel in an Intent extra or a Bundle.
 */
package com.melvarix.zkungfu.entity;

import java.io.Serializable;

/**
 * 客户的联系人、送餐地址和订单附加信息
 */
public class CustomDetail implements Serializable {
    /**
     * Kept fixed so that the serialized form stays readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String customName;
    private String customPhone;
    private String customAddress;
    /**
     * The shop id is a string, like ShopEntity.getId.
     */
    private String shopId;
    private String city;
    /**
     * The send time is kept as text; no format is enforced here.
     */
    private String sendTime;
    /**
     * yy and receipt are plain flags that default to false.
     */
    private boolean yy;
    private boolean receipt;
    private String invoiceAddress;
    private String remarks;
    private boolean isxuanzhong;

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCustomPhone() {
        return customPhone;
    }

    public void setCustomPhone(String customPhone) {
        this.customPhone = customPhone;
    }

    public String getCustomAddress() {
        return customAddress;
    }

    public void setCustomAddress(String customAddress) {
        this.customAddress = customAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isYy() {
        return yy;
    }

    public void setYy(boolean yy) {
        this.yy = yy;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isIsxuanzhong() {
        return isxuanzhong;
    }
}
