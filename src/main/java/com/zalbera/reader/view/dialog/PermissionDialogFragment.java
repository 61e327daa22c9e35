/*
 * Permission explanation dialog that back and outside touches cannot close, so it ends only
 * through its two controls. Title and message come from the arguments, and an empty title hides
 * the title view. ButterKnife binds the message view and routes both the confirm text and the
 * close icon to one click handler. That handler dismisses before reporting a close, but after a
 * confirm it leaves closing to the listener.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;

/**
 * Explains which permissions are missing. Confirm reports to the listener (which opens the
 * settings); close reports and closes the dialog.
 */
public class PermissionDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_msg)
    TextView mMsgTv;
    @BindView(R.id.iv_close)
    ImageView mCloseIv;

    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void onOkClick();

        void onCancelClick();
    }

    public static PermissionDialogFragment newInstance(String title, String message) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDimDialog);
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected void initViews(View view) {
        String title = requireArguments().getString("title");
        TextView titleTv = view.findViewById(R.id.tv_title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        // mMsgTv must already be bound by ButterKnife when initViews runs, unlike the title view,
        // which is looked up here.
        mMsgTv.setText(requireArguments().getString("message"));
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.tv_confirm, R.id.iv_close})
    void onViewClicked(View view) {
        // Any view other than the close icon counts as confirm, since only these two ids reach
        // this handler.
        if (view.getId() == R.id.iv_close) {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        } else if (mListener != null) {
            mListener.onOkClick();
        } else {
            dismiss();
        }
    }
}
