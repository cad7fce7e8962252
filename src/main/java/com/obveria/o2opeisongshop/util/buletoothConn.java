/*
 * Sends an order receipt to a Bluetooth printer. connect opens an RFCOMM socket to the chosen
 * device, keeps its output stream and reports the result in the given TextView. write then uses
 * PrintUtil to stream reset, alignment and size commands interleaved with gbk-encoded order text.
 * It must run after a successful connect on the same instance.
 */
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
	 * Standard Serial Port Profile UUID used to open the RFCOMM socket.
	 */
	private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	OutputStream outputStream = null;
	Context context ;
	public buletoothConn(Context context) {
		this.context=context;
	}
	/**
	 * write needs a connect call that succeeded first, because outputStream stays null until then.
	 */
	public void connect(BluetoothDevice device,TextView connBule) {
		BluetoothSocket socket = null;
		try {
			socket = device.createRfcommSocketToServiceRecord(uuid);
			// BluetoothSocket.connect blocks until the link is up or fails.
			socket.connect();
			outputStream = socket.getOutputStream();
			connBule.setText("已连接");
			connBule.setTextColor(0xff60a8e2);
		} catch (Exception e) {
			connBule.setText("连接失败");
			e.printStackTrace();
			// On failure the socket is closed and outputStream keeps its previous value, which is
			// null if no earlier connect succeeded.
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
	public void write(ShopOrderEntity shop) {
		PrintUtil print = new PrintUtil();
		try {
			// ESC @ first clears any settings left by an earlier print job.
			outputStream.write(print.init_printer());
			outputStream.write(print.nextLine(1));
			outputStream.write(print.fontSizeSetBig(3));
			outputStream.write(print.alignCenter());
			outputStream.write("商城O2O\n".getBytes("gbk"));
			String payLabel = "[在线支付]\n";
			String pay_type = shop.getPay_type();
			// Any pay_type containing the character "0" gets the cash-on-delivery label, so "0"
			// and "10" both do; every other value prints the online-payment label.
			if (pay_type.contains("0")) {
				payLabel = "[货到付款]\n";
			}
			outputStream.write(payLabel.getBytes("gbk"));
			// Each reset after a styled block drops the large size and centering, so the following
			// lines print left-aligned at normal size.
			outputStream.write(print.init_printer());
			outputStream.write(print.starLine());

			outputStream.write(print.fontSizeSetBig(2));
			outputStream.write(("期望到达时间:" + shop.getShip_time() + "\n").getBytes("gbk"));
			outputStream.write(print.init_printer());
			outputStream.write(print.starLine());
			outputStream.write(("订单编号:" + shop.getOrder_sn() + "\n").getBytes("gbk"));
			outputStream.write(("下单时间:" + shop.getAdd_time() + "\n").getBytes("gbk"));
			outputStream.write(print.starLine());

			outputStream.write(print.fontSizeSetBig(2));
			outputStream.write((print.liftCenterRightTitle("商品名称", "数量", "金额") + "\n").getBytes("gbk"));
			outputStream.write(print.init_printer());
			outputStream.write(print.dashLine());
			outputStream.write(print.fontSizeSetBig(1));

			for (int i = 0; i < shop.getSon().size(); i++) {
				ShopOrderEntitySonEntity entity = shop.getSon().get(i);

				String row = print.liftCenterRight("" + entity.getGoods_name(), "" + entity.getNum(), ""
						+ entity.getPrice())
						+ "\n";
				// A blank line separates item rows but is not added after the last one, so the
				// closing dash line follows directly.
				if (i != shop.getSon().size() - 1) {
					row += "\n";
				}
				outputStream.write(row.getBytes("gbk"));
			}
			outputStream.write(print.dashLine());
			outputStream.write((print.liftRight(shop.getAll_price()) + "\n").getBytes("gbk"));
			outputStream.write(print.alignRight());
			String paidLabel = "顾客未付款\n";
			Integer is_pay = shop.getIs_pay();
			// Only an is_pay of exactly 1 prints the paid label; any other value prints the unpaid
			// label.
			if (is_pay.equals(1)) {
				paidLabel = "顾客已付款\n";
			}
			outputStream.write(paidLabel.getBytes("gbk"));
			outputStream.write(print.init_printer());
			
			outputStream.write(print.starLine());
			outputStream.write(print.fontSizeSetBig(2));
			outputStream.write(("姓名:"+ shop.getConsignee() +"\n").getBytes("gbk"));
			outputStream.write(("地址:" + shop.getAddress() +"\n").getBytes("gbk"));
			outputStream.write(("电话:" + shop.getMobile() +"\n").getBytes("gbk"));
			
			
			outputStream.write(print.init_printer());
			outputStream.write(print.starLine());
			outputStream.write((shop.getShop_name()+"\n").getBytes("gbk"));
			// The trailing newlines feed blank lines after the last text.
			outputStream.write((shop.getShop_tel()+"\n\n\n\n\n").getBytes("gbk"));
		} catch (IOException e) {
			// A write failure stops the receipt at that point and shows a short toast; nothing is
			// retried.
			Toast.makeText(context, "打印错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	
	}
	
}
