/*
 * Shows a doctor list with pull-to-refresh and paging: the signed-in user's own doctors, then
 * other doctors filtered by area and service type. Every load goes through getDoctorList, which
 * stores the filters, posts them with the page offset and token, and passes a successful reply to
 * setData. setData replaces or appends rows depending on the isDcClear and isPopup flags. Filters
 * come from one reusable popup list whose tag tells onItemClick which adapter option list was
 * shown. A sticky header follows the list section on scroll, and a badge on the message icon
 * follows message-count events.
 */
package com.velnovel.fengyouhui.fragment.doctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.DoctorDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorSearchActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.message.MessageActivity;
import com.velnovel.fengyouhui.adapter.AllDoctorAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.AllDoctors;
import com.velnovel.fengyouhui.bean.doctor.MyDoctorType;
import com.velnovel.fengyouhui.bean.doctor.OtherDoctorType;
import com.velnovel.fengyouhui.bean.doctor.PopWindowItem;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.LocationUtil;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.utils.Utils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 全部医生
 */
public class DoctorFragment extends BaseLazyFragment implements AbsListView.OnScrollListener, View.OnClickListener , AdapterView.OnItemClickListener {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Taken from the inflated root view in initViews, so it is null until the view has been built.
     */
    private Context context;

    private String mTitle;

    private ImageView ivSearch;
    private TextView tvCenter;
    private ImageView message;
    private View headlayout;
    private TextView tv_title;
    private TextView tv_allarea;
    private TextView tv_allservice;
    private XListView xlv_doctor;
    private AllDoctorAdapter doctorAdapter;
    /**
     * The filter label last tapped; the popup's dismiss listener restores this label's arrow and
     * text.
     */
    private TextView currentView;//当前显示的textView
    public ProDialoging progressDialog;//进度条
    public boolean select = false;
    private List<AllDoctors.DoctorListBean> otherDoctors = new ArrayList<>();//其他医生的列表
    private List<AllDoctors.MyDoctorListBean> myDoctors = new ArrayList<>();//我的医生的列表

    /**
     * Zero-based page number; the request offset is this times App.page_Count. Refresh, resume and
     * filter changes reset it to 0, load-more increments it, and a failed reply steps it back.
     */
    private int doctorPage = 0;
    public static final String DOCTOR_ID = "doctor_id";
    /**
     * When true, the next successful reply replaces the other-doctor list instead of appending to
     * it. Refresh and resume set it and only load-more clears it, so it stays set across later
     * replies until then.
     */
    private boolean isDcClear = false;//是不是下拉刷新
    /**
     * Last filters sent; refresh and load-more reuse them. getDoctorList overwrites both on every
     * call.
     */
    private String doctorAddress = "";
    private String serviceType = "0";
    private boolean isFromLogin = false;
    /**
     * One-shot flag: a filter change sets it so the next reply replaces the list, and setData
     * clears it after use.
     */
    private boolean isPopup = false;

    private ListView listPopWindow;//pop的listView
    private PopupWindow mPopupWindow;//PopupWindow
    private AllDoctorAdapter.PopupWindowAdapter popupWindowAdapter;
    /**
     * Starts at 5dp; building the popup for the first time raises it to 8dp for all later arrow
     * updates.
     */
    private int drawablePaddingLeft = DensityUtils.dp2px(5);//字体往左边缩进
    private Badge badge;


    /**
     * Stored as the popup list's tag so onItemClick knows whether positions index provinceList or
     * serviceList.
     */
    private final String AREATAG = "area";
    private final String SERVICETAG = "service";
    /**
     * Title of the last picked area or service option.
     */
    private String currentData = "";//当前文本

