/*
 * Binds a sectioned tool list: header rows show the section title, and item rows show an icon, a
 * name, a count badge and an edit marker. A second list of tools is reduced to their ids, rebuilt
 * in the constructor and in setTools. In edit mode, convert checks each item's id against that
 * list to choose a delete or add icon. setEditMode and setTools both rebind every row. Icons load
 * through Glide with a circle crop for one banner type, and through ImageLoader otherwise.
 */
package com.velnovel.fengyouhui.activity.tookiit.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.toolkit.MySection;
import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection, SectionAdapter.ToolViewHolder> {
    private boolean editMode;
    private List<ToolKitResultBean.ToolBean> tools=new ArrayList<>();
    /**
     * Mirrors the ids of tools in the same order and keeps duplicates. It must be rebuilt whenever
     * tools is replaced, or the edit icons in convert go stale.
     */
    private List<Integer> toolIds = new ArrayList<>();

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data,List<ToolKitResultBean.ToolBean>tools) {
        super(layoutResId, sectionHeadResId, data);
        this.tools = tools;
        updateToolIds();
    }


    @Override
    protected void convertHead(ToolViewHolder helper, MySection item) {
        helper.setText(R.id.section,item.header);
    }
    /**
     * Clears and refills the id list in place. tools must be non-null here, since its size is read
     * with no check.
     */
    private void updateToolIds() {
        if (toolIds==null){
            toolIds = new ArrayList<>();
        }else {
            toolIds.clear();
        }
        for (int i = 0; i < tools.size(); i++) {
            ToolKitResultBean.ToolBean tool = tools.get(i);
            int toolId = tool.getToolId();
            toolIds.add(toolId);
        }
    }
    @Override
    protected void convert(@NonNull ToolViewHolder helper, MySection item) {
        // Sets the default for the edit marker first; the default-tool case below overrides it.
        helper.setVisible(R.id.edit,editMode);
        loadIcon(item.t, helper.iconView);
        helper.setText(R.id.tool_name,item.t.getToolName());
        if (editMode){
            helper.setVisible(R.id.line,false);
            helper.setBackgroundRes(R.id.tool_layout,R.drawable.shape_loan_round_gray_coner);
            // Tools with isDefault equal to 1 never show an edit marker, even in edit mode.
            if (item.t.getIsDefault()==1){
                helper.setVisible(R.id.edit,false);
            }else {
                // For example, a tool whose id appears in toolIds gets the delete icon, and any
                // other tool gets the add icon.
                if (toolIds.contains(item.t.getToolId())){
                    helper.setImageResource(R.id.edit,R.drawable.toolkit_del);
                }else {
                    helper.setImageResource(R.id.edit,R.drawable.toolkit_add);
                }
            }
            // A zero count clears the badge number while editing.
            helper.badge.setBadgeNumber(0);
        }else {
            helper.setBackgroundRes(R.id.tool_layout,R.color.white2);
            // The divider line shows only when the tool's change flag equals exactly 1.
            if (item!=null && item.t!=null && item.t.getChange() == 1){
                helper.setVisible(R.id.line,true);
            }else {
                helper.setVisible(R.id.line,false);
            }
            // Outside edit mode the badge shows the tool's count.
            helper.badge.setBadgeNumber(item.t.getCount());
        }
    }
    /**
     * Loads through the application context, so the request is tied to the app rather than to a
     * screen.
     */
    public void loadIcon(ToolKitResultBean.ToolBean toolBean, ImageView iconView) {
        // Only "banner" tools whose banner type is "doctorDeatails" take this branch; everything
        // else uses ImageLoader. The equals calls on the literals and the null checks keep
        // missing values from throwing.
        if ("banner".equals(toolBean.getSkipPage())&&toolBean.getBanner()!=null
                && toolBean.getBanner().getType()!=null
                && "doctorDeatails".equals(toolBean.getBanner().getType())){
            // Circle-cropped avatar with the same drawable as placeholder and error image; every
            // cache level is kept.
            RequestBuilder load = Glide.with(App.getInstance().getApplicationContext())
                    .load(toolBean.getToolIcon());
            load.centerCrop();
            load.placeholder(R.drawable.zx_img_tx_n);
            load.error(R.drawable.zx_img_tx_n);
            load.diskCacheStrategy(DiskCacheStrategy.ALL);
            load.transform(new CircleTransform(App.getInstance().getApplicationContext()));
            load.into(iconView);
        }else {
            ImageLoader.loadImage(App.getInstance().getApplicationContext(), toolBean.getToolIcon(), iconView);
        }
    }

    /**
     * A full rebind is needed because every row's marker, background and badge depend on this
     * flag.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Ids are rebuilt before notifying, so the rebinding convert calls already see the new ids.
     */
    public void setTools(List<ToolKitResultBean.ToolBean> tools) {
        this.tools = tools;
        updateToolIds();
        notifyDataSetChanged();
    }

    /**
     * Each holder builds its badge once. Views without R.id.icon, such as headers, get no badge,
     * and convert uses badge unchecked, so item layouts need that id.
     */
    class ToolViewHolder extends BaseViewHolder {
        Badge badge;
        ImageView iconView;

        public ToolViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon);
            if (iconView != null) {
                // Anchors a red badge with white 9sp text at the icon's bottom-end, nudged up 2dp,
                // with no shadow.
                badge = new QBadgeView(mContext).bindTarget(iconView);
                //红点红圈
                badge.setBadgeGravity(Gravity.BOTTOM | Gravity.END);
                badge.setBadgeTextSize(9, true);
                badge.setGravityOffset(0, -2, true);
                badge.setBadgeBackgroundColor(0xFFDA2C2C);
                badge.setBadgeTextColor(0xFFFFFFFF);
                badge.setShowShadow(false);
            }
        }
    }
}
