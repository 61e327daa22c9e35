/*
 * Shows the first privacy consent dialog. initViews builds styled text from a format string that
 * includes the app name. It turns two fixed character ranges into colored links, each opening a
 * web view activity with its own address, and it blocks the back key. initListeners also turns off
 * cancelling by touching outside, so only the two buttons close the dialog. onViewClicked
 * dismisses the dialog and reports agree or disagree to an optional listener set by the caller.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.view.activity.EasyWebviewActivity;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;

import java.util.Objects;

/**
 * @description 隐私协议
 */
public class PrivacyDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_privacy)
    TextView mPrivacyTv;
    /**
     * Optional; when it is null, the buttons only dismiss the dialog.
     */
    private OnPrivacyDialogFragmentClickListener onPrivacyDialogFragmentClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    protected void initViews(View view) {

        SpannableString protocolSpannableString = new SpannableString(getString(R.string.user_agreement_and_privacy,
                DeviceUtils.getAppName(getContext())));
        ForegroundColorSpan colorSecondry = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_secondry));
        ForegroundColorSpan colorUserAgreement = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        ForegroundColorSpan colorPrivacyPolicy = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Applies the secondary color across the whole text first; the two link ranges get their
        // own primary-color spans further down.
        protocolSpannableString.setSpan(colorSecondry, 0, protocolSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Makes characters 61 to 66 (the end index is exclusive) the first link. The indices count
        // characters of the formatted text, including the inserted app name, so they must be moved
        // whenever the string resource or its placeholder position changes.
        protocolSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), EasyWebviewActivity.class);
                intent.putExtra("url", "https://app.example/book/protocol");
                ActivityNavigator.navigateTo(getContext(), intent);
            }
        }, 61, 67, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Makes the second link cover characters 68 to 73, one character after the first link's
        // exclusive end at 67.
        protocolSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), EasyWebviewActivity.class);
                intent.putExtra("url", "https://app.example/book/private");
                ActivityNavigator.navigateTo(getContext(), intent);
            }
        }, 68, 74, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        protocolSpannableString.setSpan(colorUserAgreement, 61, 67, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolSpannableString.setSpan(colorPrivacyPolicy, 68, 74, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the text view would not deliver touches to the
        // ClickableSpans and the links would not respond.
        mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyTv.setText(protocolSpannableString);


        // Returning true for the back key's down event consumes it, so back does not close this
        // dialog; every other key returns false.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        });
    }

    @Override
    protected void initListeners() {
        // requireNonNull throws if the fragment has no dialog at this point.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DialogFragment needs setStyle before its dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CommonDimDialog);
    }


    @OnClick({R.id.btn_disagree, R.id.btn_agree})
    public void onViewClicked(View view) {
        int id = view.getId();

        LogUtils.e("aaa", "onViewClicked: " + id);
        // Disagree notifies the listener and then dismisses, while agree dismisses first and then
        // notifies; any other id does nothing beyond the log line.
        if (id == R.id.btn_disagree) {
            if (onPrivacyDialogFragmentClickListener != null) {
                onPrivacyDialogFragmentClickListener.onPrivacyDialogFragmentDisAgreeClick();
            }

            dismissAllowingStateLoss();
        } else if (id == R.id.btn_agree) {
            dismissAllowingStateLoss();
            if (onPrivacyDialogFragmentClickListener != null) {
                onPrivacyDialogFragmentClickListener.onPrivacyDialogFragmentAgreeClick();
            }
        }
    }

    public void setOnPrivacyDialogFragmentClickListener(OnPrivacyDialogFragmentClickListener onPrivacyDialogFragmentClickListener) {
        this.onPrivacyDialogFragmentClickListener = onPrivacyDialogFragmentClickListener;
    }

    public interface OnPrivacyDialogFragmentClickListener {
        void onPrivacyDialogFragmentAgreeClick();

        void onPrivacyDialogFragmentDisAgreeClick();
    }
}
