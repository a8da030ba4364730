/*
 * Shows the promotion items that YiyuanBuying left in its static mDataList and sends a now-buy
 * request for the item whose buy button is tapped. The session id sent with that request is reread
 * from the "alisp" preferences on every resume. The reply comes back through processData, which
 * parses the response code into result and passes it to startYYSku. On success this screen closes
 * and the payment screen opens. Listed error codes show the server message, and a login timeout
 * shows a login dialog.
 */
package com.ixrinix.shuaiguo.logic.event.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.event.adapter.YiYuanSkuAdapter;
import com.ixrinix.shuaiguo.logic.event.model.MidAutumnSku;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySkuActivity;

public class FestivalYiYuanSku extends BaseActivity implements DataCallback<RequestVo> {

	private TextView mTvTitle;
	private Button mBtnBack;

	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;

	private ListView mLv;
	private YiYuanSkuAdapter mAdapter;

	private SharedPreferences fileNameAli;
	private Result result;
	public static MidAutumnSku midAutumnSku;
	public String sId;
	private Button btn_yiyuan_buy_now;
	private String skuCode;
	private String pmCode;
	private String TAG = "FestivalYiYuanSku";

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_btn_left://退出
			finish();
			break;
		case R.id.btn_yiyuan_buy_now://立即抢购
			// The row position comes from the clicked view's tag through its string form, so a
			// null tag becomes "null" and Integer.valueOf throws NumberFormatException.
			int potion = Integer.valueOf("" + paramView.getTag());
			LogUtil.e(TAG, "点击了=========="+ potion);
			// The chosen item goes into a public static field, so it outlives this activity
			// instance after finish() is called on success.
			midAutumnSku = YiyuanBuying.mDataList.get(potion);
			getData(midAutumnSku.pmCode, midAutumnSku.skuCode);
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_festival_yiyuan_sku);

	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mLv = (ListView) findViewById(R.id.lv_activity_sku);
		btn_yiyuan_buy_now = (Button) findViewById(R.id.btn_yiyuan_buy_now);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText("活动商品");//设置标题
		mBtnBack.setBackgroundResource(R.drawable.btn_back);//设置返回按钮
		ininData();
	}

	private void ininData() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mAdapter = new YiYuanSkuAdapter(this, YiyuanBuying.mDataList, mWindowWidth);
		mLv.setAdapter(mAdapter);
	}

	/**
	 * 获取数据
	 * @param pmCode 
	 * @param skuCode
	 */
    private void getData( String pmCode, String skuCode) {
        // sId is set in onResume and is an empty string when no session id has been stored.
        RequestVo reqVo = mReqParams.getMooncakeSkuNowbuy(sId,pmCode,skuCode);
        super.getDataFromServer(reqVo, this);
    }

    /**
     * 处理抢购返回码，成功时进入支付页面
     * @param responseCode
     */
    private void startYYSku(int responseCode) {
    	switch (responseCode) {
		case ResponseCode.SUCCESS:
			// Finishing first means the pay screen takes this screen's place rather than stacking
			// above it.
			finish();
			Intent intent = new Intent(FestivalYiYuanSku.this,PaySkuActivity.class);
			intent.setAction("2");
			startActivityForResult(intent, 15);
			break;
		case 101://处理错误信息
		case 103:
		case 300:
		case ResponseCode.RESPONSE_CODE_REQUEST_ERRO:
		case 999:
			// result is always assigned in processData just before this method runs, so msg here
			// is the message from the same reply.
			ToastUtil.MyToast(this, result.msg);
			break;
		case ResponseCode.RESPONSE_CODE_LOGIN_TIMEOUT:
			CustomUtils.loginDilog("请您登录后购买", "登录提示", FestivalYiYuanSku.this);
			break;
		}
	}

	@Override
	protected void onResume() {
        // Reading on each resume picks up a session id saved while this screen was in the
        // background, for example after using the login dialog.
        fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
        sId = fileNameAli.getString("sid", "");
		super.onResume();
	}


	@Override
	public void processData(RequestVo paramVo, boolean paramBoolean) {
		if (!paramBoolean) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			// 解析返回码
			result = mResFormat.verfiyResponseCode(paramVo.resultStr);
			// Only the now-buy reply is handled, and replies from any other URL are parsed into
			// result but otherwise ignored.
			switch (paramVo.requestUrl) {
			case "/sku/promotions/nowBuy.do?":
				startYYSku(result.responseCode);
				break;
			}
		}
	}
}
