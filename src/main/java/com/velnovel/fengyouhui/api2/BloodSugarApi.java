/*
 * Wraps the blood-sugar meter's backend requests and its Bluetooth LE characteristic operations
 * behind callback interfaces. Each HTTP method reads the login token from preferences and adds it
 * with its own form parameters, then tags the request with this instance and runs it through
 * NetworkClient. The ResultCallback maps a result_status of "200" to success and "FAIL" to fail,
 * handing over the parsed bean. The two Bluetooth methods go through the BleManager singleton,
 * naming a characteristic by its service UUID and its own UUID. They post their callbacks to the
 * UI thread when a host Activity is supplied.
 */
package com.velnovel.fengyouhui.api2;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.clj.fastble.BleManager;
import com.clj.fastble.c.d_2;
import com.clj.fastble.c.h_2;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindBloodSugarRecordListBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindBloodSugarTargetBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindDynamicBloodSugarByDayBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindLastRecordBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.InsertBloodSugarRecordBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.OperatingVideoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import okhttp3.Request;
import okhttp3.Response;

public class BloodSugarApi {
    /**
     * Both methods receive the parsed response bean typed as Object, so callers cast it back to
     * the bean type of the call they made. fail also gets the bean, so its fields stay readable on
     * failure.
     */
    public interface ApiCallback {
        void success(Object response);

        void fail(Object response);
    }

    /**
     * success and fail report only the outcome of setting up the subscription, with no details.
     * onValue receives the string built from each byte array the listener's c is given.
     */
    public interface NotifyCallback {
        void success();

        void fail();

        void onValue(String data);
    }

    /**
     * Reports the outcome of one write; the BleException on failure is not passed on, so fail
     * carries no reason.
     */
    public interface WriteCallback {
        void success();

        void fail();
    }

