/*
 * Lets the user search for a residential community ("cell") by keyword or pick one from their
 * browsing history, then saves the chosen storeCode and cellName into the "alisp" preferences file
 * and closes. Every server call goes through getDataFromServer with this activity as the
 * DataCallback. processData routes each successful response by its request URL to setData,
 * setHistoryData or parserLocationCell. initLayout must create mReqParams before any request is
 * sent. processLogic also relies on the sid that initView reads from preferences. The location
 * helpers at the end keep the best fix seen so far in lastLocation, judged by isBetterLocation.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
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
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;
import com.ixrinix.shuaiguo.logic.sideAlading.store.adapter.StoreSearchHistoryCellAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.LoactionGaodeResDto;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.LocationCellReqDto;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.StoreHistorySid;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.adapter.StoreSearchCellAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.StoreList;

import java.util.ArrayList;

/**
 * 搜索并选择小区
 */
public class StoreActivity extends BaseActivity implements DataCallback<RequestVo> {

    /**
     * Written under the cellName key when the dialog built in isGotoStore is confirmed.
     */
    private String cellName;
    private EditText mEdSearch;
    private ImageView mbtnBack;
    private ImageView mIvDeleteText;//x按钮
    /**
     * Reloaded from "alisp" in initView and in onResume. An empty value means no community has
     * been chosen before.
     */
    private String storeCode;
    /**
     * Read from preferences in initView. When it is non-empty, processLogic asks the server for
     * this sid's browsing history.
     */
    private String sid;
    /**
     * Builds every RequestVo sent by this screen and is created in initLayout, so no request
     * method may run before that.
     */
    private RequestParams<RequestVo> mReqParams = null;
    /**
     * Checks response codes and turns response data into the list types used by the adapters.
     */
    private ResultFormat mResFormat = null;
    private TextView tv_convenience_stores_cancle;
    private LinearLayout ll_store_search_cell;
    private StoreSearchCellAdapter cellAdapter;
    private ArrayList<StoreList> storeCellList;
    private SharedPreferences fileNameAli;
    private ListView lv_store_search_cell_list;
    private ListView lv_store_search_cell_history_list;
    private LocationManager locationManager;
    private TextView tvLatitude;
    /**
     * Best fix accepted so far and the baseline for isBetterLocation. While it is null, the next
     * non-null fix is always accepted.
     */
    private Location lastLocation;
    private TextView tvLongitude;
    private ArrayList<LoactionGaodeResDto> formatLoactionCellLists;
    private LinearLayout ll_store_search_cell_history_list;
    /**
     * Written under the storeCode key by the dialog confirm handler. It is a separate field from
     * storeCode, which holds the value already saved.
     */
    private String storeCodee;

