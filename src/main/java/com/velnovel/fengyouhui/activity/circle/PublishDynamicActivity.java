/*
 * Lets the user write a post with a title, text and up to nine images, choose where it is
 * published, and send it to the server. onCreate reads the launch extras, and init wires the
 * views, configures the image picker and loads the list of positions. A publish tap either posts
 * the text at once or compresses each selected image; onCompressed collects the output paths and
 * sends a multipart request once every image is done. The fields canSubmit, selectedPositionId and
 * compressedPaths are shared between the click handlers and the asynchronous callbacks.
 * confirmExit also clears the static PublishDraft caches before leaving.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.dynamicbean.PublishedPositionBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.PublishDraft;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.MaxLengthEditText;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDynamicActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnItemClickListener, LGImgCompressor.CompressCallback {

    private ExtraListView positionListView;
    /**
     * Read from preferences in init before loadPositions uses it; onCompressed also sends this
     * copy, while submitDynamic reads the preference again for itself.
     */
    private String token;
    @ViewInject(R.id.cancel)
    private ImageView cancelButton;
    @ViewInject(R.id.publish)
    private TextView publishButton;
    @ViewInject(R.id.edit_content)
    private EditText contentEdit;
    @ViewInject(R.id.edit_title)
    MaxLengthEditText titleEdit;
    @ViewInject(R.id.recycler_view)
    private RecyclerView imageRecyclerView;
    @ViewInject(R.id.position_layout)
    private RelativeLayout positionLayout;
    @ViewInject(R.id.dynamic_tag)
    private TextView positionText;
    private PopupWindow positionPopup;
    /**
     * Starts as the circle id from the launch intent, may be replaced by loadPositions or by a tap
     * in the position popup, and is sent as the "position" parameter.
     */
    private int selectedPositionId;
    /**
     * Filled from the extra spelled "formCircle"; when true, loadPositions matches by circleName
     * instead of taking the first entry.
     */
    private boolean fromCircle;
    private String circleName;
    private ImagePickerAdapter imageAdapter;
    /**
     * Gate checked on publish taps: set false when a submission starts, flipped in the response
     * callbacks and set back to true when compression fails.
     */
    private boolean canSubmit = true;
    /**
     * Filled only by loadPositions and shown by the popup adapter; while it is empty the position
     * row shows a toast instead of the popup.
     */
    private ArrayList<PublishedPositionBean> positionList = new ArrayList<>();
    /**
     * The same list instance is handed to ImagePickerAdapter, so onActivityResult changes it in
     * place and then pushes it back with setItems.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Upper bound for the picker; onItemClick2 lowers the picker limit to the slots that remain.
     */
    private int maxImageCount = 9;
    /**
     * Static, so it outlives the activity; in this class confirmExit only reads it, to decide
     * whether to ask before leaving.
     */
    public static String draftText;

    /**
     * 存储所有压缩的路径，用于判断是否压缩完成，提交动态
     */
    private List<String> compressedPaths = new ArrayList<>();
    private ImagePicker imagePicker;
    /**
     * Defaults to 0 when the extra is absent and is sent unchanged as "activity_id".
     */
    private int activityId;
    private int circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_publish_dynamic);
        // Must run after contentView and before any @ViewInject field such as positionText is
        // used.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        circleName = intent.getStringExtra("circleName");
        circleId = intent.getIntExtra("circleId", 0);
        // Preselects the launching circle, so the id survives if loadPositions finds no entry
        // whose name matches.
        selectedPositionId = circleId;
        activityId = intent.getIntExtra("activityId", 0);
        // String concatenation shows the text "null" if no circleName extra was given; outside a
        // circle loadPositions later replaces the label with the first position's name.
        positionText.setText("" + circleName);
        fromCircle = intent.getBooleanExtra("formCircle", false);
        init();
    }

    /**
     * 提交动态
     */
    private void submitDynamic() {
        // Without a token the loading dialog opened by onClick is closed and canSubmit stays true,
        // so the user can tap again.
        String userToken = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(userToken)) {
            dismissLoadingDialog();
            return;
        }
        // Blocks repeated taps; the response callbacks flip it back.
        canSubmit = false;    //发布中，应答后切换回可发布
        // This builder is used only on the no-image path; with images, onCompressed builds a fresh
        // request once all files exist.
        RequestBuilder requestBuilder = NetworkClient.newRequest();
        requestBuilder.addParam("token", userToken);
        requestBuilder.addParam("position", "" + selectedPositionId);
        requestBuilder.addParam("content", "" + contentEdit.getText().toString().trim());
        requestBuilder.addParam("title", "" + titleEdit.getText().toString().trim());
        requestBuilder.addParam("activity_id", "" + activityId);
        if (selectedImages != null && selectedImages.size() > 0) {
            //逐张压缩图片，全部压缩完成后在回调中提交
            compressedPaths.clear();
            for (int i = 0; i < selectedImages.size(); i++) {
                // Each image is compressed separately and reports to onCompressed or
                // onCompressFailed; paths are stored in the order results arrive, and that is the
                // order of the uploaded parts.
                LGImgCompressor.with(this).setCallback(this).compress(Uri.fromFile(new File(selectedImages.get(i).path)).toString(), 480, 800, 100);
            }
        } else {
            //没有图片，直接调用无图片接口
            postDynamicWithoutImages(requestBuilder);
        }
    }

    /**
     * 图片发表动态
     */
    private void postDynamicWithImages(RequestBuilder requestBuilder) {
        // Tagged with the activity so onDestroy's cancelTag drops the request if the screen closes
        // first.
        requestBuilder.url(ApiUrls.publishWithImagesUrl).tag(this).build().enqueue(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response rawResponse) {
                // Resets the collected paths so the next submission counts from zero.
                compressedPaths.clear();
                // submitDynamic set canSubmit to false, so flipping it here returns it to true
                // after either outcome.
                canSubmit = !canSubmit;    //切换发布状态
                dismissLoadingDialog();
                // Success is the string "200"; the screen then closes with result code 3000 for
                // the caller.
                if ("200".equals(response.getResult_status())) {
                    PromptUtils.showToast(getApplicationContext(), "发表动态成功");
                    hideSoftKeyboard();
                    setResult(3000);
                    finish();
                } else {
                    PromptUtils.showToastReplacing(getApplicationContext(), response.getResult_info().getError_msg());

                    // On error code "WB0015", SpUtils.checkLoginState is called in addition to the
                    // toast.
                    if ("WB0015".equals(response.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(PublishDynamicActivity.this);
                    }
                }
            }
        });
        // Runs right after enqueueing, before any response arrives.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 无图片发表动态
     */
    private void postDynamicWithoutImages(RequestBuilder requestBuilder) {
        // Same response handling as postDynamicWithImages, but uses the text-only URL and sends no
        // file parts.
        requestBuilder.url(ApiUrls.publishWithoutImagesUrl).tag(this).build().enqueue(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response rawResponse) {
                compressedPaths.clear();
                canSubmit = !canSubmit;    //切换发布状态
                dismissLoadingDialog();
                if ("200".equals(response.getResult_status())) {
                    PromptUtils.showToast(getApplicationContext(), "发表动态成功");
                    hideSoftKeyboard();
                    setResult(3000);
                    finish();
                } else {
                    PromptUtils.showToastReplacing(getApplicationContext(), response.getResult_info().getError_msg());

                    if ("WB0015".equals(response.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(PublishDynamicActivity.this);
                    }
                }
            }
        });
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 显示发表动态位置的PopupWindow
     */
    private void showPositionPopup() {
        // A fresh popup view and adapter are built on every open, so the highlight always reflects
        // the current selectedPositionId.
        View popview = LayoutInflater.from(this).inflate(R.layout.popup_show_position, null);
        positionListView = popview.findViewById(R.id.list_view);
        BaseAdapter positionAdapter = new PositionAdapter(this, R.layout.list_item_show_position, positionList);
        positionListView.setAdapter(positionAdapter);
        positionAdapter.notifyDataSetChanged();
        // The last argument makes the popup focusable; together with the background drawable
        // below, this lets a touch outside close it.
        positionPopup = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        positionPopup.setAnimationStyle(R.style.popup_anim_style);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        positionPopup.setBackgroundDrawable(dw);
        positionPopup.showAtLocation(popview, Gravity.BOTTOM, 0, 0);//底部展示

        //设置背景蒙层
        setWindowAlpha(0.5f);

        // Returns false, so touches on the popup body are not consumed.
        popview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //关闭popup销毁蒙层
        positionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        //取消按钮
        popview.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                positionPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //发表动态标签选择
        positionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index maps directly into positionList because the adapter was built over
                // that same list.
                selectedPositionId = positionList.get(position).getId();
                positionText.setText("" + positionList.get(position).getName());
                positionPopup.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Colours the row whose id equals selectedPositionId with the theme colour and every other row
     * grey.
     */
    private class PositionAdapter extends CommonAdapter<PublishedPositionBean> {

        public PositionAdapter(Context context, int layoutId, List<PublishedPositionBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, PublishedPositionBean positionBean, int position) {
            TextView nameText = holder.getView(R.id.position_text);
            if (positionBean.getId() == selectedPositionId) {
                nameText.setTextColor(getResources().getColor(R.color.theme_text_color));
            } else {
                nameText.setTextColor(getResources().getColor(R.color.color_666666));
            }
            holder.setText(R.id.position_text, positionBean.getName());
        }
    }

    /**
     * Returns whether the text box can scroll, so the touch listener in init knows when to stop
     * the parent from taking the gesture. Example: a layout 600 tall in a 400 area gives a
     * difference of 200; at scrollY 0 the check 0 < 199 is true. Text shorter than the box gives a
     * negative difference, and with scrollY 0 both checks fail.
     */
    public static boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY(); // 控件内容的顶部的偏移量

        // Full height of the laid-out text, including lines that are scrolled out of view.
        int rangeHeight = editText.getLayout().getHeight();

        int outterHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom(); // 去除内边距

        int scrollDifference = rangeHeight - outterHeight;

        // Equal heights mean the text fits exactly and there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True when the box is scrolled down at all, or is not yet at its last scroll position.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /***
     * 确认退出
     */
    private void confirmExit() {
        // Asks before leaving only when there is content text, a PublishDraft image path or a
        // draftText; title text alone does not trigger the prompt.
        if (contentEdit.getText().toString().length() > 0 || PublishDraft.ShareState.imagePaths.size() > 0 || !TextUtils.isEmpty(draftText)) {
            hideSoftKeyboard();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.prompt));
            builder.setMessage(getResources().getString(R.string.go_back_edit_info));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    //删除草稿
                    PublishDraft.DraftCache.clear();
                    PublishDraft.ShareState.bitmaps.clear();
                    PublishDraft.ShareState.imagePaths.clear();
                    PublishDraft.ShareState.count = 0;
                    //隐藏键盘
                    hideSoftKeyboard();
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();
        } else {
            hideSoftKeyboard();
            finish();
        }
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings also apply to the ImageGridActivity
        // started from onItemClick2.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // Starts at the full nine; onItemClick2 lowers it before each new pick.
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * Fetches the positions a post can be published to. Outside a circle, the first entry becomes
     * the default. From a circle, the id is taken from the entry whose name equals circleName, and
     * the last match wins. If nothing matches, selectedPositionId keeps the circle id the caller passed.
     * circleName must be non-null when formCircle is true.
     */
    private void loadPositions() {
        // Runs once from init, after token has been read.
        NetworkClient.newRequest().url(ApiUrls.positionListUrl).addParam("token", token).tag(this).build().enqueue(new ResultCallback<RootBean<List<PublishedPositionBean>>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<List<PublishedPositionBean>> response, Request request, Response rawResponse) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        List<PublishedPositionBean> list = response.getResult_info();
                        if (list.size() > 0) {
                            if (fromCircle == false) {
                                positionText.setText(list.get(0).getName());
                                selectedPositionId = list.get(0).getId();
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    if (circleName.equals(list.get(i).getName())) {
                                        selectedPositionId = list.get(i).getId();
                                    }
                                }
                            }
                        }
                        // Appends rather than replaces, so the popup list grows with each
                        // successful load; an empty result leaves it empty.
                        positionList.addAll(response.getResult_info());
                    } else {
                        // On failure, the error message and code are read from the first element
                        // of result_info.
                        PromptUtils.showToast(PublishDynamicActivity.this, response.getResult_info().get(0).getError_msg() + " ");
                        if ("WB0015".equals(response.getResult_info().get(0).getError_code())) {
                            SpUtils.checkLoginState(PublishDynamicActivity.this);
                            // For "WB0015" the screen also closes after the login check.
                            finish();
                        }
                    }
                }
            }
        });
        // Dismissed right after enqueueing, not when the list arrives.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        // Hides the keyboard only when PublishDraft reports it is showing, using the window token
        // of the content field.
        if (PublishDraft.KeyboardState.isKeyboardShowing(contentEdit.getRootView())) {
            PublishDraft.KeyboardState.hideSoftInput(this, contentEdit.getApplicationWindowToken());
        }
    }

    private void init() {
        initImagePicker();
        hideTopBar();
        // Must come before loadPositions at the end of init, which sends this token.
        token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        cancelButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        positionLayout.setOnClickListener(this);

        // 图片选择
        selectedImages = new ArrayList<>();
        // The adapter shares selectedImages and is capped at maxImageCount tiles.
        imageAdapter = new ImagePickerAdapter(PublishDynamicActivity.this, selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        // Images are laid out in a grid of four columns.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setAdapter(imageAdapter);

        //内容编辑监听
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {    //发表按钮可用
                    publishButton.setTextColor(getResources().getColor(R.color.white));
                    publishButton.setBackground(getResources().getDrawable(R.drawable.circle_theme_5));
                } else {    //发表按钮不可用
                    publishButton.setTextColor(Color.parseColor("#adadad"));
                    publishButton.setBackground(getResources().getDrawable(R.drawable.circle_cccccc_5));
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {    //发表按钮可用
                    publishButton.setTextColor(getResources().getColor(R.color.white));
                    publishButton.setBackground(getResources().getDrawable(R.drawable.circle_theme_5));
                } else {    //发表按钮不可用
                    publishButton.setTextColor(Color.parseColor("#adadad"));
                    publishButton.setBackground(getResources().getDrawable(R.drawable.circle_cccccc_5));
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Lets a long content field scroll inside its scrolling parent.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    if (canScrollText(contentEdit)) {
                        //禁止父控件拦截触摸事件，使输入框内容可滚动
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // ACTION_MASK strips the pointer index, so a lift in a multi-touch gesture
                    // also counts as the end.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        //抬起时恢复父控件拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves normal EditText handling (cursor placement, scrolling) in
                // place.
                return false;
            }
        });
        loadPositions();
        contentEdit.requestFocus();
    }

    @Override
    public void onItemClick2(View view, int position) {
        if (position == -1) {    //添加照片
            // Limits the next pick to the free slots, e.g. three images chosen already leaves 9 -
            // 3 = 6.
            ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
            Intent intent = new Intent(PublishDynamicActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 100);

        } else {
            Intent intent = new Intent(PublishDynamicActivity.this, ImagePreviewDelActivity.class);
            // Request 101 returns the possibly reduced list with result code 1005, which
            // onActivityResult uses to replace the selection.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getSelectedItems());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * 设置窗口的透明度
     */
    public void setWindowAlpha(float ff) {
        // Changes the alpha of the whole activity window, used as the dim behind the position
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = ff;
        getWindow().setAttributes(lp);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "发布动态");
        String lastPage = "";
        properties.put("belongTo", lastPage);
        return properties;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selectedImages.addAll(images);
                    imageAdapter.setItems(selectedImages);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Cleared before refilling because the preview screen returns the full
                    // remaining set, not a change list.
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    imageAdapter.setItems(selectedImages);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                KeyboardUtils2.hideKeyboard(contentEdit, this);
                confirmExit();
                break;
            case R.id.position_layout:
                // The popup opens only after loadPositions has filled the list; otherwise a toast
                // reports that loading failed.
                if (positionList != null && positionList.size() > 0) {
                    showPositionPopup();
                } else {
                    PromptUtils.showToastReplacing(getApplicationContext(), "获取发表动态的位置失败");
                }
                break;
            case R.id.publish:
                String content = contentEdit.getText().toString().trim();
                String title = titleEdit.getText().toString().trim();
                // While a submission is in flight, taps are ignored without any message.
                if (canSubmit) {
                    // A post needs a non-empty trimmed content or title; for example content "  "
                    // with title "A" still submits, while both empty shows the content-empty
                    // dialog.
                    if ("".equals(content) || content == null) {
                        if (!"".equals(title) && title != null) {
                            // The loading dialog is opened here; the callbacks, the missing-token
                            // branch and the compression-failure path close it.
                            showLoadingDialog();
                            submitDynamic();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.prompt));
                            builder.setMessage(getResources().getString(R.string.content_is_empty));
                            builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                            builder.show();
                        }
                    } else {
                        showLoadingDialog();
                        submitDynamic();
                    }
                }
                break;
        }
        // Every click on this listener is reported to analytics, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity: the position list and either publish
        // call.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Makes the publish button clickable again before the exit check.
            publishButton.setClickable(true);
            confirmExit();
            // Back is fully handled by confirmExit; returning false skips the default back
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both fields are hidden so the keyboard doesn't stay open over the next screen.
        KeyboardUtils2.hideKeyboard(contentEdit, this);
        KeyboardUtils2.hideKeyboard(titleEdit, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCompressed(LGImgCompressor.CompressResult result) {
        //每次压缩写入结果到集合
        File resultFile = new File(result.getPath());
        compressedPaths.add(resultFile.getAbsolutePath());
        // An equality test: the upload is sent only by the result that brings the count exactly to
        // the number of selected images.
        if (compressedPaths.size() == selectedImages.size()) {
            RequestBuilder requestBuilder = NetworkClient.newRequest();
            requestBuilder.addParam("token", token);
            requestBuilder.addParam("position", "" + selectedPositionId);
            requestBuilder.addParam("content", "" + contentEdit.getText().toString().trim());
            requestBuilder.addParam("title", "" + titleEdit.getText().toString().trim());
            requestBuilder.addParam("activity_id", "" + activityId);
            //循环添加图片文件
            for (int i = 0; i < compressedPaths.size(); i++) {
                // Each part uses the same indexed name as its form field name and as its file
                // name.
                requestBuilder.addFile("visit_img[" + i + "]", "visit_img[" + i + "]", new File(compressedPaths.get(i)));
            }
            postDynamicWithImages(requestBuilder);
        }

    }

    @Override
    public void onCompressFailed() {
        compressedPaths.clear();
        canSubmit = true;
        dismissLoadingDialog();
        PromptUtils.showToastReplacing(getApplicationContext(), "图片压缩失败");
    }

}
