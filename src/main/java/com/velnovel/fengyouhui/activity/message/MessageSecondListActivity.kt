/*
 * Shows the message list for one conversation partner, whose otherId comes from the launching
 * intent. A chat summary row from the server can sit at the top, and notification rows below it
 * are loaded page by page through XRecyclerView's refresh and load-more callbacks. Each change to
 * the messages list is followed by an adapter notify call. While the screen is alive it listens on
 * EventBus for incoming TextMessage pushes and unread-clear events, and it updates or inserts rows
 * for them. Tapping a row opens the chat screen or a web page, and for notifications it marks them
 * read through the two read callbacks, which reach back into otherId, sickZxinfoId, adapter and
 * messages.
 */
package com.velnovel.fengyouhui.activity.message

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity
import com.velnovel.fengyouhui.adapter.message.MessageListAdapter
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.eventsBean.ClearUnreadIMCountByOtherIdEvent
import com.velnovel.fengyouhui.bean.eventsBean.DecreaseUnreadIMCountEvent
import com.velnovel.fengyouhui.bean.message.MessageBean
import com.velnovel.fengyouhui.bean.message.MessageSecondPageBean
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.net.ApiService
import com.velnovel.fengyouhui.rongcloud.CompletedCertificateMessage
import com.velnovel.fengyouhui.rongcloud.ConsultConclusionMessage
import com.velnovel.fengyouhui.rongcloud.ConsultStatusChangePushMessage
import com.velnovel.fengyouhui.rongcloud.CustomBaseMessage
import com.velnovel.fengyouhui.rongcloud.CustomizeVoiceMessage
import com.velnovel.fengyouhui.rongcloud.DocAdvicePrescriptionMessage
import com.velnovel.fengyouhui.rongcloud.DoctorBucketPushMessage
import com.velnovel.fengyouhui.rongcloud.DrugAdviceMessage
import com.velnovel.fengyouhui.rongcloud.DrugStoreNavMessage
import com.velnovel.fengyouhui.rongcloud.ElecPrescriptionMessage
import com.velnovel.fengyouhui.rongcloud.NotCertificateMessage
import com.velnovel.fengyouhui.rongcloud.TeachInfoMessage
import com.velnovel.fengyouhui.rongcloud.UseDrugIllustrationMessage
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.utils.SpUtils

import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage

import kotlinx.android.synthetic.main.activity_message_second_list.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

open class MessageSecondListActivity : BaseActivity() {

    /**
     * Id of the other party whose messages are listed. It stays empty unless the intent carries
     * "otherId", and the read callbacks read it.
     */
    var otherId = ""
        private set
    /**
     * Id string from "sick_zxinfo_id". The read callbacks convert it with toInt() when they post
     * unread decreases.
     */
    var sickZxinfoId = ""
        private set

    /**
     * Created in initView and null before that, which is why the network callbacks use safe calls
     * on it.
     */
    var adapter: MessageListAdapter? = null
        private set

    /**
     * Next page to request. It starts at 1, but initData and pull-to-refresh reset it to 0, and it
     * only advances after a full page arrives.
     */
    var pageIndex = 1
    val pageSize = 20

    /**
     * List the adapter is built on. Row 0 may hold the chat summary (messageType 0), and the rest
     * are notification rows appended page by page.
     */
    var messages: MutableList<MessageBean.MessagesBean> = mutableListOf()

