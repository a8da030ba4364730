/*
 * Binds a list of SKU entries from the home data into RecyclerView rows, each showing a circular
 * product image, a name and the new price. Tapping a row's layout opens TabSkuActivity for that
 * entry's skuCode. The add icon is tagged with its location and handed to the host context's click
 * listener, if the context implements one. The list and the outer index come in through the
 * constructor and are read on every bind.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.home.model.HomeBean;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;

import java.util.List;

public class HomeNewItemDownAdapter extends RecyclerView.Adapter<HomeNewItemDownAdapter.ViewHolder> {
    private List<HomeBean.AppHomeLayerBean.SkuInfoDtoListBean> mData;
    private Context mcontext;
    private View.OnClickListener clickListener;
    /**
     * Index supplied at construction and copied unchanged onto every add icon under tag_home_item.
     */
    private int position1;
    private int width;

    public HomeNewItemDownAdapter(List<HomeBean.AppHomeLayerBean.SkuInfoDtoListBean> data, Context context, int position1) {
        mData = data;
        mcontext = context;
        // Only a context that implements View.OnClickListener becomes the add-icon listener;
        // otherwise the field stays null and the icons get no listener.
        if (context instanceof View.OnClickListener) {
            clickListener = (View.OnClickListener) context;
        }
        this.position1 = position1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_home_timelimit, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(HomeNewItemDownAdapter.ViewHolder holder, int position) {

        holder.name.setText(mData.get(position).getName());
        holder.oprices.setText("¥" + mData.get(position).getPriceOld());
        // The old price is struck through and anti-aliased but then hidden, so only the new price
        // is visible.
        holder.oprices.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.oprices.setVisibility(View.GONE);

        holder.nprices.setText("¥" + mData.get(position).getPriceNew());
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setBorder(R.color.white, 0.0f);
        // Round-as-circle clips the image to a circle, so the 5f corner radius has no visible
        // effect, and the border width is zero.
        roundingParams.setRoundAsCircle(true);
        holder.img.getHierarchy().setRoundingParams(roundingParams);
        holder.img.setImageURI(mData.get(position).getImgPath());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, TabSkuActivity.class);
                // The SKU code is sent as a String extra named skuCode, whatever its type in the
                // bean.
                intent.putExtra("skuCode", String.valueOf(mData.get(position).getSkuCode()));
                mcontext.startActivity(intent);
            }
        });

        // The hosting context's click listener reads these tags to locate the item
        holder.add.setTag(R.id.tag_home_new, position);
        // The isfrom tag is fixed at 1 for every item of this adapter.
        holder.add.setTag(R.id.tag_home_isfrom, 1);
        holder.add.setTag(R.id.tag_home_item, position1);
        holder.add.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        TextView name;
        TextView nprices;
        TextView oprices;
        LinearLayout layout;
        ImageView add;
        public ViewHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.home_new_itemimg);
            name = (TextView) itemView.findViewById(R.id.home_new_item_name);
            nprices = (TextView) itemView.findViewById(R.id.home_new_item_nprice);
            oprices = (TextView) itemView.findViewById(R.id.home_new_item_oprice);
            layout = (LinearLayout) itemView.findViewById(R.id.layout1);
            add = (ImageView) itemView.findViewById(R.id.homesku_add);
        }
    }
}
