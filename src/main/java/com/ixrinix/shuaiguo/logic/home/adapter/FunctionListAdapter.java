/*
 * Fills a grid of home-page shortcut cells from FunctionalBlock entries and shows at most the
 * first eight. Each cell is a square sized from the width given to the constructor and shows the
 * entry's name and icon. On a click, the entry's code is checked with contains against a fixed
 * chain of markers, and the first match decides where to go. Most matches start an activity, and
 * several also log a MobclickAgent event. While the global SourceConstant.IS_NET_STATE flag is
 * false, a click shows a no-network toast and routes nowhere.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.logic.event.activity.DoubleYyActivity;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;
import com.ixrinix.shuaiguo.logic.home.activity.VipDiscounActivity;
import com.ixrinix.shuaiguo.logic.home.model.FunctionalBlock;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.sideAlading.store.activity.SlideAladingHomeActivity;
import com.ixrinix.shuaiguo.logic.sideAlading.store.activity.StoreLookingSideActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuListDiscountActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuMyHistoryList;

import java.util.ArrayList;

/**
 * 类功能说明 首页功能适配
 */
public class FunctionListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FunctionalBlock> mListData;
    private SharedPreferences fileNameAli;
    private int width;
    private final String UMENG_HOME_ORDER_QUERY = "UMENG_HOME_ORDER_QUERY";
    private final String UMENG_HOME_ALADING_AROUND = "UMENG_HOME_ALADING_AROUND";
    private final String UMENG_HOME_SALE_PROMOTION = "UMENG_HOME_SALE_PROMOTION";
    private final String UMENG_HOME_ALADING_CARD = "UMENG_HOME_ALADING_CARD";
    private final String UMENG_HOME_MY_ATTENTION = "UMENG_HOME_MY_ATTENTION";
    private final String UMENG_HOME_RUYIBAO = "UMENG_HOME_RUYIBAO";
    private final String UMENG_HOME_YIDUOBAO = "UMENG_HOME_YIDUOBAO";
    private final String UMENG_HOME_VIP_AREA = "UMENG_HOME_VIP_AREA";

    public FunctionListAdapter(Context context, ArrayList<FunctionalBlock> mListData, int width) {
        super();
        this.context = context;
        this.mListData = mListData;
        // The cell side is the given width minus CustomUtils.dip2px(context, 10), split into three
        // columns. For example, 1080 px minus a 30 px margin gives (1080 - 30) / 3 = 350 px, and
        // integer division drops any remainder.
        this.width = (width - CustomUtils.dip2px(context, 10)) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_function_list, null);
            // AbsListView params make each cell a square of width by width inside the grid. They
            // are set once, and reused cells keep them.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            holder.mImg = (ImageView) convertView.findViewById(R.id.iv_function_icon);
            holder.ll_function = (LinearLayout) convertView.findViewById(R.id.ll_function);
            holder.name = (TextView) convertView.findViewById(R.id.tv_function_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionalBlock em = mListData.get(position);
        holder.name.setText(em.getName());
        String url = em.getIcon();
        if (url != null && !url.equals("")) {
            MyImageLoader.displayImage(url, holder.mImg);
        } else {
            // Falling back to the placeholder stops a reused cell from keeping the icon of the
            // entry it showed before.
            holder.mImg.setImageResource(R.drawable.defout_foot);
        }
        // The code is captured on each bind, so the listener below routes on the entry this cell
        // shows now.
        final String key = em.getCode();
        // The listener goes on the inner ll_function layout, so only taps that land on it trigger
        // routing.
        holder.ll_function.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Network state is read when the cell is clicked, not when it is bound, so a cell
                // bound while offline still routes once the flag turns true.
                if (SourceConstant.IS_NET_STATE) {
                    // If VerifyUtil.isEmpyty reports the code as empty, the click does nothing and
                    // shows no toast.
                    if (!VerifyUtil.isEmpyty(key)) {
                        // Codes are matched by substring in this order, so the first marker found
                        // wins. For example, a code "ORDER_ALADING" opens the order list and never
                        // reaches the ALADING branch. A new marker must go before any earlier
                        // branch whose marker its codes also contain.
                        if (key.contains("ORDER")) {
                            Intent orderIntent = new Intent(context, AllOrderActivity.class);
                            // The order list is opened with allOrderFirst set to 0.
                            orderIntent.putExtra("allOrderFirst", 0);
                            context.startActivity(orderIntent);
                            MobclickAgent.onEvent(context, UMENG_HOME_ORDER_QUERY);
                        } else if (key.contains("ALADING")) {
                            // In this branch the event is logged before the activity starts, while
                            // in the ORDER branch it is logged after.
                            MobclickAgent.onEvent(context, UMENG_HOME_ALADING_AROUND);
                            context.startActivity(new Intent(context,
                                    SlideAladingHomeActivity.class));
                        } else if (key.contains("ZXZQ")) {

                            // The shortcut's own code is not passed on: the promotion list always
                            // gets the fixed zone code and title below.
                            Intent mIntent = new Intent(context,
                                    SkuListDiscountActivity.class);
                            // 活动speZonacode
                            mIntent.putExtra("BannerCode", "CXZQ");
                            // 活动名称
                            mIntent.putExtra("BannerName", "促销专区");
                            context.startActivity(mIntent);
                            MobclickAgent.onEvent(context, UMENG_HOME_SALE_PROMOTION);
                        } else if (key.contains("YDB")) {
                        } else if (key.contains("babyZone")) {
                            Intent intent = new Intent(context,
                                    IntroduceActivity.class);
                            // The code is not passed on here either: IntroduceActivity gets only a
                            // fixed page address under eventUrl.
                            intent.putExtra("eventUrl", "http://m.store.example/static/shop/special_baby.html");
                            context.startActivity(intent);
                        } else if (key.contains("JZQJ")) {
                        } else if (key.contains("ACTIVITY_11")) {
                            MobclickAgent.onEvent(context, UMENG_HOME_MY_ATTENTION);
                            context.startActivity(new Intent(context,
                                    DoubleYyActivity.class));

                        } else if (key.contains("MYLIKE")) {
                        } else if (key.contains("ALAB")) {
                        } else if (key.contains("JFSC")) {
                        } else if (key.contains("HUZQ")) {
                            // HUZQ is the only branch that opens VipDiscounActivity, and it logs
                            // the VIP-area event first.
                            MobclickAgent.onEvent(context, UMENG_HOME_VIP_AREA);
                            context.startActivity(new Intent(context,
                                    VipDiscounActivity.class));
                        } else if (key.contains("newMemberZone")) {
                        } else if (key.contains("wuYiZone")) {
                            Intent intent = new Intent(context,
                                    IntroduceActivity.class);
                            intent.putExtra("eventUrl", "http://m.store.example/static/shop/special_May.html");
                            context.startActivity(intent);
                        } else if (key.contains("MDFL")) {
                            Intent intent = new Intent(context,
                                    StoreLookingSideActivity.class);
                            // This global value is written just before launch and stays 5 until
                            // other code changes it.
                            SourceConstant.IS_XXX = 5;
                            // Unlike the fixed-value branches, this one sends the full matched
                            // code and the cell's displayed name with the intent.
                            intent.putExtra("BLOCK_SBALAD", key);
                            intent.putExtra("Store_Looking_Side_list_name", em.getName());

                            context.startActivity(intent);
                        } else if (key.contains("WDZJ")) {
                            // WDZJ opens SkuMyHistoryList with no extras.
                            Intent intent = new Intent(context,
                                    SkuMyHistoryList.class);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    // When offline, the toast is the only response, and no analytics event is
                    // logged.
                    ToastUtil.MyToast(context, R.string.no_net_error);
                }
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public int getCount() {
        // At most eight cells; a shorter list shows only the cells it has.
        return Math.min(8, mListData.size());
    }

    class ViewHolder {
        ImageView mImg;
        TextView name;
        LinearLayout ll_function;
    }

}
