/*
 * Manages the user's delivery addresses on one screen, with a list and an edit panel. BaseActivity
 * drives initLayout, initView, initListener and processLogic; every request goes through
 * getDataFromServer and comes back in processData, which switches on the request URL. The
 * province, city and district wheels load in a chain: each area-list reply fills one wheel, and
 * choosing an item there requests the next level, with mLoadingWheel recording which wheel the
 * reply belongs to. Saves, deletes and default changes all end by reloading the list.
 */
package com.ixrinix.shuaiguo.logic.address.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.logic.address.adapter.AddressAdapter;
import com.ixrinix.shuaiguo.logic.address.model.AddressInfo;
import com.ixrinix.shuaiguo.logic.address.weight.ArrayWheelAdapter;
import com.ixrinix.shuaiguo.logic.address.weight.OnWheelChangedListener;
import com.ixrinix.shuaiguo.logic.address.weight.WheelView;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.Area;

import java.util.ArrayList;

/**
 * 收货地址管理: 列表、新增、编辑、删除、设为默认; 省/市/区用滚轮从服务端地区列表中选
 */
public class ListAddressActivity extends BaseActivity implements DataCallback<RequestVo>, OnWheelChangedListener {

	private RequestParamsImpl mReqParams;
	private ResultFormatImpl mResFormat;
	/**
	 * Member id read from the "alisp" preferences, sent with every address request.
	 */
	private String sId;
	private ListView mLvAddress;
	private View mLlEdit;
	private EditText mEdName, mEdPhone, mEdDetail;
	private WheelView mWheelProvince, mWheelCity, mWheelDistrict;
	private ArrayList<AddressInfo> mAddressList = new ArrayList<AddressInfo>();
	/**
	 * Area lists backing the three wheels, indexed like the wheel items, so getCurrentItem picks
	 * the matching area.
	 */
	private ArrayList<Area> mProvinces = new ArrayList<Area>(), mCities = new ArrayList<Area>(),
			mDistricts = new ArrayList<Area>();
	/** 正在编辑的地址, 新增时为 null */
	private AddressInfo mEditInfo;
	/** 等待地区列表回复的滚轮 */
	private WheelView mLoadingWheel;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_list_address);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title_textview)).setText("收货地址");
		mLvAddress = (ListView) findViewById(R.id.lv_address);
		mLlEdit = findViewById(R.id.ll_address_edit);
		mEdName = (EditText) findViewById(R.id.ed_address_name);
		mEdPhone = (EditText) findViewById(R.id.ed_address_phone);
		mEdDetail = (EditText) findViewById(R.id.ed_address_detail);
		mWheelProvince = (WheelView) findViewById(R.id.wheel_province);
		mWheelCity = (WheelView) findViewById(R.id.wheel_city);
		mWheelDistrict = (WheelView) findViewById(R.id.wheel_district);
		sId = getSharedPreferences("alisp", MODE_PRIVATE).getString("sid", "");
	}

	@Override
	protected void initListener() {
		findViewById(R.id.title_btn_left).setOnClickListener(this);
		findViewById(R.id.btn_add_address).setOnClickListener(this);
		findViewById(R.id.btn_address_save).setOnClickListener(this);
		// The district wheel gets no listener because it is the last level, and changing it loads
		// nothing.
		mWheelProvince.addChangingListener(this);
		mWheelCity.addChangingListener(this);
	}

	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		loadList();
	}

	private void loadList() {
		getDataFromServer(mReqParams.getAddressList(sId), this);
	}

	private void loadArea(WheelView wheel, String parentCode) {
		// Only one wheel is recorded, so an area reply is always applied to the wheel that made
		// the latest request.
		mLoadingWheel = wheel;
		getDataFromServer(mReqParams.getAreaList(parentCode), this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			// Back closes the edit panel first, and leaves the screen only when the panel is
			// hidden.
			if (mLlEdit.getVisibility() == View.VISIBLE) {
				mLlEdit.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.btn_add_address:
			showEdit(null);
			break;
		case R.id.btn_address_edit:
			// The tag is the row position set by AddressAdapter, which indexes mAddressList.
			showEdit(mAddressList.get((Integer) v.getTag()));
			break;
		case R.id.btn_address_delete:
			getDataFromServer(mReqParams.getAddressDelete(sId, mAddressList.get((Integer) v.getTag()).addressId), this);
			break;
		case R.id.tv_address_default:
			// 设置默认地址没有对应的 RequestParams 方法, 这里直接组装请求
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.apphoust = RequestUrl.APP_HOME;
			vo.requestUrl = RequestUrl.ADDRESS_DEFAULT;
			vo.requestDataMap.put("memberId", sId);
			vo.requestDataMap.put("dmemberContactId", mAddressList.get((Integer) v.getTag()).addressId);
			getDataFromServer(vo, this);
			break;
		case R.id.btn_address_save:
			save();
			break;
		}
	}

	private void showEdit(AddressInfo info) {
		mEditInfo = info;
		mEdName.setText(info == null ? "" : info.name);
		mEdPhone.setText(info == null ? "" : info.phone);
		mEdDetail.setText(info == null ? "" : info.addressInfo);
		mLlEdit.setVisibility(View.VISIBLE);
		// Every opening of the panel reloads the province wheel, which restarts the whole chain
		// down to districts.
		loadArea(mWheelProvince, "");
	}

	private void save() {
		String name = mEdName.getText().toString().trim();
		String phone = mEdPhone.getText().toString().trim();
		String detail = mEdDetail.getText().toString().trim();
		if (VerifyUtil.isEmpyty(name) || VerifyUtil.isEmpyty(phone) || VerifyUtil.isEmpyty(detail)) {
			ToastUtil.MyToast(this, "请填写完整的收货信息");
			return;
		}
		// With no districts loaded, the district index below has nothing to read, so saving stops
		// here.
		if (mDistricts.isEmpty()) {
			ToastUtil.MyToast(this, "请选择省市区");
			return;
		}
		String province = mProvinces.get(mWheelProvince.getCurrentItem()).getCode();
		String city = mCities.get(mWheelCity.getCurrentItem()).getCode();
		String district = mDistricts.get(mWheelDistrict.getCurrentItem()).getCode();
		// country 即县/区
		RequestVo vo = mEditInfo == null
				? mReqParams.getAddressAdd(sId, "", name, phone, district, province, city, detail)
				: mReqParams.getAddressChange(sId, "", mEditInfo.addressId, name, phone, district, province, city, detail);
		getDataFromServer(vo, this);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mWheelProvince) {
			// Example: picking the third province (index 2) requests the cities under the code of
			// mProvinces.get(2) into the city wheel.
			loadArea(mWheelCity, mProvinces.get(newValue).getCode());
		} else if (wheel == mWheelCity) {
			loadArea(mWheelDistrict, mCities.get(newValue).getCode());
		}
	}

	@Override
	public void processData(RequestVo reqVo, boolean isSuccess) {
		// A failed request gets an empty Result so verifyHttp can still report it; the switch runs
		// only when verifyHttp passes.
		Result result = isSuccess ? mResFormat.verfiyResponseCode(reqVo.resultStr) : new Result();
		if (!verifyHttp(reqVo, isSuccess, result.responseCode, result.msg)) {
			return;
		}
		switch (reqVo.requestUrl) {
		case RequestUrl.ADDRESS_LIST:
			mAddressList = mResFormat.formatAddressList(result.data.toString());
			mLvAddress.setAdapter(new AddressAdapter(this, mAddressList, true));
			findViewById(R.id.tv_address_empty).setVisibility(mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case RequestUrl.ADDRESS_AREA_LIST:
			ArrayList<Area> areas = mResFormat.formatAreaList(result.data.toString());
			ArrayList<String> names = new ArrayList<String>();
			for (Area area : areas) {
				names.add(area.getName());
			}
			// Any wheel other than province or city is treated as the district wheel.
			WheelView wheel = mLoadingWheel;
			if (wheel == mWheelProvince) {
				mProvinces = areas;
			} else if (wheel == mWheelCity) {
				mCities = areas;
			} else {
				mDistricts = areas;
			}
			// setAdapter puts the wheel back on item 0 without notifying listeners.
			wheel.setAdapter(new ArrayWheelAdapter<String>(names));
			// 编辑时按名称选中地址原有的省/市/区 (选中后由 onChanged 取下一级), 否则上一级选定后依次取下一级的第一项
			int index = mEditInfo == null ? -1 : names.indexOf(wheel == mWheelProvince ? mEditInfo.provinceName
					: wheel == mWheelCity ? mEditInfo.cityName : mEditInfo.districtName);
			// Example when editing: the saved province found at index 3 calls setCurrentItem(3),
			// whose listener loads the cities. A match at index 0 falls to the else branch,
			// because the wheel is already on item 0 and setCurrentItem(0) would not notify.
			if (index > 0) {
				wheel.setCurrentItem(index);
			} else if (wheel != mWheelDistrict && !areas.isEmpty()) {
				onChanged(wheel, -1, 0);
			}
			break;
		case RequestUrl.ADDRESS_ADD:
		case RequestUrl.ADDRESS_CHANGE:
			ToastUtil.MyToast(this, "保存成功");
			// After a save, the panel closes and the list is fetched again.
			mLlEdit.setVisibility(View.GONE);
			loadList();
			break;
		case RequestUrl.ADDRESS_DELETE:
		case RequestUrl.ADDRESS_DEFAULT:
			loadList();
			break;
		}
	}
}
