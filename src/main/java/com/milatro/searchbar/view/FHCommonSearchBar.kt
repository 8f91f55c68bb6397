/*
 * A configurable search bar that inflates its own layout and wires its own clicks and the keyboard
 * search action. Callers chain the with* setters, which only store values, and then call
 * refresh(), which pushes that state into the child views. The scrolling hint, the left dropdown
 * selector and the right menu button are each shown or hidden according to that state. Clicks
 * reach onClick, go on to handleMenuEvent or showSelectPopup, and reach the caller through
 * SearchBarListener. Child views are looked up once through findCachedView and then reused.
 */
package com.milatro.searchbar.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milatro.searchbar.R
import com.milatro.searchbar.adapter.SelectItemAdapter
import com.milatro.searchbar.menu.MenuEventType
import com.milatro.searchbar.menu.MenuType
import com.dratezo.model_toast.ToastUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 通用搜索栏
 *
 */
class FHCommonSearchBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Callbacks for the caller; each one receives a view, which is not always the view that was
     * tapped (see handleMenuEvent).
     */
    interface SearchBarListener {
        /**
         * 右侧菜单点击回调
         */
        fun onMenuClick(v: View?)

        /**
         * 搜索栏输入内容提交回调
         */
        fun onSearchSubmit(v: View?)

        /**
         * 搜索栏输入内容击回调
         */
        fun onInputClick(v: View?)
    }

    /**
     * Holds child views by resource id so that repeated findCachedView calls skip findViewById.
     */
    private val viewCache: MutableMap<Int?, View?> = LinkedHashMap<Int?, View?>()
    private var scrollItems: ArrayList<String>? = null
    private var selectParams: ArrayList<String>? = null
    private var menuType: MenuType = MenuType.NONE
    private var menuEventType: MenuEventType = MenuEventType.NONE
    private var menuIconRes: Int = 0
    private var hint: String? = null
    private var keepFocus: Boolean = true
    private var autoFocus = false
    private var popupWindow: SelectPopup? = null
    var listener: SearchBarListener? = null
    private var inputText: String? = ""
    private var disableInput = false

    /**
     * The layout is attached to this view before initListeners runs, because the listeners need
     * its children to exist.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.fh_layout_search_bar, this, true)
        initListeners()
    }

    private fun initListeners() {
        findCachedView<View?>(R.id.ll_select)?.setOnClickListener(this)
        findCachedView<View?>(R.id.iv_left_img)?.setOnClickListener(this)
        findCachedView<View?>(R.id.tv_right_text)?.setOnClickListener(this)
        findCachedView<View?>(R.id.iv_right_img)?.setOnClickListener(this)
        findCachedView<FHClearEditText?>(R.id.et_input_search)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action is consumed and reported through
                    // onSearchSubmit; any other action returns false and keeps its default
                    // handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (listener != null) {
                            listener!!.onSearchSubmit(findCachedView<View?>(R.id.et_input_search))
                        }
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * Applies all stored configuration, so changes made through the with* setters have no visible
     * effect until refresh() is called.
     */
    private fun refreshViews() {
        if (scrollItems != null && scrollItems!!.isNotEmpty()) {
            findCachedView<FHScrollTextView?>(R.id.tv_scroll_view)?.setVisibility(View.VISIBLE)
            // The scroll view is stopped before its list is replaced so that a pending scroll step
            // does not run against the new list.
            findCachedView<FHScrollTextView?>(R.id.tv_scroll_view)?.stop()
            findCachedView<FHScrollTextView?>(R.id.tv_scroll_view)?.list = scrollItems
            findCachedView<FHScrollTextView?>(R.id.tv_scroll_view)?.start2()
            // The hint is cleared so it does not show under the scrolling text; a hint set with
            // withHint is applied further down and takes its place.
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.hint = ""
        } else {
            findCachedView<FHScrollTextView?>(R.id.tv_scroll_view)?.setVisibility(View.GONE)
        }
        if (selectParams != null && selectParams!!.isNotEmpty()) {
            findCachedView<View?>(R.id.ll_select)?.setVisibility(View.VISIBLE)
            findCachedView<View?>(R.id.ll_container_left)?.setVisibility(View.VISIBLE)
        } else {
            findCachedView<View?>(R.id.ll_select)?.setVisibility(View.GONE)
            findCachedView<View?>(R.id.ll_container_left)?.setVisibility(View.GONE)
        }

        // menuIconRes is read as a string resource for TEXT and as a drawable for IMAGE, so its
        // type must match menuType; for NONE the whole right container is hidden.
        if (menuType == MenuType.NONE) {
            findCachedView<TextView?>(R.id.tv_right_text)?.setVisibility(View.GONE)
            findCachedView<ImageView?>(R.id.iv_right_img)?.setVisibility(View.GONE)
            findCachedView<View?>(R.id.ll_container_right)?.setVisibility(View.GONE)
        } else if (menuType == MenuType.TEXT) {
            findCachedView<TextView?>(R.id.tv_right_text)?.setVisibility(View.VISIBLE)
            findCachedView<ImageView?>(R.id.iv_right_img)?.setVisibility(View.GONE)
            findCachedView<View?>(R.id.ll_container_right)?.setVisibility(View.VISIBLE)
            findCachedView<TextView?>(R.id.tv_right_text)?.setText(resources.getString(menuIconRes))
        } else if (menuType == MenuType.IMAGE) {
            findCachedView<TextView?>(R.id.tv_right_text)?.setVisibility(View.GONE)
            findCachedView<ImageView?>(R.id.iv_right_img)?.setVisibility(View.VISIBLE)
            findCachedView<View?>(R.id.ll_container_right)?.setVisibility(View.VISIBLE)
            findCachedView<ImageView?>(R.id.iv_right_img)?.setImageDrawable(resources.getDrawable(menuIconRes))
        }

        if (!keepFocus) {
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.clearFocus()
        }
        if (!TextUtils.isEmpty(hint)) {
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.hint = hint
        }
        if (!TextUtils.isEmpty(inputText)) {
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.setText(inputText)
        }
        // The cursor is placed at the end of any preset text. The window cast requires an Activity
        // context, and keeps the soft keyboard visible.
        if (autoFocus) {
            if (inputText != null) {
                findCachedView<FHClearEditText?>(R.id.et_input_search)?.setSelection(inputText!!.length)
            }
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.setFocusable(true)
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.setFocusableInTouchMode(true)
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.requestFocus()
            (getContext() as Activity).getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        // With no key listener the field accepts no typing, and its taps are sent to onClick,
        // which reports them as onInputClick.
        if (disableInput) {
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.setKeyListener(null)
            findCachedView<FHClearEditText?>(R.id.et_input_search)?.setOnClickListener(this)
        }
    }

    /**
     * SEARCH returns early in both of its branches, so only CANCEL and the other types reach the
     * final onMenuClick call with the tapped view.
     */
    private fun handleMenuEvent(v: View?) {
        when (menuEventType) {
            MenuEventType.SEARCH -> {
                val text = findCachedView<FHClearEditText?>(R.id.et_input_search)?.text?.toString()
                // For empty input a toast shows "请输入" followed by the field's hint, and the
                // listener is not told.
                if (TextUtils.isEmpty(text)) {
                    var hint = findCachedView<FHClearEditText?>(R.id.et_input_search)?.hint?.toString()
                    if (!TextUtils.isEmpty(hint)) {
                        ToastUtils2.show("请输入" + hint)
                    } else {
                        ToastUtils2.show("请输入")
                    }
                    return
                } else {
                    // The listener receives the input field here, not the tapped menu view, so it
                    // can read the entered text.
                    listener?.onMenuClick(findCachedView<FHClearEditText?>(R.id.et_input_search))
                    return
                }
            }

            // CANCEL clears the input and then falls through to report the click.
            MenuEventType.CANCEL -> findCachedView<FHClearEditText?>(R.id.et_input_search)?.text = null

            MenuEventType.OTHER -> {}
            else -> {}
        }
        listener?.onMenuClick(v)
    }

    /**
     * Builds a new popup and list on each tap and anchors it below the tapped selector.
     */
    private fun showSelectPopup(view: View?) {
        var contentView = View.inflate(getContext(), R.layout.fh_layout_select, null)
        var recyclerView: RecyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        recyclerView.addItemDecoration(DividerItemDecoration2(
                getContext(),
                RecyclerView.VERTICAL,
                getResources().getDrawable(R.drawable.shape_ebedfo_fill),
                getResources().getDimension(R.dimen.dp1).toInt(),
            )
        )
        // When selectParams is null the adapter is null and the list stays empty.
        var adapter = selectParams?.let { SelectItemAdapter(getContext(), it) }
        recyclerView.setAdapter(adapter)
        adapter?.setOnItemClickListener(object : SelectItemAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // The chosen item's text replaces the selector label, using the same list that
                    // fed the adapter.
                    var tv = findCachedView<TextView?>(R.id.tv_left_text)
                    tv?.setText(selectParams?.get(position))
                    popupWindow?.dismiss()
                    var animation =
                        AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim_up)
                    findCachedView<ImageView?>(R.id.iv_arrow)!!.startAnimation(animation)
                }
            })
        // The arrow turns down when the popup opens; both item selection and dismissal turn it
        // back up.
        var animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim_down)
        findCachedView<ImageView?>(R.id.iv_arrow)!!.startAnimation(animation)
        popupWindow = SelectPopup.Builder(getContext())
            .setContentView(contentView).setFocusable(true).setOutsideTouchable(true)
            .setOnDismissListener {
                var animation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim_up)
                findCachedView<ImageView?>(R.id.iv_arrow)!!.startAnimation(animation)
            }
            .build()
            .showAsDropDown(view, 0, 0)
    }

    /**
     * Takes effect on the next refresh().
     */
    fun withDisableInput(disableInput: Boolean): FHCommonSearchBar {
        this.disableInput = disableInput
        return this
    }

    fun refresh() {
        refreshViews()
    }

    fun withHint(hint: String): FHCommonSearchBar {
        this.hint = hint
        return this
    }

    fun withListener(listener: SearchBarListener?): FHCommonSearchBar {
        this.listener = listener
        return this
    }

    fun withAutoFocus(autoFocus: Boolean): FHCommonSearchBar {
        this.autoFocus = autoFocus
        return this
    }

    fun withMenu(
        menuType: MenuType,
        menuIconRes: Int,
        menuEventType: MenuEventType
    ): FHCommonSearchBar {
        this.menuType = menuType
        this.menuIconRes = menuIconRes
        this.menuEventType = menuEventType
        return this
    }

    fun withScrollItems(scrollItems: ArrayList<String>): FHCommonSearchBar {
        this.scrollItems = scrollItems
        return this
    }

    /**
     * Taps on iv_left_img are taken but do nothing; every tap, handled or not, is still passed to
     * the Sensors Data click tracker.
     */
    override fun onClick(v: View?) {
        var vid = v?.id
        if (vid == R.id.ll_select) {
            showSelectPopup(v)
        } else if (vid == R.id.iv_left_img) {
        } else if (vid == R.id.et_input_search) {
            listener?.onInputClick(v)
        } else if (vid == R.id.tv_right_text) {
            handleMenuEvent(v)
        } else if (vid == R.id.iv_right_img) {
            handleMenuEvent(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun withSelectParams(selectParams: ArrayList<String>): FHCommonSearchBar {
        this.selectParams = selectParams
        return this
    }

    fun withInputText(inputText: String): FHCommonSearchBar {
        this.inputText = inputText
        return this
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails only where the result is
     * used.
     */
    fun <T : View?> findCachedView(id: Int): T? {
        var view: View? = viewCache.get(id)
        if (view == null) {
            view = findViewById<T?>(id)
            // Only views that were found are cached, so a missing id is searched for again on
            // every call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
