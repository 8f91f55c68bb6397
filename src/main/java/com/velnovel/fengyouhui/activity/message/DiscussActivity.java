/*
 * Shows the signed-in user's comment messages in a pull-to-refresh list, 20 at a time from the
 * comment-message endpoint. init wires the list listeners and the adapter, then starts the first
 * load. loadMessages fetches a page, clearing the shared messages list when its offset is 0, and
 * showMessages appends the page and refreshes the adapter. A long press asks for confirmation
 * before deleteMessage removes the entry on the server and locally. A tap runs
 * checkArticleDeleted, which passes the server's existence flag to openArticleOrWarn. Each request
 * is skipped when no token is stored.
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

import com.dratezo.model_network.http.NetworkClient;
import com.google.gson.Gson;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.message.ArticleIsDeletedBean;
import com.velnovel.fengyouhui.bean.message.PraiseMessagesBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussActivity extends BaseActivity {

	@BindView(R.id.comment_messages_list)
	XListView commentMessagesList;

	/**
	 * Backing list shared by the adapter, which receives it at construction, and by every
	 * callback; a list row maps to index row minus one here.
	 */
	private List<PraiseMessagesBean.MessagesBean> messages = new ArrayList<PraiseMessagesBean.MessagesBean>();
	private MessageAdapter messageAdapter;


	private class MessageAdapter extends CommonAdapter<PraiseMessagesBean.MessagesBean> {

		public MessageAdapter(Context context, int layoutResId, List<PraiseMessagesBean.MessagesBean> datas) {
			super(context, layoutResId, datas);
		}

		@Override
		protected void convert(ViewHolder holder, PraiseMessagesBean.MessagesBean bean, int position) {
			ImageView imageView = holder.getView(R.id.message_user_header);
			ImageView imageView1 = holder.getView(R.id.message_content_image);
			TextView textView = holder.getView(R.id.message_content_digest_text);
			ImageLoader.loadImage(getApplicationContext(), bean.getAvatar_url(), imageView);
			// An empty article image URL selects the text form, showing the digest and hiding the
			// image; any other value hides the digest and loads the image.
			if (bean.getArticle_img_url().equals("")) {
				textView.setVisibility(View.VISIBLE);
				imageView1.setVisibility(View.GONE);
				textView.setText("" + bean.getArticle_digest());
			} else {
				textView.setVisibility(View.GONE);
				imageView1.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(getApplicationContext(), bean.getArticle_img_url(), imageView1);
			}
			holder.setText(R.id.title, "" + bean.getMessage_title());
			// The current time is passed in seconds (currentTimeMillis divided by 1000) alongside
			// update_time to produce the relative time text.
			holder.setText(R.id.time, "" + DateUtils.friendlyTimeAgo(bean.getUpdate_time(), System.currentTimeMillis() / 1000));
			holder.setText(R.id.message_content, "" + bean.getMessage_content());
		}
	}

	/**
	 * 检查文章是否已删除
	 */
	private void checkArticleDeleted(String aId, final int position) {
		// With no stored token the method returns at once, sending no request and showing no
		// message.
		String userToken = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
		if (AppUtils.isEmpty(userToken)) {
			return;
		}
		NetworkClient.newRequest().url(ApiUrls.ARTICLE_STATUS).addParam("article_id", "" + aId).build().execute(new ResultCallback<RootBean<ArticleIsDeletedBean>>(getApplicationContext(), progressDialog) {

			@Override
			public void onResponse(boolean isSuccess, RootBean<ArticleIsDeletedBean> bean, Request request, Response response) {
				// Status "200" means the lookup succeeded, and result_info's status flag tells
				// whether the article still exists.
				if ("200".equals(bean.getResult_status())) {
					openArticleOrWarn(bean.getResult_info().isStatus(), position);
				} else {
					PromptUtils.showToast(getApplicationContext(), bean.getResult_info().getError_msg());
					// Besides the toast, error code WB0015 also runs SpUtils.checkLoginState.
					if ("WB0015".equals(bean.getResult_info().getError_code())) {
						SpUtils.checkLoginState(getApplicationContext());
					}
				}
			}
		});
	}

	/**
	 * position is already an index into messages, not a list row.
	 */
	private void openArticleOrWarn(boolean isExist, int position) {
		if (isExist) {
			String destId = messages.get(position).getDestination_id();
			String articleType = messages.get(position).getArticle_type();
			if (articleType.equals("1") || articleType.equals("2") || articleType.equals("4")) {
			} else if (articleType.equals("3")) {
			}
		} else {
			// A missing article only produces a toast, which replaces any toast already on screen.
			PromptUtils.showToastReplacing(getApplicationContext(), getResources().getString(R.string.article_deleted));
		}
	}

	/**
	 * Re-enables both pull directions, ends any running refresh or load-more animation and stamps
	 * the refresh time before appending. It never clears the list, so a refresh relies on
	 * loadMessages clearing it first.
	 */
	private void showMessages(PraiseMessagesBean messagesBean) {
		commentMessagesList.setPullLoadEnable(true);
		commentMessagesList.setPullRefreshEnable(true);
		commentMessagesList.stopRefresh();
		commentMessagesList.stopLoadMore();
		commentMessagesList.setRefreshTime(DateUtils.currentDateTimeString());

		messages.addAll(messagesBean.getMessages());
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * position indexes messages directly. On success that entry is removed locally and the adapter
	 * notified, with no reload from the server.
	 */
	private void deleteMessage(final String messageId, final int position){
		String userToken = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
		if (AppUtils.isEmpty(userToken)) {
			return;
		}
		NetworkClient.newRequest().url(ApiUrls.DELETE_MESSAGE).addParam("token", userToken).addParam("message_id", ""+messageId).tag(DiscussActivity.this).build().execute(new ResultCallback<RootBean<Object>>(getApplicationContext(),progressDialog) {
			@Override
			public void onResponse(boolean isSuccess, RootBean<Object> bean, Request request, Response response) {
				if (bean != null) {
					if ("200".equals(bean.getResult_status())) {
						PromptUtils.showToast(getApplicationContext(), "删除成功");
						messages.remove(position);
						messageAdapter.notifyDataSetChanged();
					} else {
						// On failure result_info is converted back to JSON text and parsed with
						// Gson into GetVerifyCodeBean to read the error message and code.
						GetVerifyCodeBean getVerifyCodeBean=new Gson().fromJson(bean.getResult_info().toString(),GetVerifyCodeBean.class);
						PromptUtils.showToast(getApplicationContext(), getVerifyCodeBean.getError_msg());
						if ("WB0015".equals(getVerifyCodeBean.getError_code())) {
							SpUtils.checkLoginState(getApplicationContext());
						}
					}
				}
			}
		});
	}

	/**
	 * position is an item offset, not a page number: 0 on refresh and messages.size() on load
	 * more. With 20 messages shown, load more sends page_index=20 and page_count=20.
	 */
	private void loadMessages(int position){
		String userToken = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
		if (AppUtils.isEmpty(userToken)) {
			return;
		}
		NetworkClient.newRequest().url(ApiUrls.COMMENT_MESSAGES).addParam("token", userToken).addParam("page_index", "" + position).addParam("page_count", "20").tag(DiscussActivity.this).build().execute(new ResultCallback<RootBean<PraiseMessagesBean>>(getApplicationContext(),progressDialog) {
			@Override
			public void onResponse(boolean isSuccess, RootBean<PraiseMessagesBean> bean, Request request, Response response) {
				if (bean != null) {
					if ("200".equals(bean.getResult_status())) {
						// An offset of 0 replaces the list instead of appending to it.
						if (position == 0) {
							messages.clear();
						}
						List<PraiseMessagesBean.MessagesBean> list = bean.getResult_info().getMessages();
						Log.d("---", bean.getResult_info().toString());
						showMessages(bean.getResult_info());
					} else {
						// showMessages, which normally stops both indicators, is not reached on
						// failure, so they are stopped here.
						commentMessagesList.stopRefresh();
						commentMessagesList.stopLoadMore();
						PromptUtils.showToast(getApplicationContext(), bean.getResult_info().getError_msg());
						if ("WB0015".equals(bean.getResult_info().getError_code())) {
							SpUtils.checkLoginState(getApplicationContext());
						}
					}
				}
			}
		});
	}
	private void init() {
		showLoadingDialog();
		commentMessagesList.setPullRefreshEnable(true);
		commentMessagesList.setPullLoadEnable(true);
		commentMessagesList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadMessages(0);
			}

			@Override
			public void onLoadMore() {
				loadMessages(messages.size());
			}
		});
		// The adapter is created before the first loadMessages call, since showMessages calls
		// notifyDataSetChanged on it.
		messageAdapter = new MessageAdapter(getApplicationContext(), R.layout.model_layout_for_message, messages);
		commentMessagesList.setAdapter(messageAdapter);
		loadMessages(0);
		commentMessagesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The cancel button has no listener, so it only dismisses the dialog.
				new AlertDialog.Builder(DiscussActivity.this).setTitle(getResources().getString(R.string.a_tishi_text)).setMessage(getResources().getString(R.string.delete_message)).setNegativeButton(getResources().getString(R.string.cancel), null).setPositiveButton(getResources().getString(R.string.delete_text), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row is shifted down by one before indexing messages, so row 1
						// deletes messages[0].
						deleteMessage(""+messages.get(position - 1).getMessage_id(), position - 1);
					}
				}).show();
				// Returning true consumes the long press.
				return true;
			}
		});
		commentMessagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped message's destination id and its shifted index, row minus one,
				// to the existence check.
				checkArticleDeleted(messages.get(position - 1).getDestination_id(), position - 1);
			}
		});
	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("$screen_name", "评论");
		jsonObject.put("belongTo", "消息");
		return jsonObject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks up comment_messages_list in
		// it.
		contentView(R.layout.discuss_activity);
		ButterKnife.bind(this);
		ib_left.setImageResource(R.drawable.back);
		setTitleName(getResources().getString(R.string.my_discuss));

		// init runs after binding because it uses commentMessagesList at once.
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels in-flight requests tagged with this activity, as loadMessages and deleteMessage
		// do.
		NetworkClient.getInstance().cancelTag(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
