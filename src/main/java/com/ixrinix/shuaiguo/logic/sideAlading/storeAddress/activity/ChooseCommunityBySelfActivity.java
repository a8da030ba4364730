/*
 * Lets the user pick a store cell by stepping through province, city, district and cell lists,
 * each fetched from the server and shown in the same ListView. An item click requests the next
 * level. processData routes each reply by its request URL to setData, which installs a new adapter
 * and records the level in the static SourceConstant.IS_XXX. onItemClick reads that value to
 * decide what a click means. Confirming a cell in the dialog saves its store code, store name,
 * cell name and status to the "alisp" preferences, returns RESULT_OK and finishes. A bar under the
 * tabs slides to the active level.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.adapter.AreaAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.adapter.StoreCellAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.Area;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.StoreList;

import java.util.ArrayList;

/**
 * 
 * 自行选择小区地址（省、市、区、小区门店逐级选择）
 * 
 */
@SuppressLint("CommitPrefEdits")
public class ChooseCommunityBySelfActivity extends BaseActivity implements AdapterView.OnItemClickListener,DataCallback<RequestVo> {

	private Button mbtnBack;									//返回键
	private TextView mTvTitle;									//标题
	/**
	 * Tab labels for the first three levels, each showing the name picked at its level. The
	 * province tab is clickable from the start; the city tab becomes clickable only after a
	 * district list arrives.
	 */
	private TextView tv_store_province_name, tv_store_city_name, tv_store_area_name;
	private ListView lv_store_address_content;
	/**
	 * Holds the most recently parsed area list, whatever its level. setData replaces it on every
	 * reply, so a click at levels 1 to 3 indexes the list now on screen.
	 */
	private ArrayList<Area> proviceList;						
	/**
	 * Cell list shown at level 4; onItemClick reads the clicked cell from it.
	 */
	private ArrayList<StoreList> storeCellList;
	private StoreCellAdapter storeCellAdapter;
	private AreaAdapter provinceAdapter;
	private View view_bow, view_night;							//view_bow为选项下方移动的指示条
	/**
	 * Pixel offset where the bar ended its last slide. It is the start point of the next
	 * TranslateAnimation and begins at 0.
	 */
	private int initialPosition;								//上一次移动地址
	/**
	 * provinceCode2 is the province picked at level 1, reused when the city tab is tapped.
	 * cityCode2 feeds the district tab. storeCode starts from preferences and is replaced by the
	 * clicked cell before a dialog saves it.
	 */
	private String sid, provinceCode, cityCode2, storeCode, provinceName,
			provinceCode2, countryName, storeName, storeCellName, storeCellCode, storeStatus, cityName;
	private SharedPreferences fileNameAli;
	/**
	 * Kept as a field so the anonymous button listeners in isSureGotoStore can dismiss it.
	 */
	private AlertDialog dialog;
	private RequestParams<RequestVo> mReqParams = null;		//请求的Params
	private ResultFormat mResFormat = null;					//转化实体类
	
