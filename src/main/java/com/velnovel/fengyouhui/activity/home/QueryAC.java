/*
 * Runs a keyword search screen that switches between a stored search-history list and a paged
 * result list. A search starts from the keyboard's search action, the search/cancel button or a
 * history row. Each path sets keyword, pageIndex, isRefresh and fromHistory before fetchResults
 * posts the request. The response callback replaces or extends resultList through addResults and
 * shows either the results or the empty tip. Pull-to-refresh and load-more reuse the same request
 * with the page reset or advanced, and requests tagged with the activity are cancelled on destroy.
 */
package com.velnovel.fengyouhui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.adapter.SearchHistoryAdapter2;
import com.velnovel.fengyouhui.adapter.QueryAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.PurineBean;
import com.velnovel.fengyouhui.bean.Purine_list;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.db.TableService;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.GsonUtils;
import com.velnovel.fengyouhui.utils.ResponseCallback;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class QueryAC extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewInject(R.id.ib_back)
	private ImageButton backButton;
	@ViewInject(R.id.tv_search)
	private TextView     searchButton;
	@ViewInject(R.id.tv_clear)
	private TextView     clearButton;
	@ViewInject(R.id.et_search)
	private EditText     searchEdit;
	@ViewInject(R.id.xListview)
	private XListView    resultListView;
	@ViewInject(R.id.lishiview)
	private ListView     historyListView;
	@ViewInject(R.id.search_empty_tip)
	private TextView     emptyTipView;

	/**
	 * Both adapters wrap historyList and resultList directly, so those lists are only changed in
	 * place with clear and addAll and never reassigned, each change followed by
	 * notifyDataSetChanged.
	 */
	private QueryAdapter   resultAdapter;
	private SearchHistoryAdapter2      historyAdapter;

	//搜索历史记录
	private ArrayList<String> historyList = new ArrayList<>();
	//搜索结果
	private ArrayList<Purine_list> resultList = new ArrayList<>();

	//标记本次搜索是否来自历史记录
	private boolean fromHistory = true;

	//当前页码索引，从0开始累计
	private int     pageIndex = 0;
	//是不是刷新数据
	private boolean isRefresh = false;

	//查询关键字
	String keyword = "";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_query);
		ViewUtils.inject(this);
		// History must be loaded before initViews builds historyAdapter, and before
		// updateSearchState(true), which shows the clear button only when historyList is
		// non-empty.
		loadHistory();
		initViews();

		updateSearchState(true);
	}

	/**
	 * 加载搜索历史记录
	 */
	private void loadHistory() {
		historyList.addAll(TableService.getInstance(this).QueryAll(TableService.getInstance(this).userhelper.getIndexTableName()));
	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("$screen_name", "搜索");
		object.put("preseat1", "首页");
		object.put("preseat2", "记尿酸");
		object.put("belongTo", "首页");
		return object;
	}

	private void initViews() {
		hideTop();

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		historyAdapter = new SearchHistoryAdapter2(this, historyList);
		resultAdapter = new QueryAdapter(this, resultList);

		resultListView.setAdapter(resultAdapter);
		resultListView.setPullRefreshEnable(true);
		resultListView.setPullLoadEnable(true);
		resultListView.setOnItemClickListener(this);
		resultListView.setXListViewListener(this);
		resultListView.setOnItemClickListener(this);

		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				// A history row replays its stored keyword as a first-page search without writing
				// a new history record, and fromHistory marks the source for the analytics event.
				keyword = historyList.get(position);
				pageIndex = 0;
				isRefresh = true;
				fromHistory = true;
				fetchResults();

				updateSearchState(false);
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text edit returns the screen to history mode and sets the button label back
				// to 搜索, including the clear done by the cancel button.
				updateSearchState(true);
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handler = false;
				// Only the keyboard's search action is consumed; other actions return false and
				// keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					doSearch();

					handler = true;
				}
				return handler;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * true shows history mode: results and empty tip hidden, button labelled 搜索, clear button only
	 * when history exists. false hides history and labels the button 取消, leaving result visibility
	 * to the response handler.
	 */
	private void updateSearchState(boolean isDelete) {
		if (isDelete) {
			emptyTipView.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			historyListView.setVisibility(View.VISIBLE);

			searchButton.setText("搜索");
			if (historyList.size() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		} else {
			historyListView.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);

			searchButton.setText("取消");
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		switch (view.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.tv_search:
				// The button's current label decides its action: 搜索 runs doSearch, while 取消
				// empties the edit box, which switches back to history mode through the
				// TextWatcher.
				if (searchButton.getText().equals("搜索")) {
					doSearch();
				} else {
					searchEdit.setText("");
				}
				break;
			case R.id.tv_clear:
				clearHistory();
				break;
			default:
				break;
		}
	}

	/**
	 * 点击搜索，发起一次查询
	 */
	private void doSearch() {
		keyword = searchEdit.getText().toString().trim();
		fromHistory = false;

		// An empty or whitespace-only entry is rejected with a toast and no request, although
		// keyword and fromHistory have already been overwritten.
		if (StringUtils.isEmpty(keyword)) {
			toast("搜索内容不能为空");
		} else {
			// 添加一条搜索记录
			TableService.getInstance(this).addRecord(keyword , TableService.getInstance(this).userhelper.getIndexTableName());
			// History is re-read from the table after the insert, so the list shows the table's
			// contents including the new record.
			refreshHistory();

			pageIndex = 0;
			isRefresh = true;
			fetchResults();

			updateSearchState(false);
		}
	}

	/**
	 * 刷新历史记录数据
	 */
	private void refreshHistory() {
		historyList.clear();
		ArrayList<String> tempList = TableService.getInstance(this).QueryAll(TableService.getInstance(this).userhelper.getIndexTableName());
		// A null or empty query result leaves historyList empty instead of failing in addAll.
		if (tempList != null && tempList.size() > 0) {
			historyList.addAll(tempList);
		}

		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * 清空搜索历史记录
	 */
	private void clearHistory() {
		TableService.getInstance(this).deleteAll(TableService.getInstance(this).userhelper.getIndexTableName());
		clearButton.setVisibility(View.GONE);
		refreshHistory();
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		// Rows sit one position above their resultList index, so clicking position 1 opens the
		// detail screen for resultList.get(0).
		startActivity(new Intent(this, ProductDetailsAC.class).putExtra(AppConstants.purineId,resultList.get(position - 1).getPurine_id()));
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		System.out.println("下拉");
		progressDialog.show();
		// Refresh restarts at page 0 with isRefresh set, so the response replaces the list instead
		// of appending to it.
		pageIndex = 0;
		isRefresh = true;
		fetchResults();
		stopLoading();
	}

	@Override
	public void onLoadMore() {
		// 上拉加载更多
		System.out.println("上拉");
		progressDialog.show();
		// Load-more advances one page and keeps existing results. If the server reports failure,
		// handleResult steps pageIndex back, for example from 3 to 2, so the next attempt asks for
		// the same page.
		pageIndex += 1;
		isRefresh = false;
		fetchResults();
		stopLoading();
	}

	/**
	 * 停止刷新或加载
	 */
	private void stopLoading() {
		resultListView.setPullLoadEnable(true);
		resultListView.stopRefresh();
		resultListView.stopLoadMore();
		resultListView.setRefreshTime(TimeUtils.currentTime());
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * 把查询到的数据集合添加到结果集合中
	 * @param resultList
	 */
	private void addResults(List<Purine_list> resultList) {
		// On a refresh the old results are dropped before the new page is added; otherwise the
		// page is appended at the end.
		if (isRefresh) {
			pageIndex = 0;
			QueryAC.this.resultList.clear();
		}
		QueryAC.this.resultList.addAll(resultList);
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * 向服务器查询数据结果
	 */
	private void fetchResults() {
		System.out.println(keyword);
		System.out.println(ApiConstants.purineSearchUrl);
		System.out.println("pageIndex"+pageIndex);
		OkHttpUtils.post(ApiConstants.purineSearchUrl)
				   .params("purine_key_word", keyword)
				   .params("page_index", "" + pageIndex * App.pageSize)
				   .params("page_count", App.pageCount)
				   .tag(this)
				   .execute(new ResponseCallback(this, progressDialog) {
					   @Override
					   public void onResponse(boolean isFromCache, Object t, Request request, Response response) {
						   handleResult(isFromCache, (RootBean<PurineBean>) t, request, response);
					   }

					   public void handleResult(boolean isFromCache, RootBean<PurineBean> rootBean, Request request, Response response) {
						   boolean result = false;
						   // Only a status equal to ApiConstants.successStatus counts as success.
						   // The empty tip and the result list are then shown as alternatives,
						   // depending on whether any results are held.
						   if (ApiConstants.successStatus.equals(rootBean.getResult_status())) {
							   Log.d("JSON-查询嘌呤值",GsonUtils.getInstance().toJson(rootBean));
							   addResults(rootBean.getResult_info().getPurine_list());
							   emptyTipView.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
							   resultListView.setVisibility(!resultList.isEmpty() ? View.VISIBLE : View.GONE);

							   result = true;
						   } else {
							   // A failed first page keeps pageIndex at 0, so it never goes
							   // negative.
							   if (pageIndex != 0){
								   pageIndex = pageIndex-1;
							   }
							   Toast.makeText(QueryAC.this, rootBean.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
						   }
						   // The search event is sent after every response, with result true only
						   // on success.
						   AnalyticsEvents.trackSearch(getContext(), "首页", keyword, result, fromHistory, false);
					   }
				   });

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels in-flight requests posted with this activity as their tag.
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
