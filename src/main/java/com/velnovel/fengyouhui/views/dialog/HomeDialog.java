/*
 * Base class for home-screen dialogs that switch a gray rendering of their window on or off from a
 * global flag and re-check it while shown. The flag is applied at construction, again on each
 * show, and whenever an event of type 20 arrives. The dialog is subscribed to EventBus only
 * between show and dismiss. It also carries a priority value and a shared helper that turns ad
 * fields into a jump on the main activity.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.base.AppConstants;
import com.velnovel.fengyouhui.utils.ViewUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDialog extends DalbevioBaseDialog {

    /**
     * Priority defaults to PRIORITY0. The constants are single bits (1, 2, 4 and 8), so they can
     * be combined or tested as flags.
     */
    public int mPriority = PRIORITY0;
    public final static int PRIORITY0 = 1;
    public final static int PRIORITY1 = 1 << 1;
    public final static int PRIORITY2 = 1 << 2;
    public final static int PRIORITY3 = 1 << 3;

    public HomeDialog(@NonNull Context context) {
        super(context);
        initParams();
    }

    public HomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initParams();
    }


    @Nullable
    public Object getDataBean() {
        return null;
    }

    /**
     * adType 2 opens link as a web page. adType 3 opens a native page chosen by tourFlag and
     * passes categoryId along; for example, tourFlag 4 gives "famousDoctorsPage". A tourFlag
     * outside 1 to 5 leaves the page name empty, and any other adType does nothing.
     */
    protected static void handleClick(@NonNull MainActivity activity,int adType, int tourFlag, String link, String categoryId) {
        if (adType == 2){
            activity.handlePushJump(2,0,"","","web",link,"","");
        }else if (adType == 3){
            String page = "";
            if (tourFlag == 1){
                page = "expertConsultationPage";
            }else if (tourFlag == 2){
                page = "doctorDetailPage";
            }else if (tourFlag == 3){
                page = "knowledgePage";
            }else if (tourFlag == 4){
                page = "famousDoctorsPage";
            }else if (tourFlag == 5){
                page = "mallHomePage";
            }
            activity.handlePushJump(2,0,page,categoryId,"native","","","");
        }
    }

    private void initParams() {
        resetBEOModel();
    }

    private void resetBEOModel(){
        // When the flag is set, the decor view gets applyGray; otherwise setViewGrayscale is
        // called with false on the same view.
        if (AppConstants.isReady) {
            ViewUtils2.applyGray(getWindow().getDecorView());
        } else {
            ViewUtils2.setViewGrayscale(false, getWindow().getDecorView());
        }
    }

    @Override
    public void show() {
        super.show();
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // show from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        resetBEOModel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 20 is handled. It re-reads the flag on the main thread, so an open dialog
        // follows changes.
        int code = event.getType();
        if (code == 20){
            resetBEOModel();
        }
    }
}
