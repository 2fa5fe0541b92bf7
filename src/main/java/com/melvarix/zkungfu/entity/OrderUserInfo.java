package com.melvarix.zkungfu.entity;

/**
 * 订单用户以及地址信息实体类
 */
public class OrderUserInfo {
}
