/*
 * Supplies one row view per content entry of a check or result section, for a list view that calls
 * getCount and getView. Each row is a single TextView. An entry with no name shows only its
 * details, and a named entry shows "name:  details" with the label styled apart from the value.
 * The type string given at construction picks the label style for every named row: "1" gives a
 * grey label in normal weight over dark value text, and any other value gives a bold label with
 * the whole text dark.
 */
package com.velnovel.fengyouhui.activity.medicalrecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthAdvisoryDetailsBean;

import java.util.ArrayList;
import java.util.List;

/*
* 检查 \ 结果  条目下的值
* */
public class ContentAdapter extends BaseAdapter {
    private Context context;
    private List<HealthAdvisoryDetailsBean.ResultInfoBean.ContentBean> contents = new ArrayList<>();
    /**
     * Compared with "1" in getView to choose between the grey label style and the bold label
     * style.
     */
    private String type;

    public ContentAdapter(Context context, List<HealthAdvisoryDetailsBean.ResultInfoBean.ContentBean> contents,String type) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so the field's initial empty list is
        // replaced here.
        this.contents = contents;
        this.type = type;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int i) {
        return contents.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContentViewHolder holder;

        // A null view means there is nothing to recycle, so the row is inflated and its TextView
        // is cached in the tag so later binds can skip findViewById.
        if (view == null) {
            holder = new ContentViewHolder();
            view = View.inflate(context, R.layout.item_result_info_check, null);
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (ContentViewHolder) view.getTag();

        }

        // Checking for null first keeps equals from being called on a null name, and an empty name
        // is treated the same way and gets no label.
        if (contents.get(i).getName() == null || contents.get(i).getName().equals("")) {//就是不加粗
            holder.text.setText(contents.get(i).getDetails());
        }else {

            if (type.equals("1")) {
                String content = "";
                SpannableString s = null;
                // The label spans end at the name length plus 3, which covers the colon and both
                // spaces: for name "BP" and details "120/80" the text is "BP:  120/80" and the
                // label covers indices 0 to 5.
                content = contents.get(i).getName() + ":  " + contents.get(i).getDetails();
                s = new SpannableString(content);
                s.setSpan(new StyleSpan(Typeface.NORMAL), 0, contents.get(i).getName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的样式
                s.setSpan(new StyleSpan(Typeface.NORMAL), contents.get(i).getName().length() + 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, contents.get(i).getName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#202020")), contents.get(i).getName().length() + 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text.setText(s);
            } else {
                // Sets the dark colour on the whole TextView, because this branch adds no colour
                // spans and only makes the label bold.
                holder.text.setTextColor(Color.parseColor("#202020"));
                String content = "";
                SpannableString s = null;
                content = contents.get(i).getName() + ":  " + contents.get(i).getDetails();
                s = new SpannableString(content);
                s.setSpan(new StyleSpan(Typeface.BOLD), 0, contents.get(i).getName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的样式
                s.setSpan(new StyleSpan(Typeface.NORMAL), contents.get(i).getName().length() + 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text.setText(s);
            }
        }

        return view;
    }

    private class ContentViewHolder {
        TextView text;
    }
}
