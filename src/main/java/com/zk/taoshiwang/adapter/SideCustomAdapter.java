/*
 * Binds customer-service contacts to list rows, showing each name with an online or offline chat
 * icon and text colour. Rows are inflated only when no recycled view is supplied, with their child
 * views cached in a ViewHolder set as the view's tag. The holder and the current entry are kept in
 * fields that each getView call overwrites. removeItem deletes from the same list given to the
 * constructor, then asks the list to redraw.
 */
package com.zk.taoshiwang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class SideCustomAdapter extends BaseAdapter {

    private Context context;
    private List<SideCustom.Data> data;
    private LayoutInflater inflater;
    private SideCustom.Data mmc;
    ViewHolder holder;

    public SideCustomAdapter(Context context, List<SideCustom.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 删除数据
    public void removeItem(int postion) {
        // Removes from the caller's list itself, since the constructor keeps that reference; an
        // index outside 0..size-1 throws IndexOutOfBoundsException before notifyDataSetChanged
        // runs.
        this.data.remove(postion);
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_side_custom_item,
                    null);
            holder = new ViewHolder();
            holder.iv_custom_service01 = (ImageView) convertView
                    .findViewById(R.id.iv_custom_service01);
            holder.tv_custom_name01 = (TextView) convertView
                    .findViewById(R.id.tv_custom_name01);
            // Captures the layout's original text colours at inflation so an online row can
            // restore them after this recycled view was greyed for an offline contact.
            holder.defaultNameColors = holder.tv_custom_name01.getTextColors();
            holder.line_custom01 = (View) convertView
                    .findViewById(R.id.line_custom01);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mmc = data.get(position);
        try {
            holder.tv_custom_name01.setText(mmc.getName());
            // Boolean.parseBoolean gives true only for "true" in any letter case; null, empty or
            // any other string counts as offline.
            if (Boolean.parseBoolean(mmc.getIsOnline())) {
                holder.iv_custom_service01
                        .setImageResource(R.drawable.mine_main_chat);
                holder.tv_custom_name01.setTextColor(holder.defaultNameColors);
            } else if (!Boolean.parseBoolean(mmc.getIsOnline())) {
                holder.iv_custom_service01
                        .setImageResource(R.drawable.mer_details_chat_no_online);
                // The offline branch sets the grey text colour; G9A is resolved to a colour value
                // here.
                holder.tv_custom_name01.setTextColor(context.getResources()
                        .getColor(R.color.G9A));
            }
        } catch (Exception e) {
            // Any exception while binding is printed and the row is returned with whatever was set
            // before it.
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_custom_name01;
        public ImageView iv_custom_service01;
        public View line_custom01;
        public ColorStateList defaultNameColors;

    }
}
