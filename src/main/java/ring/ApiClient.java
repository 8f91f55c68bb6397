/*
 * Holds one shared Retrofit service for streaming file downloads. getInstance returns the single
 * instance, created when its holder class is first loaded. init or initDefault must run before
 * getService, which returns null until then. Each init builds a new OkHttp client with the
 * download interceptor and 15-second connect and read timeouts, then replaces the previous
 * service.
 */
package ring;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

class ApiClient {

    private Retrofit retrofit;
    private DownloadApi service;

    public ApiClient() {
    }

    public static ApiClient getInstance() {
        return InstanceHolder.instance;
    }

    public DownloadApi getService() {
        return service;
    }

    public void initDefault() {
        init(null, "http://www.baseurl.com");
    }

    public void init(Context context, String baseUrl) {
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new DownloadInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Retrofit generates the DownloadApi implementation from its annotations, and its calls go
        // through the client built above.
        service = retrofit.create(DownloadApi.class);
    }

    private static class InstanceHolder {
        private static final ApiClient instance = new ApiClient();
    }
}
