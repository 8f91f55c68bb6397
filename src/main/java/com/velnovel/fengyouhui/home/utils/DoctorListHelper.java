/*
 * Reports analytics exposure for RecyclerView rows that are fully on screen, along two paths over
 * the same visible set. checkExposure asks each qualifying HomeBaseViewHolder to report itself.
 * reportExposure instead sends, through reportItemExposure, a tracking event built from the
 * dataList entry at each row's adapter position, with the event kind chosen by viewType. Both
 * paths keep only rows inside the LinearLayoutManager's completely-visible range that also have a
 * non-empty on-screen rectangle. scheduleExposureCheck queues message 1 on a main-thread Handler.
 */
package com.velnovel.fengyouhui.home.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource;
import com.velnovel.fengyouhui.home.adapter.HomeBaseViewHolder;
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean;
import com.velnovel.fengyouhui.home.bean.HomeHotGoodsBean;
import com.velnovel.fengyouhui.utils.SensorsTracker;

import java.util.List;

/**
 * <p>描述：首页曝光点位上报辅助类</p>
 */
public class DoctorListHelper {


    /**
     * Bound to the main looper, so a message posted by scheduleExposureCheck from any thread is
     * handled on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int msgType = msg.what;
        }
    };

    /**
     * The list scanned by both exposure paths. It is set once in the constructor and may be null,
     * which reportExposure checks before reading it.
     */
    private final RecyclerView recyclerView;

    public DoctorListHelper(RecyclerView rv) {
        recyclerView = rv;
    }


    /**
     * Runs the holder-driven pass over the children that are currently attached.
     */
    public void checkExposure() {
        exposeVisibleItems(recyclerView);
    }

    /**
     * 遍历曝光
     */
    private void exposeVisibleItems(@Nullable RecyclerView rv) {

        if (rv == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled; any
        // other layout manager produces no exposure.
        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

            // Counts attached child views, not adapter items, so the loop visits only rows that
            // are currently laid out, including ones partly off screen that the range check below
            // drops.
            int itemCount = llm.getChildCount();
            if (itemCount <= 0) {
                return;
            }

            // Returns -1 when no item is completely visible, and in that case nothing is reported.
            int lastIndex = llm.findLastCompletelyVisibleItemPosition();
            if (lastIndex < 0) {
                return;
            }
            // Example: if positions 3 to 7 are fully visible, rows at layout positions 2 or 8 that
            // only peek in are skipped by the range check.
            int firstIndex = llm.findFirstCompletelyVisibleItemPosition();

            // Walks every attached child view; a missing child ends the whole scan, not
            // just this step.
            for (int i = 0; i < itemCount; i++) {

                View child = rv.getChildAt(i);
                if (child == null) {
                    return;
                }

                RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(child);
                int position = viewHolder.getLayoutPosition();
                if (position < firstIndex || position > lastIndex) {
                    continue;
                }

                // getGlobalVisibleRect returns false for a view that has no visible area, and the
                // height check also drops rows clipped to zero height.
                Rect dest = new Rect();
                if (viewHolder.itemView.getGlobalVisibleRect(dest) && dest.height() > 0) {
                    exposeItem(viewHolder);
                }
            }
        }

    }

    /**
     * Holders of any other type are ignored, so a row reports only if its holder is a
     * HomeBaseViewHolder.
     */
    private void exposeItem(RecyclerView.ViewHolder vh) {
        if (vh instanceof HomeBaseViewHolder) {
            ((HomeBaseViewHolder) vh).reportExposure();
        }
    }

