/*
 * Declares the Retrofit endpoints of the message service, returning RxJava Observables. The
 * endpoints cover marking a whole type as read, listing message types and querying a user's
 * messages by type.
 */
package com.velnovel.fengyouhui.fragment.messagecenter

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.message.NewNoticeBean
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MessageService {
    @POST("/be/api/seahorse-service/api/msg/readAll")
    fun readAll(@Body requestBody: RequestBody): Observable<BaseDto<String>>

    @GET("/be/api/seahorse-service/api/msg/queryMsgTypes")
    fun queryMsgTypes(): Observable<BaseDataResponseBean<List<MessageCenterType>>>

    /**
     * Every query value must already be a String, since the map is sent as query parameters.
     */
    @GET("/be/api/seahorse-service/api/msg/queryUserMsgByType")
    fun queryUserMsgByType(@QueryMap paramsMap: HashMap<String, String>): Observable<BaseDataResponseBean<NewNoticeBean>>


}