    private static final int REQUEST_PERMISSION_LOCATION = 500; // 定位权限请求

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested under this code, so only the first grant result is
        // examined. An empty result array counts as denied.
        if(requestCode == REQUEST_PERMISSION_LOCATION){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  // PERMISSION_GRANTED
                LocationUtil.getCNBylocation(context);
            } else {
                ToastUtil.show(context, "权限被禁止，无法定位");
            }
        }
    }

    /**
     * Keeps the title in mTitle directly rather than in an arguments bundle.
     */
    public static DoctorFragment getInstance(String title) {
        DoctorFragment mDoctorFragment = new DoctorFragment();
        mDoctorFragment.mTitle = title;
        return mDoctorFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life, not just while the view exists. Paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_doctor_main, null);
        context = view.getContext();

        // The runtime check runs only above JELLY_BEAN. When permission is already held, location
        // lookup starts at once; otherwise the result comes back through
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationUtil.getCNBylocation(context);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
            }
        }

        progressDialog = new ProDialoging(context);

        //1.初始化控件
        initview(view);

        //2.下拉刷新的事件设置
        setResh();

        //3.请求网络获得数据
        getDoctorList(doctorAddress, serviceType);

        return view;
    }

    @Override
    protected void initData() {

    }

    //-----找到控件组
    private void initview(View view) {
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        tvCenter = (TextView) view.findViewById(R.id.tv_center);
        message = (ImageView) view.findViewById(R.id.message);
        headlayout = view.findViewById(R.id.headlayout);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_allarea = (TextView) view.findViewById(R.id.tv_allarea);
        tv_allservice = (TextView) view.findViewById(R.id.tv_allservice);

        xlv_doctor = (XListView) view.findViewById(R.id.xlv_doctor);
        // Badge drawn on the message icon's top-right corner. OnMessageEvent updates its number.
        badge = new QBadgeView(getActivity()).bindTarget(message).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(2, 2, true).setBadgeTextSize(9, true).setBadgeBackgroundColor(0xFFF74C31).setBadgeTextColor(Color.WHITE);


        tvCenter.setText(""+ getResources().getString(R.string.main_1));
        //监听事件
        message.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        tv_allarea.setOnClickListener(this);
        tv_allservice.setOnClickListener(this);

        //给不同医生的item
        doctorAdapter = new AllDoctorAdapter(getActivity(), myDoctors, otherDoctors);

        //搜索的监听事件
        doctorAdapter.setOnPopWindowItemClickListener(new AllDoctorAdapter.OnPopWindowItemClickListener() {
            @Override
            public void onPopWindowItemClick(String doctorAddress, String serviceType) {
                doctorPage = 0;
                isPopup = true;
                getDoctorList(doctorAddress, serviceType);
            }
        });
        xlv_doctor.setAdapter(doctorAdapter);

        xlv_doctor.setPullRefreshEnable(true);
        xlv_doctor.setPullLoadEnable(true);

        //每个item的点击事件
        xlv_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Object item = parent.getItemAtPosition(position);//获取listView宿item
                String doctorId = "";

                //如果是我的医生
                if (item instanceof MyDoctorType) {
                    AllDoctors.MyDoctorListBean myDocotorItem = (AllDoctors.MyDoctorListBean) item;
                    doctorId = myDocotorItem.getDoctor_id();
                }

                //如果是其他医生的
                if (item instanceof OtherDoctorType) {
                    AllDoctors.DoctorListBean otherDoctorItem =  (AllDoctors.DoctorListBean) item;
                    doctorId = otherDoctorItem.getDoctor_id();
                }

                //到对应的医生详情去，传递doctorId
                startActivity(new Intent(getActivity(),  DoctorDetailActivity.class).putExtra(LocalStr.DOCTORID, doctorId));

            }
        });

        xlv_doctor.setOnScrollListener(this);
    }

    //---------------------下拉刷新------------------------------------------------------------------
    private void setResh() {

        xlv_doctor.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                doctorPage = 0;
                isDcClear = true;
                // The indicators are stopped right after the request is sent, not when its reply
                // arrives. setData notifies the adapter again once data lands.
                getDoctorList(doctorAddress, serviceType);
                onloadDoctor();

            }

            @Override
            public void onLoadMore() {

                isDcClear = false;
                // Advances before the request. A failed reply decrements it again, so the next
                // load-more asks for the same page.
                doctorPage++;
                getDoctorList(doctorAddress, serviceType);
                onloadDoctor();

            }
        });
    }

    //---------------------下拉刷新------------------------------------------------------------------
    private void onloadDoctor() {
        xlv_doctor.stopRefresh();//刷新结束
        xlv_doctor.stopLoadMore();//停止加载更多
        // Stamps the refresh header with the current time and redraws the list.
        xlv_doctor.setRefreshTime(TimeUtil.getNowTime());
        doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("医生");//统计页面
        // Every resume reloads from the first page with the current filters, replacing the list.
        doctorPage = 0;
        isDcClear = true;
        getDoctorList(doctorAddress, serviceType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Shows after hiding go through the same reload and page tracking as a resume.
            onResume();
        }
    }

    //----------------------给listview设置数据--------------------------------------------------------
    //我的医生 其他医生
    private void setData(List<AllDoctors.MyDoctorListBean> myDoctors, List<AllDoctors.DoctorListBean> otherDoctors) {
        // The user's own doctors are always replaced wholesale; only the other-doctor list is ever
        // appended to.
        this.myDoctors.clear();
        this.myDoctors.addAll(myDoctors);
        // Refresh or filter change: replace. Otherwise the reply is a further page and is
        // appended. Example: 10 rows shown, load-more returns 10, giving 20.
        if (isDcClear || isPopup) {//如果是下拉  或者选择的时候
            isPopup = false;
            this.otherDoctors.clear();
            this.otherDoctors.addAll(otherDoctors);

        } else {//上拉添加的的情况
            this.otherDoctors.addAll(otherDoctors);
        }
        doctorAdapter.notifyDataSetChanged();
    }

    //-----------------------------数据---------------------------------------------------------
    //请求全部的医生的地址   provice = "" serviceType = ""
    private void getDoctorList(String doctorAddress1, String serviceType1) {

        // Flag "1" is sent when a token exists. With no stored token it becomes "0", the user's
        // own doctors are cleared, and the adapter gets the same flag. onScroll reads it back to
        // choose the header title.
        String flag = "1";
        this.doctorAddress = doctorAddress1;
        this.serviceType = serviceType1;

        String token = (String) SpUtils.get(getActivity(), LocalStr.token, "");
        if (Util.isNull(token)) {//如果没登陆过   登陆Flag  就否
            myDoctors.clear();
            flag = "0";
        }
        doctorAdapter.setFlag(flag);

        OkHttpUtils
                .post(Urls.allDoctorList)//
                .params("token", token)//
                .params("page_index", "" + doctorPage * App.page_Count)//第多少
                .params("page_count", App.pageCount)//每页条数
                .params("doctor_addr", doctorAddress)//医生所在地
                .params("service_type", serviceType)//  0 全部   1图文问诊  2电话问诊
                .params("flag", flag).tag(context)//1 表示已登陆
                .execute(new ResultCallback<RootBean<AllDoctors>>(context, progressDialog) {//进度条
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<AllDoctors> response, Request request, Response errorResponse) {
                        // A null reply leaves the list and page number as they are.
                        if (response == null) {//为空
                            return;
                        }
                        if (Urls.success.equals(response.getResult_status())) {
                            Log.d("JSON-wo 我的医生", GosnUtils.getInstance().objectToString(response));

                            setData(response.getResult_info().getMy_doctor_list(), response.getResult_info().getDoctor_list());

                        } else {
                            // Undoes the increment from onLoadMore so paging stays aligned. Page 0
                            // is never taken below zero.
                            if (doctorPage != 0) {
                                doctorPage--;
                            }
                            Toast.makeText(context, response.getResult_status(), Toast.LENGTH_SHORT).show();

                            // The stored login is cleared only when the error code equals WB0015.
                            // A null result info here would throw.
                            if ("WB0015".equals(response.getResult_info().getError_code())){
                                SpUtils.setOutLogin(getActivity());
                            }
                        }
                    }


                });
        // Runs right after the request is queued, not in the callback.
        if (progressDialog != null && progressDialog.isShowing()) {//进度条消失
            progressDialog.dismiss();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医生");//统计页面
    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The sticky header is hidden only while the first row is at the top.
        if (firstVisibleItem > 0) {
            headlayout.setVisibility(View.VISIBLE);
        } else {
            headlayout.setVisibility(View.GONE);
        }

        if ("1".equals(doctorAdapter.getFlag())) {
            // In logged-in mode the header reads "my doctors" until the first visible position
            // passes myDoctors.size()+1. Example: with 3 own doctors, positions 0–4 keep "my
            // doctors", and position 5 switches to "more doctors" with both filter labels shown.
            if (firstVisibleItem > myDoctors.size() + 1) {
                tv_title.setText("更多医生");
                tv_allarea.setText(doctorAdapter.provice.toString());
                tv_allservice.setText(doctorAdapter.service.toString());
                tv_allarea.setVisibility(View.VISIBLE);
                tv_allservice.setVisibility(View.VISIBLE);
            } else {
                tv_title.setText("我的医生");
                tv_allarea.setVisibility(View.GONE);
                tv_allservice.setVisibility(View.GONE);

            }
        } else {
            tv_title.setText("全部医生");
            tv_allarea.setText(doctorAdapter.provice.toString());
            tv_allservice.setText(doctorAdapter.service.toString());
            tv_allarea.setVisibility(View.VISIBLE);
            tv_allservice.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(context, DoctorSearchActivity.class));
                break;

            case R.id.message:
                // Opens messages only when Utils.JudgmentLanding returns true.
                if (Utils.JudgmentLanding(getActivity())) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;

            case R.id.tv_allservice:
                showPopupWindow(tv_allservice, doctorAdapter.serviceList);
                break;

            case R.id.tv_allarea:
                showPopupWindow(tv_allarea, doctorAdapter.provinceList);
                break;

            default:
                break;
        }
    }




    /**
     * 弹出下拉框
     */
    public void showPopupWindow(TextView textView, List<PopWindowItem> data) {
        currentView = textView;
        // The popup and its list are built once, on the first tap. Later taps reuse them, swapping
        // the tag and data for whichever label was tapped.
        if (mPopupWindow == null) {
            View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popwin_list_dropdown, null);
            //设置content
            listPopWindow = (ListView) contentView.findViewById(R.id.lv_popupwindow);
            // Inner-class adapter created from a fresh outer AllDoctorAdapter. It is separate from
            // doctorAdapter, which still holds the option lists and selections.
            popupWindowAdapter = new AllDoctorAdapter(context).new PopupWindowAdapter();
            if (textView == tv_allarea) {
                listPopWindow.setTag(AREATAG);
                popupWindowAdapter.setData(data);
                listPopWindow.setAdapter(popupWindowAdapter);
            }
            if (textView == tv_allservice) {
                listPopWindow.setTag(SERVICETAG);
                popupWindowAdapter.setData(data);
                listPopWindow.setAdapter(popupWindowAdapter);
            }

            listPopWindow.setOnItemClickListener(this);

            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            drawablePaddingLeft = DensityUtils.dp2px(8);//字体往左边缩进

            mPopupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(-1);
            mPopupWindow.setBackgroundDrawable(dw);

            mPopupWindow.showAsDropDown(textView, 0, DensityUtils.dp2px(9));//设置下拉框的位置

            //drawable本身的大小
            doctorAdapter.arrow_down_selected.setBounds(0, 0, doctorAdapter.arrow_down_selected.getMinimumWidth(), doctorAdapter.arrow_down_selected.getMinimumHeight());
            textView.setCompoundDrawablePadding(drawablePaddingLeft);//设置文字与drawable之间的距离
            textView.setCompoundDrawables(null, null, doctorAdapter.arrow_down_selected, null);//给文字设置drawable

            //dimiss 监听
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    // Dismissing puts the down arrow back on the last tapped label and sets its
                    // text to that label's current filter title.
                    Drawable drawable_down = context.getResources().getDrawable(R.drawable.pop_down);
                    drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());

                    currentView.setCompoundDrawablePadding(drawablePaddingLeft);
                    currentView.setCompoundDrawables(null, null, drawable_down, null);

                    doctorAdapter.notifyDataSetChanged();
                    currentView.setText((currentView == tv_allarea ? doctorAdapter.provice : doctorAdapter.service).toString());
                }
            });

        } else {
            // Tapping a label while the popup is open only closes it, even if it is the other
            // label.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                //-------------ListView 加载数据
                if (textView == tv_allarea) {
                    listPopWindow.setTag(AREATAG);
                }
                if (textView == tv_allservice) {
                    listPopWindow.setTag(SERVICETAG);
                }

                // Reloads the list with the tapped label's options before showing it again.
                popupWindowAdapter.setData(data);
                popupWindowAdapter.notifyDataSetChanged();


                mPopupWindow.showAsDropDown(textView, 0, DensityUtils.dp2px(9));//设置下拉框的位置


                doctorAdapter.arrow_down_selected.setBounds(0, 0, doctorAdapter.arrow_down_selected.getMinimumWidth(), doctorAdapter.arrow_down_selected.getMinimumHeight());
                textView.setCompoundDrawablePadding(drawablePaddingLeft);//设置文字与drawable之间的距离
                textView.setCompoundDrawables(null, null, doctorAdapter.arrow_down_selected, null);//给文字设置drawable
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



        // The tag set in showPopupWindow decides which list this position indexes.
        if (AREATAG.equals(parent.getTag())) {
            //----------------设置textView
            PopWindowItem proviceItem = doctorAdapter.provinceList.get(position);
            doctorAdapter.provice = proviceItem.getTitile();
            //---------------地区的逻辑
            if ("全部地区".equals(doctorAdapter.provice)) {
                doctorAdapter.currentProvice = "";
            } else {
                doctorAdapter.currentProvice = doctorAdapter.provice;
            }

            //----------------刷新选中的item
            for (int i = 0; i < doctorAdapter.provinceList.size(); i++) {
                PopWindowItem item = doctorAdapter.provinceList.get(i);
                if (i == position) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }

            currentData = doctorAdapter.provice;
        }

        if (SERVICETAG.equals(parent.getTag())) {
            PopWindowItem serviceItem = doctorAdapter.serviceList.get(position);
            doctorAdapter.service = serviceItem.getTitile();

            //---------------------取出service
            if ("全部服务".equals(doctorAdapter.service)) {
                doctorAdapter.currentService = "0";
            } else if ("图文咨询".equals(doctorAdapter.service)) {
                doctorAdapter.currentService = "1";
            } else if ("电话咨询".equals(doctorAdapter.service)) {
                doctorAdapter.currentService = "2";
            }

            //设置当前选中的item颜色
            for (int i = 0; i < doctorAdapter.serviceList.size(); i++) {
                PopWindowItem item = doctorAdapter.serviceList.get(i);
                if (i == position) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }

            currentData = doctorAdapter.service;
        }


        popupWindowAdapter.notifyDataSetChanged();
        // A filter pick restarts from page 0 and replaces the list when the reply arrives.
        doctorPage = 0;
        isPopup = true;
        getDoctorList(doctorAdapter.currentProvice, doctorAdapter.currentService);
        // Dismissing triggers the listener that resets the label's arrow and text to the new
        // selection.
        mPopupWindow.dismiss();//listView item点击事件之后 应该dimiss
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so this relies on onCreateView having run for this
        // view.
        unbinder.unbind();//解绑
    }
    //==============================几个方法的实现=========小红点=eventBus=======================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views injected here are released by unbinder.unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }



    /**
     * Delivered on the main thread, since it touches the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MessageEvent mMessageEvent) {
        int messageCount = mMessageEvent.getMessageCount();
        // The null check covers events that arrive before initview creates the badge. Negative
        // counts are shown as 0.
        if (badge != null) {
            badge.setBadgeNumber(messageCount > 0 ? messageCount : 0);
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
