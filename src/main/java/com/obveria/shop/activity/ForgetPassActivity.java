/*
 * A shop's password reset by SMS code. The get-code button validates the phone and asks AppAction
 * to send a code. The submit button validates the phone, the code, the new password and its repeat
 * before posting the reset. Both requests share the Answer handler, which shows the server's
 * message and dismisses the waiting dialog; only a successful reset returns to ShopLoginActivity.
 * The back arrow also starts the login screen anew instead of relying on the back stack.
 */
package com.obveria.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.neighborbuyshop.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.o2opeisongshop.CommonActivity;
import com.obveria.o2opeisongshop.ValidateUtil;
import com.obveria.o2opeisongshop.action.AppAction;
import com.obveria.peisong.application.O2oApplication;

/**
 * 忘记密码：用手机收到的验证码重设商户密码
 */
public class ForgetPassActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {
	private Context context = this;
	private EditText forget_phone, forget_code, forget_new_pass, forget_new_pass_again;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pass_activity);
		ImageView top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		((TextView) findViewById(R.id.top_title)).setText("忘记密码");
		forget_phone = (EditText) findViewById(R.id.forget_phone);
		forget_code = (EditText) findViewById(R.id.forget_code);
		forget_new_pass = (EditText) findViewById(R.id.forget_new_pass);
		forget_new_pass_again = (EditText) findViewById(R.id.forget_new_pass_again);
		findViewById(R.id.forget_get_code).setOnClickListener(this);
		findViewById(R.id.forget_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone is read once before the switch, untrimmed, so both request branches send the
		// same text.
		String phone = forget_phone.getText().toString();
		switch (v.getId()) {
			case R.id.top_back:
				startActivity(new Intent(context, ShopLoginActivity.class));
				finish();
				break;
			case R.id.forget_get_code:
				if (ValidateUtil.isPhoneNum(forget_phone)) {
					showProgressDialog(R.string.loading);
					AppAction.getInstance().postSendCode(context, phone, new Answer(false));
				}
				break;
			case R.id.forget_submit:
				String pass = forget_new_pass.getText().toString();
				// && stops at the first check that fails. The repeat field is compared with pass,
				// read just above from the new password field.
				if (ValidateUtil.isPhoneNum(forget_phone) && ValidateUtil.isNotNull(forget_code, "验证码")
						&& ValidateUtil.isNotNull(forget_new_pass, "新密码")
						&& ValidateUtil.verify(forget_new_pass_again, pass, "重复新密码")) {
					showProgressDialog(R.string.loading);
					// The code is sent as typed, untrimmed, alongside the same phone number that
					// was validated.
					AppAction.getInstance().postResetPass(context, phone, forget_code.getText().toString(), pass,
							new Answer(true));
				}
				break;
			default:
				break;
		}
	}

	/** Shows the back end's message; after a reset, goes back to the login. */
	private class Answer extends HttpResponseHandler {
		/**
		 * true for the reset request and false for sending a code; it only decides whether success
		 * leaves the screen.
		 */
		private final boolean reset;

		Answer(boolean reset) {
			this.reset = reset;
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// After a code is sent the screen stays open, so the user can enter the code and
			// submit.
			ToastOnly.show(context, baseJson.getMessage(), 1);
			if (reset) {
				startActivity(new Intent(context, ShopLoginActivity.class));
				finish();
			}
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			ToastOnly.show(context, message, 1);
		}

		@Override
		public void onResponesefinish() {
			dismissProgressDialog();
		}
	}
}
