/*
 * Wraps the consult and doctor-search endpoints in one-shot asynchronous calls, and also loads a
 * local area list in the background. Most request methods read the saved token through SpUtils,
 * build a request with NetworkClient and pass the parsed reply to a ConsultCallback. A "200"
 * status goes to success; depending on the method, either "FAIL" alone or any other status goes to
 * fail. startConsult starts a two-request chain: checkConsultAvailable asks the server, then
 * either openMovementPage fetches a page URL and starts MovementActivity, or the onConsultDeclined
 * hook runs. The class keeps no fields, and every request it sends is tagged with this loader
 * instance.
 */
package com.velnovel.fengyouhui.api2;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.ErrorInfoBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.FindDoctorByConditionBean;
import com.velnovel.fengyouhui.bean.doctor.FindDoctorInfoBean;
import com.velnovel.fengyouhui.bean.doctor.ImageTextConsultBean;
import com.velnovel.fengyouhui.bean.doctor.IsPopupMessageBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;
import com.velnovel.fengyouhui.bean.doctor.SearchDoctorConditionBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.FileUtils2;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.UriUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.ProDialoging;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Has no fields, so calls made through one instance share nothing but the request tag, which is
 * the instance itself.
 */
public class AreaDataLoader {

    // 检查咨询服务可用性
    public void checkConsultAvailable(Context context, String from, String chatId) {
        // First step of the consult chain; this request sends no token and no parameters. The
        // reply is handled asynchronously and nothing returns to the caller. The only outcomes are
        // a second request, the decline hook, or a toast; any other status, or a null reply, does
        // nothing.
        RequestBuilder builder = NetworkClient.newBuilder().url(ApiUrls.CHECK_CONSULT_AVAILABLE);
        builder.tag(this)
                .build()
                .execute(new ResultCallback<SimpleResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SimpleResultBean resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.result_status;
                            if ("200".equals(status)) {
                                // On "200" the untyped result_info is cast to boolean, so this
                                // endpoint has to return a Boolean there; any other type makes the
                                // cast throw ClassCastException inside the handler.
                                boolean result = (boolean) resultBean.result_info;
                                if (result) {
                                    // from and chatId are not used here; they pass straight
                                    // through to the extras of the activity that openMovementPage
                                    // starts.
                                    openMovementPage(context, from, chatId);
                                } else {
                                    // onConsultDeclined has an empty body in this class, so a
                                    // false result has no visible effect unless a subclass
                                    // overrides the hook.
                                    onConsultDeclined(context, from, chatId);
                                }
                            } else if ("FAIL".equals(status)) {
                                // On "FAIL" the same untyped field is cast to ErrorInfoBean, and
                                // its error_msg is shown as a short toast on the given context.
                                ErrorInfoBean errorBean = (ErrorInfoBean) resultBean.result_info;
                                Toast.makeText(context, errorBean.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    // 咨询不可用时的空钩子方法
    public void onConsultDeclined(Context context, String from, String chatId) {}

    // 异步加载地区数据
    public void fetchAreaData(Context context, ConsultCallback callback) {
        // The file read and the parse both happen in doInBackground. The callback only hears
        // about the result through onSuccess.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<AreaBean.ProvinceBean>>() {
            @Nullable
            @Override
            public List<AreaBean.ProvinceBean> doInBackground() throws Throwable {
                // Reads areadatas.json through FileUtils2 with the given context, then parses the
                // whole text with JsonUtils.fromJson3 into one AreaBean that holds the province
                // list.
                String json = FileUtils2.readFileAsString(context, "areadatas.json");
                AreaBean areaBean = JsonUtils.fromJson3(json, AreaBean.class);
                // A null parse throws and ends in onFail, which is empty. So a missing or
                // unreadable file never reaches the callback.
                if (areaBean == null) {
                    throw new RuntimeException("地区信息解析为空");
                }
                List<AreaBean.ProvinceBean> provinceList = areaBean.getData();
                // Each province's city list gets a new blank-named ChildBean inserted at index 0.
                // A city list [A, B] therefore becomes ["", A, B], and code that reads index 0
                // sees the empty entry before the real cities. The lists are changed in place, so
                // getChild has to return a modifiable list. Any exception here also ends in the
                // empty onFail.
                for (AreaBean.ProvinceBean provinceBean : provinceList) {
                    List<AreaBean.ProvinceBean.ChildBean> cityList = provinceBean.getChild();
                    AreaBean.ProvinceBean.ChildBean childBean = new AreaBean.ProvinceBean.ChildBean();
                    childBean.setName("");
                    cityList.add(0, childBean);
                }
                // Returns the same list object held inside areaBean, already changed by the loop
                // above.
                return provinceList;
            }

            @Override
            public void onSuccess(@Nullable List<AreaBean.ProvinceBean> provinceBeans) {
                // This is the only path that reaches the callback. It receives the province list
                // through success; this method never calls fail.
                if (callback != null) {
                    callback.success(provinceBeans);
                }
            }

            @Override
            public void onFail(Throwable throwable) {}
        });
    }

    // 异步加载服务状态
    public void fetchServiceStatus(ConsultCallback callback) {
        // Sends neither token nor parameters. The whole SimpleResultBean is passed to success or
        // fail, not just result_info, so callers unpack result_status and result_info themselves.
        // Statuses other than "200" and "FAIL" are dropped.
        RequestBuilder builder = NetworkClient.newBuilder().url(ApiUrls.SERVICE_STATUS);
        builder.tag(this)
                .build()
                .execute(new ResultCallback<SimpleResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SimpleResultBean resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.result_status;
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean);
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    // 异步加载就诊人状态
    public void fetchInquirerStatus(Context context, String inquirerId, ConsultCallback callback) {
        // The token is read from the preference under AppConstants.tokenKey at call time, with an
        // empty-string default. Every token-carrying method in this class reads it the same way,
        // so a token saved between two calls is used by the second.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Like fetchServiceStatus, this hands the whole reply bean to the callback and reports
        // only "200" and "FAIL".
        NetworkClient.newBuilder().url(ApiUrls.INQUIRER_STATUS)
                .addParam("token", token)
                .addParam("inquirerId", inquirerId)
                .tag(this)
                .build()
                .execute(new ResultCallback<SimpleResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SimpleResultBean resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.result_status;
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean);
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    // 异步加载弹窗消息
    public void fetchPopupMessage(Context context, int messageId, ConsultCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // messageId is sent as decimal text, so 42 becomes "42". The reply parses as
        // IsPopupMessageBean and is passed on whole; its status is read through getResult_status.
        NetworkClient.newBuilder().url(ApiUrls.IS_POPUP_MESSAGE)
                .addParam("token", token)
                .addParam("message_id", "" + messageId)
                .tag(this)
                .build()
                .execute(new ResultCallback<IsPopupMessageBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, IsPopupMessageBean resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean);
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    // 异步查找医生信息
    public void fetchDoctorInfo(Context context, String docOpenId, ConsultCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // The reply arrives as a RootBean wrapper. On both "200" and "FAIL", only its
        // FindDoctorInfoBean result_info reaches the callback, so callers never see the status
        // itself.
        NetworkClient.newBuilder().url(ApiUrls.FIND_DOCTOR_INFO)
                .addParam("token", token)
                .addParam("docOpenid", docOpenId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindDoctorInfoBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FindDoctorInfoBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean.getResult_info());
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean.getResult_info());
                                }
                            }
                        }
                    }
                });
    }

    // 创建图文咨询
    public void createImageTextConsult(Context context, int departmentId, String consultDescribe, String useCouponId, boolean useCouponFlag, boolean useScoreFlag, Map<Integer, String> imageMap, boolean isSeeDoctor, int payType, String inquirerId, String isSeeDoctor2, String illIds, ConsultCallback callback) {
        // Booleans go out as "1" or "0" and ints as decimal text. For example, departmentId 7 with
        // useCouponFlag true sends departmentId="7" and useCouponFlag="1".
        RequestBuilder builder = NetworkClient.newBuilder();
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        builder.addParam("token", token);
        builder.addParam("departmentId", departmentId + "");
        builder.addParam("consultDescribe", consultDescribe);
        builder.addParam("useCouponId", useCouponId);
        builder.addParam("useCouponFlag", useCouponFlag ? "1" : "0");
        builder.addParam("useScoreFlag", useScoreFlag ? "1" : "0");
        builder.addParam("payType", String.valueOf(payType));
        builder.addParam("inquirerId", inquirerId);
        // The isSeeDoctor field sent to the server takes the String isSeeDoctor2. The boolean
        // isSeeDoctor is never sent; it only picks the endpoint below.
        builder.addParam("isSeeDoctor", isSeeDoctor2);
        builder.addParam("illIds", illIds);
        String uploadUrl;
        // When isSeeDoctor is true, the see-doctor endpoint is used and imageMap is ignored.
        // Otherwise each map entry becomes a file part, and a null or empty map adds none.
        if (isSeeDoctor) {
            uploadUrl = ApiUrls.CREATE_CONSULT_SEE_DOCTOR;
        } else {
            uploadUrl = ApiUrls.CREATE_CONSULT_WITH_IMAGES;
            if (imageMap != null && imageMap.size() > 0) {
                for (Map.Entry<Integer, String> entry : imageMap.entrySet()) {
                    // The key is the picture index and the value a local path. An entry with key 2
                    // and path p adds a part named visit_img[2], with visit_img[2] as its file
                    // name, backed by new File(p). Parts are added in the map's iteration order.
                    builder.addFile("visit_img[" + entry.getKey() + "]",
                            "visit_img[" + entry.getKey() + "]",
                            new File(entry.getValue()));
                }
            }
        }
        builder.url(uploadUrl)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<ImageTextConsultBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ImageTextConsultBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            ImageTextConsultBean resultInfo = resultBean.getResult_info();
                            String status = resultBean.getResult_status();
                            // Unlike the status-only methods above, every status other than "200",
                            // not just "FAIL", goes to fail, and both branches pass result_info.
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultInfo);
                                }
                            } else {
                                if (callback != null) {
                                    callback.fail(resultInfo);
                                }
                            }
                        }
                    }
                });
    }

    // 提交图文咨询
    public void submitImageTextConsult(Context context, String docOpenId, String useCouponId, boolean useCouponFlag, boolean useScoreFlag, String lastDocOpenId, int payType, String inquirerId, String isSeeDoctor, String illIds, ConsultCallback callback) {
        // Sends no description and no images. The doctor is named by docOpenid, lastDocOpenid is
        // sent as well, and results are reported as in createImageTextConsult.
        RequestBuilder builder = NetworkClient.newBuilder();
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        builder.addParam("token", token);
        builder.addParam("docOpenid", docOpenId);
        builder.addParam("useCouponId", useCouponId);
        builder.addParam("useCouponFlag", useCouponFlag ? "1" : "0");
        builder.addParam("useScoreFlag", useScoreFlag ? "1" : "0");
        builder.addParam("payType", String.valueOf(payType));
        builder.addParam("lastDocOpenid", lastDocOpenId);
        builder.addParam("inquirerId", inquirerId);
        builder.addParam("isSeeDoctor", isSeeDoctor);
        builder.addParam("illIds", illIds);
        builder.url(ApiUrls.SUBMIT_IMAGE_TEXT_CONSULT)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<ImageTextConsultBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ImageTextConsultBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            ImageTextConsultBean resultInfo = resultBean.getResult_info();
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultInfo);
                                }
                            } else {
                                if (callback != null) {
                                    callback.fail(resultInfo);
                                }
                            }
                        }
                    }
                });
    }

    // 提交电话咨询
    public void submitConsult(Context context, String docOpenId, String consultDescribe, String useCouponId, boolean useCouponFlag, boolean useScoreFlag, String tel, String consultTime, Map<Integer, String> imageMap, boolean noFile, int payType, String inquirerId, String isSeeDoctor, String illIds, ConsultCallback callback) {
        // The phone consult sends the same coupon, score and pay fields as an image-text consult,
        // plus the phone number and the booked time; the images go along unless noFile is set.
        RequestBuilder builder = NetworkClient.newBuilder();
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        builder.addParam("token", token);
        builder.addParam("docOpenid", docOpenId);
        builder.addParam("consultDescribe", consultDescribe);
        builder.addParam("useCouponId", useCouponId);
        builder.addParam("useCouponFlag", useCouponFlag ? "1" : "0");
        builder.addParam("useScoreFlag", useScoreFlag ? "1" : "0");
        builder.addParam("tel", tel);
        builder.addParam("consultTime", consultTime);
        builder.addParam("payType", String.valueOf(payType));
        builder.addParam("inquirerId", inquirerId);
        builder.addParam("isSeeDoctor", isSeeDoctor);
        builder.addParam("illIds", illIds);
        // Images are attached only when noFile is false and the map is non-null; an empty map adds
        // no parts. Keys and paths become file parts in the same way as in createImageTextConsult.
        if (!noFile && imageMap != null) {
            for (Map.Entry<Integer, String> entry : imageMap.entrySet()) {
                builder.addFile("visit_img[" + entry.getKey() + "]",
                        "visit_img[" + entry.getKey() + "]",
                        new File(entry.getValue()));
            }
        }
        builder.url(ApiUrls.SUBMIT_PHONE_CONSULT)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<ImageTextConsultBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ImageTextConsultBean> resultBean, Request request, Response response) {
                        // A null callback skips the whole handler. Every status other than "200"
                        // goes to fail with result_info.
                        if (resultBean != null && callback != null) {
                            if ("200".equals(resultBean.getResult_status())) {
                                callback.success(resultBean.getResult_info());
                            } else {
                                callback.fail(resultBean.getResult_info());
                            }
                        }
                    }
                });
    }

    // 快速免费问诊：图片已上传，只提交图片地址
    public void submitConsult(Context context, String patientId, String consultDescribe, String useCouponId, boolean useCouponFlag, boolean useScoreFlag, Map<Integer, String> imageUrls, boolean noFile, int payType, String isSeeDoctor, String inquirerId, String illIds, ProDialoging progressDialog, ConsultCallback callback) {
        // The images were uploaded before this call, so their URLs go along as plain fields in
        // picture order ("visit_img[0]", "visit_img[1]", ...) unless noFile is set.
        RequestBuilder builder = NetworkClient.newBuilder();
        // In this overload isSeeDoctor comes before inquirerId, the reverse of the phone overload.
        // Both are Strings, so swapping them at a call site still compiles. Patients are named by
        // patientId rather than a doctor openid.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        builder.addParam("token", token);
        builder.addParam("patientId", patientId);
        builder.addParam("consultDescribe", consultDescribe);
        builder.addParam("useCouponId", useCouponId);
        builder.addParam("useCouponFlag", useCouponFlag ? "1" : "0");
        builder.addParam("useScoreFlag", useScoreFlag ? "1" : "0");
        builder.addParam("payType", String.valueOf(payType));
        builder.addParam("isSeeDoctor", isSeeDoctor);
        builder.addParam("inquirerId", inquirerId);
        builder.addParam("illIds", illIds);
        if (!noFile && imageUrls != null) {
            for (Map.Entry<Integer, String> entry : imageUrls.entrySet()) {
                // Pictures are sent as plain fields, not file parts: entry 0 with URL u is sent as
                // visit_img[0]=u. A null map adds no picture fields.
                builder.addParam("visit_img[" + entry.getKey() + "]", entry.getValue());
            }
        }
        builder.url(ApiUrls.FAST_FREE_CONSULT)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<ImageTextConsultBean>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ImageTextConsultBean> resultBean, Request request, Response response) {
                        if (resultBean != null && callback != null) {
                            if ("200".equals(resultBean.getResult_status())) {
                                callback.success(resultBean.getResult_info());
                            } else {
                                callback.fail(resultBean.getResult_info());
                            }
                        }
                    }
                });
    }

    // 获取就诊人病历
    public void getPatientRecord(Context context, String inquirerId, ConsultCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Only "200" and "FAIL" reach the callback, each with result_info. A null reply or a null
        // callback skips everything.
        NetworkClient.newBuilder().url(ApiUrls.PATIENT_RECORD_INDEX)
                .addParam("token", token)
                .addParam("inquirerId", inquirerId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<PatientRecordIndexBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<PatientRecordIndexBean> resultBean, Request request, Response response) {
                        if (resultBean != null && callback != null) {
                            if ("200".equals(resultBean.getResult_status())) {
                                callback.success(resultBean.getResult_info());
                            } else if ("FAIL".equals(resultBean.getResult_status())) {
                                callback.fail(resultBean.getResult_info());
                            }
                        }
                    }
                });
    }

    // 获取找医生的筛选条件
    public void getSearchDoctorCondition(Context context, ProDialoging progressDialog, int searchType, ConsultCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // searchType goes out as decimal text under search_type, the same field name
        // findDoctorByCondition uses. The dialog is handed to ResultCallback as in the fast free
        // consult.
        NetworkClient.newBuilder().url(ApiUrls.SEARCH_DOCTOR_CONDITION)
                .addParam("token", token)
                .addParam("search_type", String.valueOf(searchType))
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<SearchDoctorConditionBean>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<SearchDoctorConditionBean> resultBean, Request request, Response response) {
                        if (resultBean != null && callback != null) {
                            if ("200".equals(resultBean.getResult_status())) {
                                callback.success(resultBean.getResult_info());
                            } else if ("FAIL".equals(resultBean.getResult_status())) {
                                callback.fail(resultBean.getResult_info());
                            }
                        }
                    }
                });
    }

    // 按条件找医生
    public void findDoctorByCondition(Context context, ProDialoging progressDialog, int searchType, int generalSort, int sortFlag, int department, int consultType, String price, int positionalId, int hospitalType, String province, String city, int illId, int pageIndex, int pageSize, ConsultCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Every filter is always sent. Ints go through String.valueOf, so a department of 0 goes
        // out as "0" instead of being left out. price, province and city are sent as given, and
        // pageSize is sent under the name page_count.
        NetworkClient.newBuilder().url(ApiUrls.FIND_DOCTOR_BY_CONDITION)
                .addParam("token", token)
                .addParam("search_type", String.valueOf(searchType))
                .addParam("general_sort", String.valueOf(generalSort))
                .addParam("sort_flag", String.valueOf(sortFlag))
                .addParam("department", String.valueOf(department))
                .addParam("consult_type", String.valueOf(consultType))
                .addParam("price", price)
                .addParam("positional_id", String.valueOf(positionalId))
                .addParam("hospital_type", String.valueOf(hospitalType))
                .addParam("province", province)
                .addParam("city", city)
                .addParam("ill_id", String.valueOf(illId))
                .addParam("page_index", String.valueOf(pageIndex))
                .addParam("page_count", String.valueOf(pageSize))
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindDoctorByConditionBean>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FindDoctorByConditionBean> resultBean, Request request, Response response) {
                        if (resultBean != null && callback != null) {
                            // Every status other than "200" goes to fail with result_info.
                            if ("200".equals(resultBean.getResult_status())) {
                                callback.success(resultBean.getResult_info());
                            } else {
                                callback.fail(resultBean.getResult_info());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super.onError runs first and then fail(null). This is the only place in
                        // this class that passes null to fail, so callers of this method must
                        // accept a null error object.
                        super.onError(call, e, id);
                        if (callback != null) {
                            callback.fail(null);
                        }
                    }
                });
    }

    // 内部方法，打开咨询页面
    private void openMovementPage(Context context, String from, String chatId) {
        // Second step of the consult chain; it is reached only from checkConsultAvailable after a
        // true result. This request sends no parameters. On "200", result_info is cast to String
        // and used as the page URL.
        NetworkClient.newBuilder().url(ApiUrls.OPEN_MOVEMENT_PAGE)
                .tag(this)
                .build()
                .execute(new ResultCallback<SimpleResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SimpleResultBean resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.result_status;
                            if ("200".equals(status)) {
                                String url = (String) resultBean.result_info;
                                Intent intent = new Intent(context, MovementActivity.class);
                                // The server URL passes through UriUtils.appendToken before
                                // MovementActivity receives it.
                                intent.putExtra("url", UriUtils.appendToken(context, url));
                                // urlFlag true, isShare false and isShowClose false are fixed for
                                // every launch from here; only url, from and chatId vary between
                                // calls.
                                intent.putExtra("urlFlag", true);
                                intent.putExtra("isShare", false);
                                intent.putExtra("isShowClose", false);
                                // MovementActivity reads the "from" and "chatId" keys, so
                                // renaming them breaks the handoff.
                                intent.putExtra("from", from);
                                intent.putExtra("chatId", chatId);
                                context.startActivity(intent);
                            } else if ("FAIL".equals(status)) {
                                // "FAIL" is handled as in checkConsultAvailable: the ErrorInfoBean
                                // message is shown as a toast. Any other status does nothing.
                                ErrorInfoBean errorBean = (ErrorInfoBean) resultBean.result_info;
                                Toast.makeText(context, errorBean.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Takes untyped objects whose type depends on the caller. Status methods pass the whole reply
     * bean, RootBean methods pass result_info, and fetchAreaData passes the province list.
     * findDoctorByCondition can pass null to fail.
     */
    public interface ConsultCallback {
        void success(Object infoBean);
        void fail(Object errorBean);
    }

    /**
     * Only delegates, so calling checkConsultAvailable directly behaves the same; from and chatId
     * end up in MovementActivity's extras.
     */
    public void startConsult(Context context, String from, String chatId) {
        checkConsultAvailable(context, from, chatId);
    }
}
