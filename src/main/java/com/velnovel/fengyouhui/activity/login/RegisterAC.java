/*
 * Registration form that collects a nickname, a password typed twice, an invite code and a
 * circular cropped avatar, then posts them together with the phone and verification code carried
 * in the launching Intent. Views are injected by annotation in onCreate; the avatar comes from a
 * bottom popup that opens the image picker, whose result arrives in onActivityResult and fills
 * selectedImages. A successful registration saves login state, nickname, avatar URL and token,
 * then uploads the JPush registration ID, and that upload's onAfter opens MainActivity and
 * finishes this screen. Requests tagged with this activity are cancelled in onDestroy.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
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
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UserRegBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写基本信息
 */
public class RegisterAC extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by ViewUtils.inject in onCreate, which runs after contentView so the
     * ids can be found in the inflated layout.
     */
    @ViewInject(R.id.et_nickname)
    private EditText nicknameEdit;
    @ViewInject(R.id.et_pasw)
    private EditText passwordEdit;
    @ViewInject(R.id.et_pswag)
    private EditText confirmPasswordEdit;
    @ViewInject(R.id.bt_photo)
    private Button photoButton;
    @ViewInject(R.id.civ_headiv)
    private CircleImageView headImage;
    @ViewInject(R.id.bt_finish)
    private Button finishButton;
    /**
     * Invite code field; validateInput does not check it, so an empty string is sent when it is
     * left blank.
     */
    @ViewInject(R.id.et_code)
    EditText codeEdit;

    /**
     * Set only by onActivityResult from the picker; registerUser reads element 0, which
     * validateInput guarantees exists.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Recreated on every showAvatarPicker call.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_register);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews(){
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.register));

        finishButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
    }

    /**
     * 上传推送设备唯一标识
     */
    private void uploadRegistrationId(String token) {
        // Read directly from JPush here rather than from preferences, and sent without an
        // emptiness check.
        String registrationID = JPushInterface.getRegistrationID(App.getInstance());

        PostRequest request = OkHttpUtils.post(ApiConstants.UPLOAD_REGISTRATION_ID);
        request.params("token", ""+token);
        request.params("device_token", "");
        request.params("registration_id", ""+registrationID);
        // Tagged with the application context rather than this activity, so the cancelTag(this) in
        // onDestroy does not match this request.
        request.tag(getApplicationContext()).execute(new DialogCallback<RootBean<Object>>(RegisterAC.this.getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isFromCache, RootBean<Object> rootBean, Request request, Response response) {
                // On failure result_info is turned back into a string and parsed as
                // GetVerifyCodeBean only to pull out error_msg for the toast.
                if (!ApiConstants.RESULT_SUCCESS.equals(rootBean.getResult_status())){
                    Object resultInfo = rootBean.getResult_info();
                    Gson gson = new Gson();
                    GetVerifyCodeBean bean = gson.fromJson(resultInfo.toString(), GetVerifyCodeBean.class);
                    ToastUtils.show(getApplicationContext(),bean.getError_msg());
                }

            }

            @Override
            public void onAfter(boolean isFromCache, RootBean<Object> rootBean, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, rootBean, call, response, e);
                // MainActivity opens whatever this upload returns, since registration has
                // already succeeded and the login state is already saved.
                startActivity(new Intent(RegisterAC.this, MainActivity.class));
                finishbefo();
                RegisterAC.this.finish();
            }
        });
    }

    /**
     * 提交到服务器处理注册
     * @param nickname
     * @param password
     */
    private void registerUser(String nickname,String password, String inviteCode){
        // Relies on validateInput having ensured selectedImages holds at least one item.
        Log.d("---",selectedImages.get(0).path);
        // Phone and verification code must arrive as Intent extras from the screen that started
        // this one; a missing extra yields null.
        String phone = getIntent().getStringExtra(IntentKeys.USER_TEL);
        String code = getIntent().getStringExtra(LocalStr.VerificationCode);
        PostRequest request = OkHttpUtils.post(ApiConstants.USER_REGISTER);
        // The avatar is sent as a File part alongside the text fields, so the post carries the
        // image itself rather than a path.
        request.params("user_headimgurl", new File(selectedImages.get(0).path));
        request.params("user_nickname", nickname);
        request.params("user_pwd", password);
        request.params("user_tel", phone);
        request.params("verify_code", code);
        request.params("invitation_code", inviteCode+"");

        request.tag(this).execute(new DialogCallback<RootBean<UserRegBean>>(this,progressDialog) {
            @Override
            public void onResponse(boolean isFromCache, RootBean<UserRegBean> rootBean, Request request, Response response) {
                if (ApiConstants.RESULT_SUCCESS.equals(rootBean.getResult_status())){
                    UserRegBean resultInfo = rootBean.getResult_info();
                    String userName = resultInfo.getUser_nickname();
                    String userAvatar = resultInfo.getUser_headimgurl();
                    // Login flag, nickname, avatar URL and token are saved before the
                    // registration-ID upload, whose onAfter then leaves for MainActivity.
                    SpUtils.put(RegisterAC.this, IntentKeys.IS_LOGIN, true);
                    SpUtils.put(RegisterAC.this, IntentKeys.USER_NICKNAME, userName);
                    SpUtils.put(RegisterAC.this, IntentKeys.USER_HEADIMGURL, userAvatar);
                    SpUtils.put(RegisterAC.this, IntentKeys.TOKEN, resultInfo.getToken());
                    String message = resultInfo.getMessage();
                    // The server's optional message is shown only when it is non-null and
                    // non-empty.
                    if (message != null && !"".equals(message)){
                        ToastUtils.show(getApplicationContext(),""+message);
                    }
                    uploadRegistrationId(resultInfo.getToken());
                }else {
                    // On failure the server's error_msg is shown, nothing is saved and the screen
                    // stays open.
                    ToastUtils.show(RegisterAC.this,rootBean.getResult_info().getError_msg());
                }
            }
        });
    }

    /**
     * 输入合法性验证
     * @return 如果合法返回true
     */
    private boolean validateInput(){
        // Checks run in order nickname, password, confirmation, match, avatar, and the first
        // failure shows its toast and skips the rest; for example "abc" and "abd" are both
        // non-empty, so they fail at the equality check with the mismatch message.
        if (StringUtils.isEmpty(nicknameEdit.getText().toString())){
            toast("请输入昵称");
        }else if (StringUtils.isEmpty(passwordEdit.getText().toString())){
            toast("请输入密码");
        }else if (StringUtils.isEmpty(confirmPasswordEdit.getText().toString())){
            toast("请输入密码");
        }else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
            toast("两次密码输入不一致");
        }else if (selectedImages == null || selectedImages.size()<=0){
            toast("请选择头像");
        }else {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_finish:
                // The register event is counted on every tap, before validation, so rejected
                // attempts are included.
                MobclickAgent.onEvent(getApplicationContext(),"FengYouHui_Register","button");
                if (validateInput()){
                    registerUser(nicknameEdit.getText().toString(),passwordEdit.getText().toString(),codeEdit.getText().toString());
                }
                break;
            case R.id.bt_photo:
                showAvatarPicker();
                break;
            case R.id.btn_text:
                Toast.makeText(RegisterAC.this,"点击了纯文本",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showAvatarPicker(){
        View  popupView = LayoutInflater.from(RegisterAC.this).inflate(R.layout.pop_show_select, null);
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        //设置背景框
        popupWindow.setBackgroundDrawable(dw);
        //显示在屏幕底部
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        setWindowAlpha(0.5f);
        // Returning false leaves touches to the popup's buttons.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        //添加pop窗口关闭事件，关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether from cancel, the picker button
                // or an outside touch.
                setWindowAlpha(1f);
            }
        });
        Button btn_new = popupView.findViewById(R.id.btn_cancel);

        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        // The camera button is relabelled and reused to launch the picker, while the cancel button
        // only dismisses.
        Button btn_xj = popupView.findViewById(R.id.camera);
        btn_xj.setText("选择头像");
        btn_xj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                //图片选择
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setMultiMode(false);//设置单选
                imagePicker.setShowCamera(true);                      //显示拍照按钮
                imagePicker.setSelectLimit(1);    //选中数量限制
                imagePicker.setCrop(true);        //允许裁剪
                imagePicker.setFocusHeight(600);                      //裁剪框的高度。单位像素（圆形自动取高度）
                imagePicker.setFocusWidth(600);                       //裁剪框的宽度。单位像素（圆形自动取宽度）
                imagePicker.setStyle(CropImageView.Style.CIRCLE);

                Intent intent = new Intent(RegisterAC.this, ImageGridActivity.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * @param alpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(float alpha) {
        // Dims or restores the whole activity window: 0.5 while the popup is shown, 1 once it is
        // dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "注册页面");
        properties.put("preseat1", "我的");
        properties.put("preseat2", "登录注册");
        properties.put("belongTo", "我的");
        return properties;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's RESULT_CODE_ITEMS is handled; any other result code leaves
        // selectedImages as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                // A new selection replaces any earlier one, and its first item is loaded into the
                // round header image.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selectedImages != null && selectedImages.size() > 0){
                    ImageLoader.load(this,selectedImages.get(0).path,headImage);
                }
            } else {
                // Reached when the picker returned items but data is null or the request code is
                // not 100.
                Toast.makeText(this, "没有选择图片", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册页面");
        // Page timing and session tracking both start here and end in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页面");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, which covers the register request.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
