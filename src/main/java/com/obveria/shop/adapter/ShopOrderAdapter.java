/*
 * A BaseAdapter over a list of orders that the caller owns. Each row is a single TextView showing
 * the order number, time, consignee and total. The list is held by reference, so callers change it
 * and then call notifyDataSetChanged to redraw the ListView.
 */
package com.obveria.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.shop.entity.ShopOrderEntity;

import java.util.List;

/**
 * 订单列表：一行一个订单
 */
public class ShopOrderAdapter extends BaseAdapter {
	private final Context context;
	private final List<ShopOrderEntity> list;

	public ShopOrderAdapter(Context context, List<ShopOrderEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the row's place in the list, not the order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in, and the root of
			// shop_order_item must be a TextView for the cast below.
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_order_item, parent, false);
		}
		ShopOrderEntity order = list.get(position);
		((TextView) convertView).setText("订单编号：" + order.getOrder_sn() + "\n下单时间：" + order.getAdd_time()
				+ "\n收货人：" + order.getConsignee() + "    合计：" + order.getAll_price());
		return convertView;
	}
}
