/*
 * Shows the user's avatar, nickname and signature, which arrive as intent extras, and lets each
 * one be changed. Tapping the avatar row opens a bottom popup whose camera and gallery buttons
 * both launch the image picker with request code 100 for one cropped image. onActivityResult
 * passes the first picked path to uploadAvatar, which records it in avatarPath and starts the
 * upload through ProfileViewModel. The ViewModel's success LiveData, observed since init, then
 * loads that path into the avatar view and posts an AvatarChangedEvent. The name and signature
 * rows start their editor screens with request code 1000; the returned result code (2000 or 3000)
 * says which value came back, and each update is broadcast as a LoginStickyEvent.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dratezo.model_network.http.NetworkClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.activity.model.AvatarChangedEvent;
import com.velnovel.fengyouhui.activity.model.LoginStickyEvent;
import com.velnovel.fengyouhui.activity.profile.ProfileViewModel;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields stay null until ViewUtils.inject runs in onCreate, so nothing may touch
     * them before that call.
     */
    @ViewInject(R.id.signatureText)
    private TextView signatureText;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.signatureLayout)
    private RelativeLayout signatureLayout;
    @ViewInject(R.id.avatarLayout)
    private RelativeLayout avatarLayout;
    @ViewInject(R.id.nameLayout)
    private RelativeLayout nameLayout;
    @ViewInject(R.id.avatarImage)
    private ImageView avatarView;
    @ViewInject(R.id.backButton)
    private ImageView backButton;

    /**
     * Holds the latest picker result; only the first item is ever uploaded.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * A new popup is assigned on each avatar tap, and takePhoto and pickFromGallery dismiss it, so
     * both assume showAvatarPopup has already run.
     */
    private PopupWindow popupWindow;

    private ProfileViewModel model;
    private String name;
    private String signature;
    private String portraitUrl;
    /**
     * Written by uploadAvatar before the request starts and read by updateAvatar when success is
     * reported, which is how the success callback knows which local file to display.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Injection has to come before init(), which registers listeners on and fills the injected
        // views.
        ViewUtils.inject(this);
        // Any extra that is missing stays null: the text views then show nothing and Glide is
        // handed a null model for the avatar.
        try {
            name = getIntent().getStringExtra("name");
            signature = getIntent().getStringExtra("signature");
            portraitUrl = getIntent().getStringExtra("portraitUrl");
        } catch (Exception e) {
            //ignore
        }
        init();
    }

    private void showAvatarPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.select_picture_popup, null);
        // Passing true for focusable lets the popup take key and touch events, so back or an
        // outside tap can close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // A fully transparent background is set so the popup draws no frame of its own while still
        // closing on outside touches.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed to half opacity; the dismiss listener restores it to 1
        // however the popup closes, whether by cancel, camera, gallery or an outside tap.
        setWindowAlpha(0.5f);
        // Returning false means the popup's root view consumes no touches itself, so they still
        // reach its buttons.
        view.setOnTouchListener((v, event) -> false);
        popupWindow.setOnDismissListener(this::resetWindowAlpha);

        TextView cancelButton = view.findViewById(R.id.cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The camera button's id comes from the image picker library's resources rather than this
        // app's.
        view.findViewById(com.lzy.imagepicker.R.id.camera).setOnClickListener(this::takePhoto);
        view.findViewById(R.id.gallery).setOnClickListener(this::pickFromGallery);
    }

    @SensorsDataInstrumented
    private void takePhoto(View view) {
        popupWindow.dismiss();
        // ImagePicker is a shared singleton, so every setting is applied again here; a value left
        // over from another screen could otherwise change this launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(true);
        // With cropping on, the crop box is a 600 by 600 pixel square.
        imagePicker.setFocusHeight(600);
        imagePicker.setFocusWidth(600);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(PersonalDetailsActivity.this, ImageGridActivity.class);
        // The "TAKE" extra is the only difference from pickFromGallery's launch of
        // ImageGridActivity.
        intent.putExtra("TAKE", true);
        // Request code 100 is matched in onActivityResult together with result code 1004.
        startActivityForResult(intent, 100);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void pickFromGallery(View view) {
        popupWindow.dismiss();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(true);
        imagePicker.setFocusHeight(600);
        imagePicker.setFocusWidth(600);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(PersonalDetailsActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //图片上传
    private void uploadAvatar(String path) {
        // Without a stored token the method returns silently: no loading dialog is shown and
        // nothing is uploaded.
        String token = (String) SpUtils.getPreference(PersonalDetailsActivity.this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            return;
        }
        // The loading dialog is closed again by showErrorMessage or updateAvatar, whichever the
        // ViewModel triggers.
        showLoadingDialog();

        avatarPath = path;

        // The ViewModel is normally already created in init; this lazy check only guards against
        // calling before init.
        if (model == null) {
            model = getModel(ProfileViewModel.class);
        }
        model.uploadHeadPic(this, avatarPath);
    }

    /**
     * The loading dialog is dismissed even when the message is empty, so an empty error still ends
     * the waiting state.
     */
    private void showErrorMessage(String msg) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            PromptUtils.showToastReplacing(PersonalDetailsActivity.this, msg);
        }
    }

    /**
     * Receives the same RequestOptions and cross-fade factory that init built, so a newly uploaded
     * avatar is drawn exactly like the first one; a false result only closes the dialog.
     */
    private void updateAvatar(RequestOptions requestOptions, DrawableCrossFadeFactory crossFadeFactory, Boolean success) {
        dismissLoadingDialog();
        if (success) {
            // The local file just uploaded is loaded, skipping the memory cache so an older bitmap
            // held there is not shown in its place.
            Glide.with(PersonalDetailsActivity.this).asDrawable()
                    .load(avatarPath)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.default_pic_rect)
                    .error(R.drawable.default_pic_rect)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .skipMemoryCache(true)
                    .into(avatarView);
            // Other screens learn about the new avatar through this event, which carries the local
            // path and the value 2.
            EventBus.getDefault().post(new AvatarChangedEvent(avatarPath, 2));
        }
    }

    private void init() {
        backButton.setOnClickListener(this);

        // Each avatar load fades in over 500 milliseconds.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(500)
                .setCrossFadeEnabled(true)
                .build();
        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(8));
        // The result is a centre-cropped image with 50 pixel rounded corners, and this options
        // object is later reused by updateAvatar.
        requestOptions.transform(new CenterCrop(), new RoundedCorners(50));
        // Disk caching uses DiskCacheStrategy.DATA and the memory cache is skipped.
        Glide.with(PersonalDetailsActivity.this).asDrawable()
                .load(portraitUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.default_pic_rect)
                .error(R.drawable.default_pic_rect)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .skipMemoryCache(true)
                .into(avatarView);

        nameText.setText(name);
        signatureText.setText(signature);

        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);

        if (model == null) {
            model = getModel(ProfileViewModel.class);
        }
        // Both observers are tied to this activity's lifecycle and receive the results of every
        // ViewModel call made on this screen, including uploads started later.
        model.getErrorMsg().observe(this, this::showErrorMessage);
        // The lambda captures the options built above so updateAvatar can reuse them.
        model.getUpdateSuccess().observe(this, success -> updateAvatar(requestOptions, crossFadeFactory, success));
    }

    private void resetWindowAlpha() {
        setWindowAlpha(1);
    }

    /**
     * titleBar keeps the title layout clear of the status bar, which is white with dark icons.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.titleLayout)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();

        properties.put("$screen_name", "个人详情");
        properties.put("belongTo", "我的");
        return properties;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changing the window's alpha fades the whole activity behind the popup; 0.5 dims it and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The whole handler sits in a try block, so a result without an intent or extras just ends it
     * without any change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both editors are started with request code 1000, so the result code tells them
            // apart: 2000 comes from the name screen and 3000 from the signature screen.
            if (requestCode == 1000 && resultCode == 2000) {
                String nickname = data.getExtras().getString("nickname");
                // Concatenating with "" turns a missing nickname into the text "null" instead of
                // throwing.
                nameText.setText("" + nickname);
                // The event carries both values, so the one that did not change is read back from
                // its text view.
                EventBus.getDefault().post(new LoginStickyEvent(nickname, signatureText.getText().toString().trim()));
            } else if (requestCode == 1000 && resultCode == 3000) {
                // Mirrors the nickname branch: the new signature is shown, then posted together
                // with the current name.
                String signature = data.getExtras().getString("signature");
                signatureText.setText("" + signature);
                EventBus.getDefault().post(new LoginStickyEvent(nameText.getText().toString().trim(), signature));
            } else if (resultCode == 1004 && requestCode == 100) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The picker returns its selection under "extra_result_items" with result code
                // 1004; a null or empty list only shows a toast.
                selectedImages = images;
                if (selectedImages != null && selectedImages.size() > 0) {
                    uploadAvatar(selectedImages.get(0).path);
                } else {
                    Toast.makeText(PersonalDetailsActivity.this, "没有选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Clicks from the back button and all three rows land here and are told apart by view id.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatarLayout:
                showAvatarPopup();
                break;
            case R.id.nameLayout:
                // The editor receives the currently shown, trimmed text so the user starts editing
                // the present value.
                startActivityForResult(new Intent(PersonalDetailsActivity.this, PersonalNameActivity.class)
                        .putExtra("name", nameText.getText().toString().trim()), 1000);
                break;
            case R.id.signatureLayout:
                startActivityForResult(new Intent(PersonalDetailsActivity.this, PersonalSignatureActivity.class)
                        .putExtra("signature", signatureText.getText().toString().trim()), 1000);
                break;
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
        // The click is reported to analytics for every view, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
        // Requests started from this activity are cancelled on destroy, so their callbacks do not
        // reach a finished screen.
        NetworkClient.getInstance().cancelRequests(this);
    }
}
