/*
 * Shows two fixed Bluetooth help questions in an expandable list, with a button that opens the
 * feedback screen. initData fills questionBeans with one group per question, each holding a single
 * child with the answer text, and hands the list to ExOtherAdapter. The list listeners keep at
 * most one group open and consume taps on answers.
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
import com.nordevex.aicamera.mui.adapter.ExOtherAdapter;
import com.nordevex.aicamera.mui.bean.QuestionBean;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈
 */

public class QuesonBleFragment extends MyLazyFragment<CopyActivity> {


    /**
     * Expandable list whose groups are the questions and whose children are the answers.
     */
    @BindView(R.id.el_mj_question)
    ExpandableListView elMjQuestion;
    @BindView(R.id.btn_commit)
    ShadowLayout btnCommit;
    private ExOtherAdapter adapter;
    /**
     * Created with the fragment. initQuestion appends to it without clearing it, so each extra
     * call adds two more groups.
     */
    private List<QuestionBean> questionBeans = new ArrayList<>();

    public static QuesonBleFragment newInstance() {
        return new QuesonBleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_ble;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        initQuestion();
    }

    private void initQuestion() {

        // Each answer is a single Questions object, wrapped in a one-item QuestionChild list under
        // its QuestionBean title.
        QuestionBean.Questions questions = new QuestionBean.Questions("", "①用于设备快联、发现附近设备及Wi-Fi列表等功能；\n" +
                "②便于获取当地天气情况及紫外线指数，以提出准确的防晒建议。", "");
        List<QuestionBean.Questions> list = new ArrayList<>();
        list.add(questions);
        QuestionBean.QuestionChild childbean = new QuestionBean.QuestionChild(list);
        List<QuestionBean.QuestionChild> childBeanList = new ArrayList<>();
        childBeanList.add(childbean);
        QuestionBean questionBean = new QuestionBean("为什么打开地理位置？", childBeanList);
        questionBeans.add(questionBean);

        QuestionBean.Questions questions1 = new QuestionBean.Questions("", "①请检查手机是否开启蓝牙；\n" +
                "②请检查设备是否处于开机状态，指示灯是否正常亮起；\n" +
                "③请检查地理位置是否打开；\n" +
                "④手机与设备距离太远。", "");
        List<QuestionBean.Questions> list1 = new ArrayList<>();
        list1.add(questions1);
        QuestionBean.QuestionChild childbean1 = new QuestionBean.QuestionChild(list1);
        List<QuestionBean.QuestionChild> childBeanList1 = new ArrayList<>();
        childBeanList1.add(childbean1);
        QuestionBean questionBean1 = new QuestionBean("为什么蓝牙一直连接失败？", childBeanList1);
        questionBeans.add(questionBean1);

        // The adapter gets the same list object that the expand listener loops over, so the loop
        // bound equals the group count.
        adapter = new ExOtherAdapter(getActivity(), questionBeans);
        elMjQuestion.setAdapter(adapter);

        elMjQuestion.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });
        elMjQuestion.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes taps on answers, so tapping one does nothing further.
                return true;
            }
        });

        elMjQuestion.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // group item 展开时调用，单一展开
        elMjQuestion.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, expanding group 1 collapses group 0; collapsing a group that is
                // already closed has no effect.
                for (int i = 0; i < questionBeans.size(); i++) {
                    if (i != groupPosition) {
                        elMjQuestion.collapseGroup(i);   // 关闭其他分组
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                // Passes the fixed value "蓝牙" under the feedbackType extra.
                intent.putExtra("feedbackType", "蓝牙");
                startActivity(intent);
                break;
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
