/*
 * Fetches hot-search and recommended hot-word lists through the shared HttpEngine service and
 * reports each outcome to a SearchCallback, allowing the callback to be null. A missing service, a
 * network failure and a response without data all map to onError with an empty code. The
 * recommendation loader keeps a page counter across calls. Repeated calls therefore walk through
 * pages of five and wrap back to page one once the last page has been returned.
 */
package com.velnovel.fengyouhui.home.model;

import com.dratezo.model_network.BaseViewModel;
import com.dratezo.model_network.HttpCallback;
import com.dratezo.model_network.HttpEngine;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.search.HotSearchBean;
import com.velnovel.fengyouhui.home.bean.RecommendSearchBean;
import com.velnovel.fengyouhui.search.SearchApi;

import io.reactivex.Observable;

import java.util.HashMap;

public class SearchModel extends BaseViewModel {
    /**
     * 1-based page for the next loadRecommendSearch call. It is only advanced or reset inside the
     * response handler, so calls made before an earlier response arrives send the same page.
     */
    private int recommendPage=1;
    public void loadHotSearch(SearchCallback<HotSearchBean> callback) {
        HashMap<String,String>  params=new HashMap<>();
        // Always asks for the first 25 entries of entrance 1, with no paging state, unlike
        // loadRecommendSearch.
        params.put("entranceId","1");
        params.put("pageIndex","1");
        params.put("pageSize","25");

        SearchApi api = HttpEngine.getInstance().createService(SearchApi.class);
        if (api == null) {
            if(callback!=null){
                callback.onError("");
            }
            return;
        }
        Observable<BaseDataResponseBean<HotSearchBean>> reqCall = api.getHotSearchList(params);
        addDisposable(HttpEngine.getInstance().subscribe(reqCall, new HttpCallback<BaseDataResponseBean<HotSearchBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<HotSearchBean> result) {
                if(callback!=null){
                    HotSearchBean data = result==null?null:result.getData();
                    if(data==null){
                        callback.onError("");
                    }else {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                if(callback!=null){
                    callback.onError("");
                }
            }
        }));
    }


    public void loadRecommendSearch(SearchCallback<RecommendSearchBean> callback){
        HashMap<String,String>  params=new HashMap<>();
        params.put("entranceId","1");
       // The page is read when the request is built; the counter changes only once this request's
       // response comes back.
       params.put("pageIndex",String.valueOf(recommendPage));
        params.put("pageSize",String.valueOf(5));

        SearchApi api = HttpEngine.getInstance().createService(SearchApi.class);
        if (api == null) {
            if(callback!=null){
                callback.onError("");
            }
            return;
        }
        Observable<BaseDataResponseBean<RecommendSearchBean>> reqCall = api.getHotWords(params);
        addDisposable(HttpEngine.getInstance().subscribe(reqCall, new HttpCallback<BaseDataResponseBean<RecommendSearchBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<RecommendSearchBean> result) {
                if(callback!=null){
                    RecommendSearchBean data = result==null?null:result.getData();
                    // A response whose hot-word list is null counts as an error and leaves the
                    // page counter unchanged.
                    if(data!=null&&data.getHotWords()!=null){
                        // With total 12, page 3 returning 2 words gives (3-1)*5+2 = 12 >= 12, so
                        // the next call starts again at page 1. Page 2 returning 5 words gives 5+5
                        // = 10 < 12, so the page advances to 3. The 5 here has to match the
                        // pageSize sent above.
                        if((recommendPage-1)*5+data.getHotWords().size()>=data.getTotal()){
                            recommendPage=1;
                        }else{
                            recommendPage++;
                        }
                        callback.onSuccess(data);
                    }else {
                        callback.onError("");
                    }

                }
            }

            @Override
            public void onFailed(Throwable error) {
                if(callback!=null){
                    callback.onError("");
                }
            }
        }));
    }

}
