/*
 * Lists a course's articles in a pull-to-refresh list, twenty per request, under a banner header
 * that shows the course image passed in the intent. onCreate reads course id, image and title from
 * the intent, wires header and adapter, then fetches offset 0; refresh empties the shared articles
 * list and refetches, while load-more asks from the current list size. Tapping a row opens
 * ArticleDetalisActivity for that article. A failed response with error code WB0015 clears stored
 * preferences and closes the screen.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.classroom.ArticleListByCourseBean;
import com.velnovel.fengyouhui.bean.classroom.HotArticleListBean;
import com.velnovel.fengyouhui.fragment.shopmall.GlideImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationDetailsActivity extends BaseActivity {

    @BindView(R.id.mLv)
    XListView mLv;

    /**
     * Shared by reference with the adapter; loadArticles appends to it and refresh clears it.
     */
    private List<HotArticleListBean.HotarticleListBean> articles = new ArrayList<>();

    private ClassListAdpter adapter;

    private Banner banner;

    /**
     * Defaults to 0 when the intent carries no course id.
     */
    private int courseId;

    private String courseImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_attention_list);
        ButterKnife.bind(this);
        ib_left.setImageResource(R.drawable.left_arrow);
        courseId = getIntent().getIntExtra("courseId",0);
        courseImage = getIntent().getStringExtra("courseImage");
        setTitleName(getIntent().getStringExtra("courseTitle")+"");
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);
        View header = LayoutInflater.from(this).inflate(R.layout.activity_classification_header,null);
        banner = header.findViewById(R.id.image);
        // The banner gets a one-item list holding just the course image string from the intent.
        List<Object> images = new ArrayList<>();
        images.add(courseImage);
        banner.setAdapter(new GlideImageLoader(images))
                .start();
        // Added before setAdapter so the header precedes the article rows.
        mLv.addHeaderView(header);
        adapter = new ClassListAdpter(this.getApplicationContext(), R.layout.item_classroom, articles);
        mLv.setAdapter(adapter);
        loadArticles(0);
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                articles.clear();
                adapter.notifyDataSetChanged();
                loadArticles(0);
            }

            @Override
            public void onLoadMore() {
                // Offset is the number of articles already held, e.g. 40 loaded gives page_index
                // 40.
                loadArticles(articles.size());
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions 0 and 1 belong to the list headers
                if(position > 1) {
                    Intent intent = new Intent(getApplicationContext(), ArticleDetalisActivity.class);
                    // Row position minus the two header slots gives the list index, e.g. position
                    // 2 opens articles.get(0).
                    intent.putExtra("article_id", articles.get(position - 2).getArticle_id());
                    intent.putExtra("position", (position-2));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * start is an item offset sent as page_index with page size 20; no token is sent, and results
     * are appended to articles.
     */
    private void loadArticles(int start){
        OkHttpUtils.post().url(ApiUrls.ARTICLE_LIST_BY_COURSE)
                .addParams("course_id","" + courseId)
                .addParams("page_index","" + start)
                .addParams("page_count","20")
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<ArticleListByCourseBean>>(getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ArticleListByCourseBean> bean, Request request, Response response) {

                        ClassificationDetailsActivity.this.hideProgressDialog();
                        // Runs before the bean is checked so the indicators stop even when nothing
                        // usable came back.
                        finishLoading(mLv);
                        // A null bean leaves the list unchanged.
                        if(bean != null){
                            if("SUCCESS".equals(bean.getResult_status())){
                                Log.d("---",bean.getResult_info().toString());
                                articles.addAll(bean.getResult_info().getArticle_list());
                                adapter.notifyDataSetChanged();
                            }else{
                                // Shows the server's error message; only error code WB0015 also
                                // clears all stored preferences and closes this screen.
                                ToastUtil.showMessage(getApplicationContext(),bean.getResult_info().getError_msg()+" ");
                                if("WB0015".equals(bean.getResult_info().getError_code())) {
                                    SpUtils.clear(ClassificationDetailsActivity.this);
                                    finish();

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the article screen, this re-enables load-more after every response so paging can
     * continue.
     */
    private void  finishLoading(XListView lv) {
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime(TimeUtils.getCurrentTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity so their callbacks do not touch a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "疾病课堂的分类详情");
        properties.put("belongTo", "首页");
        return properties;
    }
}
