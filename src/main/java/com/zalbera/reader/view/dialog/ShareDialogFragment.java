/*
 * Bottom-sheet dialog that shares one web link, with title, description and thumbnail, to a chosen
 * social platform through the UMeng share SDK. newInstance packs the link data into arguments,
 * onCreate reads it back, initViews configures the SDK and creates one ShareAction, and each tap
 * builds the shared media and sends it to the tapped platform. Share results are reported through
 * toasts, and the SDK is released in onDestroy.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rl_dialog_bg)
    View mContentView;

    private String mUrl;
    private String mCoverUrl;
    private String mTitle;
    private String mContent;
    private ShareAction mShareAction;
    private UMWeb mWeb;
    private UMImage mImage;

    /**
     * Creating the fragment this way is required: onCreate reads all four values from the
     * arguments and would fail if there were none.
     */
    public static final ShareDialogFragment newInstance(String url, String coverUrl, String title, String content) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("coverUrl", coverUrl);
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initViews(View view) {
        // Adds a bottom margin equal to the navigation bar height so the panel sits above that
        // bar.
        ViewGroup.MarginLayoutParams contentViewLayoutParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        contentViewLayoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight();
        mContentView.setLayoutParams(contentViewLayoutParams);

        UMShareConfig config = new UMShareConfig();
        // The SDK's own edit screen is switched off, so a share goes out with the prepared content
        // as is. The Sina auth type value is passed to the SDK unchanged.
        config.isOpenShareEditActivity(false);
        config.setSinaAuthType(2);
        UMShareAPI.get(getActivity()).setShareConfig(config);
        // One ShareAction is reused for every tap; each click replaces its media, platform and
        // callback before sharing.
        mShareAction = new ShareAction(getActivity());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any key missing from the bundle yields null here.
        mUrl = getArguments().getString("url");
        mCoverUrl = getArguments().getString("coverUrl");
        mTitle = getArguments().getString("title");
        mContent = getArguments().getString("content");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity when the fragment goes away.
        UMShareAPI.get(getActivity()).release();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog exists. It clears the window background so only
        // the layout's own shape shows, and pins the dialog full-width to the bottom.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.verticalMargin = 0;
        window.setAttributes(params);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.rl_bg, R.id.tv_pyq, R.id.tv_wechat, R.id.tv_collect, R.id.tv_qq, R.id.tv_qzone, R.id.tv_weibo})
    public void onViewClicked(View view) {

        // The media is rebuilt on every click, the background tap included, from the values stored
        // in onCreate.
        mWeb = new UMWeb(mUrl);
        mWeb.setTitle(mTitle);//标题
        // A non-empty cover URL is used as a network thumbnail; otherwise a local gray drawable
        // stands in.
        if (!StringUtils.isEmpty(mCoverUrl)) {
            mImage = new UMImage(getActivity(), mCoverUrl);//网络图片
            mWeb.setThumb(mImage);  //缩略图
        } else {
            mImage = new UMImage(getActivity(), R.drawable.shape_round_rect_solid_gray_radius5);
            mWeb.setThumb(mImage);  //缩略图
        }
        mWeb.setDescription(mContent);//描述
        mShareAction.withMedia(mWeb);

        switch (view.getId()) {
            // Tapping the area outside the panel closes the dialog without sharing.
            case R.id.rl_bg:
                dismiss();
                break;
            case R.id.tv_pyq:
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mShareListener).share();
                break;
            case R.id.tv_wechat:
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
                break;
            case R.id.tv_collect:
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(mShareListener).share();
                break;
            case R.id.tv_qq:
                mShareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(mShareListener).share();
                break;
            case R.id.tv_qzone:
                mShareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(mShareListener).share();
                break;
            case R.id.tv_weibo:
                mShareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(mShareListener).share();
                break;
        }
    }

    /**
     * Shared by all platforms: every SDK callback is logged with the platform name, and results,
     * errors and cancels are also shown as toasts.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.d("ShareDialogFragment", "onStart " + platform.name());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("ShareDialogFragment", "onResult " + platform.name());
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d("ShareDialogFragment", "onError " + platform.name() + "===" + t.getMessage());
            ToastUtils.showToast(" 分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.d("ShareDialogFragment", "onCancel " + platform.name());
            ToastUtils.showToast("取消分享");
        }
    };
}
