/*
 * Shows the store cells near a location for one type code, lets the user pick one, saves the pick
 * to the "alisp" preferences and finishes with RESULT_OK. processLogic chooses the path. When
 * SourceConstant.IS_XXX is 5, the type code comes from the BLOCK_SBALAD extra and coordinates come
 * from continuous AMap location. Otherwise both come from intent extras and the request is sent at
 * once. Either way a LocationCellReqDto is turned into JSON, signed with Md5Utils.getMac and sent
 * through getDataFromServer, and processData sends the response to parserLocationCell. An item
 * click puts storeCode and cellName into fields that the dialog's confirm button then saves.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;
import com.ixrinix.shuaiguo.logic.sideAlading.store.adapter.StoreLocationCellListAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.LoactionGaodeResDto;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.LocationCellReqDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 身边阿拉丁 
 * 门店版-----身边阿拉丁活动
 */
public class StoreLookingSideActivity extends BaseActivity implements DataCallback<RequestVo> {
	private TextView mTvTitle;
	private Button mbtnBack;
	private MyScrollListView lv_looking_side_list;
	private RequestParamsImpl mReqParams;// 参数实体类
	private ResultFormatImpl mResFormat;// 解析类
	/**
	 * Holds the list from the latest response; the item click listener indexes into it by
	 * position, so each new response replaces what clicks resolve to.
	 */
	private ArrayList<LoactionGaodeResDto> formatLoactionCellLists;
	private LinearLayout ll_looking_side_list_null;// 该区域不存在小区
	private String typeName;// 身边阿拉丁点击分类传递的类型名称
	private String typeCode;// 身边阿拉丁点击分类传递或者大厅传递的阿拉丁的类型code
	private Intent intent;
	/**
	 * Set by the item click together with storeCode and saved under the "cellName" key on confirm.
	 */
	private String cellName;
	/**
	 * Set only on the extras path; the location path passes its coordinates directly and leaves
	 * these two fields untouched.
	 */
	private String longitude;// 经度
	private String latitude;// 纬度
	/**
	 * Kept in a field so the anonymous button listeners can dismiss it; each item click overwrites
	 * it with a new dialog.
	 */
	private AlertDialog dialog;
	/**
	 * Opened in initView, so it exists before any confirm click writes the "storeCode" and
	 * "cellName" keys.
	 */
	private SharedPreferences fileNameAli;
	private String storeCode;

	@Override
	protected void onClickEvent(View paramView) {
		// Only the title back button is handled; it finishes without calling setResult, so the
		// caller gets Android's default RESULT_CANCELED.
		switch (paramView.getId()) {
		case R.id.title_btn_left:
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_store_looking_side);
	}

