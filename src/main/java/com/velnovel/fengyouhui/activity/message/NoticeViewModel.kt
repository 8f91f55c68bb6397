/*
 * Fetches one page of notices of a given type and delivers it through LiveData. The type, page
 * number and page size go as strings into a request map. That map is passed to queryUserMsgByType
 * on a MessageService built by HttpEngine. NoticeCallback then writes the outcome into the same
 * LiveData that was returned to the caller.
 */
package com.velnovel.fengyouhui.activity.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.message.NewNoticeBean
import com.velnovel.fengyouhui.fragment.messagecenter.MessageService
import io.reactivex.Observable
import java.util.HashMap

class NoticeViewModel : BaseViewModel() {

    /**
     * Each call builds a new LiveData and a new subscription; if createService yields null, a null
     * observable is what reaches subscribe.
     */
    fun fetchNotices(type: Int, pageNum: Int, pageSize: Int): LiveData<NewNoticeBean> {
        val param = HashMap<String, String>()
        param["type"] = type.toString()
        param["pageNum"] = pageNum.toString()
        param["pageSize"] = pageSize.toString()
        val liveData = MutableLiveData<NewNoticeBean>()
        val service: MessageService? = HttpEngine.getInstance().createService(MessageService::class.java)
        val noticeObservable: Observable<BaseDataResponseBean<NewNoticeBean>>? = service?.queryUserMsgByType(param)
        val subscribe = HttpEngine.getInstance().subscribe(noticeObservable, NoticeCallback(liveData))
        // A non-null subscription is handed to addDisposable.
        subscribe?.let { addDisposable(it) }
        return liveData
    }


    class NoticeCallback(private val liveData: MutableLiveData<NewNoticeBean>) :
            HttpCallback<BaseDataResponseBean<NewNoticeBean>>() {

        override fun onResponse(response: BaseDataResponseBean<NewNoticeBean>) {
            liveData.value = response.data
        }

        /**
         * On failure a freshly built NewNoticeBean is posted, so observers still receive a value
         * instead of waiting forever.
         */
        override fun onFailed(throwable: Throwable?) {
            val newNoticeBean = NewNoticeBean()
            liveData.value = newNoticeBean
        }
    }


}
