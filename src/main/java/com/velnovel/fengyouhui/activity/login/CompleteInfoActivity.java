/*
 * Collects a nickname and an avatar to finish sign-up, in one of two modes chosen by the "flag"
 * extra: 1 for WeChat and 2 for phone. In WeChat mode it first fetches the WeChat profile, shows
 * it, and downloads the avatar to a local file. On every start it also asks the server for a
 * register-step check. That check's "true" or "false" answer decides what the next-step button
 * does: finish registration here, bind a phone, or go on to topic selection. Child screens started
 * with request code 200 report success as result 2856, which this screen passes up before it
 * closes.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.event.FreshmanWelfareEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UserRegBean;
import com.velnovel.fengyouhui.bean.wechat.WeChatInfoBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.GsonUtils;
import com.velnovel.fengyouhui.utils.FileUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.wxapi.CodeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善信息界面
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView headImage;
    private EditText nicknameEdit;
    private Button nextStepButton;
    /**
     * WeChat tokens from the launching intent, read only on the flag 1 paths.
     */
    private CodeBean codeBean;
    /**
     * 2 means phone sign-up; with any other value the next-step click does nothing, since
     * handleCheckResult only handles 1 and 2.
     */
    private int flag;// 1 微信注册
    private String phone;
    private String verifyCode;
    /**
     * Set from the picker result; its first item's path takes the place of either default avatar.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Local path of the downloaded WeChat avatar. It stays null until onHeadDownloaded gets a
     * file, and it is the flag 1 fallback when nothing is picked.
     */
    private String defaultHeadUrl;
    /**
     * The bundled default avatar as a file, uploaded by submitRegistration when the user picked no
     * image.
     */
    private File defaultHeadFile;
    /**
     * Defaults to 5. Only 9 is tested, in uploadPushRegistration, where it sends the user to
     * MainActivity.
     */
    private int detailsFragmentFlag;
    private String loginType;
    /**
     * Null until loadCheckResult gets a successful answer; after that it holds the server's "true"
     * or "false" string.
     */
    private String checkResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        //将默认头像转成一个文件
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.defaultheadreg);
        // The bitmap is written into the app files directory each time the screen is created. The
        // next line reads it back by the same fixed name, so both names must match.
        FileUtils2.saveBitmapToFile(this, "defaultheadreg.png", bmp);
        defaultHeadFile = FileUtils2.getFileInFilesDir(this, "defaultheadreg.png");
        detailsFragmentFlag = getIntent().getIntExtra("DetailsFragmentFlag", 5);
        loginType = getIntent().getStringExtra("LoginType");
        hideTop();
        initViews();
    }

    public void initViews() {
        backButton = findViewById(R.id.ib_back);
        headImage = findViewById(R.id.civ_head);
        nicknameEdit = findViewById(R.id.et_nickname);
        nextStepButton = findViewById(R.id.bt_nextstep);

        backButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        // These extras must be read before the flag check below, because submitWeChatRegister
        // reads codeBean.
        codeBean = (CodeBean) getIntent().getSerializableExtra(IntentKeys.CODE_BEAN);
        phone = getIntent().getStringExtra(IntentKeys.USER_TEL);
        verifyCode = getIntent().getStringExtra(IntentKeys.VERIFY_CODE);
        flag = getIntent().getIntExtra("flag", 0);
        // WeChat sign-up fetches the profile at once. The dialog shown here is dismissed in
        // onHeadDownloaded once the avatar download ends.
        if (flag == 1) {
            progressDialog.show();
            submitWeChatRegister();
        }
        // Runs in both modes. Until this answer arrives, checkResult is null and next-step clicks
        // are ignored.
        loadCheckResult();
    }

    /**
     * Posts the four token fields of codeBean. A successful answer goes to applyWeChatInfo; any
     * other status shows the server's error message.
     */
    private void submitWeChatRegister() {
        PostRequest postRequest = OkHttpUtils.post(ApiConstants.WECHAT_USER_INFO).params
                ("access_token", codeBean.getAccess_token())
                .params("openid", codeBean.getOpenid())
                .params("refresh_token", codeBean.getRefresh_token())
                .params("unionid", codeBean.getUnionid())
                .tag(this);

        postRequest.execute(new DialogCallback<RootBean<WeChatInfoBean>>(App.getInstance().getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isFromCache, RootBean<WeChatInfoBean> bean, Request request, Response response) {
                Log.d("JSON-微信注册1", GsonUtils.getInstance().toJson(bean));
                if (ApiConstants.SUCCESS.equals(bean.getResult_status())) {
                    applyWeChatInfo(bean.getResult_info());
                } else {
                    toast(bean.getResult_info().getError_msg());
                }
            }
        });
    }

    /**
     * Starts the avatar download and shows the remote image circle-cropped at the same time. The
     * field can be edited later, but the preference keeps the WeChat nickname as fetched here.
     */
    private void applyWeChatInfo(WeChatInfoBean bean) {
        //将微信传回 string 转成 File
        headImageUrl =bean.getUser_headimgurl();
        new AvatarDownloadTask(this).execute(headImageUrl);
        nickname = bean.getUser_nickname();
        Glide.with(this).load(headImageUrl).transform(new BitmapTransformation[]{new CircleCrop()}).into(headImage);
        nicknameEdit.setText(nickname);
        SpUtils.put(this, IntentKeys.WECHAT_NICKNAME, nickname);
    }

    /**
     * Written only in applyWeChatInfo, and only read within that method.
     */
    private String headImageUrl;
    private String nickname;

    /**
     * Inner, non-static task: doInBackground downloads off the main thread, and onPostExecute
     * hands the file back on the main thread, where it writes the outer defaultHeadUrl.
     */
    public class AvatarDownloadTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public AvatarDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            return decodeHeadImage(params);
        }

        /**
         * Any exception is logged and gives null, and onHeadDownloaded leaves the path unset on null.
         */
        protected File decodeHeadImage(String... params) {
            File imgFile = null;
            String url = params[0];
            try {
                // Integer.MIN_VALUE for both sizes is Glide's original-size request. get() blocks
                // until the file is ready, which is allowed here because this runs in
                // doInBackground.
                imgFile = Glide.with(context).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                Log.e("path", "avatar download failed", e);
            }
            return imgFile;
        }

        @Override
        protected void onPostExecute(File imgFile) {
            onHeadDownloaded(imgFile);
        }

        protected void onHeadDownloaded(File imgFile) {
            // On null the path stays unset. The progress dialog is closed either way.
            progressDialog.dismiss();
            if (imgFile != null) {
                defaultHeadUrl = imgFile.getPath();
                Log.e("path",defaultHeadUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.civ_head:
                openImagePicker();
                break;
            case R.id.bt_nextstep:
                // Both conditions must hold: a non-blank nickname and a check answer already
                // stored. Otherwise the click only shows the nickname prompt, or nothing at all.
                if (validateNickname()) {
                    if (!TextUtils.isEmpty(checkResult)) {
                        handleCheckResult(checkResult);
                    }
                }
                break;

        }
    }

    /**
     * 处理checkResult值
     *
     * @param checkResult
     */
    public void handleCheckResult(String checkResult) {
        // Stays empty when no image was picked, and each branch below chooses its own fallback for
        // that case.
        String fileStr = "";
        if (selectedImages != null && selectedImages.size() > 0) {
            fileStr = new File(selectedImages.get(0).path).getAbsolutePath();
        }
        // "true" finishes here: WeChat mode goes to phone binding, and phone mode registers at
        // once. "false" sends either mode to topic selection.
        if ("true".equals(checkResult)) {
            if (flag == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeys.CODE_BEAN, codeBean);
                // With no pick, WeChat mode falls back to the downloaded avatar path, which is
                // still null if the download has not finished or failed.
                bundle.putString("user_headimgurl", "".equals(fileStr) ? defaultHeadUrl : fileStr);
                // This branch sends the name under "user_nickname", while the topic-selection
                // branches use "user_name".
                bundle.putString("user_nickname", nicknameEdit.getText().toString());
                bundle.putInt("flag", 1);
                bundle.putInt("DetailsFragmentFlag", detailsFragmentFlag);
                bundle.putString("LoginType", loginType);
                App.getInstance().addActivity(this);
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtras(bundle);
                // Request code 200 ties this launch to the 2856 handling in onActivityResult.
                startActivityForResult(intent, 200);
            } else if (flag == 2) {
                submitRegistration(fileStr);
            }
        } else if ("false".equals(checkResult)) {
            //go到选择感兴趣的文章类型
            if (flag == 1) {
                //微信注册获得用户信息
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeys.CODE_BEAN, codeBean);
                bundle.putString("user_headimgurl", "".equals(fileStr) ? defaultHeadUrl : fileStr);
                bundle.putString("user_name", nicknameEdit.getText().toString());
                bundle.putString("LoginType", loginType);
                bundle.putInt("flag", 1);
                bundle.putInt("DetailsFragmentFlag", detailsFragmentFlag);
                App.getInstance().addActivity(this);
                Intent intent = new Intent(this, ChooseTopicInterestedActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
            } else if (flag == 2) {
                //普通手机号注册获得用户的信息
                Bundle bundle = new Bundle();
                bundle.putString("user_tel", phone);
                bundle.putString("verify_code", verifyCode);
                // Unlike the WeChat branches, phone mode passes fileStr as is, so an empty string
                // goes on when nothing was picked.
                bundle.putString("user_headimgurl", fileStr);
                bundle.putString("user_name", nicknameEdit.getText().toString());
                bundle.putInt("flag", 2);
                bundle.putInt("DetailsFragmentFlag", detailsFragmentFlag);
                bundle.putString("LoginType", loginType);
                App.getInstance().addActivity(this);
                Intent intent = new Intent(this, ChooseTopicInterestedActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
            }
        }
    }

    private void loadCheckResult() {
        // Sends no parameters of its own; whatever identifies the user is left to the request
        // library's setup.
        PostRequest postRequest = OkHttpUtils.post(ApiConstants.CHECK_REGISTER_STEP).tag(this);

        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (ApiConstants.SUCCESS.equals(jsonObject.getString("result_status"))) {
                            // Stores the result and relabels the button to match, "完成" for "true"
                            // and "下一步" for "false". A malformed reply only prints the exception
                            // and leaves checkResult null.
                            checkResult = jsonObject.getString("result_info");
                            if ("true".equals(checkResult)) {
                                nextStepButton.setText("完成");
                            } else if ("false".equals(checkResult)) {
                                nextStepButton.setText("下一步");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Used only for phone sign-up with a "true" check. Because the avatar is passed as a File, it
     * is uploaded: the picked image, or defaultHeadFile when fileStr is empty.
     */
    private void submitRegistration(String fileStr) {
        PostRequest request = OkHttpUtils.post(ApiConstants.USER_REGISTER)
                .params("user_tel", phone)
                .params("verify_code", verifyCode)
                .params("user_headimgurl", "".equals(fileStr) ? defaultHeadFile : new File(fileStr))
                .params("user_name", nicknameEdit.getText().toString())
                .params("download_channel", App.getMetaValue(this, "UMENG_CHANNEL"))
                .params("system_version", App.getSystemVersion())
                .params("app_version", App.getAppVersion(this))
                .tag(this);
        request
                .execute(new DialogCallback<RootBean<UserRegBean>>(App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, RootBean<UserRegBean> bean, Request request, Response response) {
                        // On success the steps below run in order; on failure only the server's
                        // error message is shown.
                        if (ApiConstants.SUCCESS.equals(bean.getResult_status())) {

                            UserRegBean regInfo = bean.getResult_info();
                            String token = regInfo.getToken();
                            // The same token feeds the cloud connection, the user id lookup, the
                            // saved login state and the push upload. Login
                            // state is saved before the push upload, whose callback closes the
                            // screen.
                            connectCloudServer(token);
                            findUserID(token);
                            SpUtils.put(CompleteInfoActivity.this, IntentKeys.IS_LOGIN, true);
                            SpUtils.put(CompleteInfoActivity.this, IntentKeys.USER_NICKNAME, regInfo.getUser_nickname());
                            SpUtils.put(CompleteInfoActivity.this, IntentKeys.USER_HEAD_IMG, regInfo.getUser_headimgurl());
                            SpUtils.put(CompleteInfoActivity.this, IntentKeys.TOKEN, token);
                            String msg = regInfo.getMessage();
                            if (msg != null && !"".equals(msg)) {
                                ToastUtils.show(getApplicationContext(), "" + msg);
                            }
                            uploadPushRegistration(token);
                            // Posted as soon as the push upload is queued, before that request
                            // answers.
                            EventBus.getDefault().post(new LoginEvent(true));

                            //推送注册事件到友盟
                            Map<String, String> map = new HashMap<>();
                            // The token is not sent to analytics; the "userid" field is left empty.
                            map.put("userid", "");
                            // Logs the register event with an empty user id.
                            MobclickAgent.onEvent(CompleteInfoActivity.this, "__register", map);
                        } else {
                            ToastUtils.show(CompleteInfoActivity.this, bean.getResult_info().getError_msg());
                        }
                    }
                });
    }

    /**
     * 校验用户名字
     *
     * @return 昵称不为空时返回 true
     */
    private boolean validateNickname() {
        if (StringUtils.isBlank(nicknameEdit.getText().toString())) {
            toast("请输入昵称");
            return false;
        }
        return true;
    }

    /**
     * Configures the shared picker instance for one image, with camera, cropped to a 600 by 600
     * pixel circle. The result returns under request code 100.
     */
    private void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //不开启多选
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSelectLimit(1);                        //限制选择 的图片个数为 1
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setFocusHeight(600);                      //裁剪的高度  - 像素
        imagePicker.setFocusWidth(600);                       //裁剪的宽度  - 像素
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is taken only when resultCode is 1004 and requestCode is 100. Each
        // result replaces selectedImages, and only the first item is shown and later used.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selectedImages != null && selectedImages.size() > 0) {
                    Glide.with(this).load(selectedImages.get(0).path).transform(new BitmapTransformation[]{new CircleCrop()}).into(headImage);
                }
            }
        } else if (requestCode == 200 && resultCode == 2856) {
            setResult(2856);
            finish();
        }
    }

    /**
     * 推送的注册信息
     *
     * @param token
     */
    private void uploadPushRegistration(final String token) {
        // The push registration id and the token are concatenated with "", so a null value is sent
        // as the text "null".
        String registrationID = JPushInterface.getRegistrationID(App.getInstance());
        PostRequest postRequest = OkHttpUtils.post(ApiConstants.UPLOAD_PUSH_INFO)
                .params("token", token + "")
                .params("device_token", "")
                .params("registration_id", registrationID + "")
                .tag(getApplicationContext());
        // On success the screen closes one of two ways. With detailsFragmentFlag 9 it opens
        // MainActivity; otherwise it returns 2856 to its caller, and the FRESHMAN_WELFARE login
        // type also posts a FreshmanWelfareEvent first.
        postRequest.execute(new DialogCallback<RootBean<Object>>(App.getInstance().getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isFromCache, RootBean<Object> bean, Request request, Response response) {
                if (ApiConstants.SUCCESS.equals(bean.getResult_status())) {
                    //友盟统计
                    MobclickAgent.onEvent(CompleteInfoActivity.this, "FengYouHui_PhoneRegister", "button");

                    if (detailsFragmentFlag == 9) {
                        Intent intent = new Intent(CompleteInfoActivity.this, MainActivity.class);
                        startActivity(intent);
                        finishbefo();
                        finish();
                        return;
                    }
                    if ("FRESHMAN_WELFARE".equals(loginType)) {
                        EventBus.getDefault().post(new FreshmanWelfareEvent(1));
                        setResult(2856);
                        finish();
                    } else {
                        setResult(2856);
                        finish();
                    }

                } else {
                    // result_info arrives untyped here. It is turned back into a JSON string and
                    // parsed as GetVerifyCodeBean only to read its error message.
                    Object object = bean.getResult_info();
                    String json = object.toString();
                    GetVerifyCodeBean verifyCodeBean = new Gson().fromJson(json, GetVerifyCodeBean.class);
                    ToastUtils.show(getApplicationContext(), verifyCodeBean.getError_msg());
                }

            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies the screen name and section that the tracking in BaseActivity records for this
        // screen.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "完善资料");
        properties.put("belongTo", "我的");
        return properties;
    }
}