    /**
     * 上报曝光点位
     *
     * @param position 数据列表中的索引
     */
    private void reportItemExposure(int viewType, int position, List<Object> dataList) {
        // The outer catch absorbs every failure, for example a ClassCastException when the
        // dataList element does not match viewType, so a bad entry sends no event instead of
        // crashing.
        try {
            // Only the upper bound is checked. A negative position such as -1 makes get throw,
            // which the outer catch absorbs. A viewType other than 1, 2 or 3 sends nothing.
            if (dataList != null && position < dataList.size()) {
                // For viewType 1, the entry is a HomeBoothsResource whose binding string holds the
                // JSON of a HomeHotGoodsBean.
                if (viewType == 1) {
                    HomeBoothsResource bean = (HomeBoothsResource) dataList.get(position);
                    if (bean.getBinding() != null && !bean.getBinding().isEmpty()) {
                        HomeHotGoodsBean goodsBean = null;
                        try {
                            // A parse failure is swallowed and leaves goodsBean null, so the event
                            // is skipped.
                            goodsBean = GsonUtils.fromJson(bean.getBinding(), HomeHotGoodsBean.class);
                        } catch (Exception e) {
                        }
                        if (goodsBean == null) {
                            return;
                        }
                        //首页-热销商品-曝光
                        SensorsTracker.obtainInstance().trackExposure("17_001_008_000_02", "患者APP主端_APP首页_热销商品_无点位_曝光",
                                "sku_name", goodsBean.getGoodsName(),
                                "sku_id", goodsBean.getSkuId(),
                                "position_num", position
                        );
                    }
                } else if (viewType == 2) {
                    // For viewType 2, the entry is a doctor record whose department and doctor
                    // fields go into the event.
                    ExpertDoctorBean.DoctorDetailBean itemBean = (ExpertDoctorBean.DoctorDetailBean) dataList.get(position);
                    //医生曝光
                    SensorsTracker.obtainInstance().trackExposure("17_001_010_003_02", "患者APP主端_APP首页_专家名医_医生_曝光",
                            "department_name", itemBean.getDepartmentName(),
                            "department_id", itemBean.getDepartmentId(),
                            "doctor_name", itemBean.getName(),
                            "doctor_id", itemBean.getId(),
                            "position_num", position
                    );
                } else if (viewType == 3) {
                    // For viewType 3, the entry's name and id are sent as the position fields.
                    HomeBoothsResource boothsResource = (HomeBoothsResource) dataList.get(position);
                    //小金刚曝光
                    SensorsTracker.obtainInstance().trackExposure("17_001_003_001_02", "患者APP主端_APP首页_小金刚位_子应用_曝光",
                            "position_name", boothsResource.getName(),
                            "element_id", boothsResource.getId(),
                            "position_num", position
                    );
                }
            }
        } catch (Exception e) {
            //可不上报
        }
    }


    /**
     * 遍历曝光展示的点位
     */

    public void reportExposure(int viewType, List<Object> dataList) {

        // Without a list there is nothing to scan.
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

            int itemCount = llm.getChildCount();
            if (itemCount <= 0) {
                return;
            }

            int lastIndex = llm.findLastCompletelyVisibleItemPosition();
            if (lastIndex < 0) {
                return;
            }
            int firstIndex = llm.findFirstCompletelyVisibleItemPosition();

            for (int i = 0; i < itemCount; i++) {

                View child = recyclerView.getChildAt(i);
                if (child == null) {
                    return;
                }

                // Every attached child holder must be a BaseViewHolder. Any other holder type
                // throws a ClassCastException here, outside any catch.
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(child);
                int position = viewHolder.getLayoutPosition();
                if (position < firstIndex || position > lastIndex) {
                    continue;
                }

                Rect dest = new Rect();
                if (viewHolder.itemView.getGlobalVisibleRect(dest) && dest.height() > 0) {
                    // Passes the absolute adapter position. It indexes dataList and is also
                    // reported as position_num.
                    reportItemExposure(viewType, viewHolder.getAbsoluteAdapterPosition(), dataList);
                }
            }
        }
    }

    /**
     * Removing any pending message 1 first keeps at most one queued, so a burst of calls collapses
     * into a single check.
     */
    public void scheduleExposureCheck() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

}
