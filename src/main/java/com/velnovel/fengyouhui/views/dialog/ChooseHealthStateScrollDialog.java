/*
 * Shows a bottom-anchored dialog in which each element of the supplied list appears as a tappable
 * chip in a wrapping flexbox. onCreate binds the views first, then fills the title, the hint and
 * the chips. Tapping a chip flips the is_choice flag on that bean in place and restyles the chip
 * to match. The submit view then hands the same, now changed, list object to the listener, and the
 * back icon dismisses the dialog. All bean access goes through three type-dispatch helpers that
 * recognise four health-record bean classes.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratezo.call.R;
import com.google.android.flexbox.FlexWrap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthStateListBean;
import com.velnovel.fengyouhui.views.FlexboxLayout;

import java.util.List;

/**
 * 添加自定义的dialog
 */
public class ChooseHealthStateScrollDialog<T>  extends Dialog implements View.OnClickListener {

    /**
     * Activity used as the inflation context for each chip layout in initSearchHot.
     */
    private Activity context;//上下文
    /**
     * Beans whose flags are toggled in place by chip taps; the same list object is passed to the
     * listener on submit, so the receiver sees the updated is_choice values.
     */
    private List<T> mData;//数据
    /**
     * Called with mData when the submit view is tapped; the dialog does not dismiss itself after
     * calling it.
     */
    private OnItemClickListener<List<T>> mListener;
    private String title;
    private String edithint;

    private TextView tv_name;
    private TextView tv_submit;
    private ImageView iv_back;
    private EditText et_content;
    private FlexboxLayout fl_list;



    /**
     * Delegates to the themed private constructor and then stores the inputs, which are read only
     * when onCreate runs on first show.
     */
    public ChooseHealthStateScrollDialog(Activity context,List<T> mData, OnItemClickListener<List<T>> mListener,
                                         String title, String edithint) {
        this(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
        this.mData = mData;
        this.mListener = mListener;
        this.title = title;
        this.edithint = edithint;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param theme   样式
     */
    private ChooseHealthStateScrollDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(OnItemClickListener<List<T>> listener) {
        // The submit click reads mListener when it fires, so a replacement takes effect even after
        // the dialog is shown.
        this.mListener = listener;
    }


    /**
     * 自定义布局
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_health_state);
        // Gravity BOTTOM plus full width and content height makes the dialog sit as a sheet along
        // the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        // initView must run before initData, because initData and initSearchHot use the views it
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        initSearchHot();
        tv_name.setText(title);
        et_content.setHint(edithint);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Passes the whole list, including unselected beans, so the receiver has to filter
                // by is_choice itself.
                mListener.onItemClick(mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    private void initView() {
        tv_name=findViewById(R.id.tv_title);
        tv_submit=findViewById(R.id.item_main_rv);
        iv_back=findViewById(R.id.item_main_back);
        et_content=findViewById(R.id.et_content);
        fl_list=findViewById(R.id.fl_list);

    }


    /**
     * 自定义弹窗点击事件
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            //取消
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Writes the selection flag onto whichever of the four bean types the item is; for any other
     * type the call does nothing.
     */
    private void setChoice(T bean,int choice) {
        if (bean instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            ((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) bean).setIs_choice(choice);
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            ((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) bean).setIs_choice(choice);
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            ((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) bean).setIs_choice(choice);
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            ((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) bean).setIs_choice(choice);
        }
    }
    /**
     * 0 means unselected and any other value is styled as selected; an unrecognised type reports
     * 0, so it always renders as unselected.
     */
    private int getChoice(T bean) {
        if (bean instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            return ((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) bean).getIs_choice();
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            return ((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) bean).getIs_choice();
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            return ((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) bean).getIs_choice();
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            return ((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) bean).getIs_choice();
        }
        return 0;
    }
    /**
     * Supplies the chip label from parameter_name; an unrecognised type gets an empty label.
     */
    private String getContent(T bean) {
        if (bean instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            return ((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) bean).getParameter_name();
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            return ((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) bean).getParameter_name();
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            return ((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) bean).getParameter_name();
        } else if (bean instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            return ((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) bean).getParameter_name();
        }
        return "";
    }

    /**
     * Rebuilds the chips from scratch: removeAllViews drops earlier chips so a repeated call does
     * not duplicate them, then one cell is inflated and added per element in list order. A null or
     * empty list leaves the container empty.
     */
    private void initSearchHot() {
        fl_list.setFlexWrap(FlexWrap.WRAP);        //换行
        fl_list.removeAllViews();        //清空数据
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                String hot = getContent(mData.get(i));
                RelativeLayout hotView = (RelativeLayout) View.inflate(context, R.layout.item_main_show_image, null);  //动态加载布局
                final ViewHolder2 finalVh;
                finalVh = new ViewHolder2(hotView);
                hotView.setTag(finalVh);
                // Index captured for the listener so each chip toggles its own element; the bean
                // is looked up again at click time rather than cached.
                final int finalI = i;
                // The label is forced visible and the iv_add block hidden, so each cell shows only
                // its text.
                finalVh.flexText.setVisibility(View.VISIBLE);
                finalVh.iv_add.setVisibility(View.GONE);
                // Initial style mirrors the stored flag, e.g. a bean with is_choice 1 starts with
                // the select background and white text.
                if (getChoice(mData.get(i))==0){
                    finalVh.flexText.setBackgroundResource( R.drawable.shape_main_background_white_show);
                    finalVh.flexText.setTextColor(Color.parseColor("#606060"));
                } else {
                    finalVh.flexText.setBackgroundResource( R.drawable.shape_main_background_select_show);
                    finalVh.flexText.setTextColor(Color.parseColor("#FFFFFF"));
                }

                finalVh.flexText.setText(hot);
                finalVh.flexText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Flag and style change together so bean and chip stay in agreement: 0
                        // becomes 1 with the select style, and any other value becomes 0 with the
                        // white style.
                        if (getChoice(mData.get(finalI))==0) {
                            setChoice(mData.get(finalI),1);
                            finalVh.flexText.setBackgroundResource( R.drawable.shape_main_background_select_show);
                            finalVh.flexText.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            setChoice(mData.get(finalI),0);
                            finalVh.flexText.setBackgroundResource( R.drawable.shape_main_background_white_show);
                            finalVh.flexText.setTextColor(Color.parseColor("#606060"));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                fl_list.addView(hotView);
            }
        }


    }


    /**
     * Holds the child views of one chip cell; the holder is stored as that cell's tag.
     */
    class ViewHolder2 {
        TextView flexText;
        ImageView flexDel;
        LinearLayout iv_add;

        public ViewHolder2(View view) {
            flexText = view.findViewById(R.id.tv);
            flexDel = view.findViewById(R.id.iv_del);
            iv_add = view.findViewById(R.id.iv_add);
        }
    }

}
