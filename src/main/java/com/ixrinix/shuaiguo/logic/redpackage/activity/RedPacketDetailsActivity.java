/*
 * Loads the red packet summary and its gain and consume records from the server, and shows them in
 * one list with two tabs. The session id read from shared preferences in initView is sent by
 * getData. The reply comes back through processData, which verifies it and hands the data to
 * setData. setData parses the JSON into packageDetail and the two record lists held as fields,
 * fills in the balance and totals, then shows the gain list. The tab clicks in onClickEvent only
 * restyle the tabs and rebind the one shared list view from those stored lists, without sending a
 * new request.
 */
package com.ixrinix.shuaiguo.logic.redpackage.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.ixrinix.shuaiguo.logic.redpackage.adapter.RedPackageConsumeAdapter;
import com.ixrinix.shuaiguo.logic.redpackage.adapter.RedPackageGainAdapter;
import com.ixrinix.shuaiguo.logic.redpackage.model.RedPackageConsumeRecord;
import com.ixrinix.shuaiguo.logic.redpackage.model.RedPackageDetail;
import com.ixrinix.shuaiguo.logic.redpackage.model.RedPackageGainRecord;

import java.util.ArrayList;

/**
 * 红包详情
 */
public class RedPacketDetailsActivity extends BaseActivity implements DataCallback<RequestVo> {

    /**
     * The single list view reused by both tabs; setGainData and setConsumeData swap its adapter.
     */
    private SwipeMenuListView lv_red_package_details;
    private TextView tv_red_package_gain;
    private TextView tv_red_package_consume;
    private TextView mTvTitle;
    private Button mBtnBack;
    private TextView tv_redbao_remain;
    private TextView tv_redbao_cumulative_gain;
    private TextView tv_redbao_cumulative_consume;

    private RequestParams<RequestVo> mRequestParams = null;
    private ResultFormat mResFormat = null;
    private SharedPreferences fileNameAli;


    /**
     * Read from the "alisp" preferences under "sid". It is an empty string when none is stored,
     * and it is still sent as is.
     */
    private String sId;

    /**
     * Rebuilt on each setData call. A field stays null when its JSON key is missing or parsing
     * stops before it, and setData checks for that before display.
     */
    private RedPackageDetail packageDetail;

    /**
     * Stays null until a reply holds at least one gain record; setGainData treats null like an
     * empty list.
     */
    private ArrayList<RedPackageGainRecord> gainRecordArrayList;
    /**
     * Reset to a new empty list whenever parsing reaches the consume array, so it is empty rather
     * than null when there are no consume records.
     */
    private ArrayList<RedPackageConsumeRecord> consumeRecordArrayList;
    private TextView tv_gain_red_pack_no_txt;
    private TextView tv_consume_red_pack_no_txt;

    @Override
    protected void onClickEvent(View paramView) {
        // Each tab branch swaps orange and white between the two tabs, then rebinds the list. A
        // tab tapped before the reply has arrived finds null lists and shows its empty-state text.
        switch(paramView.getId()){
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.tv_red_package_gain:
                tv_red_package_gain.setBackgroundColor(getResources().getColor(R.color.text_color_orange));
                tv_red_package_gain.setTextColor(getResources().getColor(R.color.white));
                tv_red_package_consume.setBackgroundColor(getResources().getColor(R.color.white));
                tv_red_package_consume.setTextColor(getResources().getColor(R.color.text_color_sku_name));
                setGainData();
                break;
            case R.id.tv_red_package_consume:
                tv_red_package_gain.setBackgroundColor(getResources().getColor(R.color.white));
                tv_red_package_gain.setTextColor(getResources().getColor(R.color.text_color_sku_name));
                tv_red_package_consume.setBackgroundColor(getResources().getColor(R.color.text_color_orange));
                tv_red_package_consume.setTextColor(getResources().getColor(R.color.white));
                setConsumeData();
                break;
        }
    }

    @Override
    protected void initLayout() {
        mRequestParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        setContentView(R.layout.activity_redpacket_detail);
    }

