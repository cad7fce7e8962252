/*
 * Hosts the shop's three main screens as tabs of a TabActivity. ShopOrder, MarketActivity and
 * MineActivity are each added as an intent-backed tab under a string tag, and the bottom
 * RadioGroup switches tabs by those tags. It also intercepts the back key: one press only shows a
 * hint, and a second press within waitTime shuts the app down.
 */
package com.obveria.shop.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.notification.EveryWhereNotificationManager;
import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.AppManager;

/**
 * 商户登陆成功后主界面
 * */
public class ShopMainActivity extends TabActivity implements  RadioGroup.OnCheckedChangeListener{
    //定义4个按钮
    private RadioButton home_item, market_item, mine_item, shop_item;
    /**
     * The tags also serve as the indicator labels. onCheckedChanged looks tabs up by these exact
     * strings, so the tag given to addTab must match the one given to setCurrentTabByTag.
     */
    private static final String HOME_ITEM = "home";
    private static final String MARKET_ITEM = "marke";
    private static final String MINE_ITEM = "mine";
    private RadioGroup main_buttom_tabbar_group;
    private TabHost tabHost;
    private Context context = ShopMainActivity.this;
    /**
     * Window for the second back press, in milliseconds. touchTime holds the time of the last hint
     * and starts at 0, so the first press always shows the hint.
     */
    long waitTime = 3000;
    long touchTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_tab_buttom);
        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        main_buttom_tabbar_group = (RadioGroup) findViewById(R.id.main_buttom_tabbar_group);
        home_item = (RadioButton) findViewById(R.id.home_item);
        market_item = (RadioButton) findViewById(R.id.market_item);
        mine_item = (RadioButton) findViewById(R.id.mine_item);
    }

    private void initInfo() {
        tabHost = this.getTabHost();
        Intent main = new Intent(this, ShopOrder.class);// 生成INTENT
        TabHost.TabSpec spec = tabHost.newTabSpec(HOME_ITEM).setIndicator(HOME_ITEM).setContent(main);
        tabHost.addTab(spec);
        Intent marke = new Intent(this, MarketActivity.class);
        spec = tabHost.newTabSpec(MARKET_ITEM).setIndicator(MARKET_ITEM).setContent(marke);
        tabHost.addTab(spec);
        Intent mine = new Intent(this, MineActivity.class);
        spec = tabHost.newTabSpec(MINE_ITEM).setIndicator(MINE_ITEM).setContent(mine);
        tabHost.addTab(spec);
        // Tab 0 is the order tab, the first one added.
        tabHost.setCurrentTab(0);
    }

    private void initLis() {
        main_buttom_tabbar_group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button maps to one tab tag. Any other id leaves the current tab unchanged.
        switch (checkedId) {
            case R.id.home_item://home
                tabHost.setCurrentTabByTag(HOME_ITEM);
                break;
            case R.id.market_item://market
                tabHost.setCurrentTabByTag(MARKET_ITEM);
                break;
            case R.id.mine_item://mine
                tabHost.setCurrentTabByTag(MINE_ITEM);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here. Every other event goes to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Example with waitTime 3000: a press at 10000 ms after a hint at 5000 ms gives 5000 ≥
            // 3000, so the hint shows again and touchTime becomes 10000. A press at 11500 then
            // gives 1500 < 3000, and the app exits.
            if (currentTime - touchTime >= waitTime) {
                Toast.makeText(ShopMainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                finish();
                // Closes every activity tracked by AppManager and clears the notifications before
                // the process exits.
                AppManager.getAppManager().finishAllActivity();
                // 清除我们全局设置的通知消息盒子
                EveryWhereNotificationManager.getInstance(context).dismissAll();
                System.exit(0);
            }
            // Returning true consumes the press in both branches, so the default back handling
            // never closes this activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
