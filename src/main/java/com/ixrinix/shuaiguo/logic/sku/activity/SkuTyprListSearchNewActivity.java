package com.ixrinix.shuaiguo.logic.sku.activity;

import android.os.Bundle;
import android.view.View;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

public class SkuTyprListSearchNewActivity extends BaseActivity implements DataCallback<RequestVo> {
    private RequestParams<RequestVo> mReqParams = null;
    private ResultFormat mResFormat = null;
    private ArrayList<Sku> mDataList = new ArrayList<Sku>();
    private String typeCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sku_grid);
    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initView() {

        // mReqParams is assigned only in processLogic, so this request depends on processLogic
        // having run before initView.
        RequestVo reqVo = mReqParams.getTypeCategorySkuList(typeCode, "10", "10");
        super.getDataFromServer(reqVo, this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processLogic() {
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
    }
    @Override
    public void processData(RequestVo requestVo, boolean isSuccess) {

        Result result = mResFormat.verfiyResponseCode(requestVo.resultStr);
        if (result.responseCode == 0) {
            switch (requestVo.requestUrl) {
                // The match is exact on the full URL string, including the trailing "?", so any
                // other form falls through to default and is ignored.
                case "/sku/categorySkuList?":
                    ArrayList<Sku> mSkuList = mResFormat.formatSkuList(result.data.toString());
                    // An empty page leaves mDataList untouched; non-empty pages are appended,
                    // never replacing earlier results.
                    if (mSkuList.size() == 0) {

                    } else {
                        mDataList.addAll(mSkuList);
                    }
                    break;

                default:
                    break;
            }
        } else {
            // Any nonzero responseCode only shows the server's message; the list is left as it
            // was.
            ToastUtil.MyToast(SkuTyprListSearchNewActivity.this, result.msg);
        }
    }

}
