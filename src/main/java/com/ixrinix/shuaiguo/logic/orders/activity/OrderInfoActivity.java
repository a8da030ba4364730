/*
 * Loads one order's details and shows them as two text blocks. processLogic sends the detail
 * request with the stored sid and the "orderId" extra. processData parses the reply into an
 * OrderInfo and writes a summary plus one line per item. The static ffinsh flag closes the screen
 * on resume when it is false.
 */
package com.ixrinix.shuaiguo.logic.orders.activity;

import android.view.View;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.logic.orders.model.OrderInfo;
import com.ixrinix.shuaiguo.logic.orders.model.OrderInfoItem;

/**
 * 订单详情, "orderId" 为订单号
 */
public class OrderInfoActivity extends BaseActivity implements DataCallback<RequestVo> {

	/** 为 false 时(从商品详情返回)本界面在 onResume 时关闭 */
	public static boolean ffinsh = true;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_order_info);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title_textview)).setText("订单详情");
	}

	@Override
	protected void initListener() {
		findViewById(R.id.title_btn_left).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		String sid = getSharedPreferences("alisp", MODE_PRIVATE).getString("sid", "");
		// The order code comes from the "orderId" extra, which the order list sets to the order's
		// code.
		getDataFromServer(new RequestParamsImpl(this).getOrderInfo(sid, getIntent().getStringExtra("orderId")), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming only checks the close flag; the details are requested once, from processLogic.
		if (!ffinsh) {
			finish();
		}
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.title_btn_left) {
			finish();
		}
	}

	@Override
	public void processData(RequestVo reqVo, boolean isSuccess) {
		// A failed request gets an empty Result so that verifyHttp can handle it and stop here.
		Result result = isSuccess ? new ResultFormatImpl().verfiyResponseCode(reqVo.resultStr) : new Result();
		if (!verifyHttp(reqVo, isSuccess, result.responseCode, result.msg)) {
			return;
		}
		// This screen sends only one kind of request, so the reply is parsed as order details
		// without checking the URL.
		OrderInfo info = new ResultFormatImpl().formatOrderInfo(result.data.toString());
		StringBuilder items = new StringBuilder();
		for (OrderInfoItem item : info.items) {
			// One line per item; for example, name "Apple", quantity 2 and unit price 5 give
			// "Apple x2  ￥5".
			items.append(item.sku_name).append(" x").append(item.quantity).append("  ￥").append(item.unit_price).append("\n");
		}
		((TextView) findViewById(R.id.tv_order_info)).setText("订单号: " + info.code + "\n下单时间: " + info.create_time
				+ "\n收货人: " + info.receiver + " " + info.receiver_mobile + "\n地址: " + info.address + "\n运费: ￥"
				+ info.actual_transfer_fee + "\n实付: ￥" + info.total_actual);
		((TextView) findViewById(R.id.tv_order_items)).setText(items.toString());
	}
}
