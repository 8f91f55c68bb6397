/*
 * Screen for entering a new uric acid reading or editing an existing one. The presence of a
 * Uric_list extra under "uric_key" picks the mode: edit fills in the value and time and shows the
 * delete button, while new defaults the time to now and opens the keyboard. The detection time is
 * held in milliseconds, shown with dots as date separators, and sent to the server in seconds.
 * Save validates the text, then either posts an update here or calls BaseUricAct.submitRecord;
 * delete goes through BaseUricAct.deleteRecord. Requests are tagged with this activity and
 * cancelled by tag in onDestroy.
 */
package com.velnovel.fengyouhui.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.Uric_list;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseCurrentTimeDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.text.SimpleDateFormat;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewValueAC extends BaseUricAct implements View.OnClickListener {

  /**
   * Null means new-record mode; save, delete and init all branch on it.
   */
  private Uric_list uricRecord;
  private EditText etUricValue;
  private LinearLayout llTimeSelector;
  private TextView tvTime;
  private Button btnSave;
  private Button btnDelete;

  /**
   * Milliseconds since the epoch; divided by 1000 before sending.
   */
  private long detectionTime;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contentView(R.layout.add_new_uric_value_activity);
    bindViews();
    init();
  }

  private void bindViews() {
    etUricValue = findViewById(R.id.et_uric_value);
    llTimeSelector = findViewById(R.id.ll_time_selector);
    tvTime = findViewById(R.id.tv_time);
    btnSave = findViewById(R.id.btn_save);
    btnDelete = findViewById(R.id.btn_delete);
  }

  /**
   * Setting the time through here keeps the label in step with the field.
   */
  private void setDetectionTime(long time) {
    this.detectionTime = time;
    refreshTimeText();
  }

  private void refreshTimeText() {
    String timeText = DateUtils.formatWith(detectionTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));

    // Only the date part of the pattern contains dashes, so this turns the date separators into
    // dots and leaves the HH:mm part unchanged.
    tvTime.setText(timeText.replace("-", "."));
  }

  /**
   * The detectionTime parameter is a seconds string and shadows the millisecond field. Success
   * needs a non-null result whose result_status is "200". It then posts HealthRecordRefreshEvent
   * so record lists can reload, and closes the screen. Anything else shows a retry toast and keeps
   * the screen open.
   */
  private void submitUpdate(String article_id, String value, String detectionTime) {
    String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
    NetworkClient.newRequest().url(ApiUrls.UPDATE_URIC_VALUE).addParams("token", token).addParams("uric_value", value).addParams("uric_detection_time", detectionTime)
        .addParams("article_id", article_id).tag(this).build().execute(new ResultCallback<ResultStatus>() {
      @Override
      public void onResponse(boolean isSuccess, ResultStatus result, Request request, @Nullable Response response) {
        if (result == null || !TextUtils.equals("200", result.result_status)) {
          toast("修改失败，请重试");
        } else {
          EventBus.getDefault().post(new HealthRecordRefreshEvent());
          toast("修改成功");
          finish();
        }
      }
    });
  }


  private void init() {
    ib_left.setImageResource(R.drawable.action_close);
    setTitleName("记尿酸");

    // A failed read is swallowed and leaves uricRecord null, so the screen falls back to
    // new-record mode.
    try {
      uricRecord = getIntent().getParcelableExtra("uric_key");
    } catch (Exception e) {

    }
    if (uricRecord != null) {
      etUricValue.setText(String.valueOf(uricRecord.uric_value));
      // Places the cursor after the prefilled value.
      etUricValue.setSelection(String.valueOf(uricRecord.uric_value).length());
      btnDelete.setVisibility(View.VISIBLE);

      // The stored time is in seconds as text; for example "1000" becomes 1,000,000 ms. An empty
      // stored time falls back to the current time.
      if (TextUtils.isEmpty(uricRecord.uric_detection_time)) {
        setDetectionTime(System.currentTimeMillis());
      } else {
        setDetectionTime(Long.parseLong(uricRecord.uric_detection_time) * 1000);
      }
    } else {
      setDetectionTime(System.currentTimeMillis());
      // Only new records get the keyboard opened automatically, half a second after creation.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          KeyboardUtils2.showSoftInput(etUricValue, AddNewValueAC.this);
        }
      }, 500);
    }


    llTimeSelector.setOnClickListener(this);
    btnSave.setOnClickListener(this);
    btnDelete.setOnClickListener(this);
  }

  @Override
  public void clickLeft() {
    // Hides the keyboard before the base class handles the back action.
    KeyboardUtils2.hideSoftInput(etUricValue, getContext());
    super.clickLeft();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels every request tagged with this activity, including those started by BaseUricAct's
    // helpers, which also tag this.
    NetworkClient.getInstance().cancelTag(this);

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_time_selector:
        KeyboardUtils2.hideSoftInput(etUricValue, getContext());
        ChooseCurrentTimeDialog chooseCurrentTimeDialog = new ChooseCurrentTimeDialog(getContext());
        chooseCurrentTimeDialog.setOnChooseTimeListener(new OnChooseTimeListener() {
          @Override
          public void chooseTime(String time) {
            // The dialog returns a time string that is parsed to milliseconds, the same unit
            // setDetectionTime expects.
            detectionTime = DateUtils.parseDateTime(time);
            refreshTimeText();
          }
        });
        chooseCurrentTimeDialog.show();
        break;
      case R.id.btn_delete:
        KeyboardUtils2.hideSoftInput(etUricValue, getContext());
        // The delete button is shown only in edit mode; the null check still guards the click.
        // deleteRecord already shows the failure toast, so onFailure does nothing here.
        if (uricRecord != null) {
          deleteRecord(uricRecord.article_id, new ActionCallback() {
            @Override
            public void success() {
              finish();
            }

            @Override
            public void onFailure() {
            }
          });
        }
        break;
      case R.id.btn_save:
        KeyboardUtils2.hideSoftInput(etUricValue, AddNewValueAC.this);
        String uric_value = etUricValue.getText().toString().trim();

        if (TextUtils.isEmpty(uric_value)) {
          toast("请输入尿酸值");
          return;
        }

        // Non-numeric text gets the same prompt as empty text. The parsed value is used only for
        // the range check; the trimmed text is what gets sent.
        double parsedUricValue;
        try {
          parsedUricValue = Double.parseDouble(uric_value);
        } catch (NumberFormatException e) {
          toast("请输入尿酸值");
          return;
        }
        // The limit is exclusive: 2499.9 passes and 2500 is rejected. There is no lower bound
        // here, but submitRecord rejects text containing '-' for new records.
        if (parsedUricValue >= 2500) {
          toast("输入的数值过大，必须小于2500");
          return;
        }

        // Integer division drops the sub-second part, for example 1,234,567 ms becomes "1234".
        String uric_detection_time = String.valueOf(detectionTime / 1000);

        if (uricRecord != null) {
          submitUpdate(uricRecord.article_id, uric_value, uric_detection_time);
        } else {
          // New records are sent with article type 25. The callback runs only when the server
          // reports success with a result body.
          submitRecord(uric_value, uric_detection_time, 25, new BaseUricAct.RecordCallback() {
            @Override
            public void onRecorded(String article_id) {
              toast("记录成功");
              finish();
            }
          });
        }
        break;
    }
  }

  @Override
  public JSONObject getTrackProperties() throws JSONException {
    JSONObject properties = new JSONObject();
    properties.put("$screen_name", "记尿酸");
    properties.put("belongTo", "首页");
    return properties;
  }
}