	@Override
	protected void onClickEvent(View v) {
		// Tapping a tab slides the bar to that tab's index and requests that tab's list again from
		// the code saved at the level above.
		switch (v.getId()) {
			case R.id.tv_store_province_name:{
				startTranslateAnimation(0);
				getProvinceList();
			}
			break;
			case R.id.tv_store_city_name:{
				startTranslateAnimation(1);
				getCityList(provinceCode2);
				break;
			}
			// Attached only once a store cell list has arrived (setData case 4). cityCode2 is the
			// city picked in level 2, or the city of the store cells shown in level 4.
			case R.id.tv_store_area_name:{
				startTranslateAnimation(2);
				getCountryList(cityCode2);
				break;
			}
			case R.id.title_btn_left: // 返回按钮处理逻辑
				finish();
				break;
		}
	}
	
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_choose_community_by_self);
	}

	@Override
	protected void initView() {
		mbtnBack = (Button) findViewById(R.id.title_btn_left);
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		
		
		tv_store_province_name = (TextView) findViewById(R.id.tv_store_province_name);
		tv_store_city_name = (TextView) findViewById(R.id.tv_store_city_name);
		tv_store_area_name = (TextView) findViewById(R.id.tv_store_area_name);
		lv_store_address_content = (ListView) findViewById(R.id.lv_store_address_content);
		view_bow = (View) findViewById(R.id.view_store_bow);
		view_night = (View) findViewById(R.id.view_night);
		// sid and storeCode are read here and again in onResume, so later steps see the latest
		// saved values.
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		sid = fileNameAli.getString("sid", "");
		storeCode = fileNameAli.getString("storeCode", "");
	}

	@Override
	protected void initListener() {
		 mbtnBack.setOnClickListener(this);
		 // Only the back button and the province tab are wired here. setData attaches the city and
		 // area tabs once their later levels have been reached.
		 tv_store_province_name.setOnClickListener(this);
		 lv_store_address_content.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText("选择小区地址");
		mbtnBack.setBackgroundResource(R.drawable.btn_back);
		// Request building and reply parsing both go through these two objects, so they must exist
		// before the first request below.
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		int indx = 0;
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) view_bow.getLayoutParams(); //取控件当前布局参数
		// Each of the four tabs is a quarter of the screen wide. For example, a 1080 px screen
		// gives a 270 px bar. With indx 0, leftMargin and initialPosition are 0, so the bar starts
		// under the province tab.
		linearParams.width = SourceConstant.screenWidth/4;// 控件的宽强制
		linearParams.leftMargin = linearParams.width*indx;
		linearParams.rightMargin = linearParams.width*4;
		initialPosition = linearParams.width*indx;
		// Level 1 loads as soon as the screen opens.
		getProvinceList();
	}
	
	private void getProvinceList() {
		RequestVo requestVo = mReqParams.getProvinceList();
		super.getDataFromServer(requestVo, this);
	}
	
	/**
	 * http请求监听
	 */
	@Override
	public void processData(RequestVo reqVo, boolean isDataCorrect) {
		// If isDataCorrect is false, the request failed and a generic network-error toast is
		// shown. Otherwise a responseCode other than 0 shows the server's message and loads
		// nothing.
		if (!isDataCorrect) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (0 != result.responseCode) {// 失败的提示
				ToastUtil.MyToast(this, result.msg);
			}else{
				//根据不同的请求，加载不同的数据
				switch (reqVo.requestUrl) {
					case "/store/position/getProvinceList?":{
						setData(result.data.toString(), 1);
						break;
					}
					case "/store/position/getCityList?":{
						setData(result.data.toString(), 2);
						break;
					}
					case "/store/position/getCountryList?":{
						setData(result.data.toString(), 3);
						break;
					}
					case "/store/position/getStoreCellList?":{
						setData(result.data.toString(), 4);
						break;
					}
				}
			}
		}
	}
	
	private void setData(String obj, int type) {
		// Every reply is parsed into proviceList first, so the list indexed by later clicks always
		// matches the latest reply.
		proviceList = mResFormat.formatAreaList(obj);
		switch (type) {
			case 1:
				// IS_XXX records which level is on screen, and onItemClick switches on it. Because
				// the field is static, its value is held outside this activity instance.
				SourceConstant.IS_XXX = 1;
				provinceAdapter = new AreaAdapter(ChooseCommunityBySelfActivity.this, proviceList);
				lv_store_address_content.setAdapter(provinceAdapter);
				provinceAdapter.notifyDataSetChanged();
				break;
			case 2:
				SourceConstant.IS_XXX = 2;
				AreaAdapter cityAdapter = new AreaAdapter(ChooseCommunityBySelfActivity.this, proviceList);
				lv_store_address_content.setAdapter(cityAdapter);
				cityAdapter.notifyDataSetChanged();
				break;
			case 3:{
				SourceConstant.IS_XXX = 3;
				// The city tab becomes clickable only once a district list is shown.
				tv_store_city_name.setOnClickListener(this);
				AreaAdapter countryAdapter = new AreaAdapter(ChooseCommunityBySelfActivity.this, proviceList);
				lv_store_address_content.setAdapter(countryAdapter);
				countryAdapter.notifyDataSetChanged();
				break;
			}
			case 4:{
				SourceConstant.IS_XXX = 4;
				tv_store_area_name.setOnClickListener(this);
				storeCellList = mResFormat.formatStoreCellList(obj);
				// cityCode2 comes from the first cell, so the area tab can request the districts
				// of the city these cells belong to. A null or empty list leaves it unchanged.
				if (storeCellList != null && !storeCellList.isEmpty()) {
					cityCode2 = storeCellList.get(0).getCityCode();
				}
				storeCellAdapter = new StoreCellAdapter(ChooseCommunityBySelfActivity.this, storeCellList);
				lv_store_address_content.setAdapter(storeCellAdapter);
				storeCellAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * 
	 * item点击监听
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.e("ChooseCommunityBySelfActivity----", "=========进了条目点击的方法");
		// At levels 1 to 3, a click stores the picked name and code, labels its tab, slides the
		// bar one step right and requests the next level. At level 4 it opens a dialog instead.
		switch (SourceConstant.IS_XXX) {
			case 1:
				provinceName = proviceList.get(position).getName();
				// provinceCode2 is kept so that tapping the city tab later can fetch this
				// province's cities again.
				provinceCode2 = proviceList.get(position).getCode();
				tv_store_province_name.setText(provinceName);
				LogUtil.e("ChooseCommunityBySelfActivity----", "=========进了 ---省列表---条目点击的方法");
				startTranslateAnimation(1);
				getCityList(provinceCode2);
				break;
			case 2:
				cityName = proviceList.get(position).getName();
				String cityCode = proviceList.get(position).getCode();
				// cityCode2 is kept so that tapping the area tab can fetch this city's districts
				// again.
				cityCode2 = cityCode;
				LogUtil.e("ChooseCommunityBySelfActivity----", "=========进了 ---市列表---条目点击的方法");
				tv_store_city_name.setText(cityName);
				startTranslateAnimation(2);
				getCountryList(cityCode);
				break;
			case 3:
				countryName = proviceList.get(position).getName();
				String countryCode = proviceList.get(position).getCode();
				LogUtil.e("ChooseCommunityBySelfActivity----", "=========进了 ---区列表---条目点击的方法");
				tv_store_area_name.setText(countryName);
				startTranslateAnimation(3);
				getStoreCellList(countryCode);
				break;
			case 4:
				LogUtil.e("ChooseCommunityBySelfActivity----", "=========进了 ---小区门店列表---条目点击的方法");
				// These values stay in fields until a dialog's confirm button writes them to
				// preferences; closing the dialog leaves the saved store as it was.
				storeCellName = storeCellList.get(position).getCellName();
				storeCellCode = storeCellList.get(position).getCellCode();
				storeCode = storeCellList.get(position).getStoreCode();
				storeName = storeCellList.get(position).getStoreName();
				storeStatus = storeCellList.get(position).getStoreStatus();
				cityCode2 = storeCellList.get(position).getCityCode();
				// A storeStatus of "0" leads to the isSureGotoStore dialog. Any other value, null
				// included, leads to isStoreOpened. Both dialogs save the same four values when
				// confirmed.
				if("0".equals(storeStatus)){
					isSureGotoStore();
				}else{
					isStoreOpened();
				}
				break;
		}
	}
	
	private void getCityList(String provinceCode){
		RequestVo requestVo = mReqParams.getCityList(provinceCode);
		super.getDataFromServer(requestVo, this);
	}
	
	private void getCountryList(String cityCode){
		RequestVo requestVo = mReqParams.getCountryList(cityCode);
		super.getDataFromServer(requestVo, this);
	}
	
	private void getStoreCellList(String countryCode){
		RequestVo requestVo = mReqParams.getStoreCellList(countryCode);
		super.getDataFromServer(requestVo, this);
	}
	
	private void startTranslateAnimation(int id) {
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) view_bow.getLayoutParams(); //取控件当前布局参数
		// Worked example: on a 1080 px screen, moving from tab 1 (initialPosition 270) to tab 3
		// slides the bar from x 270 to 810 over 300 ms.
		int bow_width = SourceConstant.screenWidth/4;
		linearParams.leftMargin = 0;
		linearParams.rightMargin = 0;
        Animation translateIn = new TranslateAnimation(initialPosition, bow_width*id, 0, 0);  
        translateIn.setDuration(300);  
        // setFillAfter keeps the bar drawn where the animation ended. The next animation therefore
        // starts from initialPosition rather than from 0.
        translateIn.setFillAfter(true);  
        view_bow.startAnimation(translateIn); 
        // Remembered so the next slide begins exactly where this one stopped.
        initialPosition = bow_width*id;
	}
	
	private void isSureGotoStore() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ChooseCommunityBySelfActivity.this);
		// The dialog is created and stored in the field before its buttons are wired, so their
		// listeners can dismiss it.
		dialog = builder.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_is_goto_store_cell,null);
		TextView tv_store_change_txt = (TextView)view.findViewById(R.id.tv_store_change_txt);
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
						// commit() writes the preferences synchronously, so the four values are
						// stored before the activity finishes.
						SharedPreferences.Editor editor = fileNameAli.edit();
						editor.putString("storeCode", storeCode);
						editor.putString("storeName", storeName);
						editor.putString("cellName", storeCellName);
						editor.putString("storeStatus", storeStatus);
						editor.commit();
						Intent intent = new Intent();
						// The result intent carries no extras; the choice travels only through the
						// "alisp" preferences.
						setResult(RESULT_OK, intent);
						dialog.dismiss();
						finish();
					}
				});
		// Zero spacing lets the inflated layout fill the dialog.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
	
	private void isGotoStoreCellDialog() {
		final MidAutumnDialog isGotoStoreCellDialog = new MidAutumnDialog(ChooseCommunityBySelfActivity.this, R.style.dialog,
				R.layout.dialog_is_goto_store_cell);
		isGotoStoreCellDialog.show();
		isGotoStoreCellDialog.setCanceledOnTouchOutside(true);
		isGotoStoreCellDialog.getWindow().setWindowAnimations(R.style.dialogEnterOrExtWindowAnim);
		WindowManager.LayoutParams params = isGotoStoreCellDialog.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The window is sized after show(), to 90% of the display width and 30% of its height. For
		// example, a 1080x1920 display gives a 972x576 dialog.
		params.width = (int) (dm.widthPixels * 0.9);
		params.height = (int) (dm.heightPixels * 0.3);
		isGotoStoreCellDialog.getWindow().setAttributes(params);
		isGotoStoreCellDialog.getWindow().findViewById(R.id.store_cancel_goto_cell).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isGotoStoreCellDialog.dismiss();
					}
				});
		TextView tv_store_change_txt = (TextView) isGotoStoreCellDialog.getWindow().findViewById(R.id.tv_store_change_txt);
		if(!"".equals(storeCode)){
			LogUtil.e("切换到商城时=====storeCode===","storeCode==="+storeCode);
			tv_store_change_txt.setText(getResources().getString(R.string.store_is_choose_goto_cell1));
		}else{
			tv_store_change_txt.setText(getResources().getString(R.string.store_is_choose_goto_cell1));
		}
		isGotoStoreCellDialog.getWindow().findViewById(R.id.store_choose_goto_cell).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming saves the same four preference values as the other dialogs,
						// then returns RESULT_OK and finishes.
						SharedPreferences.Editor editor = fileNameAli.edit();
						editor.putString("storeCode", storeCode);
						editor.putString("storeName", storeName);
						editor.putString("cellName", storeCellName);
						editor.putString("storeStatus", storeStatus);
						editor.commit();
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						isGotoStoreCellDialog.dismiss();
						finish();
					}
				});
	}

	private void isStoreOpened() {
		final MidAutumnDialog isGotoStore = new MidAutumnDialog(
				ChooseCommunityBySelfActivity.this, R.style.dialog, 
				R.layout.dialog_is_store_opeded);
		isGotoStore.show();
		isGotoStore.setCanceledOnTouchOutside(true);
		isGotoStore.getWindow().setWindowAnimations(R.style.dialogEnterOrExtWindowAnim);
		WindowManager.LayoutParams params = isGotoStore.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The multipliers of 1.0 make the dialog fill the whole display.
		params.width = (int) (dm.widthPixels * 1.0);
		params.height = (int) (dm.heightPixels * 1.0);
		isGotoStore.getWindow().setAttributes(params);
		isGotoStore.getWindow().findViewById(R.id.btn_store_unopen_goto_other).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This button only closes the dialog, leaving the cell list up for another
						// pick.
						isGotoStore.dismiss();
					}
				});
		isGotoStore.getWindow().findViewById(R.id.btn_store_unopen_goto).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming here saves the clicked cell even though its status is not
						// "0".
						SharedPreferences.Editor editor = fileNameAli.edit();
						editor.putString("storeCode", storeCode);
						editor.putString("storeName", storeName);
						editor.putString("cellName", storeCellName);
						editor.putString("storeStatus", storeStatus);
						editor.commit();
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						isGotoStore.dismiss();
						finish();
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity returns to the foreground, so storeCode is reset to the
		// saved value. This drops a code taken from a cell click that was never confirmed.
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		sid = fileNameAli.getString("sid", "");
		storeCode = fileNameAli.getString("storeCode", "");
		
		// Paired with MobclickAgent.onPause below so Umeng analytics can time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
