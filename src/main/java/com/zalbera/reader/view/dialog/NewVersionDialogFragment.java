/*
 * Update prompt whose notes arrive in the arguments. They are rendered as HTML when present, or
 * replaced by a default string when null or empty. Confirm hands control to the listener without
 * closing, so the listener decides whether the dialog stays; without a listener it just closes.
 * Cancel only dismisses, and the listener is not told.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.zalbera.reader.R;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;

/**
 * Offers an optional update. The notes come as HTML (or null); "update" hands on to the
 * listener, which starts the download, and "later" closes the dialog.
 */
public class NewVersionDialogFragment extends BaseDialogFragment {

    private OnClickListener mListener;

    public interface OnClickListener {
        void onOkClick();
    }

    /**
     * Content may be null; initViews treats that the same as an empty string.
     */
    public static NewVersionDialogFragment newInstance(String content) {
        NewVersionDialogFragment fragment = new NewVersionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDimDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_version;
    }

    @Override
    protected void initViews(View view) {
        String content = requireArguments().getString("content");
        TextView contentTv = view.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(content)) {
            contentTv.setText(R.string.mvp_new_version_default);
        } else {
            // Legacy mode separates block elements such as paragraphs with blank lines.
            contentTv.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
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
