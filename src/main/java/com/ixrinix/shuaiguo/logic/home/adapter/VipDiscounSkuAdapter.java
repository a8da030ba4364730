/*
 * Fills a grid with SKU cells showing a square image, the name, the regular price and the VIP
 * price. The image side is computed once from the screen width passed in. Each cell's pay icon
 * carries its Sku as a tag and is handed to the context's click listener when the context
 * implements one.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

public class VipDiscounSkuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Sku> mListData;
    private View.OnClickListener clickListener;
    private int width;

    public VipDiscounSkuAdapter(Context context, ArrayList<Sku> skuList, int mWindowWidth) {
        this.context = context;
        this.mListData = skuList;
        // Two columns per row, minus the horizontal spacing
        this.width = (mWindowWidth - CustomUtils.dip2px(context, 10.0F)) / 2;
        if (context instanceof View.OnClickListener) {
            clickListener = (View.OnClickListener) context;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_vip_discoum, null);
            holder.iv_vip_pay = (ImageView) convertView.findViewById(R.id.iv_vip_pay);
            holder.iv_vip_image = (ImageView) convertView.findViewById(R.id.iv_vip_image);
            holder.tv_vip_name = (TextView) convertView.findViewById(R.id.tv_vip_name);
            holder.tv_vip_sku_price = (TextView) convertView.findViewById(R.id.tv_vip_sku_price);
            holder.tv_vip_price = (TextView) convertView.findViewById(R.id.tv_vip_price);
            // The square size is set only when a cell is inflated; recycled cells keep it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, width);
            holder.iv_vip_image.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Sku sku = mListData.get(position);
        holder.tv_vip_name.setText(sku.name);
        holder.tv_vip_sku_price.setText("原价：￥ " + sku.priceNew);
        holder.tv_vip_price.setText("VIP价:￥ " + sku.priceVip);

        String imgUrl = sku.imgPath;
        // Null or empty paths fall back to the default drawable, which also replaces an image left
        // over from a recycled cell.
        if (imgUrl != null && !imgUrl.equals("")) {
            MyImageLoader.displayImage(imgUrl, holder.iv_vip_image);
        } else {
            holder.iv_vip_image.setImageResource(R.drawable.defout_foot);
        }

        // The listener receives the Sku itself through the tag, not a position.
        holder.iv_vip_pay.setTag(sku);
        holder.iv_vip_pay.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_vip_image, iv_vip_pay;
        TextView tv_vip_name, tv_vip_sku_price, tv_vip_price;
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
        // The SKU list must be non-null.
        return mListData.size();
    }
}
