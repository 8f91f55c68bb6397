/*
 * Sequences the home screen's startup pop-ups and shows them one at a time. reset starts a chain
 * of view-model requests: the app-version reply may queue an update dialog and asks for the
 * agreement status. That reply may queue an agreement dialog and asks for the home alert booths,
 * whose reply queues at most one operation or newcomer dialog. Queued dialogs sit in a list sorted
 * by priority; showNextDialog shows the first one that findNextDialog accepts, and each dismiss
 * listener clears dialogShowing and asks again. Daily and per-user limits are kept as timestamps
 * in shared preferences.
 */
package com.velnovel.fengyouhui.home.utils;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.adv.OpenSourceBean;
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean;
import com.velnovel.fengyouhui.bean.homebean.Booth;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsDataBean;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResourceModule;
import com.velnovel.fengyouhui.bean.login.AgreementDataBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.HomeModel;
import com.velnovel.fengyouhui.utils.ActivityUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.AgreementTipsDialog;
import com.velnovel.fengyouhui.views.dialog.AppHomeOperationDialog;
import com.velnovel.fengyouhui.views.dialog.AppPlusOperationDialog;
import com.velnovel.fengyouhui.views.dialog.AppUpdateDialog;
import com.velnovel.fengyouhui.views.dialog.HomeDialog;
import com.velnovel.fengyouhui.views.dialog.NewcomerWelfareDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeDialogManager {


    /**
     * Every queued dialog, kept sorted by ascending mPriority; entries stay here after being
     * shown, so shownDialogs is what prevents a repeat.
     */
    private final List<HomeDialog> pendingDialogs = new ArrayList<>();
    /**
     * Dialogs displayed since the last clear; findNextDialog skips any dialog found here.
     */
    private final List<HomeDialog> shownDialogs = new ArrayList<>();

    /**
     * Per-user markers written by markOperationDialogShown; they exist only in memory for the life
     * of this manager.
     */
    private final Map<String, Boolean> showFlags = new HashMap<>();

    private final MainActivity activity;
    private final HomeModel homeViewModel;
    private final LoginNewHelper loginViewModel;

    /**
     * Update type from the last version reply: 1 is forced and always qualifies, 0 shows to
     * logged-out users and once a day to logged-in ones; reset sets -1, which matches neither, so
     * no update dialog is picked until a new reply arrives.
     */
    private int updateType;
    /**
     * True while a dialog shown by showNextDialog is open; it blocks further shows until a dismiss
     * listener or an empty booth reply clears it.
     */
    private boolean dialogShowing;
    /**
     * While true, findNextDialog passes over operation, agreement and newcomer dialogs; only reset
     * clears it.
     */
    private boolean forceUpdating;

    public HomeDialogManager(MainActivity activity) {
        this.activity = activity;
        // Both view models come from the activity-scoped provider, so this manager shares the
        // activity's instances.
        this.homeViewModel = new ViewModelProvider(activity).get(HomeModel.class);
        this.loginViewModel = new ViewModelProvider(activity).get(LoginNewHelper.class);
    }


    /**
     * Empties both lists without dismissing anything or touching dialogShowing, so an open dialog
     * still clears the flag through its own dismiss listener.
     */
    public void clearDialogs() {
        pendingDialogs.clear();
        shownDialogs.clear();
    }

    /**
     * Sets the global ready flag and retries the queue; findNextDialog itself checks the home tab
     * selection, not this flag.
     */
    public void resumeDialogs() {
        com.velnovel.fengyouhui.base.AppConstants.isReady = true;
        showNextDialog();
    }

    /**
     * Counterpart of resumeDialogs for when the home tab goes away: queued dialogs wait.
     */
    public void pauseDialogs() {
        com.velnovel.fengyouhui.base.AppConstants.isReady = false;
    }

    /**
     * Restarts the whole sequence: it clears the flags so a stale forced update or open dialog
     * cannot block, dismisses every queued dialog, empties both lists, then requests the version
     * info that begins the chain.
     */
    public void reset() {
        forceUpdating = false;
        dialogShowing = false;
        updateType = -1;

        for (HomeDialog dialog : pendingDialogs) {
            dialog.dismiss();
        }

        pendingDialogs.clear();
        shownDialogs.clear();

        loadBooths();
    }

    /**
     * Public entry that starts at the agreement step; every version reply also calls it.
     */
    public void requestSignStatus() {
        loginViewModel.fetchAgreement(activity).observe(activity, this::showAgreementDialog);
    }


    /**
     * Runs for every agreement reply and starts the booth request first, so home alerts load
     * whether or not an agreement dialog is needed. A dialog is queued only when signFlag is
     * exactly false and the agreement list has at least one entry.
     */
    private void showAgreementDialog(AgreementDataBean data) {
        fetchAgreementInfo();

        if (data == null || data.getSignFlag() == null || data.getSignFlag() || data.getQueryAgreementInfoResDTOList() == null) {
            return;
        }
        if (data.getQueryAgreementInfoResDTOList().size() <= 0) {
            return;
        }


        AgreementTipsDialog dialog = new AgreementTipsDialog(activity, data, 2, HomeDialogManager.this::signAgreement);

        enqueueDialog(dialog);
        dialog.setOnDismissListener(this::onAgreementDismiss);
    }


    private void fetchAgreementInfo() {
        homeViewModel.loadHomeAlert().observe(activity, this::handleBooths);
    }


    /**
     * Only requests the app version; the chain continues in onVersionResponse.
     */
    private void loadBooths() {
        homeViewModel.loadAppVersion().observe(activity, this::onVersionResponse);
    }

    /**
     * Calls requestSignStatus before any check, so the agreement and booth requests run even when
     * the version reply is missing, failed or has no version. Status "200" or "0" counts as
     * success.
     */
    private void onVersionResponse(BaseDataResponseBean<AppVersionUpdateBean> response) {
        requestSignStatus();

        if (response == null) {
            return;
        }
        if (!TextUtils.equals("200", response.getStatusStr()) && !TextUtils.equals("0", response.getStatusStr())) {
            return;
        }
        if (response.getData() == null) {
            return;
        }

        AppVersionUpdateBean.VersionBean versionBean = response.getData().getVersion();
        if (versionBean == null) {
            return;
        }

        // Stored in the shared constant before the type check, so it is kept even when no update
        // dialog is queued.
        AppConstants.latestVersionBean = versionBean;

        updateType = versionBean.getUpdateType();
        // 普通更新或强制更新
        if (updateType == 1 || updateType == 0) {
            // Type 1 sets forceUpdating at once, so other pop-ups are held back even before this
            // dialog shows; any type other than 0 or 1 queues nothing.
            forceUpdating = updateType == 1;
            AppUpdateDialog dialog = new AppUpdateDialog(activity, versionBean, 1);
            dialog.setListener(this::markForceUpdate);
            dialog.setOnDismissListener(this::onUpdateDismiss);

            // Only queued here; it appears when a later call reaches showNextDialog.
            enqueueDialog(dialog);
        }
    }


    /**
     * Turns the booth reply into at most one dialog. A null or empty reply clears dialogShowing
     * and advances the queue so update or agreement dialogs already queued can appear. A single
     * booth goes straight to showBoothDialog. With two or three booths, a recommend booth is only
     * saved, then a new-user booth wins over a common one, with the earlier position first.
     * Example: [common, new-user] shows only the new-user booth. A list of more than three booths
     * matches no branch and is ignored.
     */
    private void handleBooths(HomeBoothsDataBean booths) {
        if (booths == null) {
            dialogShowing = false;
            showNextDialog();
            return;
        }

        List<Booth> boothList = booths.getBooths();
        if (boothList == null || boothList.size() <= 0) {
            dialogShowing = false;
            showNextDialog();
            return;
        }

        if (boothList.size() == 1) {
            Booth booth = boothList.get(0);
            if (booth == null) {
                dialogShowing = false;
                showNextDialog();
                return;
            }

            showBoothDialog(booth);
        } else if (boothList.size() == 2) {
            Booth booth1 = boothList.get(0);
            Booth booth2 = boothList.get(1);
            if (booth1 == null) {
                dialogShowing = false;
                showNextDialog();
                return;
            }
            if (booth2 == null) {
                dialogShowing = false;
                showNextDialog();
                return;
            }
            //推荐弹窗只保存数据，不发通知
            if ("tresource-recommend-alert".equals(booth1.getTemplate())) {
                // A recommend booth without a module returns here, so none of the other booths is
                // shown for this reply.
                HomeBoothsResourceModule module1 = booth1.getResourceModule();
                if (module1 == null) {
                    showNextDialog();
                    return;
                }
                List<HomeBoothsResource> resourceModuleList1 = module1.getResources();
                if (resourceModuleList1 != null && resourceModuleList1.size() > 0) {
                    HomeBoothsResource resource1 = resourceModuleList1.get(0);
                    handleRecommend(resource1, false);
                }

            } else if ("tresource-recommend-alert".equals(booth2.getTemplate())) {
                HomeBoothsResourceModule module2 = booth2.getResourceModule();
                if (module2 == null) {
                    showNextDialog();
                    return;
                }
                List<HomeBoothsResource> resourceModuleList2 = module2.getResources();
                if (resourceModuleList2 != null && resourceModuleList2.size() > 0) {
                    HomeBoothsResource resource2 = resourceModuleList2.get(0);
                    handleRecommend(resource2, false);
                }
            }

            // Only the first match in this chain is shown; the remaining booths are dropped for
            // this reply.
            if ("tresource-new-user-alert".equals(booth1.getTemplate())) {
                showBoothDialog(booth1);
            } else if ("tresource-new-user-alert".equals(booth2.getTemplate())) {
                showBoothDialog(booth2);
            } else if ("tresource-common-alert".equals(booth1.getTemplate())) {
                showBoothDialog(booth1);
            } else if ("tresource-common-alert".equals(booth2.getTemplate())) {
                showBoothDialog(booth2);
            }
        } else if (boothList.size() == 3) {
            Booth booth1 = boothList.get(0);
            Booth booth2 = boothList.get(1);
            Booth booth3 = boothList.get(2);
            if (booth1 == null) {
                dialogShowing = false;
                showNextDialog();
                return;
            }
            if (booth2 == null) {
                dialogShowing = false;
                showNextDialog();
                return;
            }
            if (booth3 == null) {
                dialogShowing = false;
                showNextDialog();
                return;
            }

            //推荐弹窗只保存数据，不发通知
            if ("tresource-recommend-alert".equals(booth1.getTemplate())) {
                // Same early return as the two-booth case: a recommend booth without a module ends
                // processing.
                HomeBoothsResourceModule module1 = booth1.getResourceModule();
                if (module1 == null) {
                    showNextDialog();
                    return;
                }
                List<HomeBoothsResource> resourceModuleList1 = module1.getResources();
                if (resourceModuleList1 != null && resourceModuleList1.size() > 0) {
                    HomeBoothsResource resource1 = resourceModuleList1.get(0);
                    handleRecommend(resource1, false);
                }

            } else if ("tresource-recommend-alert".equals(booth2.getTemplate())) {
                HomeBoothsResourceModule module2 = booth2.getResourceModule();
                if (module2 == null) {
                    showNextDialog();
                    return;
                }
                List<HomeBoothsResource> resourceModuleList2 = module2.getResources();
                if (resourceModuleList2 != null && resourceModuleList2.size() > 0) {
                    HomeBoothsResource resource2 = resourceModuleList2.get(0);
                    handleRecommend(resource2, false);
                }

            } else if ("tresource-recommend-alert".equals(booth3.getTemplate())) {
                HomeBoothsResourceModule module3 = booth3.getResourceModule();
                if (module3 == null) {
                    showNextDialog();
                    return;
                }
                List<HomeBoothsResource> resourceModuleList3 = module3.getResources();
                if (resourceModuleList3 != null && resourceModuleList3.size() > 0) {
                    HomeBoothsResource resource3 = resourceModuleList3.get(0);
                    handleRecommend(resource3, false);
                }
            }


            // Same precedence as the two-booth case, extended to the third booth.
            if ("tresource-new-user-alert".equals(booth1.getTemplate())) {
                showBoothDialog(booth1);
            } else if ("tresource-new-user-alert".equals(booth2.getTemplate())) {
                showBoothDialog(booth2);
            } else if ("tresource-new-user-alert".equals(booth3.getTemplate())) {
                showBoothDialog(booth3);
            } else if ("tresource-common-alert".equals(booth1.getTemplate())) {
                showBoothDialog(booth1);
            } else if ("tresource-common-alert".equals(booth2.getTemplate())) {
                showBoothDialog(booth2);
            } else if ("tresource-common-alert".equals(booth3.getTemplate())) {
                showBoothDialog(booth3);
            }
        }
    }

    /**
     * Saves the resource as JSON under personalStartTimeKey, replacing any earlier one; nothing is
     * saved when bgmUrl is null or empty. Event 33 is posted only when show is set, which happens
     * when a lone recommend booth goes through showBoothDialog.
     */
    private void handleRecommend(@NonNull HomeBoothsResource bean, boolean show) {
        if (bean.getBgmUrl() == null || bean.getBgmUrl().isEmpty()) {
            return;
        }
        //保存推荐弹窗资源
        SpUtils.putPreference(activity, AppConstants.personalStartTimeKey, JsonUtils.toJson3(bean));
        if (show) {
            EventBus.getDefault().post(new MessageEvent(33, true));
        }
    }

    /**
     * Uses only the module's first resource. New-user and common templates post event 34 and queue
     * their dialog; the recommend template writes the shown marker and saves the resource with its
     * event. It ends with showNextDialog so a freshly queued dialog can appear at once if nothing
     * is open.
     */
    private void showBoothDialog(@NonNull Booth booth) {
        HomeBoothsResourceModule module = booth.getResourceModule();
        if (module == null) {
            showNextDialog();
            return;
        }
        List<HomeBoothsResource> resourceModuleList = module.getResources();
        if (resourceModuleList == null || resourceModuleList.size() <= 0) {
            showNextDialog();
            return;
        }
        HomeBoothsResource resource = resourceModuleList.get(0);
        if (resource == null) {
            dialogShowing = false;
            showNextDialog();
            return;
        }

        if ("tresource-new-user-alert".equals(booth.getTemplate())) {
            // Posted before the bgmUrl check in showNewUserAlert, so it is sent even when no
            // dialog ends up queued.
            EventBus.getDefault().post(new MessageEvent(34, true));

            showNewUserAlert(resource);
        } else if ("tresource-common-alert".equals(booth.getTemplate())) {
            EventBus.getDefault().post(new MessageEvent(34, true));

            showCommonAlert(resource);
        } else if ("tresource-recommend-alert".equals(booth.getTemplate())) {
            SpUtils.putPreference(activity, AppConstants.personalStartTimeShowKey, "1");

            handleRecommend(resource, true);
        }
        showNextDialog();
    }

    /**
     * Queues nothing when the resource has no bgmUrl; the caller still advances the queue
     * afterwards.
     */
    private void showCommonAlert(@NonNull HomeBoothsResource bean) {
        if (bean.getBgmUrl() == null || bean.getBgmUrl().isEmpty()) {
            return;
        }

        AppHomeOperationDialog dialog = new AppHomeOperationDialog(activity, bean, 4);
        dialog.setOnDismissListener(this::onBoothDismiss);

        enqueueDialog(dialog);
    }

    /**
     * Same bgmUrl rule as showCommonAlert; dismissal also writes the shown marker.
     */
    private void showNewUserAlert(@NonNull HomeBoothsResource bean) {
        if (bean.getBgmUrl() == null || bean.getBgmUrl().isEmpty()) {
            return;
        }
        NewcomerWelfareDialog dialog = new NewcomerWelfareDialog(activity, bean, 4);
        dialog.setOnDismissListener(this::onNewcomerDismiss);

        enqueueDialog(dialog);
    }

    /**
     * Writes the same "1" marker as the booth dismiss and the recommend path, then frees the slot
     * for the next queued dialog.
     */
    private void onNewcomerDismiss(DialogInterface dialogInterface) {
        SpUtils.putPreference(activity, AppConstants.personalStartTimeShowKey, "1");
        dialogShowing = false;
        showNextDialog();
    }

    private void onAgreementDismiss(DialogInterface dialogInterface) {
        dialogShowing = false;
        showNextDialog();
    }

    private void onBoothDismiss(DialogInterface dialogInterface) {
        SpUtils.putPreference(activity, AppConstants.personalStartTimeShowKey, "1");
        dialogShowing = false;

        showNextDialog();
    }

    /**
     * Adds and re-sorts so lower mPriority comes first; it never shows anything by itself.
     */
    private void enqueueDialog(HomeDialog dialog) {
        pendingDialogs.add(dialog);
        //优先级排序，值越小，优先级越高
        Collections.sort(pendingDialogs, (o1, o2) -> o1.mPriority < o2.mPriority ? -1 : 1);
    }

    private void signAgreement() {
        loginViewModel.signAgreement(activity);
    }

    /**
     * Operation, agreement, newcomer and plus dialogs wait until MainActivity reports the home tab
     * as selected.
     */
    private boolean isActivityReady() {
        return activity.isHomeTabSelected();
    }

    /**
     * Called back by the update dialog; once set, the flag stays until reset.
     */
    private void markForceUpdate() {
        forceUpdating = true;
    }

    private void onUpdateDismiss(DialogInterface dialogInterface) {
        dialogShowing = false;

        showNextDialog();
    }

    /**
     * Central show step, reached from booth handling, dismiss listeners and resumeDialogs. It does
     * nothing while a dialog is open or the activity is destroyed. After showing, it records the
     * per-type data that later findNextDialog calls read, then reports the exposure.
     */
    private void showNextDialog() {
        if (dialogShowing) {
            return;
        }
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        HomeDialog dialog = findNextDialog();
        if (dialog != null) {
            dialog.show();

            shownDialogs.add(dialog);
            dialogShowing = true;
            if (dialog instanceof AppUpdateDialog) {
                boolean isLogin = (boolean) SpUtils.getPreference(activity, AppConstants.loginStateKey, false);

                //更新计时
                if (updateType == 0 && isLogin) {
                    // Written at most once per day, so the stamp keeps that day's first showing
                    // and findNextDialog then holds a logged-in optional update until the next
                    // day.
                    if (!isShownToday(com.velnovel.fengyouhui.base.AppConstants.homeAppUpdateDialogKey)) {
                        recordDialogTime(com.velnovel.fengyouhui.base.AppConstants.homeAppUpdateDialogKey);
                    }
                }
            } else if (dialog instanceof AppPlusOperationDialog && getPlusDialogTime() == 0) {
                // The plus stamp is written only when none exists, so it keeps the day of this
                // user's first showing.
                recordPlusDialogTime();
            } else if (dialog instanceof AppHomeOperationDialog) {
                markOperationDialogShown();
            } else if (dialog instanceof AgreementTipsDialog) {
            }
            // 这里加载曝光要进行的事件
            reportDialogExposure(dialog);
        }
    }

    /**
     * Builds three tracking properties from the dialog type. Update dialogs map update type 0, 1
     * or 2 to a label and the same digit as element id; plus and home operation dialogs use their
     * bean's name and id; agreement dialogs get a fixed label. Other types, such as
     * NewcomerWelfareDialog, keep the initial empty values for all three.
     */
    private void reportDialogExposure(HomeDialog dialog) {
        String position_name = "";
        String element_id = "";
        String popup_type = "";
        if (dialog instanceof AppUpdateDialog) {
            AppUpdateDialog updateDialog = (AppUpdateDialog) dialog;
            if (updateDialog == null || updateDialog.getmBean() == null) {
            } else {
                int updateType = updateDialog.getmBean().getUpdateType();
                if (updateType == 0) {
                    position_name = "普通更新";
                    element_id = "0";
                } else if (updateType == 1) {
                    position_name = "强制更新";
                    element_id = "1";
                } else if (updateType == 2) {
                    position_name = "弱更新";
                    element_id = "2";
                }
            }
            popup_type = "新版本弹窗";
        } else if (dialog instanceof AppPlusOperationDialog) {
            AppPlusOperationDialog plusOperationDialog = (AppPlusOperationDialog) dialog;
            if (plusOperationDialog == null || plusOperationDialog.getDataBean() == null) {
            } else {
                position_name = position_name + ((OpenSourceBean) plusOperationDialog.getDataBean()).getName();
                element_id = element_id + ((OpenSourceBean) plusOperationDialog.getDataBean()).getId();
            }
            popup_type = "健康+用户弹窗";
        } else if (dialog instanceof AppHomeOperationDialog) {
            AppHomeOperationDialog plusOperationDialog = (AppHomeOperationDialog) dialog;
            if (plusOperationDialog == null || plusOperationDialog.getDataBean() == null) {
            } else {
                position_name = position_name + ((HomeBoothsResource) plusOperationDialog.getDataBean()).getName();
                element_id = element_id + ((HomeBoothsResource) plusOperationDialog.getDataBean()).getResourceModuleId();
            }
            popup_type = "运营后台配置弹窗";
        } else if (dialog instanceof AgreementTipsDialog) {
            position_name = "协议更新弹窗";
            popup_type = "协议更新弹窗";
        }
        SensorsTracker.obtainInstance()
                .trackExposure("17_001_012_000_02", "患者APP主端_APP首页_弹窗_无点位_曝光", "popup_type", popup_type, "position_name", position_name, "element_id", element_id);
    }

    /**
     * Walks the sorted queue and returns the first unshown dialog whose rules pass, or null.
     * Update dialogs qualify when forced, or when optional and the user is logged out or has not
     * seen the dialog today. Plus dialogs also need an operation source and the daily allowance.
     * Home operation, agreement and newcomer dialogs need only the home tab and no forced update.
     * Any other HomeDialog subtype is taken unconditionally.
     */
    @Nullable
    private HomeDialog findNextDialog() {
        int index = -1;

        for (int i = 0; i < pendingDialogs.size(); i++) {
            int type;

            HomeDialog candidate = pendingDialogs.get(i);

            if (shownDialogs.contains(candidate)) {
                continue;
            }
            if (candidate instanceof AppUpdateDialog) {
                boolean isLogin = (boolean) SpUtils.getPreference(activity, AppConstants.loginStateKey, false);
                // Uses the manager's updateType from the last reply, not the dialog's own bean.
                type = updateType;
                if (type == 1) {
                    index = i;
                    break;
                } else if (type == 0) {
                    // 未登录,直接弹
                    if (!isLogin) {
                        index = i;
                        break;
                    }
                    // 登录,一天一次
                    if (isLogin) {
                        if (!isShownToday(com.velnovel.fengyouhui.base.AppConstants.homeAppUpdateDialogKey)) {
                            index = i;
                            break;
                        }
                    }
                }
            } else if (candidate instanceof AppPlusOperationDialog) {
                boolean shouldShow = isActivityReady() && !forceUpdating && isFromOperationSource() && isPlusDialogAllowed();

                if (shouldShow) {
                    index = i;
                    break;
                }
            } else if (candidate instanceof AppHomeOperationDialog) {
                boolean shouldShow = isActivityReady() && !forceUpdating;

                if (shouldShow) {
                    index = i;
                    break;
                }
            } else if (candidate instanceof AgreementTipsDialog) {
                boolean shouldShow = isActivityReady() && !forceUpdating;

                if (shouldShow) {
                    index = i;
                    break;
                }
            } else if (candidate instanceof NewcomerWelfareDialog) {
                boolean shouldShow = isActivityReady() && !forceUpdating;

                if (shouldShow) {
                    index = i;
                    break;
                }
            } else {
                index = i;
                break;
            }
        }

        if (index != -1) {
            return pendingDialogs.get(index);
        }

        return null;
    }

    /**
     * True only when login is forced and the stored sourceFromType preference equals 1.
     */
    private boolean isFromOperationSource() {

        boolean loginForced = SpUtils.isLoginForced(activity);
        if (loginForced) {
            int preference = (Integer) SpUtils.getPreference(activity, "sourceFromType", 0);

            return preference == 1;
        } else {
            return false;
        }
    }

    /**
     * Allows the plus dialog when no stamp exists or the stamp is from today. Example: a first
     * showing on Monday stamps Monday; later that Monday it still qualifies, and from Tuesday on
     * isToday is false, so it stops qualifying for that user.
     */
    private boolean isPlusDialogAllowed() {
        long dialogTime = getPlusDialogTime();
        if (dialogTime == 0) {
            return true;
        }
        return TimeUtils.isToday(dialogTime);
    }

    /**
     * Key is the fixed prefix plus primaryUserId, so each stored user has a separate stamp.
     */
    private long getPlusDialogTime() {
        String userId = (String) SpUtils.getPreference(activity, "primaryUserId", "");
        String dialog_key = "plus_operation_dialog_time" + userId;

        return getDialogTime(dialog_key);
    }

    private void recordPlusDialogTime() {
        String userId = (String) SpUtils.getPreference(activity, "primaryUserId", "");
        String dialog_key = "plus_operation_dialog_time" + userId;

        recordDialogTime(dialog_key);
    }

    /**
     * Sets the per-user flag in the in-memory map only; nothing is persisted.
     */
    private void markOperationDialogShown() {
        String userId = (String) SpUtils.getPreference(activity, "primaryUserId", "");
        String key = "show_operation_dialog" + userId;

        showFlags.put(key, true);
    }

    /**
     * False when no stamp exists (0); otherwise TimeUtils.isToday decides.
     */
    private boolean isShownToday(String key) {
        long timestamp = getDialogTime(key);

        if (timestamp == 0) {
            return false;
        }

        return TimeUtils.isToday(timestamp);
    }

    /**
     * Stamps live in the default SPUtils store; 0 means never recorded.
     */
    private long getDialogTime(String key) {
        return SPUtils.getInstance().getLong(key, 0L);
    }

    /**
     * Stores the current wall-clock milliseconds, overwriting any earlier stamp.
     */
    private void recordDialogTime(String key) {
        SPUtils.getInstance().put(key, System.currentTimeMillis());
    }
}
