package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for ListView-style adapters; the inflated item view keeps this holder in its tag, so a
 * recycled row gives back the same holder and its cached child views.
 */
public class BaseViewHolder {
    private final SparseArray<View> mView; //存放控件的 集合
    private View mConvertView; //条目 布局对象
    private int mPosition; //条目位置

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mView = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 得到ViewHolder对象
     * @param context 上下文对象
     * @param convertView 布局对象
     * @param parent 父布局
     * @param layoutId 布局id
     * @param position 条目位置
     */
    public static BaseViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            //直接创建ViewHolder
            return new BaseViewHolder(context, parent, layoutId, position);
        } else {
            // A recycled convertView must have been made by this class, because its tag is cast
            // straight back to BaseViewHolder.
            BaseViewHolder viewHolder = (BaseViewHolder) convertView.getTag();
            viewHolder.mPosition = position;//更新position
            return viewHolder;
        }
    }

    //返回item布局
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过 viewId 获取控件的实例
     *
     * @param viewId 控件 id
     * @param <T>    View的子类
     * @return 返回具体子类类型，避免强制转化
     */
    public <T extends View> T getView(int viewId) {
        // Each id is searched in the item layout on first request; later calls return the view
        // stored in the SparseArray.
        View view = mView.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mView.put(viewId, view); //存储 视图id关联 view 的键值对
        }
        return (T) view;
    }
}
