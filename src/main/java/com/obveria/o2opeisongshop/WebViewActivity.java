/*
 * A general in-app browser. The caller's intent supplies the title and the address, the top bar's
 * back arrow is made visible and closes the screen, and pages load with JavaScript turned on.
 */
package com.obveria.o2opeisongshop;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.peisong.application.O2oApplication;

/**
 * 网页：标题取 "new_title"，地址取 "url"
 */
public class WebViewActivity extends CommonActivity<O2oApplication> implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_activity);
		ImageView top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("new_title"));
		WebView web_view = (WebView) findViewById(R.id.web_view);
		web_view.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links loading inside this WebView instead of
		// handing them to an outside browser.
		web_view.setWebViewClient(new WebViewClient());
		web_view.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow registers this listener, so any click that reaches here closes the
		// screen.
		finish();
	}
}
