/*
 * Order detail screen. It receives a serialized ShopOrderEntity under the key shop, loads its
 * message_url in a WebView, and drives a buletoothConn for printing. Tapping the printer label
 * lists the paired Bluetooth devices and connects to the one picked. The print button shows only
 * when the label then reads as connected, and it hands the whole order to conn.write.
 */
package com.obveria.shop.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.o2opeisongshop.util.buletoothConn;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.shop.entity.ShopOrderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 订单详情：显示订单网页，连接蓝牙打印机打印小票
 */
public class ShopOrderWebViewActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	private ShopOrderEntity shop;
	private TextView conn_bule;// 连接打印机
	private Button print_btn;// 打印
	private buletoothConn conn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_order_web_view_activity);
		// Callers must put the order under the key shop, because onCreate reads its message_url
		// below.
		shop = (ShopOrderEntity) getIntent().getSerializableExtra("shop");
		conn = new buletoothConn(this);
		ImageView top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		((TextView) findViewById(R.id.top_title)).setText("订单详情");
		conn_bule = (TextView) findViewById(R.id.conn_bule);
		conn_bule.setOnClickListener(this);
		print_btn = (Button) findViewById(R.id.print_btn);
		print_btn.setOnClickListener(this);
		WebView web_view = (WebView) findViewById(R.id.web_view);
		web_view.setWebViewClient(new WebViewClient());
		web_view.loadUrl(shop.getMessage_url());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back:
				finish();
				break;
			case R.id.conn_bule:
				choosePrinter();
				break;
			case R.id.print_btn:
				conn.write(shop);
				break;
			default:
				break;
		}
	}

	/** Lists the paired devices by name; the one picked is connected, and print is offered once it is. */
	private void choosePrinter() {
		// From API 31 (VERSION_CODES.S), listing and connecting paired devices needs the
		// BLUETOOTH_CONNECT runtime permission. Without it, the request is shown and this tap
		// ends, so the list appears on a later tap once permission is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkSelfPermission(
				android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { android.Manifest.permission.BLUETOOTH_CONNECT }, 1);
			return;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no adapter; that case and the case of no paired devices
		// end in the same toast.
		Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
		if (bonded == null || bonded.isEmpty()) {
			ToastOnly.show(this, "没有已配对的蓝牙设备", 1);
			return;
		}
		// The set is copied into a list so that the dialog's index which points at the same device
		// as names[which].
		final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>(bonded);
		String[] names = new String[devices.size()];
		for (int i = 0; i < names.length; i++) {
			// getName can return null for a device whose name is unavailable, and that entry then
			// shows without a name.
			names[i] = devices.get(i).getName();
		}
		new AlertDialog.Builder(this).setTitle("选择打印机").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				conn.connect(devices.get(which), conn_bule);
				// The print button's visibility is decided from conn_bule's text as it stands when
				// connect returns.
				boolean connected = "已连接".equals(conn_bule.getText().toString());
				print_btn.setVisibility(connected ? View.VISIBLE : View.GONE);
			}
		}).show();
	}
}
