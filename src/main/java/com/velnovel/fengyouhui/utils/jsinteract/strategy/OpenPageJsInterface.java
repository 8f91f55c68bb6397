/*
 * Handles two bridge calls from an H5 page in a BridgeWebView: "openPage" (or
 * "setIMRewriteViewController") to open a page, and "pageParams" to read one saved value. handle
 * parses the JSON arguments and copies some entries of pageParams into GlobalConfig. It then opens
 * URLs that start with "http" through PageJumper and sends other names to dispatchPage, which maps
 * each known name to an Activity launch. Some targets first ask the server whether a consultation
 * already exists and either open ChatDetailActivity or create an order. The callback and
 * completion flags are stored on the instance at the start of every handle call, so respond()
 * reports to the most recent caller.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.backbone.TFLiteActivity;
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByConditionNewActivity;
import com.velnovel.fengyouhui.activity.doctor.HomeMyDoctorAct;
import com.velnovel.fengyouhui.activity.doctor.PatientSelectorActivity;
import com.velnovel.fengyouhui.activity.doctor.PictureConsultActivity;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.hospital.DepartConsumerListActivity;
import com.velnovel.fengyouhui.activity.live.FYBChargeActivity;
import com.velnovel.fengyouhui.activity.message.ConsultAct;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.api2.WechatManager;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.ble.RespiratorNavigator;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.CheckStateBean;
import com.velnovel.fengyouhui.bean.chat.ConsultOrderIdBean;
import com.velnovel.fengyouhui.bean.chat.CreateImageTextConsultBean;
import com.velnovel.fengyouhui.bean.familys.HomeDoctorFamilyConsultOrderBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.GlobalConfig;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import app.logging.Logger2;

/**
 * 功能描述： 打开原生页面协议: openPage
 */
public class OpenPageJsInterface extends BaseJsStrategy implements JsStrategy {

    /**
     * Records the callback and flags before branching, since respond() and the scanQRCode path use
     * these fields. Any other strategy falls through both branches and gets no reply.
     */
    @Override
    public void handle(final Context context, BridgeWebView webView, String strategy, String jsonParams, final JsCallback callback, boolean[] completions) {
        this.callback = callback;
        this.completionFlags = completions;
        Logger2.debug("OpenPageJsInterface action:" + strategy + ",params:" + jsonParams);
        // "setIMRewriteViewController" runs the same opening logic as "openPage" and then closes
        // the current Activity.
        if ("openPage".equals(strategy) || "setIMRewriteViewController".equals(strategy)) {
            final String url;
            String title;
            int navType;
            Object pageParams = null;

            Map<String, Object> params = null;
            // Parsing is skipped for null or empty jsonParams; params then stays null and the else
            // branch supplies an empty url, so the toast below fires.
            if (!TextUtils.isEmpty(jsonParams)) {
                params = JsonUtils.fromJsonMap(jsonParams);
            }
            if (params != null) {
                url = (String) params.get("url");
                title = (String) params.get("title");
                // A missing or empty navType defaults to 1. Otherwise the text goes through Double
                // so that JSON numbers parse: 2.0 gives 2 and "3" gives 3. Non-numeric text throws
                // NumberFormatException.
                navType = params.get("navType") == null || TextUtils.isEmpty(String.valueOf(params.get("navType"))) ? 1 : Double.valueOf(String.valueOf(params.get("navType"))).intValue();

                pageParams = params.get("pageParams");

                // Runs before the url check, so global values are stored even when the url is
                // empty and nothing opens.
                storeGlobalParams(pageParams);
            } else {
                url = null;
                title = null;
                navType = 1;
            }

            // url不能为空
            if (TextUtils.isEmpty(url)) {
                PromptUtils.showToast(context, "跳转URL不能为空");
                return;
            }

            // 普通网页链接
            if (url.toLowerCase().startsWith("http")) {
                String pageParamsJson = null;
                // The web page takes pageParams as JSON text. A Map is serialized; anything else
                // is cast to String, so a null stays null and a number would throw
                // ClassCastException.
                if (pageParams instanceof Map){
                    pageParamsJson = JsonUtils.toJson3(pageParams);
                }else {
                    pageParamsJson = (String) pageParams;
                }
                PageJumper.openWebPage(context, title, url, navType, pageParamsJson, false);
                respond();
            } else {// App 页面
                Map<String, Object> pageParamMap = null;
                // Native pages take a Map, so JSON text is parsed and a Map is used as it is.
                if (pageParams instanceof String) {
                    pageParamMap = JsonUtils.fromJsonMap((String) pageParams);
                } else {
                    pageParamMap = (Map<String, Object>) pageParams;
                }
                // Names that dispatchPage does not recognize open nothing, but the else branch
                // below still calls respond().
                dispatchPage(context, url, pageParamMap);
                // For the scanner no reply is sent now. Flag 0 is set and the callback is kept in
                // GlobalConfig.scanQRCodeCallback, so the answer can come later from whatever
                // reads that field.
                if ("scanQRCode".equals(url)) {
                    if (completionFlags != null) {
                        completionFlags[0] = true;
                    }
                    GlobalConfig.scanQRCodeCallback = callback;
                } else {
                    respond();
                }
            }
            // This runs only after a page has been opened, because an empty url returns earlier.
            // If the context is not an Activity, the cast fails and the exception is ignored.
            try {
                // 如跳转方式是replace("setIMRewriteViewController")则把当前页面的Activity关闭掉
                if ("setIMRewriteViewController".equals(strategy)) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
            }
        } else if ("pageParams".equals(strategy)) {
            // Unlike openPage, jsonParams is parsed here without an emptiness check.
            Map<String, Object> params = JsonUtils.fromJsonMap(jsonParams);
            String key = null;
            if (params != null) {
                key = (String) params.get("key");
            }
            // Reads the HashMap stored under the preference key "webview_pageparams", with an
            // empty map as the default. A missing "key" means get(null), which normally gives
            // null. The value, or null, is returned under the name "pageParams".
            HashMap<String, String> tempParams = (HashMap<String, String>) SpUtils.getPreference(context, "webview_pageparams", new HashMap<String, String>());
            String value = null;
            if (null != tempParams) {
                value = tempParams.get(key);
            }
            respond("pageParams", value);
        }
    }

