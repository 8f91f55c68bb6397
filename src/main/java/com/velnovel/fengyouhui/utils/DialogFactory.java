/*
 * Builds and shows the app's confirmation and notice dialogs from static calls. Most builders
 * subclass CommonDialog1 anonymously over one layout: initView looks views up by id into fields,
 * and initData, which depends on those fields, writes the captured texts and attaches click
 * handlers. Each builder then applies the cancelable flag, calls show(), sets the width and
 * returns the dialog already on screen. Handlers in this class dismiss first, call the caller's
 * listener only when it is non-null, and then report the click through SensorsDataAutoTrackHelper.
 * The overloads at the end forward to these builders, and showLinkDialog hands its work to
 * LinkDialog.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.views.dialog.CommonDialog1;

/**
 * 对dialog封装
 */
public class DialogFactory {
    /** A short toast with the message. */
    public static void showToast(Context context, String message) {
        PromptUtils.showToast(context, message);
    }

    /** A short toast with the tip sent by the server. */
    public static void showTipToastById(Context context, String message) {
        // Same body as showToast: the message is forwarded unchanged to PromptUtils, with no
        // lookup or mapping done here.
        PromptUtils.showToast(context, message);
    }

    /**
     * Title-only two-button dialog: leftText goes to the tv_main_msgbox_cancel view and rightText
     * to tv_main_msgbox_ok, so left and right mean the cancel and OK ids of layout_two_button.
     * Both labels are set unconditionally, and TextView shows a null label as empty text. Either
     * listener may be null, which turns that button into a plain close button. Example:
     * showTwoButtonDialog(ctx, "Quit?", "No", null, "Yes", quit, true, w) shows both buttons;
     * tapping Yes dismisses and then runs quit, while tapping No only dismisses.
     */
    public static CommonDialog1 showTwoButtonDialog(Context context, String title,
                                             String leftText, View.OnClickListener leftListener,
                                             String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // The anonymous subclass captures the method's parameters, so they must stay effectively
        // final; its view fields start null and are filled only in initView.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.layout_two_button) {
            private View divider;
            private TextView titleView;
            private TextView rightButton;
            private TextView leftButton;

            @Override
            protected void initData() {
                // These calls dereference the fields set in initView, so initView has to run
                // first; a layout lacking one of the looked-up ids leaves its field null, and the
                // setText call then throws NullPointerException.
                titleView.setText(title);
                rightButton.setText(rightText);
                leftButton.setText(leftText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Dismissing before the listener means the caller's code runs with this
                        // dialog already closed, so it can open another dialog or leave the screen
                        // without closing this one itself.
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        // Tracking comes last, so a listener that throws skips the click report;
                        // the same dismiss, listener, track order is repeated in each handler of
                        // this class.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        // Cancelable is applied before show() and the width only after it; each builder here keeps
        // this order, and the caller gets back a dialog that is already showing, for example to
        // dismiss it later.
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    /**
     * Single-button form of the title-only dialog; the title and label are always written, so a
     * null value shows as empty text.
     */
    public static CommonDialog1 showSingleButtonDialog(Context context, String title, String buttonText,
                                                        View.OnClickListener buttonListener, boolean cancelable, float width) {
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.layout_single_button) {
            private View divider;
            private TextView titleView;
            private TextView button;

            @Override
            protected void initData() {
                titleView.setText(title);
                button.setText(buttonText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        // A null buttonListener is allowed: the tap then only dismisses the dialog
                        // and records the click.
                        if (buttonListener != null) {
                            buttonListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                // The lone button is bound through the cancel id, so layout_single_button must
                // define tv_main_msgbox_cancel and needs no OK view.
                button = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    /**
     * 详情的dialog
     */
    public static CommonDialog1 showDetailDialog(Context context, String title,
                                          String message, String leftText, View.OnClickListener leftListener,
                                          String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Like the title-only two-button dialog, plus a message written to the dialog_detail view;
        // the showTwoButtonDialog overload with a message and the nine-argument showConfirmDialog
        // both end up here with their arguments unchanged.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.layout_two_button_detail) {
            private View divider;
            private TextView titleView, messageView;
            private TextView rightButton;
            private TextView leftButton;

            @Override
            protected void initData() {
                titleView.setText(title);
                messageView.setText(message);
                rightButton.setText(rightText);
                leftButton.setText(leftText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                messageView = content.findViewById(R.id.dialog_detail);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    /**
     * 前四个字高亮的dialog
     */
    public static CommonDialog1 showSpannableDialog(Context context, final String text, View.OnClickListener leftListener,
                                             View.OnClickListener rightListener, boolean cancelable, float width) {
        // Message-only two-button dialog on dialog_invite_diagnosis whose first four characters
        // are drawn in a fixed color; the button labels are never set, so the texts from the
        // layout itself are shown.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.dialog_invite_diagnosis) {
            private View divider;
            private TextView messageView;
            private TextView rightButton;
            private TextView leftButton;

            @Override
            protected void initData() {
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The span covers indexes 0 up to 4, exclusive, so text must be non-null and at
                // least four characters long or building the span throws. Example: for "Hello
                // there" only "Hell" is colored; SPAN_EXCLUSIVE_INCLUSIVE means text later
                // inserted at index 4 would join the colored run, while text inserted at 0 would
                // not.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#3D56D7")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                messageView.setText(style);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                // The message goes into the view with id dialog_title, the same view
                // showOptionalTextsDialog fills with its title on this layout.
                messageView = content.findViewById(R.id.dialog_title);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    public static CommonDialog1 showImageDialog(Context context, String title,
                                         String leftText, View.OnClickListener leftListener,
                                         String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Two-button dialog whose right button and iv_line image appear only together: a null or
        // empty rightText hides both with GONE, leaving just the left button. Example: rightText
        // "" gives a one-button dialog, while rightText "OK" shows the image, the OK button and
        // its label.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.layout_two_button_one_button) {
            private View divider;
            private TextView titleView;
            private TextView rightButton;
            private TextView leftButton;
            private ImageView image;

            @Override
            protected void initData() {
                titleView.setText(title);
                // TextUtils.isEmpty treats null and "" alike, so both hide the pair; a label made
                // only of spaces counts as text and is shown.
                if (!TextUtils.isEmpty(rightText)) {
                    image.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(rightText);
                } else {
                    image.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                }
                leftButton.setText(leftText);
                // The handler is attached even when the button is GONE; a gone view takes no taps,
                // so it only fires once the button is visible.
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                image = content.findViewById(R.id.iv_line);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    /**
     * 底部按钮可选样式
     */
    public static CommonDialog1 showOptionalHintDialog(Context context, String title,
                                                String leftText, View.OnClickListener leftListener,
                                                String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Same optional right button as showImageDialog, on the video_exit_close layout and
        // without an image to toggle; leftText is always written, so a null left label shows as
        // empty.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.video_exit_close) {
            private View divider;
            private TextView titleView;
            private TextView rightButton;
            private TextView leftButton;

            @Override
            protected void initData() {
                titleView.setText(title);
                if (!TextUtils.isEmpty(rightText)) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(rightText);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                leftButton.setText(leftText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    public static CommonDialog1 showDelayedButtonDialog(Context context, String title,
                                                 String message, String leftText, View.OnClickListener leftListener,
                                                 String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Title, message and two buttons on dialog_enter_room, whose title and message use the
        // tv_update_title and tv_enter_room_detail ids instead of the ids used by the other
        // two-button layouts. Only the left button's handler is wrapped in DebouncedClickListener,
        // with 2000L and null as its other arguments; the right button's handler is attached
        // directly.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.dialog_enter_room) {
            private TextView titleView;
            private TextView messageView, rightButton, leftButton;

            @Override
            protected void initData() {
                titleView.setText(title);
                messageView.setText(message);
                // Both labels are set unconditionally, unlike showOptionalTextsDialog, so a null
                // label empties the button instead of keeping the layout's text.
                rightButton.setText(rightText);
                leftButton.setText(leftText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The dismiss, listener, track sequence sits inside the wrapper, so changes to
                // what the left button does belong in this inner listener.
                leftButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, 2000L, null));
            }

            @Override
            protected void initView() {
                View content = getContentView();
                titleView = content.findViewById(R.id.tv_update_title);
                messageView = content.findViewById(R.id.tv_enter_room_detail);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    public static CommonDialog1 showFallbackTitleDialog(Context context, String title, String message, String buttonText,
                                                        View.OnClickListener buttonListener, boolean cancelable, float width) {
        // One-button notice whose title is never blank: a null or empty title is replaced by the
        // fixed text 提示, and any other title is shown as given. The six-argument
        // showTwoButtonDialog reaches this builder with width 0.75.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.layout_single_button_no_title) {
            private View divider;
            private TextView titleView;
            private TextView button;
            private TextView messageView;

            @Override
            protected void initData() {
                messageView.setText(message);
                button.setText(buttonText);
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText("提示");
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (buttonListener != null) {
                            buttonListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                // The message goes to the view with id dialog_title and the title to tv_title; a
                // layout change has to keep this mapping or the two texts trade places.
                messageView = content.findViewById(R.id.dialog_title);
                button = content.findViewById(R.id.tv_main_msgbox_cancel);
                titleView = content.findViewById(R.id.tv_title);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    /**
     * 可设置文字dialog
     */
    public static CommonDialog1 showOptionalTextsDialog(Context context, String title,
                                                 String rightText, String leftText, View.OnClickListener leftListener,
                                                 View.OnClickListener rightListener, boolean cancelable, float width) {
        // Two-button dialog on the same layout as showSpannableDialog, taking rightText before
        // leftText. A null or empty label leaves the layout's own button text in place rather than
        // clearing it. Example: rightText null and leftText "Later" keeps the layout's OK label
        // and shows Later on the cancel button.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.dialog_invite_diagnosis) {
            private View divider;
            private TextView titleView;
            private TextView rightButton;
            private TextView leftButton;

            @Override
            protected void initData() {
                titleView.setText(title);
                if (!TextUtils.isEmpty(rightText)) {
                    rightButton.setText(rightText);
                }
                if (!TextUtils.isEmpty(leftText)) {
                    leftButton.setText(leftText);
                }
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }


    /**
     * 内容可含可点击链接的Dialog
     */
    public static CommonDialog1 showLinkDialog(Context context, String title, CharSequence message,
                                               String buttonText, View.OnClickListener buttonListener, boolean cancelable) {
        // The link variant is a named LinkDialog rather than an anonymous subclass; its button
        // handler, DismissClickListener, reads the title, flag and listener stored on it. The
        // width is fixed at 0.75, as there is no width parameter.
        CommonDialog1 dialog = new LinkDialog(context, R.layout.layout_link_dialog, title, message,
                buttonText, cancelable, buttonListener);
        // setCancelable always gets false here; the cancelable argument only reaches LinkDialog,
        // where it decides whether the button closes the dialog. With cancelable false, the dialog
        // stays open after the button's listener has run.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setDialogWidth(0.75f);
        return dialog;
    }

    public static CommonDialog1 showSevenViewDialog(Context context, final String titleText, String messageText, String infoText1,
                                                    String infoText2, String buttonText, View.OnClickListener buttonListener,
                                                    String secondButtonText, View.OnClickListener secondButtonListener) {
        // Notice with a title, a message, two info lines and two buttons; it takes no cancelable
        // or width arguments and is always non-cancelable at width 0.75. buttonText and
        // buttonListener belong to the left button, secondButtonText and secondButtonListener to
        // the right one, and all six texts are written even when null.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.layout_dialog_notice) {
            private View divider;
            private TextView titleView;
            private TextView leftButton;
            private TextView rightButton;
            private TextView messageView;
            private TextView infoView1;
            private TextView infoView2;

            @Override
            protected void initData() {
                titleView.setText(titleText);
                messageView.setText(messageText);
                infoView1.setText(infoText1);
                infoView2.setText(infoText2);
                leftButton.setText(buttonText);
                rightButton.setText(secondButtonText);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (buttonListener != null) {
                            buttonListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (secondButtonListener != null) {
                            secondButtonListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                messageView = content.findViewById(R.id.dialog_detail);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
                // The right button uses the tv_main_msgbox_right id, not the tv_main_msgbox_ok id
                // the other two-button layouts use.
                rightButton = content.findViewById(R.id.tv_main_msgbox_right);
                infoView1 = content.findViewById(R.id.tv_dialog_info1);
                infoView2 = content.findViewById(R.id.tv_dialog_info2);
            }
        };
        dialog.setCancelable(false);
        dialog.show();
        dialog.setDialogWidth(0.75f);
        return dialog;
    }

    public static CommonDialog1 showAlternateTwoButtonDialog(Context context, String title, String message,
                                                             String leftText, View.OnClickListener leftListener,
                                                             String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Same view ids, texts and handlers as showDetailDialog; only the layout resource
        // aaa_layout_two_button differs, so an edit to one builder does not reach the other.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.aaa_layout_two_button) {
            private View divider;
            private TextView titleView, messageView;
            private TextView rightButton;
            private TextView leftButton;

            @Override
            protected void initData() {
                titleView.setText(title);
                messageView.setText(message);
                rightButton.setText(rightText);
                leftButton.setText(leftText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                messageView = content.findViewById(R.id.dialog_detail);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    /**
     * 左侧按钮修改字体
     */
    public static CommonDialog1 showTypefaceDialog(Context context, String title,
                                                   String leftText, View.OnClickListener leftListener,
                                                   String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Title-only two-button dialog on aaa_layout_single_button, binding both tv_main_msgbox_ok
        // and tv_main_msgbox_cancel; the left button takes its font from FontManager.
        CommonDialog1 dialog = new CommonDialog1(context, R.layout.aaa_layout_single_button) {
            private View divider;
            private TextView titleView;
            private TextView rightButton;
            private TextView leftButton;

            @Override
            protected void initData() {
                titleView.setText(title);
                rightButton.setText(rightText);
                leftButton.setText(leftText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected void initView() {
                View content = getContentView();
                divider = content.findViewById(R.id.divider);
                titleView = content.findViewById(R.id.dialog_title);
                rightButton = content.findViewById(R.id.tv_main_msgbox_ok);
                leftButton = content.findViewById(R.id.tv_main_msgbox_cancel);
                // The typeface is set while the views are bound, so it is already in place when
                // initData writes leftText.
                leftButton.setTypeface(FontManager.getInstance().getTypeface());
            }
        };
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setDialogWidth(width);
        return dialog;
    }

    /**
     * Title, message and two buttons: the same dialog as showDetailDialog.
     */
    public static CommonDialog1 showTwoButtonDialog(Context context, String title, String message,
                                                    String leftText, View.OnClickListener leftListener,
                                                    String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        return showDetailDialog(context, title, message, leftText, leftListener, rightText, rightListener, cancelable, width);
    }

    /**
     * Texts before listeners, the right text first: the same dialog as showOptionalTextsDialog.
     */
    public static CommonDialog1 showTwoButtonDialog(Context context, String title, String rightText, String leftText,
                                                    View.OnClickListener leftListener, View.OnClickListener rightListener,
                                                    boolean cancelable, float width) {
        return showOptionalTextsDialog(context, title, rightText, leftText, leftListener, rightListener, cancelable, width);
    }

    /**
     * Title, message and one button at the width the other dialogs use (0.75).
     */
    public static CommonDialog1 showTwoButtonDialog(Context context, String title, String message, String buttonText,
                                                    View.OnClickListener buttonListener, boolean cancelable) {
        return showFallbackTitleDialog(context, title, message, buttonText, buttonListener, cancelable, 0.75f);
    }

    public static CommonDialog1 showActionDialog(Context context, String title, String rightText, String leftText,
                                                 View.OnClickListener leftListener, View.OnClickListener rightListener,
                                                 boolean cancelable, float width) {
        // Identical to the showTwoButtonDialog overload that takes rightText before leftText: both
        // forward unchanged to showOptionalTextsDialog.
        return showOptionalTextsDialog(context, title, rightText, leftText, leftListener, rightListener, cancelable, width);
    }

    public static CommonDialog1 showConfirmDialog(Context context, String title, String message,
                                                  String leftText, View.OnClickListener leftListener,
                                                  String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Same forwarding as the nine-argument showTwoButtonDialog: a title, message and two
        // buttons built by showDetailDialog.
        return showDetailDialog(context, title, message, leftText, leftListener, rightText, rightListener, cancelable, width);
    }

    public static CommonDialog1 showConfirmDialog(Context context, String title,
                                                  String leftText, View.OnClickListener leftListener,
                                                  String rightText, View.OnClickListener rightListener, boolean cancelable, float width) {
        // Without a message, the argument types select the first showTwoButtonDialog, the
        // title-only dialog on layout_two_button.
        return showTwoButtonDialog(context, title, leftText, leftListener, rightText, rightListener, cancelable, width);
    }
}
