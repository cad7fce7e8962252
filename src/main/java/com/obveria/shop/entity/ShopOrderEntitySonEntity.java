/*
 * Holds one line item of an order as three public strings (goods name, quantity and price), each
 * with a getter.
 */
package com.obveria.shop.entity;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class ShopOrderEntitySonEntity implements Serializable {
	public String goods_name;
	public String num;
	public String price;

	public String getGoods_name() {
		return goods_name;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}
}
