/*
 * Runs a two-step sheet that shows an A page and then a B page, and reports the outcome to a
 * DialogResultListener. The static show method reuses or creates the fragment, copies the model,
 * orientation, client fields and listener into it, and adds it under TAG. onViewCreated wires the
 * buttons and starts at page 1. Each confirm click raises pageIndex and calls showPage, which
 * swaps the child fragment in the page container; page 3 dismisses and calls onConfirm. The cancel
 * button and outside taps lead to onCancel, with dismissKey telling onDismiss which path closed
 * the dialog.
 */
package com.bytedance.sdk.open.aweme.openverifiedexchange.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.commonbase.OpenEvent;
import com.bytedance.sdk.open.aweme.openverifiedexchange.OpenVerifiedExchangeLauncher;
import com.bytedance.sdk.open.aweme.openverifiedexchange.domain.model.VerifiedExchangeModel;
import com.bytedance.sdk.open.aweme.openverifiedexchange.ui.fragment.VerifiedExchangeAFragment;
import com.bytedance.sdk.open.aweme.openverifiedexchange.ui.fragment.VerifiedExchangeBFragment;
import com.bytedance.sdk.open.aweme.openverifiedexchange.ui.util.DuxCheckBox;
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jaldalix.android.support.constraint.ConstraintLayout;

/**
 * 实名认证领抖有礼的页面显示dialog
 */
public class VerifiedExchangeBottomSheetDialogFragment extends DialogFragment {

    /**
     * Methods first pass their arguments to PatchProxy.proxy with this field; when that returns a
     * non-null result, the method returns it (or just returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by show both to look up and to add the fragment, so repeated show calls reuse one
     * instance while it is still held by the fragment manager.
     */
    private static final String TAG = "VerifiedExchangeBottomSheetDialog";
    private TextView btnText;
    private ImageButton cancelBtn;
    private ImageButton btn;
    private FrameLayout pageContainer;
    private DuxCheckBox checkBox;
    /**
     * Holds the agreement checkbox row; showPage makes it visible on page 1 and removes it from
     * layout on page 2.
     */
    private ConstraintLayout checkBoxContainer;

    /**
     * Passed unchanged to both page fragments when showPage builds them.
     */
    VerifiedExchangeModel dataModel;

    /**
     * These four client fields are only read as values in the logged events; clientType is set but
     * not written to any event shown here.
     */
    String clientKey;
    String clientName;
    String clientType;
    String clientAppType;


    /**
     * Receives onConfirm once page 3 is reached, or onCancel when the close button or an outside
     * tap ends the dialog.
     */
    OpenVerifiedExchangeLauncher.DialogResultListener listener;

