/*
 * Shows an expandable list of QuestionBean groups. Each group row shows the title with an arrow
 * and background that follow the expanded state. Each child row lays out its Questions as coloured
 * text runs in a ColorfulText. Rows are reused when the list passes one in, but child views are
 * looked up again on every bind.
 */
package com.nordevex.aicamera.mui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bean.QuestionBean;
import com.nordevex.aicamera.widget.ColorfulText;

import java.util.List;

public class ExAdapter extends BaseExpandableListAdapter {

    /**
     * The inflater is created once from the activity and reused for every new group or child row.
     */
    private LayoutInflater mInflater;
    private FragmentActivity context;
    private List<QuestionBean> questionBeans;

    public ExAdapter(FragmentActivity context, List<QuestionBean> questionBeans) {
        this.context = context;
        this.questionBeans = questionBeans;
        this.mInflater = LayoutInflater.from(context);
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
        // Ids are plain positions, so the first child of every group has id 0, and hasStableIds
        // returning false keeps the list from relying on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only a null convertView inflates
        // question_parent_item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.question_parent_item, parent, false);
        }
        ImageView parent_image = convertView.findViewById(R.id.parent_image);
        LinearLayout rl_parent = convertView.findViewById(R.id.rl_parent);
        TextView parent_textview_id = convertView.findViewById(R.id.parent_textview_id);
        // Each branch sets both the arrow and the background, so a recycled row never keeps the
        // look of its previous state.
        if (isExpanded) {
            parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_up_mui));
            rl_parent.setBackground(ContextCompat.getDrawable(context, R.drawable.corners16_white_top));
        } else {
            parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_down_mui));
            rl_parent.setBackground(ContextCompat.getDrawable(context, R.drawable.corners16_white));
        }
        parent_textview_id.setText(questionBeans.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.question_child_item, parent, false);
        }
        QuestionBean.QuestionChild questionChild = questionBeans.get(groupPosition).getChildren().get(childPosition);
        List<QuestionBean.Questions> questions = questionChild.getQuestions();
        ColorfulText chidren_item = convertView.findViewById(R.id.chidren_item);
        // The text is cleared before appending because a recycled row still holds the previous
        // child's runs.
        chidren_item.setText("");
        if (questions.size() > 0) {
            // Each question adds three 14-size runs in order: title in black, contents in
            // textColor99 and other in colorAccent. For example, two questions give six runs, and
            // an empty list leaves the row blank.
            for (int i = 0; i < questions.size(); i++) {
                chidren_item.appendText(questions.get(i).getTitle(), context.getColor(R.color.black), 14);
                chidren_item.appendText(questions.get(i).getCotents(), context.getColor(R.color.textColor99), 14);
                chidren_item.appendText(questions.get(i).getOther(), context.getColor(R.color.colorAccent), 14);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list treats child rows as disabled.
        return false;
    }
}
