/*
 * Shows the shop's orders in a pull-to-refresh list with two modes, new and accepted. A RadioGroup
 * selects the mode, and its choice becomes the show_type sent to AppAction.shopOrderList. Startup,
 * onResume, switching modes and a 30-second timer all trigger a pull-down refresh through
 * doPullRefreshing. onPullDownToRefresh then resets the list to page 1 and calls initData.
 * Scrolling to the end calls onPullUpToRefresh, which requests the next page and appends it.
 * orderList is shared with ShopOrderAdapter, so the handler edits it in place and then notifies
 * the adapter.
 */
package com.obveria.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.neighborbuyshop.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.o2opeisongshop.action.AppAction;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.peisong.application.O2oApplicationSPF;
import com.obveria.pullrefresh.ui.PullToRefreshBase;
import com.obveria.pullrefresh.ui.PullToRefreshListView;
import com.obveria.shop.adapter.ShopOrderAdapter;
import com.obveria.shop.entity.ShopOrderEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商户登陆成功后 接单主界面
 */
public class ShopOrder extends CommonActivity<O2oApplication> implements RadioGroup.OnCheckedChangeListener,//
        PullToRefreshBase.OnRefreshListener<ListView>,//
        AdapterView.OnItemClickListener {
    private Context context = ShopOrder.this;
    public PullToRefreshListView order_list_listview;
    private ListView listView;
    private RadioGroup order_radio;//订单切换自定义分组
    private RadioButton new_order;//新订单
    private RadioButton already_order;//已接订单
    /**
     * 1-based page index sent to the server. It is reset to 1 on pull-down and incremented on
     * pull-up.
     */
    private int page = 1;
    private O2oApplicationSPF o2oApplicationSPF;
    /**
     * The same list instance the adapter renders. It must be changed in place, never replaced, or
     * the adapter would keep drawing the old list.
     */
    private List<ShopOrderEntity> orderList = new ArrayList<ShopOrderEntity>();
    private ShopOrderAdapter orderAdapter;
    private LinearLayout linearLayout;
    /**
     * "0" asks for new orders and "1" for accepted ones, matching the ids assigned to the radio
     * buttons in initView.
     */
    private String show_type = "0";
    /**
     * Timer period in milliseconds: 30000 ms, so the list refreshes itself every 30 seconds while
     * the timer runs.
     */
    private int TIME = 30000;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                // Reposting comes first so the loop keeps going even if the refresh below throws,
                // since the catch only logs.
                handler.postDelayed(this, TIME);
                order_list_listview.setLastUpdatedLabel(new Date().toLocaleString());
                order_list_listview.doPullRefreshing(true, 100);
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_order_activity);
        initView();
        initInfo();
        initLis();
        // The first timed refresh runs 30 seconds after creation. onDestroy removes the callback,
        // which stops the loop.
        handler.postDelayed(runnable, TIME); // 打开定时器，
    }

    private void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.LinearLayout);
        order_radio = (RadioGroup) findViewById(R.id.order_radio);
        new_order = (RadioButton) findViewById(R.id.new_order);
        // Replacing the layout ids with 0 and 1 lets onCheckedChanged test the checked id
        // directly. After this point, R.id.new_order and R.id.already_order no longer find these
        // views.
        new_order.setId(0);
        already_order = (RadioButton) findViewById(R.id.already_order);
        already_order.setId(1);
    }

    private void initInfo() {
        order_list_listview = (PullToRefreshListView) findViewById(R.id.order_list_listview);
        listView = order_list_listview.getRefreshableView();
        order_list_listview.setScrollLoadEnabled(true);
        order_list_listview.setPullRefreshEnabled(true);
        order_list_listview.setOnRefreshListener(this);
        orderAdapter = new ShopOrderAdapter(context, orderList);
        listView.setAdapter(orderAdapter);
        // Checked before initLis registers the listener, so this call does not reach
        // onCheckedChanged. The explicit refresh on the next line loads the first page instead.
        new_order.setChecked(true);
        order_list_listview.doPullRefreshing(true, 100);
    }

    private void initLis() {
        order_radio.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes orderList directly, and the whole entity is passed as the "shop"
        // extra.
        ShopOrderEntity order = orderList.get(position);
        Intent in = new Intent(context, ShopOrderWebViewActivity.class);
        in.putExtra("shop", order);
        startActivity(in);
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 every time the screen comes back to the foreground.
        order_list_listview.doPullRefreshing(true, 100);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing and invalidating before the request keeps old rows from mixing with the fresh
        // page 1.
        orderList.clear();
        page = 1;
        orderAdapter.notifyDataSetInvalidated();
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with pages 1 and 2 loaded, page becomes 3 and that response is appended below
        // the existing rows.
        page++;
        initData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Id 0 is new_order (set in initView). Any other id is treated as accepted orders.
        if (checkedId == 0) {
            order_list_listview.doPullRefreshing(true, 100);
            show_type = "0";
        } else {
            order_list_listview.doPullRefreshing(true, 100);
            show_type = "1";
        }
    }

    public void initData() {
        // Reads back the shop id that login stored with saveUserId. The page is sent as a string,
        // for example "3".
        AppAction.getInstance().shopOrderList(context, page + "", O2oApplication.getO2oApplicationSPF().readUserId(), show_type, new HttpResponseHandler() {

            @Override
            public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                // Both completion calls are made because this handler serves pull-down and pull-up
                // requests alike.
                order_list_listview.onPullDownRefreshComplete();
                order_list_listview.onPullUpRefreshComplete();
                List<ShopOrderEntity> orders = FastJsonUtils.getObjectsList(baseJson.getObj(),
                        ShopOrderEntity.class);
                // An empty page ends scroll loading. The empty-state view appears only when no
                // rows are loaded at all; for example, an empty page 3 after 20 rows keeps it
                // hidden.
                if (!orders.isEmpty()) {
                    linearLayout.setVisibility(View.GONE);
                    orderList.addAll(orders);
                    orderAdapter.notifyDataSetChanged();
                } else {
                    order_list_listview.setHasMoreData(false);
                    linearLayout.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onResponeseFail(Throwable reason, String message) {
                order_list_listview.onPullDownRefreshComplete();
                order_list_listview.onPullUpRefreshComplete();
                // After a failure, further scroll loading is switched off with
                // setHasMoreData(false), and the message is toasted.
                order_list_listview.setHasMoreData(false);
                ToastOnly.show(context, message, 1);
            }

            @Override
            public void onResponesefinish() {
                order_list_listview.setLastUpdatedLabel(new Date().toLocaleString());
            }
        });
    }
}
