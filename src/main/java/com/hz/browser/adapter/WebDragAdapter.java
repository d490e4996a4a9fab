/*
 * Backs a drag-sortable grid of often-used sites whose last cell is an add tile rather than a real
 * site. The constructor appends a placeholder entry for that tile to the given list, addItem
 * inserts new sites just before it, and getView draws whatever sits at the last position as the
 * add tile. An edit flag shows the delete and edit icons on the real sites, and the day/night
 * setting from SpUtils picks colors and drawables each time a cell is drawn. Deletes, title edits,
 * taps and long presses all go to one ItemListener with the model and its position.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.model.OftenWeb;
import com.hz.frame.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用网址可拖动adapter
 */

public class WebDragAdapter extends BaseAdapter {
    /**
     * Changed through setEdit, which redraws the grid; taps on ll_edit_name read it through
     * isEdit() at click time.
     */
    private boolean isEdit = false; //是否为编辑状态
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list object itself, so changes made here are seen by the caller and the
     * other way round.
     */
    private List<OftenWeb> list = new ArrayList<>(); //常用网址数据源
    private ItemListener itemListener;
    private Context context;
    // 首页 根据序号显示的背景颜色 day night：月亮和太阳
    private int day_bg[] = {R.drawable.day_cweb_color1,R.drawable.day_cweb_color2,
            R.drawable.day_cweb_color3,R.drawable.day_cweb_color4,R.drawable.day_cweb_color5,
            R.drawable.day_cweb_color6,R.drawable.day_cweb_color7,R.drawable.day_cweb_color8,
            R.drawable.day_cweb_color9,R.drawable.day_cweb_color10,R.drawable.day_cweb_color11,
            R.drawable.day_cweb_color12,R.drawable.day_cweb_color13,R.drawable.day_cweb_color14,
            R.drawable.day_cweb_color15,R.drawable.day_cweb_color16,R.drawable.day_cweb_color17,
            R.drawable.day_cweb_color18,R.drawable.day_cweb_color19,R.drawable.day_cweb_color20};
    /**
     * Same length (20) as day_bg; both are indexed by backgroundId % 20, so a site keeps its color
     * when it is dragged to another position.
     */
    private int night_bg[] = {R.drawable.night_cweb_color1,R.drawable.night_cweb_color2,
            R.drawable.night_cweb_color3,R.drawable.night_cweb_color4,R.drawable.night_cweb_color5,
            R.drawable.night_cweb_color6,R.drawable.night_cweb_color7,R.drawable.night_cweb_color8,
            R.drawable.night_cweb_color9,R.drawable.night_cweb_color10,R.drawable.night_cweb_color11,
            R.drawable.night_cweb_color12,R.drawable.night_cweb_color13,R.drawable.night_cweb_color14,
            R.drawable.night_cweb_color15,R.drawable.night_cweb_color16,R.drawable.night_cweb_color17,
            R.drawable.night_cweb_color18,R.drawable.night_cweb_color19,R.drawable.night_cweb_color20};

