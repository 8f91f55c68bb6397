/*
 * Shows a paged list of station messages for one catalog and opens each message's linked target
 * when it is tapped. onCreate reads the optional catalogId extra, then builds the XListView and a
 * NoticeAdapter over the shared messages list, then loads the first page. Pull-to-refresh reloads
 * from offset 0, and load-more asks for rows starting at the current row count. Every response
 * path finishes by refreshing the adapter and ending both list indicators.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.message.StationMessageBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FenYouHuiSystemNoticeActivity  extends BaseActivity {

    /**
     * Created in initView before the first request is sent, because the response callback calls
     * notifyDataSetChanged on it.
     */
    private NoticeAdapter adapter;
    /**
     * The single list backing both the adapter and the click handler, so row positions map
     * straight onto these entries.
     */
    private List<StationMessageBean> messages = new ArrayList<StationMessageBean>();
    /**
     * Stays null when the launching intent carries no "catalogId" extra, and is passed unchanged
     * to the page query.
     */
    private Long catalogId;
    @BindView(R.id.lv)
    XListView mLv;

    int pageNo =1;
    /**
     * Page size sent with every request; load-more does not use it to compute the offset, which
     * comes from messages.size() instead.
     */
    int pageSize = 20;
    NestedScrollView  nestedScrollView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fenyouhui_system_notice);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        nestedScrollView = this.findViewById(R.id.nested_scroll);
        try {
            // Any exception while reading the extras is swallowed, leaving catalogId at null so
            // the screen still opens and loads.
            Bundle b = getIntent().getExtras();
            if( b != null && b.containsKey("catalogId")){
                catalogId = b.getLong("catalogId");
            }
        } catch ( Exception e ) {

        }

        // initView must run before initData, since loadNotices' callback touches adapter and mLv,
        // which initView creates and configures.
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending network requests under this activity's tag when the screen is destroyed.
        NetworkClient.getInstance().cancelTag(this);
    }

    private void initData() {
        loadNotices(0);
    }
    /**
     * Requests one page of messages starting at offset. The callback either replaces or extends
     * messages, or shows a toast with the server message, or shows a fixed failure toast when
     * there is no response. After 20 rows are loaded, for example, load-more calls this with
     * offset 20 and asks for the next 20.
     */
    private void loadNotices(int offset ) {
        String userId = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");

        ApiRequester.getInstance().queryCatalogPage(this.catalogId, offset, pageSize, new ResultCallback<BaseDataResponseBean<List<StationMessageBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<StationMessageBean>> response, int id) {
                super.onResponse(response, id);
                if(response != null) {
                    if (response.isSuccess()) {
                        List<StationMessageBean> results = response.getData();
                        // A successful response with null data leaves the current rows untouched,
                        // so a refresh that returns nothing keeps the old list on screen.
                        if (results != null) {
                            // a refresh (offset 0) replaces the rows, a load-more appends
                            if (offset == 0) messages.clear();
                            messages.addAll(results);
                        }
                    } else {
                        DialogFactory.showToast(FenYouHuiSystemNoticeActivity.this, response.getMessage());
                    }
                }else{
                    DialogFactory.showToast(FenYouHuiSystemNoticeActivity.this, "数据获取失败");
                }
                // Runs on every path, including failures, so the refresh and load-more spinners
                // always stop once a response arrives.
                adapter.notifyDataSetChanged();
                mLv.stopRefresh();
                mLv.stopLoadMore();
            }
        });

    }

    private void initView(){
        setTitleName("系统消息");
        getIbLeft().setVisibility(View.VISIBLE);
        ib_left.setImageResource(R.mipmap.button_back);
        mLv.setDivider(new ColorDrawable(getResources().getColor(R.color.whole_bg)));
        adapter = new NoticeAdapter(getApplicationContext(),R.layout.fenyouhui_system_item, messages);
        mLv.setAdapter(adapter);
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // the list has a header row, so item indexes start at 1
                int index = position - 1;
                if (index >= 0) {
                    StationMessageBean message = messages.get(index);
                    CommonSkipBean banner = message.getBanner();
                    JumpDispatcher jumpDispatcher = new JumpDispatcher();
                    // The row's banner is handed to JumpDispatcher, together with a label made of
                    // a fixed prefix plus the zero-based item index.
                    jumpDispatcher.openSkipBean(FenYouHuiSystemNoticeActivity.this,banner,"站内消息" + index);
                }
                // Runs for every click, including the header row that the index check skips.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadNotices(0);
            }

            @Override
            public void onLoadMore() {
                // Uses the number of rows already held as the server offset, so pages are appended
                // without gaps as long as no rows were removed in between.
                loadNotices(messages.size());
            }
        });
    }
    protected void setImmersionBar() {
        // Ties the immersion bar to the top_bar view, with a white status bar, dark status icons,
        // and keyboard handling enabled.
        this.mImmersionBar.titleBar(R.id.top_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        //页面的名称
        properties.put("$screen_name", "消息");
        properties.put("belongTo","消息");
        return properties;
    }
    class NoticeAdapter extends CommonAdapter<StationMessageBean> {

        public NoticeAdapter(Context context, int layoutId, List<StationMessageBean>  datas)
        {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert( ViewHolder holder, StationMessageBean time, final int position )
        {
            ImageView imageView=((ImageView) holder.getView(R.id.image));
            String imgurl=time.getImg();
            if ("".equals(imgurl)||imgurl==null) {
                imageView.setVisibility(View.GONE);
            }else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getApplicationContext(),imgurl,imageView);
            }

            holder.setText(R.id.title, time.getTitle());
            holder.getView(R.id.content).setVisibility(TextUtils.isEmpty(time.getContent())?View.GONE:View.VISIBLE);
            holder.setText(R.id.content, time.getContent());
            try {
                // push_time is treated as seconds and multiplied by 1000L to get Date milliseconds
                // in long arithmetic, so a push_time of 60 becomes 60000 ms.
                String nowtime=new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(time.getPush_time()*1000L));
                // The first four characters of the pattern are the year digits, so comparing them
                // with the current time's prefix tells whether the message is from this year. If
                // it is, the year is dropped from the shown time.
                if (nowtime.substring(0,4).equals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(System.currentTimeMillis())).substring(0, 4))) {
                    holder.setText(R.id.time, new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(time.getPush_time()*1000L)));
                }else {
                    holder.setText(R.id.time, new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(time.getPush_time()*1000L)));
                }

            } catch (Exception e) {
                // A formatting failure only skips the time text; the rest of the row stays filled.
                e.printStackTrace();
            }
        }
    }
}
