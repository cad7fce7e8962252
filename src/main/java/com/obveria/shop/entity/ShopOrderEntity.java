/*
 * fastjson target for one order, passed between screens as a Serializable extra, so every field
 * type, including the element type of son, must also be serializable for the intent to carry it.
 * is_pay is an Integer, so a missing key stays null rather than becoming 0.
 * ShopOrderWebViewActivity loads message_url.
 */
package com.obveria.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商户的一个订单
 */
public class ShopOrderEntity implements Serializable {
	public String order_sn;
	public String add_time;
	public String ship_time;
	public String pay_type;
	public Integer is_pay;
	public String all_price;
	public String consignee;
	public String address;
	public String mobile;
	public String shop_name;
	public String shop_tel;
	public String message_url;
	public List<ShopOrderEntitySonEntity> son;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getShip_time() {
		return ship_time;
	}

	public String getPay_type() {
		return pay_type;
	}

	public Integer getIs_pay() {
		return is_pay;
	}

	public String getAll_price() {
		return all_price;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_tel() {
		return shop_tel;
	}

	public String getMessage_url() {
		return message_url;
	}

	public List<ShopOrderEntitySonEntity> getSon() {
		return son;
	}
}
