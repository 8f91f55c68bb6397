/*
 * Builds a full-screen popup window listing health-state names as tags in a wrapping flex layout.
 * Two option rows report the choice through a ResultCallback2: 0, 0 for one row and 1, 1 for the
 * other. The back key and the close icon both dismiss it. The constructor inflates and wires
 * everything, and show places the window at the bottom of the given parent.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthStateListBean;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.views.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseHealthStatePop extends PopupWindow {

    private Context context;
    private String title;
    private String edithint;
    private List<HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean> list_info;

    /**
     * Final because the constructor assigns it once and initSearchHot fills it from then on.
     */
    private final FlexboxLayout fl_list;

    public ChooseHealthStatePop(Context context, final ResultCallback2 calbck, String title, String edithint, List<HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean> list_info) {
        this.context = context;
        this.title = title;
        this.edithint = edithint;
        this.list_info = list_info;

        View view;

        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_health_state, null);
        // The root view must be focusable, with touch focus, for its key listener to receive the
        // back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // 监听back键
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 返回键按下则隐藏
                    dismiss();
                    // Returning true consumes the back key; any other key returns false and passes
                    // on.
                    return true;
                }
                return false;
            }
        });

        //标题
        TextView tv_title = view.findViewById(R.id.tv_title);
        //添加
        TextView tv_add = view.findViewById(R.id.tv_add);
        //关闭
        ImageView iv_close = view.findViewById(R.id.iv_close);
        //搜索编辑框
        final EditText et_question = view.findViewById(R.id.et_question);
        // 病例标签列表
        fl_list = view.findViewById(R.id.fl_list);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // Only the parameter names are copied into the tag list; the beans themselves are not kept
        // past this point.
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < list_info.size(); i++) {
            list.add(list_info.get(i).getParameter_name());
        }
        initSearchHot(list);

        //有过敏史
        view.findViewById(R.id.ll_yes).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Reporting a choice does not dismiss the popup; closing is left to the callback's
                // owner or to the back key and close icon.
                calbck.onResult(0, 0, "分享");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //无过敏史
        view.findViewById(R.id.ll_no).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                calbck.onResult(1, 1, "分享");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //设置宽度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); //设置高度
        // A focusable window takes key events, which the back-key listener above depends on.
        setFocusable(true);
        // Taps outside the content do not dismiss the window.
        setOutsideTouchable(false);// 点击空白区域不消失

    }

    /**
     * Clears the flex layout, then adds one inflated item per name in list order. A null or empty
     * list leaves the layout empty.
     */
    private void initSearchHot(List<String> list) {
        // Wrapping lets tags flow onto new lines instead of overflowing one row.
        fl_list.setFlexWrap(FlexWrap.WRAP);
        fl_list.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String itemText = list.get(i);
                RelativeLayout inflate = (RelativeLayout) View.inflate(context, R.layout.item_flexlayout, null);
                ViewHolder2 holder = new ViewHolder2(inflate);
                // The holder is stored as the view's tag so its child lookups can be reused.
                inflate.setTag(holder);
                holder.flexText.setText(itemText);
                holder.flexText.setVisibility(View.VISIBLE);
                // Every tag shows its text with the add area hidden; the delete icon's visibility
                // is not changed here.
                holder.iv_add.setVisibility(View.GONE);
                fl_list.addView(inflate);
            }
        }
    }

    /**
     * Holds the child views of one flex item so they are looked up once per item.
     */
    class ViewHolder2 {
        TextView flexText;
        ImageView flexDel;
        LinearLayout iv_add;

        public ViewHolder2(View view) {
            flexText = view.findViewById(R.id.flex_text);
            flexDel = view.findViewById(R.id.flex_del);
            iv_add = view.findViewById(R.id.iv_add);
        }
    }

    public void show(View parent) {
        // Because the window is match-parent in both directions, gravity BOTTOM with zero offsets
        // places it over the whole parent.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
