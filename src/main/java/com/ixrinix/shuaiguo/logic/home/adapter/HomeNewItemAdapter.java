/*
 * Binds time-limited SKU entries to RecyclerView rows, each with a circular image, a name, a
 * struck-through old price and a new price. Tapping the row opens TabSkuActivity for that entry's
 * SKU code. Tapping the add icon goes to a click listener taken from the context, which reads the
 * source marker and the row position from the icon's view tags.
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

public class HomeNewItemAdapter extends RecyclerView.Adapter<HomeNewItemAdapter.ViewHolder> {

    private List<HomeBean.SkuTimelimitBean.SkuInfoListBean> mData;
    private Context mcontext;
    private View.OnClickListener clickListener;

    /**
     * The add-icon listener is set only when the context itself implements View.OnClickListener.
     * Otherwise it stays null, and binding leaves the icon with no click handler.
     */
    public HomeNewItemAdapter(List<HomeBean.SkuTimelimitBean.SkuInfoListBean> data, Context context) {
        this.mData = data;
        this.mcontext = context;
        if (context instanceof View.OnClickListener) {
            this.clickListener = (View.OnClickListener) context;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so the layout's own
        // params apply and RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_home_timelimit, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is returned, so every row uses the single layout created in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(mData.get(position).getName());
        holder.oprices.setVisibility(View.VISIBLE);
        holder.oprices.setText("¥" + mData.get(position).getPriceOld());
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, and it runs
        // again on every bind of a reused holder.
        holder.oprices.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.nprices.setText("¥" + mData.get(position).getPriceNew());

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setBorder(R.color.white, 0.0f);
        // Round-as-circle clips the image to a circle.
        roundingParams.setRoundAsCircle(true);
        holder.img.getHierarchy().setRoundingParams(roundingParams);
        holder.img.setImageURI(mData.get(position).getImgPath());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, TabSkuActivity.class);
                // String.valueOf sends the SKU code as text, and the position comes from the bind
                // that created this listener.
                intent.putExtra("skuCode", String.valueOf(mData.get(position).getSkuCode()));
                mcontext.startActivity(intent);
            }
        });
        // The value 2 marks the click as coming from this list, and the second tag holds the row
        // position, so one shared listener can find the item.
        holder.add.setTag(R.id.tag_home_isfrom, 2);
        holder.add.setTag(R.id.tag_home_limit, position);
        holder.add.setOnClickListener(clickListener);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView img;
        TextView name, nprices, oprices;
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
