/*
 * Shows the user's "like" notifications in a pull-to-refresh list, loaded from the server in pages
 * of 20 and appended into one shared `messages` list that also backs the adapter. Refresh asks for
 * offset 0, which clears the list once that response succeeds; load-more sends the current item
 * count. Long press asks for confirmation, then deletes the message on the server and removes it
 * locally; a tap asks the server whether the liked article is still available. Every request reads
 * the stored token first and silently does nothing if it is empty. Failed responses show the
 * server's error message, and error code WB0015 triggers SpUtils.checkLoginState.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.message.ArticleIsDeletedBean;
import com.velnovel.fengyouhui.bean.message.PraiseMessagesBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LikesActivity extends BaseActivity {

	@BindView(R.id.praiseMessagesList)
	XListView praiseMessagesList;

	/**
	 * Backing list shared by reference with the adapter; its size doubles as the next offset, and
	 * adapter positions map to it minus one for the list header.
	 */
	private List<PraiseMessagesBean.MessagesBean> messages = new ArrayList<>();
	private PraiseAdapter adapter;


	/**
	 * Analytics properties for this screen: its screen name and the message section it belongs to.
	 */
	@Override
	public JSONObject getTrackProperties() throws JSONException {

		JSONObject properties = new JSONObject();

		properties.put("$screen_name", "点赞");

		properties.put("belongTo","消息");

		return properties;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_praise_messages);
		ButterKnife.bind(this);
		ib_left.setImageResource(R.drawable.sp_common_btn_search_back);
		setTitleName(getResources().getString(R.string.dianzan));

		init();
	}


	protected void onPause() {

		super.onPause();
	}

	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the network client to cancel outstanding work for this activity, so callbacks are
		// not left to touch a destroyed screen's list.
		NetworkClient.getInstance().cancel(this);
	}

	/**
	 * The adapter is attached before the first load so the response has a list to fill; the
	 * loading dialog is shown first and is handed to each request callback.
	 */
	private void init() {
		showLoadingDialog();
		praiseMessagesList.setPullRefreshEnable(true);
		praiseMessagesList.setPullLoadEnable(true);

		praiseMessagesList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onLoadMore() {
				// The item count, not a page number, goes out as page_index: after two full loads
				// of 20 items, load-more sends 40.
				loadMessages(messages.size());
			}

			@Override
			public void onRefresh() {
				// Offset 0 makes the response handler clear the list before appending, replacing
				// the contents instead of duplicating them.
				loadMessages(0);
			}
		});

		adapter = new PraiseAdapter(getApplicationContext(),R.layout.item_list_praise, messages);

		praiseMessagesList.setAdapter(adapter);

		loadMessages(0);

		praiseMessagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list header takes position 0
				checkArticleStatus(messages.get(position - 1).getDestination_id(), position - 1);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

		});

		// Returning true consumes the long press so the normal click handler does not also run.
		praiseMessagesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

				AlertDialog.Builder builder = new AlertDialog.Builder(LikesActivity.this);
				builder.setTitle(getResources().getString(R.string.delete));
				builder.setMessage(getResources().getString(R.string.sure_delete_msg));
				builder.setNegativeButton(getResources().getString(R.string.cancel), null);
				builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						// The index is fixed when the dialog opens and uses the same header offset
						// as the click handler.
						deleteMessage(messages.get(position - 1).getMessage_id() + "", position - 1);
						SensorsDataAutoTrackHelper.trackDialog(dialog,which);
					}
				});
				builder.show();

				return true;
		    }
		});
	}



	/**
	 * Removes the item locally only after the server returns "200", without reloading the page.
	 */
	private void deleteMessage(String messageId,final int position) {
		String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
		if(AppUtils.isEmpty(token)){
			return;
		}
		NetworkClient.newRequest()
				.url(ApiUrls.DELETE_MESSAGE)
				.param("token", token)
				.param("message_id", messageId + "")
				.setContext(getApplicationContext())
				.build().enqueue(new ResultCallback<RootBean<Object>>(getApplicationContext(),progressDialog){
			@Override
			public void onResponse(boolean isSuccess, RootBean<Object> model, Request request, Response response) {
				if ("200".equals(model.getResult_status())) {
					PromptUtils.showToast(getApplicationContext(), "删除成功");
					messages.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					// The error payload is typed as Object here, so it is re-parsed through Gson
					// into GetVerifyCodeBean to read its message and code.
					GetVerifyCodeBean apiMsg = new Gson().fromJson(model.getResult_info().toString(), GetVerifyCodeBean.class);
					PromptUtils.showToast(getApplicationContext(), apiMsg.getError_msg());
					if("WB0015".equals(apiMsg.getError_code())){
						SpUtils.checkLoginState(getApplicationContext());
					}
				}
			}
		});



	}

	/**
	 * Page size is fixed at 20 and the offset is passed as a string parameter; a null model is
	 * ignored.
	 */
	private void loadMessages(final int pageIndex) {
		String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
		if(AppUtils.isEmpty(token)){
			return;
		}


		NetworkClient.newRequest()
				.url(ApiUrls.PRAISE_MESSAGES)
				.param("token", token)
				.param("page_index", pageIndex + "")
				.param("page_count", "20")
				.setContext(getApplicationContext())
				.build().enqueue(new ResultCallback<RootBean<PraiseMessagesBean>>(getApplicationContext(),progressDialog){
			@Override
			public void onResponse(boolean isSuccess, RootBean<PraiseMessagesBean> model, Request request, Response response) {
				if (model != null) {
					if ("200".equals(model.getResult_status())) {
						// Only a first-page response clears the list; load-more responses are
						// appended to what is already there.
						if (pageIndex == 0) {
							messages.clear();
						}
						List<PraiseMessagesBean.MessagesBean> resultArray = model.getResult_info().getMessages();
						Log.d("---",model.getResult_info().toString());
						showPraiseMessages(model.getResult_info());
					} else {
						// Both indicators are stopped on failure as well, so the list does not
						// stay stuck in a refreshing or loading state.
						praiseMessagesList.stopRefresh();
						praiseMessagesList.stopLoadMore();
						PromptUtils.showToast(getApplicationContext(), model.getResult_info().getError_msg());
						if("WB0015".equals(model.getResult_info().getError_code())){
							SpUtils.checkLoginState(getApplicationContext());
						}
					}
				}
			}
		});

	}

	/**
	 * Restores both pull gestures, ends the refresh and load-more indicators, stamps the refresh
	 * time, then appends the page and redraws.
	 */
	private void showPraiseMessages(PraiseMessagesBean model) {
		praiseMessagesList.setPullLoadEnable(true);
		praiseMessagesList.setPullRefreshEnable(true);
		praiseMessagesList.stopRefresh();
		praiseMessagesList.stopLoadMore();
		praiseMessagesList.setRefreshTime(DateUtils.currentDateTimeString());

		messages.addAll(model.getMessages());
		adapter.notifyDataSetChanged();
	}



	/**
	 * Binds one message to a row: an article thumbnail or digest text, the liker's avatar, the
	 * title and a relative timestamp.
	 */
	private class PraiseAdapter extends CommonAdapter<PraiseMessagesBean.MessagesBean> {

		public PraiseAdapter(Context context, int layoutId, List<PraiseMessagesBean.MessagesBean> datas) {
			super(context, layoutId, datas);
		}

		@Override
		protected void convert(ViewHolder holder, PraiseMessagesBean.MessagesBean messageModel, int position) {
			ImageView iv_avatar = holder.getView(R.id.iv_avatar);
			ImageView iv_article_image = holder.getView(R.id.iv_article_image);
			TextView tv_article_summary = holder.getView(butterknife.R.id.time);
			// Rows are recycled, so both branches set the visibility of the image and the text; an
			// empty image URL falls back to the article digest.
			if (messageModel.getArticle_img_url().equals("")) {
				tv_article_summary.setVisibility(View.VISIBLE);
				iv_article_image.setVisibility(View.GONE);
				tv_article_summary.setText(messageModel.getArticle_digest());
			} else {
				tv_article_summary.setVisibility(View.GONE);
				iv_article_image.setVisibility(View.VISIBLE);
				ImageLoader.load(getApplicationContext(), messageModel.getArticle_img_url(), iv_article_image);
			}

			ImageLoader.load(getApplicationContext(), messageModel.getAvatar_url(), iv_avatar);
			holder.setText(butterknife.R.id.title,messageModel.getMessage_title()+"");

			// The current time is passed in seconds (milliseconds / 1000) alongside update_time to
			// build the relative time.
			holder.setText(R.id.tv_time_publish,
					"" + DateUtils.friendlyTimeAgo(messageModel.getUpdate_time(), System.currentTimeMillis() / 1000));
		}
	}

	/**
	 * The token only gates the request and is not sent; only the article id goes to the status
	 * endpoint, and a "200" reply passes its boolean to openArticle.
	 */
	private void checkArticleStatus(String articleId, final int position){
		String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
		if(AppUtils.isEmpty(token)){
			return;
		}

		NetworkClient.newRequest()
				.url(ApiUrls.ARTICLE_STATUS)
				.param("article_id",articleId+"")
				.build().enqueue(new ResultCallback<RootBean<ArticleIsDeletedBean>>(getApplicationContext(),progressDialog){
			@Override
			public void onResponse(boolean isSuccess, RootBean<ArticleIsDeletedBean> model, Request request, Response response) {
				if(model!=null){
					if("200".equals(model.getResult_status())) {
						openArticle(model.getResult_info().isStatus(), position);
					}else{
						PromptUtils.showToast(getApplicationContext(), model.getResult_info().getError_msg());
						if("WB0015".equals(model.getResult_info().getError_code())){
							SpUtils.checkLoginState(getApplicationContext());
						}
					}
				}
			}
		});

	}

	/**
	 * A false status shows a replacing toast that says the article is unavailable.
	 */
	private void openArticle(boolean articleStatus, int position){
		if(articleStatus){
			messages.get(position).getDestination_id();
		}else{
			PromptUtils.showToastReplacing(getApplicationContext(), getResources().getString(R.string.reporrt_att_um0));
		}
	}

}
