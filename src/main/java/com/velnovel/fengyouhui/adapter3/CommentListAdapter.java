/*
 * Fills one list row per review with patient name, time, text, tag chips and a star score, then
 * styles a timeline dot and connector line according to mode. The CommonAdapter base calls convert
 * for each visible row, and convert calls addTags, which rebuilds the chip row from scratch. Mode
 * 1 gives the last row a distinct dot and mode 2 the first row; other mode values leave the dot
 * untouched.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.bean.doctor.CommentList;
import com.velnovel.fengyouhui.bean.doctor.TagList;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.velnovel.fengyouhui.views.StarBarAssessLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CommentListAdapter extends CommonAdapter<CommentList> {
    /**
     * Holds the same list handed to the base adapter; mode 1 reads only its size, to recognise the
     * final row.
     */
    private List<CommentList> comments = null;
    /**
     * Selects the dot and line styling at the end of convert: 1 highlights the last row, 2 the
     * first; any other value skips that block.
     */
    private int mode = 1;

    public CommentListAdapter(Context context, int layoutId, List<CommentList> comments, int mode) {
        super(context, layoutId, comments);
        this.comments = comments;
        this.mode = mode;
    }

    private void addTags(Context context, CustomFlowLayout flowLayout, List<TagList> tags) {
        // Rows are recycled, so chips from the review this view last showed are dropped first;
        // without this, tags would pile up on every rebind.
        flowLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            View tagView = LayoutInflater.from(context).inflate(R.layout.item_flow_tag_comment_detail, flowLayout, false);

            TextView textView = tagView.findViewById(R.id.tv_name);

            textView.setText(tags.get(i).getTagName());

            flowLayout.addView(tagView);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void convert(ViewHolder holder, CommentList commentList, int position) {
        // Default for the divider: in modes 1 and 2 it is overwritten below, where row 0 gets GONE
        // (no space kept) rather than INVISIBLE.
        holder.getView(R.id.line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        holder.setText(R.id.tv_doctor_evaluate_sick_name, commentList.getSickName());
        holder.setText(R.id.tv_doctor_evaluate_time, "" + commentList.getCreateTime());
        holder.setText(R.id.tv_doctor_evaluate_content, "" + commentList.getContent());
        List<TagList> tagList = commentList.getTagList();
        CustomFlowLayout customFlowLayout = holder.getView(R.id.cfl);

        // Hidden when the list is null or empty; in that case no chips are added, so any left from
        // an earlier review stay in the hidden layout.
        customFlowLayout.setVisibility((tagList == null || tagList.size() <= 0) ? View.GONE : View.VISIBLE);
        if (tagList != null && tagList.size() > 0) {

            addTags(mContext, customFlowLayout, tagList);
        }

        StarBarAssessLayout starBar = holder.getView(R.id.starBar);
        // The three dp values are converted to pixels before StarBarAssessLayout receives them.
        starBar.setStarStyle(DensityUtils3.dp2px(15.0F), DensityUtils3.dp2px(15.0F), DensityUtils3.dp2px(3.0F));

        starBar.setAssessScore(commentList.getGeneralEvaluate());

        if (mode == 1) {
            // Only the last index counts: with 5 comments, position 4 gets green_status and
            // positions 0 to 3 get gray_oval_but.
            if (comments != null && comments.size() > 0 && comments.size() - 1 == position) {
                holder.setBackgroundRes(R.id.iv_dot, R.drawable.green_status);
            } else {
                holder.setBackgroundRes(R.id.iv_dot, R.drawable.gray_oval_but);
            }

            if(position == 0) {
                holder.getView(R.id.line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        else if (mode == 2) {
            // Row 0 gets both the GONE divider and its own dot drawable; every later row gets a
            // visible divider and the grey dot.
            if (position == 0) {
                holder.getView(R.id.line).setVisibility(View.GONE);
                holder.setBackgroundRes(R.id.iv_dot, R.drawable.green_or_blue_rectangle);
            } else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
                holder.setBackgroundRes(R.id.iv_dot, R.drawable.gray_oval_but);
            }
        }
    }
}
