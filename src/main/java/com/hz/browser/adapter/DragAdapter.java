/*
 * Supplies the cells of a drag-sortable grid of OftenWeb shortcuts. Through DragGridBaseAdapter
 * the grid can hide the dragged cell, reorder entries and remove them. The last entry of the list
 * always renders as an "add" cell, whatever it holds. Day or night styling comes from the
 * "dayNightMode" value in SpUtils on every getView call, where 0 means day. Taps, long presses,
 * deletes and edits go to ItemListeners when one is set. addItemToFirst removes duplicate URLs,
 * puts the new entry first and caps the list at 21 entries while keeping the add cell at the end.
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
import com.hz.browser.util.ComMethodsUtil;
import com.hz.browser.util.UserBehaviorUtil;
import com.hz.browser.view.drag_gridview.DragGridBaseAdapter;
import com.hz.frame.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
    /**
     * Twenty day backgrounds indexed by backgroundId % 20; night_bg follows the same order, so an
     * entry keeps its slot when the mode changes.
     */
    private int[] day_bg = new int[]{R.drawable.day_cweb_color1, R.drawable.day_cweb_color2, R.drawable.day_cweb_color3, R.drawable.day_cweb_color4,
            R.drawable.day_cweb_color5, R.drawable.day_cweb_color6, R.drawable.day_cweb_color7, R.drawable.day_cweb_color8,
            R.drawable.day_cweb_color9, R.drawable.day_cweb_color10, R.drawable.day_cweb_color11, R.drawable.day_cweb_color12,
            R.drawable.day_cweb_color13, R.drawable.day_cweb_color14, R.drawable.day_cweb_color15, R.drawable.day_cweb_color16,
            R.drawable.day_cweb_color17, R.drawable.day_cweb_color18, R.drawable.day_cweb_color19, R.drawable.day_cweb_color20};
    private int[] night_bg = new int[]{R.drawable.night_cweb_color1, R.drawable.night_cweb_color2, R.drawable.night_cweb_color3, R.drawable.night_cweb_color4,
            R.drawable.night_cweb_color5, R.drawable.night_cweb_color6, R.drawable.night_cweb_color7, R.drawable.night_cweb_color8,
            R.drawable.night_cweb_color9, R.drawable.night_cweb_color10, R.drawable.night_cweb_color11, R.drawable.night_cweb_color12,
            R.drawable.night_cweb_color13, R.drawable.night_cweb_color14, R.drawable.night_cweb_color15, R.drawable.night_cweb_color16,
            R.drawable.night_cweb_color17, R.drawable.night_cweb_color18, R.drawable.night_cweb_color19, R.drawable.night_cweb_color20};
    private Context context;
    private boolean isEdit = false;
    private List<OftenWeb> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemListeners itemListeners;
    /**
     * -1 means no cell is hidden, because grid positions start at 0.
     */
    private int mHidePosition = -1;

    public interface ItemListeners {
        void delete(OftenWeb web, int position);

        void onChange(int from, int to);

        void edit(OftenWeb web, int position);

        void click(OftenWeb web, int position);

        void longclick();
    }

    /**
     * The list is kept by reference, so reorderItems, removeItem and addItemToFirst change the
     * caller's list.
     */
    public DragAdapter(Context context, List<OftenWeb> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
        notifyDataSetChanged();
    }

    public List<OftenWeb> getData() {
        return list;
    }


    public void setData(List<OftenWeb> list) {
        this.list = list;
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
        // The id is the position itself, so it belongs to the slot, not to the entry, and changes
        // when entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read on every call, so a mode switch shows up on the next refresh without rebuilding the
        // adapter.
        int mode = SpUtils.getInstance(context).getInt("dayNightMode", 0);
        // A new view is inflated on each call and convertView is ignored, so the INVISIBLE state
        // set for the hidden position can never carry over to another cell.
        convertView = mInflater.inflate(R.layout.gv_drag_web, null);
        TextView tv_web_name = (TextView) convertView.findViewById(R.id.tv_web_name);
        TextView tv_web_first_word = (TextView) convertView.findViewById(R.id.tv_web_first_word);
        ImageView iv_delete_web = (ImageView) convertView.findViewById(R.id.iv_delete_web);
        ImageView iv_edit_web = (ImageView) convertView.findViewById(R.id.iv_edit_web);
        ImageView iv_often_bg = (ImageView) convertView.findViewById(R.id.iv_often_bg);
        LinearLayout ll_edit_name = (LinearLayout) convertView.findViewById(R.id.ll_edit_name);
        RelativeLayout rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
        final OftenWeb model = list.get(position);
        if (model != null) {
            //最后一个item,添加网址
            if (position == list.size() - 1) {
                tv_web_name.setText("添加");
                tv_web_first_word.setVisibility(View.GONE);

                //如果是日间模式
                if (mode == 0) {
                    iv_often_bg.setImageResource(R.drawable.add_website);
                } else {
                    iv_often_bg.setImageResource(R.drawable.night_add_website);
                }

                if (isEdit) {
                    iv_delete_web.setVisibility(View.GONE);
                    iv_edit_web.setVisibility(View.GONE);
                } else {
                    iv_delete_web.setVisibility(View.GONE);
                    iv_edit_web.setVisibility(View.GONE);
                }

            } else {
                tv_web_first_word.setVisibility(View.VISIBLE);
                // With no title, both the name and the large first-word text show the full URL.
                // Otherwise the large text holds ComMethodsUtil.getFirstWords of the title.
                if (TextUtils.isEmpty(model.getTitle())){
                    tv_web_name.setText(model.getUrl());
                    tv_web_first_word.setText(model.getUrl());
                }else {
                    tv_web_name.setText(model.getTitle());
                    tv_web_first_word.setText(ComMethodsUtil.getFirstWords(model.getTitle()));
                }

                if (isEdit) {
                    iv_delete_web.setVisibility(View.VISIBLE);
                    iv_edit_web.setVisibility(View.VISIBLE);
                } else {
                    // Outside edit mode, INVISIBLE keeps the delete icon's space in the layout,
                    // while GONE takes the edit icon out of it.
                    iv_delete_web.setVisibility(View.INVISIBLE);
                    iv_edit_web.setVisibility(View.GONE);
                }

                //如果是日间模式
                if (mode == 0) {
                    // The remainder keeps any non-negative backgroundId inside the 20 entries. For
                    // example, id 23 gives index 3, which is day_cweb_color4.
                    iv_often_bg.setImageResource(day_bg[model.getBackgroundId() % 20]);
                } else {
                    iv_often_bg.setImageResource(night_bg[model.getBackgroundId() % 20]);
                }
            }
            if (mode == 0) {
                tv_web_name.setTextColor(context.getResources().getColor(R.color.day_web_name));
                tv_web_first_word.setTextColor(context.getResources().getColor(R.color.day_weather));

                iv_delete_web.setImageResource(R.drawable.edit_website_delete);
                iv_edit_web.setImageResource(R.drawable.edit_name_write);
            } else {
                tv_web_name.setTextColor(context.getResources().getColor(R.color.night_web_name));
                tv_web_first_word.setTextColor(context.getResources().getColor(R.color.night_weather));

                iv_delete_web.setImageResource(R.drawable.night_edit_website_delete);
                iv_edit_web.setImageResource(R.drawable.night_edit_name_write);
            }

            iv_delete_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListeners != null)
                        itemListeners.delete(model, position);
                }
            });

            // In edit mode a tap on the name area asks to edit the entry; otherwise it acts like a
            // tap on the whole cell.
            ll_edit_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit()) {
                        if (itemListeners != null)
                            itemListeners.edit(model, position);
                    } else {
                        if (itemListeners != null)
                            itemListeners.click(model, position);
                    }
                }
            });
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListeners != null)
                        itemListeners.click(model, position);
                }
            });

            rl_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemListeners != null)
                        itemListeners.longclick();
                    // Returning true consumes the long press, so lifting the finger afterwards
                    // does not also fire the cell's click listener.
                    return true;
                }
            });
        }

        // The dragged cell stays in the layout but is not drawn, so its slot stays reserved while
        // the grid shows the dragged copy.
        if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;

    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        if (itemListeners != null) {
            itemListeners.onChange(oldPosition, newPosition);
        }
        OftenWeb temp = list.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position) {
        if (list != null) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing on an empty list. Otherwise it drops every entry whose URL, after
     * removeHttpString, equals the new one, then puts the new entry first. Past 21 entries it
     * removes the second-to-last one, so the add cell stays at the end. Example: 20 sites plus the
     * add cell, and a new URL, gives 22 entries. Index 20, the last site, is removed, leaving 20
     * sites and the add cell.
     */
    public void addItemToFirst(OftenWeb web) {
        if (list.size() > 0) {
            String url = UserBehaviorUtil.removeHttpString(web.getUrl());
            Iterator<OftenWeb> it = list.iterator();
            while (it.hasNext()) {
                String s = UserBehaviorUtil.removeHttpString(it.next().getUrl());
                if (s.equals(url)) {
                    it.remove();
                }
            }
            list.add(0, web);
            if (list.size() > 21) {
                list.remove(list.size() - 2);
            }
            notifyDataSetChanged();
        }
    }


    public void setItemListeners(ItemListeners listeners) {
        this.itemListeners = listeners;
    }
}
