/*
 * Click handler for one recommended goods cell. It sends a goodClick analytics event describing
 * the goods, its prices, its label and its 1-based grid position. It then opens
 * GoodsDetailActivity with the goods and activity ids, using the adapter's context.
 * GoodsRecommendAdapter creates a new handler on each bind.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeGoodsBean;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsClickListener implements View.OnClickListener {

    final GoodsRecommendAdapter adapter;
    final MallHomeGoodsBean bean;
    final int position;

    GoodsClickListener(GoodsRecommendAdapter adapter, MallHomeGoodsBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("pageName", "商城首页");
            properties.put("recommendName", "为你推荐");
            properties.put("goodName", bean.getGoodsName());
            // An activity counts as present only when the struck-through right price is positive;
            // for example, a right price of 0 gives false.
            properties.put("isHaveAct", bean.getRightPrice() > 0);
            properties.put("goodActPrice", bean.getLeftPrice());
            properties.put("goodPrice", bean.getRightPrice());
            // Converts the 0-based adapter position to 1-based; the third cell reports 3.
            properties.put("goodPosition", position + 1);
            properties.put("isHaveLabel", !TextUtils.isEmpty(bean.getLabel()));
            properties.put("labelName", bean.getLabel());
            // A JSONException only prints a stack trace, so navigation below still happens.
            SensorsDataAPI.sharedInstance().track("goodClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
        // The activity id travels under the extra key taskId.
        intent.putExtra("goodsId", bean.getGoodsId())
                .putExtra("taskId", bean.getActivityId());
        adapter.context.startActivity(intent);

    }
}
