/*
 * Stacks a clickable location line over two equal-width single-choice lists. Data flows from left
 * to right. A left click asks OnLeftItemClickListener for the matching right list, loads it and
 * clears the right checks. A right click passes the checked left item and the clicked right item
 * to OnRightItemClickListener. Both adapters must be set through leftAdapter and rightAdapter
 * before the lists are filled or clicked, because the click handlers and the list setters use them
 * directly. The right list is hidden whenever it has no rows.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.typeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.views.dropdownmenu.adapter.SimpleTextAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.util.CommonUtil;
import com.velnovel.fengyouhui.views.dropdownmenu.util.UIUtil;

import java.util.List;

/**
 * A two-level filter panel: a line with the current location on top, and under it a left list
 * (e.g. provinces) whose click fills the right list (e.g. its cities).
 */
public class DoubleListView<LEFTD, RIGHTD> extends LinearLayout {
    private final TextView locationView;
    private final ListView leftListView;
    private final ListView rightListView;
    private SimpleTextAdapter<LEFTD> leftAdapter;
    private SimpleTextAdapter<RIGHTD> rightAdapter;
    private OnLeftItemClickListener<LEFTD, RIGHTD> onLeftItemClickListener;
    private OnRightItemClickListener<LEFTD, RIGHTD> onRightItemClickListener;
    private OnLocationClickListener<LEFTD, RIGHTD> onLocationClickListener;

    public DoubleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        locationView = new TextView(context);
        // 15 dp is converted to px once and used for all four sides.
        int padding = UIUtil.dp(context, 15);
        locationView.setPadding(padding, padding, padding, padding);
        locationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLocationClickListener != null) {
                    onLocationClickListener.onLocationClick();
                }
            }
        });
        addView(locationView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(HORIZONTAL);
        leftListView = new ListView(context);
        rightListView = new ListView(context);
        // Single-choice mode makes each ListView remember its checked row, which the right click
        // handler reads back through getCheckedItemPosition.
        leftListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rightListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        leftListView.setDivider(null);
        rightListView.setDivider(null);
        lists.addView(leftListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        lists.addView(rightListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The two lists fill the space left below the location line.
        addView(lists, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LEFTD item = leftAdapter.getItem(position);
                if (onLeftItemClickListener != null) {
                    // Without a left listener, the right list keeps its old content.
                    List<RIGHTD> rightList = onLeftItemClickListener.provideRightList(item, position);
                    rightAdapter.setList(rightList);
                    // The old right checks refer to rows of the previous list, so they are cleared
                    // before the new rows show.
                    rightListView.clearChoices();
                    // An empty or null list hides the right column, for example when a left item
                    // has no sub-entries.
                    rightListView.setVisibility(CommonUtil.isEmpty(rightList) ? GONE : VISIBLE);
                }
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The left item is read from the left list's checked row, not from a stored field.
                // Until the user clicks on the left, the row checked by setLeftList decides it.
                int leftPosition = leftListView.getCheckedItemPosition();
                // If no left row is checked, the position is INVALID_POSITION and the right click
                // reports nothing.
                if (onRightItemClickListener != null && leftPosition != ListView.INVALID_POSITION) {
                    onRightItemClickListener.onRightItemClick(leftAdapter.getItem(leftPosition), rightAdapter.getItem(position));
                }
            }
        });
    }

    public DoubleListView<LEFTD, RIGHTD> leftAdapter(SimpleTextAdapter<LEFTD> leftAdapter) {
        this.leftAdapter = leftAdapter;
        leftListView.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> rightAdapter(SimpleTextAdapter<RIGHTD> rightAdapter) {
        this.rightAdapter = rightAdapter;
        rightListView.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onLeftItemClickListener(OnLeftItemClickListener<LEFTD, RIGHTD> listener) {
        this.onLeftItemClickListener = listener;
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onRightItemClickListener(OnRightItemClickListener<LEFTD, RIGHTD> listener) {
        this.onRightItemClickListener = listener;
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onLocationClickListener(OnLocationClickListener<LEFTD, RIGHTD> listener) {
        this.onLocationClickListener = listener;
        return this;
    }

    /** Shows the located area on the top line; an empty text asks for a tap to locate. */
    public void setCurrentLocation(String location) {
        locationView.setText(TextUtils.isEmpty(location) ? "定位" : location);
    }

    /** Fills the left list and checks the row at checkedPosition (none when -1). */
    public void setLeftList(List<LEFTD> list, int checkedPosition) {
        leftAdapter.setList(list);
        // A value of -1 leaves any earlier left check in place, because the left choices are not
        // cleared here.
        if (checkedPosition != -1) {
            leftListView.setItemChecked(checkedPosition, true);
        }
    }

    /** Fills the right list and checks the row at checkedPosition (none when -1). */
    public void setRightList(List<RIGHTD> list, int checkedPosition) {
        rightAdapter.setList(list);
        // Unlike setLeftList, this always clears earlier right checks, so passing -1 leaves no
        // right row checked.
        rightListView.clearChoices();
        if (checkedPosition != -1) {
            rightListView.setItemChecked(checkedPosition, true);
        }
        // The right column shows only when the new list has rows.
        rightListView.setVisibility(CommonUtil.isEmpty(list) ? GONE : VISIBLE);
    }

    public ListView getLeftListView() {
        return leftListView;
    }

    public ListView getRightListView() {
        return rightListView;
    }

    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {
        List<RIGHTD> provideRightList(LEFTD item, int position);
    }

    public interface OnRightItemClickListener<LEFTD, RIGHTD> {
        void onRightItemClick(LEFTD item, RIGHTD rightItem);
    }

    public interface OnLocationClickListener<LEFTD, RIGHTD> {
        void onLocationClick();
    }
}
