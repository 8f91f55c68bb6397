/*
 * Drives a doctor search screen. Each edit of the search box either shows saved history or saves
 * the trimmed text as a history record and requests a page of matching doctors. The response
 * callback drops replies whose key no longer matches the box, then appends the page to doctorData,
 * which the in-place result list displays. pageIndex and keyword are state shared by the text
 * watcher, the load-more trigger and the callback: keyword changes only when a successful page for
 * a new key arrives, and pageIndex steps back when a later-page request does not succeed. Both
 * adapters wrap the activity's own lists, so every change to them must be followed by
 * notifyDataSetChanged and fitListHeight.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.SearchDoctors;
import com.velnovel.fengyouhui.db.TableService;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSearchActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener
{

	private ClearEditText searchInput;
	private TextView backView;
	private TextView hintText;
	private ListView historyList;
	private XListView doctorList;
	private TextView clearButton;
	private LinearLayout historyContainer;
	private TextView emptyView;
	private HistoryAdapter historyAdapter;
	private DoctorListAdapter doctorAdapter;
	private ScrollView scrollView;
	/**
	 * Backing list shared with historyAdapter. It is cleared and refilled in place so the adapter
	 * keeps seeing the same list object.
	 */
	private ArrayList<String> historyData = new ArrayList<String>();
	/**
	 * Backing list shared with doctorAdapter. Pages are appended to it, and it is cleared only
	 * when the first successful response for a new keyword arrives.
	 */
	private ArrayList<SearchDoctors.ResultInfoBean.DoctorListBean> doctorData = new ArrayList<SearchDoctors.ResultInfoBean.DoctorListBean>();
	/**
	 * Zero-based page number. The request offset is pageIndex times pageCount, so page 2 asks for
	 * items starting at 40.
	 */
	private int pageIndex = 0;// 从0开始
	private int pageCount = 20;
	/**
	 * The keyword whose results doctorData currently holds. It is set in appendDoctors, or reset
	 * to empty when the box is cleared.
	 */
	private String keyword = "";
	/**
	 * True when the most recent successful page held at least one doctor; only the last page
	 * counts, not the whole list.
	 */
	boolean hasResult = false;

	// 清空搜索记录
	private void clearHistory()
	{
		// Deletes every stored history row, then reloads so the list and its height reflect the
		// empty table.
		TableService.getInstance(this).deleteAll(
				TableService.getInstance(this).userhelper
						.getDoctorSearchTableName());
		clearButton.setVisibility(View.GONE);
		reloadHistory();
	}

	// 加载搜索历史
	private void reloadHistory()
	{
		// Cleared and refilled rather than replaced, because historyAdapter holds a reference to
		// this exact list.
		historyData.clear();
		ArrayList<String> history = TableService.getInstance(this).QueryAll(
				TableService.getInstance(this).userhelper
						.getDoctorSearchTableName());
		historyData.addAll(history);
		historyAdapter.notifyDataSetChanged();
		// The height is recomputed after the data change, because this list's height is set
		// explicitly by fitListHeight rather than by its content.
		fitListHeight(historyList);
	}

	// 保存到搜索历史中并查询
	private void saveAndSearch(String searchKey)
	{
		// A key different from the last displayed one starts again at page 0. keyword itself is
		// not changed here; it changes only when results arrive.
		if (!keyword.equals(searchKey))
		{
			pageIndex = 0;
		}
		searchDoctors(searchKey);
		// The record is added on every call, after the request is sent, so each edit that leaves a
		// non-empty key adds a history entry.
		TableService.getInstance(this).addRecord(searchKey,
				TableService.getInstance(this).userhelper
						.getDoctorSearchTableName());
		reloadHistory();
	}

	// 获取医生列表
	private void searchDoctors(final String searchKey)
	{
		// The token defaults to an empty string when none is stored.
		String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

		// page_index carries an item offset, not a page number; for example, pageIndex 1 with
		// pageCount 20 sends 20.
		NetworkClient.INSTANCE.newRequest().url(ApiUrls.SEARCH_DOCTOR)
				.addParam("token", token).addParam("page_index", "" + pageIndex * pageCount)
				.addParam("page_count", "" + pageCount).addParam("search_key", searchKey)
				.tag(this).build().execute(new ResultCallback<SearchDoctors>(this,progressDialog) {
			@Override
			public void onResponse(boolean isSuccess, SearchDoctors searchDoctors, Request request, Response response) {
				// A response for a key that no longer matches the box is stale and ignored
				// entirely, including the page rollback, so fast typing only displays results for
				// the latest text.
				if (!searchKey.equals(searchInput.getText().toString().trim())) {
					return;
				}
				// A null response is tracked as a failed search and undoes the increment from
				// onLoadMore. The lists and visibility stay as they were.
				if(searchDoctors == null){
					if (pageIndex != 0) {
						pageIndex--;
					}
					AnalyticsEvents.trackSearch(DoctorSearchActivity.this.getContext(), "找医生", searchKey, false, false, false);
					return;
				}
				// Only the status "200" counts as success. The page is appended, then the empty
				// message and the result list swap visibility based on whether any doctors are
				// held in total.
				if ("200".equals(searchDoctors.getResult_status())) {
					appendDoctors(searchKey, searchDoctors.getResult_info().getDoctor_list());
					emptyView.setVisibility(doctorData.isEmpty() ? View.VISIBLE : View.GONE);
					historyContainer.setVisibility(doctorData.isEmpty() ? View.GONE : View.VISIBLE);
					doctorList.setVisibility(doctorData.isEmpty() ? View.GONE : View.VISIBLE);
					historyList.setVisibility(View.GONE);
					clearButton.setVisibility(View.GONE);
					// hasResult looks only at this page, so a later empty page sets it false even
					// while earlier doctors are still shown.
					hasResult = searchDoctors.getResult_info().getDoctor_list() != null && searchDoctors.getResult_info().getDoctor_list().size() > 0;
					AnalyticsEvents.trackSearch(DoctorSearchActivity.this.getContext(), "找医生", searchKey, true, false, false);
				} else {
					if (pageIndex != 0) {
						pageIndex--;
					}
					// Any other status steps pageIndex back and shows the raw status string as the
					// toast text.
					Toast.makeText(DoctorSearchActivity.this, searchDoctors.getResult_status(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// The base callback handles the error first. The page rollback applies only if the
				// key is still current and a later page was requested.
				super.onError(call, e, id);
				if (searchKey.equals(searchInput.getText().toString().trim()) && pageIndex != 0) {
					pageIndex--;
				}
			}
		});
	}

	// 将获取的数据加到适配器中
	private void appendDoctors(String searchKey,
			List<SearchDoctors.ResultInfoBean.DoctorListBean> doctorList)
	{
		// 搜索关键词与上次不同,清空数组,归零
		if (!keyword.equals(searchKey))
		{
			keyword = searchKey;
			pageIndex = 0;
			doctorData.clear();
		}

		// A null list still triggers the refresh and the height fit, so the view stays in step
		// with doctorData and with any clearing done above.
		if (doctorList != null)
		{
			doctorData.addAll(doctorList);
		}
		doctorAdapter.notifyDataSetChanged();
		fitListHeight(this.doctorList);
	}

	/**
	 * Sets a list's height to the sum of its rows plus dividers, so every item shows without the
	 * list scrolling internally. Each row is built through the adapter and measured; for example,
	 * three 50px rows with a 2px divider give 150 + 2 × 2 = 154px. An empty adapter gives zero
	 * height, and a null list or adapter leaves the height unchanged.
	 */
	public void fitListHeight(ListView listView)
	{
		if (listView == null) return;
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View listItem = adapter.getView(i, null, listView);
			// Zero measure specs mean unspecified size, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Runs after every edit, including edits made by setText when a history item is tapped.
		String searchKey = searchInput.getText().toString().trim();
		// Clear-history visibility follows the history list as it was before this edit's search
		// adds a record.
		if (historyData.isEmpty())
		{
			clearButton.setVisibility(View.GONE);
		}
		else {
			clearButton.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(searchKey))
		{
			historyContainer.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.VISIBLE);
			doctorList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			// Resetting keyword to empty makes the next non-empty search count as new, so its
			// first result clears the old doctors.
			keyword = searchKey;
		}
		else {
			saveAndSearch(searchKey);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count)
	{

	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("$screen_name","找医生-搜索");
		object.put("belongTo","问诊模块");
		return object;
	}

	public void initView()
	{
		searchInput = findViewById(R.id.et_doctor_search_keyword);
		backView = findViewById(R.id.tv_doctor_search_cancel);
		hintText = findViewById(R.id.tv_doctor_search_carry_on_search);
		historyList = findViewById(R.id.lv_doctor_search_history);
		doctorList = findViewById(R.id.lv_doctor_search_result);
		clearButton = findViewById(R.id.tv_clear_history);
		historyContainer = findViewById(R.id.ll_doctor_search_history);
		emptyView = findViewById(R.id.tv_doctor_search_empty);
		scrollView = findViewById(R.id.sv_doctor_search);
		backView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		historyList.setOnItemClickListener(this);
		doctorList.setPullRefreshEnable(false);
		doctorList.setPullLoadEnable(true);
		doctorList.setXListViewListener(this);
		doctorList.setOnItemClickListener(this);
		// Coordinates dragging between the doctor list and scrollView, and triggers load-more when
		// scrollView reaches its bottom. Returning false leaves every event to the list's own
		// handling as well.
		doctorList.setOnTouchListener(new View.OnTouchListener()
		{
			private int downY;
			// Limits load-more to one request per gesture; the flag is reset on each ACTION_DOWN.
			private boolean loadRequested;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						downY = (int) event.getY();
						loadRequested = false;
						break;
					case MotionEvent.ACTION_MOVE:
						int moveY = (int) event.getY();

						//获取ScrollView的滑动的距离
						int scrollY = scrollView.getScrollY();
						//获取ScrollView的高度（页面可见）
						int height = scrollView.getHeight();
						//获取ScrollView的内部视图的高度（页面全部内容）
						int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();

						//如果当前ScrollView滑到顶部
						if (scrollY == 0){
							//判断listview滑动的距离
							if (downY - moveY > 10){
								//拦截滑动事件，不让listview滑动
								scrollView.requestDisallowInterceptTouchEvent(false);
								// Leaves the switch, so an upward drag of more than 10px at the
								// top skips the bottom check below; for example, downY 500 and
								// moveY 480 give 20.
								break;
							}
							//允许listview滑动
							scrollView.requestDisallowInterceptTouchEvent(true);
						}else {
							//允许scollview滑动
							scrollView.requestDisallowInterceptTouchEvent(false);
						}


						//滑动距离 + scrollview可见高度 = 内容高度则滑动至底部
						if ((scrollY + height) == scrollViewMeasuredHeight && !loadRequested) {
							// Exact equality is required; for example, scrollY 600 with height 800
							// matches a 1400px child. The flag is set before onLoadMore so later
							// moves in the same gesture request nothing more.
							loadRequested = true;
							onLoadMore();
						}
						break;
				}
				return false;
			}
		});

		// Initial history is read straight from the table before the adapters exist; later loads
		// go through reloadHistory.
		historyData.addAll(TableService.getInstance(this).QueryAll(TableService.getInstance(this).userhelper.getDoctorSearchTableName()));
		if (historyData.isEmpty())
		{
			clearButton.setVisibility(View.GONE);
		}
		historyAdapter = new HistoryAdapter(historyData);
		historyList.setAdapter(historyAdapter);
		doctorAdapter = new DoctorListAdapter(doctorData);
		doctorList.setAdapter(doctorAdapter);
		// The watcher is attached only after both adapters exist, because any edit calls into
		// them.
		searchInput.addTextChangedListener(this);

		fitListHeight(historyList);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_doctor_search_cancel:
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("isExist",hasResult);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finish();
				break;
			case R.id.tv_clear_history:
				clearHistory();
				break;
			default:
				break;
		}
		// Reported for every click after the switch, whichever view was clicked.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Layout and views are set up here, before any text event can arrive, since the watcher is
		// registered in initView.
		contentView(R.layout.activity_doctor_search);
		hideTop();
		initView();
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		switch (parent.getId())
		{
			case R.id.lv_doctor_search_history:
				// This local keyword shadows the field. Setting the text fires afterTextChanged,
				// which runs the search, and the cursor is then moved to the end.
				String keyword = (String) parent.getItemAtPosition(position);
				searchInput.setText(keyword);
				searchInput.setSelection(keyword.length());
				break;
			case R.id.lv_doctor_search_result:
				SearchDoctors.ResultInfoBean.DoctorListBean doctor =
						(SearchDoctors.ResultInfoBean.DoctorListBean) parent.getItemAtPosition(position);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("doctorName",doctor.getDoctor_name());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Opens the doctor's index page with only the doctor id as an extra.
				Intent intent = new Intent(this, DoctorIndexActivity.class);
				intent.putExtra(AppConstants.doctorIdKey, doctor.getDoctor_id());
				startActivity(intent);
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Left empty; pull refresh is turned off in initView.
	 */
	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onLoadMore()
	{
		// Incremented before the request. The callback rolls it back on a non-200 status, a
		// null response or a failed request.
		// stopLoadMore runs right away, not when the response arrives.
		pageIndex++;
		String searchKey = searchInput.getText().toString().trim();
		searchDoctors(searchKey);
		doctorList.stopLoadMore();
		// This only redraws the current data; new rows arrive later through appendDoctors.
		doctorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Uses the raw text length, so spaces alone switch the hint to 医生 even though the trimmed
		// search key is empty.
		if (s.length() > 0)
		{
			hintText.setText("医生");
		}
		else {
			hintText.setText("搜索历史");
		}
	}

	/**
	 * Adapter over the activity's historyData list itself; every item id is 0.
	 */
	class HistoryAdapter extends BaseAdapter
	{

		private List<String> historyItems;

		public HistoryAdapter(List<String> historyItems)
		{
			this.historyItems = historyItems;
		}

		@Override
		public int getCount()
		{
			if (historyItems != null && historyItems.size() > 0)
			{
				return historyItems.size();
			}
			return 0;
		}

		@Override
		public long getItemId(int position)
		{
			return 0l;
		}

		@Override
		public String getItem(int position)
		{
			return historyItems.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are inflated without a parent, or reused when convertView is given, and only
			// the keyword text is updated.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(DoctorSearchActivity.this)
						.inflate(R.layout.lv_activity_doctor_search_history, null);
			}
			TextView view = (TextView) convertView
					.findViewById(R.id.tv_doctor_window_keywords);
			view.setText(getItem(position));
			return convertView;
		}

	}

	/**
	 * Adapter over doctorData itself. It reuses the history row layout and shows only each
	 * doctor's name.
	 */
	class DoctorListAdapter extends BaseAdapter
	{

		private List<SearchDoctors.ResultInfoBean.DoctorListBean>
				doctors;

		public DoctorListAdapter(List<SearchDoctors.ResultInfoBean.DoctorListBean> doctors)
		{
			this.doctors = doctors;
		}

		@Override
		public int getCount()
		{
			if (doctors != null && doctors.size() > 0)
			{
				return doctors.size();
			}
			return 0;
		}

		@Override
		public long getItemId(int position)
		{
			return 0l;
		}

		@Override
		public SearchDoctors.ResultInfoBean.DoctorListBean getItem(int position)
		{
			return doctors.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(DoctorSearchActivity.this)
						.inflate(R.layout.lv_activity_doctor_search_history, null);
			}
			TextView view = (TextView) convertView
					.findViewById(R.id.tv_doctor_window_keywords);
			view.setText(getItem(position).getDoctor_name());
			return convertView;
		}

	}
}
