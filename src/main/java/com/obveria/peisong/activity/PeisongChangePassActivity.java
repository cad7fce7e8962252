/*
 * Screen for changing the delivery user's password. onCreate inflates the layout, looks up the
 * views, fills the title bar and attaches one click listener for both back and submit. Submit
 * checks the three fields in order. It then posts the stored user name with the old and new
 * password. On success it clears the saved login state and profile and opens the login screen.
 */
package com.obveria.peisong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.neighborbuyshop.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.o2opeisongshop.action.AppAction;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.peisong.application.O2oApplicationSPF;

public class PeisongChangePassActivity extends CommonActivity<O2oApplication> implements OnClickListener {
	private Context context=this;
	private EditText change_password,change_password_again,old_password;
	private TextView top_title;
	private ImageView top_back;
	private Button change__btn;
	private O2oApplicationSPF o2oApplicationSPF;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById returns views from it;
		// initView must run before initInfo and initLis, which use those fields.
		setContentView(R.layout.change_pass_activity);
		o2oApplicationSPF=O2oApplication.getO2oApplicationSPF();
		initView();
		initInfo();
		initLis();
	}
private void initView(){
	top_title = (TextView) findViewById(R.id.top_title);
	top_back = (ImageView) findViewById(R.id.top_back);
	old_password = (EditText) findViewById(R.id.old_password);
	change_password = (EditText) findViewById(R.id.change_password);
	change__btn = (Button) findViewById(R.id.change__btn);
	change_password_again = (EditText) findViewById(R.id.change_password_again);
}
private void initInfo(){
	top_title.setText("修改密码");
	top_back.setVisibility(View.VISIBLE);
}
private void initLis(){
	top_back.setOnClickListener(this);
	change__btn.setOnClickListener(this);
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.change__btn:
			// Values are trimmed, so input made only of spaces counts as empty.
			String pass = change_password.getText().toString().trim();
			String oldPass = old_password.getText().toString().trim();
			String passAgain = change_password_again.getText().toString().trim();
			// The checks run in this order and only the first failing one shows a message; no
			// request is sent unless all fields are filled and the two new passwords match.
			if("".equals(oldPass)){
				ToastOnly.show(context, "旧密码不能为空", 1);
			}else if("".equals(pass)){
				ToastOnly.show(context, "新密码不能为空", 1);
			}else if("".equals(passAgain)){
				ToastOnly.show(context, "重复新密码不能为空", 1);
			}else if(!pass.equals(passAgain)){
				ToastOnly.show(context, "两次输入的密码不同", 1);
			}else{
				// The progress dialog shown here is dismissed in onResponesefinish.
				showProgressDialog(R.string.loading);
				AppAction.getInstance().postshopEditPass(context, O2oApplication.getO2oApplicationSPF().readUserName(), 
						oldPass, pass, new HttpResponseHandler() {
					
					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						// Clearing the login flag and the stored name, phone and image logs the
						// user out, so the new password is needed at the next login.
						o2oApplicationSPF.savePeisongLogin(false);
						o2oApplicationSPF.savePeisongName("");
						o2oApplicationSPF.savePeisongTel("");
						o2oApplicationSPF.savePeisongImg("");
						Intent i = new Intent(context,PeisongLoginActivity.class);
						startActivity(i);
						finishAllActivity();
					}
					
					@Override
					public void onResponeseFail(Throwable reason, String e) {
						// The failure text from the handler is shown unchanged.
						ToastOnly.show(context, e, 1);
					}
					
					@Override
					public void onResponesefinish() {
						dismissProgressDialog();
					}
				});
			}
			
			break;
		default:
			break;
		}
	}

}
