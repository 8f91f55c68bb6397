/*
 * Shows a bottom-anchored panel of toggleable chips for a list of health-history items, plus a
 * text field for a free-form entry, and hands the whole list back on submit. The items are
 * generic. A family of helpers reads or writes is_choice, parameter_name, is_other and other by
 * casting against four HealthStateListBean.ResultInfoBean types. Any other type reads as 0 or "",
 * and writes to it are ignored. Chip taps change is_choice directly on the objects in the list
 * passed in, so the caller's items change even before submit. onCreate sets the layout, binds the
 * views, then builds the chips and wires the buttons, in that order.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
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

import com.google.android.flexbox.FlexWrap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthStateListBean;
import com.velnovel.fengyouhui.views.FlexboxLayout;

import java.util.List;

public class ChooseHealthStateDialog<T> extends Dialog implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_submit;
    private TextView tv_name;
    private EditText et_content;
    private FlexboxLayout fl_list;
    /**
     * Used as the inflation context for each chip view.
     */
    private Activity context;
    private List<T> mData;
    private String title;
    private String edithint;
    /**
     * Its type argument is the whole list, so it receives every item, selected or not.
     */
    private ChooseHealthStateDialog.OnItemClickListener<List<T>> mListener;

    /**
     * This T is the interface's own parameter, separate from the dialog's T.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_health_state);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Allows back-press dismissal; tapping iv_back also dismisses.
        setCancelable(true);

        initView();
        initData();
    }


    public void setListener(ChooseHealthStateDialog.OnItemClickListener<List<T>> mListener) {
        this.mListener = mListener;
    }

    /**
     * Returns 0 for unrecognized types, so such items are drawn unselected and the first tap
     * selects them.
     */
    private int getChoice(T t) {
        if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            return (((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) t).getIs_choice());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            return (((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) t).getIs_choice());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            return (((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) t).getIs_choice());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            return (((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) t).getIs_choice());
        }
        return (0);
    }

    /**
     * Text shown on the chip; unrecognized types give an empty chip.
     */
    private String getContent(T t) {
        if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            return (((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) t).getParameter_name());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            return (((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) t).getParameter_name());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            return (((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) t).getParameter_name());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            return (((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) t).getParameter_name());
        }
        return ("");
    }

    /**
     * 1 marks the entry that receives the typed text on submit.
     */
    private int getIsOther(T t) {
        if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            return (((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) t).getIs_other());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            return (((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) t).getIs_other());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            return (((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) t).getIs_other());
        } else if (t instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            return (((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) t).getIs_other());
        }
        return (0);
    }

    /**
     * Silently does nothing for unrecognized types, so toggling such a chip changes only its look
     * until the next rebuild.
     */
    private void setChoice(T t, int choice) {
        if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            (((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) t)).setIs_choice(choice);
        } else if (t instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            (((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) t)).setIs_choice(choice);
        } else if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            (((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) t)).setIs_choice(choice);
        } else if (t instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            (((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) t)).setIs_choice(choice);
        }
    }

    private void setOther(T t, String other) {
        if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) {
            (((HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean) t)).setOther(other);
        } else if (t instanceof HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) {
            (((HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean) t)).setOther(other);
        } else if (t instanceof HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) {
            (((HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean) t)).setOther(other);
        } else if (t instanceof HealthStateListBean.ResultInfoBean.FamilyHistoryBean) {
            (((HealthStateListBean.ResultInfoBean.FamilyHistoryBean) t)).setOther(other);
        }
    }

    private void initData() {
        initSearchHot();
        tv_name.setText(title);
        et_content.setHint(edithint);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only non-empty text is applied; blank text leaves the is_other entries as the
                // chips set them.
                if (et_content.getText().toString() != null && !et_content.getText().toString().equals("")) {
                    // Every item flagged is_other gets marked chosen and receives the same text.
                    // If none is flagged, the text is dropped.
                    for (int i = 0; i < mData.size(); i++) {
                        if (getIsOther(mData.get(i)) == 1) {
                            setChoice(mData.get(i), 1);
                            setOther(mData.get(i), et_content.getText().toString());
                        }
                    }
                }
                // Called even when nothing changed. Submit does not dismiss, so closing is left to
                // the listener.
                mListener.onItemClick(mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Holds the views of one inflated chip from item_health_state.
     */
    class ViewHolder2 {
        TextView flexText;
        ImageView flexDel;
        LinearLayout iv_add;

        public ViewHolder2(View rootView) {
            flexText = rootView.findViewById(R.id.flex_text);
            flexDel = rootView.findViewById(R.id.flex_del);
            iv_add = rootView.findViewById(R.id.iv_add);
        }
    }

    private void initSearchHot() {
        // Clearing first means a repeated call rebuilds the chips rather than appending
        // duplicates.
        fl_list.setFlexWrap(FlexWrap.WRAP);
        fl_list.removeAllViews();
        // A null or empty list leaves the panel with no chips.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                final String content = getContent(mData.get(i));
                RelativeLayout convertView = (RelativeLayout) View.inflate(context, R.layout.item_health_state, null);
                ViewHolder2 mViewHolder = new ViewHolder2(convertView);
                convertView.setTag(mViewHolder);
                mViewHolder.flexText.setVisibility(View.VISIBLE);
                // Every chip shows only its text; the add control is hidden.
                mViewHolder.iv_add.setVisibility(View.GONE);
                // Initial look follows is_choice: 0 gives the normal background with gray text,
                // anything else the selected background with white text.
                if (getChoice(mData.get(i)) == 0) {
                    mViewHolder.flexText.setBackgroundResource(R.drawable.health_state_chip_normal);
                    mViewHolder.flexText.setTextColor(Color.parseColor("#606060"));
                } else {
                    mViewHolder.flexText.setBackgroundResource(R.drawable.health_state_chip_selected);
                    mViewHolder.flexText.setTextColor(Color.parseColor("#FFFFFF"));
                }
                mViewHolder.flexText.setText(content);
                // Copies the loop position into a final local so each click listener refers to its
                // own item.
                final int index = i;
                mViewHolder.flexText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads the state from the item rather than the view, so the model and the
                        // chip stay in step. A value other than 0, such as 2, is treated as
                        // selected and goes to 0.
                        if (getChoice(mData.get(index)) == 0) {
                            setChoice(mData.get(index), 1);
                            mViewHolder.flexText.setBackgroundResource(R.drawable.health_state_chip_selected);
                            mViewHolder.flexText.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            setChoice(mData.get(index), 0);
                            mViewHolder.flexText.setBackgroundResource(R.drawable.health_state_chip_normal);
                            mViewHolder.flexText.setTextColor(Color.parseColor("#606060"));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                fl_list.addView(convertView);
            }
        }
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_submit = findViewById(R.id.tv_submit);
        iv_back = findViewById(R.id.iv_back);
        et_content = findViewById(R.id.et_content);
        fl_list = findViewById(R.id.fl_list);
    }


    /**
     * Keeps a reference to the given list rather than a copy, which is why toggles and submit
     * write into the caller's items.
     */
    public ChooseHealthStateDialog(Activity context, List<T> mData, ChooseHealthStateDialog.OnItemClickListener<List<T>> mListener, String title, String edithint) {
        super(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
        this.mData = mData;
        this.mListener = mListener;
        this.title = title;
        this.edithint = edithint;
    }

    /**
     * Only tv_cancel is handled; any other id is just tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
