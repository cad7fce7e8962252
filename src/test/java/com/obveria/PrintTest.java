/*
 * Tests receipt printing from ShopOrderWebViewActivity and the row layout of PrintUtil. Setup
 * pairs a Bluetooth device built with Robolectric's shadows and opens the screen with the first
 * order of the data file. It then taps connect, which lists paired devices in a dialog. The print
 * test reads the socket's bytes on a second thread, decoding them as GBK until the receipt's last
 * line arrives, and checks that the expected pieces appear in order. The last test measures rows
 * by their GB2312 byte width.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.util.PrintUtil;
import com.obveria.shop.activity.ShopOrderWebViewActivity;
import com.obveria.shop.entity.ShopOrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.UUID;

/** Job 8: the order's screen prints its receipt on a paired Bluetooth printer; then PrintUtil's layout. */
public class PrintTest extends AppTest {
	private static final Charset GBK = Charset.forName("GBK");
	private final PrintUtil printUtil = new PrintUtil();
	private BluetoothDevice printer;
	private ShopOrderEntity order;
	private ShopOrderWebViewActivity screen;

	@Before
	public void pairPrinterAndOpenOrder() throws Exception {
		printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("打印机");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
		// On Android 12 and later, listing bonded devices and connecting need BLUETOOTH_CONNECT,
		// so the permission is granted before the screen opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8");
		// Reads the first order straight from the data file, without a request, and hands it to
		// the screen as the "shop" extra.
		order = JSON.parseObject(data).getJSONArray("orders").getObject(0, ShopOrderEntity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderWebViewActivity.class);
		screen = Robolectric.buildActivity(ShopOrderWebViewActivity.class, intent.putExtra("shop", order)).setup().get();
		// Tapping connect lists the bonded devices in a dialog, where each test picks the printer.
		screen.findViewById(R.id.conn_bule).performClick();
	}

	private String label() {
		return ((TextView) screen.findViewById(R.id.conn_bule)).getText().toString();
	}

	@Test
	public void printsTheReceiptOfTheOrder() throws Exception {
		assertEquals("打印机", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("已连接", label());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.print_btn).getVisibility());

		// The shadow socket's sink yields the bytes the app writes to the printer.
		InputStream printed = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The receipt ends with the shop's phone and five line feeds, so reading stops once the
		// decoded bytes end with them.
		String end = order.getShop_tel() + "\n\n\n\n\n";
		Thread reader = new Thread(() -> {
			try {
				while (!new String(bytes.toByteArray(), GBK).endsWith(end)) {
					bytes.write(printed.read());
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		reader.start();
		screen.findViewById(R.id.print_btn).performClick();
		// Waits up to five seconds; if the end never arrives, the receipt is short and one of the
		// order checks below fails.
		reader.join(5000);
		String receipt = new String(bytes.toByteArray(), GBK);
		// Row layouts come from PrintUtil itself, so these checks cover content and order rather
		// than spacing. Two 可乐 at 6.00 plus one rice at 19.00 give the 25.00 total.
		String[] expected = { "商城O2O\n", "[货到付款]\n", "期望到达时间:10:30\n", "订单编号:A1\n",
				"下单时间:2026-12-16 09:00\n", printUtil.liftCenterRightTitle("商品名称", "数量", "金额") + "\n",
				printUtil.liftCenterRight("可乐", "2", "6.00") + "\n\n",
				printUtil.liftCenterRight("东北大米五公斤装特价", "1", "19.00") + "\n", printUtil.liftRight("25.00") + "\n",
				"顾客未付款\n", "姓名:李四\n", "地址:幸福小区3幢101\n", "电话:13700000001\n", "邻里便利店\n" };
		// Each piece is searched for from where the previous one was found, so the pieces must
		// appear in this order; the piece itself is the failure message.
		int at = 0;
		for (String part : expected) {
			at = receipt.indexOf(part, at);
			assertTrue(part, at >= 0);
		}
		// This order is cash on delivery and unpaid, so neither paid variant may appear.
		assertFalse(receipt.contains("[在线支付]") || receipt.contains("顾客已付款"));
	}

	@Test
	public void failedConnectionOffersNoPrint() throws Exception {
		// The printer's socket is closed before the item is picked, so the screen's connection
		// attempt fails.
		printer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(label().contains("已连接"));
		assertEquals(View.GONE, screen.findViewById(R.id.print_btn).getVisibility());
	}

	@Test
	public void eachLayoutRowFillsThirtyTwoBytes() {
		// Every printer row is 32 bytes in GB2312, where a Chinese character takes two bytes and
		// an ASCII one takes one.
		assertEquals(32, gb2312(printUtil.liftCenterRightTitle("商品名称", "数量", "金额")));
		assertEquals(32, gb2312(printUtil.liftCenterRight("可乐", "1", "3.0")));
		assertEquals(32, gb2312(printUtil.liftRight("25.00")));
		// Twenty characters make 40 bytes. The name wraps after eight characters (16 bytes) per
		// line, and the last four (8 bytes) share the final row with the quantity and amount,
		// padded to 32.
		String[] lines = printUtil.liftCenterRight("一二三四五六七八九十甲乙丙丁戊己庚辛壬癸", "1", "3.0").split("\n");
		assertEquals("一二三四五六七八", lines[0]);
		assertEquals("九十甲乙丙丁戊己", lines[1]);
		assertTrue(lines[2].startsWith("庚辛壬癸 "));
		assertEquals(32, gb2312(lines[2]));
	}

	private static int gb2312(String line) {
		return line.getBytes(Charset.forName("GB2312")).length;
	}
}
