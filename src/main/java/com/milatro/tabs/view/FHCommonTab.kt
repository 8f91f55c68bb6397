/*
 * A horizontal tab strip built on MagicIndicator, with an optional arrow button that opens a
 * TagView grid of the same titles below the strip. Callers chain the setters for titles, styles,
 * paddings and the arrow button, bind a ViewPager, and then call build(). build() checks that a
 * pager and titles exist before it creates the CommonNavigator. The indicator type chooses one of
 * three title-view styles, and every style sets the pager's current item when tapped. Page changes
 * select the matching tag, and tag taps set the page, hide the grid and rotate the arrow back.
 */
package com.milatro.tabs.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.milatro.tabs.R
import com.milatro.tabs.utils.ShapeUtils
import com.milatro.tabs.utils.TagAnimations
import com.milatro.tabs.enums.IndicatorType
import com.milatro.tabs.enums.TabType
import com.milatro.tabs.titles.CustomPagerTitleView
import com.milatro.tabs.titles.ScaleTransitionPagerTitleView
import com.milatro.tabs.view.tagview.TagView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.jvm.JvmOverloads

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * The root is a vertical LinearLayout. Its first child is a RelativeLayout row holding the
 * indicator, the divider and the arrow button, and setupNavigator appends the TagView as the
 * second child.
 */
class FHCommonTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    private var viewPager: ViewPager? = null
    private var leftPadding: Int = 0
    private var rightPadding: Int = 0
    private var moreViewVisible: Boolean = false
    private var navigator: CommonNavigator? = null
    private var tabType: TabType? = null
    private var indicatorType: IndicatorType? = null
    private var tagView: TagView? = null
    private var expandAnimation: RotateAnimation? = null
    private var collapseAnimation: RotateAnimation? = null
    private var moreClickListener: View.OnClickListener? = null
    private var moreClickEnabled: Boolean = false
    /**
     * A value of -1 means unset; createTitleView only overrides a title's margins when the value
     * is zero or more.
     */
    private var topMargin: Int = -1
    private var bottomMargin: Int = -1
    /**
     * When true, scale titles use 18sp with a minimum scale of 0.89, so unselected titles render
     * near 16sp. When false they stay at a flat 16sp.
     */
    private var bigTextStyle: Boolean = true

    private var titles: List<String> = ArrayList()
    private var subTitles: List<String> = ArrayList()

    private var container: RelativeLayout? = null
    private var moreButton: ImageButton? = null
    private var magicIndicator: MagicIndicator? = null
    private var divider: View? = null

    /**
     * init leaves this true, and toggleExpanded reads it before flipping it. While true, the next
     * toggle plays the expand rotation, so the first tap expands.
     */
    private var expanded = false

    init {
        orientation = LinearLayout.VERTICAL
        // Initialize views
        container = RelativeLayout(context)
        // The row starts at MATCH_PARENT, and setupNavigator shrinks it to dp44 only when the
        // arrow button is shown.
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        moreButton = ImageButton(context).apply {
            id = R.id.moreView_id
            background = null
            setImageResource(R.drawable.arrow_down_black)
        }
        // The MATCH_PARENT width is replaced by a fixed dp44 square-ish slot pinned to the right
        // edge.
        val params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.width = resources.getDimension(R.dimen.dp44).toInt()
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        container?.addView(moreButton, params)
        moreButton?.setOnClickListener(this)

        magicIndicator = MagicIndicator(context).apply { id = R.id.magicIndicator_id }
        val params1 = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        // Anchoring to the button's id makes the indicator take all the width left of the arrow
        // slot.
        params1.addRule(RelativeLayout.LEFT_OF, R.id.moreView_id)
        container?.addView(magicIndicator, params1)

        divider = View(context).apply {
            background = resources.getDrawable(R.drawable.shape)
        }
        // The 15dp divider also sits left of the button, so it overlaps the right end of the
        // indicator.
        val params2 = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.dp15).toInt(), LayoutParams.MATCH_PARENT)
        params2.addRule(RelativeLayout.LEFT_OF, R.id.moreView_id)
        container?.addView(divider, params2)

        // Both stay hidden until setupNavigator shows them according to moreViewVisible.
        moreButton?.visibility = GONE
        divider?.visibility = GONE
        initAnimations()
        expanded = true
    }

    // Animation settings
    private fun initAnimations() {
        // Rotates the arrow 0 to 180 degrees about its centre in 300 ms. fillAfter keeps it
        // flipped once the animation ends, instead of snapping back.
        expandAnimation = RotateAnimation(
            0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 300
            repeatCount = 0
            fillAfter = true
            startOffset = 10
        }

        // The mirror rotation, 180 back to 0, so alternating the two animations always starts from
        // the pose the other one left.
        collapseAnimation = RotateAnimation(
            180f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 300
            repeatCount = 0
            fillAfter = true
            startOffset = 10
        }
    }

    /**
     * Builds the pill-style title used for TINDICATORTYPE_BACKGROUND. As the pager scrolls, the
     * background and text colours are blended by the enter or leave fraction.
     */
    private fun createTitleView(i: Int): IPagerTitleView {
        val titleView = CustomPagerTitleView(context)
        val view = LayoutInflater.from(context).inflate(R.layout.custom_pager_title_layout, null)
        val titleText = view.findViewById<TextView>(R.id.title_text).apply {
            text = titles[i]
            textSize = 14F
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            // Only the margins set to zero or more are written, so a -1 leaves the inflated
            // layout's own value.
            if (topMargin >= 0 || bottomMargin >= 0) {
                val params = this.layoutParams as LayoutParams
                if (topMargin >= 0) params.topMargin = topMargin
                if (bottomMargin >= 0) params.bottomMargin = bottomMargin
            }
        }
        titleView.setContentView(view)
        titleView.setOnPagerTitleChangeListener(object : CustomPagerTitleView.OnPagerTitleChangeListener {

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, selected: Boolean) {

                // ArgbEvaluatorHolder blends per channel. At enterPercent 0 the pill is
                // color_f6f6f6, at 1 it is color_e8f1fe, and at 0.5 each channel lies halfway
                // between them.
                val bgColor = ArgbEvaluatorHolder.eval(
                    enterPercent,
                    resources.getColor(R.color.color_f6f6f6),
                    resources.getColor(R.color.color_e8f1fe)
                )
                titleText.background = ShapeUtils.createRoundDrawable(bgColor, resources.getDimension(R.dimen.dp18).toInt())

                val textColor = ArgbEvaluatorHolder.eval(
                    enterPercent, resources.getColor(R.color.color_999999), resources.getColor(R.color.color_blue_2173F9)
                )

                titleText.setTextColor(textColor)
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, selected: Boolean) {
                // Runs the enter blend in reverse for the page being left. The text fades toward
                // color_909090.
                val bgColor = ArgbEvaluatorHolder.eval(
                    leavePercent,
                    resources.getColor(R.color.color_e8f1fe),
                    resources.getColor(R.color.color_f6f6f6)
                )
                titleText.background = ShapeUtils.createRoundDrawable(bgColor, resources.getDimension(R.dimen.dp18).toInt())

                val textColor = ArgbEvaluatorHolder.eval(
                    leavePercent, resources.getColor(R.color.color_blue_2173F9), resources.getColor(R.color.color_909090)
                )
                titleText.setTextColor(textColor)
            }

            // Boldness switches only on full selection, not progressively like the colours.
            override fun onDeselected(index: Int, totalCount: Int) {
                titleText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            }

            override fun onSelected(index: Int, totalCount: Int) {
                titleText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)

            }
        })
        // Tapping a title jumps the pager to this index and reports the click to the Sensors Data
        // tracker.
        titleView.setOnClickListener { v ->
            viewPager?.currentItem = i
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        return titleView
    }

    /**
     * Builds the TINDICATORTYPE_SPECAIL title: a 16sp title over a 12sp subtitle pill, both
     * blended between grey and orange during scrolling.
     */
    private fun createSpecialTitle(i: Int): IPagerTitleView {
        val titleView = CustomPagerTitleView(context)
        val view = LayoutInflater.from(context).inflate(R.layout.custom_pager_specail_title_layout, null)
        val titleText = view.findViewById<TextView>(R.id.title_text)
        val subTitleText = view.findViewById<TextView>(R.id.sub_title_text)
        // i <= size - 1 is the same test as i < size. Titles or subtitles shorter than the
        // navigator count leave the inflated text as is; with an empty list the bound is -1 and
        // nothing is read.
        if (i <= titles.size - 1) {
            titleText.text = titles[i]
        }
        titleText.textSize = 16F
        titleText.setSingleLine()
        titleText.ellipsize = TextUtils.TruncateAt.END

        if (i <= subTitles.size - 1) {
            subTitleText.text = subTitles[i]
        }
        subTitleText.textSize = 12F
        subTitleText.setSingleLine()
        subTitleText.ellipsize = TextUtils.TruncateAt.END
        titleView.setContentView(view)
        titleView.setOnPagerTitleChangeListener(object : CustomPagerTitleView.OnPagerTitleChangeListener {

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, selected: Boolean) {

                // The subtitle pill goes from color_translate to orange. Its text goes from grey
                // to white so it stays readable on the orange fill.
                val bgColor = ArgbEvaluatorHolder.eval(
                    enterPercent,
                    resources.getColor(R.color.color_translate),
                    resources.getColor(R.color.color_orange_FF661D)
                )
                subTitleText.background = ShapeUtils.createRoundDrawable(bgColor, resources.getDimension(R.dimen.dp18).toInt())

                val subTextColor = ArgbEvaluatorHolder.eval(
                    enterPercent, resources.getColor(R.color.color_999999), resources.getColor(R.color.color_FFFFFF)
                )
                subTitleText.setTextColor(subTextColor)

                val textColor = ArgbEvaluatorHolder.eval(
                    enterPercent, resources.getColor(R.color.color_333333), resources.getColor(R.color.color_orange_FF661D)
                )
                titleText.setTextColor(textColor)
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, selected: Boolean) {

                val bgColor = ArgbEvaluatorHolder.eval(
                    leavePercent,
                    resources.getColor(R.color.color_orange_FF661D),
                    resources.getColor(R.color.color_translate)
                )
                subTitleText.background = ShapeUtils.createRoundDrawable(bgColor, resources.getDimension(R.dimen.dp18).toInt())

                val subTextColor = ArgbEvaluatorHolder.eval(
                    leavePercent, resources.getColor(R.color.color_FFFFFF), resources.getColor(R.color.color_999999)
                )
                subTitleText.setTextColor(subTextColor)

                val textColor = ArgbEvaluatorHolder.eval(
                    leavePercent, resources.getColor(R.color.color_orange_FF661D), resources.getColor(R.color.color_333333)
                )
                titleText.setTextColor(textColor)
            }

            // This style signals selection through colour alone, so the selection callbacks do
            // nothing.
            override fun onDeselected(index: Int, totalCount: Int) {

            }

            override fun onSelected(index: Int, totalCount: Int) {
            }
        })
        titleView.setOnClickListener { v ->
            viewPager?.currentItem = i
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        return titleView
    }

    /**
     * Flips the arrow and, unless hideAnimation is true, animates the tag grid. With hideAnimation
     * false it requires tagView, which setupNavigator creates only when moreViewVisible is set.
     */
    fun toggleExpanded(hideAnimation: Boolean) {
        if (expanded) {
            moreButton?.startAnimation(expandAnimation)
            if (!hideAnimation) {
                TagAnimations.expand(tagView!!)
            }
        } else {
            moreButton?.startAnimation(collapseAnimation)
            if (!hideAnimation) {
                TagAnimations.collapse(tagView!!)
            }
        }
        expanded = !expanded
    }

    fun setSubTitles(subItems: List<String>): FHCommonTab {
        subTitles = subItems
        return this
    }

    /**
     * TABTYPE_FIXED turns on the navigator's adjust mode and narrows scale-title padding. It is
     * read when the navigator or titles are created.
     */
    fun setTabType(type: TabType?): FHCommonTab {
        tabType = type
        return this
    }

    fun setBigTextStyle(bigStyle: Boolean): FHCommonTab {
        bigTextStyle = bigStyle
        return this
    }

    /**
     * Returns null until a pager has been bound.
     */
    fun getSelectedIndex(): Int? {
        return viewPager?.currentItem
    }

    /**
     * Links the indicator to the pager's scroll and adds a listener that keeps the tag grid's
     * selection in step. Each call adds another listener to the pager.
     */
    fun bindViewPager(item: ViewPager?): FHCommonTab {
        viewPager = item
        viewPager?.let { ViewPagerHelper.bind(magicIndicator, it) }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // tagView is null until setupNavigator creates it, so this does nothing before
                // then.
                tagView?.selectTag(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        return this
    }

    /**
     * Shows a short toast and skips setup when no pager is bound or titles are empty. The pager
     * check comes first.
     */
    fun build() {
        when {
            viewPager == null -> Toast.makeText(context, "请先绑定目标viewPager", Toast.LENGTH_SHORT).show()
            titles.isEmpty() -> Toast.makeText(context, "请先设置数据源", Toast.LENGTH_SHORT).show()
            else -> setupNavigator()
        }
    }

    fun setTitles(items: List<String>): FHCommonTab {
        titles = items
        return this
    }

    /**
     * MODE_EXACTLY fixes the line at 15dp wide regardless of title width. The line is 4dp tall
     * with 2dp rounded corners, lifted 2dp from the bottom.
     */
    fun createLinePagerIndicator(): LinePagerIndicator {
        val indicator = LinePagerIndicator(context).apply {
            setMode(LinePagerIndicator.MODE_EXACTLY)
            setLineHeight(UIUtil.dip2px(context, 4.0).toFloat())
            setLineWidth(UIUtil.dip2px(context, 15.0).toFloat())
            setRoundRadius(UIUtil.dip2px(context, 2.0).toFloat())
            yOffset = UIUtil.dip2px(context, 2.0).toFloat()
            setColors(Color.parseColor("#2173F9"))
        }
        return indicator
    }

    /**
     * Builds the default text title, which scales between normal and selected size and colour as
     * the pager scrolls.
     */
    fun createScaleTitle(i: Int): ScaleTransitionPagerTitleView {
        return ScaleTransitionPagerTitleView(context).apply {
            text = titles[i]
            setNormalColor(Color.parseColor("#999999"))
            setSelectedColor(Color.parseColor("#333333"))
            if (bigTextStyle) {
                textSize = 18F
                setMinScale(0.89f)
            } else {
                textSize = 16F
                setMinScale(1f)
            }
            setFontBold(true)
            gravity = Gravity.CENTER
            // Fixed tabs get 2dp side padding and scrollable tabs get 13dp. This local shadows the
            // divider field.
            val divider = if (tabType == TabType.TABTYPE_FIXED) 2 else 13
            val padding = UIUtil.dip2px(context, divider.toDouble())
            setPadding(padding, 0, padding, 0)
            setOnClickListener { v ->
                viewPager?.currentItem = i
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view gives a null id and falls through to tracking only.
        if ((v?.id ?: null) == R.id.moreView_id) {
            // When the external listener is enabled, it runs and toggleExpanded is told to skip
            // the grid animation, so only the arrow rotates. Otherwise the grid expands or
            // collapses.
            if (moreClickEnabled) {
                moreClickListener?.onClick(v)
            }
            toggleExpanded(moreClickEnabled)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setIndicatorType(type: IndicatorType?): FHCommonTab {
        indicatorType = type
        return this
    }

    /**
     * Used only when the navigator is first created, so changes after the first build have no
     * effect.
     */
    fun setSidePadding(left: Int, right: Int): FHCommonTab {
        leftPadding = left
        rightPadding = right
        return this
    }

    /**
     * The top and bottom values only affect TINDICATORTYPE_BACKGROUND titles.
     */
    fun setPaddingAndMargins(left: Int, right: Int, top: Int, bottom: Int): FHCommonTab {
        leftPadding = left
        rightPadding = right
        topMargin = top
        bottomMargin = bottom
        return this
    }

    /**
     * Does nothing until a pager has been bound.
     */
    fun selectItem(i: Int) {
        viewPager?.currentItem = i
    }

    /**
     * The values are only stored. setupNavigator applies them to the button, the divider and the
     * tag grid.
     */
    fun setMoreButton(
        visible: Boolean,
        enabled: Boolean,
        clickListener: View.OnClickListener
    ): FHCommonTab {
        moreViewVisible = visible
        moreClickEnabled = enabled
        moreClickListener = clickListener
        return this
    }

    @SuppressLint("ResourceAsColor")
    private fun setupNavigator() {
        // Runs on every build, so toggling moreViewVisible and rebuilding shows or hides the arrow
        // and divider.
        moreButton?.visibility = if (moreViewVisible) View.VISIBLE else View.GONE
        divider?.visibility = if (moreViewVisible) View.VISIBLE else View.GONE

        if (moreViewVisible) {
            container?.layoutParams?.height = resources.getDimension(R.dimen.dp44).toInt()
            // The let chain runs only when tagView is null, so repeated builds reuse the same grid
            // instead of adding another one. It gets 18dp top, 7dp bottom and 15dp side margins.
            tagView ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = resources.getDimension(R.dimen.dp18).toInt()
                bottomMargin = resources.getDimension(R.dimen.dp7).toInt()
                leftMargin = resources.getDimension(R.dimen.dp15).toInt()
                rightMargin = resources.getDimension(R.dimen.dp15).toInt()
            }.let {
                tagView = TagView(context)
                addView(tagView, it)
            }
            // Tapping a tag switches page, hides the grid at once, and toggles the arrow with the
            // same hideAnimation rule as the button.
            tagView?.setListener(object : TagView.OnTagClickListener {
                override fun onTagClick(i: Int) {
                    viewPager?.currentItem = i
                    tagView?.visibility = View.GONE
                    toggleExpanded(moreClickEnabled)
                }

            })
            // The grid is refilled from the current titles and starts hidden until the arrow
            // expands it.
            tagView?.setTags(titles)
            tagView?.visibility = View.GONE
        }

        // The navigator is created only once. Later builds just call notifyDataSetChanged, so the
        // adjust mode and side paddings fixed at creation stay as they were.
        if (navigator == null) {
            navigator = CommonNavigator(context).apply {
                scrollPivotX = 0.5f
                // Adjust mode spreads the titles evenly across the width instead of letting them
                // scroll.
                isAdjustMode = tabType == TabType.TABTYPE_FIXED
                leftPadding = this@FHCommonTab.leftPadding
                rightPadding = this@FHCommonTab.rightPadding
                adapter = object : CommonNavigatorAdapter() {
                    // The adapter reads titles and indicatorType when it is called, so updates to
                    // them followed by a rebuild show up after the notify.
                    override fun getCount(): Int {
                        return titles.size
                    }

                    // Only the default style draws the underline. The other styles show selection
                    // through title backgrounds and colours.
                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return when {
                            indicatorType == IndicatorType.INDICATORTYPE_DEFAULT -> {
                                createLinePagerIndicator()
                            }
                            else -> null
                        }
                    }

                    // A null or unmatched indicator type falls back to the scale title, like
                    // INDICATORTYPE_DEFAULT.
                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        return when {
                            indicatorType == IndicatorType.INDICATORTYPE_DEFAULT -> {
                                createScaleTitle(index)
                            }
                            indicatorType == IndicatorType.TINDICATORTYPE_BACKGROUND -> {
                                createTitleView(index)
                            }
                            indicatorType == IndicatorType.TINDICATORTYPE_SPECAIL -> {
                                createSpecialTitle(index)
                            }
                            else -> createScaleTitle(index)
                        }
                    }
                }
            }
            magicIndicator?.navigator = navigator
            // The special style separates titles with a middle divider drawable, inset 17dp at top
            // and bottom.
            if (indicatorType == IndicatorType.TINDICATORTYPE_SPECAIL) {
                val mTitleContainer =
                    navigator!!.getTitleContainer()
                mTitleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                mTitleContainer.dividerPadding = UIUtil.dip2px(context, 17.0)
                mTitleContainer.dividerDrawable = resources.getDrawable(R.drawable.color_ebebeb)

            }
        } else {
            navigator?.notifyDataSetChanged()
        }
    }

}
