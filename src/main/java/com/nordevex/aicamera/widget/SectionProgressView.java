/*
 * Draws a four-section horizontal scale with a face marker showing where a progress value falls.
 * setSectionDate stores a SectionBean, then fills the four columns from its first four section
 * entries: the upper-bound label, a bar sized by the section's span, the level name, and finally
 * the marker position. The marker position comes from two spacer layouts whose weights always add
 * to 100, so their ratio follows the progress value, and the face image shows which section holds
 * that value. The views are looked up once in initView, which every constructor calls, and are
 * reused on each later setSectionDate call.
 */
package com.nordevex.aicamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.SectionBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;

public class SectionProgressView extends RelativeLayout {

    private LinearLayout ll_section_progress;
    private TextView img_section_progress1;
    private TextView img_section_progress2;
    private TextView img_section_progress3;
    private TextView img_section_progress4;
    private TextView tv_section_max1;
    private TextView tv_section_max2;
    private TextView tv_section_max3;
    private TextView tv_section_max4;
    /**
     * Spacers that setPoint weights as p and 100 - p (or a shifted p) to position
     * img_section_point along the row.
     */
    private LinearLayout ll_section_point1;
    private LinearLayout ll_section_point2;
    private ImageView img_section_point;
    private LinearLayout ll_section_type;
    private TextView tv_section_type1;
    private TextView tv_section_type2;
    private TextView tv_section_type3;
    private TextView tv_section_type4;
    private LinearLayout ll_section;
    /**
     * Data from the most recent setSectionDate call. Every layout step reads it, so none of them
     * may run before it is assigned.
     */
    private SectionBean sectionBean;

    public SectionProgressView(Context context) {
        super(context);
        initView(context);
    }

