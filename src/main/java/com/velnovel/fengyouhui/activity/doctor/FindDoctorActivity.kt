/*
 * Builds a screen for finding a doctor: search entries, a tag cloud of common diseases, a
 * two-column department grid and a short list of recent consultations. onCreate sets up the status
 * bar, fonts and a divider offset, attaches click and scroll listeners, then calls
 * loadDiseaseData. A successful response is stored in diseaseAndDepartment, which the disease
 * tags, the department grid and the hospital entry all read, and only then are recent
 * consultations requested. Every click goes through onClick, which picks a target activity by view
 * id. Each scroll event checks whether two marker views are covered, and toggles the toolbar style
 * and a second search bar.
 */
package com.velnovel.fengyouhui.activity.doctor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter3.ConsultAdapter
import com.velnovel.fengyouhui.adapter3.DepartmentAdapter2
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity
import com.velnovel.fengyouhui.activity.message.ConsultAct
import com.velnovel.fengyouhui.activity.search.SearchInputActivity
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.Consult
import com.velnovel.fengyouhui.bean.doctor.DiseaseAndDepartmentBean
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentList
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.views.MineScrollView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：找医生页
 *
 */
class FindDoctorActivity: BaseActivity(),View.OnClickListener,NestedScrollView.OnScrollChangeListener {
    /**
     * Stays null until the first successful response. Before that, the disease tags build from an
     * empty list and the hospital entry passes a null extra.
     */
    private var diseaseAndDepartment:DiseaseAndDepartmentBean?=null  //常见疾病和科室

