/*
 * Shows a two-group expandable list of skin-test tips and sends the user to a feedback screen when
 * the commit button is tapped. initData runs initQuestion, which places five Questions entries in
 * one list, wraps that list in a QuestionChild, and gives each of two QuestionBean groups a
 * children list before passing both groups to an ExAdapter. The second group opens first, and the
 * expand listener collapses every other group whenever one opens. The two view fields are filled
 * by QuesonYhsqFragment_ViewBinding, which must run before initQuestion touches elMjQuestion.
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
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class QuesonYhsqFragment extends MyLazyFragment<CopyActivity> {

    @BindView(R.id.el_mj_question)
    ExpandableListView elMjQuestion;
    /**
     * Groups for ExAdapter; holding two beans after setup, its size is the upper bound of the
     * collapse loop.
     */
    private List<QuestionBean> questionBeans = new ArrayList<>();
    /**
     * Children list given to both QuestionBean constructors; it ends setup holding only child1
     * after being cleared once.
     */
    private List<QuestionBean.QuestionChild> childrens = new ArrayList<>();

    /**
     * The five tip entries, shared as the constructor argument of child and child1.
     */
    private List<QuestionBean.Questions> questions = new ArrayList<>();
    private ExAdapter adapter;
    @BindView(R.id.btn_commit)
    ShadowLayout btnCommit;

    /**
     * No arguments are taken; content comes from initQuestion once data is loaded.
     */
    public static QuesonYhsqFragment newInstance() {
        return new QuesonYhsqFragment();
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide el_mj_question and btn_commit, which the binding class
        // requires.
        return R.layout.fragment_question_yhsq;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Data setup lives here because initView does nothing.
        initQuestion();
    }

    private void initQuestion() {
        // The first four entries fill the first two text arguments, each second one ending in two
        // CRLF breaks, with an empty third.
        QuestionBean.Questions qa1 = new QuestionBean.Questions("素颜状态测肤更准确：", "素颜状态利于检测面部的真实皮肤状态，带妆测肤会严重影响肌龄和各项指标准确度。\r\n" +
                "\r\n", "");
        QuestionBean.Questions qa2 = new QuestionBean.Questions("面部无遮挡测肤更准确：", "①掀起刘海，露出完整面部，便于检测额头部位的真实皮肤状态。②摘掉眼镜，便于检测眼部的真实皮肤状态。\r\n" +
                "\r\n", "");
        QuestionBean.Questions qa3 = new QuestionBean.Questions("适当光线下测肤更准确：", "①测肤魔镜会在一定程度上改善图片光线质量，使检测结果更准确；②合适检测的光线：一般室内光照下，注意不要逆光；③不适合检测的光线：×靠窗边、靠门边×室内强光下。\r\n" +
                "\r\n", "");
        QuestionBean.Questions qa4 = new QuestionBean.Questions("正确拍照姿势测肤更准确：", "正确拍照姿势测肤更准确：①保持正脸测肤②平视手机后置摄像头③放松面部，不做表情。\r\n" +
                "\r\n", "");

        // qa5 has only its third argument filled and is appended after the four tips.
        QuestionBean.Questions qa5 = new QuestionBean.Questions("", "", " 想要测得更准确，除注意以上几点外，一天多次测肤也会极大提高准确性~");
        questions.add(qa1);
        questions.add(qa2);
        questions.add(qa3);
        questions.add(qa4);
        questions.add(qa5);
        QuestionBean.QuestionChild child = new QuestionBean.QuestionChild(questions);
        childrens.add(child);
        QuestionBean bean = new QuestionBean("如何测得更精准？", childrens);

        // bean already exists from childrens holding child; the list is then emptied and given
        // child1 before bean1 is built from the same list object.
        QuestionBean.QuestionChild child1 = new QuestionBean.QuestionChild(questions);
        childrens.clear();
        childrens.add(child1);
        QuestionBean bean1 = new QuestionBean("如何测得更精准？", childrens);
        questionBeans.add(bean);
        questionBeans.add(bean1);
        // The two groups share one heading text; the adapter uses the hosting activity as its
        // context.
        adapter = new ExAdapter(getActivity(), questionBeans);
        // Setting the adapter first lets expandGroup(1) open the second of the two groups.
        elMjQuestion.setAdapter(adapter);

        //默认第二个展开
        elMjQuestion.expandGroup(1);
        //只需要修改这个方法返回false,就是可展开
        elMjQuestion.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // False lets ExpandableListView run its default toggle for the tapped group.
                return false;
            }
        });
        //子项点击不做处理
        elMjQuestion.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // True consumes every child click, so nothing else reacts to it.
                return true;
            }
        });
        //group收缩
        elMjQuestion.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        //展开一组时关闭其他的
        elMjQuestion.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // With 2 groups, expanding group 1 skips i=1 and collapses group 0, so one group
                // is open at a time.
                for (int i = 0; i < questionBeans.size(); i++) {
                    if (i != groupPosition) {
                        elMjQuestion.collapseGroup(i);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        // Only btn_commit passes this check; other views are ignored.
        if (view.getId() == R.id.btn_commit) {
            // Starts FeedBackActivity carrying a fixed feedbackType extra for this screen.
            Intent intent = new Intent(getActivity(), FeedBackActivity.class);
            intent.putExtra("feedbackType","塑颜时光机");
            startActivity(intent);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
