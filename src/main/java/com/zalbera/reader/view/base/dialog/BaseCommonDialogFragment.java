/*
 * Builds a two-button confirmation dialog: a shared frame layout holds the subclass's body, two
 * dividers, a cancel and an OK button, all coloured from subclass-supplied colour resources.
 * onCreate picks the no-title dim style, onCreateView assembles and colours the views and wires
 * the buttons, and onDestroyView releases the ButterKnife binding made at the end of onCreateView.
 * The listener is optional; each button closes the dialog before reporting to it.
 */
package com.zalbera.reader.view.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.reader.R;

/**
 * Dialog fragment that puts the body layout {@link #layoutResId} above a cancel and an OK
 * button. The subclass sets layoutResId in its onCreate; a click on either button reports to
 * the listener and closes the dialog.
 */
public abstract class BaseCommonDialogFragment extends DialogFragment {

    /**
     * Must be set before onCreateView runs, since it is inflated into the body there; the body
     * layout must contain a TextView with id tv_content, which gets recoloured.
     */
    protected int layoutResId;
    private OnBtnClickListener mListener;
    private Unbinder mUnbinder;

    public interface OnBtnClickListener {
        void onOkClick();

        void onCancelClick();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    protected abstract String getCancelText();

    protected abstract String getOkText();

    @ColorRes
    protected abstract int getBackgroundColorRes();

    @ColorRes
    protected abstract int getDividerColorRes();

    /** Colour of the body's tv_content and of the cancel button. */
    @ColorRes
    protected abstract int getContentColorRes();

    @ColorRes
    protected abstract int getConfirmColorRes();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDimDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_base_common, container, false);
        ViewGroup body = root.findViewById(R.id.common_dialog_body);
        // Attached straight into the body container so the body's own layout params apply.
        inflater.inflate(layoutResId, body, true);
        body.setBackgroundColor(color(getBackgroundColorRes()));
        root.findViewById(R.id.common_dialog_divider).setBackgroundColor(color(getDividerColorRes()));
        root.findViewById(R.id.common_dialog_divider_v).setBackgroundColor(color(getDividerColorRes()));
        ((TextView) body.findViewById(R.id.tv_content)).setTextColor(color(getContentColorRes()));
        TextView cancel = root.findViewById(R.id.common_dialog_cancel);
        cancel.setText(getCancelText());
        cancel.setTextColor(color(getContentColorRes()));
        // Closes before notifying, so the dialog goes away even with no listener set.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        });
        TextView ok = root.findViewById(R.id.common_dialog_ok);
        ok.setText(getOkText());
        ok.setTextColor(color(getConfirmColorRes()));
        ok.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onOkClick();
            }
        });
        // Bound after the frame is built, so subclass fields can reach views from both the frame
        // and the inflated body.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Resolves a colour resource against the attached context; requireContext throws if the
     * fragment is detached.
     */
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(requireContext(), res);
    }
}
