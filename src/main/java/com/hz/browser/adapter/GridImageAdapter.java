/*
 * Shows a grid of picked images, each with a delete badge, and a trailing add cell while fewer
 * than selectMax images are present. Positions 0 to size-1 map to list entries, and position size,
 * when it is counted, is the add cell. A delete removes the entry from the list the caller handed
 * in, refreshes the whole grid and calls notifyPicNum so the caller can update its count. Tapping
 * the add cell calls onAddPicClick, and tapping an image reports its current index to the item
 * listener.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hz.browser.R;
import com.hz.frame.util.SpUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈页的图片格子：每张图一个缩略图带删除角标，未满 selectMax 时末尾多一个 "+" 格。
 * 列表与调用方共用同一个对象。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on images; once the list reaches it the add cell disappears. Changing it does
     * not refresh the grid by itself.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void notifyPicNum();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list itself and does not notify, so the caller must refresh the grid
        // after setting or editing it.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 9 with 3 images gives 4 cells, the last one being add; with 9 images
        // it gives 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position equals size only when the add cell is counted; with a full list the last
        // position is size-1, so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Cancels any Glide load left on a recycled holder so a late image cannot cover the
            // add icon.
            Glide.clear(holder.iv_grid_image);
            // The day or night icon is chosen from the stored mode on every bind, so a mode change
            // shows once the grid is rebound.
            holder.iv_grid_image.setImageResource(SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0
                    ? R.drawable.add_website : R.drawable.night_add_website);
            holder.iv_grid_delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is preferred whenever its path is non-empty; otherwise the original
        // path is loaded.
        String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        Glide.with(context)
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_grid_image);
        holder.iv_grid_delete.setVisibility(View.VISIBLE);
        holder.iv_grid_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because earlier
                // deletes shift the rows; NO_POSITION (-1) during pending updates fails the range
                // check.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < list.size()) {
                    list.remove(index);
                    // 删到未满时会多出 "+" 格，数量可能不变，所以整体刷新
                    notifyDataSetChanged();
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.notifyPicNum();
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same click-time lookup as delete; the range check also rules out the add cell,
                // whose position equals size.
                int index = holder.getAdapterPosition();
                if (mItemClickListener != null && index >= 0 && index < list.size()) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_grid_image;
        ImageView iv_grid_delete;

        public ViewHolder(View view) {
            super(view);
            iv_grid_image = (ImageView) view.findViewById(R.id.iv_grid_image);
            iv_grid_delete = (ImageView) view.findViewById(R.id.iv_grid_delete);
        }
    }
}
