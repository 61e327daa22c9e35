/*
 * SMS-code login dialog that talks to LoginPresenter through the MVP base class. The send button
 * checks the phone with RegexUtils, asks the presenter for a code and starts a countdown that
 * locks the button. The submit button checks the phone, then the code, before asking the presenter
 * to log in. The presenter answers through the LoginView callbacks: success closes the dialog and
 * failure shows its message as a toast. The countdown timer is the only state that outlives a
 * click, and it is cancelled when the view is destroyed.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbera.reader.R;
import com.zalbera.reader.presenter.LoginPresenter;
import com.zalbera.reader.utils.RegexUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.base.dialog.BaseMvpDialogFragment;
import com.zalbera.reader.view.contract.LoginView;

/**
 * SMS-code login: phone number, send code, code, log in. It is where the one-key login falls
 * back to. The dialog closes once the presenter reports a successful login.
 */
public class LoginDialogFragment extends BaseMvpDialogFragment<LoginView, LoginPresenter> implements LoginView {

    /**
     * Wait before another code may be requested, in milliseconds, ticked down once per second.
     */
    private static final long CODE_INTERVAL_MS = 60_000;

    private EditText mPhoneEt;
    private EditText mCodeEt;
    private TextView mSendCodeTv;
    private CountDownTimer mTimer;

    public static LoginDialogFragment newInstance() {
        return new LoginDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDimDialog);
    }

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    protected void initViews(View v) {
        mPhoneEt = v.findViewById(R.id.login_phone);
        mCodeEt = v.findViewById(R.id.login_code);
        mSendCodeTv = v.findViewById(R.id.login_send_code);
        mSendCodeTv.setOnClickListener(view -> sendCode());
        v.findViewById(R.id.login_submit).setOnClickListener(view -> login());
        v.findViewById(R.id.login_close).setOnClickListener(view -> dismiss());
    }

    private void sendCode() {
        String phone = mPhoneEt.getText().toString().trim();
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showToast(getString(R.string.mvp_login_phone_invalid));
            return;
        }
        getPresenter().getVerifyCode(phone);
        // The button stays disabled until another code may be asked for.
        mSendCodeTv.setEnabled(false);
        // Disabling the button before the timer starts also keeps a second tap from creating
        // another timer over the first.
        mTimer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division truncates, so 59,400 ms left shows 59.
                mSendCodeTv.setText(getString(R.string.mvp_login_resend, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                resetSendCode();
            }
        }.start();
    }

    private void resetSendCode() {
        mSendCodeTv.setEnabled(true);
        mSendCodeTv.setText(R.string.mvp_login_send_code);
    }

    private void login() {
        String phone = mPhoneEt.getText().toString().trim();
        String code = mCodeEt.getText().toString().trim();
        // The phone is checked before the code, so when both are wrong only the phone toast
        // appears.
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showToast(getString(R.string.mvp_login_phone_invalid));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(R.string.mvp_login_code_empty));
        } else {
            getPresenter().verifyCodeLogin(phone, code);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes, so no later tick or finish writes to a text view that is
        // no longer shown.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLoginSuccess() {
        // The login result can arrive after the host has saved its state, where a plain dismiss
        // would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onLoginFailure(String msg) {
        ToastUtils.showToast(msg);
    }
}
