/*
 * Fetches the one-yuan promotion list with the session id read once in initView, then lets the
 * user move on to FestivalYiYuanSku. processData parses each successful reply into result and
 * routes it by URL to startMoonYYResult. Code 120 makes parserData fill the static mDataList, and
 * code 105 replaces the message with fixed text. The "check more" tap reads the stored result,
 * opening FestivalYiYuanSku only for code 120 with a list present and otherwise toasting
 * result.msg.
 */
package com.ixrinix.shuaiguo.logic.event.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.event.adapter.YiYuanSkuAdapter;
import com.ixrinix.shuaiguo.logic.event.model.MidAutumnSku;

import java.util.ArrayList;

public class YiyuanBuying extends BaseActivity implements DataCallback<RequestVo> {

	private TextView mTvTitle;
	private Button mBtnBack;

	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;

	private ListView mLv;
	private YiYuanSkuAdapter mAdapter;
	
	private SharedPreferences fileNameAli;
	private Result result;
	private MidAutumnSku paySku;
	private ImageView iv_yiyuan_buying;
	private ImageView iv_acticty_rule;
	private ImageView iv_check_more;
	private String sid;
	public static ArrayList<MidAutumnSku> mDataList;
	
	private String TAG = "YiyuanBuying";

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_btn_left://退出
			finish();
			break;
		case R.id.iv_check_more://查看更多
			// 尚未收到服务器结果
			if (result == null) {
				break;
			}
			LogUtil.e(TAG, "responseCode:"+result.responseCode);
			// 120 is the only code for which startMoonYYResult parses list data, and because
			// mDataList is static it may still hold a list parsed by an earlier instance.
			if (120 == result.responseCode) {
				if (mDataList != null) {
					// Finishing before starting the list screen keeps Back from returning to this
					// screen.
					finish();
					startActivity(new Intent(YiyuanBuying.this,FestivalYiYuanSku.class));
				}
			} else {
				ToastUtil.MyToast(this, result.msg);
			}
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_festival_yiyuan_buying);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		iv_yiyuan_buying = (ImageView) findViewById(R.id.iv_yiyuan_buying);
		iv_acticty_rule = (ImageView) findViewById(R.id.iv_acticty_rule);
		iv_check_more = (ImageView) findViewById(R.id.iv_check_more);
		mLv = (ListView) findViewById(R.id.lv_activity_sku);
        fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
        // Unlike FestivalYiYuanSku, the session id is read only once here and not refreshed on
        // resume, and it is empty when nothing is stored.
        sid = fileNameAli.getString("sid", "");
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		iv_check_more.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText("1元抢购");//设置标题
		mBtnBack.setBackgroundResource(R.drawable.btn_back);//设置返回按钮
		ininData();
		getData();
		
	}

	private void ininData() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
	}

	private void getData() {
		RequestVo reqVo = mReqParams.getComeMooncakeWishes(sid);
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * 返回状态码处理
	 * @param responseCode
	 */
	private void startMoonYYResult(int responseCode) {
		switch (responseCode) {
		case 100:
			if (100 == result.responseCode) {
				
			}
			break;
		case 105://处理错误信息
			if (105 == result.responseCode) {
				// The server message is overwritten so that a later check-more tap toasts this
				// fixed text instead.
				result.msg = "不在活动时间范围";
			}
			break;
		case 120:
			if (120 == result.responseCode) {
				parserData(result.data);
				LogUtil.e("请求服务器成功===", "进入1月随心购活动列表");
			} 
			break;
		}
	}

	/**
	 * 解析数据
	 * @param data object
	 * @return pay实体
	 */
	public MidAutumnSku parserData(Object data) {
		// data.toString() must be JSON text for an array, or getAsJsonArray throws
		// IllegalStateException.
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(data.toString());
		JsonArray jsonSkuList = el.getAsJsonArray();
		// Each call replaces the shared list instead of appending to it.
		mDataList = new ArrayList<MidAutumnSku>();
		
		for (int i = 0; i < jsonSkuList.size(); i++) {
			JsonObject jsonObject = jsonSkuList.get(i).getAsJsonObject();
			// Each element is turned back into a string and mapped onto MidAutumnSku by JsonUtil.
			// For an array of 3 objects, the list ends with 3 items and paySku holds the third.
			paySku = JsonUtil.jsonToEntity(jsonObject.toString(), MidAutumnSku.class);
			mDataList.add(paySku);
		}
		// This returns the last parsed item; for an empty array it returns whatever paySku held
		// before, which is null on the first call.
		return paySku;
	}
	
	@Override
	public void processData(RequestVo paramVo, boolean paramBoolean) {
		if (!paramBoolean) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			// 解析返回码
			result = mResFormat.verfiyResponseCode(paramVo.resultStr);
			switch (paramVo.requestUrl) {
			case "/sku/promotions/wishes.do?":
				startMoonYYResult(result.responseCode);
				break;
			}
		}
	}
}
