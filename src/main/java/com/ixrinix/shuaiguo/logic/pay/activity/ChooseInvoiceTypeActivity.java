/*
 * Lets the user choose no invoice, a personal invoice or a company invoice, and returns that
 * choice to the caller. Each tap on a choice sets index, the type code, the display name and the
 * isInvoice flag together. It also shows the title field only for the two invoice kinds and swaps
 * the check images. Confirming checks the title and then returns all four values with RESULT_OK.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;

/**
 * 功能描述：选择发票类型
 */
public class ChooseInvoiceTypeActivity extends BaseActivity {

	/**
	 * 头部导航 返回按钮
	 */
	private Button btnBack;

	/**
	 * 头部 标题TextView
	 */
	private TextView titleTv;

	/**
	 * 头部 确定按钮
	 */
	private Button btnSure;
	/**
	 * Holds 0, 1 or 2 for no invoice, personal or company. It starts at 0, so confirming without
	 * any tap returns the no-invoice defaults set below.
	 */
	private int index;

	// 不开发票
	private ImageView iv_check_no_invoice;

	// 个人
	private ImageView iv_check_person;

	// 公司
	private ImageView iv_check_company;

	// 发票抬头
	private EditText ed_input_invoice_title;

	
	private String invoiceTitle="";

	private String invoiceType="0";
	private String invoiceTypeName="不开发票";
	private String isInvoice="n";

	/**
	 * 点击事件的处理
	 */
	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.iv_check_no_invoice: {
			index=0;
			invoiceTypeName="不开发票";
			invoiceType="0";
			isInvoice="n";
			
			// Hiding the field does not clear it; its text is read only when choice 1 or 2 is
			// confirmed.
			ed_input_invoice_title.setVisibility(View.GONE);
			setImageViewForColor(iv_check_no_invoice,R.id.iv_check_no_invoice);
		}
			break;
		case R.id.iv_check_person:{
			index=1;
			invoiceTypeName="个人";
			isInvoice="y";
			invoiceType="1";
			ed_input_invoice_title.setVisibility(View.VISIBLE);
			
			setImageViewForColor(iv_check_person,R.id.iv_check_person);
			
		}
			break;
		case R.id.iv_check_company: {
			index=2;
			invoiceTypeName="公司";
			isInvoice="y";
			invoiceType="2";
			ed_input_invoice_title.setVisibility(View.VISIBLE);
			
			setImageViewForColor(iv_check_company,R.id.iv_check_company);
		}
			break;
		// 返回
		case R.id.title_btn_left:{
			finish();
		}
			break;
		//完成，保存信息，点击确定
		case R.id.title_btn_right:{
			vertifyInfo(index);
				
		}
			break;
		default:
			break;
		}

	}

	/**
	 * 功能描述：验证信息
	 * @param index
	 */
	private void vertifyInfo(int index) {
		// Choices 1 and 2 need a title that is non-blank after trimming; an empty one shows a
		// toast and returns without setting a result. Choice 0 skips the field and sends
		// invoiceTitle as it stands, which starts empty.
		switch (index) {
		case 1:
			invoiceTitle=ed_input_invoice_title.getText().toString().trim();
			if ("".equals(invoiceTitle)) {
				ToastUtil.MyToast(this, "请填写发票抬头");
				return;
			}
			break;
		case 2:
			invoiceTitle=ed_input_invoice_title.getText().toString().trim();
			if ("".equals(invoiceTitle)) {
				ToastUtil.MyToast(this, "请填写发票抬头");
				return;
			}
			break;
		default:
			break;
		}
		// The caller receives invoiceType "0", "1" or "2", invoiceTitle, invoiceTypeName, and
		// isInvoice "n" or "y".
		Intent intent =new Intent();
		intent.putExtra("invoiceType", invoiceType);
		intent.putExtra("invoiceTitle", invoiceTitle);
		intent.putExtra("invoiceTypeName", invoiceTypeName);
		intent.putExtra("isInvoice", isInvoice);
	
		setResult(RESULT_OK, intent);
		
		finish();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_pay_invoice);
	}

	@Override
	protected void initView() {
		btnBack = (Button) findViewById(R.id.title_btn_left);
		titleTv = (TextView) findViewById(R.id.title_textview);
		btnSure = (Button) findViewById(R.id.title_btn_right);
		
		iv_check_no_invoice=(ImageView) findViewById(R.id.iv_check_no_invoice);
		iv_check_person=(ImageView) findViewById(R.id.iv_check_person);
		iv_check_company=(ImageView) findViewById(R.id.iv_check_company);
		
		ed_input_invoice_title=(EditText) findViewById(R.id.ed_input_invoice_title);

	}

	@Override
	protected void initListener() {
		btnBack.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		
		iv_check_no_invoice.setOnClickListener(this);
		iv_check_person.setOnClickListener(this);
		iv_check_company.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

		btnBack.setBackgroundResource(R.drawable.btn_back);
		titleTv.setText("开具发票");
		btnSure.setText("确定");

	}
	
	/**
	 * View ids of the three choice images, in index order 0, 1 and 2; setImageViewForColor walks
	 * this array.
	 */
	int arrMenuIv[] = { R.id.iv_check_no_invoice,
			R.id.iv_check_person,R.id.iv_check_company};
	
	
	/**
	 * Marks the tapped image with btn_select_down and sets every other id in arrMenuIv to
	 * btn_select_up. For example, tapping the company image leaves it down and turns the
	 * no-invoice and personal images up. The tapped view keeps its new image because its own id is
	 * skipped in the loop.
	 */
	private void setImageViewForColor(ImageView btn,int id) {
		btn.setImageResource(R.drawable.btn_select_down);
		// 获取数组长度
		int arrMenuLength = arrMenuIv.length;
		// 更改其他button的背景图片
		for (int i = 0; i < arrMenuLength; i++) {
			ImageView mButton = (ImageView) findViewById(arrMenuIv[i]);
			if (arrMenuIv[i] != id) {
				mButton.setImageResource(R.drawable.btn_select_up);
			}
		}
	}
}
