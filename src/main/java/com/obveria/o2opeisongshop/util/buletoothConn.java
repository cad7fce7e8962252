package com.obveria.o2opeisongshop.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.obveria.shop.entity.ShopOrderEntity;
import com.obveria.shop.entity.ShopOrderEntitySonEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class buletoothConn {
	/**
	 * This is the standard Serial Port Profile UUID for RFCOMM.
	 */
	private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	OutputStream outputStream = null;
	Context context ;
	public buletoothConn(Context context) {
		this.context=context;
	}
	/**
	 * writ needs a connect call that succeeded first, because outputStream stays null until then.
	 */
	public void connect(BluetoothDevice devicess,TextView connBule) {
		BluetoothSocket socket = null;
		try {
			socket = devicess.createRfcommSocketToServiceRecord(uuid);
			socket.connect();
			outputStream = socket.getOutputStream();
			connBule.setText("已连接");
			connBule.setTextColor(0xff60a8e2);
		} catch (Exception e) {
			connBule.setText("连接失败");
			e.printStackTrace();
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
	public void writ(ShopOrderEntity shop) {
		PrintUtil print = new PrintUtil();
		try {
			// init_printer is sent between sections to undo the size and alignment of the section
			// before it.
			outputStream.write(print.init_printer());
			outputStream.write(print.nextLine(1));
			outputStream.write(print.fontSizeSetBig(3));
			outputStream.write(print.alignCenter());
			byte[] high2 = "商城O2O\n".getBytes("gbk");
			outputStream.write(high2);
			String getPay_type = "[在线支付]\n";
			String pay_type = shop.getPay_type();
			// A pay_type that contains "0" prints cash on delivery. Any other value prints online
			// payment.
			if (pay_type.contains("0")) {
				getPay_type = "[货到付款]\n";
			}
			byte[] low = getPay_type.getBytes("gbk");

			outputStream.write(low);
			outputStream.write(print.init_printer());
			outputStream.write(print.with());

			String a = "期望到达时间:" + shop.getShip_time() + "\n";
			// Size 2 only doubles the height, so the 32-byte line width used by the layout helpers
			// still applies.
			outputStream.write(print.fontSizeSetBig(2));
			byte[] high = a.getBytes("gbk");
			outputStream.write(high);
			outputStream.write(print.init_printer());
			outputStream.write(print.with());
			String b = "订单编号:" + shop.getOrder_sn() + "\n";
			byte[] high3 = b.getBytes("gbk");
			outputStream.write(high3);
			String c = "下单时间:" + shop.getAdd_time() + "\n";
			byte[] high4 = c.getBytes("gbk");
			outputStream.write(high4);
			outputStream.write(print.with());

			outputStream.write(print.fontSizeSetBig(2));
			PrintUtil printUtil = new PrintUtil();
			String gg = printUtil.liftCenterRightTitle("商品名称", "数量", "金额") + "\n";
			byte[] bill = gg.getBytes("gbk");
			outputStream.write(bill);
			outputStream.write(print.init_printer());
			outputStream.write(print.with1());
			outputStream.write(print.fontSizeSetBig(1));

			// Each item is followed by a blank line, except the last one, which sits right above
			// the rule.
			for (int i = 0; i < shop.getSon().size(); i++) {
				ShopOrderEntitySonEntity entity = shop.getSon().get(i);

				String ggs = printUtil.liftCenterRight("" + entity.getGoods_name(), "" + entity.getNum(), ""
						+ entity.getPrice())
						+ "\n";
				if (i != shop.getSon().size() - 1) {
					ggs += "\n";
				}
				byte[] b2 = ggs.getBytes("gbk");
				outputStream.write(b2);
			}
			outputStream.write(print.with1());
			String tgh = printUtil.liftRight(shop.getAll_price()) + "\n";
			byte[] hhq = tgh.getBytes("gbk");
			outputStream.write(hhq);
			outputStream.write(print.alignRight());
			String ghj = "顾客未付款\n";
			Integer is_pay = shop.getIs_pay();
			// getIs_pay must not be null. Only the value 1 prints the paid label.
			if (is_pay.equals(1)) {
				ghj = "顾客已付款\n";
			}
			byte[] ghjh = ghj.getBytes("gbk");
			
			outputStream.write(ghjh);
			outputStream.write(print.init_printer());
			
			outputStream.write(print.with());
			outputStream.write(print.fontSizeSetBig(2));
			String gggggggggg = "姓名:"+ shop.getConsignee() +"\n";
			byte[] asd = gggggggggg.getBytes("gbk");
			outputStream.write(asd);
			String asfff = "地址:" + shop.getAddress() +"\n";
			byte[] dsagadsg = asfff.getBytes("gbk");
			outputStream.write(dsagadsg);
			String sagdsgsdga = "电话:" + shop.getMobile() +"\n";
			byte[] gsasjd = sagdsgsdga.getBytes("gbk");
			outputStream.write(gsasjd);
			
			
			outputStream.write(print.init_printer());
			outputStream.write(print.with());
			String sdgsdagsa = shop.getShop_name()+"\n";
			byte[] hhhhhhhh = sdgsdagsa.getBytes("gbk");
			outputStream.write(hhhhhhhh);
			// The extra newlines feed blank paper after the shop phone number.
			String dfgsa = shop.getShop_tel()+"\n\n\n\n\n";
			byte[] hghhh = dfgsa.getBytes("gbk");
			outputStream.write(hghhh);
		} catch (IOException e) {
			// A write failure stops the receipt where it is and shows a toast.
			Toast.makeText(context, "打印错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	
	}
	
}
