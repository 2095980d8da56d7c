package daltara.max.apiadapter.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import daltara.max.apiadapter.EnviApi;
import daltara.max.apiadapter.models.Advisory;
import daltara.max.apiadapter.models.Regions;
import daltara.max.apiadapter.network.Api;
import daltara.max.apiadapter.network.ApiClient;
import daltara.max.apiadapter.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches the Envista data the app starts with and keeps the regions it was given.
 */
public class EnvistaDataManager {

    private static volatile EnvistaDataManager instance;

    private volatile Regions regions;

    private EnvistaDataManager() {
    }

    public static EnvistaDataManager getInstance() {
        return getInstanceUsingDoubleLocking();
    }

    public static EnvistaDataManager getInstanceUsingDoubleLocking() {
        if (instance == null) {
            synchronized (EnvistaDataManager.class) {
                if (instance == null) {
                    instance = new EnvistaDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the advisory, only the one active today when activeToday is true. The listener gets
     * the answer, or null when the request fails, later on the main thread.
     */
    public void getAdvisoryGlobal(boolean activeToday, final Advisory.AdvisoryReceivedListener listener) {
        Api api = ApiClient.getApi();
        Call<Advisory> call = activeToday
                ? api.getAdvisoryActiveByDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                : api.getAdvisory();
        call.enqueue(new Callback<Advisory>() {
            @Override
            public void onResponse(Call<Advisory> call, Response<Advisory> response) {
                if (!response.isSuccessful()) {
                    LogUtil.e("advisory HTTP " + response.code());
                }
                listener.onAdvisoryReceivedListener(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<Advisory> call, Throwable t) {
                LogUtil.e("advisory " + t);
                listener.onAdvisoryReceivedListener(null);
            }
        });
    }

    /**
     * The regions, delivered on the main thread to whoever subscribes; each subscription asks the
     * server again. The answer reaches the caller through the Observable only, so the listener is
     * not called a second time.
     */
    public Observable<Regions> getRegions(boolean linkedStations, Regions.RegionsReceivedListener listener) {
        return ApiClient.getApi()
                .getRegionsObservable(linkedStations, EnviApi.getUnitConvertionIds())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Regions getRegions() {
        return regions;
    }

    public void setRegions(Regions regions) {
        this.regions = regions;
    }
}
