/*
 * Shows TempCollectMode entries in a RecyclerView, each row with an icon, a title and an address,
 * plus a selection mark and an edit area in edit mode. The adapter keeps the caller's list itself,
 * so the delete and selection methods change that same list and getData hands it back. The
 * isEditMode flag decides whether a row tap toggles the entry's selection and reports it through
 * ClickBack.select, or asks ClickBack.jumpWeb to open it. Long presses and taps on the edit area
 * also go to ClickBack. The listeners call clickBack directly, so setClickBack must run before the
 * user can touch a row.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.model.TempCollectMode;
import com.hz.browser.util.GlideUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.MyViewHolder> {

    /**
     * Read both at bind time and inside the click listeners; it changes only through setEditModel,
     * which rebinds every row.
     */
    private boolean isEditMode = false;
    private List<TempCollectMode> models = new ArrayList<>();
    private Context context;
    public CollectAdapter.ClickBack clickBack;

    /**
     * The list is stored by reference, not copied, so changes made by the caller and by this
     * adapter are seen by both.
     */
    public CollectAdapter(List<TempCollectMode> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public CollectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(final CollectAdapter.MyViewHolder holder, final int position) {
        // The listeners below capture this model and the bound position, which stays fixed until
        // the row is rebound.
        final TempCollectMode model = models.get(position);
        if (model != null) {
            // Both branches set visibility because holders are reused; without either one, a
            // recycled row could keep the other mode's state.
            if (isEditMode) {
                holder.iv_is_select.setVisibility(View.VISIBLE);
                holder.rl_item_edit.setVisibility(View.VISIBLE);
            } else {
                holder.iv_is_select.setVisibility(View.GONE);
                holder.rl_item_edit.setVisibility(View.GONE);
            }

            if (model.isSelect()) {
                holder.iv_is_select.setImageResource(R.drawable.set_ic_cleardata_choose);
            } else {
                holder.iv_is_select.setImageResource(R.drawable.set_ic_cleardata_nochoose);
            }

            // A null icon path shows the default icon, so a reused view does not keep its previous
            // one.
            if (model.getCollectModel().getIconPath() != null) {
                GlideUtil.loadImg(context, model.getCollectModel().getIconPath(), holder.iv_collect_web_icon, R.drawable.history_ic_website);
            } else {
                GlideUtil.loadImg(context, null, holder.iv_collect_web_icon, R.drawable.history_ic_website);
            }
            holder.tv_collect_title.setText(!TextUtils.isEmpty(model.getCollectModel().getTitle()) ? model.getCollectModel().getTitle() : context.getString(R.string.title_error));
            holder.tv_collect_address.setText(!TextUtils.isEmpty(model.getCollectModel().getUrl()) ? model.getCollectModel().getUrl() : "http://");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap flips the model's flag, passes the new state to select,
                    // and rebinds all rows so the mark icon matches.
                    if (isEditMode) {
                        model.setSelect(!model.isSelect());
                        clickBack.select(model.isSelect());
                        notifyDataSetChanged();
                    } else {
                        clickBack.jumpWeb(position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    clickBack.longClick();
                    // Returning false reports the long press as not handled, so Android may also
                    // deliver the tap to the click listener when the finger lifts.
                    return false;
                }
            });

            holder.rl_item_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickBack.edit(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public List<TempCollectMode> getData() {
        return models;
    }

    /**
     * Rows after the removed one must be rebound so their captured positions shift down. Example:
     * with 5 items, deleting position 2 leaves size 4, and rows 2..3 (count 2) are rebound.
     * Deleting position 4 leaves size 4, which equals the position, so no range update is needed.
     */
    public void deleteItem(int position) {
        models.remove(position);
        notifyItemRemoved(position);
        if (position != models.size()) {
            notifyItemRangeChanged(position, models.size() - position);
        }
    }

    public void deleteSelectItem() {
        // Removal goes through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<TempCollectMode> it = models.iterator();
        while (it.hasNext()) {
            if (it.next().isSelect()) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }


    public void selectAllItem() {
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void cancleSelectAll() {
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Resets every flag without notifying, so rows already on screen keep their old marks until
     * something else rebinds them.
     */
    public void clearSelect() {
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setSelect(false);
        }
    }

    public void setEditModel(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Looks each subview up once per holder, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_is_select;
        ImageView iv_collect_web_icon;
        TextView tv_collect_title;
        TextView tv_collect_address;
        RelativeLayout rl_item_edit;

        public MyViewHolder(View view) {
            super(view);
            iv_is_select = (ImageView) view.findViewById(R.id.iv_is_select);
            rl_item_edit = (RelativeLayout) view.findViewById(R.id.rl_item_edit);
            iv_collect_web_icon = (ImageView) view.findViewById(R.id.iv_collect_web_icon);
            tv_collect_title = (TextView) view.findViewById(R.id.tv_collect_title);
            tv_collect_address = (TextView) view.findViewById(R.id.tv_collect_address);
        }
    }

    public interface ClickBack {
        /**
         * 长按列表事件
         */
        void longClick();

        /**
         * 选择事件
         *
         * @param isSelected 是否选中，true选中，false未选中
         */
        void select(boolean isSelected);

        /**
         * 跳转网页
         *
         * @param position 点击位置
         */
        void jumpWeb(int position);

        /**
         * 编辑
         *
         * @param position 点击位置
         */
        void edit(int position);
    }

    public void setClickBack(CollectAdapter.ClickBack clickBack) {
        this.clickBack = clickBack;
    }
}
