/*
 * Full-screen dialog that shows one image, loaded by Glide from the imgUrl argument. The close
 * control dismisses it, and a tap on the image calls the OnClickListener set by the host, so what
 * a tap does is up to that listener.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalbera.reader.R;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;

public class InternalPushDialogFragment extends BaseDialogFragment {
    @BindView(R.id.iv_content)
    ImageView mContentIv;

    private String mImgUrl;
    private String mUrl;
    /**
     * Optional; with none set, a tap on the image does nothing and does not dismiss.
     */
    private OnClickListener mOnClickListener;

    public static final InternalPushDialogFragment newInstance(String imgUrl, String url) {
        InternalPushDialogFragment dialogFragment = new InternalPushDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("url", url);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initViews(View v) {
        // Glide is scoped to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(mImgUrl).into(mContentIv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_internal_push;
    }

    @Override
    protected void initListeners() {
        Window window = getDialog().getWindow();
        StatusBarUtil.immersive(window);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-screen size with bottom gravity, as in the other dialogs, after the decor padding
        // is cleared.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment was built through newInstance.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog);
        mImgUrl = getArguments().getString("imgUrl");
        mUrl = getArguments().getString("url");
    }

    @OnClick({R.id.iv_content, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();

                break;
            case R.id.iv_content:
                if (mOnClickListener == null) {
                    return;
                }

                // Dismissing after the tap is left to the listener.
                mOnClickListener.onOkClick();
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onOkClick();
    }
}
