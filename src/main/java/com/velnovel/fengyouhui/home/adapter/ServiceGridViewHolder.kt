/*
 * Binds a home-list item that holds two horizontal lists and two "more" links. create inflates the
 * layout and wraps it in this holder, and bind fills both lists from a HomeVideoLiveBean. Each
 * list is hidden when its source list is null or empty. Each link is hidden when its URL is null
 * or empty.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.bean.HomeVideoLiveBean
import com.velnovel.fengyouhui.utils.PageJumper

/**
 * The expert broadcast booth: a row of doctors' lives and a row of videos, each with its "more"
 * link. fillVideoLive puts the lists into the bean.
 */
class ServiceGridViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    private val liveRecycler: RecyclerView = itemView.findViewById(R.id.rv_home_live)
    private val videoRecycler: RecyclerView = itemView.findViewById(R.id.rv_home_video)
    private val liveMoreText: TextView = itemView.findViewById(R.id.tv_home_live_more)
    private val videoMoreText: TextView = itemView.findViewById(R.id.tv_home_video_more)

    override fun bind(dataBean: BaseHomeDataBean) {
        // A bean of any other type returns early, so the views keep whatever an earlier bind put
        // in them.
        val videoLive = dataBean as? HomeVideoLiveBean ?: return
        // The layout manager and adapter are replaced on every bind, so a recycled holder does not
        // keep the lists of a previous item.
        liveRecycler.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // A copy of the list is handed over. A null live list passes null on, while the video list
        // below falls back to an empty list.
        liveRecycler.adapter = DoctorLiveAdapter(videoLive.liveList?.toMutableList())
        liveRecycler.visibility = if (videoLive.liveList.isNullOrEmpty()) View.GONE else View.VISIBLE
        videoRecycler.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        videoRecycler.adapter = VideoListAdapter(videoLive.videoList?.toMutableList() ?: mutableListOf())
        videoRecycler.visibility = if (videoLive.videoList.isNullOrEmpty()) View.GONE else View.VISIBLE
        bindMore(liveMoreText, videoLive.liveMoreJumpUrl)
        bindMore(videoMoreText, videoLive.videoMoreJumpUrl)
    }

    private fun bindMore(moreText: TextView, url: String?) {
        moreText.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The link's own text is read at tap time and passed as the page title, together with the
        // URL.
        moreText.setOnClickListener { PageJumper.openWebPage(activity, moreText.text.toString(), url) }
    }

    companion object {
        fun create(viewGroup: ViewGroup): HomeBaseViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_holder_live_video, viewGroup, false)
            return ServiceGridViewHolder(view)
        }
    }
}
