/*
 * Renders leading category tags as images inside a TextView's text. Each public method writes the
 * tags and then the content into one string and inflates a tag layout for each tag. It turns that
 * layout into a bitmap through convertViewToBitmap and covers the tag's characters with an image
 * span of the bitmap. getLastLength gives each tag's start offset when several tags are joined.
 * content_buffer and tv_tag are overwritten on every call, and tv_tag ends up holding the last
 * inflated tag.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velnovel.fengyouhui.R;

import cn.jzvd.JZUtils;

import java.util.List;

public class TagTextView extends AppCompatTextView {

    private StringBuffer content_buffer;
    private TextView tv_tag;
    private Context mContext;
    private View view;

    public TagTextView(Context context) {
        super(context);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * @param view
     * @return Bitmap
     * @description View -> BitMap
     */
    private Bitmap convertViewToBitmap(View view) {

        // An inflated view with no parent has no size, so it is measured within at most 60 by 25
        // dp and laid out at that size before its drawing cache can hold pixels.
        int positionWidth = JZUtils.dip2px(getContext(), 60.0F);
        int positionHeight = JZUtils.dip2px(getContext(), 25.0F);

        view.measure(MeasureSpec.makeMeasureSpec(positionWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(positionHeight, MeasureSpec.AT_MOST));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * Start offset of the tag at location in the joined tag text: for tags "ab" and "cde", tag 1
     * starts at 2 and spans 2 to 5.
     */
    private int getLastLength(List<String> list, int location){
        int sum = 0;
        for (int i = 0;i < location;i++){
            sum += list.get(i).length();
        }
        return sum;
    }

    public void setContentAndTag(String content, String category) {

        content_buffer = new StringBuffer();

        content_buffer.append(category);//加上分类名
        content_buffer.append(" " + content);//加上商品标题
        // The text is the category, a space, then the content; the span below covers only the
        // category characters, so the space separates the image from the title.
        SpannableString spannable = new SpannableString(content_buffer);//转换

        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_layout, null);
        tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag.setText(category);

        Bitmap d = convertViewToBitmap(view);//把该layout转换成图片

        Drawable drawable = new BitmapDrawable(d);

        if (category.length() > 0){
            // Bounds come from the inner TextView, which was sized during the layout above, so the
            // bitmap is scaled to it; with an empty category the bounds are left unset.
            drawable.setBounds(0, 0, tv_tag.getWidth(),tv_tag.getHeight());
        }

        spannable.setSpan(new TagCenterImageSpan(drawable,ImageSpan.ALIGN_BOTTOM), 0, category.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.setText(spannable);
    }

    /**
     * Builds the text the same way as setContentAndTag but with baseline alignment, and returns it
     * for the caller to set instead of setting it here.
     */
    public SpannableString getSpannableString(String content, String category) {

        content_buffer = new StringBuffer();

        content_buffer.append(category);//加上分类名
        content_buffer.append(" " + content);//加上商品标题
        SpannableString spannable = new SpannableString(content_buffer);//转换

        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_layout, null);
        tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag.setText(category);

        Bitmap d = convertViewToBitmap(view);//把该layout转换成图片

        Drawable drawable = new BitmapDrawable(d);

        if (category.length() > 0){
            drawable.setBounds(0, 0, tv_tag.getWidth(),tv_tag.getHeight());
        }

        spannable.setSpan(new TagCenterImageSpan(drawable,ImageSpan.ALIGN_BASELINE), 0, category.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Tags are joined without separators and followed by a space and the content; each tag is
     * styled by its text before it is drawn to a bitmap.
     */
    public void setContent(String content,List<String> list) {

        content_buffer = new StringBuffer();

        for (String s : list){
            content_buffer.append(s);//加上分类名
        }
        content_buffer.append(" " + content);//加上商品标题
        SpannableString spannable = new SpannableString(content_buffer);//转换

        for (int i = 0;i < list.size();i++){
            String category = list.get(i);

            View view;
            // The 自营 tag uses its own layout; 非处方药 gets a grey frame with #666666 text, and every
            // other tag gets a red frame with #E8201B text.
            if (category.equals("自营")){
                view = LayoutInflater.from(mContext).inflate(R.layout.ziying_tag_layout, null);
                tv_tag = view.findViewById(R.id.tv_tag);
                tv_tag.setText(category);
            }else {
                view = LayoutInflater.from(mContext).inflate(R.layout.tag_layout, null);
                tv_tag = view.findViewById(R.id.tv_tag);
                tv_tag.setText(category);
                if (category.equals("非处方药")){//非处方药特殊处理一下标签
                    tv_tag.setBackground(ContextCompat.getDrawable(mContext,R.drawable.frame_chufangyao_gre_whi));
                    tv_tag.setTextColor(Color.parseColor("#666666"));
                }else {
                    tv_tag.setBackground(ContextCompat.getDrawable(mContext,R.drawable.frame_chufangyao_red_whi));
                    tv_tag.setTextColor(Color.parseColor("#E8201B"));
                }
            }

            Bitmap d = convertViewToBitmap(view);//把该layout转换成图片

            Drawable drawable = new BitmapDrawable(d);

            // The left bound of 10 makes the image start 10 px into the span and squeezes the
            // bitmap into the remaining width, leaving a gap before each tag.
            drawable.setBounds(10, 0, tv_tag.getWidth(),tv_tag.getHeight());

            ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);

            // Each tag's span starts where the characters of the previous tags end.
            int lastLength = getLastLength(list,i);
            spannable.setSpan(span, lastLength, category.length() + lastLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        this.setText(spannable);

        this.setGravity(Gravity.CENTER_VERTICAL);

    }

    /**
     * Works like setContent but with no space before the content, one default tag layout for every
     * tag, and bounds starting at 0.
     */
    public void setContentAndTags(String content,List<String> list) {

        content_buffer = new StringBuffer();

        for (String s : list){
            content_buffer.append(s);//加上分类名
        }
        content_buffer.append(content);//加上商品标题
        SpannableString spannable = new SpannableString(content_buffer);//转换

        for (int i = 0;i < list.size();i++){
            String category = list.get(i);

            View view = LayoutInflater.from(mContext).inflate(R.layout.tag_layout, null);
            tv_tag = view.findViewById(R.id.tv_tag);
            tv_tag.setText(category);

            Bitmap d = convertViewToBitmap(view);//把该layout转换成图片

            Drawable drawable = new BitmapDrawable(d);

            drawable.setBounds(0, 0, tv_tag.getWidth(),tv_tag.getHeight());

            ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);

            int lastLength = getLastLength(list,i);
            spannable.setSpan(span, lastLength, category.length() + lastLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        this.setText(spannable);

        this.setGravity(Gravity.CENTER_VERTICAL);

    }
}
