/*
 * Shows the user's red packet balance. The screen reads the session id "sid" from the "alisp"
 * preferences, asks the server for the red packet amount, parses the "activityShareMember" JSON
 * object from a successful reply, and puts existingRedEnvelope into the price text. onResume
 * re-reads the sid and repeats the request each time the screen returns. The title buttons open
 * the detail and earn screens. A withdraw dialog picks which login button to show based on
 * alabaoSid.
 */
package com.ixrinix.shuaiguo.logic.redpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.logic.home.activity.ShareRedPacketActivity;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;

/**
 * 我的红包
 * **/
public class MyredPacketActivity extends BaseActivity implements DataCallback<RequestVo>, View.OnClickListener {
	private Button mBtnBack;// 返回按钮
	private Button mBtnRight;// 红包明细
	private Button btn_earn_red_package;
														
	private MidAutumnDialog withDrawDialog;
	private TextView mTvTitle;// 标题
	private RequestParams<RequestVo> mRequestParams = null;
	private ResultFormat mResFormat = null;
	private TextView tv_red_packet_prict;


	private String balance;
	
	private SharedPreferences fileNameAli;
	/**
	 * Read once in initView. Empty or non-empty decides which withdraw button the dialog shows.
	 */
	private String alabaoSid;
	private String inviteCode;
	private String grandGainRedEnvelope;
	/**
	 * Stays null until a reply contains the field, so updataPirce leaves the text unchanged until
	 * then.
	 */
	private String existingRedEnvelope;

	private String sId;
	/**
	 * Assigned only when showDialogWithDraw runs.
	 */
	private Button withdraw_deposits_login;
	private Button withdraw_deposits_login_ryb;
	private Button withdraw_deposits_register;
	private Button btn_my_redbao_withdraw_deposits;

	@Override
	protected void onClickEvent(View paramView) {
		// Ids not listed here, including the dialog buttons, fall through this switch with no
		// action.
		switch (paramView.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;
		case R.id.title_btn_right: // 红包明细
			startActivity(new Intent(this, RedPacketDetailsActivity.class));
			break;
		case R.id.btn_earn_red_package: //赚取红包
			startActivity(new Intent(this, ShareRedPacketActivity.class));
			break;
		}
	}

	@Override
	protected void initLayout() {
		// 初始化应用参数类对象
		mRequestParams = new RequestParamsImpl(this);
		// 初始化返回参数类
		mResFormat = new ResultFormatImpl();
		setContentView(R.layout.activity_myred_packet);
	}

	@Override
	protected void initView() {
		// A missing key yields "", and the request is still sent with that empty sid.
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
		sId = fileNameAli.getString("sid", "");
		alabaoSid = fileNameAli.getString("alabaoSid", "");
		// 标题
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		// 左侧按钮
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		// 右侧按钮
		mBtnRight = (Button) findViewById(R.id.title_btn_right);
		// 赚红包
		btn_earn_red_package = (Button) findViewById(R.id.btn_earn_red_package);
		// 包裹中的钱
		tv_red_packet_prict = (TextView) this.findViewById(R.id.tv_red_packet_prict);
	}

	@Override
	protected void initListener() {
		// 返回
		mBtnBack.setOnClickListener(this);
		// 红包明细
		mBtnRight.setOnClickListener(this);
		// 赚红包
		btn_earn_red_package.setOnClickListener(this);

	}

	/**
	 * Creates fresh request and result helpers again, then sets the title texts before the first
	 * amount request.
	 */
	@Override
	protected void processLogic() {
		// 初始化应用参数类对象
		mRequestParams = new RequestParamsImpl(this);
		// 初始化返回参数类
		mResFormat = new ResultFormatImpl();

		mTvTitle.setText(R.string.red_packet_my_title);
		mBtnRight.setText(R.string.red_packet_my_title_detail);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);

