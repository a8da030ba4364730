/*
 * Supplies home-page banner images to a list-style widget, one row per LableNum entry. getView
 * inflates a row or reuses one, sets the image to the width given to the constructor, and loads
 * the entry's image URL. Tapping the image opens SkuListDiscountActivity with that entry's code
 * and name. The caller owns the list, and every method reads it live.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.home.model.LableNum;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuListDiscountActivity;

import java.util.ArrayList;

/**
 * 类功能说明 首页轮播图
 */
public class BannerListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read directly by getCount, getItem and getView, so the adapter must be given a non-null
     * list.
     */
    private ArrayList<LableNum> lableNums;
    /**
     * Pixel width applied to each banner image, while its height wraps the content.
     */
    private int width;

    public BannerListAdapter(Context context, ArrayList<LableNum> lableNums, int width) {
        super();
        this.context = context;
        this.lableNums = lableNums;

        this.width = width;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_home_three_banner, null);
            holder.iv_banner_icon = (ImageView) convertView.findViewById(R.id.iv_banner_icon);
            // The width is set only when a row is first inflated, because reused rows keep the
            // params they already have.
            holder.iv_banner_icon.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LableNum num = lableNums.get(position);
        final String code = num.getCode();
        final String name = num.getName();
        String img = num.getImgUrl();
        if (img != null && !img.equals("")) {
            MyImageLoader.displayImage(img, holder.iv_banner_icon);
        } else {
            holder.iv_banner_icon.setImageResource(R.drawable.defout_foot);
        }
        // The listener is bound again on each call, so a reused row opens the entry now at this
        // position and not the one it was built for.
        holder.iv_banner_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SkuListDiscountActivity.class);
                intent.putExtra("BannerCode", code);
                intent.putExtra("BannerName", name);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return lableNums.size();
    }

    @Override
    public Object getItem(int position) {
        return lableNums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        ImageView iv_banner_icon;
    }

}
