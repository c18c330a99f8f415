/*
 * Declares the Retrofit endpoints, each returning an RxJava Observable of an AbsObject envelope: a
 * form-posted install report, a version check and a splash-advert list query.
 */
package cdv.cq.mobilestation.api;

import cdv.cq.mobilestation.entity.AbsObject;
import cdv.cq.mobilestation.entity.SplashEntity;
import cdv.cq.mobilestation.entity.Version;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CqService {

    @FormUrlEncoded
    @POST("/api/app/downPv")
    Observable<AbsObject> setDownPv(@Field("machineId") String machineId, @Field("type") String type, @Field("userType") String userType, @Field("phoneModel") String phoneModel, @Field("platformType") String platformType);

    @GET("/api/app/androidVersion")
    Observable<AbsObject<Version>> getVersion(@Query("client") String client);

    /**
     * Both arguments become query parameters, and the payload is a list of SplashEntity.
     */
    @GET("/home/getadvert")
    Observable<AbsObject<List<SplashEntity>>> getSplash(@Query("positionid") String positionid, @Query("client") String client);
}