	@Override
	protected void initView() {
		mbtnBack = (Button) findViewById(R.id.title_btn_left);
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		lv_looking_side_list = (MyScrollListView) findViewById(R.id.lv_looking_side_list);
		ll_looking_side_list_null = (LinearLayout) findViewById(R.id.ll_looking_side_list_null);
		// Private preferences file named "alisp"; the caller is expected to read the chosen store
		// from here, not from the result intent.
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);

	}

	@Override
	protected void initListener() {
		mbtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Both request paths call mReqParams, so it must be built before either branch below runs.
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mbtnBack.setBackgroundResource(R.drawable.btn_back);
		intent = getIntent();
		// Value 5 selects the location path; resetting the flag to 0 means a later launch with no
		// new flag takes the extras path instead.
		if (SourceConstant.IS_XXX == 5) {
			// 只对大厅板块这一次启动有效，用后复位
			SourceConstant.IS_XXX = 0;
			typeName = intent
					.getStringExtra("Store_Looking_Side_list_name");
			String blockSbalad = intent
					.getStringExtra("BLOCK_SBALAD");
			// Only the second dash-separated segment is used, for example "x-y" gives typeCode
			// "y"; if that segment is empty, typeCode stays null.
			String[] split = blockSbalad.split("-");
			if (split[1] != null && !"".equals(split[1])) {
				typeCode = split[1];
			}
			// No request is sent here; the first successful location fix in mLocationListener
			// sends it.
			openLocationService();

		} else {
			typeName = intent
					.getStringExtra("Store_Looking_Side_list_name");
			typeCode = intent
					.getStringExtra("Store_Looking_Side_list_code");
			longitude = intent
					.getStringExtra("Store_Looking_Side_longitude");
			latitude = intent
					.getStringExtra("Store_Looking_Side_latitude");
			// Sends the request right away using the coordinate strings passed by the caller.
			getLocationCellList();

		}
		// An empty name falls back to the default title text.
		if (!"".equals(typeName)) {
			mTvTitle.setText(typeName);
		} else {
			mTvTitle.setText("身边阿拉丁");
		}

	}

	/**
	 * 获取身边阿拉丁小区
	 */
	private void getLocationCellList() {
		// The DTO constructor takes longitude before latitude, matching the argument order here
		// and in the overload below.
		LocationCellReqDto cellReqDto = new LocationCellReqDto(longitude,
				latitude, typeCode);
		String data = JsonUtil.entityToJson(cellReqDto);
		// The MAC is computed over exactly the JSON string that is sent, so the data must not be
		// changed between these two steps.
		RequestVo requestVo = mReqParams.getLocationCellList(data,
				Md5Utils.getMac(data));
		// Passing this as the callback sends the response to processData.
		StoreLookingSideActivity.super.getDataFromServer(requestVo,
				StoreLookingSideActivity.this);
	}

	/**
	 * 获取身边阿拉丁小区
	 */
	private void getLocationCellList(AMapLocation amapLocation) {
		// These locals shadow the fields; String.valueOf gives the decimal text of each double
		// coordinate.
		String latitude = String.valueOf(amapLocation.getLatitude());
		String longitude = String.valueOf(amapLocation.getLongitude());
		LocationCellReqDto cellReqDto = new LocationCellReqDto(longitude,
				latitude, typeCode);
		String data = JsonUtil.entityToJson(cellReqDto);
		RequestVo requestVo = mReqParams.getLocationCellList(data,
				Md5Utils.getMac(data));
		StoreLookingSideActivity.super.getDataFromServer(requestVo,
				StoreLookingSideActivity.this);
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// A false status means the transport failed, so only a network error toast is shown and
		// the body is not parsed.
		if (!status) {
			ToastUtil.MyToast(StoreLookingSideActivity.this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			// A non-success code shows the server's message and leaves the list as it was.
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(StoreLookingSideActivity.this, result.msg);
			} else {
				// Responses are told apart by request URL; only the cell-list URL is handled and
				// any other is ignored.
				switch (reqVo.requestUrl) {
				case "/store/position/load?":
					parserLocationCell(result.data.toString());
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * 解析 当前地址 小区详情
	 * 
	 * @param result
	 */
	private void parserLocationCell(String result) {
		// Replaces the field so the click listener set below reads this response's items.
		formatLoactionCellLists = mResFormat.formatLoactionCellLists(result);
		if (formatLoactionCellLists != null && formatLoactionCellLists.size() > 0) {
			StoreLocationCellListAdapter locationCellListAdapter = new StoreLocationCellListAdapter(
					StoreLookingSideActivity.this, formatLoactionCellLists);
			// A new adapter is set on every response, so each location fix rebuilds the list.
			lv_looking_side_list.setAdapter(locationCellListAdapter);
			// 之前的定位没有小区时列表被隐藏，这里重新显示
			lv_looking_side_list.setVisibility(View.VISIBLE);
			ll_looking_side_list_null.setVisibility(View.GONE);
			// listview点击事件
			lv_looking_side_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					storeCode = formatLoactionCellLists.get(position)
							.getStoreCode();
					cellName = formatLoactionCellLists.get(position)
							.getCellName();
					isSureGotoStore();
				}
			});
		} else {
			// A null or empty list hides the list and shows the empty-area view.
			lv_looking_side_list.setVisibility(View.GONE);
			ll_looking_side_list_null.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 点击跳转到店中店的小区主页 非动画实现
	 */
	private void isSureGotoStore() {
		// A new dialog is built on every click. Its buttons use storeCode and cellName as set by
		// the last item click.
		final AlertDialog.Builder builder = new AlertDialog.Builder(StoreLookingSideActivity.this);
		// The dialog is created first so the listeners below can refer to it through the field.
		dialog = builder.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_is_goto_store_cell, null);
		TextView tv_store_change_txt = (TextView) view.findViewById(R.id.tv_store_change_txt);
		tv_store_change_txt.setText(getResources().getString(R.string.store_is_choose_goto_cell1));
		view.findViewById(R.id.store_cancel_goto_cell).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.store_choose_goto_cell).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = fileNameAli.edit();
						editor.putString("storeCode", storeCode);
						editor.putString("cellName", cellName);
						// commit writes synchronously, so the values are stored before finish
						// returns control to the caller.
						editor.commit();
						Intent intent = new Intent();
						// The result intent carries no extras, so the
						// caller has to read the chosen store from the "alisp" preferences written
						// just above.
						setResult(RESULT_OK, intent);
						finish();
						dialog.dismiss();
					}
				});
		// Zero spacing removes the dialog's default padding around the inflated layout.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();

	}

	/**
	 * 点击跳转到店中店的小区主页
	 */
	private void isGotoStore() {
		// Same confirm flow as isSureGotoStore, but uses a MidAutumnDialog with its own style and
		// enter/exit animation.
		final MidAutumnDialog isGotoStoreCellDialog = new MidAutumnDialog(
				StoreLookingSideActivity.this, R.style.dialog,
				R.layout.dialog_is_goto_store_cell);
		isGotoStoreCellDialog.show();
		// 点击空白处结束dialog
		isGotoStoreCellDialog.setCanceledOnTouchOutside(true);
		isGotoStoreCellDialog.getWindow().setWindowAnimations(
				R.style.dialogEnterOrExtWindowAnim);
		// 设置大小
		WindowManager.LayoutParams params = isGotoStoreCellDialog.getWindow()
				.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Size is a share of the screen, for example 1080x1920 pixels gives a 972x576 dialog.
		params.width = (int) (dm.widthPixels * 0.9);
		params.height = (int) (dm.heightPixels * 0.3);
		isGotoStoreCellDialog.getWindow().setAttributes(params);
		isGotoStoreCellDialog.getWindow()
				.findViewById(R.id.store_cancel_goto_cell)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isGotoStoreCellDialog.dismiss();
					}
				});
		TextView tv_store_change_txt = (TextView) isGotoStoreCellDialog
				.getWindow().findViewById(R.id.tv_store_change_txt);
		tv_store_change_txt.setText(getResources().getString(
				R.string.store_is_choose_goto_cell1));
		isGotoStoreCellDialog.getWindow()
				.findViewById(R.id.store_choose_goto_cell)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Saves the same two keys as isSureGotoStore, so both dialogs leave the
						// same state for the caller.
						SharedPreferences.Editor editor = fileNameAli.edit();
						editor.putString("storeCode", storeCode);
						editor.putString("cellName", cellName);
						editor.commit();
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
						isGotoStoreCellDialog.dismiss();
					}
				});

	}

	// 声明mLocationClient对象
	private AMapLocationClient mLocationClient;
	// 声明定位回调监听器
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Fixes arrive about every 2000 ms until onDestroy, and each fix with error code 0
			// sends a new cell-list request.
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功回调信息，设置相关消息
					amapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
					amapLocation.getLatitude();// 获取纬度
					amapLocation.getLongitude();// 获取经度
					LogUtil.e("定位到的经度======",
							"getLongitude()" + amapLocation.getLongitude());
					LogUtil.e("定位到的纬度======",
							"getLatitude()" + amapLocation.getLatitude());
					// Uses this fix's coordinates directly; the longitude and latitude fields are
					// not updated.
					getLocationCellList(amapLocation);
					amapLocation.getAccuracy();// 获取精度信息

					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = new Date(amapLocation.getTime());
					df.format(date);
					// 定位时间
					amapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
					amapLocation.getCountry();// 国家信息
					amapLocation.getProvince();// 省信息
					amapLocation.getCity();// 城市信息
					amapLocation.getDistrict();// 城区信息
					amapLocation.getStreet();// 街道信息
					amapLocation.getStreetNum();// 街道门牌号信息
					amapLocation.getCityCode();// 城市编码
					amapLocation.getAdCode();// 地区编码
				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
					LogUtil.e("AmapError",
							"location Error, ErrCode:"
									+ amapLocation.getErrorCode()
									+ ", errInfo:" + amapLocation.getErrorInfo());
				}
			}
		}
	};
	// 声明AMapLocationClientOption对象
	private AMapLocationClientOption mLocationOption = null;

	/**
	 * Used only on the location path; startLocation runs inside initLocationOption, and the
	 * listener is attached right after.
	 */
	private void openLocationService() {
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 初始化定位参数
		initLocationOption(mLocationClient);
		// 设置定位监听
		mLocationClient.setLocationListener(mLocationListener);
	}

	/**
	 * Sets high-accuracy mode, address lookup, repeated fixes every 2000 ms, active Wi-Fi scan and
	 * mock locations off.
	 */
	private void initLocationOption(AMapLocationClient mLocationClient) {
		mLocationOption = new AMapLocationClientOption();
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
		LogUtil.e("高德地图====", "启动了定位...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 大厅板块模式下启动的持续定位随页面一起停止
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the page pause to Umeng analytics after the base class handles it.
		MobclickAgent.onPause(this);
	}



}
