/*
 * Shows a paged, filterable list of doctors for one department or illness, and opens a doctor's
 * page or the illness introduction on tap. onCreate reads the department or illness from the
 * intent or a push bundle, builds the views, then initData asks for location permission, sets up
 * the filter menu (fetching its data if not passed in) and loads the first page. Refresh,
 * load-more and filter changes all call loadDoctors with the current filter fields. Its callback
 * feeds showDoctors, which replaces or extends the shared doctors list depending on refreshing.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.DoctorAdapter;
import com.velnovel.fengyouhui.adapter3.DoctorFilterMenu;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.IllnessBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dropdownmenu.MultTabDropDownMenu;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterUrl;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterDoneListener;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnLocationDoneListener;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindDoc4DepOrIllnessActivity extends BaseActivity
    implements View.OnClickListener, OnFilterDoneListener, OnLocationDoneListener {
  private DoctorAdapter adapter;
  private MultTabDropDownMenu dropDownMenu;

  private String departmentName;
  private TextView tvTitle;
  private TextView tvIllnessIntro;
  private RelativeLayout illnessIntroLayout;
  private String illnessName;
  private XListView listView;
  private String departmentId, illnessId;
  private FindDepartmentIllnessPositional positional;
  private String filterIllnessId = "", filterDepartmentId = "", filterHospitalId = "", filterPositionalId = "";
  private String province;
  private String city;
  private int serviceType;
  private String pageName;
  private Bundle pushBundle;

  private ImageButton backButton;

  /**
   * Reports this screen under pageName, which onCreate sets to the by-disease or by-department
   * label, together with a fixed module label.
   */
  @Override public JSONObject getTrackProperties() throws JSONException {
    JSONObject properties = new JSONObject();
    properties.put("$screen_name", pageName);
    properties.put("belongTo", "问诊模块");  //事件所属板块
    return properties;
  }

  // loadData start
  private int pageIndex = 0;

  /**
   * When true, the next successful load replaces the list instead of appending to it. onRefresh
   * and onFilterDone set it and onLoadMore clears it. The first load from initData leaves it
   * false, which appends onto the still-empty list. pageIndex above is a zero-based page number:
   * reset to 0 on refresh or filter change, raised on load-more, and stepped back on a server
   * failure.
   */
  private boolean refreshing = false;
  /**
   * Backing list shared with the adapter, which is built on it once, so it must be changed in
   * place rather than reassigned.
   */
  List<DoctorBean> doctors = new ArrayList<>();

  /**
   * Fetches the department, illness and title data the filter menu needs, stores it in positional,
   * then builds the menu. A null response leaves both untouched.
   */
  private void loadPositional() {
    String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
    NetworkClient.newRequest()
        .url(ApiUrls.departmentIllnessPositionalUrl)
        .addParam("token", token)
        .tag(this).build()
        .execute(new ResultCallback<RootBean<FindDepartmentIllnessPositional>>() {
          @Override public void onResponse(boolean isSuccess, RootBean<FindDepartmentIllnessPositional> response, Request request, Response originalResponse) {
            if (null != response) {
              positional = response.getResult_info();
              setupMenu();
            }
          }
        });
  }

  /**
   * Each filter value is sent only when non-empty, so an empty or null value puts no constraint on
   * that field. The token, service type and paging values are always sent.
   */
  private void loadDoctors(String province, String city, String illnessId, String departmentId, String hospitalId,
                           int serviceType, String positionalId) {
    RequestBuilder requestBuilder = NetworkClient.newRequest();

    if (!TextUtils.isEmpty(province)) {
      requestBuilder.addParam("province", province);
    }
    if (!TextUtils.isEmpty(city)) {
      requestBuilder.addParam("city", city);
    }
    if (!TextUtils.isEmpty(illnessId)) {
      requestBuilder.addParam("illness_id", "" + illnessId);
    }
    if (!TextUtils.isEmpty(departmentId)) {
      requestBuilder.addParam("department_id", "" + departmentId);
    }
    if (!TextUtils.isEmpty(hospitalId)) {
      requestBuilder.addParam("hospital_id", "" + hospitalId);
    }
    if (!TextUtils.isEmpty(positionalId)) {
      requestBuilder.addParam("positional_id", "" + positionalId);
    }

    String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
    requestBuilder.addParam("token", token);

    requestBuilder.addParam("service_type", serviceType + "");
    // page_index is an item offset rather than a page number: with pageIndex 2 and an
    // App.pageCount of 10 it would send 20.
    requestBuilder.addParam("page_index", pageIndex * App.pageCount + "");
    requestBuilder.addParam("page_count", App.pageCountText);
    requestBuilder.url(ApiUrls.findDoctorsUrl)
        .tag(this).build().execute(new ProgressResultCallback() {
      @Override public void onResponse(boolean isSuccess, String string, Request request, @Nullable Response originalResponse) {
        // Stops the list's refresh and load-more spinners before parsing, so they end even when
        // the body is null or malformed.
        if (null != listView) {
          finishRefresh();
        }

        if (null != string) {
          try {
            JSONObject result = new JSONObject(string);
            // Status "200" means result_info is an array of doctors. Any other status means it is
            // an object carrying error_msg.
            if ("200".equals(result.getString("result_status"))) {
              JSONArray doctorsJson = result.getJSONArray("result_info");
              // An empty page still reaches showDoctors, so after a refresh the list is cleared to
              // nothing, and pageIndex is not stepped back in this branch.
              if (doctorsJson.length() < 1) {
                PromptUtils.showToastReplacing(FindDoc4DepOrIllnessActivity.this, "没有更多医生了");
              }
              List<DoctorBean> docBean = new ArrayList<>();
              for (int i = 0; i < doctorsJson.length(); i++) {
                DoctorBean bean = JsonUtils.fromJson3(doctorsJson.getString(i), DoctorBean.class);
                docBean.add(bean);
              }

              showDoctors(docBean);
            } else {
              // Undoes the increment made by onLoadMore, so the next load-more asks for the same
              // page again. Page 0 is never taken below zero.
              if (pageIndex != 0) {
                pageIndex--;
              }

              JSONObject resultInfo = result.getJSONObject("result_info");

              PromptUtils.showToastReplacing(FindDoc4DepOrIllnessActivity.this, resultInfo.getString("error_msg"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }
  // loadData end

  // menu start
  private int serviceTypeOf(String path) {
    // Maps the service menu label to the service_type code sent to the server. The text, phone and
    // free-expert consultation labels give 1, 2 and 3, the "all" label gives 0, and any other text
    // gives -1.
    int serviceType;
    switch (path) {
      case "图文咨询":
        serviceType = 1;
        break;
      case "电话咨询":
        serviceType = 2;
        break;
      case "专家义诊":
        serviceType = 3;
        break;
      case "全部":
        serviceType = 0;
        break;
      default:
        serviceType = -1;
        break;
    }
    return serviceType;
  }

  /**
   * Initial titles of the four filter tabs. onFilterDone later overwrites a tab's title with the
   * chosen option.
   */
  private String[] menuTitles = { "全国", "全部医院", "全部服务", "全部职称" };

  private void setupMenu() {
    // The menu adapter receives the starting department and illness ids and positional, so
    // positional must be loaded first. This activity serves as both its filter and its location
    // listener.
    dropDownMenu.setMenuAdapter(new DoctorFilterMenu(this, menuTitles, this, this, filterDepartmentId, filterIllnessId, positional));
  }

  // menu end

  private void finishRefresh() {
    // Called only from the load callback. It stamps the current time as the last refresh time
    // shown by the list.
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.setRefreshTime(DateUtils.currentDateTimeString());
  }

  // init data start
  private void requestLocationPermission() {
    // Starts locating at once only when both coarse and fine location are already granted.
    // Otherwise it asks for both plus phone state, using request code 333, which
    // onRequestPermissionsResult matches.
    if (ContextCompat.checkSelfPermission(getApplication(),
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      LocationUtils.startLocation(this);
    } else {
      ActivityCompat.requestPermissions(this, new String[] {
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.READ_PHONE_STATE
      }, 333);
    }
  }

  private void initData() {
    requestLocationPermission();

    // A positional object passed through the intent lets the menu be built without a network call.
    if (null != positional) {
      setupMenu();
    } else {
      loadPositional();
    }

    // The first page loads with pageIndex 0 and refreshing false. Location is not awaited, so
    // province and city are still null here and no region filter is sent.
    loadDoctors(province, city, filterIllnessId, filterDepartmentId, filterHospitalId, serviceType, filterPositionalId);
  }

  // init data end

  private void initView() {
    backButton = findViewById(R.id.ib_back);
    tvTitle = findViewById(R.id.tvTitle);
    illnessIntroLayout = findViewById(R.id.rl_illness_intro);
    tvIllnessIntro = findViewById(R.id.tv_illness_intro);
    listView = findViewById(R.id.lv_doctor_listview);
    dropDownMenu = findViewById(R.id.dropDownMenu);

    backButton.setOnClickListener(this);
    illnessIntroLayout.setOnClickListener(this);

    // Without an illness name the page is titled by department. With one, the title and the
    // introduction row both use the illness name.
    if (TextUtils.isEmpty(illnessName)) {
      tvTitle.setText(this.departmentName);
    } else {
      tvTitle.setText(illnessName);
      tvIllnessIntro.setText(illnessName + "简介");
    }

    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(true);
    // Load-more moves to the next page and appends, while refresh goes back to page 0 and replaces
    // the list. Both reuse the last chosen filters.
    listView.setXListViewListener(new XListView.IXListViewListener() {
      @Override public void onLoadMore() {
        pageIndex++;
        refreshing = false;
        loadDoctors(province, city, filterIllnessId, filterDepartmentId, filterHospitalId, serviceType, filterPositionalId);
      }

      @Override public void onRefresh() {
        pageIndex = 0;
        refreshing = true;
        loadDoctors(province, city, filterIllnessId, filterDepartmentId, filterHospitalId, serviceType, filterPositionalId);
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorBean doctor = (DoctorBean) parent.getAdapter().getItem(position);
        JSONObject osEvent = new JSONObject();
        try {
          osEvent.put("pageName", pageName);
          osEvent.put("doctorName", doctor.getDoctor_name());
          osEvent.put("doctorTitle", doctor.getDoctor_positional());
          osEvent.put("doctorPraiseRate", doctor.getEvaluateRate());
          osEvent.put("doctorResponseSpeed", doctor.getReplayEvaluate());
          osEvent.put("doctorHospital", doctor.getDoctor_hospital());
          osEvent.put("doctorType", doctor.getDoctor_source_type() == 1 ? "门诊医生" : "推荐医生");
          osEvent.put("doctorPraise", "" + doctor.getDoctor_grade());
          osEvent.put("doctorSeekNumber", "" + doctor.getZx_user_num());
          // The reply rate is a fraction turned into a truncated percentage: 0.956 becomes 95 and
          // is sent as "95%".
          osEvent.put("doctorResponseRate", (int) (doctor.getDoctor_reply_percent() * 100) + "%");
          // A doctor counts as discounted when either the phone or the text discount price is
          // positive.
          boolean isDiscount = (doctor.getDiscount_tel_price() > 0 || doctor.getDiscount_tw_price() > 0);
          osEvent.put("isDiscount", isDiscount);
          StringBuilder stringBuilder = new StringBuilder();
          // Joins tag names with commas and no trailing comma, so tags A and B give "A,B". A null
          // or empty tag list gives an empty string.
          if (doctor.getTagList() != null && doctor.getTagList().size() > 0) {
            for (int i = 0; i < doctor.getTagList().size(); i++) {
              if (i < (doctor.getTagList().size() - 1)) {
                stringBuilder.append(doctor.getTagList().get(i).getTagName() + ",");
              } else {
                stringBuilder.append(doctor.getTagList().get(i).getTagName());
              }
            }
          }
          osEvent.put("doctorTag", stringBuilder.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Opens the doctor's page with only the doctor id, then reports the list click to the
        // analytics helper.
        startActivity(new Intent(FindDoc4DepOrIllnessActivity.this, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey,
            doctor.getDoctor_id()));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
      }
    });
    dropDownMenu.setOnMenuItemClickListener(new MultTabDropDownMenu.OnMenuItemClickListener() {
      @Override
      public void onItemClick(int tabPosition) {
        JSONObject properties = new JSONObject();
        try {
          properties.put("pageName", pageName);
        } catch (JSONException e) {
          e.printStackTrace();
        }//事件页面名称
      }
    });
  }

  /**
   * Clears the list first only when refreshing, then appends the page. The adapter is made on the
   * first call and bound to doctors; later calls only notify it, which relies on doctors having
   * been changed in place.
   */
  private void showDoctors(List<DoctorBean> datas) {
    if (refreshing) {
      doctors.clear();
    }

    doctors.addAll(datas);

    if (null == adapter) {
      adapter = new DoctorAdapter(this, R.layout.item_doctor, doctors);
      listView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_back:
        JSONObject properties = new JSONObject();
        try {
          properties.put("pageName", pageName);
        } catch (JSONException e) {
          e.printStackTrace();
        }//事件页面名称
        finish();
        break;
      case R.id.rl_illness_intro:
        //疾病简介
        String illText = "";
        // Finds the introduction text by matching illnessId among positional's illnesses. With no
        // positional, no illnessId or no match, illText stays empty and a toast says no
        // introduction exists.
        if (positional != null) {
          for (IllnessBean bean : positional.getIllness()) {
            if (null != illnessId && illnessId.equals(bean.getIllness_id())) {
              illText = bean.getIntroduce();
              break;
            }
          }
        }

        JSONObject osEvent = new JSONObject();
        try {
          osEvent.put("diseaseName", illnessName);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (!TextUtils.isEmpty(illText)) {
          startActivity(new Intent(this, IllnessIntroBrowserActivity.class).putExtra("illnessIntro",
              illText).putExtra("illName", illnessName + "简介"));
        } else {
          PromptUtils.showToastReplacing(this, "暂无该疾病介绍");
        }
        break;
    }
    // Runs after the switch, so every click handled here, including back, is reported to
    // analytics.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_department_doctor);

    positional = (FindDepartmentIllnessPositional) getIntent().getSerializableExtra("depIllPosList");
    departmentId = getIntent().getStringExtra("depId");

    departmentName = getIntent().getStringExtra("depName");
    illnessId = getIntent().getStringExtra("illId");
    illnessName = getIntent().getStringExtra("illName");

    pushBundle = getIntent().getBundleExtra("pushBundle");

    // A push bundle overrides all four intent values, setting a value to null when the bundle
    // lacks its key.
    if (null != pushBundle) {
      departmentId = pushBundle.getString("depId");
      departmentName = pushBundle.getString("depName");
      illnessId = pushBundle.getString("illId");
      illnessName = pushBundle.getString("illName");
    }

    // The filter ids start from the page's own department and illness and are not changed anywhere
    // else in this class.
    filterDepartmentId = departmentId;
    filterIllnessId = illnessId;

    // An empty department id marks the by-disease entry; otherwise the page counts as
    // by-department.
    if (TextUtils.isEmpty(departmentId)) {
      pageName = "找医生-按疾病";
    } else {
      pageName = "找医生-按科室";
    }

    initView();
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // FilterUrl is a shared singleton holding the menu selections; clearing it resets the
    // selections this page left there.
    FilterUrl.instance().clear();
  }

  @Override
  public void onFilterDone(int position, String positionTitle, String urlValue) {
    // A filter change restarts from page 0 and replaces the list. Every filter value is read back
    // from the FilterUrl singleton.
    refreshing = true;
    pageIndex = 0;

    province = FilterUrl.instance().doubleListLeft;
    city = FilterUrl.instance().doubleListRight;
    filterHospitalId = FilterUrl.instance().hospitalId;
    filterPositionalId = FilterUrl.instance().positionalId;
    // When no service was chosen, the "all" label is passed, so the service type becomes 0.
    serviceType = serviceTypeOf(TextUtils.isEmpty(FilterUrl.instance().singleListPosition2) ? "全部" : FilterUrl.instance().singleListPosition2);

    int currentIndex = FilterUrl.instance().position;
    dropDownMenu.setPositionIndicatorText(currentIndex, FilterUrl.instance().positionTitle);
    // When the region tab, index 0, changes, the hospital tab's title is reset to the
    // all-hospitals label. filterHospitalId is still read from FilterUrl above.
    if (currentIndex == 0) {
      dropDownMenu.setPositionIndicatorText(currentIndex + 1, "全部医院");
    }

    dropDownMenu.close();

    loadDoctors(province, city, filterIllnessId, filterDepartmentId, filterHospitalId, serviceType, filterPositionalId);
  }

  @Override
  public void onLocationDoneListener(String error) {
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permission, grantResults);
    // Only the first result, coarse location, decides whether locating starts, and a denial is
    // remembered in preferences. An empty result array is ignored.
    if (requestCode == 333 && grantResults.length > 0) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        LocationUtils.startLocation(this);
      } else {
        SpUtils.putPreference(getContext(), AppConstants.deniedLocationPermissionKey, true);
      }
    }
  }
}
