/*
 * Lists the shop's orders from AppAction.postMyOrder in a pull-to-refresh list. Loading starts on
 * creation, a pull-down reloads from page 1, and a pull-up appends the next page. Tapping a row
 * opens WebViewActivity on that order's message URL, and the header back arrow closes the screen.
 * orderList is the same list the adapter draws, so each response is appended in place and followed
 * by an adapter notification.
 */
package com.obveria.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.neighborbuyshop.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.o2opeisongshop.WebViewActivity;
import com.obveria.o2opeisongshop.action.AppAction;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.pullrefresh.ui.PullToRefreshBase;
import com.obveria.pullrefresh.ui.PullToRefreshListView;
import com.obveria.shop.adapter.ShopOrderAdapter;
import com.obveria.shop.entity.ShopOrderEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查看订单列表
 *
 */
public class ViewOrderActivity extends CommonActivity<O2oApplication> implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    private Context context = ViewOrderActivity.this;
    private ListView listView;
    private PullToRefreshListView order_list_listview;
    /**
     * Kept as a string because postMyOrder takes it as one. onPullUpToRefresh parses it,
     * increments it and formats it back.
     */
    private String page = "1";// 第一页
    private ShopOrderAdapter orderAdapter;
    private List<ShopOrderEntity> orderList = new ArrayList<ShopOrderEntity>();
    private ImageView top_back;
    private TextView top_title;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_order_activity);
        initView();
        initInfo();
        initLis();
        // Triggers the first load and sets the label now. The label is updated again whenever a
        // request finishes.
        order_list_listview.doPullRefreshing(true, 100);
        order_list_listview.setLastUpdatedLabel(new Date().toLocaleString());
    }

    private void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.LinearLayout_view_order);
        order_list_listview = (PullToRefreshListView) findViewById(R.id.order_list_listview_view_order);
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (ImageView) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
    }

    private void initInfo() {
        top_title.setText("查看订单");
        listView = order_list_listview.getRefreshableView();
        order_list_listview.setOnRefreshListener(this);
        order_list_listview.setScrollLoadEnabled(true);
        order_list_listview.setPullRefreshEnabled(true);
        orderAdapter = new ShopOrderAdapter(context, orderList);
        listView.setAdapter(orderAdapter);
    }

    private void initLis() {
        listView.setOnItemClickListener(this);
        top_back.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail opens as a web page: only the order's message URL and a fixed title are
        // passed to WebViewActivity.
        Intent intent = new Intent();
        ShopOrderEntity order = orderList.get(position);
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", order.getMessage_url());
        intent.putExtra("new_title", "详情");
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset order: clear the rows, return to page "1", invalidate the adapter, then fetch.
        // This way the first response fills an empty list.
        orderList.clear();
        page = "1";
        orderAdapter.notifyDataSetInvalidated();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: "2" parses to 2, becomes 3, and is sent as "3".
        page = String.valueOf(Integer.parseInt(page) + 1);
        getData();
    }

    private void getData() {
        // Sends the page together with the shop id saved at login. The same handler serves both
        // refresh directions.
        AppAction.getInstance().postMyOrder(context, page, O2oApplication.getO2oApplicationSPF().readUserId(),
                new HttpResponseHandler() {

                    @Override
                    public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                        // Both completion calls are made because the response may belong to either
                        // a pull-down or a pull-up.
                        order_list_listview.onPullDownRefreshComplete();
                        order_list_listview.onPullUpRefreshComplete();
                        List<ShopOrderEntity> orders = FastJsonUtils.getObjectsList(baseJson.getObj(),
                                ShopOrderEntity.class);
                        // A non-empty page hides the empty-state view and is appended. An empty
                        // page ends scroll loading, and the empty-state view appears only if no
                        // rows exist at all.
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
                        // The base handler's version runs first. Then both refresh indicators stop
                        // and the message is toasted.
                        super.onResponeseFail(reason, message);
                        order_list_listview.onPullDownRefreshComplete();
                        order_list_listview.onPullUpRefreshComplete();
                        ToastOnly.show(context, message, 1);
                    }

                    @Override
                    public void onResponesefinish() {
                        super.onResponesefinish();
                        // Stamps the current time on the list's last-updated label once the
                        // request finishes.
                        order_list_listview.setLastUpdatedLabel(new Date().toLocaleString());
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // initLis registers only the back arrow with this listener.
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            default:
                break;

        }
    }
}
