/*
 * Fills each customer row of a list with the name, monthly and total counts wrapped in fixed text,
 * a circular avatar, default and owner markers, and an icon after the name chosen by sex. The
 * adapter base calls convert once per shown position, and the Context passed to the constructor
 * loads images and resolves drawables. Taps on the switch and the second text become child clicks,
 * which the host handles through the adapter's item-child click listener.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.image.ImageLoader;
import com.hjq.widget.view.SwitchButton;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.network.ServerUrl;

public class UserChangeAdapter2 extends BaseQuickAdapter<UserChangeBean.RowsBean, BaseViewHolder> {

    private final Context context;
    private TextView tv_name1;
    private TextView tv_name2;
    private SwitchButton button;
    private TextView tv_name3;

    public UserChangeAdapter2(Context context) {
        super(R.layout.item_user_change2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserChangeBean.RowsBean item) {
        helper.setText(R.id.tv_name1, item.getCustomerName());
        helper.setText(R.id.tv_name2, "本月测肤 " + item.getMonthCount() + " 次");
        helper.setText(R.id.tv_name3, "历史测肤 " + item.getTotalCount() + " 次");
        // Both fields point at the views of the row bound most recently; tv_name1 is used below to
        // attach the sex icon.
        tv_name1 = helper.getView(R.id.tv_name1);
        tv_name2 = helper.getView(R.id.tv_name2);

        helper.setVisible(R.id.item_user_right, item.getIsDefault() == 1);
        helper.setVisible(R.id.iv_pic2, item.getIsOwner() == 1);

        // Relative image paths are resolved against the server base URL
        ImageLoader.with(context).load(item.getCustomerImage().startsWith("https") ? item.getCustomerImage() : ServerUrl.HTTP + item.getCustomerImage())
                .placeholder(context.getResources().getDrawable(R.mipmap.head_img))
                .error(context.getResources().getDrawable(R.mipmap.head_img))
                .circle().into((ImageView) helper.getView(R.id.iv_pic));


        helper.addOnClickListener(R.id.sw_button).addOnClickListener(R.id.tv_name2);

        // Only an exact match with this fixed string gets the first icon; every other value gets
        // the second.
        if (item.getSex().equals("男")) {
            tv_name1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.nanpic), null);
        } else {

            tv_name1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.nvpic), null);
        }
    }
}