    @Override
    protected void initView() {
        fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
        // getData sends whatever sId holds when it runs, so this read has to happen before the
        // request is built.
        sId = fileNameAli.getString("sid", "");
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        mBtnBack = (Button) findViewById(R.id.title_btn_left);
        tv_redbao_remain = (TextView) findViewById(R.id.tv_redbao_remain);
        tv_redbao_cumulative_gain = (TextView) findViewById(R.id.tv_redbao_cumulative_gain);
        tv_redbao_cumulative_consume = (TextView) findViewById(R.id.tv_redbao_cumulative_consume);
        tv_red_package_gain = (TextView) findViewById(R.id.tv_red_package_gain);
        tv_red_package_consume = (TextView) findViewById(R.id.tv_red_package_consume);
        lv_red_package_details = (SwipeMenuListView) findViewById(R.id.lv_red_package_details);
        tv_gain_red_pack_no_txt = (TextView) findViewById(R.id.tv_gain_red_pack_no_txt);
        tv_consume_red_pack_no_txt = (TextView) findViewById(R.id.tv_consume_red_pack_no_txt);
    }

    @Override
    protected void initListener() {
        // Registers this activity as the click listener. The views must already be bound by
        // initView, or these calls throw on null.
        mBtnBack.setOnClickListener(this);
        tv_red_package_gain.setOnClickListener(this);
        tv_red_package_consume.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mRequestParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        mTvTitle.setText(R.string.red_packet_title_details);
        mBtnBack.setBackgroundResource(R.drawable.btn_back);
        getData();
    }

    private void getData() {
        // The request carries sId. Because this activity is passed as the callback, the reply is
        // delivered to processData.
        RequestVo requestVo = mRequestParams.getRedPackageDetails(sId);
        super.getDataFromServer(requestVo, this);
    }

    @Override
    public void processData(RequestVo reqVo, boolean status) {
        // When status is false, only the net_error toast is shown and the screen keeps its current
        // values.
        if(!status)
            ToastUtil.MyToast(this, R.string.net_error);
        else{
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if(result.responseCode != ResponseCode.SUCCESS)
                ToastUtil.MyToast(this, result.msg);
            else{
                // Dispatches on the request path. Only the details path is handled; any other
                // reply is dropped after verification.
                switch(reqVo.requestUrl){
                    case  "/redEnvelope/detailRecord?":
                        setData(result.data);
                        break;

                    default:break;
                }
            }
        }
    }

