/*
 * Builds one lazily created Retrofit proxy of CqService that parses with Gson and subscribes its
 * RxJava calls on the io scheduler. Each public call passes the service's Observable through
 * checked, which turns an unsuccessful AbsObject into an error and moves delivery to the main
 * thread. It then subscribes the caller's Subscriber.
 */
package cdv.cq.mobilestation.api;

import android.os.Handler;
import android.os.Looper;

import cdv.cq.mobilestation.base.Constant;
import cdv.cq.mobilestation.entity.AbsObject;
import cdv.cq.mobilestation.entity.Version;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/** The station's JSON API (CqService at Constant.URL): calls off the UI thread, answers on it. */
public class MobileRetrofitClient {

	private static MobileRetrofitClient instance;
	private final CqService service;
	/**
	 * An Executor that posts to a main-looper Handler, so subscribers run on the UI thread.
	 */
	private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

	private MobileRetrofitClient() {
		service = new Retrofit.Builder().baseUrl(Constant.URL)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
				.build().create(CqService.class);
	}

	/**
	 * Synchronized, so two threads racing on first use still share one instance.
	 */
	public static synchronized MobileRetrofitClient getInstance() {
		if (instance == null) {
			instance = new MobileRetrofitClient();
		}
		return instance;
	}

	/** The newest version for this client, unwrapped from its AbsObject. */
	public void getVersion(String client, Subscriber<Version> subscriber) {
		// map comes after checked, so data is read only from successful answers, and the
		// Subscriber gets the Version rather than its wrapper.
		checked(service.getVersion(client)).map(o -> o.data).subscribe(subscriber);
	}

	/** Reports an install of this machine. */
	public void setDownPv(String machineId, String type, String userType, String phoneModel, String platformType, Subscriber<AbsObject> subscriber) {
		checked(service.setDownPv(machineId, type, userType, phoneModel, platformType)).subscribe(subscriber);
	}

	/** An answer whose status is not success goes to onError with its msg. */
	private <T extends AbsObject> Observable<T> checked(Observable<T> answer) {
		// The check runs before observeOn, on the io thread; the exception it throws reaches the
		// subscriber's onError on the main thread.
		return answer.map(o -> {
			if (!o.isSuccess()) {
				throw new IllegalStateException(o.msg);
			}
			return o;
		}).observeOn(mainThread);
	}
}