    /**
     * Maps a native page name to its launcher. Names not listed are ignored. params may be null,
     * and each target handles that case its own way.
     */
    private void dispatchPage(final Context context, String page, Map<String, Object> params) {


        switch (page) {
            case "scanQRCode":// 扫一扫扫码
                openScanQRCode(context);
                break;
            case "myDoctor":// 我的医生（好友列表）
                openMyDoctor(context, params);
                break;
            case "chatDetail": // 进入某条聊天详情
                openChatDetail(context, params);
                break;
            case "chatRewriteDetail"://重定向到某个聊天页（回退到我的医生的列表页面）
                openChatRewriteDetail(context, params);
                break;
            case "expertInterrogation":// 发现-找专家问诊
                openExpertInterrogation(context);
                break;
            case "doctorDetail":// 发现-医生详情
                openDoctorDetail(context, params);
                break;
            case "myConsultation":// 消息-我的咨询
                openMyConsultation(context);
                break;
            case "messageNotify":// 消息-消息通知
                openMessageNotify(context);
                break;
            case "spinalTraining":// 训练-脊柱训练
                openLessonWithPermission(context, params);
                break;
            case "diseasesEncyclopedia":// 训练-疾病百科
                openDiseaseEncyclopedia(context);
                break;
            case "coinRecharge":// 充值
                openCoinRecharge(context);
                break;
            case "fastConsultation":// 咨询-快速咨询
                openFastConsult(context);
                break;
            case "openDepartmentPage":// 打开科室页
                openDepartmentPage(context, params);
                break;
            case "familyDoctorChatDetail":// 进入某条聊天详情
                openFamilyDoctorChat(context, params);
                break;
            case "expertConsultation"://进入科室列表(科室列表选择)
                openExpertConsultation(context,params);
                break;
            case "imageTextInquiry"://进入图文咨询的就诊人选择
                openPictureConsult(context,params);
                break;
            case "bindPatient"://进入患者绑定页面
                openBindPatient(context,params);
                break;
            case "openDoctorListPage"://打开医生列表
                openDoctorList(context,params);
                break;
            case "mallCreateFastConsult"://描述创建快速咨询
                openConsultByDocument(context,params);
                break;

            case "openMiniProgrammer"://打开微信小程序
                openMiniProgram(context,params);
                break;
            case "fastConsultationGenePage":
                openFastConsultGenePage(context,params);
                break;
            case "connectRespirator":// 训练-体能训练->连接呼吸器
                // Only an Activity context can open the respirator connection page; any other
                // context skips it silently.
                if (context instanceof Activity) {
                    RespiratorNavigator.openConnectPage((Activity) context);
                }
                break;

        }
    }

