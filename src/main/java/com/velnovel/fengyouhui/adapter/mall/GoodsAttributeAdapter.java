/*
 * Lists the attribute groups of a product, each as a name plus a flow of value chips, and keeps
 * the user's choice of one value per group in selectedItems. A chip tap adds, replaces or removes
 * that group's choice, passes the whole selection to the OnSpecItemClickListener and then calls
 * refreshStatus. refreshStatus reads the in-stock spec combinations from specs, collects the
 * values still compatible with the selection, writes a status into every chip item and redraws the
 * list. setSpecs must be called before the first tap. setAvailableItems must be called before any
 * tap that leaves the selection empty, because both lists are read without a null check.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.GoodsAttributeBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsInfoBean.SpecsBean;
import com.velnovel.fengyouhui.bean.mallbean.SpecItemsBean;
import com.velnovel.fengyouhui.utils.SerializeUtils;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GoodsAttributeAdapter extends CommonAdapter<GoodsAttributeBean> {

    private OnSpecItemClickListener specItemClickListener;
    private List<SpecsBean> specs;
    private List<SpecItemsBean> availableItems;
    /**
     * The click handler keeps one entry per attribute name. Each entry is a separate bean that
     * carries only the name and value, not the chip's own item.
     */
    private List<SpecItemsBean> selectedItems = new ArrayList<>();
    private List<SpecItemsBean> disabledItems = new ArrayList<>();
    /**
     * Orders candidates by name, then value, and treats two beans with equal name and value as one
     * element, so a value offered by several in-stock specs is collected once.
     */
    private Set<SpecItemsBean> candidateItems = new TreeSet<>(new Comparator<SpecItemsBean>() {
        @Override
        public int compare(SpecItemsBean o1, SpecItemsBean o2) {
            return o1.getName().compareTo(o2.getName()) == 0 ?
                    o1.getValue().compareTo(o2.getValue()) : o1.getName().compareTo(o2.getName());
        }
    });

    public GoodsAttributeAdapter(Context context, int layoutId, List<GoodsAttributeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsAttributeBean bean, int position) {
        TextView tv_attr_name = (TextView) holder.getView(R.id.tv_attr_name);
        CustomFlowLayout flowLayout = (CustomFlowLayout) holder.getView(R.id.flowLayout);
        tv_attr_name.setText(bean.getAttr_name());
        fillAttributeItems(flowLayout, bean);
    }

    private void fillAttributeItems(CustomFlowLayout layout, final GoodsAttributeBean attribute) {
        List<SpecItemsBean> items = attribute.getAttr_items();
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < items.size(); i++) {
            View view = inflater.inflate(R.layout.goods_attribute_item, layout, false);
            final TextView tv_spec_name = view.findViewById(R.id.tv_spec_name);
            final SpecItemsBean item = items.get(i);
            tv_spec_name.setText(item.getValue());
            // Status 0 draws the chip grey on the disabled background and status 1 draws it orange
            // on the selected background. Any other value, including 2, gives the normal look.
            tv_spec_name.setTextColor(Color.parseColor(item.getStatus() == 0 ? "#BEBEBE" : (item.getStatus() == 1 ? "#FF6232" : "#303030")));
            tv_spec_name.setBackgroundResource(item.getStatus() == 0 ? R.drawable.bg_goods_disabled : (item.getStatus() == 1 ? R.drawable.bg_goods_selected : R.drawable.bg_goods_normal));
            layout.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping a chip that is already selected clears its group by removing the
                    // first selected entry whose name equals the group name. The break ends the
                    // for-each right after the removal, because the loop would otherwise fail on
                    // its next step.
                    if (item.getStatus() == 1) {
                        for (SpecItemsBean bean : selectedItems) {
                            if (bean.getName().equals(attribute.getAttr_name())) {
                                selectedItems.remove(bean);
                                break;
                            }
                        }
                    } else {
                        // Any other chip becomes its group's choice. An entry with the same name
                        // gets its value overwritten, and a new entry is appended only after the
                        // last entry has been compared without a match.
                        if (selectedItems.size() > 0) {
                            for (int j = 0; j < selectedItems.size(); j++) {
                                if (selectedItems.get(j).getName().equals(item.getName())) {
                                    selectedItems.get(j).setValue(item.getValue());
                                    break;
                                } else if (j == selectedItems.size() - 1) {
                                    SpecItemsBean bean = new SpecItemsBean();
                                    bean.setName(item.getName());
                                    bean.setValue(item.getValue());
                                    selectedItems.add(bean);
                                }
                            }
                        } else {
                            SpecItemsBean bean = new SpecItemsBean();
                            bean.setName(item.getName());
                            bean.setValue(item.getValue());
                            selectedItems.add(bean);
                        }
                    }
                    // The listener sees the new selection before refreshStatus has restyled the
                    // chips.
                    if (specItemClickListener != null) {
                        specItemClickListener.onSpecItemClick(selectedItems);
                    }
                    refreshStatus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setAvailableItems(List<SpecItemsBean> availableItems) {
        this.availableItems = availableItems;
    }

    public void setSpecItemClickListener(OnSpecItemClickListener specItemClickListener) {
        this.specItemClickListener = specItemClickListener;
    }

    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    public interface OnSpecItemClickListener {
        void onSpecItemClick(List<SpecItemsBean> selectedItems);
    }

    /**
     * 刷新标签状态
     */
    private void refreshStatus() {
        // Statuses are rebuilt from scratch on every tap, and the number of attribute groups picks
        // the matching rule below. With no groups or more than three, no candidates are collected
        // and only the base and selected statuses apply.
        disabledItems.clear();
        candidateItems.clear();
        if (mDatas.size() == 1) {
            List<SpecItemsBean> items = new ArrayList<>();
            for (SpecsBean spec : specs) {
                items.clear();

                // A spec whose stock is empty or exactly "0" is skipped, so values from sold-out
                // combinations never become candidates through it.
                if (TextUtils.isEmpty(spec.getStock()) || "0".equals(spec.getStock())) {
                    continue;
                }

                // The copy gives candidateItems beans that are separate from the ones inside
                // specs. If copying throws, items stays empty after the clear above and this spec
                // adds nothing.
                try {
                    //深度复制
                    items.addAll(SerializeUtils.deepCopy(spec.getSpec_items()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //移除已经选中的
                items.removeAll(selectedItems);

                // With a single group, every in-stock value that does not equal a selected entry
                // becomes a candidate.
                candidateItems.addAll(items);
            }
            disabledItems.addAll(candidateItems);
        } else if (mDatas.size() == 2) {
            List<SpecItemsBean> items = new ArrayList<>();
            for (SpecsBean spec : specs) {
                items.clear();

                if (TextUtils.isEmpty(spec.getStock()) || "0".equals(spec.getStock())) {
                    continue;
                }

                try {
                    //深度复制
                    items.addAll(SerializeUtils.deepCopy(spec.getSpec_items()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //移除已经选中的
                boolean remove = items.removeAll(selectedItems);

                // Example with two groups: the in-stock specs are Red+M and Blue+L, and Red is
                // selected. For Red+M the removal succeeds, so M becomes a candidate. For Blue+L
                // nothing is removed and exactly one value is selected, so the spec's value in
                // Red's group, Blue, is added as an alternative colour. L gains nothing and keeps
                // status 0.
                if (remove) {
                    candidateItems.addAll(items);
                } else if (selectedItems.size() == 1) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getName().equals(selectedItems.get(0).getName())) {
                            candidateItems.add(items.get(i));
                            break;
                        }
                    }
                }

            }
            disabledItems.addAll(candidateItems);
        } else if (mDatas.size() == 3) {
            List<SpecItemsBean> items = new ArrayList<>();
            for (SpecsBean spec : specs) {
                items.clear();

                if (TextUtils.isEmpty(spec.getStock()) || "0".equals(spec.getStock())) {
                    continue;
                }

                try {
                    //深度复制
                    items.addAll(SerializeUtils.deepCopy(spec.getSpec_items()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 1/3 已选中，只有与他组合才有效
                if (selectedItems.size() == 1) {
                    //移除已经选中的
                    boolean remove = items.removeAll(selectedItems);
                    // One of three values selected: a spec without the selected value offers only
                    // its value in the selected group, as an alternative. A spec that contains the
                    // selected value offers both of its remaining values.
                    if (!remove) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getName().equals(selectedItems.get(0).getName())) {
                                candidateItems.add(items.get(i));
                                break;
                            }
                        }
                    } else {
                        candidateItems.addAll(items);
                    }
                }

                // 2/3 已选中，只有与他组合才有效
                if (selectedItems.size() == 2) {
                    //移除已经选中的
                    boolean remove = items.removeAll(selectedItems);

                    if (remove) {
                        // Two of three values selected: one remaining value means the spec
                        // contains both choices, so its third-group value is compatible. Two
                        // remaining values mean the spec matched only one choice, so only its
                        // value in the other selected group is added, as an alternative to that
                        // choice.
                        if (items.size() == 1) {
                            candidateItems.addAll(items);
                        } else {
                            for (int i = 0; i < items.size(); i++) {
                                for (SpecItemsBean bean : selectedItems) {
                                    if (bean.getName().equals(items.get(i).getName())) {
                                        candidateItems.add(items.get(i));
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }

                // 3/3 已选中
                if (selectedItems.size() == 3) {
                    //移除已经选中的,判断是否还有剩余
                    boolean remove = items.removeAll(selectedItems);
                    // Three values selected: exactly one value left means the spec differs from
                    // the selection in one group only, so that value is offered as a one-step
                    // switch.
                    if (remove && items.size() == 1) {
                        candidateItems.addAll(items);
                    }
                }
            }

            disabledItems.addAll(candidateItems);
        }

        // status: 0 = greyed out, 1 = selected, 2 = selectable
        for (GoodsAttributeBean data : mDatas) {
            for (SpecItemsBean item : data.getAttr_items()) {
                // With nothing selected, a chip starts selectable unless it equals an entry of
                // availableItems, which greys it. Once something is selected, every chip starts
                // greyed and only the passes below can change that.
                if (selectedItems == null || selectedItems.size() == 0) {
                    item.setStatus(2);
                    for (SpecItemsBean aItem : availableItems) {
                        if (item.equals(aItem)) {
                            item.setStatus(0);
                        }
                    }
                } else {
                    item.setStatus(0);
                }

                for (SpecItemsBean sItem : selectedItems) {
                    if (sItem.equals(item)) {
                        item.setStatus(1);
                    }
                }

                // This pass runs last, so an item found in both the selection and disabledItems
                // ends with status 2, not 1.
                for (SpecItemsBean dItem : disabledItems) {
                    if (dItem.equals(item)) {
                        item.setStatus(2);
                    }
                }
            }
        }
        // Redraws all groups so that convert rebuilds each flow layout from the new statuses.
        notifyDataSetChanged();
    }

}
