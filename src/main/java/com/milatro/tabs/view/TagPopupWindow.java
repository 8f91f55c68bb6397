/*
 * A full-width dropdown popup that shows a TagView of string tags, slides in from above and slides
 * out before it closes. initView inflates the layout, measures it, routes tag taps to
 * TagView.selectTag and then to the OnTagSelectedListener, and restores the window alpha on
 * dismiss. showWithAnimation builds both slide animations and attaches DismissOnAnimationEnd to
 * the exit one. A later dismiss() therefore first plays that slide and only closes the window when
 * it ends. The Context must be an Activity, because the display metrics and window alpha are
 * reached by casting it.
 */
package com.milatro.tabs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.milatro.tabs.R;
import com.milatro.tabs.view.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class TagPopupWindow extends PopupWindow {


    private View contentView;
    private TagView tagView;
    private List<String> tags = new ArrayList<>();
    private OnTagSelectedListener listener;
    private Context context;
    private int contentHeight ;
    private int contentWidth ;
    private int initialHeight ;
    /**
     * Filled by getLocationOnScreen in showWithAnimation with the anchor's screen x and y.
     */
    private int[] location = new int[2]; // 用于存储View的位置
    /**
     * Exit slide. While it is non-null, dismiss() plays it instead of closing the window, and
     * DismissOnAnimationEnd clears it so that the second dismiss() call closes the popup.
     */
    Animation dismissAnimation;
    private Animation showAnimation;


    /**
     * Does not call initView, so contentView and tagView stay null; setTags then only fills the
     * stored list, and selectTag does nothing.
     */
    public TagPopupWindow() {
    }

    public TagPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public TagPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TagPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Moves the view vertically by fractions of its own height. From -1 to 0 it starts one full
     * height above its place and slides down into it over 300 ms, slowing as it ends; 0 to -1 is
     * the reverse.
     */
    private Animation createAnimation(float valueFrom, float valueTo) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, valueFrom, Animation.RELATIVE_TO_SELF, valueTo);
        animation.setDuration(300);
        animation.setRepeatCount(0); // 动画重复次数
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }


    private void initTagListener() {
        tagView.setListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {

            }
        });
    }

    // 动画监听器实现类
    public class AnimationListenerAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Dims or restores the whole Activity window behind the popup; the context must be an Activity
     * or the cast throws ClassCastException.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams layoutParams=((Activity)context).getWindow().getAttributes();
        layoutParams.alpha=alpha;
        ((Activity)context).getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        if (dismissAnimation != null) {
            contentView.startAnimation(dismissAnimation); // ★ 启动收起动画
        } else {
            super.dismiss();
        }
    }

    /**
     * Width matches the parent and height follows the content, so the popup spans the screen and
     * is as tall as its tags.
     */
    public void initView() {
        //通过Display对象获取DisplayMetrics对象
        DisplayMetrics dm = new DisplayMetrics();
        //为DisplayMetrics对象赋值
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//全屏宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//自适应高度
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_select_tag,null);
        tagView = contentView.findViewById(R.id.tagView);
        initialHeight = contentView.getMeasuredHeight();
        // 设置 PopupWindow 的内容视图
        setContentView(contentView);
        // 初始化标签视图
        initTagListener();
        // Measured with unspecified specs so the content's natural size is known before the window
        // lays it out.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();

        // A transparent background so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap marks the tag in the TagView first, then reports its position to the listener if
        // one is set.
        tagView.setListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                tagView.selectTag(position);
                // 通知监听者选中的 tag
                if (listener != null) {
                    listener.onTagSelected(position);
                }
            }
        });


        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming that showAtLocation applies.
                setWindowAlpha(1.0f);
            }
        });
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

    }

    public void selectTag(int position) {
        if(tagView!=null){
            tagView.selectTag(position);
        }
    }


    /**
     * Copies the given tags into the popup's own list; null leaves that list empty. The TagView is
     * handed this same list.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        // 更新 tagView
        if (tagView != null) {
            tagView.setTags(this.tags);
        }
    }

    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    class DismissOnAnimationEnd extends AnimationListenerAdapter {

        final View anchorView;
        DismissOnAnimationEnd(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Cleared before dismiss() so the override takes the super.dismiss() branch instead of
            // starting the animation again.
            dismissAnimation = null;
            dismiss();  // ★ 收起动画已置空，此时dismiss()直接关闭窗口
        }

        /**
         * When the exit slide starts, the anchor is cast to FHCommonTab and toggleExpanded(true)
         * is called on it; any other anchor type throws ClassCastException here.
         */
        @Override
        public void onAnimationStart(Animation animation) {
            super.onAnimationStart(animation);
            ((FHCommonTab)anchorView).toggleExpanded(true);
        }
    }
    /**
     * Measure specs of 0 mean UNSPECIFIED with size 0, so the content is measured at its natural
     * size before being shown below the anchor.
     */
    public void showWithAnimation(View anchor) {

        anchor.getLocationOnScreen(location); //location会获取到锚点view的左上角点的x,y轴的坐标值。
        // 重新 measure 内容视图，以确保其内容高度被测量
        contentView.measure(0, 0);
        // The x offset -contentWidth + anchor width lines the popup's right edge up with the
        // anchor's right edge. For 600 px of content and a 200 px anchor, the popup shifts 400 px
        // left of the anchor's left edge.
        int contentHeight = contentView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();

        // 启动动画
        showAnimation = createAnimation(-1.0f, 0.0f);
        // Created in advance so the next dismiss() plays it. Its listener, set after the window is
        // shown, closes the popup when the slide ends.
        dismissAnimation = createAnimation(0.0f, -1.0f);// ◆ 提前定义好逆向动画
        contentView.startAnimation(showAnimation);

        // 显示PopupWindow
        showAsDropDown(anchor, -contentWidth + anchor.getMeasuredWidth(),0);
        dismissAnimation.setAnimationListener(new DismissOnAnimationEnd(anchor));
    }

    /**
     * Only this way of showing dims the Activity to half alpha. showWithAnimation uses
     * showAsDropDown, which is not overridden here.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 设置半透明效果
        setWindowAlpha(0.5f);
        // 调用父类方法显示PopupWindow
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Receives the position of a tapped tag after TagView.selectTag has marked it.
     */
    public interface OnTagSelectedListener {
        void onTagSelected(int position); // 当标签被点击时，返回选中的位置
    }

}
