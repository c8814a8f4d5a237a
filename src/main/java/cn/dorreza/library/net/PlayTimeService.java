/*
 * Retrofit service that posts a multipart form of string parts to app/fancyUser/getMediaTime and
 * emits the reply as a NewBaseBean wrapping an Integer.
 */
package cn.dorreza.library.net;

import cn.dorreza.library.model.NewBaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface PlayTimeService {

    @Multipart
    @POST("app/fancyUser/getMediaTime")
    Observable<NewBaseBean<Integer>> getRadioPlayTime(@PartMap Map<String, String> map);
}
