/*
 * Simple confirm dialog on BaseCommonDialogFragment that supplies the dialog_alert layout, cancel
 * and OK labels, colours and a body text. setContentText stores the text in mContentText and
 * onResume copies it into the bound view. It must therefore be set before the dialog resumes, and
 * a later call shows only after the next resume.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.zalbera.reader.R;
import com.zalbera.reader.view.base.dialog.BaseCommonDialogFragment;

public class AlertDialogFragment extends BaseCommonDialogFragment {
    @BindView(R.id.tv_content)
    TextView mContentTv;
    private String mContentText;

    public static AlertDialogFragment newInstance() {
        return new AlertDialogFragment();
    }

    @Override
    protected String getCancelText() {
        return getString(R.string.string_cancel);
    }

    @Override
    protected String getOkText() {
        return getString(R.string.string_ok);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chosen in onCreate, before any view of the dialog exists.
        layoutResId = R.layout.dialog_alert;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mContentTv is bound by this point; a null mContentText leaves the view empty.
        mContentTv.setText(mContentText);
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.transparent;
    }

    @Override
    protected int getDividerColorRes() {
        return R.color.transparent;
    }

    @Override
    protected int getContentColorRes() {
        return R.color.black_text;
    }

    @Override
    protected int getConfirmColorRes() {
        return R.color.colorPrimary;
    }

    public void setContentText(String contentText) {
        this.mContentText = contentText;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
