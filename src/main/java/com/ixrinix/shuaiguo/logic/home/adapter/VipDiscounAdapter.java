/*
 * Shows one list row per VIP category: a banner image, a nested grid of that category's SKUs and a
 * button for the full list. Each getView measures the screen width and builds a fresh
 * VipDiscounSkuAdapter for the grid with it. Tapping a grid cell opens TabSkuActivity with that
 * SKU's code, and the button opens VIPSkuListDiscountActivity with the category name and code. The
 * context must be an Activity, since it is cast to one to read the window metrics.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.view.MyScrollGridView;
import com.ixrinix.shuaiguo.logic.home.model.VipCategorys;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.VIPSkuListDiscountActivity;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;
import java.util.List;

public class VipDiscounAdapter extends BaseAdapter {

    private Context context;
    private List<VipCategorys> mVipCategorys;
    private int mWindowWidth = 0;
    /**
     * Overwritten with the current row's SKU list on every getView, so it holds only the last
     * bound row's list.
     */
    private ArrayList<Sku> skuList;

    public VipDiscounAdapter(Context context, List<VipCategorys> mVipCategorys) {
        this.context = context;
        this.mVipCategorys = mVipCategorys;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VipCategorys vipCategorys = (VipCategorys) getItem(position);
        Holder holder;
        // Views are looked up only when a row is inflated; recycled rows reuse them through the
        // tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_vip_discoun, null);
            holder.iv_vip_skulist_banner = (ImageView) convertView.findViewById(R.id.iv_vip_skulist_banner);
            holder.gv_vip_prefecture = (MyScrollGridView) convertView.findViewById(R.id.gv_vip_prefecture);
            holder.btn_check_more_vipsku = (Button) convertView.findViewById(R.id.btn_check_more_vipsku);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        String imgUrl = mVipCategorys.get(position).getCategoryBanner().getPicturePath();
        // An empty path shows the default drawable, and clearing the drawable first keeps a
        // recycled row from showing the previous banner. A null path is not equal to the empty
        // string and goes to the loader.
        if (!"".equals(imgUrl)) {
            MyImageLoader.loadImage(imgUrl, holder.iv_vip_skulist_banner);
        } else {
            holder.iv_vip_skulist_banner.setImageDrawable(null);
            holder.iv_vip_skulist_banner.setBackgroundResource(R.drawable.defout_foot);
        }

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWindowWidth = dm.widthPixels;

        skuList = mVipCategorys.get(position).getSkuList();
        VipDiscounSkuAdapter discounSkuAdapter = new VipDiscounSkuAdapter(context, skuList, mWindowWidth);
        holder.gv_vip_prefecture.setAdapter(discounSkuAdapter);
        // The listener reads the final vipCategorys captured for this row, not the shared skuList
        // field, so each grid opens SKUs from its own category; positions indexes that category's
        // list.
        holder.gv_vip_prefecture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                Intent intent = new Intent(context, TabSkuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("skuCode", String.valueOf(vipCategorys.getSkuList().get(positions).getSkuCode()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.btn_check_more_vipsku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VIPSkuListDiscountActivity.class);
                intent.putExtra("categoryName",vipCategorys.getCategoryName());
                intent.putExtra(Constant.CATEGORY_CODE,vipCategorys.getCategoryCode());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class Holder {
        ImageView iv_vip_skulist_banner;
        MyScrollGridView gv_vip_prefecture;
        Button btn_check_more_vipsku;
    }

    @Override
    public int getCount() {
        // The category list must be non-null, as its size is read directly.
        return mVipCategorys.size();
    }

    @Override
    public Object getItem(int position) {
        return mVipCategorys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