    /**
     * Handles clicks by view id. Clearing the text shows the history list again and hides the
     * search results, which reverses what the keyboard search action does.
     */
    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.iv_convenience_stores_title_back:
                finish();
                break;
            case R.id.iv_store_delete_text:
                LogUtil.e("mIvDeleteText===","点击了清空输入txt的按钮");
                // Setting empty text fires afterTextChanged with length 0, which also hides this
                // clear button.
                mEdSearch.setText("");
                ll_store_search_cell_history_list.setVisibility(View.VISIBLE);
                lv_store_search_cell_list.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_store);
        // The request builder gets this activity as its context.
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
    }

    @Override
    protected void initView() {
        mbtnBack = (ImageView) findViewById(R.id.iv_convenience_stores_title_back);
        tv_convenience_stores_cancle = (TextView) findViewById(R.id.tv_convenience_stores_cancle);

        mEdSearch = (EditText) findViewById(R.id.ed_convenience_stores_title_search);
        mIvDeleteText = (ImageView) findViewById(R.id.iv_store_delete_text);

        ll_store_search_cell = (LinearLayout) findViewById(R.id.ll_store_search_cell);
        lv_store_search_cell_list = (ListView) findViewById(R.id.lv_store_search_cell_list);
        lv_store_search_cell_history_list = (ListView) findViewById(R.id.lv_store_search_cell_history_list);
        ll_store_search_cell_history_list = (LinearLayout) findViewById(R.id.ll_store_search_cell_history_list);
        // The storeCode and cellName written on selection go into this
        // same "alisp" file.
        fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
        // An absent key yields "", so later checks compare against the empty string rather than
        // against null.
        storeCode = fileNameAli.getString("storeCode", "");
        sid = fileNameAli.getString("sid","");

    }

    @Override
    protected void initListener() {
        mbtnBack.setOnClickListener(this);
        mIvDeleteText.setOnClickListener(this);
        mIvDeleteText.setOnClickListener(this);
        mEdSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including programmatic ones such as the clear button, so
                // the x button is shown only while there is text.
                if (s.length() == 0) {
                    mIvDeleteText.setVisibility(View.GONE);
                } else {
                    mIvDeleteText.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected void processLogic() {
        mbtnBack.setBackgroundResource(R.drawable.btn_back);
        // The history request needs a sid. Without one, the history list keeps no adapter and
        // stays empty.
        if(sid!=null&&!("").equals(sid)){
            getSearchStoreHistory();
        }
        /**键盘搜索按钮的监听*/
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is handled here. Any other action returns false so
                // the system handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimming means input of only spaces counts as empty and shows the toast
                    // instead of sending a request.
                    String searchKey = mEdSearch.getText().toString().trim();
                    if(!("").equals(searchKey)){
                        ll_store_search_cell_history_list.setVisibility(View.GONE);
                        lv_store_search_cell_list.setVisibility(View.VISIBLE);
                        getData(searchKey);
                        LogUtil.e("底部搜索键盘按钮触发的事件=====","");
                    }else{
                        ToastUtil.MyToast(StoreActivity.this,"请输入要搜索的内容");
                    }

                    // Returns true for the search action even when the key is empty, so the
                    // keyboard does not act on it a second time.
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void openLocationService() {
        LogUtil.e("", "执行了定位回调监听....");
    }

    /**
     * 查询sid的历史浏览小区
     */
    private void getSearchStoreHistory() {
        // The body is the JSON of the sid, and the MAC is computed over that exact string, so both
        // must come from the same dataString.
        StoreHistorySid sidDt = new StoreHistorySid(sid);
        String dataString = JsonUtil.entityToJson(sidDt);
        RequestVo requestVo = mReqParams.getBrowesHistoryStoreList(dataString, Md5Utils.getMac(dataString));
        super.getDataFromServer(requestVo, this);
    }

    /**
     * 按关键字搜索小区
     *
     * @param searchKey
     */
    private void getData(String searchKey) {
        // A keyword search sends the raw key with no JSON body or MAC.
        RequestVo requestVo = mReqParams.getStoreSearchCell(searchKey);
        super.getDataFromServer(requestVo, this);
    }

    /**
     * 查询当前地址最近的小区
     *
     * @param location
     */
    private void getLocationCellList(AMapLocation location) {
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        // The DTO constructor takes longitude before latitude, so the argument order matters.
        LocationCellReqDto cellReqDto = new LocationCellReqDto(longitude, latitude, "");
        String data = JsonUtil.entityToJson(cellReqDto);
        RequestVo requestVo = mReqParams.getLocationCellList(data, Md5Utils.getMac(data));
        super.getDataFromServer(requestVo, this);
    }

    /**
     * 回调
     */
    @Override
    public void processData(RequestVo reqVo, boolean status) {
        // A false status means the request itself failed and shows the generic network error. A
        // true status with a non-SUCCESS code shows the server's own message.
        if (status) {
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode == ResponseCode.SUCCESS) {
                // Matches the exact path strings, trailing "?" included. A response whose URL
                // matches none of them is dropped silently.
                switch (reqVo.requestUrl) {
                    case "/store/position/searchCell?":
                        setData(result.data.toString());

                        break;
                    case "/browesHistory/browesStoreList?"://历史浏览
                        setHistoryData(result.data.toString());

                        break;
                    case "/store/position/load?"://地图返回经纬度
                        parserLocationCell(result.data.toString());
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.MyToast(this, result.msg);
            }
        } else {
            ToastUtil.MyToast(this, R.string.net_error);
        }
    }

    /**
     * 设置历史搜索小区数据
     * @param data
     */
    private void setHistoryData(String data) {
        // 历史列表单独保存，搜索结果不会覆盖它
        final ArrayList<StoreList> historyList = mResFormat.formatStoreCellList(data);
        // An empty history leaves the list without an adapter. The listener captures this final
        // list, so click positions index into it.
        if(historyList.size()>0){
            StoreSearchHistoryCellAdapter historyCellAdapter = new StoreSearchHistoryCellAdapter(StoreActivity.this,historyList);
            lv_store_search_cell_history_list.setAdapter(historyCellAdapter);
            lv_store_search_cell_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a history entry overwrites both storeCode and cellName. commit
                    // writes synchronously, so the caller sees the new values as soon as it gets
                    // RESULT_OK.
                    String code = historyList.get(position).getStoreCode();
                    String cellNamee = historyList.get(position).getCellName();
                    SharedPreferences.Editor editor = fileNameAli.edit();
                    editor.putString("storeCode",code);//用"key",保存键值
                    editor.putString("cellName",cellNamee);
                    editor.commit();//将数据存入文件
                    Intent intent = new Intent();
                    // The result intent carries no extras, so the caller has to read the selection
                    // from "alisp".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * 解析定位小区列表
     * @param data
     */
    private void parserLocationCell(String data) {
        // Keeps the parsed nearby-community list in a field for later use.
        formatLoactionCellLists = mResFormat.formatLoactionCellLists(data);
        if(formatLoactionCellLists!=null&&formatLoactionCellLists.size()>0){
        }
    }

    /**
     * 选择小区一键切换
     */
    private void isGotoStore() {
        // The dialog is sized relative to the screen. On a 1080x1920 display it becomes 972 pixels
        // wide and 576 tall.
        final MidAutumnDialog isGotoStoreCellDialog = new MidAutumnDialog(this, R.style.dialog, R.layout.dialog_is_goto_store_cell);
        isGotoStoreCellDialog.show();
        isGotoStoreCellDialog.setCanceledOnTouchOutside(true);
        isGotoStoreCellDialog.getWindow().setWindowAnimations(R.style.dialogEnterOrExtWindowAnim);
        WindowManager.LayoutParams params = isGotoStoreCellDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The int cast truncates the scaled size, for example 1000 * 0.9 = 900.0 becomes 900.
        params.width = (int) (dm.widthPixels * 0.9);
        params.height = (int) (dm.heightPixels * 0.3);
        isGotoStoreCellDialog.getWindow().setAttributes(params);
        isGotoStoreCellDialog.getWindow().findViewById(R.id.store_cancel_goto_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGotoStoreCellDialog.dismiss();
            }
        });
        TextView tv_store_change_txt = (TextView) isGotoStoreCellDialog.getWindow().findViewById(R.id.tv_store_change_txt);
        if(!("").equals(storeCode)){//非第一次选择
            LogUtil.e("切换到商城时=====storeCode===","storeCode==="+storeCode);
            tv_store_change_txt.setText(getResources().getString(R.string.store_is_choose_goto_cell1));
        }else{

            tv_store_change_txt.setText(getResources().getString(R.string.store_is_choose_goto_cell1));
        }
        isGotoStoreCellDialog.getWindow().findViewById(R.id.store_choose_goto_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming saves storeCodee and cellName under the same keys the list selections
                // use, then closes the activity and the dialog.
                SharedPreferences.Editor editor = fileNameAli.edit();
                editor.putString("storeCode",storeCodee);//用"key",保存键值
                editor.putString("cellName",cellName);
                editor.commit();//将数据存入文件
                StoreActivity.this.finish();
                isGotoStoreCellDialog.dismiss();
            }
        });
    }


    /**
     * 设置搜索小区数据
     */
    private void setData(String obj) {
        // Each search replaces the field. The click listener reads storeCellList when the click
        // happens, so positions always refer to the latest results.
        storeCellList = mResFormat.formatStoreCellList(obj);
        cellAdapter = new StoreSearchCellAdapter(StoreActivity.this, storeCellList);
        lv_store_search_cell_list.setAdapter(cellAdapter);
        lv_store_search_cell_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These locals shadow the fields of the same names, so the storeCode field is not
                // changed by a selection here.
                String storeCode = storeCellList.get(position).getStoreCode();
                String cellName = storeCellList.get(position).getCellName();
                SharedPreferences.Editor editor = fileNameAli.edit();
                editor.putString("storeCode",storeCode);//用"key",保存键值
                editor.putString("cellName",cellName);
                editor.commit();//将数据存入文件
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                StoreActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Rereads storeCode whenever the screen returns, so a value saved elsewhere in the
        // meantime is picked up.
        storeCode = fileNameAli.getString("storeCode","") ;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 定位事件实现部分
     */
    private void updateLocation() {
        // Asks the network provider first and falls back to GPS. Both may return null, and the
        // overload below ignores a null fix.
        Location location = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        updateLocation(location);
    }

    private void updateLocation(Location location) {
        if (null == location) {
            return;
        }
        // Only a fix judged better updates the UI and becomes the new baseline. A rejected fix
        // leaves lastLocation unchanged.
        if (isBetterLocation(location, lastLocation)) {

            updateUI(location);

            lastLocation = location;
        }

    }

    private void updateUI(final Location location) {
        // Posting to the UI thread lets this be called from a background location callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLatitude.setText(location.getLatitude() + "");
                tvLongitude.setText(location.getLongitude() + "");
                LogUtil.e("定位到的经度======","getLongitude()"+location.getLongitude());
                LogUtil.e("定位到的纬度======","getLatitude()"+location.getLatitude());
            }
        });
    }

    /**
     * Compares timestamps in milliseconds first. A fix more than 2000 ms newer always wins, and
     * one more than 2000 ms older always loses. Inside that window, accuracy radii in metres
     * decide, where a smaller radius is better. Example: a fix 1500 ms newer with radius 150
     * against a best of 50 has delta 100. That is less accurate but not by more than 200, so it
     * wins only if both fixes come from the same provider. A more accurate fix wins even if it is
     * slightly older.
     */
    protected boolean isBetterLocation(Location location,
                                       Location currentBestLocation) {
        boolean result = false;
        if (currentBestLocation == null) {
            result = true;
        } else {
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > 2000;
            boolean isSignificantlyOlder = timeDelta < -2000;
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) {
                result = true;
            } else if (isSignificantlyOlder) {
                result = false;
            } else {
                // The cast truncates the difference, so 50.7 - 50.2 = 0.5 becomes 0. That fix
                // counts as neither more nor less accurate, and if it is newer it wins through the
                // isNewer branch.
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
                        .getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

                if (isMoreAccurate) {
                    result = true;
                } else if (isNewer && !isLessAccurate) {
                    result = true;
                } else if (isNewer && !isSignificantlyLessAccurate
                        && isFromSameProvider) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Compares provider names without failing on null. Two null names count as the same provider,
     * while null and a non-null name do not.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
