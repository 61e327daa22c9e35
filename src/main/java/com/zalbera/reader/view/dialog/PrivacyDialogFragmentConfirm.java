/*
 * Shows a second, stricter privacy prompt on the same layout as PrivacyDialogFragment, with a
 * different format string whose links sit at characters 8 to 13 and 15 to 20. The title, scroll
 * height and disagree label are set in code. Back and touching outside do not close it. Agree
 * dismisses and notifies an optional listener. Disagree notifies it, sets the configuration's
 * first-enter flag to true, finishes every activity on the stack and kills the process, so that
 * path never dismisses the dialog.
 */
package com.zalbera.reader.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.EasyWebviewActivity;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;

import java.util.Objects;

/**
 * @description 再次确认隐私协议
 */
public class PrivacyDialogFragmentConfirm extends BaseDialogFragment {

    @BindView(R.id.tv_privacy)
    TextView mPrivacyTv;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.btn_disagree)
    Button btnDisagree;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Optional; when it is null, agree still dismisses and disagree still exits.
     */
    private OnPrivacyDialogFragmentConfirmClickListener onPrivacyDialogFragmentConfirmClickListener;

    @Override
    protected int getLayoutId() {
        // Shares its layout with the first privacy dialog, so the title, scroll view and button
        // ids bound here must exist in that layout.
        return R.layout.dialog_privacy;
    }

    @Override
    protected void initViews(View view) {

        SpannableString protocolSpannableString = new SpannableString(getString(R.string.user_agreement_and_privacy_confirm_again,
                DeviceUtils.getAppName(getContext())));
        ForegroundColorSpan colorSecondry = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_secondry));
        ForegroundColorSpan colorUserAgreement = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        ForegroundColorSpan colorPrivacyPolicy = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        protocolSpannableString.setSpan(colorSecondry, 0, protocolSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Makes characters 8 to 13 (the end index is exclusive) the first link. The indices count
        // the formatted text with the app name already inserted, so changing the resource or its
        // placeholder moves the words they should cover.
        protocolSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), EasyWebviewActivity.class);
                intent.putExtra("url", "https://app.example/book/protocol");
                ActivityNavigator.navigateTo(getContext(), intent);
            }
        }, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Makes the second link span characters 15 to 20, one past the first link's exclusive end
        // at 14.
        protocolSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), EasyWebviewActivity.class);
                intent.putExtra("url", "https://app.example/book/private");
                ActivityNavigator.navigateTo(getContext(), intent);
            }
        }, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Repeats the link ranges exactly, so the primary color lands on the same characters as
        // the clickable spans.
        protocolSpannableString.setSpan(colorUserAgreement, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolSpannableString.setSpan(colorPrivacyPolicy, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Sets the title in code because the shared layout serves the first dialog as well.
        mTitle.setText("提示");
        mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyTv.setText(protocolSpannableString);


        // Consumes the back key's down event so back cannot close this prompt; other keys return
        // false.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        });
    }

    @Override
    protected void initListeners() {
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        // The cast assumes the scroll view's parent is a LinearLayout; any other parent makes it
        // throw ClassCastException. The height is fixed at 100 dp converted to pixels, so the text
        // scrolls inside that area.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(100);
        mScrollView.setLayoutParams(layoutParams);



        // Relabels the disagree button in code, because the shared layout keeps the first dialog's
        // label.
        btnDisagree.setText("退出");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog exists, so it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CommonDimDialog);
    }


    @OnClick({R.id.btn_disagree, R.id.btn_agree})
    public void onViewClicked(View view) {
        int id = view.getId();

        LogUtils.e("aaa", "onViewClicked: ");
        // The listener is called before anything is torn down. The flag is stored before
        // activities close, and killProcess ends the app at once, so nothing after it runs.
        if (id == R.id.btn_disagree) {
            if (onPrivacyDialogFragmentConfirmClickListener != null) {
                onPrivacyDialogFragmentConfirmClickListener.onPrivacyDialogFragmentConfirmDisAgreeClick();
            }

            ConfigureManager.getInstance().setFirstEnterApp(true);
            ActivityStackManager.popAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (id == R.id.btn_agree) {
            dismissAllowingStateLoss();
            if (onPrivacyDialogFragmentConfirmClickListener != null) {
                onPrivacyDialogFragmentConfirmClickListener.onPrivacyDialogFragmentConfirmAgreeClick();
            }
        }
    }

    public void setOnPrivacyDialogFragmentConfirmClickListener(OnPrivacyDialogFragmentConfirmClickListener onPrivacyDialogFragmentConfirmClickListener) {
        this.onPrivacyDialogFragmentConfirmClickListener = onPrivacyDialogFragmentConfirmClickListener;
    }

    public interface OnPrivacyDialogFragmentConfirmClickListener {
        void onPrivacyDialogFragmentConfirmAgreeClick();

        void onPrivacyDialogFragmentConfirmDisAgreeClick();
    }
}
