/*
 * Backs a ListView of search suggestions, highlighting the first place each suggestion contains
 * the text typed in the search box. Views are recycled through a ViewHolder stored as the row's
 * tag, and refreshData swaps both the suggestion list and the typed text before asking the list to
 * redraw. A tap on a row's input icon hands that row's suggestion string to the registered
 * InputClick callback.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索adapter
 */

public class SearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * The initial empty list is replaced by whatever list the constructor receives.
     */
    private List<String> models  = new ArrayList<>();// 搜索结果
    public InputClick inputClick;
    private String content;// 搜索框输入的内容

    public SearchAdapter(Context context, List<String> models, String content) {
        this.context = context;
        this.models = models;
        this.content = content;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    public List<String> getData(){
        return models;
    }

    @Override
    public String getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different string after refreshData.
        return position;
    }

    private class ViewHolder {
        TextView tv_search_item;
        RelativeLayout rl_input_icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh view is inflated and searched for its children; a recycled convertView
        // brings its holder back from the tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_search,null);
            holder = new ViewHolder();
            holder.tv_search_item = (TextView) convertView.findViewById(R.id.tv_search_item);
            holder.rl_input_icon = (RelativeLayout) convertView.findViewById(R.id.rl_input_icon);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final String model = models.get(position);
        if (model != null){
            // 如果有相同点，需要标亮
            if (model.contains(content)) {
                // Only the first match is colored because indexOf returns the earliest index: for
                // "java tips" and typed "va" the span covers characters 2 up to 4.
                SpannableStringBuilder builder = new SpannableStringBuilder(model);
                builder.setSpan(new ForegroundColorSpan(parent.getResources()
                                .getColor(R.color.day_window_title)), model.indexOf(content),
                        model.indexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_search_item.setText(builder);
            } else {
                holder.tv_search_item.setText(model);
            }
            // Set again on every bind so a recycled row always reports its current suggestion.
            holder.rl_input_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputClick.inputClick(model);
                }
            });
        }
        return convertView;
    }

    /**
     * 刷新数据
     * @param models 数据
     * @param inputString 输入框输入值
     */
    public void refreshData(List<String> models, String inputString){
        this.content = inputString;
        // The old list is cleared before the field points at the new one, so the new list must be
        // a different object from the current one or it would be emptied here.
        this.models.clear();
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * 点击输入法之前搜索框中所输入的内容
     */
    public interface InputClick {
        /**
         * Receives the suggestion text of the row whose input icon was tapped.
         */
        void inputClick(String content);
    }

    public void setInputClick(InputClick inputClick) {
        this.inputClick = inputClick;
    }
}