    private void setData(Object data) {
        packageDetail = new RedPackageDetail();
        JsonParser jsonParser = new JsonParser();
        // data is turned back into text and reparsed. A result that is not a JSON object makes
        // getAsJsonObject throw below, inside the try.
        JsonElement json =   jsonParser.parse(data.toString());

        if (json!=null) {
            // A missing key makes get return null and getAsString throw, and a non-object record
            // fails its cast. The catch stops parsing there and keeps the fields and records
            // already filled. For example, if consumeAmount is missing, redBalance, memberId and
            // gainAmountCount are set but neither record array is parsed.
            try {
                packageDetail.redBalance = json.getAsJsonObject().get("redBalance").getAsString();
                packageDetail.memberId = json.getAsJsonObject().get("memberId").getAsString();
                packageDetail.gainAmountCount = json.getAsJsonObject().get("gainAmountCount").getAsString();
                packageDetail.consumeAmount = json.getAsJsonObject().get("consumeAmount").getAsString();
                JsonArray gainRecord = json.getAsJsonObject().get("gainRecord").getAsJsonArray();
                // The list is only replaced when the array has entries. An empty array leaves
                // gainRecordArrayList as it was, which is null on a first load.
                if(gainRecord.size()>0){
                    gainRecordArrayList = new ArrayList<>();
                    for (int i=0;i<gainRecord.size();i++){
                        JsonObject jo = (JsonObject) gainRecord.get(i);
                        RedPackageGainRecord packageGainRecord = new  RedPackageGainRecord();
                        packageGainRecord.registerMemberId = jo.get("registerMemberId").getAsString();
                        packageGainRecord.content = jo.get("content").getAsString();
                        packageGainRecord.gainAmount = jo.get("gainAmount").getAsString();
                        packageGainRecord.createTime = jo.get("createTime").getAsString();
                        gainRecordArrayList.add(packageGainRecord);
                    }
                }
                JsonArray jsonConsumeRecord = json.getAsJsonObject().get("consumeRecord").getAsJsonArray();
                consumeRecordArrayList = new ArrayList<>();
                if(jsonConsumeRecord.size()>0){
                    for (int i=0;i<jsonConsumeRecord.size();i++){
                        JsonObject jo = (JsonObject) jsonConsumeRecord.get(i);
                        RedPackageConsumeRecord redPackageConsumeRecord = new RedPackageConsumeRecord();
                        redPackageConsumeRecord.orderCode = jo.get("orderCode").getAsString();
                        redPackageConsumeRecord.consumeAmount = jo.get("consumeAmount").getAsString();
                        redPackageConsumeRecord.content = jo.get("content").getAsString();
                        redPackageConsumeRecord.createTime = jo.get("createTime").getAsString();
                        redPackageConsumeRecord.useStatus = jo.get("useStatus").getAsString();
                        consumeRecordArrayList.add(redPackageConsumeRecord);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A balance missing from the reply shows as "0". The two totals below instead keep
        // whatever text they already had.
        if(packageDetail.redBalance!=null){
            tv_redbao_remain.setText(packageDetail.redBalance);
        } else {
            tv_redbao_remain.setText("0");
        }
        if(packageDetail.gainAmountCount!=null){
            // The amount is substituted into the resource's format string, and the result is
            // parsed as HTML, so the resource may carry markup around it.
            tv_redbao_cumulative_gain.setText(Html.fromHtml(String.format(getResources().getString(R.string.redbao_tv_cumulative_gain),packageDetail.gainAmountCount)));
        }
        if(packageDetail.consumeAmount!=null){
            tv_redbao_cumulative_consume.setText(Html.fromHtml(String.format(getResources().getString(R.string.redbao_tv_cumulative_consume),packageDetail.consumeAmount)));
        }
        // The gain records are shown after each load whichever tab was last selected; the tab
        // colours are not changed here.
        setGainData();
    }
    private void setGainData() {
        // A new adapter is built from the current list on every call. With records, the list is
        // shown and both empty-state texts are hidden. Otherwise the list is hidden and only the
        // gain empty text is shown, so the consume text from the other tab does not linger.
        if(gainRecordArrayList!=null && gainRecordArrayList.size()>0){
            RedPackageGainAdapter gainAdapter = new RedPackageGainAdapter(this,gainRecordArrayList);
            lv_red_package_details.setAdapter(gainAdapter);
            gainAdapter.notifyDataSetChanged();
            lv_red_package_details.setVisibility(View.VISIBLE);
            tv_gain_red_pack_no_txt.setVisibility(View.GONE);
            tv_consume_red_pack_no_txt.setVisibility(View.GONE);
        }else{
            lv_red_package_details.setVisibility(View.GONE);
            tv_consume_red_pack_no_txt.setVisibility(View.GONE);
            tv_gain_red_pack_no_txt.setVisibility(View.VISIBLE);
        }
    }

    private void setConsumeData() {
        // Mirrors setGainData for the consume list, showing only the consume empty text when there
        // are no records.
        if(consumeRecordArrayList!=null && consumeRecordArrayList.size()>0){
            RedPackageConsumeAdapter consumeAdapter = new RedPackageConsumeAdapter(this,consumeRecordArrayList);
            lv_red_package_details.setAdapter(consumeAdapter);
            consumeAdapter.notifyDataSetChanged();
            lv_red_package_details.setVisibility(View.VISIBLE);
            tv_consume_red_pack_no_txt.setVisibility(View.GONE);
            tv_gain_red_pack_no_txt.setVisibility(View.GONE);
        }else{
            lv_red_package_details.setVisibility(View.GONE);
            tv_gain_red_pack_no_txt.setVisibility(View.GONE);
            tv_consume_red_pack_no_txt.setVisibility(View.VISIBLE);
        }

    }
}
