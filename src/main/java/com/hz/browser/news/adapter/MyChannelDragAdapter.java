/*
 * Grid adapter for the user's own channels, driven by a drag grid through the DragGridBaseAdapter
 * callbacks. setHideItem blanks the cell under the finger, reorderItems moves a channel and tells
 * the ItemListener, and removeItem drops one. It edits the caller's list in place, so the caller
 * sees every change. Position 0 is pinned: reorder and remove ignore it, and it never shows a
 * delete badge. The highlighted index is kept by position and shifted on each move so that it
 * stays on the same channel.
 */
package com.hz.browser.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.news.model.TagModel;
import com.hz.browser.view.drag_gridview.DragGridBaseAdapter;
import com.hz.frame.util.SpUtils;

import java.util.Collections;
import java.util.List;

/**
 * 我的频道（可拖动排序）。列表就是 ChannelActivity 自己的列表对象；第一个频道固定，不能移动也不能删除。
 */
public class MyChannelDragAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private Context context;
    private List<TagModel> list;
    private boolean isEdit = false;
    /**
     * Index drawn in the highlight colour; reorderItems shifts it so that it follows its channel.
     */
    private int selectedItem = 0;
    /**
     * 拖动中隐藏的位置，-1 为没有
     */
    private int mHidePosition = -1;
    private ItemListener itemListener;

    public interface ItemListener {
        void reorder();
    }

    public MyChannelDragAdapter(Context context, List<TagModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void addItem(TagModel tagModel) {
        list.add(tagModel);
        notifyDataSetChanged();
    }

    public List<TagModel> getData() {
        return list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel_tag, parent, false);
        }
        TextView tv_channel_name = (TextView) convertView.findViewById(R.id.tv_channel_name);
        ImageView iv_channel_remove = (ImageView) convertView.findViewById(R.id.iv_channel_remove);
        // Day or night is read from preferences on every bind; mode 0, which is also the default
        // when the key is unset, means day.
        boolean day = SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0;

        tv_channel_name.setText(list.get(position).getCategoryName());
        tv_channel_name.setBackgroundResource(day ? R.drawable.frame_day_nor : R.drawable.frame_night_nor);
        if (position == selectedItem) {
            tv_channel_name.setTextColor(context.getResources().getColor(day ? R.color.color_day_blue_channel : R.color.color_night_blue_channel));
        } else {
            tv_channel_name.setTextColor(context.getResources().getColor(day ? R.color.day_main_text : R.color.night_main_text));
        }
        iv_channel_remove.setImageResource(day ? R.drawable.edit_website_delete : R.drawable.night_edit_website_delete);
        // The delete badge shows only in edit mode, and never on the pinned first channel.
        iv_channel_remove.setVisibility(isEdit && position != 0 ? View.VISIBLE : View.GONE);
        // Visibility must be set both ways because convertView is recycled; otherwise a reused
        // cell would stay invisible.
        convertView.setVisibility(position == mHidePosition ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * 像 DragAdapter 一样逐个相邻交换把 oldPosition 的频道移到 newPosition；涉及第一个频道时不动。
     * 选中项跟着它的频道走。
     */
    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Ignores moves to the same place, any move that touches the pinned index 0, and
        // out-of-range indices.
        if (oldPosition == newPosition || oldPosition <= 0 || newPosition <= 0
                || oldPosition >= list.size() || newPosition >= list.size()) {
            return;
        }
        // Adjacent swaps shift each item in between by one place: moving 1 to 3 on [A,B,C,D] swaps
        // (1,2) and then (2,3), which gives [A,C,D,B].
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // Example for a move from 1 to 3: a selection of 1 becomes 3, and a selection of 2 or 3
        // drops by one. For a move from 3 to 1, a selection of 1 or 2 rises by one.
        if (selectedItem == oldPosition) {
            selectedItem = newPosition;
        } else if (oldPosition < selectedItem && selectedItem <= newPosition) {
            selectedItem--;
        } else if (newPosition <= selectedItem && selectedItem < oldPosition) {
            selectedItem++;
        }
        // The listener fires only when a move has actually happened.
        if (itemListener != null) {
            itemListener.reorder();
        }
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position) {
        // Index 0 and out-of-range positions are ignored without error.
        if (position > 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }
}
