/*
 * fastjson target for the shop login reply; the field names must match the back end's JSON keys
 * exactly, underscores included, for the values to be filled.
 */
package com.obveria.shop.entity;

/**
 * 商户登录成功后后台返回的商户信息
 */
public class ShopLoginEntity {
	public String shop_id;
	public String username;
	public String shop_name;
	public String shop_tel;
	public String shop_pic;
	public String shop_money;

	public String getShop_id() {
		return shop_id;
	}

	public String getUsername() {
		return username;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_tel() {
		return shop_tel;
	}

	public String getShop_pic() {
		return shop_pic;
	}

	public String getShop_money() {
		return shop_money;
	}
}
