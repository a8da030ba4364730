/*
 * Builds a single list row for a category screen: the entry of data at positionitem gives the
 * header name, and its child categories fill a HorizontalListView through NTypeHeadAdapter.
 * Picking a child, either by tapping it or through setlistitem, sends a local broadcast with
 * action "setviewchange" that carries the child's name as "title" and its code as "code".
 * Receivers registered with LocalBroadcastManager for that action are expected to act on it. A tap
 * also rebuilds the head adapter and marks the tapped index as current.
 */
package com.ixrinix.shuaiguo.logic.type.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.view.HorizontalListView;
import com.ixrinix.shuaiguo.logic.type.model.NewTypeBean;

import java.util.List;

public class ProductMenuAdapter extends BaseAdapter{

    private Context mcontext;
    private List<NewTypeBean.ChildCategoryBeanX> data;
    /**
     * Index into data of the category this adapter displays; it is fixed at construction and is
     * used by getView for every row.
     */
    private int positionitem;

    public ProductMenuAdapter(Context context, List<NewTypeBean.ChildCategoryBeanX> list,int position) {
        mcontext = context;
        data = list;
        positionitem = position;
    }

    @Override
    public int getCount() {
        // Always reports exactly one row, no matter how many categories data holds.
        return 1;
    }

    @Override
    public NewTypeBean.ChildCategoryBeanX getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Broadcasts the first child of the category at Constant.typeitemnum as the selection;
     * list.get(0) throws if that category has no children.
     */
    public void setlistitem(int pos) {
        List<NewTypeBean.ChildCategoryBeanX.ChildCategoryBean> list = data.get(Constant.typeitemnum).getChildCategory();
        String code = list.get(0).getCode();
        Intent intent = new Intent( "setviewchange" );
        intent.putExtra("title",list.get(0).getName());
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(mcontext).sendBroadcast(intent);
    }
    /**
     * Reassigned on every getView and every tap, so it points to the head adapter built most
     * recently.
     */
    NTypeHeadAdapter adapter;
    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {

        final ViewHolder viewHolder;
        View itemView = null;
        // A recycled row reuses the holder stored in its tag instead of inflating item_pro_list
        // again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(mcontext).inflate(R.layout.item_pro_list,null);
            viewHolder.item_tv = (TextView) itemView.findViewById(R.id.item_tv);
            viewHolder.gv = (HorizontalListView) itemView.findViewById(R.id.gv);
            viewHolder.mGv = (GridView) itemView.findViewById(R.id.gv_commodity);
            itemView.setTag(viewHolder);
        }else{
            itemView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name hides the header TextView.
        String twoTypeName = data.get(positionitem).getName();
        if(twoTypeName != null && !"".equals(twoTypeName) ){
            viewHolder.item_tv.setText(twoTypeName);
        }else{
            viewHolder.item_tv.setVisibility(View.GONE);
        }
        final List<NewTypeBean.ChildCategoryBeanX.ChildCategoryBean> list = data.get(positionitem).getChildCategory();
        // A null child list hides the horizontal strip instead of binding an adapter to it.
        if(list != null && !"".equals(list)){
            adapter = new NTypeHeadAdapter(list,mcontext);
            viewHolder.gv.setAdapter(adapter);
            viewHolder.gv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View selectedView, int selectedPosition, long selectedId) {

                    // Only logs the selected position; selection does not send a broadcast, only a
                    // click does.
                    Log.e("onItemSelected",""+selectedPosition);
                   int id = selectedView.getId();


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            viewHolder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position1, long l) {

                    // position1 indexes the child list captured when this row was bound, so the
                    // code and name belong to the tapped child.
                    String code = list.get(position1).getCode();
                    Intent intent = new Intent( "setviewchange" );
                    intent.putExtra("title",list.get(position1).getName());
                    intent.putExtra("code",code);
                    LocalBroadcastManager.getInstance(mcontext).sendBroadcast(intent);
                    // The strip is rebound with a fresh NTypeHeadAdapter and then told the tapped
                    // index, so the new adapter starts with that child as its current item.
                    adapter = new NTypeHeadAdapter(list,mcontext);
                    viewHolder.gv.setAdapter(adapter);
                    adapter.setCurrentItem(position1);
                }
            });
        }else{
            viewHolder.gv.setVisibility(View.GONE);
        }

        return itemView;
    }


    /**
     * Holds the header text, the horizontal child strip and the commodity grid found in
     * item_pro_list, and is kept as the row's tag.
     */
    class ViewHolder{
        TextView item_tv;
        HorizontalListView gv;
        GridView mGv;
    }


    private RecyclerView.LayoutManager newlayoutma;


}
