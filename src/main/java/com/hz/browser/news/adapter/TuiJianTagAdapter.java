/*
 * List adapter for the recommended channels, showing each tag's name in a framed cell in day or
 * night colours. It edits the caller's list directly through addItem and removeItem and refreshes
 * after each one, so the caller's list always matches the grid. Unlike the user's channel grid, it
 * keeps no edit, selection or drag state.
 */
package com.hz.browser.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.news.model.TagModel;
import com.hz.frame.util.SpUtils;

import java.util.List;

/**
 * 推荐频道。列表就是 ChannelActivity 自己的列表对象。
 */
public class TuiJianTagAdapter extends BaseAdapter {
    private Context context;
    private List<TagModel> list;

    public TuiJianTagAdapter(Context context, List<TagModel> list) {
        this.context = context;
        this.list = list;
    }

    public void addItem(TagModel tagModel) {
        list.add(tagModel);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // There is no bounds check here: an index outside the list throws
        // IndexOutOfBoundsException from List.remove.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled; every visible attribute is set below, so nothing stale from an
        // earlier row shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel_tag, parent, false);
        }
        TextView tv_channel_name = (TextView) convertView.findViewById(R.id.tv_channel_name);
        // The theme is read again on each bind; 0, which is the default when the key is unset,
        // means day.
        boolean day = SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0;
        tv_channel_name.setText(list.get(position).getCategoryName());
        tv_channel_name.setBackgroundResource(day ? R.drawable.frame_day_nor : R.drawable.frame_night_nor);
        tv_channel_name.setTextColor(context.getResources().getColor(day ? R.color.day_main_text : R.color.night_main_text));
        return convertView;
    }
}
