/*
 * Runs a chat screen with one doctor: it loads the consultation history from the server, turns it
 * into a flat list of message and time rows for MessageAdapter, and sends text or image messages.
 * init reads the doctor id, chat id and nickname from the intent and wires the adapter, list and
 * input views. onResume and pull-down both call visitHistory, and sendChat's response also feeds
 * setdata, which rebuilds the shared data list and notifies the adapter. Picked images go through
 * ImageGridActivity, onActivityResult and LGImgCompressor, then onCompressEnd stores the file in
 * fileimage for sendChat. The proximity sensor, registered in onResume and released in onPause,
 * switches audio between speaker and earpiece.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.adapter.MessageAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.visit.Time_group_list;
import com.velnovel.fengyouhui.bean.visit.Visit_historyBean;
import com.velnovel.fengyouhui.bean.visit.Visit_history_list;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ImageHandler;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.chart.record.RecordVoiceBtnController;
import com.velnovel.fengyouhui.views.pop.PhotoPop;
import com.velnovel.fengyouhui.views.refreshview.DropDownListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is itself the click, pull-down, touch, sensor, adapter-callback and compression
 * listener, so all of these events arrive at this one instance.
 */
public class ConsultingHistoryAC extends BaseActivity implements View.OnClickListener,
		DropDownListView.OnDropDownListener, View.OnTouchListener, SensorEventListener, CallBack,LGImgCompressor.CompressListener {
	@ViewInject(R.id.chat_list)
	private DropDownListView listview;
	@ViewInject(R.id.add_file_btn)
	private ImageButton picAdd;
	@ViewInject(R.id.chat_input_et)
	private EditText editput;
	@ViewInject(R.id.send_msg_btn)
	private Button sendMsg;

	public static final int IMAGE_ITEM_ADD = -1;
	/**
	 * Passed to startActivityForResult for ImageGridActivity and checked again in
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_SELECT = 100;
	public static final int REQUEST_CODE_PREVIEW = 101;

	private ImagePicker imagePicker;
	private ArrayList<ImageItem> selImageList;

	private final int TYPE_TEXT = 1;
	private final int TYPE_IMAGE = 2;
	private final int TYPE_VOICE = 3;
	private final int TYPE_OTHER = 4;
	private final int TYPE_LEFT = 2;
	private final int TYPE_RIGHT = 1;
	/**
	 * Row list shared with MessageAdapter; setdata appends to it or clears it, and each change is
	 * followed by notifyDataSetChanged.
	 */
	private List<Time_group_list> data = new ArrayList<Time_group_list>();
	private String doctorId = "";

	/**
	 * Sent as page_index; it is reset to 0 in onResume and setdata and decremented only when
	 * non-zero.
	 */
	private int visitPage = 0;
	private MessageAdapter adapter;
	@ViewInject(R.id.send_msg_layout)
	private LinearLayout sendlayout;
	private int chatid = 0;
	/**
	 * Multiplier for page_count (indexPage * 15), so each pull-down asks for a larger window from
	 * the start, e.g. indexPage 3 requests 45 rows.
	 */
	private int indexPage = 1;
	/**
	 * When true, setdata empties data first, so a larger window replaces the old rows instead of
	 * being appended after them.
	 */
	private boolean isClear = false;
	/**
	 * Whether setdata scrolls to the last row; pull-down sets it false, a successful send sets it
	 * true.
	 */
	private boolean isBotomPage = true;
	/**
	 * File sent as visit_chat_img: the compressed image for image messages, or a cache-dir log.txt
	 * for text messages.
	 */
	File fileimage = null;
	private PhotoPop popw;
	private boolean isInputByKeyBoard = true;

	private int maxImgCount = 9;
	private boolean readDoctorReplyFlag;
	/**
	 * Holds pending readDoctorReply retries so that onDestroy can remove them.
	 */
	private final Handler retryHandler = new Handler();

	@ViewInject(R.id.voice_btn)
	private RecordVoiceBtnController mVoiceBtn;

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_chat);
		ViewUtils.inject(this);
		init();

	}

	private void init() {
		// Request code 1 is the case that onRequestPermissionsResult reports on.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
			if(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}
		initImagePicker();
		doctorId = getIntent().getStringExtra(LocalStr.DOCTORID);
		// Defaults to 0 when the extra is missing; it is sent as "id" with every history and send
		// request.
		chatid = getIntent().getIntExtra(LocalStr.chatid, 0);
		Log.d("---",chatid+"");
		readDoctorReplyFlag = getIntent().getBooleanExtra("readDoctorReplyFlag", false);
		ib_left.setImageResource(R.drawable.left_arrow);
		setTitleName(getIntent().getStringExtra(LocalStr.NICKNAME));
		sendMsg.setOnClickListener(this);
		picAdd.setOnClickListener(this);
		// The adapter gets this activity as its CallBack, so callback() below handles its events.
		adapter = new MessageAdapter(this,data,this);
		adapter.setDoctorId(doctorId);
		popw = new PhotoPop(this, this);
		popw.setAnimationStyle(R.style.j_timepopwindow_anim_style);

		listview.setAdapter(adapter);
		listview.setOnDropDownListener(this);
		editput.addTextChangedListener(watcher);

		listview.setOnTouchListener(this);
		editput.setOnTouchListener(this);
		// The doctor's reply is marked as read only when the caller asked for it through the
		// intent flag.
		if (readDoctorReplyFlag) {
			readDoctorReply();
		}

		audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);

		// 获取传感器管理服务
		mSensorManager=(SensorManager) this.getSystemService(SENSOR_SERVICE);
		// 获取距离传感器
		mSensor=mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 1:
				// Only an explicit denial shows the toast; an empty result array (an interrupted
				// request) shows nothing.
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					ToastUtil.showShort(getApplicationContext(), "权限被禁止，无法咨询");
				}
				break;

			default:

				break;
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("咨询历史");
		MobclickAgent.onResume(this);
		//注册距离传感器
		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();


		// Reloads the first window only when the adapter's flag is set; the flag is set back to
		// true afterwards, so a later resume reloads unless the adapter clears it in between.
		if(adapter.isRefersh){
			visitPage = 0;
			indexPage = 1;
			isClear = true;
			visitHistory(indexPage);
		}
		adapter.isRefersh=true;
	}

	/**
	 * Example: visits A (3 messages) and B (2 messages, interval 50) give rows [A start time, A1,
	 * A2, A3, B1, B2, B last-chat time], 7 in all; later visits get no start row of their own.
	 */
	private void setdata(List<Visit_history_list> list) {
		if (list != null) {
			if (isClear) {
				visitPage = 0;
				data.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				Log.d("聊天的天数", "是：" + list.size());
				List<Time_group_list> arraylist = list.get(i).getTime_group_list();
				Time_group_list startTimeItem = new Time_group_list();
				// Separator rows use chat_info_type 4 and sessionType 1, which sets them apart
				// from message rows.
				startTimeItem.setChat_info_type(4);
				startTimeItem.setSessionType(1);
				startTimeItem.setVisit_chat_time(list.get(i).getVisit_start_time());
				Time_group_list lastChatTimeItem = new Time_group_list();
				lastChatTimeItem.setChat_info_type(4);
				lastChatTimeItem.setSessionType(1);
				lastChatTimeItem.setVisit_chat_time(list.get(i).getVisit_last_chat_time());
				if (i == 0) {
					data.add(startTimeItem);
				}
				if (arraylist != null && arraylist.size() > 0) {
					for (Time_group_list time_group_list : arraylist) {
						// Type-3 messages take the next visit's start time as their time; in the
						// last visit they keep their own.
						if (time_group_list.getChat_info_type() == 3) {
							if (i + 1 < list.size()) {
								time_group_list.setVisit_chat_time(list.get(i + 1).getVisit_start_time());
							}
						}
					}
					data.addAll(arraylist);
				}
				// A non-numeric interval makes Integer.parseInt throw NumberFormatException. The
				// closing time row (lastChatTimeItem) is added only after the last visit, and only when that
				// visit's interval is 48 or more.
				if (Integer.parseInt(list.get(i).getVisit_time_interval()) >= 48) {
					if (i == list.size() - 1) {
						data.add(lastChatTimeItem);
					}
				}
			}
			// 通知发生了变化
			adapter.notifyDataSetChanged();
			// Pull-down loads keep the scroll position; initial loads and sends jump to the end.
			if (isBotomPage) {
				setToBottom();
			}

		}
	}

	/**
	 * 图片控件
	 */
	private void initImagePicker() {
		// ImagePicker is a shared singleton, so these settings apply to every later use; a select
		// limit of 1 matches onActivityResult reading only images.get(0).
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());
		imagePicker.setShowCamera(true);
		imagePicker.setCrop(false);
		imagePicker.setSaveRectangle(true);
		imagePicker.setSelectLimit(1);
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);
		imagePicker.setFocusWidth(800);
		imagePicker.setFocusHeight(800);
		imagePicker.setOutPutX(1000);
		imagePicker.setOutPutY(1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_msg_btn:
				String msgContent = editput.getText().toString();
				// Only the exact empty string is skipped; whitespace-only text is still sent,
				// although the watcher hides the send button for it.
				if (!msgContent.equals("")) {
					editput.setText("");
					sendChat(msgContent, true);
				}
				break;
			case R.id.add_file_btn:
				// The keyboard is hidden only when the window's soft input mode is unspecified;
				// the same check is used in onTouch.
				if(getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
					hideSoftInputMethod(v);
				}

				Intent intent = new Intent(ConsultingHistoryAC.this, ImageGridActivity.class);
				startActivityForResult(intent, REQUEST_CODE_SELECT);

				break;
			case R.id.btn_photo_album:
				popw.dismiss();
				ImageHandler.dispatchGetPictureIntent(this, 102);
				break;
			case R.id.btn_text:
				Toast.makeText(this, "点击了纯文本", Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_photo:
				popw.dismiss();
				ImageHandler.dispatchTakePictureIntent(this, 103);
				break;
			default:
				break;
		}

	}

	/**
	 * Text-input mode: the send button shows only when the field has text, otherwise the add-image
	 * button shows.
	 */
	public void isKeyBoard() {
		editput.setVisibility(View.VISIBLE);
		mVoiceBtn.setVisibility(View.GONE);
		if (editput.getText().length() > 0) {
			sendMsg.setVisibility(View.VISIBLE);
			picAdd.setVisibility(View.GONE);
		} else {
			sendMsg.setVisibility(View.GONE);
			picAdd.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Voice-input mode binds the record button to the adapter through initConv before it is used.
	 */
	public void notKeyBoard() {
		editput.setVisibility(View.GONE);
		mVoiceBtn.setVisibility(View.VISIBLE);
		mVoiceBtn.initConv(adapter);
		sendMsg.setVisibility(View.GONE);
		picAdd.setVisibility(View.VISIBLE);
	}

	private void showPop(View v) {
		popw.show(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's items result is handled; the first image is compressed with arguments
		// 600, 800 and 100, and the result arrives in onCompressEnd.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			// 添加图片返回
			if (data != null && requestCode == REQUEST_CODE_SELECT) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				LGImgCompressor.getInstance(ConsultingHistoryAC.this)
						.withListener(ConsultingHistoryAC.this)
						.starCompress(Uri.fromFile(new File(images.get(0).path)).toString(), 600, 800, 100);

			}
		}
	}

	/**
	 * Sends the file at path as an image message by setting fileimage before sendChat.
	 */
	private void reFerch(String path) {
		Log.d("图片路径",path);
		fileimage = new File(path);
		sendChat("", false);
	}


	@Override
	public void onDropDown() {
		// 下拉刷新
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Widens the window, e.g. from 15 to 30 rows on the first pull-down.
				indexPage++;
				isBotomPage = false;
				visitHistory(indexPage);
			}

		}, 100);
		listview.onDropDownComplete();
	}

	/** 定位到最底部 */
	public void setToBottom() {
		listview.clearFocus();
		// Posted so that the selection runs after the list has taken in the adapter's new count;
		// with an empty adapter the position is -1.
		listview.post(new Runnable() {

			@Override
			public void run() {
				listview.setSelection(listview.getAdapter().getCount() - 1);
			}
		});
		// The send bar is hidden when the last row has content type 4; with one row or none its
		// visibility is left as it was.
		if (data.size() > 1) {
			if (data.get(data.size() - 1).getContentType() == 4) {
				sendlayout.setVisibility(View.GONE);
			} else {
				sendlayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void visitHistory(int index) {
		String token = (String) SpUtils.get(this, LocalStr.token, "");
		// Without a stored token or a doctor id no request is made and the list stays as it is.
		if (!Util.isNull(token) && !Util.isNull(doctorId)) {
			OkHttpUtils.post(Urls.visitHistory).params("token", token).params("doctor_id", "" + doctorId).params("id", "" + chatid)
					.params("page_index", "" + visitPage).params("page_count", "" + index * 15).tag(this)
					.execute(new ResultCallback<RootBean<Visit_historyBean>>(this, progressDialog) {

						@Override
						public void onResponse(boolean isSuccess, RootBean<Visit_historyBean> bean,
								Request request, Response response) {
							if (Urls.success.equals(bean.getResult_status()))

							{
								Log.d("JSON-咨询历史聊天", GosnUtils.getInstance().objectToString(bean));
								setdata(bean.getResult_info().getVisit_history_list());
							} else {
								// Rolls back the pull-down increment so that the next pull-down
								// asks for the same window again.
								if (indexPage != 0)
									indexPage--;
								toast(bean.getResult_info().getError_msg());
								// Error code WB0015 clears the login through SpUtils and closes
								// the screen.
								if ("WB0015".equals(bean.getResult_info().getError_code())) {
									SpUtils.setOutLogin(ConsultingHistoryAC.this);
									finish();
								}
							}

						}

					});
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Text goes out as chat type "1" with a cache-dir log.txt as the image part; images go out as
	 * type "2" with fileimage. The server returns the updated history, which setdata shows.
	 */
	private void sendChat(String text, boolean isText) {
		if (!Util.isNull(doctorId)) {
			String chatType;
			if (!isText) {
				chatType = "2";
			} else {
				chatType = "1";
				String filePath = getCacheDir().getAbsolutePath() + "/";
				String fileName = "log.txt";
				fileimage = makeFilePath(filePath, fileName);
			}

			String token = (String) SpUtils.get(this, LocalStr.token, "");

			if (!Util.isNull(token)) {
				OkHttpUtils.post(Urls.sendChat).params("token", "" + token).params("doctor_id", "" + doctorId)
						.params("visit_chat_sender", "1").params("visit_chat_info", text)
						.params("visit_chat_img", fileimage).params("page_index", "" + App.page_Count * 0)
						.params("page_count", "15").params("chat_info_type", chatType)
						.params("id", "" + chatid).tag(this)
						.execute(new ResultCallback<RootBean<Visit_historyBean>>(this, progressDialog) {

							@Override
							public void onResponse(boolean isSuccess, RootBean<Visit_historyBean> bean,
									Request request, Response response) {

								if (Urls.success.equals(bean.getResult_status())) {
									Log.d("发送成功", GosnUtils.getInstance().objectToString(bean));
									// Forces a scroll to the end so the message just sent is
									// visible.
									isBotomPage = true;
									setdata(bean.getResult_info().getVisit_history_list());
									toast("发送成功");
								} else {
									if (visitPage != 0)
										visitPage--;
									toast(bean.getResult_info().getError_msg());
									if ("WB0015".equals(bean.getResult_info().getError_code())) {
										SpUtils.setOutLogin(ConsultingHistoryAC.this);
										finish();
									}
								}

							}

						});
			}

		}
	}


	/**
	 * Shows the send button when the trimmed text is non-empty and the add-image button otherwise;
	 * temp holds the text from the latest onTextChanged.
	 */
	private TextWatcher watcher = new TextWatcher() {

		private CharSequence temp = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.toString().trim().length() > 0) {
				picAdd.setVisibility(View.GONE);
				sendMsg.setVisibility(View.VISIBLE);
			} else {
				picAdd.setVisibility(View.VISIBLE);
				sendMsg.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Marks the doctor's reply as read; a non-success status retries after 10 seconds and repeats
	 * until it succeeds, while a null result stops the retries.
	 */
	private void readDoctorReply() {
		String token = (String) SpUtils.get(getApplicationContext(), LocalStr.token, "");
		OkHttpUtils
				.post(Urls.readDoctorReplyUrls)
				.params("token", token).params("doctor_openid", "" + doctorId)
				.tag(this)
				.execute(new ResultCallback<RootBean<Object>>(getApplicationContext(),
						progressDialog) {
					@Override
					public void onResponse(boolean isSuccess, RootBean<Object> result,
										   Request request, Response response) {
						if (result != null) {
							if (!Urls.success.equals(result.getResult_status())) {
								retryHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										readDoctorReply();
									}
								}, 10000);
							}
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued retries and cancels every request tagged with this activity, so no
		// callback reaches a destroyed screen.
		retryHandler.removeCallbacksAndMessages(null);
		OkHttpUtils.getInstance().cancelTag(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
					case R.id.chat_input_et:
						if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
							showSoftInputMethod(v);
						}
						break;
					default:
						if(getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
							hideSoftInputMethod(v);
						}
						break;
				}
				break;

		}
		// Returning false lets the list still scroll and the input field still take focus after
		// the keyboard handling.
		return false;
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("咨询历史");
		MobclickAgent.onPause(this);
		//注销距离传感器
		mSensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Creates the directory and file if they are missing; errors are printed and the File object
	 * is still returned.
	 */
	public File makeFilePath(String filePath, String fileName)
	{
		File file = null;
		makeRootDirectory(filePath);
		try
		{
			file = new File(filePath + fileName);
			if (!file.exists())
				file.createNewFile();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * mkdir creates only the last directory level, so the parent must already exist.
	 */
	public static void makeRootDirectory(String filePath)
	{
		File file = null;
		try
		{
			file = new File(filePath);
			if (!file.exists())
			{
				file.mkdir();
			}
		}
		catch (Exception e)
		{
			Log.d("error:", e + "");
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float distance = event.values[0];
		// A reading equal to the sensor's maximum range means nothing is near, so playback goes to
		// the speaker; any nearer reading routes voice to the earpiece. The comparison is exact
		// float equality.
		if (distance == mSensor.getMaximumRange()) {
			audioManager.setSpeakerphoneOn(true);//切换到外放
			audioManager.setMode(AudioManager.MODE_NORMAL);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} else {
			audioManager.setSpeakerphoneOn(false);//切换到听筒
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		}
	}

	@Override
	public void callback(int action, Object o, final String msg) {
		// Ignores action and o and treats msg as the doctor id for PicConsultAC, passing the same
		// nickname on before closing this screen.
		startActivity(new Intent(ConsultingHistoryAC.this, PicConsultAC.class).putExtra(LocalStr.DOCTORID, msg)
				.putExtra(LocalStr.NICKNAME, getIntent().getStringExtra(LocalStr.NICKNAME)));
		finish();
	}

	@Override
	public void onCompressStart() {

	}

	@Override
	public void onCompressEnd(LGImgCompressor.CompressResult result) {
		// Sends the compressed file as an image message; compression starts in onActivityResult.
		fileimage = new File(result.getOutPath());
		sendChat("", false);
	}
}
