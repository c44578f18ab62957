/*
 * Binds the views of the JiancexiangqingActivity layout to that activity's fields, and later
 * clears them. The constructor looks up each id under a root view, casts it to the field's type
 * and assigns it straight into the target's fields, so those fields must be reachable from this
 * package. unbind reverses every assignment and drops the held activity, so one instance serves
 * one bind and one unbind. Lookups start from the window's decor view or from a given root, so
 * they need the activity's content view to exist already.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gcssloop.widget.ArcSeekBar;
import com.nordevex.aicamera.R;

public final class JiancexiangqingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. The constructor sets it and unbind sets it to null, and unbind uses
     * that null to detect a second call.
     */
    private JiancexiangqingActivity target;

    @UiThread
    public JiancexiangqingActivity_ViewBinding(JiancexiangqingActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity; otherwise a required id is not found and the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds every field from views found under source. findRequiredViewAsType throws
     * IllegalStateException, naming the field given in the quoted text, when an id is missing or
     * the view has another type, so the layout must hold all these ids with matching view classes.
     */
    @UiThread
    public JiancexiangqingActivity_ViewBinding(JiancexiangqingActivity target, View source) {
        this.target = target;

        // Assignments run top to bottom, so the first missing view stops binding: the fields
        // assigned before it stay set and the later ones stay unset.
        target.mTabLayout1 = Utils.findRequiredViewAsType(source, R.id.tab_layout1, "field 'mTabLayout1'", CommonTabLayout.class);
        target.horiz_scroll = Utils.findRequiredViewAsType(source, R.id.horiz_scroll, "field 'horiz_scroll'", HorizontalScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.flTopImage = Utils.findRequiredViewAsType(source, R.id.fl_top_image, "field 'flTopImage'", FrameLayout.class);
        target.topIamg = Utils.findRequiredViewAsType(source, R.id.top_iamg, "field 'topIamg'", AppCompatImageView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle11 = Utils.findRequiredViewAsType(source, R.id.tv_title11, "field 'tvTitle11'", TextView.class);
        target.tvTitle12 = Utils.findRequiredViewAsType(source, R.id.tv_title12, "field 'tvTitle12'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvTitle21 = Utils.findRequiredViewAsType(source, R.id.tv_title21, "field 'tvTitle21'", TextView.class);
        target.tvTitle22 = Utils.findRequiredViewAsType(source, R.id.tv_title22, "field 'tvTitle22'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.tvTitle31 = Utils.findRequiredViewAsType(source, R.id.tv_title31, "field 'tvTitle31'", TextView.class);
        target.tvTitle32 = Utils.findRequiredViewAsType(source, R.id.tv_title32, "field 'tvTitle32'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
        target.tvTitle41 = Utils.findRequiredViewAsType(source, R.id.tv_title41, "field 'tvTitle41'", TextView.class);
        target.tvTitle42 = Utils.findRequiredViewAsType(source, R.id.tv_title42, "field 'tvTitle42'", TextView.class);
        target.tvBgsj = Utils.findRequiredViewAsType(source, R.id.tv_bgsj, "field 'tvBgsj'", TextView.class);
        target.tvBycs = Utils.findRequiredViewAsType(source, R.id.tv_bycs, "field 'tvBycs'", TextView.class);
        target.rbImg = Utils.findRequiredViewAsType(source, R.id.rb_img, "field 'rbImg'", ImageView.class);
        target.llFenxian = Utils.findRequiredViewAsType(source, R.id.ll_fenxian, "field 'llFenxian'", LinearLayout.class);
        target.rlFenxianCon = Utils.findRequiredViewAsType(source, R.id.rl_fenxian_con, "field 'rlFenxianCon'", RelativeLayout.class);
        target.shareTime = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'shareTime'", TextView.class);
        // sharePro2 is typed as ArcSeekBar from the gcssloop widget library, so the layout must
        // declare that class at this id for the cast to succeed.
        target.sharePro2 = Utils.findRequiredViewAsType(source, R.id.share_pro2, "field 'sharePro2'", ArcSeekBar.class);
        target.sharePro1 = Utils.findRequiredViewAsType(source, R.id.share_pro1, "field 'sharePro1'", TextView.class);
        target.sharePro3 = Utils.findRequiredViewAsType(source, R.id.share_pro3, "field 'sharePro3'", TextView.class);
        target.shareJiling = Utils.findRequiredViewAsType(source, R.id.share_jiling, "field 'shareJiling'", TextView.class);
        target.shareFuse = Utils.findRequiredViewAsType(source, R.id.share_fuse, "field 'shareFuse'", TextView.class);
        target.shareTitle1 = Utils.findRequiredViewAsType(source, R.id.share_title1, "field 'shareTitle1'", TextView.class);
        target.shareTitle2 = Utils.findRequiredViewAsType(source, R.id.share_title2, "field 'shareTitle2'", TextView.class);
        target.shareTitle3 = Utils.findRequiredViewAsType(source, R.id.share_title3, "field 'shareTitle3'", TextView.class);
        target.shareTitle4 = Utils.findRequiredViewAsType(source, R.id.share_title4, "field 'shareTitle4'", TextView.class);
        target.shareTitle5 = Utils.findRequiredViewAsType(source, R.id.share_title5, "field 'shareTitle5'", TextView.class);
        target.shareTitle6 = Utils.findRequiredViewAsType(source, R.id.share_title6, "field 'shareTitle6'", TextView.class);
        target.shareFuzhi = Utils.findRequiredViewAsType(source, R.id.sahre_fuzhi, "field 'shareFuzhi'", TextView.class);
        target.shareEwm = Utils.findRequiredViewAsType(source, R.id.share_ewm, "field 'shareEwm'", ImageView.class);
        target.shareSex = Utils.findRequiredViewAsType(source, R.id.share_sex, "field 'shareSex'", ImageView.class);
    }

    /**
     * Clears every field reference the constructor set. A second call throws IllegalStateException
     * because target is already null.
     */
    @Override
    public void unbind() {
        JiancexiangqingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this instance cannot unbind the same activity
        // again even if a later line throws.
        this.target = null;

        // Each field assigned in the constructor is reset here. A field added there must also be
        // nulled here, or the activity keeps holding that view after unbind.
        target.mTabLayout1 = null;
        target.horiz_scroll = null;
        target.mRecyclerView = null;
        target.flTopImage = null;
        target.topIamg = null;
        target.tvTitle1 = null;
        target.tvTitle11 = null;
        target.tvTitle12 = null;
        target.tvTitle2 = null;
        target.tvTitle21 = null;
        target.tvTitle22 = null;
        target.tvTitle3 = null;
        target.tvTitle31 = null;
        target.tvTitle32 = null;
        target.tvTitle4 = null;
        target.tvTitle41 = null;
        target.tvTitle42 = null;
        target.tvBgsj = null;
        target.tvBycs = null;
        target.rbImg = null;
        target.llFenxian = null;
        target.rlFenxianCon = null;
        target.shareTime = null;
        target.sharePro2 = null;
        target.sharePro1 = null;
        target.sharePro3 = null;
        target.shareJiling = null;
        target.shareFuse = null;
        target.shareTitle1 = null;
        target.shareTitle2 = null;
        target.shareTitle3 = null;
        target.shareTitle4 = null;
        target.shareTitle5 = null;
        target.shareTitle6 = null;
        target.shareFuzhi = null;
        target.shareEwm = null;
        target.shareSex = null;
    }
}
