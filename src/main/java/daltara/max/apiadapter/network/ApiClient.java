/*
 * The Retrofit Api is built lazily and cached with the base URL it was built for, so EnviApi.init
 * must run before the first getApi call. Credentials are not fixed in the client: the interceptor
 * reads them on each request, so setCredentials takes effect without a rebuild, while a new base
 * URL forces one.
 */
package daltara.max.apiadapter.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import daltara.max.apiadapter.EnviApi;
import daltara.max.apiadapter.security.AuthHeader;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * The one Api on EnviApi's base URL. Each request carries EnviApi's credentials of that moment as
 * HTTP Basic; enqueued callbacks come on the main thread, Observables run their call on the io
 * scheduler.
 */
public class ApiClient {

    private static Api api;
    /**
     * The base URL that api was built with, compared on each getApi call to tell when api is
     * stale.
     */
    private static String apiBaseUrl;

    public static synchronized Api getApi() {
        String baseUrl = Objects.requireNonNull(EnviApi.getBaseUrl(), "EnviApi.init was not called");
        // Rebuilds on first use or after init with another URL; callers still holding the old Api
        // keep using its old URL.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        AuthHeader auth = EnviApi.getAuthHeader();
                        // With no AuthHeader the request goes out unchanged, with whatever headers
                        // it already had.
                        if (auth != null) {
                            request = request.newBuilder()
                                    .header("Authorization", Credentials.basic(auth.getUserName(), auth.getPassword()))
                                    .build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(Api.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }
}
