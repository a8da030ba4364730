/*
 * Shows one card transaction in a WebView. The serial number arrives as the "Serial_No" extra and
 * is built into a page address, which is then loaded. JavaScript is enabled for the page in
 * initView, before anything loads. The back button only closes the screen.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;

/**
 * 实体卡交易记录详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class EntrtyCardRecordDetailActivity extends BaseActivity {

	private TextView mTvTitle         = null;
	private Button   mBtnBack         = null;
	private WebView wb_store_opened   = null;
	private Intent intent 			  = null; 
	private String serialNo			  = null;
	private String url				  = null;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_entity_card_transaction_record_detail);

	}

	@Override
	protected void initView() {
		mTvTitle         = (TextView) findViewById(R.id.title_textview);
		mBtnBack         = (Button) findViewById(R.id.title_btn_left);
		wb_store_opened = (WebView) findViewById(R.id.wb_entrty_detail);
		wb_store_opened.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mTvTitle.setText(R.string.entity_card_detail);
		intent = getIntent();
		serialNo = intent.getStringExtra("Serial_No");
		// 与应用服务器同一协议，流水号编码后放入地址
		url=Uri.parse(RequestUrl.APP_HOME).getScheme()+"://m.cardstore.example/entityCard/cardUseRecord?serialNo="+Uri.encode(serialNo);
		wb_store_opened.loadUrl(url);
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		}
	}
}