    //瀑布流显示血糖测量记录
    public void fetchBloodSugarRecords(final Context context, String pageIndex, String pageCount, final ApiCallback callback) {
        // The token defaults to an empty string when none is stored, so the request is still sent,
        // just with an empty token. The cast assumes the stored preference is a String.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // tag(this) marks the request with this BloodSugarApi instance, so every request issued
        // through one instance carries the same tag.
        NetworkClient.request().url(ApiUrls.BLOOD_SUGAR_RECORD_LIST)
                .addParam("token", token)
                .addParam("page_index", pageIndex)
                .addParam("page_count", pageCount)
                .tag(this)
                .build()
                .execute(new ResultCallback<FindBloodSugarRecordListBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, FindBloodSugarRecordListBean bean, Request request, Response response) {
                        // Only the bean decides the outcome, and isSuccess is never checked. A
                        // null bean, or any status other than "200" or "FAIL" (for example "500"),
                        // invokes neither callback, so callers must not count on always hearing
                        // back.
                        if (bean != null) {
                            // The status is compared as a string, and calling equals on the
                            // literal keeps a null status from throwing.
                            if ("200".equals(bean.getResult_status())) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.getResult_status())) {
                                // fail is reached only for the exact string "FAIL"; a lower-case
                                // "fail" is ignored like any other unknown status.
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //显示用户某一天的所有血糖测量记录
    public void fetchBloodSugarByDay(final Context context, String measureTime, final ApiCallback callback) {
        // measure_time selects the day whose records are wanted and is passed through unchanged,
        // so its format is set by the caller.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        NetworkClient.request().url(ApiUrls.DYNAMIC_BLOOD_SUGAR_BY_DAY)
                .addParam("token", token)
                .addParam("measure_time", measureTime)
                .tag(this)
                .build()
                .execute(new ResultCallback<FindDynamicBloodSugarByDayBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, FindDynamicBloodSugarByDayBean bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.getResult_status())) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.getResult_status())) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //获取血糖测量仪最新测量记录
    public void fetchLastRecord(final Context context, final ApiCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Only the token is sent, with no device or record parameter.
        NetworkClient.request().url(ApiUrls.LAST_BLOOD_SUGAR_RECORD)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<FindLastRecordBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, FindLastRecordBean bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.getResult_status())) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.getResult_status())) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //获取血糖目标值
    public void fetchBloodSugarTarget(final Context context, final ApiCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Like fetchLastRecord, this sends the token alone and reports a FindBloodSugarTargetBean.
        NetworkClient.request().url(ApiUrls.BLOOD_SUGAR_TARGET)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<FindBloodSugarTargetBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, FindBloodSugarTargetBean bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.getResult_status())) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.getResult_status())) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //开始血糖测量
    public void insertBloodSugarRecord(final Context context, String startTimestamp, String macAddress,
                                       String phoneModel, final ApiCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Starts a measurement record from the start timestamp, the meter's MAC address and the
        // phone model, all sent as strings. The InsertBloodSugarRecordBean returned on success is
        // also the type uploadBloodSugarValue reports.
        NetworkClient.request().url(ApiUrls.INSERT_BLOOD_SUGAR_RECORD)
                .addParam("token", token)
                .addParam("start_timestamp", startTimestamp)
                .addParam("mac_address", macAddress)
                .addParam("phone_model", phoneModel)
                .tag(this)
                .build()
                .execute(new ResultCallback<InsertBloodSugarRecordBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, InsertBloodSugarRecordBean bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.getResult_status())) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.getResult_status())) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //上传血糖仪测量过程中的数据
    public void updateDynamicBloodSugar(final Context context, String recordId, String dynamicBloodSugar,
                                        final ApiCallback callback) {
        // The token is read on every call, so a token changed in preferences is used by the next
        // request without rebuilding this object.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Sends one dynamic_blood_sugar string for the given record_id. The reply is parsed only
        // as a ResultStatus, whose public result_status field is read directly rather than through
        // a getter.
        NetworkClient.request().url(ApiUrls.UPDATE_DYNAMIC_BLOOD_SUGAR)
                .addParam("token", token)
                .addParam("record_id", recordId)
                .addParam("dynamic_blood_sugar", dynamicBloodSugar)
                .tag(this)
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.result_status)) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.result_status)) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //血糖测量完成后提交血糖值
    public void uploadBloodSugarValue(final Context context, String sugarValue, String measureTime,
                                      String recordId, final ApiCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Submits the final sugar value and its measure time for a record_id, and the response
        // reuses InsertBloodSugarRecordBean.
        NetworkClient.request().url(ApiUrls.UPLOAD_BLOOD_SUGAR_VALUE)
                .addParam("token", token)
                .addParam("sugar_value", sugarValue)
                .addParam("measure_time", measureTime)
                .addParam("record_id", recordId)
                .tag(this)
                .build()
                .execute(new ResultCallback<InsertBloodSugarRecordBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, InsertBloodSugarRecordBean bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.getResult_status())) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.getResult_status())) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //上报血糖仪重连时间
    public void reportReconnectionTime(final Context context, String recordId, String reconnectionTime,
                                       final ApiCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // reconnection_time is forwarded as given and tied to record_id, so the caller chooses its
        // format.
        NetworkClient.request().url(ApiUrls.RECONNECTION_TIME)
                .addParam("token", token)
                .addParam("record_id", recordId)
                .addParam("reconnection_time", reconnectionTime)
                .tag(this)
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.result_status)) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.result_status)) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //得到返回的血糖值
    public void enableCharacteristicNotify(final Activity hostActivity, BleDevice bleDevice,
                                           final BluetoothGattCharacteristic characteristic, final NotifyCallback callback) {
        // The characteristic's service UUID and its own UUID are passed as strings to q along with
        // a d_2 listener. That listener's e, d and c overrides are routed to success, fail and
        // onValue.
        BleManager.getInstance().q(bleDevice, characteristic.getService().getUuid().toString(),
                characteristic.getUuid().toString(), new d_2() {
                    @Override
                    public void e() {
                        // With a host Activity the callback is posted through runOnUiThread, which
                        // runs it at once if already on the UI thread. Without one it runs on
                        // whatever thread invoked the listener.
                        if (hostActivity != null) {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.success();
                                }
                            });
                        } else {
                            if (callback != null) callback.success();
                        }
                    }

                    // The BleException is dropped here, so NotifyCallback.fail cannot tell the
                    // caller why the call failed.
                    @Override
                    public void d(BleException exception) {
                        if (hostActivity != null) {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.fail();
                                }
                            });
                        } else {
                            if (callback != null) callback.fail();
                        }
                    }

                    @Override
                    public void c(final byte[] direData) {
                        if (hostActivity != null) {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The conversion runs inside the Runnable on the captured
                                    // final byte array. onValue gets whatever HexUtil.c returns
                                    // for direData with false as its second argument.
                                    String directValue = HexUtil.c(direData, false);
                                    if (callback != null) callback.onValue(directValue);
                                }
                            });
                        } else {
                            // Here both the conversion and onValue run on the listener's own
                            // thread, so a caller that updates views from onValue needs to pass a
                            // host Activity.
                            String directValue = HexUtil.c(direData, false);
                            if (callback != null) callback.onValue(directValue);
                        }
                    }
                });
    }

    //获取血糖仪操作说明视频
    public void fetchOperatingVideo(final ApiCallback callback) {
        // Sent with no token and no parameters, so this call needs no Context.
        NetworkClient.request().url(ApiUrls.OPERATING_VIDEO)
                .tag(this)
                .build()
                .execute(new ResultCallback<OperatingVideoBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, OperatingVideoBean bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.getResult_status())) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.getResult_status())) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //上传记录值
    public void updateRecordValue(final Context context, String id, String recordValue,
                                       final ApiCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // The record goes under the key id and its value under value, not record_id as in the
        // measurement calls above.
        NetworkClient.request().url(ApiUrls.UPDATE_RECORD_VALUE)
                .addParam("token", token)
                .addParam("id", id)
                .addParam("value", recordValue)
                .tag(this)
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.result_status)) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.result_status)) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //停止血糖测量
    public void stopBloodSugarMeasure(final Context context, String stopTime, String id,
                                              final ApiCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // stop_time and id are sent as strings; like updateRecordValue, this uses id where the
        // other record calls use record_id.
        NetworkClient.request().url(ApiUrls.STOP_BLOOD_SUGAR_MEASURE)
                .addParam("token", token)
                .addParam("stop_time", stopTime)
                .addParam("id", id)
                .tag(this)
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus bean, Request request, Response response) {
                        if (bean != null) {
                            if ("200".equals(bean.result_status)) {
                                if (callback != null) callback.success(bean);

                            } else if ("FAIL".equals(bean.result_status)) {
                                if (callback != null) callback.fail(bean);
                            }
                        }
                    }
                });
    }

    //向特征值写入十六进制字符串数据
    public void writeCharacteristicData(final Activity hostActivity, BleDevice bleDevice, BluetoothGattCharacteristic characteristic,
                                        String hexValue, final WriteCallback callback) {
        // HexUtil.hexStringToBytes turns the hex text into the payload, two characters per byte,
        // so "0A1B" becomes the two bytes 0x0A and 0x1B before write is called.
        BleManager.getInstance().write(bleDevice, characteristic.getService().getUuid().toString(),
                characteristic.getUuid().toString(), HexUtil.hexStringToBytes(hexValue), new h_2() {
                    // d reports success through the same UI-thread hop used by
                    // enableCharacteristicNotify.
                    @Override
                    public void d() {
                        if (hostActivity != null) {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.success();
                                }
                            });
                        } else {
                            if (callback != null) callback.success();
                        }

                    }

                    // c reports failure and drops the BleException, as the notify listener does.
                    @Override
                    public void c(BleException exception) {
                        if (hostActivity != null) {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.fail();
                                }
                            });
                        } else {
                            if (callback != null) callback.fail();
                        }

                    }
                });
    }


}
