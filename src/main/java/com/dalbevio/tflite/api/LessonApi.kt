/*
 * Declares the Retrofit endpoints used by LessonActionRepository. Each path is relative and
 * resolves against the base URL of the Retrofit instance that HttpEngine.createService builds. GET
 * calls carry their inputs as query parameters. POST calls take a RequestBody that the caller has
 * already serialized. Each call returns an RxJava Observable, and no request is made until it is
 * subscribed.
 */
package com.dalbevio.tflite.api

import com.dalbevio.tflite.download.TFLiteResourceModel
import com.dalbevio.tflite.socre.TFLiteActionList
import com.dalbevio.tflite.socre.TFLiteActionRule
import com.dalbevio.tflite.socre.TFLiteEndTrainModel
import com.dalbevio.tflite.socre.TFLiteStartActionList
import com.dalbevio.tflite.socre.TFLiteStartTrainModel
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LessonApi {
    @GET("be/api/iot-ua/api/userAction/getActionList")
    fun getActionList(@Query("lessonId") lessonId: String): Observable<TFLiteActionList>

    /**
     * The actionId string is added as the actionId query parameter and URL-encoded by Retrofit.
     */
    @GET("be/api/iot-ua/api/userAction/getActionRuleByActionId")
    fun getActionRuleByActionId(@Query("actionId") actionId: String): Observable<TFLiteActionRule>

    @GET("be/api/iot-ua/api/userAction/getStartActionList")
    fun getStartActionList(): Observable<TFLiteStartActionList>

    /**
     * Each map entry becomes a name=value query parameter; a null key or value in the map is not
     * accepted by Retrofit.
     */
    @GET("be/api/iot-ua/api/resource/query")
    fun queryResource(@QueryMap params: HashMap<String, String>): Observable<TFLiteResourceModel>

    /***
     * userLessonId: 学习记录编号
     */
    @POST("be/api/iot-ua/api/userAction/endLesson")
    fun endLesson(@Body requestBody: RequestBody): Observable<TFLiteEndTrainModel>

    /***
     * lessonId: 课程编号
     */
    @POST("be/api/iot-ua/api/userAction/startLesson")
    fun startLesson(@Body requestBody: RequestBody): Observable<TFLiteStartTrainModel>

    /**
     * userLessonId: 课程学习记录编号
     * actionId: 动作ID
     * joinTime: 参与时间
     * score: 动作得分
     */
    @POST("be/api/iot-ua/api/userAction/uploadActionRecord")
    fun uploadActionRecord(@Body requestBody: RequestBody): Observable<ResponseBody>

}
