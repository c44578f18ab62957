/*
 * Shows a screen with two switchable panels of expandable rows, and keeps all of its state in view
 * visibility. ButterKnife fills the view fields and sends clicks on eleven ids to onViewClicked,
 * which switches on the clicked id. The two check boxes act as a pair of tabs that swap llRenmen
 * and llSuoyou. Each tv_1_x or tv_2_x row toggles its matching image, and opening a row closes the
 * other rows of its own panel. Whether a row is open is never stored in a field; it is read back
 * from its image's visibility on each click.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.activity.AccountSafeActivity;

public class CommonProblemActivity extends MyActivity {

    /**
     * The two check boxes form a tab pair, and every click on either one leaves exactly one of
     * them checked.
     */
    @BindView(R.id.cb_check1)
    CheckBox cbCheck1;
    @BindView(R.id.cb_check2)
    CheckBox cbCheck2;
    /**
     * Per-tab markers: the selected tab's marker is VISIBLE and the other is INVISIBLE, so the
     * hidden one still keeps its layout space.
     */
    @BindView(R.id.tv_tv1)
    TextView tvTv1;
    @BindView(R.id.tv_tv2)
    TextView tvTv2;
    /**
     * Header rows of the first panel. Each is clickable, and its right compound drawable shows
     * shang while its image is open and xia while it is closed.
     */
    @BindView(R.id.tv_1_1)
    TextView tv11;
    @BindView(R.id.tv_1_2)
    TextView tv12;
    @BindView(R.id.tv_1_3)
    TextView tv13;
    @BindView(R.id.tv_1_4)
    TextView tv14;
    /**
     * The tab check boxes swap this container with llSuoyou: one of them is VISIBLE and the other
     * is GONE.
     */
    @BindView(R.id.ll_renmen)
    LinearLayout llRenmen;
    @BindView(R.id.tv_2_1)
    TextView tv21;
    @BindView(R.id.tv_2_2)
    TextView tv22;
    @BindView(R.id.tv_2_3)
    TextView tv23;
    @BindView(R.id.ll_suoyou)
    LinearLayout llSuoyou;
    /**
     * Bodies of the four tv_1_x rows. Their visibility is the only record of which row is open.
     */
    @BindView(R.id.img_1_1)
    ImageView img11;
    @BindView(R.id.img_1_2)
    ImageView img12;
    @BindView(R.id.img_1_3)
    ImageView img13;
    @BindView(R.id.img_1_4)
    ImageView img14;

    /**
     * Bodies of the three tv_2_x rows, toggled the same way as the img_1_x views.
     */
    @BindView(R.id.img_2_1)
    ImageView img21;
    @BindView(R.id.img_2_2)
    ImageView img22;
    @BindView(R.id.img_2_3)
    ImageView img23;
    /**
     * Extra clickable views that are shown and hidden together with img11 and img23. A click on
     * either one opens AccountSafeActivity.
     */
    @BindView(R.id.img_1_1s)
    View img11s;
    @BindView(R.id.img_2_3s)
    View img23s;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window's decor view, so it has to run after
        // super.onCreate, once the content view can exist.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cb_check1, R.id.cb_check2, R.id.tv_1_1, R.id.tv_1_2, R.id.tv_1_3, R.id.tv_1_4, R.id.img_1_1s
            , R.id.tv_2_1, R.id.tv_2_2, R.id.tv_2_3, R.id.img_2_3s})
    public void onViewClicked(View view) {
        // Every listener installed by the binding calls into this switch, so ids outside the
        // @OnClick list never arrive here.
        switch (view.getId()) {
            case R.id.cb_check1:
                // A CheckBox toggles itself before this listener runs, so tapping the
                // already-checked box unchecks it first. Example: cb_check1 is checked and is
                // tapped again; it flips to false, then this line sets it back to true and
                // cbCheck2 stays false.
                cbCheck1.setChecked(true);
                cbCheck2.setChecked(false);
                tvTv1.setVisibility(View.VISIBLE);
                tvTv2.setVisibility(View.INVISIBLE);
                // GONE removes the other panel from the layout entirely instead of leaving a blank
                // gap.
                llRenmen.setVisibility(View.VISIBLE);
                llSuoyou.setVisibility(View.GONE);
                break;
            case R.id.cb_check2:
                cbCheck2.setChecked(true);
                cbCheck1.setChecked(false);
                tvTv2.setVisibility(View.VISIBLE);
                tvTv1.setVisibility(View.INVISIBLE);

                llRenmen.setVisibility(View.GONE);
                llSuoyou.setVisibility(View.VISIBLE);

                break;
            // Accordion toggle. The open/closed test reads img11 only, and img11s is kept in step
            // with it. Example: img12 is open and tv_1_1 is tapped; img11 is GONE, so the else
            // branch opens img11 and img11s, sets shang on tv11, and closes img12, img13 and img14
            // with xia. A second tap finds img11 VISIBLE and only closes it.
            case R.id.tv_1_1:
                if(img11.getVisibility()==View.VISIBLE){
                    // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so the
                    // null left, top and bottom arguments clear any other drawable this row had.
                    tv11.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img11.setVisibility(View.GONE);
                    img11s.setVisibility(View.GONE);

                } else {
                    tv11.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.shang), null);
                    img11.setVisibility(View.VISIBLE);
                    img11s.setVisibility(View.VISIBLE);
                    // Opening a row closes the other three rows in this panel and resets each
                    // one's arrow as well, so no arrow disagrees with its image's visibility.
                    tv12.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img12.setVisibility(View.GONE);
                    tv13.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img13.setVisibility(View.GONE);

                    tv14.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img14.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_1_2:
               // Same toggle pattern as tv_1_1. img11s is closed along with img11 whenever another
               // row opens.
               if(img12.getVisibility()==View.VISIBLE){

                   tv12.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                   img12.setVisibility(View.GONE);
               } else {
                   tv12.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.shang), null);
                   img12.setVisibility(View.VISIBLE);
                   tv11.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                   img11.setVisibility(View.GONE);
                   img11s.setVisibility(View.GONE);
                   tv13.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                   img13.setVisibility(View.GONE);
                   tv14.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                   img14.setVisibility(View.GONE);
               }

                break;
            case R.id.tv_1_3:
                if(img13.getVisibility()==View.VISIBLE){

                    tv13.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img13.setVisibility(View.GONE);
                } else {
                    tv13.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.shang), null);
                    img13.setVisibility(View.VISIBLE);
                    tv12.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img12.setVisibility(View.GONE);
                    tv11.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img11.setVisibility(View.GONE);
                    img11s.setVisibility(View.GONE);
                    tv14.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img14.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_1_4:
                if(img14.getVisibility()==View.VISIBLE){
                    tv14.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img14.setVisibility(View.GONE);
                } else {
                    tv14.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.shang), null);
                    img14.setVisibility(View.VISIBLE);
                    tv12.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img12.setVisibility(View.GONE);
                    tv13.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img13.setVisibility(View.GONE);
                    tv11.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.xia), null);
                    img11.setVisibility(View.GONE);
                    img11s.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_2_1:
                if (img21.getVisibility() == View.VISIBLE) {
                    // Rows in this panel also carry a left icon. Because the call replaces every
                    // drawable, each update passes the row's own icon again (wode for tv21, jilu
                    // for tv22, xiangji for tv23), or the icon would be cleared.
                    tv21.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wode), null,getResources().getDrawable(R.mipmap.xia), null);

                    img21.setVisibility(View.GONE);
                } else {
                    tv21.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wode), null,getResources().getDrawable(R.mipmap.shang), null);
                    img21.setVisibility(View.VISIBLE);
                    // Collapses the sibling rows of this panel; img23s closes with img23.
                    tv22.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.jilu), null,getResources().getDrawable(R.mipmap.xia), null);
                    img22.setVisibility(View.GONE);
                    tv23.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiangji), null,getResources().getDrawable(R.mipmap.xia), null);
                    img23.setVisibility(View.GONE);
                    img23s.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_2_2:
                if (img22.getVisibility() == View.VISIBLE) {
                    tv22.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.jilu), null,getResources().getDrawable(R.mipmap.xia), null);

                    img22.setVisibility(View.GONE);
                } else {
                    tv22.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.jilu), null,getResources().getDrawable(R.mipmap.shang), null);
                    img22.setVisibility(View.VISIBLE);
                    tv21.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wode), null,getResources().getDrawable(R.mipmap.xia), null);
                    img21.setVisibility(View.GONE);
                    tv23.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiangji), null,getResources().getDrawable(R.mipmap.xia), null);
                    img23.setVisibility(View.GONE);
                    img23s.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_2_3:
                // img23s is toggled together with img23, mirroring img11s in the other panel.
                if (img23.getVisibility() == View.VISIBLE) {
                    tv23.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiangji), null,getResources().getDrawable(R.mipmap.xia), null);

                    img23.setVisibility(View.GONE);
                    img23s.setVisibility(View.GONE);
                } else {
                    tv23.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiangji), null,getResources().getDrawable(R.mipmap.shang), null);
                    img23.setVisibility(View.VISIBLE);
                    img23s.setVisibility(View.VISIBLE);
                    tv22.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.jilu), null,getResources().getDrawable(R.mipmap.xia), null);
                    img22.setVisibility(View.GONE);
                    tv21.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wode), null,getResources().getDrawable(R.mipmap.xia), null);
                    img21.setVisibility(View.GONE);
                }
                break;
            // Both extra views lead to the same screen, so the two cases share one body that
            // passes AccountSafeActivity's class to startActivity.
            case R.id.img_1_1s:
            case R.id.img_2_3s:
                startActivity(AccountSafeActivity.class);
                break;

        }
    }
}