    /**
     * Chat summary from the last successful page response. The chat click passes on its doctorId,
     * whichever row was tapped.
     */
    private var currentMessage: MessageBean.MessagesBean? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_second_list)
        // Registered before any data loads so pushes are not missed. It must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        val bundle = intent.extras
        if (bundle?.containsKey("otherId") == true) otherId = bundle?.getString("otherId") as String
        if (bundle?.containsKey("sick_zxinfo_id") == true) sickZxinfoId = bundle?.getString("sick_zxinfo_id") as String
        if (bundle?.containsKey("inquirerId") == true) bundle?.getInt("inquirerId", 0)

        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()
        // Views and adapter are set up before the first request, so the response handler has a
        // list and adapter to update.
        initView()
        initData()

        rv_message_list?.setPullRefreshEnabled(true)
        rv_message_list?.setArrowImageView(R.drawable.iconfont_downgrey)
        rv_message_list?.setLoadingMoreEnabled(true)
        rv_message_list?.setRefreshProgressStyle(22)
        rv_message_list?.setLoadingMoreProgressStyle(22)
        // Refresh restarts from page 0, and the response for page 0 clears the list. Load-more
        // asks for the current pageIndex, which the previous full page advanced.
        rv_message_list?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                pageIndex = 0
                requestPageOf(pageIndex)
            }

            override fun onLoadMore() {
                requestPageOf(pageIndex)
            }
        })
    }

    fun initView() {
        iv_back.setOnClickListener { finish() }
        rv_message_list.emptyView = scroll_no_content
        rv_message_list.layoutManager = LinearLayoutManager(getContext())
        // Change animations are turned off so the frequent notifyItemChanged calls for unread
        // counts do not cross-fade the row.
        val itemAnimator = rv_message_list.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false

        adapter = MessageListAdapter(getContext(), messages, itemClickListener)
        rv_message_list.adapter = adapter
    }

    /**
     * Initial load requests page 0, so the response clears messages before filling it.
     */
    fun initData() {
        pageIndex = 0
        requestPageOf(pageIndex)
    }

    /**
     * 请求消息列表数据
     */
    private fun requestPageOf(pageIndex: Int) {
        // The parameter shadows the pageIndex field. The response compares the requested page with
        // 0, while the field is advanced through the qualified this.
        ApiService.getInstance().requestMessageSecondListPage(this, otherId,
                pageIndex,pageSize,
                object : ResultCallback<BaseDataResponseBean<MessageSecondPageBean>>() {
            // Runs after either a response or an error. If the list is still empty, it reveals the
            // empty-notice layout.
            override fun onAfter(id: Int) {
                super.onAfter(id)
                if (messages.isEmpty()) {
                    layout_empty_notice_content.visibility=View.VISIBLE
                }
            }
            override fun onResponse(baseDataResponseBean: BaseDataResponseBean<MessageSecondPageBean>?, id: Int) {
                // Both indicators are stopped whichever gesture started the request.
                rv_message_list.refreshComplete()
                rv_message_list.loadMoreComplete()

                if (baseDataResponseBean != null && baseDataResponseBean.isSuccessAndNotNull()) {
                    val pageData = baseDataResponseBean.data
                    // Only a page-0 response replaces the list, and later pages append to it.
                    if (pageIndex == 0) {
                        messages.clear()
                    }
                    currentMessage = pageData?.imMessage
                    // The summary is kept at row 0 only when it has a title and messageType 0. It
                    // overwrites an existing type-0 head so there is never a duplicate, and
                    // otherwise it is inserted in front.
                    if(currentMessage?.messageTitle!= null && currentMessage?.messageType==0){
                         if(messages.isNotEmpty()&&messages[0].messageType == 0){
                             messages[0] = currentMessage!!
                         }else{
                             messages.add(0,currentMessage!!)
                         }

                    }

                    val bucketMessages = pageData?.bucketMessage
                    if(bucketMessages!=null && bucketMessages.isNotEmpty()){
                        messages.addAll(bucketMessages)
                    }
                    adapter?.notifyDataSetChanged()

                    // A full page means more may exist, and the summary row is not counted.
                    // Example: with pageSize 20, page 0 returns 20 bucket rows, so the field
                    // becomes 1 and load-more fetches page 1. A page of 7 rows turns load-more
                    // off.
                    if ((pageData?.bucketMessage?.size?:0) >= pageSize) {
                        this@MessageSecondListActivity.pageIndex++
                        rv_message_list.setNoMore(false)
                    } else {
                        rv_message_list.setNoMore(true)
                    }
                } else {
                    toast("服务器错误")
                }

                // Swaps between the list and the no-content view based on the rows now held, after
                // success and server failure alike.
                if (messages.size > 0) {
                    rv_message_list.visibility = View.VISIBLE
                    scroll_no_content.visibility = View.GONE
                } else {
                    rv_message_list.visibility = View.GONE
                    scroll_no_content.visibility = View.VISIBLE
                }
            }

            // Errors leave the list and pageIndex unchanged, so the next load-more requests the
            // same page again.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                rv_message_list.refreshComplete()
                rv_message_list.loadMoreComplete()
                toast("网络错误")
            }
        })
    }

    /**
     * Marks notifications read by their destinationId within this otherId. It is used when a row
     * has no messageId.
     */
    private fun readByDestination(messageBean: MessageBean.MessagesBean) {
        ApiService.getInstance().readByDestination(this, otherId,
                messageBean.destinationId.toString(),
                ReadByDestinationCallback(messageBean, this))
    }

    /**
     * Marks a single notification read by its messageId.
     */
    private fun readByMessageId(messageBean: MessageBean.MessagesBean) {
        ApiService.getInstance().readByMessageId(this, messageBean.messageId.toString(),
                ReadByMessageIdCallback(messageBean, this))
    }

    /**
     * Routes taps by messageType. Types 0 and 1 open the chat, 74 to 83 open a web page, and any
     * other type does nothing.
     */
    private val itemClickListener = object : MessageListAdapter.OnMessageClickListener {
        override fun onMessageClick(messageBean: MessageBean.MessagesBean, position: Int) {
            when (messageBean.messageType) {
                // 聊天消息
                0, 1 -> {
                    // Records the tap for analytics with the row's unread count and title.
                    sendSensorsData("doctorNewsClick",
                            "pageName", "医生消息页",
                            "noticeNumber", messageBean.messageCount,  // 通知的条数
                            "doctorName", messageBean.messageTitle

                    )
                    val bundle = Bundle()
                    // The doctor id comes from the server's chat summary, not from the tapped row,
                    // so it is null if no summary arrived.
                    bundle.putString(AppConstants.CHAT_DOCTOR_ID, currentMessage?.doctorId?.toString())
                    bundle.putString(AppConstants.CHAT_DOCTOR_NAME, messageBean.messageTitle)
                    bundle.putString(AppConstants.CHAT_DOCTOR_ICON, messageBean.avatarUrl)
                    bundle.putBoolean("readDoctorReplyFlag", true)
                    bundle.putString("otherId", messageBean.otherId.toString())
                    bundle.putString(AppConstants.CHAT_OTHER_ID, messageBean.otherId.toString())
                    bundle.putString("documentId", messageBean.inquirerId.toString())
                    bundle.putBoolean("isJustCreate", false)
                    bundle.putString("fromPage","消息通知页")
                    val intent = Intent(getContext(), com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity::class.java)
                    intent.putExtra("consultingType", 3)
                    intent.putExtra("pushBundle", bundle)
                    intent.putExtra("PatientItemBean", PatientItemBean(messageBean.inquirerId))
                    startActivity(intent)
                }
                // 通知消息，打开网页
                in 74..83 -> {
                    sendSensorsData("patientNoticeClick",
                            "pageName", "医生消息页",
                            "noticeNumber", messageBean.messageCount,  // 通知的条数
                            "doctorName", messageBean.messageTitle

                    )
                    startActivity(Intent(getContext(), com.velnovel.fengyouhui.activity.movement.MovementActivity::class.java).apply {
                        // Appends the stored primaryUserId as user_id, or an empty value if none
                        // is stored.
                        putExtra("url", messageBean.messageLinkUrl+"&user_id="+(SpUtils.get(getContext(), "primaryUserId", "") as String))
                        putExtra("urlFlag", true)
                        putExtra("isShare", false)
                        putExtra("isShowClose", false)
                    })

                    // Only rows with unread items are marked read. A nonzero messageId selects the
                    // per-message call, and 0 falls back to the destination call. On success the
                    // callback zeroes the row's count.
                    if (messageBean.messageCount > 0) {
                        if (messageBean.messageId != 0) {
                            readByMessageId(messageBean)
                        } else {
                            readByDestination(messageBean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pads the v_one title view for the status bar, uses dark status-bar icons and adjusts the
     * layout for the keyboard.
     */
    override fun setImmersionBar() {
        mImmersionBar.titleBar(R.id.v_one)
                .statusBarColor(R.color.translucent6)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * Page properties attached to this screen's analytics events. The escaped dollar keeps
     * $screen_name and $title as literal keys.
     */
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name", "医生消息页") // 页面名称
        jsonObject.put("\$title", "医生消息页")
        jsonObject.put("belongTo","问诊模块")
        return jsonObject
    }

    /**
     * A type-0 head row is returned for any doctorId, because it stands for this conversation.
     * Otherwise rows are searched by otherId. getInt throws JSONException if doctorId is missing.
     */
    fun findMessageByDoctorId(extraJson: JSONObject): MessageBean.MessagesBean? {
        val doctorId = extraJson.getInt("doctorId")
        if(messages.isNotEmpty() && messages[0].messageType == 0 ){
            return messages[0]
        }else{
            for(message in messages){
                if(doctorId == message.otherId){
                    return message
                }
            }
            return null
        }

    }

    /**
     * Applies one incoming IM message. A bucket push always inserts a new row: at 0 when no row
     * matches, and at 1 when one does. Other content updates the matched row's preview and adds
     * unreadCount, or inserts a new chat row at 0 when none matches. Inserts need a non-empty
     * list, because the new row copies its title and avatar from row 0.
     */
    fun handleNewIMMessage(extraJson:JSONObject, messageContent: MessageContent, unreadCount:Int) {
        val messagesBean = findMessageByDoctorId(extraJson)
        if(messageContent is DoctorBucketPushMessage){
            if(messagesBean == null) {
                if(messages.isNotEmpty()){
                    addDoctorBucketMessage(extraJson,messageContent,unreadCount,0)
                }
            }else{
                addDoctorBucketMessage(extraJson,messageContent,unreadCount,1)
            }
        }else{
            if(messagesBean == null){
                if(messages.isNotEmpty()){
                    addCustomBaseMessage(extraJson,messageContent,unreadCount,0)
                }
            }else{
                setContentByType(messageContent, extraJson,messagesBean)
                messagesBean.messageCount += unreadCount
                adapter?.notifyItemChanged(messages.indexOf(messagesBean))
            }
        }
    }

    /**
     * Sets the preview text. Plain text is shown as is, bucket pushes also take messageType from
     * the extras, and other known kinds become a bracketed label. Unknown kinds leave the old
     * preview unchanged.
     */
    private fun setContentByType(messageContent: MessageContent, extraJson:JSONObject,
                                 messagesBean:MessageBean.MessagesBean?) {
        if (messagesBean != null) {
            if (messageContent is TextMessage) {
                messagesBean.messageContent = messageContent.content
            } else if (messageContent is ImageMessage) {
                messagesBean.messageContent = "[图片]"
            } else if (messageContent is CustomizeVoiceMessage) {
                messagesBean.messageContent = "[语音]"
            } else if (messageContent is DocAdvicePrescriptionMessage) {
                messagesBean.messageContent = "[医嘱提醒]"
            } else if (messageContent is DoctorBucketPushMessage) {
                messagesBean.messageContent = messageContent.content.toString()
                messagesBean.messageType = extraJson.getInt("messageType")
            } else if (messageContent is DrugStoreNavMessage) {
                messagesBean.messageContent = "[药店导航]"
            } else if (messageContent is ElecPrescriptionMessage) {
                messagesBean.messageContent = "[电子处方]"
            } else if (messageContent is DrugAdviceMessage) {
                messagesBean.messageContent = "[用药建议]"
            } else if (messageContent is TeachInfoMessage) {
                messagesBean.messageContent = "[患教资料]"
            } else if (messageContent is UseDrugIllustrationMessage) {
                messagesBean.messageContent = "[用药说明]"
            } else if (messageContent is ConsultStatusChangePushMessage) {
                // The label comes from the consultChange extra, and getString throws if that extra
                // is absent.
                messagesBean.messageContent = "[${extraJson.getString("consultChange")}]"
            } else if (messageContent is ConsultConclusionMessage) {
                messagesBean.messageContent = "[咨询小结]"
            } else if (messageContent is NotCertificateMessage) {
                messagesBean.messageContent = "[实名认证]"
            } else if (messageContent is CompletedCertificateMessage) {
                messagesBean.messageContent = "[实名认证]"
            }
        }
    }

    /**
     * Index 0 puts the row at the top. Title and avatar are borrowed from row 0, so messages must
     * not be empty, and destinationId must be a numeric string or toInt throws.
     */
    private fun addDoctorBucketMessage(extraJson:JSONObject, messageContent: MessageContent, unreadCount: Int, index: Int) {
        if (messageContent is DoctorBucketPushMessage) {
            val bucketMessagesBean = MessageBean.MessagesBean()
            bucketMessagesBean.messageLinkUrl = extraJson.getString("messageLink")
            bucketMessagesBean.messageType = extraJson.getInt("messageType")
            bucketMessagesBean.messageTitle = messages[0].messageTitle
            bucketMessagesBean.messageContent = messageContent.content
            bucketMessagesBean.destinationId = extraJson.getString("destinationId").toInt()
            bucketMessagesBean.avatarUrl = messages[0].avatarUrl
            bucketMessagesBean.messageCount = unreadCount
            messages.add(index, bucketMessagesBean)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Adds a type-0 chat row only for a CustomBaseMessage. Any other content type is ignored.
     */
    private fun addCustomBaseMessage(extraJson:JSONObject, messageContent: MessageContent, unreadCount: Int, index: Int) {
        if (messageContent is CustomBaseMessage) {
            val messagesBean = MessageBean.MessagesBean()
            messagesBean.messageType = 0
            messagesBean.messageTitle = messages[0].messageTitle
            messagesBean.messageContent = messageContent.content
            messagesBean.avatarUrl = messages[0].avatarUrl
            messagesBean.messageCount += unreadCount
            messages.add(index, messagesBean)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Delivered on the main thread, so the list and adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun refreshUnreadCount(customBaseMessage: TextMessage) {
        // Only JSON extras whose doctorId equals otherId get past this block. A missing extra, bad
        // JSON, no doctorId or another doctor makes it return early.
        val extra = customBaseMessage.extra
        if(extra == null) return
        var extraJson:JSONObject? = null
        try {
            extraJson = JSONObject(extra)
            val isContainDoctorId = extraJson.has("doctorId")
            if (isContainDoctorId) {
                val doctorId = extraJson.getInt("doctorId")
                if(doctorId.toString() != otherId) return
            } else {
                return
            }
        } catch (e:JSONException) {
            e.printStackTrace()
            return
        }

        // If the chat screen is open on this same doctor, nothing is added here. If that screen
        // shows another doctor, has no doctor yet, or is not open, the row gets one more unread.
        val activity = App.getInstance().findActivity(ChatDetailActivity::class.java)
        if(activity != null){
            activity as ChatDetailActivity
            if(activity.currentDoctorId() != null){
                if(extraJson?.getInt("doctorId").toString() !=  activity.currentDoctorId()){
                    handleNewIMMessage(extraJson!!,customBaseMessage, 1)
                }
            }else{
                if(extraJson!=null){
                    handleNewIMMessage(extraJson,customBaseMessage, 1)
                }
            }
        }else {
            if (extraJson != null) {
                handleNewIMMessage(extraJson, customBaseMessage, 1)
            }
        }

    }

    /**
     * Clears the head row's unread count when the chat for this otherId is cleared, then posts the
     * old count so listeners can subtract it. Example: the head shows 3, so
     * DecreaseUnreadIMCountEvent(chatId, 3) is posted and the row shows 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun clearIMUnreadCount(clearUnreadIMCountByOtherIdEvent: ClearUnreadIMCountByOtherIdEvent){
        if(clearUnreadIMCountByOtherIdEvent.chatId.toString() == otherId) {
            if (messages.isNotEmpty() && messages[0].messageType == 0) {
                val oldMessageCount = messages[0].messageCount
                messages[0].messageCount = 0
                EventBus.getDefault().post(DecreaseUnreadIMCountEvent(clearUnreadIMCountByOtherIdEvent.chatId,
                        oldMessageCount))
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate. Without it, EventBus would keep a reference to the
        // finished activity and keep calling its subscribers.
        EventBus.getDefault().unregister(this)
    }
}