		// 获取到包裹内红包的钱
		getRedPackMoney();

	}

	/***
	 * Name:获取到包裹内红包的钱
	 */
	private void getRedPackMoney() {
		// The reply comes back to this Activity's processData.
		RequestVo requestVo = mRequestParams.getRedPackageMoney(sId);
		super.getDataFromServer(requestVo, this);
	}

	/**
	 * Name:show MidAutumnDialog
	 * <p>
	 * description:显示提现的对话框
	 * 
	 */
	private void showDialogWithDraw() {
		// Sizes the dialog to 90% of the screen width and 30% of its height. For example, on a
		// 1080x1920 display that gives 972x576 pixels, with the fractions truncated by the int
		// cast.
		withDrawDialog = new MidAutumnDialog(this, R.style.dialog, R.layout.dialog_withdraw_money);
		withDrawDialog.show();
		withDrawDialog.setCanceledOnTouchOutside(true);
		withDrawDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams params = withDrawDialog.getWindow().getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width = (int) (dm.widthPixels * 0.9);
		params.height = (int) (dm.heightPixels * 0.3);
		withDrawDialog.getWindow().setAttributes(params);
		withdraw_deposits_login = (Button) withDrawDialog.getWindow().findViewById(R.id.btn_my_redbao_withdraw_deposits_login);
		withdraw_deposits_login_ryb = (Button) withDrawDialog.getWindow().findViewById(R.id.btn_my_redbao_withdraw_deposits_login_ryb);
		// 注册点击事件
		withdraw_deposits_login.setOnClickListener(this);
		// 注册点击事件
		withdraw_deposits_login_ryb.setOnClickListener(this);

		// A non-empty alabaoSid shows only the ryb login button. An empty one shows only the plain
		// login button.
		if (!VerifyUtil.isEmpyty(alabaoSid)) {
			withdraw_deposits_login.setVisibility(View.GONE);
			withdraw_deposits_login_ryb.setVisibility(View.VISIBLE);
		} else {
			withdraw_deposits_login.setVisibility(View.VISIBLE);
			withdraw_deposits_login_ryb.setVisibility(View.GONE);
		}

	}

	/***
	 * 获取到后台的数据
	 */
	@Override
	public void processData(RequestVo reqVo, boolean result) {
		// A transport failure and a non-SUCCESS response code each show a toast and stop, so the
		// balance is left as it was.
		if (!result) {
			ToastUtil.MyToast(this, R.string.net_error);
			return;
		} else {
			Result focusResult = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (focusResult.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, focusResult.msg);
				return;

			} else {
				// 返回成功
				switch (reqVo.requestUrl) {
				// The match is on the exact URL string, including the trailing "?". If the string
				// built by RequestParams changes, this branch stops running and the balance never
				// updates.
				case "/activity/share/myRedEnvlopeAmount?":// 找红包url
					praserData(focusResult.data);
					
					updataPirce();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 更新界面上面的红包的钱
	 */
	private void updataPirce(){
		if (existingRedEnvelope!=null) {
			tv_red_packet_prict.setText(Html.fromHtml(String.format(getResources().getString(R.string.red_packet_price), existingRedEnvelope)));
		}
	}
	
	/**
	 * If "activityShareMember" is missing or not an object, the three fields keep their earlier
	 * values. For example, {"activityShareMember":{"existingRedEnvelope":"12.5"}} sets
	 * existingRedEnvelope to "12.5" and the other two fields to null.
	 */
	private void praserData(Object data) {
		JsonParser jsonParser = new JsonParser();
		JsonElement json = jsonParser.parse(data.toString());
		JsonElement member = json.getAsJsonObject().get("activityShareMember");
		if (member == null || !member.isJsonObject()) {
			return;// 没有分享会员信息
		}
		JsonObject oj = member.getAsJsonObject();
		inviteCode = getString(oj, "inviteCode");// 邀请码
		grandGainRedEnvelope = getString(oj, "grandGainRedEnvelope");// 总收入
		existingRedEnvelope = getString(oj, "existingRedEnvelope");// 可提现金额
	}

	/** 字段缺失或为 null 时返回 null */
	private String getString(JsonObject oj, String key) {
		JsonElement e = oj.get(key);
		// A numeric value comes back as its text, so 12.5 gives "12.5". An absent key or a JSON
		// null both give null.
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sid is read again so that a value saved while this screen was hidden is used in the
		// new request.
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
		sId = fileNameAli.getString("sid", "");
		// 每次回来都需在请求一下接口
		getRedPackMoney();
		// Paired with MobclickAgent.onPause in onPause, so the visit is counted while the screen
		// is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
