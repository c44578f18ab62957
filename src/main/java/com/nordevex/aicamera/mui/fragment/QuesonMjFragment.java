/*
 * Shows a fixed list of usage questions in an expandable list, plus a button that opens the
 * feedback screen. initView calls initQuestion, which appends five question groups to
 * questionBeans. Each group is a title with a single QuestionChild holding a list of three-string
 * Questions entries. The first call wraps the list in an ExAdapter, and later calls only refresh
 * that adapter. A group-expand listener keeps at most one group open, and the commit button starts
 * FeedBackActivity with a feedback type extra.
 */
package com.nordevex.aicamera.mui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.mui.activity.FeedBackActivity;
import com.nordevex.aicamera.mui.adapter.ExAdapter;
import com.nordevex.aicamera.mui.bean.QuestionBean;
import com.nordevex.aicamera.widget.SuperExpandableListView;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class QuesonMjFragment extends MyLazyFragment<CopyActivity> {

    @BindView(R.id.el_mj_question) SuperExpandableListView elMjQuestion;
    @BindView(R.id.btn_commit) ShadowLayout btnCommit;

    /**
     * Passed to the adapter when it is created and read by the expand listener for its group
     * count. Nothing ever clears it, so each initQuestion call adds to what is already there.
     */
    private List<QuestionBean> questionBeans = new ArrayList<>();
    /**
     * Stays null until the first initQuestion call. That null check decides whether to build and
     * attach a new adapter or just notify the existing one.
     */
    private ExAdapter adapter;

    public static QuesonMjFragment newInstance(){
        return new QuesonMjFragment();
    }
    @Override
    protected int getLayoutId(){
        return R.layout.fragment_question_mj;
    }

    /**
     * Nothing is loaded here; all content is built in initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initQuestion();
    }

    /**
     * Appends five groups in display order. There is no guard against a repeat call: a second call
     * leaves ten groups in questionBeans, and the existing adapter is only notified.
     */
    private void initQuestion() {
        // In the first two groups, each entry sets the first two strings and leaves the third
        // empty.
        QuestionBean.Questions questions = new QuestionBean.Questions("准备工作：\n","①调大手机音量；\n②摘除眼镜，露出额头；\n③确保测肤魔镜镜面亮起。\n\n","");
        QuestionBean.Questions questions1 = new QuestionBean.Questions("使用教程：\n","①连接蓝牙后，将手机置于镜子后支架上，后置摄像头朝前；\n②平视后置摄像头，根据语音引导，确定合适的距离；\n③根据语音引导闭眼等待拍摄，相机会自动进行拍照。\n\n","");

        List<QuestionBean.Questions> list = new ArrayList<>();
        list.add(questions);
        list.add(questions1);

        QuestionBean.QuestionChild questionChild = new QuestionBean.QuestionChild(list);
        List<QuestionBean.QuestionChild> list1 = new ArrayList<>();
        list1.add(questionChild);

        QuestionBean questionBean = new QuestionBean("如何使用测肤功能？", list1);
        questionBeans.add(questionBean);



        QuestionBean.Questions questions2 = new QuestionBean.Questions("素颜状态测肤更准确：\n","素颜状态利于检测面部的真实皮肤状态，带妆测肤会严重影响肌龄和各项指标准确度。\n\n","");
        QuestionBean.Questions questions3 = new QuestionBean.Questions("面部无遮挡测肤更准确：\n","①掀起刘海，露出完整面部，便于检测额头部位的真实皮肤状态；\n②摘掉眼镜，便于检测眼部的真实皮肤状态。\n\n","");
        QuestionBean.Questions questions4 = new QuestionBean.Questions("适当光线下测肤更准确：\n","①测肤魔镜会在一定程度上改善图片光线质量，使检测结果更准确；\n②合适检测的光线：一般室内光照下，注意不要逆光；\n③不适合检测的光线：×靠窗边、靠门边×室内强光下。\n\n","");
        QuestionBean.Questions questions5 = new QuestionBean.Questions("正确拍照姿势测肤更准确：\n","①保持正脸测肤；\n②平视手机后置摄像头；\n③放松面部，不做表情。\n\n","");
        QuestionBean.Questions questions6 = new QuestionBean.Questions("拍摄距离适合测肤更准确：\n","最佳拍摄距离一般在25-30cm间，根据设备语音引导调整即可。\n\n","");
        // This last entry of the group leaves the first two strings empty and sets only the third,
        // a closing tip.
        QuestionBean.Questions questions7 = new QuestionBean.Questions("","","想要测得更准确，除注意以上几点外，一天多次测肤也会极大提高准确性~");
        List<QuestionBean.Questions> list2 = new ArrayList<>();
        list2.add(questions2);
        list2.add(questions3);
        list2.add(questions4);
        list2.add(questions5);
        list2.add(questions6);
        list2.add(questions7);
        QuestionBean.QuestionChild questionChild1 = new QuestionBean.QuestionChild(list2);
        List<QuestionBean.QuestionChild> list3 = new ArrayList<>();
        list3.add(questionChild1);
        QuestionBean questionBean1 = new QuestionBean("如何使用测得更准确？", list3);
        questionBeans.add(questionBean1);


        // The last three groups each hold one entry that sets only the second string.
        QuestionBean.Questions questions8 = new QuestionBean.Questions("","配合测肤魔镜使用，可减少光线、角度、手抖等因素影响，使测试结果更加准确。","");
        List<QuestionBean.Questions> list4 = new ArrayList<>();
        list4.add(questions8);
        QuestionBean.QuestionChild questionChild2 = new QuestionBean.QuestionChild(list4);
        List<QuestionBean.QuestionChild> list5 = new ArrayList<>();
        list5.add(questionChild2);
        QuestionBean questionBean2 = new QuestionBean("为什么要配合测肤魔镜使用？", list5);
        questionBeans.add(questionBean2);


        QuestionBean.Questions questions9 = new QuestionBean.Questions("","成像清晰度是影响分析结果的最重要因素之一，为保证成像质量，因此使用像素更高的后置摄像头。","");
        List<QuestionBean.Questions> list6 = new ArrayList<>();
        list6.add(questions9);
        QuestionBean.QuestionChild questionChild3 = new QuestionBean.QuestionChild(list6);
        List<QuestionBean.QuestionChild> list7 = new ArrayList<>();
        list7.add(questionChild3);
        QuestionBean questionBean3 = new QuestionBean("为什么选择后置摄像头测肤？", list7);
        questionBeans.add(questionBean3);


        QuestionBean.Questions questions10 = new QuestionBean.Questions("","①肤质近况与历史蜕变中仅显示机主信息；\n②机主正常情况下只可选择一次，认证后如需修改请通过“帮助与反馈“联系我们以便修改。","");
        List<QuestionBean.Questions> list8 = new ArrayList<>();
        list8.add(questions10);
        QuestionBean.QuestionChild questionChild4 = new QuestionBean.QuestionChild(list8);
        List<QuestionBean.QuestionChild> list9 = new ArrayList<>();
        list9.add(questionChild4);
        QuestionBean questionBean4 = new QuestionBean("关于机主相关问题", list9);
        questionBeans.add(questionBean4);


        QuestionBean.Questions questions11 = new QuestionBean.Questions("","①点击“测肤记录”图标；\n②点击“历史蜕变”页面；\n③在“历史记录”中选择想要删除的测肤记录条，长按删除。","");
        List<QuestionBean.Questions> list10 = new ArrayList<>();
        list10.add(questions11);
        QuestionBean.QuestionChild questionChild5 = new QuestionBean.QuestionChild(list10);
        List<QuestionBean.QuestionChild> list11 = new ArrayList<>();
        list11.add(questionChild5);
        QuestionBean questionBean5 = new QuestionBean("如何删除我的测肤记录？", list11);
        questionBeans.add(questionBean5);

        // The adapter and expand listener are attached once. Re-creating them on a later call
        // would register a second listener on the list.
        if(adapter==null) {
            adapter = new ExAdapter(getActivity(), questionBeans);
            elMjQuestion.setAdapter(adapter);
            elMjQuestion.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                   // Collapses every group except the one just opened, so at most one answer shows
                   // at a time. For example, with five groups, expanding group 2 collapses groups
                   // 0, 1, 3 and 4.
                   for (int i=0;i<questionBeans.size();i++){
                       if(i!=groupPosition){
                           elMjQuestion.collapseGroup(i);
                       }
                   }
                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();;
    }
    /**
     * The view binding attaches this to the commit button with a debouncing listener. The switch
     * only handles that button's id, so a view with any other id does nothing.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                // Tags the feedback with a fixed category string under the "feedbackType" key, for
                // FeedBackActivity to read from the intent.
                intent.putExtra("feedbackType","测肤魔镜");
                startActivity(intent);
                break;
        }
    }
}