    public WebDragAdapter(Context context, List<OftenWeb> list) {
        // The caller's list is kept by reference and then grows by one placeholder, so afterwards
        // its size is the number of sites plus one.
        this.list = list;
        //为末尾item添加数据
        list.add(new OftenWeb(0,"标题","http://site.example",0));
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean mIsEdit) {
        this.isEdit = mIsEdit;
        // The redraw is what shows or hides the delete and edit icons on every site cell.
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public List<OftenWeb> getData() {
        // The returned list still ends with the add-tile placeholder.
        return list;
    }

    public void setData(List<OftenWeb> list) {
        // No placeholder is appended here, so the new list must already end with one or its last
        // real site will be drawn as the add tile.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public OftenWeb getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView tv_web_name;//网址标题
        ImageView iv_delete_web;// 删除网址
        ImageView iv_edit_web; // 编辑网址
        LinearLayout ll_edit_name; // 编辑框
        TextView tv_web_first_word;// 首字母
        ImageView iv_often_bg;// 网址背景
        RelativeLayout rl_item; // item
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read on each getView so a day/night switch applies on the next redraw.
        int dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gv_drag_web, null);

            holder = new ViewHolder();
            holder.tv_web_name = (TextView) convertView.findViewById(R.id.tv_web_name);// 名称
            holder.tv_web_first_word = (TextView) convertView.findViewById(R.id.tv_web_first_word);
            holder.iv_delete_web = (ImageView) convertView.findViewById(R.id.iv_delete_web);// 删除
            holder.iv_edit_web = (ImageView) convertView.findViewById(R.id.iv_edit_web);// 编辑网址
            holder.ll_edit_name = (LinearLayout) convertView.findViewById(R.id.ll_edit_name);
            holder.iv_often_bg = (ImageView) convertView.findViewById(R.id.iv_often_bg);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OftenWeb model = list.get(position);
        if (model != null) {
            // Position, not content, marks the add tile: whatever entry is last is drawn as the
            // add cell, with no first letter and with the delete and edit icons hidden.
            if (position == list.size()-1){
                holder.tv_web_name.setText("添加");
                holder.tv_web_first_word.setVisibility(View.GONE);
                if (dayNightMode == 0) {
                    holder.iv_often_bg.setImageResource(R.drawable.add_website);
                } else {
                    holder.iv_often_bg.setImageResource(R.drawable.night_add_website);
                }
                if (isEdit) {
                    holder.iv_delete_web.setVisibility(View.GONE);
                    holder.iv_edit_web.setVisibility(View.GONE);
                } else {
                    holder.iv_delete_web.setVisibility(View.GONE);
                    holder.iv_edit_web.setVisibility(View.GONE);
                }
            }else{
                holder.tv_web_first_word.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(model.getTitle()) || model.getTitle().length() <= 0) {
                    // 如果标题为空，用url的第n位字符代替标题
                    holder.tv_web_name.setText(model.getUrl());
                    int first = model.getUrl().indexOf(".",1)+1;
                    // An empty url, or one that ends in its first dot, has no such character.
                    holder.tv_web_first_word.setText(first < model.getUrl().length()
                            ? ""+model.getUrl().charAt(first) : "");// 首字母
                } else {
                    // 首字母
                    holder.tv_web_name.setText(model.getTitle());
                    // Takes the first UTF-16 unit of the non-empty title, so a title of Weather
                    // shows W.
                    holder.tv_web_first_word.setText(model.getTitle().substring(0,1));
                }
                // Outside edit mode the delete icon is INVISIBLE and keeps its space, while the
                // edit icon is GONE and takes none.
                if (isEdit) {
                    holder.iv_delete_web.setVisibility(View.VISIBLE);
                    holder.iv_edit_web.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_delete_web.setVisibility(View.INVISIBLE);
                    holder.iv_edit_web.setVisibility(View.GONE);
                }
                if (dayNightMode == 0) {
                    // backgroundId 23 gives 23 % 20 = 3, the fourth drawable.
                    holder.iv_often_bg.setImageResource(day_bg[model.getBackgroundId() % 20]);
                } else {
                    holder.iv_often_bg.setImageResource(night_bg[model.getBackgroundId() % 20]);
                }
            }
            // 日夜间模式
            if (dayNightMode == 0) {
                holder.tv_web_name.setTextColor(context.getResources().getColor(
                        R.color.day_web_name));// 网址名称
                holder.tv_web_first_word.setTextColor(context.getResources().getColor(
                        R.color.day_weather));// 首字母
                holder.iv_delete_web.setImageResource(R.drawable.edit_website_delete);
                holder.iv_edit_web.setImageResource(R.drawable.edit_name_write);
            } else {
                holder.tv_web_name.setTextColor(context.getResources().getColor(
                        R.color.night_web_name));// 网址名称
                holder.tv_web_first_word.setTextColor(context.getResources().getColor(
                        R.color.night_weather));// 首字母
                holder.iv_delete_web.setImageResource(R.drawable.night_edit_website_delete);
                holder.iv_edit_web.setImageResource(R.drawable.night_edit_name_write);
            }
            // 删除常用网址
            holder.iv_delete_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Removal is left to the listener; removeItem is the adapter's way to drop
                        // the entry and redraw.
                        itemListener.delete(model, position);
                    }
                }
            });
            // 编辑常用网址标题
            holder.ll_edit_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ll_edit_name area acts as an edit trigger in edit mode and as a plain
                    // tap otherwise.
                    if (isEdit()) {
                        if (itemListener != null) {
                            itemListener.edit(model, position);
                        }
                    } else {
                        if (itemListener != null) {
                            itemListener.click(model, position);
                        }
                    }

                }
            });
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.click(model, position);
                            }
                        }
                    });
            // 长按移动常用网址排序
            holder.rl_item.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (itemListener != null) {
                                itemListener.longclick(position);
                            }
                            // Returning true consumes the long press, so the click listener on
                            // rl_item does not also fire.
                            return true;
                        }
                    });
        }

        return convertView;
    }


    /**
     * 删除常用网址
     */
    public void removeItem(int position) {
        if (list != null) {
            // A position outside the list throws IndexOutOfBoundsException, and position
            // list.size()-1 is the add-tile placeholder itself.
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    //添加常用网址
    public void addItem(OftenWeb web) {

        // An empty list has no add tile to insert before, so nothing is added; otherwise web goes
        // just ahead of the placeholder: with three sites plus the tile, it lands at index 3 and
        // the tile moves to 4.
        if (list.size() > 0) {
            list.add(list.size() - 1, web);
            notifyDataSetChanged();
        }

    }
    //第一位添加常用网址
    public void addItemToFirst(OftenWeb web) {
        // Also skipped on an empty list; the new site becomes the first cell and every other cell
        // shifts one place right.
        if (list.size() > 0) {
            list.add(0, web);
            notifyDataSetChanged();
        }
    }

    public void setItemListener(ItemListener listener) {
        // One listener at a time; with none set, all four callbacks are skipped.
        this.itemListener = listener;
    }

    /**
     * Positions passed out are the grid positions captured when getView bound the cell.
     */
    public interface ItemListener {
        /**
         * 删除常用网址接口
         */
        void delete(OftenWeb instance, int position);

        /**
         * 编辑常用网址标题
         */
        void edit(OftenWeb instance, int position);

        /**
         * 单击条目
         */
        void click(OftenWeb instance, int position);

        /**
         * 长按条目
         */
        void longclick(int position);

    }
}
