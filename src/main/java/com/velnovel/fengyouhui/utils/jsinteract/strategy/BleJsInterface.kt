/*
 * Routes actions sent from a web page through the JS bridge to Bluetooth helpers for rings,
 * respirators and ECG devices, and answers the page through the supplied JsCallback or by
 * evaluating a JavaScript call on the web view. Each call to handle first stores the context,
 * callback and flags in fields, then picks a branch by action string; an action that matches no
 * branch does nothing. Ring scanning and binding go through requestBluetoothPermission, and
 * respirator connecting goes through RespiratorPermissionCallback. These permission callbacks
 * later read hostContext, so handle must have run before them. Companion helpers evaluate the
 * built JavaScript, mostly from runnables posted to the web view.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.logging.Logger2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.inuker.bluetooth.newlibrary.model.BleGattProfile
import com.velnovel.fengyouhui.activity.ecg.ConnectedBlueActivity
import com.velnovel.fengyouhui.activity.ecg.EcgClient
import com.velnovel.fengyouhui.activity.ecg.EcgDataUpLoad
import com.velnovel.fengyouhui.ble.BleManager
import com.velnovel.fengyouhui.ble.CommandSender
import com.velnovel.fengyouhui.ble.PermissionHelper
import com.velnovel.fengyouhui.ble.PermissionHelper.PermissionCallback
import com.velnovel.fengyouhui.utils.DialogFactory
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy
import org.json.JSONObject
import ring.RingDeviceInfo
import ring.RingManager

/**
 * @ClassName : BleJsInterface
 * @Description : 蓝牙操作相关
 */
class BleJsInterface : BaseJsStrategy(), JsStrategy {

    /**
     * Set on every handle call, so it always holds the context of the latest action;
     * BluetoothPermissionCallback reads it to show dialogs and open the settings screen.
     */
    private var hostContext: Context? = null

