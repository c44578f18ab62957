/*
 * Shows the same QuestionBean groups and children as an expandable list, using the
 * question_parent_other_item and question_child_other_item layouts. Each new row stores a small
 * holder of its child views in its tag, and a recycled row reads that holder back instead of
 * searching for the views again. Group rows follow the expanded state with arrow and background.
 * Child rows write their Questions as coloured runs, and child rows are selectable.
 */
package com.nordevex.aicamera.mui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bean.QuestionBean;
import com.nordevex.aicamera.widget.ColorfulText;

import java.util.List;

public class ExOtherAdapter extends BaseExpandableListAdapter {
    private List<QuestionBean> questionBeans;
    private Activity context;

    /**
     * No inflater is kept, and rows are inflated from the parent view's context, while colours and
     * drawables come from the activity.
     */
    public ExOtherAdapter(Activity context, List<QuestionBean> questionBeans) {
        this.context = context;
        this.questionBeans = questionBeans;
    }

    @Override
    public int getGroupCount() {
        return questionBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return questionBeans.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questionBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return questionBeans.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row gets a GroupViewHolder filled once and stored as its tag. A recycled row gets
        // its holder back from that tag, so the tag must always be a GroupViewHolder.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_parent_other_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.parent_textview_id = (TextView) convertView.findViewById(R.id.parent_textview_id);
            groupViewHolder.parent_image = (ImageView) convertView.findViewById(R.id.parent_image);
            groupViewHolder.rl_parent = (LinearLayout) convertView.findViewById(R.id.rl_parent);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The title and both state branches are set on every bind, so a reused row never shows the
        // previous group's title or arrow.
        groupViewHolder.parent_textview_id.setText(questionBeans.get(groupPosition).getTitle());
        if (isExpanded) {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_up_mui));
            groupViewHolder.rl_parent.setBackground(ContextCompat.getDrawable(context, R.drawable.corners16_white_top));
        } else {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_down_mui));
            groupViewHolder.rl_parent.setBackground(ContextCompat.getDrawable(context, R.drawable.corners16_white));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder scheme as group rows, with a ChildViewHolder stored in the tag of each child
        // row.
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_child_other_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.chidren_item = (ColorfulText) convertView.findViewById(R.id.chidren_item);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        QuestionBean.QuestionChild questionChild = questionBeans.get(groupPosition).getChildren().get(childPosition);
        List<QuestionBean.Questions> questions = questionChild.getQuestions();
        // Clearing first stops a reused child row from carrying the previous child's text ahead of
        // the new runs.
        childViewHolder.chidren_item.setText("");
        if (questions.size() > 0) {
            // Each question adds a black title, contents in textColor66 and other in colorAccent,
            // all at size 14. Three questions give nine runs.
            for (int i = 0; i < questions.size(); i++) {
                childViewHolder.chidren_item.appendText(questions.get(i).getTitle(), context.getColor(R.color.black), 14);
                childViewHolder.chidren_item.appendText(questions.get(i).getCotents(), context.getColor(R.color.textColor66), 14);
                childViewHolder.chidren_item.appendText(questions.get(i).getOther(), context.getColor(R.color.colorAccent), 14);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Unlike ExAdapter, child rows here report as selectable.
        return true;
    }

    /**
     * Caches the three group-row views, so a recycled row needs no findViewById calls.
     */
    static class GroupViewHolder {
        LinearLayout rl_parent;
        TextView parent_textview_id;
        ImageView parent_image;
    }

    /**
     * Caches the single ColorfulText of a child row.
     */
    static class ChildViewHolder {
        ColorfulText chidren_item;
    }
}
