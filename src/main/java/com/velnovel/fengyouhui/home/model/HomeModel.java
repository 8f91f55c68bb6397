/*
 * Issues two home-screen network calls through the shared HttpEngine service factory and returns
 * each result as LiveData that is filled in later. Each method creates its own MutableLiveData and
 * posts a fallback at once if the service cannot be created. Otherwise it subscribes and registers
 * the subscription with addDisposable. The alert query posts only the unwrapped data, or null,
 * while the version query posts the whole response wrapper, or an empty wrapper, so the two
 * methods need different checks in observers.
 */
package com.velnovel.fengyouhui.home.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dratezo.model_network.BaseViewModel;
import com.dratezo.model_network.HttpCallback;
import com.dratezo.model_network.HttpEngine;
import com.velnovel.fengyouhui.api.HomeApi;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsDataBean;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeModel extends BaseViewModel {

    /**
     * Null is posted both when the service is missing and when the request fails, so observers
     * cannot tell those cases apart from a response whose getData() is null.
     */
    public LiveData<HomeBoothsDataBean> loadHomeAlert() {
        MutableLiveData lcd = new MutableLiveData();
        HomeApi api = HttpEngine.getInstance().createService(HomeApi.class);
        if (api == null) {
            // postValue delivers on the main thread whichever thread calls it, and LiveData keeps
            // the latest value, so an observer attached after this return still receives the null.
            lcd.postValue(null);
            return lcd;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("code", "pplatform-app-home-alert");
        params.put("validTime", true);

        // The params map is serialized to JSON and sent as the request body, with the content type
        // taken from getJsonContentType.
        Observable<BaseDataResponseBean<HomeBoothsDataBean>> reqCall = api.queryHomeBooths(RequestBody.create(MediaType.parse(getJsonContentType()), JsonUtils.toJson3(params)));
        HttpCallback callback = new HttpCallback<BaseDataResponseBean<HomeBoothsDataBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<HomeBoothsDataBean> tBaseDataResponseBean) {
                lcd.postValue(tBaseDataResponseBean.getData());
            }

            @Override
            public void onFailed(@Nullable Throwable exception) {
                lcd.postValue(null);
            }
        };
        addDisposable(HttpEngine.getInstance().subscribe(reqCall, callback));

        return lcd;
    }

    public LiveData<BaseDataResponseBean<AppVersionUpdateBean>> loadAppVersion() {
        MutableLiveData lcd = new MutableLiveData();
        HomeApi api = HttpEngine.getInstance().createService(HomeApi.class);
        if (api == null) {

            // Unlike loadHomeAlert, both fallback paths here post an empty BaseDataResponseBean
            // rather than null, so observers receive a wrapper object even when nothing was
            // fetched.
            lcd.postValue(new BaseDataResponseBean<AppVersionUpdateBean>());
            return lcd;
        }

        Observable<BaseDataResponseBean<AppVersionUpdateBean>> reqCall = api.getAppVersionInfo();
        HttpCallback callback = new HttpCallback<BaseDataResponseBean<AppVersionUpdateBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<AppVersionUpdateBean> homepageBeans) {
                lcd.postValue(homepageBeans);
            }

            @Override
            public void onFailed(Throwable exception) {
                BaseDataResponseBean bean = new BaseDataResponseBean();
                lcd.postValue(bean);
            }
        };
        addDisposable(HttpEngine.getInstance().subscribe(reqCall, callback));

        return lcd;
    }
}
