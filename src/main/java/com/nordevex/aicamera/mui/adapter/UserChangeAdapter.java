/*
 * Lists switchable users: name with a sex icon, a round avatar, and an owner switch whose checked
 * state also toggles the tv_name3 marker. Taps on the switch, tv_name2, avatar and name are
 * registered as item-child clicks and reach whatever child-click listener is set on the adapter.
 * The view fields are rewritten on every convert and point at whichever row was bound last.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.image.ImageLoader;
import com.hjq.widget.view.SwitchButton;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.network.ServerUrl;

public class UserChangeAdapter extends BaseQuickAdapter<UserChangeBean.RowsBean, BaseViewHolder> {

    private final Context context;
    /**
     * Views of the most recently bound row; reassigned in each convert and read only within it.
     */
    private TextView tv_name3;
    private TextView tv_name1;
    private TextView tv_name2;
    private SwitchButton button;

    public UserChangeAdapter(Context context) {
        super(R.layout.item_user_change);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserChangeBean.RowsBean s) {
        baseViewHolder.setText(R.id.tv_name1, s.getCustomerName());
        tv_name1 = baseViewHolder.getView(R.id.tv_name1);
        tv_name2 = baseViewHolder.getView(R.id.tv_name2);
        tv_name3 = baseViewHolder.getView(R.id.tv_name3);
        button = baseViewHolder.getView(R.id.sw_button);
        // The switch is on only when getIsOwner() is exactly 1.
        button.setChecked(s.getIsOwner()==1?true:false);
        // tv_name3 follows the state just set, visible only for the owner row.
        if (button.isChecked()) {
            tv_name3.setVisibility(View.VISIBLE);
        }else{
            tv_name3.setVisibility(View.GONE);
        }
        // Registering these ids makes BaseQuickAdapter send their taps to the child-click listener
        // rather than the row click.
        baseViewHolder.addOnClickListener(R.id.sw_button)
                .addOnClickListener(R.id.tv_name2)
                .addOnClickListener(R.id.iv_pic)
                .addOnClickListener(R.id.tv_name1);

        ImageView item_anli_img = baseViewHolder.getView(R.id.iv_pic);
        // A path starting with "https" is used as is; any other is prefixed with ServerUrl.HTTP,
        // e.g. "/head/a.png" becomes ServerUrl.HTTP + "/head/a.png". head_img shows while loading
        // and on error.
        ImageLoader.with(context)
                .load(s.getCustomerImage().startsWith("https")?s.getCustomerImage(): ServerUrl.HTTP+s.getCustomerImage())
                .placeholder(context.getResources().getDrawable(R.mipmap.head_img))//占位图
                .error(context.getResources().getDrawable(R.mipmap.head_img))                         //异常
                .circle()                                       //圆形
                .into(item_anli_img);
        Log.i(TAG, "convert: "+ s.getSex());
        // getSex() has to be non-null here; exactly "男" puts nanpic to the right of the name, and
        // any other value puts nvpic there.
        if (s.getSex().equals("男")) {
            tv_name1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.nanpic), null);
        }else{
            tv_name1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.nvpic), null);
        }

    }
}
