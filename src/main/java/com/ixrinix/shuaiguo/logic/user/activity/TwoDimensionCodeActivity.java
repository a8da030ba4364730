/*
 * A static screen for the app's download QR code. The layout supplies the content; the code only
 * sets the title text and the back-button image, and registers a click handler that finishes the
 * activity.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

public class TwoDimensionCodeActivity extends BaseActivity {
	private Button mBtnBack;
	private TextView mTvTitle;

	/**
	 * The back button is the only view registered with this handler, so any other id falls to
	 * default and does nothing.
	 */
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_two_dimension_code);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {

		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mTvTitle.setText("APP二维码下载");

	}

}