    override fun initImmersionBar() {
        super.initImmersionBar()
        // A transparent status bar with dark icons lets the page draw beneath it; setTitleBar in
        // onCreate then offsets the toolbar below the status bar.
        mImmersionBar.statusBarColor(com.dratezo.call.R.color.transparent)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * Must run after setContentView: each view is dereferenced directly, so a missing id throws
     * here. The scroll view reports to onScrollChange.
     */
    fun initView(){
        findViewById<ImageView>(R.id.iv_back_find).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_doctor_search_bar_find).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_search).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_search_by_illness).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_disease_name).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_disease_name).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_search_by_hospital).setOnClickListener(this)
        findViewById<MineScrollView>(R.id.scrollViewFindDoctor).setOnScrollChangeListener(this)
        findViewById<TextView>(R.id.tv_all_consuer).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_doctor)
        //改变状态栏颜色
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            ImmersionBar.setTitleBar(this,findViewById<FrameLayout>(R.id.fl_toolbar_find));
        }

        findViewById<TextView>(R.id.tv_recent_consult).typeface = FontManager.getInstance().getOppoSansFont()
        findViewById<TextView>(R.id.tv_disease).typeface = FontManager.getInstance().getOppoSansFont()
        findViewById<TextView>(R.id.tv_list_title).typeface = FontManager.getInstance().getOppoSansFont()
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Places the divider below the status bar and the header. For example, a 72px status bar
        // at density 3.0 gives 72 + 369 = 441px. onScrollChange uses whether this line is covered
        // to switch the toolbar style, so moving it changes when that switch happens.
        params.topMargin = statusBarHeight + DensityUtils3.dpToPx(123f)
        findViewById<TextView>(R.id.view_line_find_doctor).layoutParams = params
        initView()
        // Runs last so the flow layout and the other views already have their listeners when data
        // arrives.
        loadDiseaseData()
    }

    /**
     * Properties sent to the analytics SDK with this screen's events: the screen name, the title
     * and the module it belongs to.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$screen_name", "找医生页")
            put("\$title", "找医生页")
            put("belongTo", "问诊模块")
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view matches no branch but still reaches the tracking call below.
        when(v?.id){
            // Tapping the disease name opens the illness collection with type 2, while the illness
            // search row opens it with no type extra.
            R.id.iv_disease_name,R.id.tv_disease_name ->{
                startActivity(Intent(this,IllnessCollectionActivity::class.java).putExtra(AppConstants.typeKey, 2));
            }
            R.id.ll_search_by_illness ->{
                startActivity(Intent(this,IllnessCollectionActivity::class.java))
            }
            R.id.tv_all_consuer ->{
                startActivity(Intent(this,ConsultAct::class.java))
            }
            R.id.ll_search,R.id.tv_doctor_search_bar_find ->{
                startActivity(
                        Intent(getContext(), SearchInputActivity::class.java).putExtra("searchType", 7)
                );
            }
            R.id.ll_search_by_hospital ->{
                // Forwards the loaded disease and department data; it is null if the first request
                // has not succeeded yet.
                startActivity(Intent(this,FindHospital4AreaActivity::class.java).putExtra("depIllPosList",diseaseAndDepartment))
            }
            R.id.iv_back_find ->{
                finish()
            }
        }
        // Runs for every click, including ids no branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * setupDiseaseTags runs once before the request, with null data, so the flow layout gets an
     * empty adapter and its listeners straight away. It runs again after a successful response.
     */
    private fun loadDiseaseData(){
        setupDiseaseTags()
        ApiRequester.getInstance().fetchBanners(object : ResultCallback<BaseDataResponseBean<DiseaseAndDepartmentBean>>(this) {

            override fun onResponse(bean: BaseDataResponseBean<DiseaseAndDepartmentBean>?, id: Int) {

                dismissLoadingDialog()

                // A missing body or missing data shows a failure toast and stops, so nothing below
                // runs.
                if (bean == null || bean.data == null) {
                    PromptUtils.showToast(this@FindDoctorActivity, "获取数据失败")
                    return
                }

                if (bean.isSuccess) {
                    // Order matters: the field must be set before the tag and grid setups read it.
                    // Consultations load only after a successful response, so on failure the
                    // recent consultation section is never shown by this code.
                    diseaseAndDepartment = bean.data
                    if (diseaseAndDepartment != null) {
                        setupDiseaseTags()
                        setupDepartmentGrid()
                        loadConsults()
                    } else {
                        PromptUtils.showToast(this@FindDoctorActivity, "暂无数据")
                    }
                } else {
                    PromptUtils.showToast(this@FindDoctorActivity, "获取数据失败" + bean.message)
                }
            }

            // On a network error only the loading dialog is dismissed here; any message is up to
            // the superclass.
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                super.onError(call, e, id)
                dismissLoadingDialog()
            }
        })
    }
    /**
     * Replaced with a new adapter each time loadConsults gets a non-empty result.
     */
    private var consultAdapter: ConsultAdapter? = null

    /**
     * Always requests the first page of 20 and never pages further.
     */
    private fun loadConsults(){
        val pageSize = 20
        val currentPage = 1

        ApiRequester.getInstance().queryPagedList(
            pageSize, currentPage, object : com.velnovel.fengyouhui.utils.ResultCallback<BaseDataResponseBean<List<Consult>>>() {

                override fun onResponse(bean: BaseDataResponseBean<List<Consult>>?, id: Int) {
                    super.onResponse(bean, id)
                    // A null response or null data returns silently and leaves the section as it
                    // was.
                    val data = bean?.data ?: return
                    if (data.size > 0) {
                        // 最近问诊：第一条，以及第一条之后首个不同医生的问诊
                        val list = ArrayList<Consult>()
                        // Keeps the first consultation plus the first later one with a different
                        // doctor. Doctor ids [A, A, B, C] give [A, B], and [A, A] gives just [A].
                        // The loop starts at index 0, but the first item matches its own doctorId,
                        // so it is skipped.
                        val consult = data.get(0)
                        list.add(consult)
                        for (consult1 in data){
                            if(consult1.doctorId != consult.doctorId){
                                list.add(consult1)
                                break
                            }
                        }

                        // The list and its container become visible only when there is at least
                        // one consultation.
                        findViewById<LinearLayout>(R.id.ll_consumer).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_consumer).visibility = View.VISIBLE
                        val layoutManager = LinearLayoutManager(getContext())
                        findViewById<RecyclerView>(R.id.rv_consumer).layoutManager = layoutManager
                        consultAdapter = ConsultAdapter(getContext())
                        consultAdapter?.setConsults(list)
                        consultAdapter?.setListener(object :ConsultAdapter.OnConsultClickListener{
                            override fun onItemClick(doctorBean: Consult, position: Int) {
                                // Opens the doctor's page keyed by that consultation's doctorId.
                                startActivity(Intent(getContext(),DoctorIndexActivity::class.java)
                                    .putExtra(AppConstants.doctorIdKey, doctorBean.doctorId))
                            }

                        })
                        findViewById<RecyclerView>(R.id.rv_consumer).adapter = consultAdapter
                    }
                }
            })
    }

    /**
     * Returns the view's position among target's direct children, or childCount if it is not one
     * of them. In that case the sibling scan in isViewObscured starts past the end and checks
     * nothing.
     */
    private fun indexOfChild(view:View,target:ViewGroup):Int{
        for (index in 0 until target.childCount){
            if(target.getChildAt(index) == view){
                return index
            }
        }
        return target.childCount
    }

    /**
     * Tag labels are the disease names with null names skipped. Null data or a null list gives an
     * empty tag cloud.
     */
    private fun setupDiseaseTags(){
        val list = ArrayList<String>()
        val commonDiseaseList = diseaseAndDepartment?.commonDiseaseList
        if (commonDiseaseList!=null) {
            for (list1 in commonDiseaseList) {
                val diseaseName = list1.diseaseName
                if (diseaseName != null) {
                    list.add(diseaseName)
                }
            }
        }
        findViewById<TagFlowLayout>(R.id.id_flowlayout).adapter = object : TagAdapter<String>(list){
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View? {
                val view = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with the flow layout as parent for layout params but not attached,
                // since the flow layout adds the returned view itself. Long names are cut with an
                // ellipsis at the end.
                val tv = view.inflate(R.layout.tv, findViewById<TagFlowLayout>(R.id.id_flowlayout), false) as TextView
                tv.text = t
                tv.ellipsize = TextUtils.TruncateAt.END
                return tv
            }
        }

        // The tag position indexes the name list. Filtering out null names in the same order maps
        // it back to the matching disease. For example, names [null, Y, Z] give tags [Y, Z], and
        // tapping position 0 selects disease Y.
        findViewById<TagFlowLayout>(R.id.id_flowlayout).setOnTagClickListener { view, position, parent ->
            if (position > -1 && position < list.size) {
                val s = list[position]
                val item = commonDiseaseList?.filter { it.diseaseName != null }?.get(position)
                val diseaseId = item?.diseaseId

                startActivity(
                    Intent(this, FindDoctorByConditionNewActivity::class.java)
                        .putExtra("illName", s)
                        .putExtra("sourceType", 2)
                        .putExtra(AppConstants.typeKey, 2)
                        .putExtra("diseaseId", diseaseId)
                        .putExtra("depId", item.toString())
                );
            }
            // Returns true whether or not the position was in range.
            true
        }

        findViewById<TagFlowLayout>(R.id.id_flowlayout).setOnSelectListener(object :
            TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
            }


        })
    }

    /**
     * Returns early on a null or empty department list, leaving whatever adapter the grid already
     * had. Each cell opens the condition search with type 3 and the department's id and name.
     */
    fun setupDepartmentGrid() {
        val standardDepartmentList = diseaseAndDepartment?.standardDepartmentList ?: return
        if (standardDepartmentList.isEmpty()) return
        val mLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_department).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rv_department).adapter = DepartmentAdapter2(
            standardDepartmentList,
            getContext(),
            object : DepartmentAdapter2.OnDepartmentClickListener {
                override fun onItemClick(standarDepartment: StandardDepartmentList, position: Int) {
                    startActivity(
                        Intent(this@FindDoctorActivity, FindDoctorByConditionNewActivity::class.java)
                            .putExtra("depId", standarDepartment.id)
                            .putExtra("depName", standarDepartment.name)
                            .putExtra(AppConstants.typeKey, 3)
                    );
                }
            });
    }



    /**
     * The scroll offsets are ignored. Coverage is re-measured from the views' on-screen rectangles
     * on every scroll event.
     */
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        //找医生那根线被遮挡时，工具栏改为白底并显示标题
        val isLineObscure = isViewObscured(findViewById<TextView>(R.id.view_line_find_doctor))
        val isLineSecondObscure = isViewObscured(findViewById<TextView>(R.id.view_line_search))

        // When the divider is covered, the toolbar turns white and shows its title. Otherwise it
        // is transparent, and the title is INVISIBLE, so it still holds its layout space.
        if (isLineObscure) {
            findViewById<FrameLayout>(R.id.fl_toolbar_find)?.setBackgroundColor(
                resources.getColor(com.dratezo.call.R.color.white))
            findViewById<TextView>(R.id.tv_title_show_tip)?.visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.fl_toolbar_find)?.setBackgroundColor(resources.getColor(
                com.dratezo.call.R.color.transparent))
            findViewById<TextView>(R.id.tv_title_show_tip)?.visibility = View.INVISIBLE
        }
        // The second search bar appears once view_line_search is covered, meaning the main search
        // row has scrolled out of view.
        if(isLineSecondObscure){
            findViewById<LinearLayout>(R.id.ll_search_second)?.visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_search_second)?.visibility = View.INVISIBLE
        }
    }


    /**
     * Treats the view as covered if any part of it is off screen or clipped. For example, a view
     * measured 3px high with only 2px visible gives rect height 2 < 3, so it returns true.
     * Otherwise it walks up the ancestors. A hidden ancestor counts as covering, as does any later
     * sibling of the current chain element whose on-screen rectangle overlaps the view, since
     * later children draw on top by default.
     */
    fun isViewObscured(view: View): Boolean {
        val rect = android.graphics.Rect()
        val isVisible = view.getGlobalVisibleRect(rect)
        val isHeightVisible = rect.height() >= view.measuredHeight
        val isWidthVisible = rect.width() >= view.measuredWidth
        val isTotallyVisible = isVisible && isHeightVisible && isWidthVisible
        if (!isTotallyVisible) {
            return true
        }
        var parentViewGroup = view
        while (parentViewGroup.parent is ViewGroup) {
            val currentParent = parentViewGroup.parent as ViewGroup
            if (currentParent.visibility != View.VISIBLE) {
                // target view is covered
                return true
            }
            // Adding 1 skips the chain element itself, so only siblings after it are checked.
            val start = indexOfChild(parentViewGroup, target = currentParent) + 1;
            val end = currentParent.childCount
            for (i in start until end) {
                val viewRect = android.graphics.Rect()
                view.getGlobalVisibleRect(viewRect)
                val otherView = currentParent.getChildAt(i)
                val otherViewRect = android.graphics.Rect()
                otherView.getGlobalVisibleRect(otherViewRect)
                // Rect.intersects needs a real overlap; rectangles that only share an edge do not
                // count.
                if (android.graphics.Rect.intersects(viewRect, otherViewRect)) {
                    return true
                }
            }
            // Moves up one level. The loop ends at the topmost view, whose parent is not a
            // ViewGroup.
            parentViewGroup = currentParent
        }
        return false
    }
}
