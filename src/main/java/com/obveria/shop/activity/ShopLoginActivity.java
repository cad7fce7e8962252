/*
 * Lets a shop user sign in. onCreate either forwards an already logged-in user straight to
 * ShopMainActivity or sets up the login form, and onClick handles the back, submit and
 * forgot-password taps. On submit, the trimmed fields are checked for emptiness and then
 * AppAction.postLogin runs behind a progress dialog. A successful response is parsed into
 * ShopLoginEntity and its fields are written to O2oApplicationSPF. The push alias is then set to
 * the shop id and the app moves to ShopMainActivity. The isLogin flag written on success is what
 * the auto-login check in onCreate reads on later launches.
 */
package com.obveria.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastOnly;
import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.neighborbuyshop.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2opeisongshop.ChooseActivity;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.o2opeisongshop.action.AppAction;
import com.obveria.o2opeisongshop.util.JPushUtil;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.peisong.application.O2oApplicationSPF;
import com.obveria.shop.entity.ShopLoginEntity;

/**
 * 登录
 *
 */
public class ShopLoginActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
    private ImageView top_back;
    private EditText shop_login_username;// 用户名
    private EditText shop_login_userpass;// 密码

    private TextView top_title; //顶部标题

    private Button shop_login_btn;//登录按钮

    /**
     * Captured from the enclosing instance when the activity is constructed, and used as the
     * Context for toasts, intents and the network call.
     */
    private Context context = ShopLoginActivity.this;
    private TextView forget_pass;//忘记密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_login_activity);
        // readIsLogin is set to true only by a successful login (saveIsLogin(true) below), so a
        // returning user skips the form and goes straight to the main tabs.
        if (O2oApplication.getO2oApplicationSPF().readIsLogin()) {//自动登录
            Intent intent = new Intent(context, ShopMainActivity.class);
            startActivity(intent);
            finishActivity(ChooseActivity.class);
            finish();
        }
        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        top_back = (ImageView) findViewById(R.id.top_back);
        shop_login_username = (EditText) findViewById(R.id.shop_login_username);
        shop_login_userpass = (EditText) findViewById(R.id.shop_login_password);
        top_title = (TextView) findViewById(R.id.top_title);
        shop_login_btn = (Button) findViewById(R.id.shop_login_btn);
        forget_pass = (TextView) findViewById(R.id.forget_pass);
    }

    private void initInfo() {
        top_back.setVisibility(View.VISIBLE);
        top_title.setVisibility(View.VISIBLE);
        top_title.setText(R.string.login);
    }

    private void initLis() {
        top_back.setOnClickListener(this);
        shop_login_btn.setOnClickListener(this);
        forget_pass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.shop_login_btn:
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // is rejected below. The password is final because the success callback stores it.
                final String username = shop_login_username.getText().toString().trim();
                final String password = shop_login_userpass.getText().toString().trim();
                if ("".equals(username)) {
                    ToastOnly.show(context, "用户名不能为空", 1);
                } else if ("".equals(password)) {
                    ToastOnly.show(context, "密码不能为空", 1);
                } else {
                    // Shown before the request starts and dismissed in onResponesefinish, not in
                    // the success or fail branch.
                    showProgressDialog(R.string.loading);
                    AppAction.getInstance().postLogin(context, username, password, new HttpResponseHandler() {

                        @Override
                        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                            O2oApplicationSPF preSPF = O2oApplication.getO2oApplicationSPF();
                            // getObj() holds the login payload. The shop id, name, phone, picture,
                            // balance and username read from it are persisted for later screens;
                            // ShopOrder, for example, reads the id back through readUserId().
                            ShopLoginEntity entity = FastJsonUtils.parseObject(baseJson.getObj(),
                                    ShopLoginEntity.class);
                            preSPF.saveCenterName(entity.getShop_name());
                            preSPF.saveCenterTel(entity.getShop_tel());
                            preSPF.saveHeadPic(entity.getShop_pic());
                            preSPF.saveIsLogin(true);
                            preSPF.saveLoginAccount(entity.getUsername());
                            preSPF.saveshop_money(entity.getShop_money());
                            preSPF.saveUserId(entity.getShop_id());
                            preSPF.saveLoginPass(password);
                            preSPF.saveUserName(entity.getUsername());
                            ToastUtil.Show(ShopLoginActivity.this, baseJson.getMessage());
                            // Passes the shop id to JPushUtil.setAlias, tying push registration to
                            // the shop that just logged in.
                            JPushUtil.setAlias(context, entity.getShop_id(), true);
                            Intent intent = new Intent(context, ShopMainActivity.class);
                            startActivity(intent);
                            // ChooseActivity.class is handed to finishActivity before this screen
                            // finishes itself, the same pair of calls the auto-login path in
                            // onCreate uses.
                            finishActivity(ChooseActivity.class);
                            finish();
                        }
                        @Override
                        public void onResponeseFail(Throwable reason, String message) {
                            // The message from the handler is shown as-is. The form keeps its
                            // input so the user can retry.
                            ToastOnly.show(context, message, 1);
                        }

                        @Override
                        public void onResponesefinish() {
                            dismissProgressDialog();
                        }
                    });
                }
                break;
            case R.id.forget_pass://忘记密码
                // The login screen finishes when password recovery opens, so this form is not left
                // on the back stack.
                Intent in = new Intent(context, ForgetPassActivity.class);
                startActivity(in);
                finish();
                break;
            default:
                break;
        }
    }
}
