/*
 * Shows the payment-success screen, with wording and button behaviour chosen by the shared
 * SourceConstant.IS_APP_PAY value (1 or 3). initLayout sets the layout and initView labels the
 * views. initListener routes their clicks to onClickEvent, which raises
 * SourceConstant.PAY_SELECT_IS_CLOSE and finishes this screen, except that the order button does
 * nothing further in mode 3. Umeng analytics is told when the screen resumes and pauses.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		DataCallback<RequestVo> {

	/**
	 * Assigned in initView; initListener needs them non-null.
	 */
	private Button btn_back, btn_goto_main, btn_goto_orderinfo;
	private TextView tv_paysuccess;

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so analytics sees each period the screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.btn_goto_orderinfo:
			// The flag is raised before the mode check and stays raised after this screen closes.
			SourceConstant.PAY_SELECT_IS_CLOSE = true;
			if (SourceConstant.IS_APP_PAY == 1) {
				this.finish();
			} else if (SourceConstant.IS_APP_PAY == 3) {
				
			}
			break;
		case R.id.btn_goto_main:
			SourceConstant.PAY_SELECT_IS_CLOSE = true;
			if (SourceConstant.IS_APP_PAY == 1) {
				this.finish();
				// Mode 1 also checks the first child of MainTabActivity's shared main_radio group,
				// which must be non-null and hold a RadioButton at index 0, or this throws.
				RadioButton rb = (RadioButton) MainTabActivity.main_radio
						.getChildAt(0);
				rb.setChecked(true);
			} else if (SourceConstant.IS_APP_PAY == 3) {
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_pay_success);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title_textview))
				.setText(R.string.pay_title);
		btn_back = (Button) findViewById(R.id.title_btn_left);
		btn_goto_main = (Button) findViewById(R.id.btn_goto_main);
		btn_goto_orderinfo = (Button) findViewById(R.id.btn_goto_orderinfo);
		tv_paysuccess = (TextView) findViewById(R.id.tv_paysuccess);
		// Any mode other than 1 or 3 keeps the texts from the layout file.
		if (SourceConstant.IS_APP_PAY == 1) {
			tv_paysuccess.setText(R.string.pay_ok_title);
			btn_goto_main.setText("首页");
			btn_goto_orderinfo.setText("订单列表");
		} else if (SourceConstant.IS_APP_PAY == 3) {
			tv_paysuccess.setText(R.string.pay_ok_title1);
			btn_goto_main.setText("再次购买");
			btn_goto_orderinfo.setText("返回");
		}
	}

	@Override
	protected void initListener() {
		// Runs on the buttons found in initView, so it must come after it or btn_back is null.
		btn_back.setOnClickListener(this);
		btn_back.setBackgroundResource(R.drawable.btn_back);
		btn_goto_main.setOnClickListener(this);
		btn_goto_orderinfo.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	private void initData() {
	}

	@Override
	public void processData(RequestVo reqVo, boolean result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