    /**
     * For most actions params is JSON text. In branches wrapped in try, a parse error or a missing
     * required key is caught and printed, and that action stops there.
     */
    override fun handle(
        context: Context?,
        webView: BridgeWebView?,
        action: String?,
        params: String?,
        jsCallback: JsCallback?,
        argFlags: BooleanArray?
    ) {
        Logger2.debug("ecg BleJsInterface,action:$action")
        //保存 webId
        val webId = context.hashCode().toString()
        val ecgDeviceInfo = EcgClient.getOrCreateDeviceInfo()
        // Overwrites extraData on the shared device info with this page's id; if
        // getOrCreateDeviceInfo yields null, nothing is stored.
        ecgDeviceInfo?.extraData = webId
        //全局变量
        hostContext = context
        // callback and completionFlags come from BaseJsStrategy and are replaced on each call, so
        // they describe only the latest action.
        callback = jsCallback
        completionFlags = argFlags

        when (action) {
            "webViewInitRingSdk" -> RingManager.initialize(context) { s -> jsCallback?.onCallBack(s) }// 初始化戒指测量SDK
            "webViewOpenMonitorMode" -> {
                // The whole params string is parsed into a Gson JsonObject, and its "mode" string
                // is passed along with true.
                val ringMap = GsonUtils.fromJson(params, JsonObject::class.java)
                RingManager.switchRingMode(true, ringMap.get("mode").asString)
            }
            "webViewCloseMonitorMode" -> RingManager.switchMonitor(true)//关闭戒指监测模式
            "initRespiratorSdk" -> BleManager.getInstance().registerActivity(webId)
            "webViewCreateBleConnection" -> try {
                // 打开蓝牙连接页面
                val jsonObj = JSONObject(params ?: "")
                // The bundle carries "type" from params and the page id. getString throws when
                // "type" is absent, so in that case no activity starts. Unlike
                // webViewOpenECGDevicePage, no NEW_TASK flag is set here.
                val bundle = Bundle()
                bundle.putString("type", jsonObj.getString("type"))
                bundle.putString("webId", webId)
                val intent = Intent(context, ConnectedBlueActivity::class.java)
                intent.putExtras(bundle)

                context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "getBreasDeviceTimer" -> CommandSender.getInstance().sendQuery()
            "webViewScanRingList" -> requestBluetoothPermission {
                // 扫描戒指列表
                RingManager.startScan(params ?: "")
            }
            "webViewConnectingRing" -> {
                // 连接戒指
                val deviceInfo = GsonUtils.fromJson(params, RingDeviceInfo::class.java)
                // A null result from Gson skips the branch. The ring info is stored at once, but
                // the bind command runs only after permission is granted and Bluetooth is on.
                deviceInfo?.let {
                    RingManager.setRingDeviceInfo(it)
                    requestBluetoothPermission() {
                        RingManager.sendBindCommand(it.ringName ?: "", it.mac ?: "")
                    }
                }
            }
            "webViewUploadRingReport" -> RingManager.resetBle()//戒指指标上报
            "syncResData" -> try {
                val jsonObj = JSONObject(params ?: "")
                // optString returns an empty string when the key is missing, so sendTime may
                // receive "".
                val timeStr = jsonObj.optString("lastSyncTime")
                // The time is sent only when the link is up and no timeout is pending; otherwise
                // the request is dropped without a reply.
                if (BleManager.getInstance().isConnected && !BleManager.getInstance().isTimeoutPending) {
                    CommandSender.getInstance().sendTime(timeStr)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "checkRespiratorConnect" -> try {
                val jsonObj = JSONObject(params ?: "")
                val mac = jsonObj.optString("mac")
                val connected = BleManager.getInstance().isConnectedTo(mac)
                // The result is passed as a quoted string, e.g. callback "onState" and a true
                // result give javascript:window.onState("true").
                val jsCode = "javascript:window." + jsonObj.optString("callback", "") + "(\"$connected\")"
                // Posting runs evaluateJavascript on the web view's thread rather than the
                // caller's.
                webView?.post { evaluateRespiratorConnect(webView, jsCode) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "disConnectRespirator" -> try {
                // 断开指定呼吸机连接
                val jsonObj = JSONObject(params ?: "")
                val mac = jsonObj.optString("mac")
                BleManager.getInstance().disconnect(mac)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "connectRespirator" -> try {
                // 连接指定呼吸机
                val jsonObj = JSONObject(params ?: "")
                val mac = jsonObj.optString("mac")
                // The connect call waits for the permission result; a missing "mac" key gives an
                // empty string.
                PermissionHelper.requestBlePermissions(RespiratorPermissionCallback(mac))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "webViewGetBleStatus" -> {// 获取蓝牙状态
                kotlin.run {
                    if (null != jsCallback) {
                        val dataMap = HashMap<String, Int>()
                        // The reply has the form {"state":1} when Bluetooth is on and {"state":0}
                        // when it is off; a null jsCallback gets no reply.
                        dataMap["state"] = if (BleManager.getInstance().isBluetoothOn) 1 else 0
                        jsCallback.onCallBack(GsonUtils.toJson(dataMap))
                    }
                }
            }
            "checkBlueToothOpen" -> {
                val isOpen = BleManager.getInstance().isBluetoothOn
                try {
                    val jsonObject = JSONObject(params ?: "")
                    // As in checkRespiratorConnect, the state goes to the named window function as
                    // "true" or "false".
                    val jsCode = "javascript:window." + jsonObject.optString("callback", "") + "(\"$isOpen\")"
                    webView?.post { evaluateBlueToothState(webView, jsCode) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "webViewUpgradeRingSdk" -> {// 戒指固件升级
                val ringMap = GsonUtils.fromJson(params, JsonObject::class.java)
                ringMap?.let {
                    // The firmware download is started with the host context and the "downUrl"
                    // string from params.
                    val downUrl = it.get("downUrl").asString
                    RingManager.downloadFirmware(context, downUrl)
                }
            }
            "webViewCloseBleConnection" -> EcgClient.stopSearch()//手动终止蓝牙链接用
            "webViewSendBleCMD" -> {//发送蓝牙指令
                val sharedPreferences = context?.getSharedPreferences("swk_blue_tooth", Context.MODE_PRIVATE)
                // A missing context or saved entry returns from handle at once. The saved value
                // only gates the branch; the target address comes from extraDeviceAddress below.
                val macAddress = sharedPreferences?.getString("swk_blue_tooth", null) ?: return
                try {
                    val jsonObject = JSONObject(params ?: "")
                    val cmd = jsonObject.getString("cmd")
                    if (TextUtils.isEmpty(cmd)) {
                        return
                    }
                    val ecgDeviceInfo = EcgClient.getOrCreateDeviceInfo()
                    val mac: String = ecgDeviceInfo?.extraDeviceAddress ?: ""
                    // A command that contains the read marker never gets written. Exactly
                    // "swk_read_characteristic3" or "swk_read_characteristic4" registers a
                    // notification on the matching characteristic, and any other command with the
                    // marker returns with no effect.
                    if (cmd.contains("swk_read_characteristic")) {
                        if (cmd == "swk_read_characteristic3") {
                            EcgClient.registerNotify(mac, "0000FFF3-0000-1000-8000-00805F9B34FB")
                        } else if (cmd == "swk_read_characteristic4") {
                            EcgClient.registerNotify(mac, "0000FFF4-0000-1000-8000-00805F9B34FB")
                        }
                        return
                    }
                   // Every other non-empty command is written through writeDelayed to the FFF5
                   // characteristic on the stored ECG address; an unknown address becomes "".
                   EcgClient.writeDelayed(mac, "0000FFF5-0000-1000-8000-00805F9B34FB",cmd);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "webViewEnableBLECharacteristic" -> try {
                val jsonObject = JSONObject(params ?: "")
                // Both keys are required, or getString throws. Notification is then enabled on the
                // stored extraDeviceAddress, not on deviceId.
                val deviceId = jsonObject.getString("deviceId")//macAddress
                val characteristicId = jsonObject.getString("characteristicId")

                val ecgDeviceInfo = EcgClient.getOrCreateDeviceInfo()
                val mac: String = ecgDeviceInfo?.extraDeviceAddress ?: ""
                EcgClient.setNotify(true, mac, characteristicId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "webViewOpenECGDevicePage" -> {//跳转到连接蓝牙界面
                val bundle = Bundle()
                bundle.putString("webId", webId)
                val intent = Intent(context, ConnectedBlueActivity::class.java)
                intent.putExtras(bundle)
                // NEW_TASK lets this activity start from a context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
            }
            "webViewGetECGMacAddress" -> try { //告诉h5心电设备的mac地址
                val jsonObject = JSONObject(params ?: "")//参数
                val callback = jsonObject.getString("callback")//callback 回调方法
                val deviceInfo = EcgClient.getOrCreateDeviceInfo()
                // The callback name is used without a window prefix, e.g. "f" with uuid "AB" gives
                // javascript:f("AB"); a null uuid is written as the text null.
                val js = "javascript:$callback(\"${deviceInfo?.extraUuid}\")"
                webView?.post { evaluateJs(webView, js) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "webViewReconnectBle" -> try {//心电重连逻辑

                val jsonObject = JSONObject(params ?: "")//参数
                val macAddress = jsonObject.getString("deviceId")
                // The second argument is true; the result is handled by onReconnectResult together
                // with the address from params.
                EcgClient.connect(macAddress, true) { code, profile ->
                    onReconnectResult(macAddress, webView, code, profile)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            "webViewDisconnectRing" -> RingManager.reset() //戒指蓝牙断开
            "webViewStopUploadECGData" -> {// 停止上传心电数据
                kotlin.run {
                    // The upload switch is turned off before the pending timeout is cancelled.
                    EcgDataUpLoad.uploadSWKDataSwitch = false
                }
                EcgDataUpLoad.cancelTimeout()
            }
            "webViewStartUploadECGData" -> {// 开始上传心电数据
                // When no ECG device is connected, the request is ignored and no reply is sent.
                if (EcgClient.isConnected()) {
                    try {
                        EcgDataUpLoad.uploadSWKDataSwitch = true
                        EcgDataUpLoad.startAutoTransfer()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "webViewPreventScreenLock" -> try {
                val jsonObject = JSONObject(params ?: "")//参数
                val isPrevent = jsonObject.getBoolean("isPrevent") //是否阻止屏幕锁定
                // A context that is not an Activity matches neither branch, so the window flags
                // stay unchanged. A missing "isPrevent" key throws and is caught.
                if (isPrevent && context is Activity) {
                    context.runOnUiThread { keepScreenOn(context) }
                } else if (context is Activity) {
                    context.runOnUiThread { context.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 检查权限和蓝牙状态
     *
     * @param onReady 权限和蓝牙状态都满足时执行的方法
     */
    private fun requestBluetoothPermission(onReady: () -> Unit) {
        // Passes this instance so the callback can reach hostContext for its dialogs.
        PermissionHelper.requestBlePermissions(BluetoothPermissionCallback(onReady, this))
    }


    /**
     * Connects the given respirator address once Bluetooth permission is granted, and shows a
     * toast if it is denied.
     */
    class RespiratorPermissionCallback internal constructor(
        private val mac: String

    ) : PermissionCallback {
        override fun onGranted() {
            BleManager.getInstance().connect(mac)
        }

        override fun onDenied() {
            ToastUtils.showShort("您拒绝了蓝牙权限，功能不可使用，请在设置中打开。")
        }
    }

    /**
     * Runs onReady only when permission is granted and Bluetooth is already on. If Bluetooth is
     * off, a dialog is shown and onReady is not run, even after the user taps the enable button.
     */
    class BluetoothPermissionCallback internal constructor(
        private val onReady: () -> Unit,
        private val jsInterface: BleJsInterface
    ) : PermissionCallback {

        override fun onGranted() {
            //检查蓝牙状态 是否开启
            if (BleManager.getInstance().isBluetoothOn) {
                onReady.invoke()
            } else {
                // The dialog uses the context saved by the most recent handle call, which may be
                // null.
                DialogFactory.showDetailDialog(
                    jsInterface.hostContext,
                    "提示",
                    "云诊助手需要开启手机蓝牙，以发现和添加设备，是否开启",
                    "开启",
                    View.OnClickListener {
                        com.inuker.bluetooth.newlibrary.a.n().q()
                    },
                    "忽略",
                    View.OnClickListener {
                        ToastUtils.showShort("蓝牙未开启，功能不可使用")
                    },
                    false,
                    0.75f
                )
            }

        }

        override fun onDenied() {
            DialogFactory.showDetailDialog(
                jsInterface.hostContext,
                "提示",
                "使用设备需要开启蓝牙和定位权限\n请点击'去设置'-'权限'-打开相关权限",
                "去设置",
                View.OnClickListener {
                    // Opens this app's details page in system settings; with a null hostContext
                    // the package part is empty and startActivity is not reached.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", jsInterface.hostContext?.packageName ?: "", null)
                    )
                    jsInterface.hostContext?.startActivity(intent)
                },
                "忽略",
                View.OnClickListener {
                    ToastUtils.showShort("您拒绝了部分权限，功能不可使用")
                },
                false,
                0.75f
            )
        }
    }

    companion object {

        /**
         * Only code 0 counts as success. It calls createBluetoothConnection with code:1 and the
         * address in single quotes, e.g. deviceId:'AA:BB', then runs setupChannels. Any other code
         * only shows a toast. Here the script is evaluated directly, not posted.
         */
        private fun onReconnectResult(macAddress: String, webView: BridgeWebView?, code: Int, profile: BleGattProfile?) {
            if (code == 0) {
                // 连接成功以调用JavaScript函数创建蓝牙连接
                val js = "javascript:window.createBluetoothConnection({code:1,deviceId:'$macAddress'})"
                webView?.evaluateJavascript(js, null)
                EcgDataUpLoad.setupChannels()
            } else {
                ToastUtils.showLong("连接超时,请检查蓝牙是否打开")
            }
        }

        private fun onJsResult(jsResult: String) {

        }

        private fun keepScreenOn(context: Context) {
            // The cast holds because the only caller runs it after checking that context is an
            // Activity, on the UI thread.
            val window = (context as Activity).window
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        /**
         * Called from the runnable posted in checkBlueToothOpen, so it runs on the web view's
         * thread.
         */
        private fun evaluateBlueToothState(webView: BridgeWebView, jsCode: String) {
            webView.evaluateJavascript(jsCode, null)
        }

        /**
         * Called from the runnable posted in checkRespiratorConnect.
         */
        private fun evaluateRespiratorConnect(webView: BridgeWebView, jsCode: String) {
            webView.evaluateJavascript(jsCode, null)
        }

        private fun evaluateJs(webView: BridgeWebView, js: String) {
            // Used by webViewGetECGMacAddress; the script's result is passed to onJsResult.
            webView.evaluateJavascript(js) { onJsResult(it) }
        }

    }
}