    public void setDataModel(VerifiedExchangeModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Chooses window gravity, size, background and animation in onCreateView and onResume, and the
     * screen_type value of every event.
     */
    boolean isOrientationPortrait = true;

    public void setOrientationPortrait(boolean orientationPortrait) {
        isOrientationPortrait = orientationPortrait;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientAppType(String clientAppType) {
        this.clientAppType = clientAppType;
    }

    public void setListener(OpenVerifiedExchangeLauncher.DialogResultListener listener) {
        this.listener = listener;
    }

    /**
     * Orientation travels to the patch proxy as a byte, 1 for portrait and 0 for landscape.
     */
    public static VerifiedExchangeBottomSheetDialogFragment show(FragmentManager fragmentManager,
                                                                 VerifiedExchangeModel model, boolean isOrientationPortrait,String clientKey, String clientName, String clientType, String clientAppType,
                                                                 OpenVerifiedExchangeLauncher.DialogResultListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, model, Byte.valueOf((byte) (isOrientationPortrait ? 1 : 0)),clientKey,clientName,clientType,clientAppType,listener}, null, changeQuickRedirect, true, "de5fe7c3ffac4d7771999b101a54b670");
        if (result != null) {
            return (VerifiedExchangeBottomSheetDialogFragment) result.result;
        }
        // A fragment already registered under TAG is updated in place rather than stacked with a
        // second copy.
        VerifiedExchangeBottomSheetDialogFragment dialog = (VerifiedExchangeBottomSheetDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new VerifiedExchangeBottomSheetDialogFragment();
        }
        dialog.setListener(listener);
        dialog.setDataModel(model);
        dialog.setOrientationPortrait(isOrientationPortrait);
        dialog.setClientKey(clientKey);
        dialog.setClientName(clientName);
        dialog.setClientType(clientType);
        dialog.setClientAppType(clientAppType);
        // Adding only when not yet added avoids an exception from adding the same fragment twice;
        // commitAllowingStateLoss lets the add run even after the host state is saved.
        if (!dialog.isAdded()) {
            fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        }
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "66114e98fcacc6c9af285f90f27b2c8a") != null) {
            return;
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "465da4a5df69c32c478941bc370b61f2");
        if (result != null) {
            return (Dialog) result.result;
        }
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why it is done here on the fresh dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, false, "7d8b5944e6c232e185046a92bbb76fc7");
        if (result != null) {
            return (View) result.result;
        }
        // Outside taps dismiss the dialog with dismissKey still true, so onDismiss treats them as
        // a cancel.
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.WHITE);
        }

        if (isOrientationPortrait) {
            window.setGravity(Gravity.BOTTOM);
        } else {
            window.setGravity(Gravity.END);
        }

        // Because back is swallowed here for both key-down and key-up, the dialog cannot be
        // cancelled with the back key, leaving the close button and outside taps as the ways to
        // cancel.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, keyCode, event}, this, changeQuickRedirect, false, "44da1b5c2d54d082a030fdc3b8201fb1");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // the back key is always consumed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // The layout id is looked up by name at runtime through DynamicR, as are all ids, strings,
        // drawables and styles in this class.
        return inflater.inflate(DynamicR.getResId("openplatform_verified_exchange_popup", "layout"), viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8edd4beeb2f72ae7d828d992250349cf") != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        pageContainer = view.findViewById(DynamicR.getResId("verified_exchange_page_container", "id"));
        btn = view.findViewById(DynamicR.getResId("verified_exchange_confirm_button", "id"));
        btnText = view.findViewById(DynamicR.getResId("verified_exchange_confirm_button_text", "id"));
        cancelBtn = view.findViewById(DynamicR.getResId("verified_exchange_cancel_btn", "id"));
        checkBox = view.findViewById(DynamicR.getResId("verified_exchange_agreement_checkbox", "id"));
        checkBoxContainer = view.findViewById(DynamicR.getResId("constraintLayout11", "id"));


        // Advances one page per click: page 1 goes to page 2, and page 2 goes to page 3, which
        // closes the dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "68c09be3f89d371b50188bb52b439d17") != null) {
                    return;
                }

                // Logging happens before the increment, so popup_type names the page the user was
                // on when clicking.
                if (pageIndex == 1) {
                    mobPopupClick("" + pageIndex, "auth_agree");
                } else if (pageIndex == 2) {
                    mobPopupClick("" + pageIndex, "confirm");
                }

                pageIndex++;
                showPage(pageIndex);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "95d1fdd1a7c536a2be80e1a69dfa45a0") != null) {
                    return;
                }


                // Logs "close" with the page that was visible when the close button was tapped.
                mobPopupClick("" + pageIndex, "close");
                // Clearing dismissKey first makes onDismiss skip its "blank" log and its onCancel
                // call, since this handler calls onCancel itself.
                dismissKey = false;
                dismiss();
                listener.onCancel();
                reset();
            }
        });


        checkBox.setOnCheckedChangeListener(new DuxCheckBox.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The stored value is read later by the B page callback to decide whether to hide
                // its prefix text.
                agreementChecked = isChecked;
            }
        });


        TextView prefix = view.findViewById(DynamicR.getResId("verified_exchange_agreement_prefix_a", "id"));

        // The string resource must carry markup so getText returns a SpannedString; a plain string
        // would make this cast throw.
        SpannedString spanned = (SpannedString) getText(DynamicR.getResId("openplatform_verified_exchange_agreement_prefix_a", "string"));
        Annotation[] annotations = spanned.getSpans(0, spanned.length(), Annotation.class);
        // Spans are added to a mutable copy, while positions are still read from the original
        // spanned text, which has the same offsets.
        SpannableString prefixText = new SpannableString(spanned);

        for (final Annotation annotation : annotations) {
            // Only annotations with key "font" and value "clickable" are styled; any other
            // annotation is left as plain text.
            if (annotation.getKey().equals("font") && annotation.getValue().equals("clickable")) {
                // Colour and underline both cover exactly the annotated range; exclusive flags
                // stop them from growing when text is typed at either edge.
                prefixText.setSpan(new ForegroundColorSpan(Color.parseColor("#04498D")), spanned.getSpanStart(annotation), spanned.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.TRANSPARENT);
                underlineSpan.updateDrawState(textPaint);
                prefixText.setSpan(underlineSpan, spanned.getSpanStart(annotation), spanned.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        prefix.setText(prefixText);
        prefix.setMovementMethod(LinkMovementMethod.getInstance());

        // Each new view starts at page 1 with the agreement unchecked, whatever an earlier showing
        // left behind.
        pageIndex = 1;
        agreementChecked = false;
        showPage(1);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9752d91c75376346e3859fa67ac6bce2") != null) {
            return;
        }

        super.onResume();

        Window window = getDialog().getWindow();

        // Immersive sticky plus fullscreen and hide-navigation hide the system bars while the
        // dialog is up; bars swiped in hide again on their own.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Portrait: a full-width sheet at the bottom whose height follows its content.
        if (isOrientationPortrait) {
            pageContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(getContext().getResources().getDrawable(DynamicR.getResId("openplatform_verified_exchange_dialog_background_vertical", "drawable")));
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(attrs);
            window.setWindowAnimations(DynamicR.getResId("aweme_open_dialog_anim_vertical", "style"));
        } else {
            // Landscape: a panel on the end edge that fills the screen height, with the page
            // container height set to 0.
            pageContainer.getLayoutParams().height = 0;
            window.setBackgroundDrawable(getContext().getResources().getDrawable(DynamicR.getResId("openplatform_verified_exchange_dialog_background_horizontal", "drawable")));
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.END;
            // On a device with density 3.0, this gives 375 * 3.0 + 0.5 = 1125.5, so the panel is
            // 1125 px wide.
            attrs.width = dp2px(375);
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setAttributes(attrs);
            window.setWindowAnimations(DynamicR.getResId("aweme_open_dialog_anim_horizontal", "style"));
        }
    }

    /**
     * True means the next dismissal came from outside the class's own handlers, such as an outside
     * tap; the cancel button and page 3 clear it before calling dismiss.
     */
    boolean dismissKey = true;


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "1d62abb03e08b9949bd61393f5bcbe77") != null) {
            return;
        }

        // A dismissal not started by this class logs "blank", reports onCancel and clears the page
        // state.
        if (dismissKey) {
            mobPopupClick("" + pageIndex, "blank");
            listener.onCancel();
            reset();
        } else {
            // Restores the default so the next dismissal is treated as external again.
            dismissKey = true;
        }
        super.onDismiss(dialog);
    }

    /**
     * 0 means no page is shown, 1 the A page, 2 the B page, and 3 finishes the flow; the confirm
     * handler and reset keep it within these values.
     */
    int pageIndex = 0;
    boolean agreementChecked = false;

    /**
     * Drives the page change: it sets the button state and label, the checkbox row, and which
     * child fragment fills the container.
     */
    public void showPage(int pageIndex) {
        if (PatchProxy.proxy(new Object[]{pageIndex}, this, changeQuickRedirect, false, "5e2ba591de4f16736b64976ceae9ca94") != null) {
            return;
        }

        if (pageIndex == 0) {
            btn.setEnabled(false);
        } else if (pageIndex == 1) {
            // Only page 1 logs a show event; page 2 logs none.
            mobPopupShow("" + pageIndex);
            btn.setEnabled(true);
            btnText.setText(DynamicR.getResId("openplatform_verified_exchange_confirm", "string"));
            checkBoxContainer.setVisibility(View.VISIBLE);


            VerifiedExchangeAFragment fragment = VerifiedExchangeAFragment.inst(dataModel, new VerifiedExchangeAFragment.VerifiedExchangeAFragmentListener() {

            });

            // Replace removes whichever page fragment was in the container before adding the new
            // one.
            getChildFragmentManager().beginTransaction().replace(DynamicR.getResId("verified_exchange_page_container", "id"), fragment).commitAllowingStateLoss();
        } else if (pageIndex == 2) {

            btn.setEnabled(true);
            btnText.setText(DynamicR.getResId("openplatform_verified_exchange_confirm_b", "string"));
            checkBoxContainer.setVisibility(View.GONE);

            // The B fragment calls back with its prefix view once created, so the hide decision
            // uses agreementChecked at that moment.
            VerifiedExchangeBFragment fragment = VerifiedExchangeBFragment.inst(dataModel, new VerifiedExchangeBFragment.VerifiedExchangeBFragmentListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onViewCreated(TextView prefixTextView) {
                    if (PatchProxy.proxy(new Object[]{prefixTextView}, this, changeQuickRedirect, false, "9855634b1354954a742de4b811bc138e") != null) {
                        return;
                    }

                    if (agreementChecked) {
                        prefixTextView.setVisibility(View.GONE);
                    }
                }
            });

            getChildFragmentManager().beginTransaction().replace(DynamicR.getResId("verified_exchange_page_container", "id"), fragment).commitAllowingStateLoss();
        } else if (pageIndex == 3) {

                // Clearing dismissKey before dismiss keeps onDismiss from logging "blank" or
                // calling onCancel, so this path reports only onConfirm.
                dismissKey = false;
                dismiss();
                reset();
                // Disabling the button stops further clicks from raising pageIndex past the end
                // before the dialog is gone.
                btn.setEnabled(false);
                listener.onConfirm();

        }
    }

    private void adjustHeight(int y){
        if (PatchProxy.proxy(new Object[]{y}, this, changeQuickRedirect, false, "16629cd8b9b8759e753e1a08adf7f6c7") != null) {
            return;
        }

        // With a view height of 1200 px and density 3.0, tY = 1200 - 900 = 300, so the view slides
        // 300 px down over 260 ms.
        int h = getView().getHeight();
        int tY = h - dp2px(300);

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                getView(),
                "translationY",
                tY);

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(260);
        animator.start();
    }

    private static boolean isOrientationPortrait(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "3f2d574185f572076c6d596f6705c6e7");
        if (result != null) {
            return (Boolean) result.result;
        }

        // Reads the orientation of the given context's current configuration; square or undefined
        // orientations count as not portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private static int[] getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "ad36703548fa9e33ca24e42087b5cc0f");
        if (result != null) {
            return (int[]) result.result;
        }

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // Returns a two-element array, width then height, in pixels of the context's display
        // metrics.
        return new int[]{metric.widthPixels, metric.heightPixels};
    }

    public static int dp2px(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dp}, null, changeQuickRedirect, true, "240c443c75cb82703efc95c930c6bd52");
        if (result != null) {
            return (Integer) result.result;
        }

        // Uses the system display density rather than a context's, so it needs no Context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the flow to "no page" with the agreement unchecked; called after every close path so
     * the next showing starts fresh.
     */
    private void reset() {
        pageIndex = 0;
        agreementChecked = false;
    }

    /**
     * Logs the show event with fixed params_for_special and enter_method values plus the client
     * fields; popupType carries the page number as text.
     */
    public void mobPopupShow(String popupType) {

        if (PatchProxy.proxy(new Object[]{popupType}, this, changeQuickRedirect, false, "06145ada82f1ffbf64b33fb1610f1222") != null) {
            return;
        }
        String screenType = isOrientationPortrait ? "portrait" : "landscape";

        new OpenEvent.Builder("aweme_auth_realinfo_popup_show")
                .kv("params_for_special", "uc_login")
                .kv("enter_method", "outside")
                .kv("client_key", clientKey)
                .kv("client_name", clientName)
                .kv("client_app_type", clientAppType)
                .kv("screen_type", screenType)
                .kv("popup_type", popupType)
                .build().flush();

    }


    /**
     * Same fields as the show event plus button_type, which callers set to "auth_agree",
     * "confirm", "close" or "blank".
     */
    public void mobPopupClick(String popupType, String buttonType) {
        if (PatchProxy.proxy(new Object[]{popupType, buttonType}, this, changeQuickRedirect, false, "20a278677a6b360d145f5f765111eacf") != null) {
            return;
        }

        String screenType = isOrientationPortrait ? "portrait" : "landscape";

        new OpenEvent.Builder("aweme_auth_realinfo_popup_click")
                .kv("params_for_special", "uc_login")
                .kv("enter_method", "outside")
                .kv("client_key", clientKey)
                .kv("client_name", clientName)
                .kv("client_app_type", clientAppType)
                .kv("screen_type", screenType)
                .kv("popup_type", popupType)
                .kv("button_type", buttonType)
                .build().flush();
    }

    /**
     * Logs a result event; errorCode and msg are passed to the builder as given.
     */
    public void mobResult(boolean status, Integer errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (status ? 1 : 0)), errorCode, msg}, this, changeQuickRedirect, false, "49165cd5df120d3ae6c94b41ab52ac88") != null) {
            return;
        }

        String screenType = isOrientationPortrait ? "portrait" : "landscape";

        // The status flag is logged as "1" for true and "0" for false.
        String statusStr = "0";
        if (status) {
            statusStr = "1";
        }

        new OpenEvent.Builder("aweme_auth_realinfo_result")
                .kv("params_for_special", "uc_login")
                .kv("enter_method", "outside")
                .kv("client_key", clientKey)
                .kv("client_name", clientName)
                .kv("client_app_type", clientAppType)
                .kv("screen_type", screenType)
                .kv("status", statusStr)
                .kv("error_code", errorCode)
                .kv("error_msg", msg)
                .build().flush();
    }
}