    public SectionProgressView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public SectionProgressView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SectionProgressView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout as children of this RelativeLayout, so
     * the findViewById calls below search that inflated tree.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_section_progress,this);

        ll_section_progress  =  findViewById(R.id.ll_section_progress);
        tv_section_max1      =  findViewById(R.id.tv_section_max1);
        tv_section_max2      =  findViewById(R.id.tv_section_max2);
        tv_section_max3      =  findViewById(R.id.tv_section_max3);
        tv_section_max4      =  findViewById(R.id.tv_section_max4);
        ll_section           =  findViewById(R.id.ll_section);
        img_section_progress1=  findViewById(R.id.img_section_progress1);
        img_section_progress2=  findViewById(R.id.img_section_progress2);
        img_section_progress3=  findViewById(R.id.img_section_progress3);
        img_section_progress4=  findViewById(R.id.img_section_progress4);
        ll_section_point1    =  findViewById(R.id.ll_section_point1);
        ll_section_point2    =  findViewById(R.id.ll_section_point2);
        img_section_point    =  findViewById(R.id.img_section_point);
        ll_section_type      =  findViewById(R.id.ll_section_type);
        tv_section_type1     =  findViewById(R.id.tv_section_type1);
        tv_section_type2     =  findViewById(R.id.tv_section_type2);
        tv_section_type3     =  findViewById(R.id.tv_section_type3);
        tv_section_type4     =  findViewById(R.id.tv_section_type4);

    }

    /**
     * description：设置数据并开始布局
     */
    public void setSectionDate(SectionBean sectionBean){
        // Assigned before the four steps because each of them reads the field rather than a
        // parameter. The steps read entries 0 to 3 of getSections(), so the list must hold at
        // least four entries. Calling again simply overwrites texts and weights.
        this.sectionBean = sectionBean;

        setProgressText();
        setPregress();
        setTypeText();
        setPoint();

    }

    /**
     * Writes each section's upper bound under its column, for example a first section of 0 to 40
     * shows "40".
     */
    private void setProgressText() {
        for (int i = 0;i<4;i++){
            UserAnalysisByUserImageBean.ExtData.LevelScaleDTO levelScaleDTO = sectionBean.getSections().get(i);

            switch (i){
                case 0:
                    // Appending "" turns the number into text; passing the bare int to setText
                    // would pick the overload that looks up a string resource by id.
                    tv_section_max1.setText(levelScaleDTO.getMax()+"");
                    break;
                case 1:
                    tv_section_max2.setText(levelScaleDTO.getMax()+"");
                    break;
                case 2:
                    tv_section_max3.setText(levelScaleDTO.getMax()+"");
                    break;
                case 3:
                    tv_section_max4.setText(levelScaleDTO.getMax()+"");
                    int w3 = levelScaleDTO.getMax() - levelScaleDTO.getMin();
                    break;
            }
        }
    }

    private void setTypeText() {
        for (int i = 0;i<4;i++){
            UserAnalysisByUserImageBean.ExtData.LevelScaleDTO levelScaleDTO = sectionBean.getSections().get(i);

            switch (i){
                case 0:
                    tv_section_type1.setText(levelScaleDTO.getLevelName());
                    break;
                case 1:
                    tv_section_type2.setText(levelScaleDTO.getLevelName());
                    break;
                case 2:
                    tv_section_type3.setText(levelScaleDTO.getLevelName());
                    break;
                case 3:
                    tv_section_type4.setText(levelScaleDTO.getLevelName());
                    int w3 = levelScaleDTO.getMax() - levelScaleDTO.getMin();
                    break;
            }
        }
    }

    /**
     * Gives each bar a width of 0 and a weight equal to max - min, so the four bars share the row
     * in proportion to their spans. For example, spans of 40, 20, 25 and 15 give bars in the ratio
     * 40 : 20 : 25 : 15.
     */
    private void setPregress() {
        for (int i = 0;i<4;i++){
            UserAnalysisByUserImageBean.ExtData.LevelScaleDTO levelScaleDTO = sectionBean.getSections().get(i);

            switch (i){
                case 0:
                    img_section_progress1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, levelScaleDTO.getMax()-levelScaleDTO.getMin()));
                    break;
                case 1:
                    img_section_progress2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, levelScaleDTO.getMax()-levelScaleDTO.getMin()));
                    break;
                case 2:
                    img_section_progress3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, levelScaleDTO.getMax()-levelScaleDTO.getMin()));
                    break;
                case 3:
                    img_section_progress4.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, levelScaleDTO.getMax()-levelScaleDTO.getMin()));
                    break;
            }
        }
    }

    /**
     * Tests the progress against each section in turn and, on a match, sets the face image and the
     * spacer weights. The loop does not stop at a match, so if ranges overlap the last matching
     * section decides. If no section matches, the image and weights keep whatever an earlier call
     * set.
     */
    private void setPoint() {

        for (int i= 0 ;i< 4;i++){
            UserAnalysisByUserImageBean.ExtData.LevelScaleDTO levelScaleDTO =  sectionBean.getSections().get(i);

            switch (i){
                case 0:
                    // Only the first section includes its lower bound. The later sections test min
                    // strictly, so a progress equal to their min does not select them.
                    if( sectionBean.getProgress() >= levelScaleDTO.getMin() && sectionBean.getProgress() <= levelScaleDTO.getMax() ) {

                    img_section_point.setImageResource(R.mipmap.section_face1);

                    // At the section's upper bound the split is pulled back by 2. For example,
                    // progress 25 with max 25 gives weights 23 and 77.
                    if(sectionBean.getProgress() == levelScaleDTO.getMax()){
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress() - 2));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-(sectionBean.getProgress() - 2)));
                    } else {
                        // Inside the range the weights are the raw value, for example progress 10
                        // gives 10 and 90.
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress()));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-sectionBean.getProgress()));
                    }
                    }
                    break;
                case 1:
                    if( sectionBean.getProgress() > levelScaleDTO.getMin() && sectionBean.getProgress() <= levelScaleDTO.getMax() ) {

                    img_section_point.setImageResource(R.mipmap.section_face2);

                    if(sectionBean.getProgress() == levelScaleDTO.getMax()){
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress() - 2));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-(sectionBean.getProgress() - 2)));
                    } else if(sectionBean.getProgress() == levelScaleDTO.getMin() || sectionBean.getProgress() > (levelScaleDTO.getMin()+5)) {
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress()));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-sectionBean.getProgress()));
                    } else {
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress()+5));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-(sectionBean.getProgress()+5)));
                    }
                    }
                    break;
                case 2:
                    if( sectionBean.getProgress() > levelScaleDTO.getMin() && sectionBean.getProgress() <= levelScaleDTO.getMax() ) {

                    img_section_point.setImageResource(R.mipmap.section_face3);

                    if(sectionBean.getProgress() == levelScaleDTO.getMax()){
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress() - 2));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-(sectionBean.getProgress() - 2)));
                    } else if(sectionBean.getProgress() == levelScaleDTO.getMin() || sectionBean.getProgress() > (levelScaleDTO.getMin()+5)) {
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress()));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-sectionBean.getProgress()));
                    } else {
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress()+5));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-(sectionBean.getProgress()+5)));
                    }
                    }
                    break;
                case 3:
                // The last section has its own rules: a short span pins the marker to the end, and
                // at max the split moves back by only 1.
                if( sectionBean.getProgress() > levelScaleDTO.getMin() && sectionBean.getProgress() <= levelScaleDTO.getMax() ) {

                    img_section_point.setImageResource(R.mipmap.section_face4);
                    int w3 = levelScaleDTO.getMax() - levelScaleDTO.getMin();

                    // A span of 6 or less gives weights 100 and 0. For example, min 95 and max 100
                    // give a span of 5, so any progress from 96 to 100 places the whole weight on
                    // ll_section_point1.
                    if(w3<=6) {
                        ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100));
                        ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                    }else {

                        if(sectionBean.getProgress() == levelScaleDTO.getMax()){
                            // For example, progress 100 at max 100 gives weights 99 and 1.
                            ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress() - 1));
                            ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-(sectionBean.getProgress() - 1)));
                        } else if(sectionBean.getProgress() == levelScaleDTO.getMin() || sectionBean.getProgress() > (levelScaleDTO.getMin()+5)) {
                            ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress()));
                            ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-sectionBean.getProgress()));
                        } else {
                            ll_section_point1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, sectionBean.getProgress()+5));
                            ll_section_point2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100-(sectionBean.getProgress()+5)));
                        }
                    }
                }
                    break;

            }

        }



    }

}
