/*
 * Binds question rows with the asker's avatar, nickname and question text, plus a "me too" button
 * that shows the like count. Tapping the button calls likeQuestion, which sends the like to the
 * server. On a 200 result status it marks the item as liked, adds one to its count and redraws the
 * list. Once has_zaned is 1 the button is disabled, so that row cannot send another like.
 */
package com.velnovel.fengyouhui.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.live.QuestionBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class QuestionAdapter extends CommonAdapter<QuestionBean> {
    
    public QuestionAdapter(Context context, int layoutId, List<QuestionBean> datas) {
        super(context, layoutId, datas);
    }
    
    /**
     * @param position 数据在集合的位置
     * @Description 点赞
     */
    private void likeQuestion(final int position) {
        // The token is read from shared preferences, with an empty string as the fallback. It is
        // sent as a request parameter alongside the question id.
        String token = (String) SpUtils.getPreference(mContext, AppConstants.tokenKey, "");
        NetworkClient.INSTANCE.request().url(ApiUrls.QUESTION_ZAN)
           .addParam("token", token)
           .addParam("ques_id", mDatas.get(position).getId() + "")
           .tag(mContext)
           .build()
           .execute(new ResultCallback<ResultStatus>() {
               @Override
               public void onResponse(boolean isSuccess, ResultStatus resultStatus, Request request, Response response) {
                   // Only a non-null body whose result_status equals the string 200 changes local
                   // state. Any other reply leaves the list untouched.
                   if (resultStatus != null) {
                       if ("200".equals(resultStatus.result_status)) {
                           //当前已经点过赞
                           mDatas.get(position).setHas_zaned(1);
                           mDatas.get(position).setZan_num(mDatas.get(position).getZan_num()+1);
                           notifyDataSetChanged();
                       }
                       
                   }
                   
               }
           });
    }
    
    @Override
    protected void convert(ViewHolder holder, QuestionBean bean, final int position) {
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        if (ImageLoader.isValidContext(mContext)) {
            ImageLoader.loadImage(mContext, bean.getUser_headimgurl(), ivAvatar);
        }
        
        holder.setText(R.id.tv_nickname, bean.getUser_nickname());
        
        TextView tvWant = (TextView) holder.getView(R.id.tv_want_learn);
        
        tvWant.setText("我也想知道(" + bean.getZan_num() + ")");
        
        holder.getView(R.id.tv_want_learn).setEnabled(bean.getHas_zaned() == 1 ? false : true);
        
        holder.setText(R.id.tv_question, bean.getQues_content());
        
        // The last row hides its divider with INVISIBLE, keeping its space, while every other row
        // shows it.
        holder.getView(R.id.divider).setVisibility(position == mDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        
        tvWant.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                
                likeQuestion(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
