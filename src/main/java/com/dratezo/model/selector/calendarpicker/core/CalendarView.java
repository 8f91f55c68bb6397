/*
 * Stacks a year-month header, a weekday grid and a vertical list of MonthAdapter items. The
 * constructor inflates the layout and creates the adapters, so bindAdapter and getAdapter always
 * return that same MonthAdapter. While the list scrolls, a listener finds the first visible item
 * that carries a highlight or line view and, based on isViewFullyVisible and the scroll direction,
 * may change the header to that item's year-month. setColorScheme passes one scheme to both the
 * weekday and month adapters.
 */
package com.dratezo.model.selector.calendarpicker.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model.selector.R;
import com.dratezo.model.selector.calendarpicker.CalendarPickerDialog;

import java.util.Calendar;

public class CalendarView extends LinearLayout {

    private final TextView tvShowYm;
    private final TextView tvLineOut;

    private final GridView weekView;

    private final WeekAdapter weekAdapter = new WeekAdapter();

    private final RecyclerView bodyView;
    private MonthAdapter monthAdapter = null;


    public CalendarView(Context context) {
        this(context,null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.calendar_body,this);
        tvShowYm = findViewById(R.id.tv_show_ym);
        tvLineOut = findViewById(R.id.tv_line_out);

        weekView = findViewById(R.id.calendar_body_week);
        // One column per weekday title, so the grid forms a single row.
        weekView.setNumColumns(weekAdapter.getCount());
        weekView.setAdapter(weekAdapter);
        // A transparent selector removes the pressed highlight on weekday cells.
        weekView.setSelector(new ColorDrawable(0));

        bodyView = findViewById(R.id.calendar_body_content);

        bodyView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,false));

        tvShowYm.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/XiaoShuaiGeShuZiTi-Bold-2.ttf"));

        // getBodyView returns bodyView, so this manager replaces the one set just above.
        // getLayoutManager depends on it being a LinearLayoutManager.
        RecyclerView recyclerView = getBodyView();
        recyclerView.setLayoutManager( new LinearLayoutManager(context));
        monthAdapter = new MonthAdapter(getContext());
        recyclerView.setAdapter(monthAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 2 means scrolling up (dy < 0); 1 covers downward scrolls and dy == 0.
                int sign = 0;
                if (dy < 0) {
                    sign = 2;
                }else
                {
                    sign = 1;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) bodyView.getLayoutManager();
                if (layoutManager != null) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (firstPosition < 0) {
                        return;
                    }
                    // Only the first visible item with a highlight or line view is considered;
                    // each branch returns after it. A missing child view ends the pass.
                    for (int position = firstPosition; position <= lastPosition; position++) {
                        View childView = layoutManager.findViewByPosition(position);
                        if (childView == null) {
                            return;
                        }
                        // Every item holder is cast to MonthAdapter.DayViewHolder.
                        MonthAdapter.DayViewHolder viewHolder =
                                (MonthAdapter.DayViewHolder)
                                        bodyView.getChildViewHolder(childView);

                        TextView tvDay = viewHolder.tvDay;
                        TextView tvLine = viewHolder.tvLine;
                        if (viewHolder.highlight != null) {
                            Calendar calendar = monthAdapter.getCalendarAt(position);
                            String ym = DateFormatter.format(calendar.getTime(), MonthAdapter.YEAR_MONTH_FORMAT);
                            if (TextUtils.isEmpty(ym)) {
                                return;
                            }
                            String currentYm = tvShowYm.getText().toString();
                            // The header must already hold text, which the dialog's scrollToDate
                            // sets, and must differ from the item's month before anything changes.
                            if (TextUtils.isEmpty(currentYm) || TextUtils.isEmpty(ym) || currentYm.equals(ym)) {
                                return;//相同不需要滚动
                            }

                            // Scrolling down, the header changes only when
                            // isViewFullyVisible(tvLine) returns true, which it does when the line
                            // is clipped or covered. Scrolling up, it changes at once.
                            if (sign == 1) {
                                boolean showYearView = isViewFullyVisible(tvLine);
                                if (showYearView) {
                                    tvShowYm.setText(ym);
                                }
                                return;
                            }
                            if (sign == 2)//上
                            {
                                tvShowYm.setText(ym);
                            }
                            return;
                        }
                        if (tvLine != null) {
                            boolean showYearView = isViewFullyVisible(tvLine);
                            Calendar calendar = monthAdapter.getCalendarAt(position);
                            String ym = DateFormatter.format(calendar.getTime(), MonthAdapter.YEAR_MONTH_FORMAT);
                            if (TextUtils.isEmpty(ym)) {
                                return;
                            }
                            String currentYm = tvShowYm.getText().toString();
                            if (TextUtils.isEmpty(currentYm) || TextUtils.isEmpty(ym) || currentYm
                                    .equals(ym)) {
                                return;//相同不需要滚动
                            }
                            if (showYearView) {
                                tvShowYm.setText(ym);
                            }
                            return;
                        }
                    }

                }
            }
        });
    }



    //找到view的父控件的子view的位置
    private int indexOfChild(View view, ViewGroup parent) {
        // Returns getChildCount() when the view is not a child of parent, so the sibling loop in
        // isViewFullyVisible then checks nothing.
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) {
                break;
            }
        }
        return index;
    }
    public boolean isViewFullyVisible(View view) {
        // Returns true when the view is NOT fully shown: it is off screen, clipped, under a hidden
        // ancestor, or overlapped by a later sibling of itself or of any ancestor. A 40 px-tall
        // view with only 25 px visible gives true.
        Rect rect = new Rect();
        boolean localVisibleRect = view.getGlobalVisibleRect(rect);
        boolean hetght = rect.bottom - rect.top >= view.getMeasuredHeight();//距离底部大于平高度证明view没消失

        boolean width = rect.right - rect.left >= view.getMeasuredWidth();

        //view没有完全显示
        if (!(localVisibleRect && hetght && width)) {
            return true;
        }
        View viewParent = view;
        // Walks up the ancestor chain. Only siblings after the current view are tested, since
        // these draw on top of it.
        while (viewParent.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent.getParent();
            if (viewGroup.getVisibility() != View.VISIBLE) {
                return true;//父控件不可见
            }
            int index = indexOfChild(viewParent, viewGroup);
            for (int i = index + 1; i < viewGroup.getChildCount(); i++) {
                Rect rect1 = new Rect();
                view.getGlobalVisibleRect(rect1);//矩形相交顾名思义
                View otherView = viewGroup.getChildAt(i);
                Rect rect2 = new Rect();
                otherView.getGlobalVisibleRect(rect2);
                if (Rect.intersects(rect1, rect2)) {
                    return true;//说明被其他的view挡住了
                }
            }
            viewParent = (View) viewParent.getParent();

        }
        return false;
    }

    public void setColorScheme(ColorScheme scheme) {
        weekAdapter.setColorScheme(scheme);
        monthAdapter.setColorScheme(scheme);
    }


    /**
     * @return month adapter.
     */
    public final MonthAdapter getAdapter() {
        return monthAdapter;
    }

    /**
     * @return body view.
     */
    public final RecyclerView getBodyView() {
        return bodyView;
    }

    /**
     * @return linear manager.
     */
    public final LinearLayoutManager getLayoutManager() {
        // Throws IllegalArgumentException if bodyView's manager is not a LinearLayoutManager; the
        // dialog's scrollToDate calls this.
        RecyclerView.LayoutManager manager = bodyView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("Layout manager must instance of LinearLayoutManager");
        }
        return (LinearLayoutManager) manager;
    }


    /**
     * @param dialog calendar picker dialog.
     * @return month adapter.
     */
    public final MonthAdapter bindAdapter(CalendarPickerDialog dialog) {
        // Attaches the dialog to the adapter created in the constructor and returns that same
        // adapter, not a new one.
        monthAdapter.attachDialog(dialog);
        return monthAdapter;
    }

    public TextView getTvShowYm() {
        return tvShowYm;
    }

    /**
     * @return week view adapter.
     */
    public final GridView getWeekView() {
        return weekView;
    }


}
