/*
 * Shows a product's spec groups in a list view: each row is one attribute, with its values laid
 * out as tappable tags in a CustomFlowLayout and colored by each value's status. A tap updates
 * selectedItems, passes that list to the OnSpecItemClickListener, then calls refreshStatus.
 * refreshStatus builds candidateItems for the current selection from the in-stock specs given to
 * setSpecs and copies them into disabledItems. It then recomputes every value's status across all
 * groups, using availableItems when nothing is selected, and rebinds the list. setSpecs must be
 * called before the first tap.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.GoodsAttributeBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsSpecInfosBean;
import com.velnovel.fengyouhui.bean.mallbean.SpecItemsBean;
import com.velnovel.fengyouhui.utils.SerializeUtils;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GoodsAttributeAdapter2 extends CommonAdapter<GoodsAttributeBean> {
    /**
     * Product specs, each with a stock count and the spec items it combines; read only by
     * refreshStatus.
     */
    private List<GoodsSpecInfosBean.SpecsBean> specs;
    /**
     * Checked against every value only when selectedItems is empty; values that match start at
     * status 0 instead of 2.
     */
    private List<SpecItemsBean> availableItems;
    //保持的部件数组
    private List<SpecItemsBean> selectedItems = new ArrayList<>();
    /**
     * Rebuilt by each refreshStatus from candidateItems; any value equal to one of these ends with
     * status 2.
     */
    private List<SpecItemsBean> disabledItems = new ArrayList<>();


    /**
     * Orders candidates by name, then value, so items with the same name and value are stored once
     * even when several specs supply them.
     */
    private Set<SpecItemsBean> candidateItems = new TreeSet<>(new Comparator<SpecItemsBean>() {
        public int compare(SpecItemsBean obj1, SpecItemsBean obj2) {
            if (obj1.getName().compareTo(obj2.getName()) == 0) {
                return obj1.getValue().compareTo(obj2.getValue());
            }
            return obj1.getName().compareTo(obj2.getName());
        }
    });

    public void setSpecs(List<GoodsSpecInfosBean.SpecsBean> specs) {
        this.specs = specs;
    }

    public interface OnSpecItemClickListener {
        void onSpecItemClick(List<SpecItemsBean> selectedItems);
    }

    private OnSpecItemClickListener listener;

    public GoodsAttributeAdapter2(Context context, int layoutId, List<GoodsAttributeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsAttributeBean item, int position) {
        TextView attrName = holder.getView(R.id.attr_name);
        CustomFlowLayout rvAttrItems = holder.getView(R.id.rv_attr_items);
        attrName.setText(item.getAttr_name());
        bindAttrItems(rvAttrItems, item);
    }

    /**
     * 绑定商品属性
     */
    private void bindAttrItems(CustomFlowLayout rvAttrItems, final GoodsAttributeBean attrBean) {
        // All tag views are removed and inflated again on every bind, so statuses set by
        // refreshStatus show after notifyDataSetChanged.
        List<SpecItemsBean> items = attrBean.getAttr_items();
        rvAttrItems.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mall_flow_item_custom02, rvAttrItems, false);
            TextView flowTv = view.findViewById(R.id.flow_tv);
            final SpecItemsBean item = items.get(i);
            flowTv.setText(item.getValue());
            // Status 0 draws grey text on a grey-stroked tag and 1 draws the orange selected
            // style. Any other value draws dark text on a dark-stroked tag.
            flowTv.setTextColor(Color.parseColor(item.getStatus() == 0 ? "#BEBEBE" : (item.getStatus() == 1 ? "#FF6232" : "#303030")));
            flowTv.setBackgroundResource(item.getStatus() == 0 ? R.drawable.goods_speces_item_background_ffffff_bebebe_stroke_bg : (item.getStatus() == 1 ? R.drawable.goods_speces_item_background_fff1ed_ff6232_stroke_bg : R.drawable.goods_speces_item_background_ffffff_333333_stroke_bg));
            rvAttrItems.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping a tag in status 1 deselects it by removing the first selected pair
                    // whose name equals this row's attribute name; tags in any other status are
                    // selected.
                    if (item.getStatus() == 1) {
                        for (SpecItemsBean bean : selectedItems) {
                            if (bean.getName().equals(attrBean.getAttr_name())) {
                                selectedItems.remove(bean);
                                break;
                            }
                        }
                    } else {
                        if (selectedItems.size() > 0) {
                            // The loop replaces the value of the pair with the same name, or
                            // appends a new pair once the last index passes without a match. E.g.
                            // with [color:red] selected, tapping size M: at i=0 the names differ
                            // and i is the last index, so size:M is appended. The size is now 2,
                            // so i=1 also runs, finds the new pair by name and stops.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (selectedItems.get(i).getName().equals(item.getName())) {
                                    selectedItems.get(i).setValue(item.getValue());
                                    break;
                                }
                                if (i == selectedItems.size() - 1) {
                                    SpecItemsBean spec = new SpecItemsBean();
                                    spec.setName(item.getName());
                                    spec.setValue(item.getValue());
                                    selectedItems.add(spec);
                                }
                            }
                        } else {
                            SpecItemsBean spec = new SpecItemsBean();
                            spec.setName(item.getName());
                            spec.setValue(item.getValue());
                            selectedItems.add(spec);
                        }
                    }
                    // The listener sees the selection before statuses are recomputed.
                    if (listener != null) {
                        listener.onSpecItemClick(selectedItems);
                    }
                    refreshStatus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 刷新状态 设置可选和不可选
     */
    private void refreshStatus() {
        // Both result sets are cleared first so nothing carries over from the previous selection.
        disabledItems.clear();
        candidateItems.clear();
        List<SpecItemsBean> temp = new ArrayList<>();

        // Branching is on the number of attribute groups; with none or more than three,
        // candidateItems stays empty and only the base and selected statuses apply.
        if (mDatas.size() == 1) {
            for (GoodsSpecInfosBean.SpecsBean spec : specs) {
                temp.clear();
                // Specs with zero stock are skipped, so their items never become candidates. temp
                // gets the list returned by SerializeUtils.deepCopy; if that throws, the trace is
                // printed and temp stays empty for this spec.
                if (spec.getStock() != 0) {
                    try {
                        List<SpecItemsBean> specItems = spec.getSpec_items();
                        temp.addAll(SerializeUtils.deepCopy(specItems));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With one group, every in-stock value that is not selected becomes a
                    // candidate.
                    temp.removeAll(selectedItems);
                    candidateItems.addAll(temp);
                }
            }
            disabledItems.addAll(candidateItems);
        } else if (mDatas.size() == 2) {
            for (GoodsSpecInfosBean.SpecsBean spec : specs) {
                temp.clear();
                if (spec.getStock() != 0) {
                    try {
                        List<SpecItemsBean> specItems = spec.getSpec_items();
                        temp.addAll(SerializeUtils.deepCopy(specItems));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // removeAll returns true when this spec holds a selected value, and the spec's
                    // remaining values then become candidates. Otherwise, with exactly one
                    // selection, the first value in the spec sharing the selected name is added.
                    if (temp.removeAll(selectedItems)) {
                        candidateItems.addAll(temp);
                    } else {
                        if (selectedItems.size() == 1) {
                            for (SpecItemsBean ite : temp) {
                                if (ite.getName().equals(selectedItems.get(0).getName())) {
                                    candidateItems.add(ite);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            disabledItems.addAll(candidateItems);
        } else if (mDatas.size() == 3) {
            for (GoodsSpecInfosBean.SpecsBean spec : specs) {
                temp.clear();
                if (spec.getStock() != 0) {
                    try {
                        List<SpecItemsBean> specItems = spec.getSpec_items();
                        temp.addAll(SerializeUtils.deepCopy(specItems));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With one selection, the rule matches the two-group case.
                    if (selectedItems.size() == 1) {
                        if (temp.removeAll(selectedItems)) {
                            candidateItems.addAll(temp);
                        } else {
                            for (SpecItemsBean ite : temp) {
                                if (ite.getName().equals(selectedItems.get(0).getName())) {
                                    candidateItems.add(ite);
                                    break;
                                }
                            }
                        }
                    }
                    // With two selections, a spec that had a selected value removed adds its
                    // remainder when one value is left. When more are left, only values whose
                    // names match a selected pair are added. E.g. if removeAll takes color:red out
                    // of [color:red, size:L, style:A] and a size pair is selected, only size:L is
                    // added.
                    if (selectedItems.size() == 2) {
                        if (temp.removeAll(selectedItems)) {
                            if (temp.size() == 1) {
                                candidateItems.addAll(temp);
                            } else {
                                for (SpecItemsBean ite : temp) {
                                    for (SpecItemsBean bean : selectedItems) {
                                        if (bean.getName().equals(ite.getName())) {
                                            candidateItems.add(ite);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // With three selections, a spec adds its leftover only when removal leaves
                    // exactly one value.
                    if (selectedItems.size() == 3) {
                        if (temp.removeAll(selectedItems)) {
                            if (temp.size() == 1) {
                                candidateItems.addAll(temp);
                            }
                        }
                    }
                }
            }
            disabledItems.addAll(candidateItems);
        }


        // Each value gets its status in three passes, and later passes override earlier ones:
        // first a base status, then 1 for selected values, then 2 for values in disabledItems. So
        // a value that is both selected and in disabledItems ends at 2.
        for (GoodsAttributeBean bean : mDatas) {
            for (SpecItemsBean sextDataBean : bean.getAttr_items()) {
                //先设置初始状态
                if (selectedItems != null && selectedItems.size() != 0) {
                    sextDataBean.setStatus(0);
                } else {
                    sextDataBean.setStatus(2);
                    for (SpecItemsBean items : availableItems) {
                        if (sextDataBean.equals(items)) {
                            sextDataBean.setStatus(0);
                        }
                    }
                }
                //如果当前选中的商品与该属性值所在的商品相同，则为已选
                for (SpecItemsBean items : selectedItems) {
                    if (items.equals(sextDataBean)) {
                        sextDataBean.setStatus(1);
                    }
                }

                for (SpecItemsBean items : disabledItems) {
                    if (items.equals(sextDataBean)) {
                        sextDataBean.setStatus(2);
                    }
                }
            }
        }
        // Rebinding inflates all tags again with their new statuses.
        notifyDataSetChanged();
    }

    public void setAvailableItems(List<SpecItemsBean> availableItems) {
        this.availableItems = availableItems;
    }


    public void setOnSpecItemClickListener(OnSpecItemClickListener listener) {
        this.listener = listener;
    }
}
