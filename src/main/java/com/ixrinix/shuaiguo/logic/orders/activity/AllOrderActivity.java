/*
 * Shows the user's orders under tabs built from Constant.data, loads them one page at a time and
 * lets each row run the action that fits its status. onResume selects the current tab, which
 * resets to page 1 and requests that page. Every server reply arrives in processData: the
 * order-list reply fills or extends mOrders, and any other reply shows a toast and reloads the
 * current tab. loadPage sends nothing until processLogic has created the request builder. The
 * static ffinsh flag is shared by all instances and makes onResume close the screen when it is
 * false.
 */
package com.ixrinix.shuaiguo.logic.orders.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.orders.model.OrderItem;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySelectActivity;

import java.util.ArrayList;

/**
 * 我的订单: 全部/待付款/待发货/待收货/待评价 五个标签(Constant.data), "allOrderFirst" 为初始标签;
 * 订单状态 1待付款 2待发货 3待收货 4待评价 5已取消
 */
public class AllOrderActivity extends BaseActivity implements DataCallback<RequestVo>, AdapterView.OnItemClickListener {

	/** 为 false 时(从商品详情返回)本界面在 onResume 时关闭 */
	public static boolean ffinsh = true;

	/**
	 * Created in processLogic; loadPage skips its request while this is still null.
	 */
	private RequestParamsImpl mReqParams;
	private ResultFormatImpl mResFormat;
	/**
	 * Session id read from the "alisp" preferences; it is an empty string when none is stored, and
	 * it is still sent.
	 */
	private String sId;
	/**
	 * Index of the selected tab, also sent as the second part of the list request.
	 */
	private int mTab;
	/**
	 * Page number, starting at 1. processData clears the list only for page 1, so later pages are
	 * appended.
	 */
	private int mPage = 1;
	private LinearLayout mLlTabs;
	private ListView mLvOrder;
	/**
	 * Backing list shared by processData, the row adapter and the click handlers, which pick
	 * orders by row index.
	 */
	private ArrayList<OrderItem> mOrders = new ArrayList<OrderItem>();
	private OrderAdapter mAdapter = new OrderAdapter();

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_all_order);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title_textview)).setText("我的订单");
		mLlTabs = (LinearLayout) findViewById(R.id.ll_order_tabs);
		mLvOrder = (ListView) findViewById(R.id.lv_order);
		sId = getSharedPreferences("alisp", MODE_PRIVATE).getString("sid", "");
		// The initial tab comes from the "allOrderFirst" extra; without it, the first tab (0) is
		// used.
		mTab = getIntent().getIntExtra("allOrderFirst", 0);
		for (int i = 0; i < Constant.data.length; i++) {
			TextView tab = (TextView) View.inflate(this, R.layout.item_order_tab, null);
			tab.setText(Constant.data[i]);
			// The tab's index is stored as its tag so onClickEvent can recover it from a tab
			// click.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Zero width with weight 1 splits the strip's width evenly between the tabs.
			mLlTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	protected void initListener() {
		findViewById(R.id.title_btn_left).setOnClickListener(this);
		findViewById(R.id.btn_order_more).setOnClickListener(this);
		mLvOrder.setAdapter(mAdapter);
		mLvOrder.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When another screen has cleared the static flag, this screen closes instead of
		// reloading.
		if (!ffinsh) {
			finish();
			return;
		}
		// Reloading on every resume refreshes the list after returning from other screens, always
		// starting again at page 1.
		selectTab(mTab);
	}

	private void selectTab(int tab) {
		mTab = tab;
		for (int i = 0; i < mLlTabs.getChildCount(); i++) {
			// Only the child whose index equals tab is marked selected; all others are cleared.
			mLlTabs.getChildAt(i).setSelected(i == tab);
		}
		// Resetting to page 1 makes processData replace the list rather than append to it.
		mPage = 1;
		loadPage();
	}

	/** getOrderAll 只有一个参数: 以 "sid,标签,页码" 传入 */
	private void loadPage() {
		if (mReqParams != null) {
			// The single argument joins sid, tab and page with commas; for example sid "abc", tab
			// 2 and page 3 give "abc,2,3".
			getDataFromServer(mReqParams.getOrderAll(sId + "," + mTab + "," + mPage), this);
		}
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			return;
		case R.id.btn_order_more:
			// The page is advanced before loading, so processData appends the reply to the current
			// list.
			mPage++;
			loadPage();
			return;
		case R.id.btn_order_action:
			// Row buttons carry their row index as a tag, set in getView, which selects the order.
			orderAction(mOrders.get((Integer) v.getTag()));
			return;
		case R.id.btn_order_cancel:
			// The cancel reply comes back through processData's non-list branch, which shows a
			// toast and reloads the tab.
			getDataFromServer(mReqParams.getCancelOrder(mOrders.get((Integer) v.getTag()).code), this);
			return;
		}
		// Tabs have no id of their own, so any click not matched above counts as a tab click when
		// its parent is the tab strip.
		if (v.getParent() == mLlTabs) {
			selectTab((Integer) v.getTag());
		}
	}

	/** 每种状态的主按钮: 去支付 / 提醒发货 / 确认收货 / 删除订单 */
	private void orderAction(OrderItem order) {
		// Status 1 starts payment, 2 sends a delivery reminder and 3 confirms receipt. Every other
		// status, including 4 and 5, deletes the order.
		switch (order.order_status) {
		case 1:
			// The payment mode and order code are written to static SourceConstant fields as well
			// as passed as extras.
			SourceConstant.IS_APP_PAY = 1;
			SourceConstant.ORDER_CODE = order.code;
			Intent pay = new Intent(this, PaySelectActivity.class);
			pay.putExtra("totalActual", order.total_actual);
			pay.putExtra(SourceConstant.ORDER_CODE, order.code);
			startActivity(pay);
			break;
		case 2:
			getDataFromServer(mReqParams.getRemindDelivery(order.code, sId), this);
			break;
		case 3:
			getDataFromServer(mReqParams.getOrderConfirmReceipt(order.code), this);
			break;
		default:
			getDataFromServer(mReqParams.getOrderDel(order.code), this);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the detail screen, passing the order code in the "orderId" extra.
		Intent intent = new Intent(this, OrderInfoActivity.class);
		intent.putExtra("orderId", mOrders.get(position).code);
		startActivity(intent);
	}

	@Override
	public void processData(RequestVo reqVo, boolean isSuccess) {
		// On a failed request an empty Result is built, and verifyHttp decides whether to go on.
		Result result = isSuccess ? mResFormat.verfiyResponseCode(reqVo.resultStr) : new Result();
		if (!verifyHttp(reqVo, isSuccess, result.responseCode, result.msg)) {
			return;
		}
		// Replies are told apart by request URL; only the order-list URL is parsed as orders.
		if (RequestUrl.ORDER_LIST.equals(reqVo.requestUrl)) {
			ArrayList<OrderItem> page = mResFormat.formatOrderList(result.data.toString());
			// Page 1 replaces the list; later pages are appended.
			if (mPage == 1) {
				mOrders.clear();
			}
			mOrders.addAll(page);
			mAdapter.notifyDataSetChanged();
			// The empty placeholder shows only when no order is loaded at all, across all pages.
			findViewById(R.id.tv_order_empty).setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
			// A page of fewer than 10 orders is taken as the last one and hides the more button.
			// For example, 7 orders hide it and 10 keep it visible.
			findViewById(R.id.btn_order_more).setVisibility(page.size() < 10 ? View.GONE : View.VISIBLE);
		} else {
			// Any other reply is an action result: its data is shown as a toast, and the tab
			// reloads from page 1 to pick up the new statuses.
			ToastUtil.MyToast(this, result.data.toString());
			selectTab(mTab);
		}
	}

	/**
	 * Row adapter that reads mOrders directly. Its two label tables are indexed by the clamped
	 * order status.
	 */
	private class OrderAdapter extends BaseAdapter {
		/**
		 * Index 0 holds an empty label, used for statuses below 1.
		 */
		private final String[] mStatus = { "", "待付款", "待发货", "待收货", "待评价", "已取消" };
		private final String[] mActions = { "", "去支付", "提醒发货", "确认收货", "删除订单", "删除订单" };

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(AllOrderActivity.this, R.layout.item_order, null);
			}
			OrderItem order = mOrders.get(position);
			// Clamping keeps the array index in 0..5; for example, status 7 maps to 5 and status
			// -1 maps to 0.
			int status = Math.max(0, Math.min(order.order_status, 5));
			((TextView) convertView.findViewById(R.id.tv_order_code)).setText("订单号: " + order.code);
			((TextView) convertView.findViewById(R.id.tv_order_status)).setText(mStatus[status]);
			((TextView) convertView.findViewById(R.id.tv_order_total)).setText("￥" + order.total_actual);
			TextView action = (TextView) convertView.findViewById(R.id.btn_order_action);
			// The label uses the clamped status, while orderAction switches on the raw status.
			action.setText(mActions[status]);
			// The tag is rewritten on every bind because a recycled convertView may have belonged
			// to another row.
			action.setTag(position);
			action.setOnClickListener(AllOrderActivity.this);
			View cancel = convertView.findViewById(R.id.btn_order_cancel);
			// The cancel button shows only for status 1 and is reset on every bind, so recycled
			// rows don't keep it.
			cancel.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
			cancel.setTag(position);
			cancel.setOnClickListener(AllOrderActivity.this);
			return convertView;
		}
	}
}
