/*
 * Shows TempHistoryModel browsing-history rows in a RecyclerView, with the same edit-mode
 * selection and ClickBack reporting as the collect list. Here each listener checks clickBack for
 * null first. Rows are grouped by date: a row shows a date header when its date differs from the
 * row before it. Its itemView tag records which of the three sticky constants applies, and its
 * content description holds the date, so other code can read both from the view. The list is the
 * caller's own. Bulk deletes remove selected entries, all entries, entries from the last hour or
 * entries from today, and each ends with a full refresh.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.model.TempHistoryModel;
import com.hz.browser.util.GlideUtil;
import com.hz.frame.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    private boolean isEditMode = false;
    private List<TempHistoryModel> models = new ArrayList<>();
    private Context context;
    public HistoryAdapter.ClickBack clickBack;

    /**
     * Tag values for itemView: 1 is the first row, which always has a header. 2 is a later row
     * that starts a new date group. 3 is a row that continues the group above it.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    public HistoryAdapter(List<TempHistoryModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listeners capture this model and the bound position, which stays fixed until the row
        // is rebound.
        final TempHistoryModel model = models.get(position);
        if (model != null) {
            // Set in both branches because holders are reused, so a recycled row never keeps the
            // other mode's selection mark.
            if (isEditMode) {
                holder.iv_is_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_is_select.setVisibility(View.GONE);
            }

            if (model.isSelect()) {
                holder.iv_is_select.setImageResource(R.drawable.set_ic_cleardata_choose);
            } else {
                holder.iv_is_select.setImageResource(R.drawable.set_ic_cleardata_nochoose);
            }

            // A null icon path shows the default icon, so a reused holder does not keep its previous one.
            if (model.getBrowHistoryModel().getIconPath() != null) {
                GlideUtil.loadImg(context, model.getBrowHistoryModel().getIconPath(), holder.iv_history_web_icon, R.drawable.history_ic_website);
            } else {
                GlideUtil.loadImg(context, null, holder.iv_history_web_icon, R.drawable.history_ic_website);
            }
            holder.tv_history_title.setText(!TextUtils.isEmpty(model.getBrowHistoryModel().getTitle()) ? model.getBrowHistoryModel().getTitle() : context.getString(R.string.title_error));
            holder.tv_history_address.setText(!TextUtils.isEmpty(model.getBrowHistoryModel().getUrl()) ? model.getBrowHistoryModel().getUrl() : "http://");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEditMode) {
                        // A tap in edit mode flips the model's flag, reports the new state and
                        // rebinds every row so the mark icons stay in step.
                        model.setSelect(!model.isSelect());
                        if (clickBack!=null){
                            clickBack.select(model.isSelect());
                        }
                        notifyDataSetChanged();
                    } else {
                        if (clickBack!=null){
                            clickBack.jumpWeb(position);
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    if (clickBack!=null){
                        clickBack.longClick();
                    }
                    // Returning false leaves the long press unconsumed, so Android may also
                    // deliver the tap to the click listener when the finger lifts.
                    return false;
                }
            });

            // Headers are chosen by comparing with the previous row. Example: dates [d1,d1,d2]
            // give position 0 FIRST, position 1 NONE and position 2 HAS. The grouping holds only
            // if equal dates sit next to each other in models; otherwise one date gets several
            // headers.
            if (position == 0) {
                //当前日期的标头第一个item位置
                holder.tv_sticky_header_view.setVisibility(View.VISIBLE);
                holder.tv_sticky_header_view.setText(model.getDate());
                holder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                if (!TextUtils.equals(model.getDate(), models.get(position - 1).getDate())) {
                    //当前日期的标头非第一个item位置
                    holder.tv_sticky_header_view.setVisibility(View.VISIBLE);
                    holder.tv_sticky_header_view.setText(model.getDate());
                    holder.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    //无标头View
                    holder.tv_sticky_header_view.setVisibility(View.GONE);
                    holder.itemView.setTag(NONE_STICKY_VIEW);
                }
            }

            holder.itemView.setContentDescription(model.getDate());
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public List<TempHistoryModel> getData() {
        return models;
    }

    /**
     * Rows from the removed position onward are rebound. This shifts their captured positions and
     * makes the row that now follows an earlier row recheck whether it needs a header. The range
     * call is skipped when the last row was removed.
     */
    public void deleteItem(int position) {
        models.remove(position);
        notifyItemRemoved(position);
        if (position != models.size()) {
            notifyItemRangeChanged(position, models.size() - position);
        }
    }

    public void deleteSelectItem() {
        Iterator<TempHistoryModel> it = models.iterator();
        while (it.hasNext()) {
            if (it.next().isSelect()) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void deleteAllItem() {
        models.clear();
        notifyDataSetChanged();
    }

    /**
     * Minutes are cut down by integer division, so an entry 59 min 59 s old counts as 59 and is
     * removed, while one 60 minutes old stays. A timestamp in the future gives a negative count
     * and is also removed.
     */
    public void deleteOneHours() {
        Iterator<TempHistoryModel> it = models.iterator();
        while (it.hasNext()) {
            long minutes = (System.currentTimeMillis() - it.next().getBrowHistoryModel().getTime()) / 1000 / 60;
            if (minutes < 60) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void deleteToday() {
        // Compares formatted calendar-day strings, so "today" means the current calendar day, not
        // the last 24 hours.
        String today = DateUtil.formatyyyyMMdd(System.currentTimeMillis());
        Iterator<TempHistoryModel> it = models.iterator();
        while (it.hasNext()) {
            String day = DateUtil.formatyyyyMMdd(it.next().getBrowHistoryModel().getTime());
            if (day.equals(today)) {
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
     * Rebinding every row applies the new mode to the selection marks of all visible rows at once.
     */
    public void setEditModel(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Each subview is looked up once per holder; tv_sticky_header_view is the per-row date header
     * that onBindViewHolder shows or hides.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_is_select;
        ImageView iv_history_web_icon;
        TextView tv_sticky_header_view;
        TextView tv_history_title;
        TextView tv_history_address;
        public MyViewHolder(View view) {
            super(view);
            iv_is_select = (ImageView) view.findViewById(R.id.iv_is_select);
            iv_history_web_icon = (ImageView) view.findViewById(R.id.iv_history_web_icon);
            tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);
            tv_history_address = (TextView) view.findViewById(R.id.tv_history_address);
            tv_sticky_header_view = (TextView) view.findViewById(R.id.tv_sticky_header_view);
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
    }

    public void setClickBack(HistoryAdapter.ClickBack clickBack) {
        this.clickBack = clickBack;
    }
}
