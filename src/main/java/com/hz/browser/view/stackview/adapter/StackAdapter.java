/*
 * Supplies UCStackView with card views. Subclasses create a ViewHolder and bind one list item to
 * it. updateData swaps in the list and fires the single registered observer, so the view rebuilds
 * every card.
 */
package com.hz.browser.view.stackview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hz.browser.view.stackview.widget.UCStackView;

import java.util.ArrayList;
import java.util.List;

/**
 * UCStackView 的适配器。updateData 保留传入的列表本身（不复制），并通知 UCStackView 重建卡片。
 */
public abstract class StackAdapter<T> {

    protected LayoutInflater mInflater;
    /**
     * Starts as an empty list, so getCount is zero until updateData is called.
     */
    private List<T> mData = new ArrayList<>();
    private DataSetObserver mObserver;

    public StackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(List<T> data) {
        mData = data;
        if (mObserver != null) {
            mObserver.onChanged();
        }
    }

    public int getCount() {
        return mData.size();
    }

    /**
     * UCStackView 设置适配器时注册，一个适配器只通知一个视图
     */
    public void setDataSetObserver(DataSetObserver observer) {
        mObserver = observer;
    }

    /**
     * 新建一张卡片并绑定第 position 项
     */
    public UCStackView.ViewHolder createAndBind(ViewGroup parent, int position) {
        // This path always passes viewType 0, so every card comes from the same creation branch.
        UCStackView.ViewHolder holder = onCreateView(parent, 0);
        // position must lie within the current list because it indexes mData directly.
        bindView(mData.get(position), position, holder);
        return holder;
    }

    public abstract void bindView(T data, int position, UCStackView.ViewHolder holder);

    protected abstract UCStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);
}