    /**
     * 打开小程序
     */
    private void openMiniProgram(Context context, Map<String, Object> params) {
        // Without params nothing happens. A missing appId or path is passed on as null.
        if(null == params){
            return;
        }
        String appId = (String) params.get("appId");
        String path = (String) params.get("path");
        WechatManager.getInstance().openMiniProgram(context,appId,path);
    }


    /**
     * 如果H5有全局变量参数，存起来
     */
    private void storeGlobalParams(Object pageParams) {
        // Each of the four keys overwrites its GlobalConfig field only when present, so earlier
        // values survive calls that leave it out. A non-string value throws ClassCastException,
        // which is swallowed and skips the keys after it.
        try {
            Map<String, Object> pageParamMap = null;
            if (pageParams instanceof String) {
                pageParamMap = JsonUtils.fromJsonMap((String) pageParams);
            } else {
                pageParamMap = (Map<String, Object>) pageParams;
            }
            if (pageParamMap != null && pageParamMap.containsKey("source")) {
                GlobalConfig.source = (String) pageParamMap.get("source");
            }
            if (pageParamMap != null && pageParamMap.containsKey("globalActivityId")) {
                GlobalConfig.globalActivityId = (String) pageParamMap.get("globalActivityId");
            }
            if (pageParamMap != null && pageParamMap.containsKey("globalChannelId")) {
                GlobalConfig.globalChannelId = (String) pageParamMap.get("globalChannelId");
            }

            if (pageParamMap != null && pageParamMap.containsKey("entranceCode")) {
                GlobalConfig.entranceCode = (String) pageParamMap.get("entranceCode");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 描述创建快速咨询
     */
    private void openConsultByDocument(final Context context, Map<String, Object> params) {
        // Queries the entry state for the document. With no data, or with a catalogId that is
        // empty or "0", it creates a new order through createOrderConsult. Otherwise it opens the
        // existing chat as consultingType 3.
        if(null == params){
            PromptUtils.showToast(context,"数据为空了");
            return;
        }
        final Object rawDocumentId = params.get("documentId");
        // Normalizes the id to integer text: the Number 123.0 gives "123" through longValue, the
        // text "12.0" gives "12", and null gives "" and hits the toast below.
        final String documentId = rawDocumentId == null ? "" : rawDocumentId instanceof Number ? String.valueOf(((Number) rawDocumentId).longValue()) : String.valueOf(rawDocumentId).replace(".0","");
        // String.valueOf turns a missing entranceCode into "null", which is sent as it is.
        String entranceCode = String.valueOf(params.get("entranceCode"));
        if(TextUtils.isEmpty(documentId)){
            PromptUtils.showToast(context,"数据为空了");
            return;
        }
        ApiRequester.getInstance().queryDoctorEntrance("",documentId,entranceCode,new ResultCallback<BaseDataResponseBean<CreateImageTextConsultBean>>(){
            @Override
            public void onResponse(BaseDataResponseBean<CreateImageTextConsultBean> response, int id) {
                super.onResponse(response, id);
                // A null or unsuccessful response only shows a toast; no order is created.
                if(null == response){
                    PromptUtils.showToast(context,"查询咨询状态失败");
                    return;
                }
                if(!response.isSuccess()){
                    PromptUtils.showToast(context,"查询咨询状态失败");
                    return;
                }
                final CreateImageTextConsultBean dataParse = response.getData();
                if(dataParse == null){
                    // Passes the original JS params, not the normalized documentId;
                    // createOrderConsult normalizes them again.
                    createOrderConsult(context,params);
                    return;
                }
                // A catalogId of "0" means no existing chat. For example, catalogId 57 opens chat
                // "57" with document "123", while 0 falls through to order creation.
                String catalogId = String.valueOf(dataParse.getCatalogId());
                if (!TextUtils.isEmpty(catalogId) && !catalogId.equals("0")) {
                    if (!TextUtils.isEmpty(catalogId) && !catalogId.equals("0")) {
                        Intent chatDetailRewrite = new Intent(context,ChatDetailActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putString("otherId", catalogId);
                        bundle.putString("documentId", ""+documentId);
                        chatDetailRewrite.putExtra("pushBundle",bundle);
                        chatDetailRewrite.putExtra("consultingType", 3);
                        context.startActivity(chatDetailRewrite);
                    } else {
                        createOrderConsult(context,params);
                    }
                } else {
                    createOrderConsult(context,params);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                PromptUtils.showToast(context,"网络不佳");
            }
        });

    }

    /**
     * 获取家庭医生咨询订单并进入聊天页面
     */
    private void openFamilyConsult(final Context context, final String doctorId) {
        // Asks the server for a family-doctor order for doctorId. On success it opens the chat as
        // consultingType 5.
        ApiRequester.getInstance().createDoctorOrder(this, doctorId,new BaseDataResponseCallback<HomeDoctorFamilyConsultOrderBean>(){
            @Override
            public void onResponse(BaseDataResponseBean<HomeDoctorFamilyConsultOrderBean> response, int id) {
                // A successful response whose data parses to null returns without any message.
                if(response.isSuccessAndNotNull()){
                    HomeDoctorFamilyConsultOrderBean bean = response.getDataParse(HomeDoctorFamilyConsultOrderBean.class);
                    if(null == bean){
                        return;
                    }
                    Intent chatDetailRewrite = new Intent(context,ChatDetailActivity.class);
                    chatDetailRewrite.putExtra("consultingType", 5);
                    Bundle bundle = new Bundle();
                    bundle.putString("otherId",String.valueOf(bean.getCatalogId()));
                    bundle.putString("documentId", String.valueOf(bean.getDocumentId()));
                    bundle.putString(GlobalConfig.KEY_DOCTOR_ID, String.valueOf(doctorId));
                    // The same bundle is attached twice: as extras and under "pushBundle". It
                    // carries the doctor id along with the catalog and document ids.
                    chatDetailRewrite.putExtras(bundle);
                    chatDetailRewrite.putExtra("pushBundle",bundle);
                    context.startActivity(chatDetailRewrite);
                }else {
                    PromptUtils.showToast(context,"数据请求不成功");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                PromptUtils.showToast(context,"网络异常");
            }
        });

    }

    /**
     * 根据jsonString参数创建快速咨询订单
     */
    private void openConsultByJson(final Context context, Map<String, Object> params) {
        // Reached from openFastConsultGenePage only when no existing chat was found. params must
        // be non-null; the caller checks this.
        if (params.containsKey("jsonString")) {
            String jsonStr = (String) params.get("jsonString");

            if (null == jsonStr || TextUtils.isEmpty(jsonStr) || jsonStr.length() <= 0) {
                return;
            }

            // Turns flat JSON text into an alternating key/value array by string edits. Example:
            // {"documentId":12.0,"orderNumberId":"A"} loses its braces and quotes, becomes
            // documentId,12.0,orderNumberId,A, is renamed to healthArchiveId,12.0,orderIds,A, and
            // after ".0" removal splits into [healthArchiveId, 12, orderIds, A].
            String[] paramArr = jsonStr.replace("{", "").replace("}", "")
                    .replace("\":", "\",").replace("\"", "")
                    .replace("documentId", "healthArchiveId").replace("orderNumberId", "orderIds")
                    .replace(".0", "").replace(".00", "").split(",");
            ApiRequester.getInstance().queryByIds(paramArr, new ResultCallback<BaseDataResponseBean<ConsultOrderIdBean>>() {
                @Override
                public void onResponse(BaseDataResponseBean<ConsultOrderIdBean> response, int id) {
                    super.onResponse(response, id);
                    if (null == response) {
                        PromptUtils.showToast(context, "网络不佳");
                        return;
                    }
                    if (!response.isSuccess()) {
                        PromptUtils.showToast(context, response.getStatus() + ":" + response.getMessage());
                        return;
                    }
                    final ConsultOrderIdBean dataParse = response.getData();
                    if (null == dataParse) {
                        return;
                    }
                    String orderNumber = dataParse.getConsultOrderId() + "";//订单号
                    //检验该订单是否生成
                    if (TextUtils.isEmpty(orderNumber) || (!TextUtils.isEmpty(orderNumber) && orderNumber.equals("null")) ) {
                        PromptUtils.showToast(context, "创建快速咨询 consultOrderId为空 = "+orderNumber);
                        return;
                    }

                    String orderId = "" + dataParse.getConsultOrderId();
                    String otherId = "" + dataParse.getCatalogId();
                    String recordId = "" + dataParse.getDocumentId();
                    // Opens the created consultation by its catalog and document ids. The order id
                    // is read but not put in the bundle.
                    Intent chatDetail = new Intent(context, ChatDetailActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("otherId", otherId);
                    bundle.putString("documentId", "" + recordId);
                    chatDetail.putExtra("pushBundle", bundle);
                    chatDetail.putExtra("consultingType", 3);
                    context.startActivity(chatDetail);
                }
            });


        }
    }

    /**
     * Does nothing without params or when jsonString is absent. healthArchiveId 12.0 becomes
     * "12". Without it, or when jsonString is empty or no JSON, the state check runs with an empty
     * document id.
     */
    private void openFastConsultGenePage(final Context context, Map<String, Object> params){
        if (params != null && params.containsKey("jsonString")) {
            String jsonStr = (String) params.get("jsonString");
            Map<String,Object> paramsMap = null;
            try {
                // Parse failures are swallowed and leave paramsMap null.
                paramsMap = JsonUtils.fromJsonMap(jsonStr);
            } catch (Exception e) {
            }
            String documentId = "";

            if(paramsMap != null && paramsMap.containsKey("healthArchiveId")){
                // Goes through Double, so 12.0 or "12" both give "12". Non-numeric text throws
                // NumberFormatException outside the try.
                documentId = ""+ Double.valueOf(String.valueOf(paramsMap.get("healthArchiveId"))).intValue();
            }
            final String finalDocumentId = documentId;
            String entranceCode = "";
            ApiRequester.getInstance().queryDoctorEntrance("", documentId, entranceCode, new ResultCallback<BaseDataResponseBean<CheckStateBean>>() {
                @Override
                public void onResponse(BaseDataResponseBean<CheckStateBean> response, int id) {
                    super.onResponse(response, id);
                    if (null == response) {
                        PromptUtils.showToast(context, "查询状态失败 response " + response);
                        return;
                    }
                    if (!response.isSuccess()) {
                        PromptUtils.showToast(context, "" + response.getMessage());
                        return;
                    }
                    final CheckStateBean dataParse = response.getData();
                    if (null == dataParse) {
                        PromptUtils.showToast(context, "查询状态失败");
                        return;
                    }
                    // A catalogId other than "0" means a chat exists and is opened directly.
                    // Otherwise the JSON path creates an order.
                    String catalogId = "" + dataParse.getCatalogId();
                    if (!TextUtils.isEmpty(catalogId) && !catalogId.equals("0")) {

                        Intent chatDetail = new Intent(context, ChatDetailActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putString("otherId", catalogId);
                        bundle.putString("documentId", "" + finalDocumentId);
                        chatDetail.putExtra("pushBundle", bundle);
                        chatDetail.putExtra("consultingType", 3);
                        context.startActivity(chatDetail);

                    } else {
                        // Passes the full JS params so that openConsultByJson can read its
                        // jsonString.
                        openConsultByJson(context, params);
                    }

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }
            });
        }

    }

    /**
     * 创建图文/快速咨询订单
     */
    private void createOrderConsult(final Context context, Map<String, Object> params) {

        // Without params no order request is sent.
        if (null == params) {
            return;
        }
        // Keys and values alternate in the array. Missing entries become the text "null" through
        // String.valueOf. Trailing ".0" is cut so that JSON doubles go out as integers: orderType
        // 2.0 becomes "2", and a Number documentId such as 12.0 becomes "12" through longValue.
        String[] paramArr = {
                "healthArchiveId", params.get("documentId") instanceof Number ? String.valueOf(((Number) params.get("documentId")).longValue()) : String.valueOf(params.get("documentId")).replace(".0", "").replace(".00", ""),
                "entranceCode", String.valueOf(params.get("entranceCode")).replace(".0", "").replace(".00", ""),
                "isSeeDoctor", String.valueOf(params.get("isSeeDoctor")).replace(".0", "").replace(".00", ""),
                "orderIds", String.valueOf(params.get("orderNumberId")).replace(".0", "").replace(".00", ""),
                "orderType", String.valueOf(params.get("orderType")).replace(".0", "").replace(".00", ""),
                "transactionCode", String.valueOf(params.get("transactionCode")).replace(".0", "").replace(".00", ""),
        };
        ApiRequester.getInstance().queryByIds(paramArr, new ResultCallback<BaseDataResponseBean<ConsultOrderIdBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<ConsultOrderIdBean> response, int id) {
                super.onResponse(response, id);
                if (null == response) {
                    PromptUtils.showToast(context, "网络不佳");
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(context, response.getStatus() + ":" + response.getMessage());
                    return;
                }
                final ConsultOrderIdBean dataParse = response.getData();
                if (null == dataParse) {
                    return;
                }
                String orderNumber = dataParse.getConsultOrderId() + "";//订单号
                //检验该订单是否生成
                if (TextUtils.isEmpty(orderNumber) || (!TextUtils.isEmpty(orderNumber) && orderNumber.equals("null")) ) {
                    PromptUtils.showToast(context, "创建快速咨询 consultOrderId为空 = "+orderNumber);
                    return;
                }

                String orderId = "" + dataParse.getConsultOrderId();
                String otherId = "" + dataParse.getCatalogId();
                String recordId = "" + dataParse.getDocumentId();
                // Opens the new consultation as consultingType 3, using the catalog and document
                // ids the server returned.
                Intent chatDetail = new Intent(context, ChatDetailActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("otherId", otherId);
                bundle.putString("documentId", "" + recordId);
                chatDetail.putExtra("pushBundle", bundle);
                chatDetail.putExtra("consultingType", 3);
                context.startActivity(chatDetail);
            }
        });

    }


    /**
     * 方法功能: 打开快速咨询
     */
    private void openFastConsult(Context context) {
        // Overwrites any source that storeGlobalParams set earlier in the same handle call.
        GlobalConfig.source = "fastConsult";
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("consultingType", 1);
        context.startActivity(intent);
    }

    /**
     * 方法功能: 打开科室页
     */
    private void openDepartmentPage(Context context, Map<String, Object> params) {
        // A null params map throws NullPointerException, which is swallowed, so no page opens and
        // no message is shown.
        try {
            Intent intent = new Intent(context, FindDoctorByConditionNewActivity.class);
            if (params.containsKey("department_id"))
                if (params.get("department_id") != null) {
                    // department_id 5.0 is passed as the int 5 under "depId"; non-numeric text
                    // throws and opens nothing.
                    intent.putExtra("depId", Double.valueOf(String.valueOf(params.get("department_id"))).intValue());
                }
            if (params.containsKey("department_name"))
                if (params.get("department_name") != null) {
                    intent.putExtra("depName", String.valueOf(params.get("department_name")));
                }
            intent.putExtra(GlobalConfig.KEY_PAGE_TYPE, 3);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 方法功能: 打开聊天详情
     */
    private void openChatDetail(Context context, Map<String, Object> params) {
        if (null == params) {
            PromptUtils.showToast(context,"跳转参数为空");
            return;
        }
        Intent intent = new Intent(context, ChatDetailActivity.class);
        final Bundle bundle = new Bundle();
        // Every value must be a String or absent; a numeric JSON value throws ClassCastException,
        // which is not caught here.
        bundle.putString(GlobalConfig.KEY_DOCTOR_ID, (String) params.get("doctorId"));
        bundle.putString("otherId", (String) params.get("otherId"));
        bundle.putString("documentId", (String) params.get("documentId"));
        bundle.putString("servePackOrderDetailId", (String) params.get("servePackOrderDetailId"));
        intent.putExtra("pushBundle", bundle);
        intent.putExtra("consultingType", 3);
        context.startActivity(intent);
    }

    /**
     * 方法功能: 重定向到某个聊天(重定向到某个聊天页)
     */
    private void openChatRewriteDetail(Context context, Map<String, Object> params) {
        if (null == params) {
            PromptUtils.showToast(context,"跳转参数为空");
            return;
        }
        Intent chatDetailRewrite = new Intent(context, ChatDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(GlobalConfig.KEY_DOCTOR_ID, (String) params.get("doctorId"));
        bundle.putString("otherId", (String) params.get("otherId"));
        bundle.putString("documentId", (String) params.get("documentId"));
        bundle.putString("servePackOrderDetailId", (String) params.get("servePackOrderDetailId"));
        chatDetailRewrite.putExtra("pushBundle", bundle);
        chatDetailRewrite.putExtra("consultingType", 3);
        // The chat is started before older pages are closed. The try block below ends the pages so
        // that back navigation skips them.
        context.startActivity(chatDetailRewrite);
        //结束掉原来的页面
        try {
            if (App.getInstance().activityStack != null) {
                // Needs more than two entries. With a stack [A, B, C, D] of size 4, index 2 (C)
                // and index 1 (B) are finished. With a stack of size 3, indices 1 and 0 are
                // finished.
                if (App.getInstance().activityStack.size() > 2) {
                    App.getInstance().activityStack.get(App.getInstance().activityStack.size() - 2).finish();
                    App.getInstance().activityStack.get(App.getInstance().activityStack.size() - 3).finish();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 方法功能: 打开充值页面
     */
    private void openCoinRecharge(Context context) {
        Intent intent = new Intent(context, FYBChargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 方法功能: 打开疾病列表页
     */
    private void openDiseaseEncyclopedia(Context context) {
        Intent intent = new Intent(context, IllnessCollectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the doctor home page. Without params an empty map is used, so the page still opens
     * with an empty bundle.
     */
    private void openDoctorDetail(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        Intent intent = new Intent(context, DoctorIndexActivity.class);
        Bundle bundle = new Bundle();
        if (params.containsKey("doctor_id")) {
            if (params.get("doctor_id") != null && !"".equals(params.get("doctor_id")) && !TextUtils.isEmpty(String.valueOf(params.get("doctor_id")))) {
                // Both null and empty text are excluded before parsing. doctor_id 42.0 is stored
                // as the int 42.
                bundle.putInt(GlobalConfig.KEY_DOCTOR_ID, Double.valueOf(String.valueOf(params.get("doctor_id"))).intValue());
            }
        }
        if (params.containsKey("fromPage")) {
            if (params.get("fromPage") != null && !"".equals(params.get("fromPage")) && !TextUtils.isEmpty(String.valueOf(params.get("fromPage")))) {
                // fromPage is cast, so a non-string value throws ClassCastException.
                bundle.putString("fromPage",(String)params.get("fromPage"));
            }
        }

        if(params.containsKey("patientItemBean")){
            if(params.get("patientItemBean") != null){
               Map<String, Object> patient  = (Map<String, Object>) params.get("patientItemBean");
                if (patient != null){
                    // Turns the JSON map into a PatientItemBean by serializing it and parsing it
                    // back, then passes it as a Serializable extra.
                    PatientItemBean patientItemBean = JsonUtils.fromJson3(JsonUtils.toJson3(patient), PatientItemBean.class);
                    bundle.putSerializable("PatientItemBean", patientItemBean);
                }

            }
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开医生列表
     */
    private void openDoctorList(Context context, Map<String, Object> params) {
        // A null map becomes empty, so the list opens without a hospital or source.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        Intent intent = new Intent(context, DepartConsumerListActivity.class);
        if (params.containsKey("hospitalId")) {
            // hospitalId 7.0 is sent as the int 7 under "mHospitalId", as the list reads it. A present but
            // non-numeric value throws.
            intent.putExtra("mHospitalId", Double.valueOf(String.valueOf(params.get("hospitalId"))).intValue());
        }
        if (params.containsKey("source")) {
            // String.valueOf turns a null value under a present key into the text "null".
            intent.putExtra("source", String.valueOf(params.get("source")));
        }
        context.startActivity(intent);
    }

    /**
     * 消息 - 我的咨询
     */
    private void openMyConsultation(Context context) {
        Intent intent = new Intent(context, ConsultAct.class);
        context.startActivity(intent);
    }

    /**
     * 消息 - 消息通知
     */
    private void openMessageNotify(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // The event is posted right after the start request, so only subscribers already
        // registered at that moment receive it.
        EventBus.getDefault().post(new MessageEvent(-1, 3));
    }

    /**
     * 发现-找专家问诊
     */
    private void openExpertInterrogation(Context context) {
        Intent intent = new Intent(context, FindDoctorActivity.class);
        context.startActivity(intent);
    }

    /**
     * 方法功能: 请求存储权限，无论是否授予都打开课程详情
     */
    private void openLessonWithPermission(final Context context, final Map<String, Object> parameters) {

        // Both outcomes lead to openLessonPage, so the request only shows the system prompt and
        // never blocks the lesson.
        PermissionUtils.permission("STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        openLessonPage(context, parameters);
                    }

                    @Override
                    public void onDenied() {
                        openLessonPage(context, parameters);
                    }
                })
                .request();
    }

    /**
     * 方法功能: 打开脊柱训练的课程详情
     */
    private void openLessonPage(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, TFLiteActivity.class);
        try {
            // JSON numbers arrive as Double: 7.0 gives lessonId 7. A missing or non-Double value
            // throws; the exception is caught and the page still opens without a lessonId.
            intent.putExtra("lessonId", ((Double) params.get("lessonId")).intValue());
            // The hash code of the opening context is passed as "webId" to the lesson page.
            intent.putExtra("webId", context.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /**
     * 方法功能: 打开科室列表页面
     */
    private void openExpertConsultation(Context context, Map<String, Object> params) {
        // params are ignored and the bundle is empty, so this always opens the same list page.
        Intent intent = new Intent(context, FindDoctorActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 方法功能: 打开就诊人选择页面
     */
    private void openPictureConsult(Context context, Map<String, Object> params) {
        try {
            Intent intent = new Intent(context, PictureConsultActivity.class);
            // Values must be Strings. Any cast or parse failure skips the launch and shows the
            // exception message.
            intent.putExtra(GlobalConfig.KEY_DOCTOR_ID, (String) params.get("doctorId"));
            intent.putExtra("servePackOrderDetailId", (String) params.get("servePackOrderDetailId"));
            intent.putExtra("serverPackId", (String) params.get("itemId"));
            if (params.get("consultType") != null && !"".equals(params.get("consultType"))) {
                int consultType = Integer.parseInt((String) params.get("consultType"));
                // consultType "1" is mapped to 0 and every other value is passed unchanged: "2"
                // stays 2.
                consultType = consultType == 1 ? 0 : consultType;
                intent.putExtra("consultType", consultType);
            }
            Map<String,Object> patientMap = (Map<String, Object>) params.get("patient");
            // The "patient" map is turned into a PatientItemBean by a JSON round trip.
            PatientItemBean patientItemBean = JsonUtils.fromJson3(JsonUtils.toJson3(patientMap), PatientItemBean.class);
            intent.putExtra("PatientItemBean", patientItemBean);
            context.startActivity(intent);
        } catch (Exception e) {
            PromptUtils.showToast(context, "数据转换异常" + e.getMessage());
        }
    }

    /**
     * 方法功能: 打开绑定患者页面
     */
    private void openBindPatient(Context context, Map<String, Object> params) {
        try {
            Intent intent = new Intent(context, PatientSelectorActivity.class);
            // doctorId must be numeric text. A missing id makes parseInt throw, so only the toast
            // appears.
            intent.putExtra(GlobalConfig.KEY_DOCTOR_ID, Integer.parseInt((String) params.get("doctorId")));
            intent.putExtra("source", (String) params.get("source"));
            if (params.get("consultType") != null && !"".equals(params.get("consultType"))) {
                int consultType = Integer.parseInt((String) params.get("consultType"));
                // As in openPictureConsult, consultType "1" becomes 0 and other numbers pass
                // through.
                consultType = consultType == 1 ? 0 : consultType;
                intent.putExtra("consultType", consultType);
            }
            intent.putExtra("doctorHeaderUrl",(String) params.get("doctorHeaderUrl"));
            // servePackOrderDetailId is passed under the extra name "packageId".
            intent.putExtra("packageId",(String) params.get("servePackOrderDetailId"));
            context.startActivity(intent);
        } catch (Exception e) {
            PromptUtils.showToast(context, "数据转换异常" + e.getMessage());
        }
    }

    /** 进入我的医生页面（患者家庭医生）*/
    private void openMyDoctor(Context context, Map<String, Object> params) {
        // The extra is added only when the key exists; its value is cast to String.
        if (null != params && params.containsKey("source")) {
            Intent intent = new Intent(context, HomeMyDoctorAct.class);
            intent.putExtra("source", (String) params.get("source"));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeMyDoctorAct.class);
            context.startActivity(intent);
        }

    }

    /** 家庭医生专属聊天页面（患者临床医生）*/
    private void openFamilyDoctorChat(Context context, Map<String, Object> params) {
        try {
            if (null == params) {
                PromptUtils.showToast(context,"跳转参数为空");
                return;
            }
            String doctorId = "";
            // doctor_id must be a String; a numeric value throws ClassCastException, which the
            // catch turns into a toast.
            if (params.containsKey("doctor_id")) {
                doctorId = (String) params.get("doctor_id");
            }
            if (TextUtils.isEmpty(doctorId)) {
                PromptUtils.showToast(context,"doctorId为空");
                return;
            }
            // The order request runs asynchronously, and the chat opens only when it succeeds.
            openFamilyConsult(context, doctorId);
        } catch (Exception e) {
            PromptUtils.showToast(context,"参数转换错误" + e.getMessage());
        }
    }

    /** 扫一扫扫码 */
    private void openScanQRCode(Context context) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        // Marks the scan as started from H5. The reply to the page goes through the callback that
        // handle stored.
        intent.putExtra("source", "H5");
        context.startActivity(intent);
    }
}
