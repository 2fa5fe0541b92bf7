/*
 * A serializable dish record whose public fields are read and written directly, with no accessors
 * or checks.
 */
package com.melvarix.zkungfu.entity;

import java.io.Serializable;

public class YHuiFood implements Serializable{
	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 7503468222841114354L;
	public String name;//泰香牛肉
	public boolean isSelect;//是否选中
	public String id;//cate_1_PROD_004_20161102104733_485784
	public int count;//每份菜品的数量,默认是1
	public String type;//	"type":0,1：普通商品，2：套餐商品
	public int amtDiscount;//每份套餐商品商品的数量。非套餐商品默认为1。其它套餐类型默认为0
	public String endDate;
	public String imageurl;
	public String productId;
	public String nameContent;
	public int qtyDiscount;//qtyDiscount": 1(普通商品默认为1)
	public String beginDate;
	public String productIdDiscount;//PROD_004",---普通
	public String productName;
}
