package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalbera.reader.R;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;

/**
 * Message with an optional title, an OK button and an optional cancel button. OK only reports
 * (the caller decides whether to close); cancel closes the dialog and then reports.
 */
public class MessageDialogFragment extends BaseDialogFragment {

    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void onCancelClick();

        void onOkClick();
    }

    /**
     * @param cancelable whether back or a touch outside may close the dialog
     * @param showCancel whether the cancel button is shown
     */
    public static MessageDialogFragment newInstance(String title, String message, boolean cancelable, boolean showCancel) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("cancelable", cancelable);
        bundle.putBoolean("showCancel", showCancel);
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
        setCancelable(requireArguments().getBoolean("cancelable"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    protected void initViews(View view) {
        Bundle args = requireArguments();
        TextView title = view.findViewById(R.id.tv_title);
        String titleText = args.getString("title");
        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        String message = args.getString("message");
        // Callers may pass a literal backslash-n for a line break.
        ((TextView) view.findViewById(R.id.tv_msg)).setText(message == null ? "" : message.replace("\\n", "\n"));
        View cancel = view.findViewById(R.id.tv_cancel);
        cancel.setVisibility(args.getBoolean("showCancel") ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOkClick();
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void initListeners() {
    }
}
