/*
 * Shows a web page in a WebView, loading the URL from the "url" extra with login, device and
 * version headers. Pages talk back through a JavaScript bridge named "App". Bridge calls store the
 * title, option label and option function in fields and send message 1 to InnerHandler, which
 * applies them to the title and option views on the main looper. The WebViewClient routes custom
 * URL schemes to other activities or outside apps and shows the error view when the main frame
 * fails. The chrome client drives the progress bar, and the back button walks the WebView history
 * before finishing the activity.
 */
package com.zalbera.reader.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.utils.ViewClickUtils;
import com.zalbera.reader.view.base.BaseActivity;
import com.zalbera.reader.view.dialog.ShareDialogFragment;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class EasyWebviewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    View mBackIv;

    @BindView(R.id.wv_content)
    WebView mContentWv;

    @BindView(R.id.tv_option)
    TextView mOptionTv;

    @BindView(R.id.progressbar_updown)
    ProgressBar mProgressBar;

    @BindView(R.id.contentView)
    RelativeLayout mContentView;

    @BindView(R.id.errorView)
    LinearLayout mErrorView;

    /**
     * Holds the callback handed to openFileChooser while the image chooser is open.
     */
    private ValueCallback<Uri> mUploadMessage;

    private String mTitleName;

    private String mUrl;

    private String mOptionName;

    private String mOptionFunc;

    private ShareDialogFragment mShareDialogFragment;

    /**
     * Request code used when the image chooser is started for a result.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Created during construction, so it is tied to the main thread's looper. Message 1 from the
     * bridge or from page start makes it refresh the title and option views.
     */
    private InnerHandler mHandler = new InnerHandler(this);

    private Handler mShareHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getPageName() {
        return "网页";
    }

    @Override
    protected void initContentView() {
        mBackIv.setVisibility(View.VISIBLE);
        // JavaScript must be on for the App bridge and for the javascript: URLs that the option
        // button loads.
        mContentWv.getSettings().setJavaScriptEnabled(true);
        mContentWv.getSettings().setDomStorageEnabled(true);

        String token = LoginManager.sharedInstance().accessToken();
        String versionName = DeviceUtils.getVersionName(KuJiangApp.getInstance());
        String channelId = DeviceUtils.getChannelId(KuJiangApp.getInstance());
        // These headers go only with the first loadUrl below. Later navigations in MyWebClient
        // call loadUrl without them.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("user-token", token);
        extraHeaders.put("platform", "android");
        extraHeaders.put("device-uuid", DeviceUtils.getAndroidID(KuJiangApp.getInstance()));
        extraHeaders.put("version", versionName);
        extraHeaders.put("channel", channelId);
        extraHeaders.put("adu", DeviceUtils.getChannelId(this));

        // Joins the tag, version, device model and OS release as
        // tag/version(Android;model;release). It is sent as a request header rather than set as
        // the WebView's user agent, so it travels only with the initial request.
        String ua = "KujiangCps" + "/" + versionName + "(Android;" + Build.MODEL + ";" + Build.VERSION.RELEASE + ")";
        extraHeaders.put("User-Agent", ua);

        mContentWv.setWebViewClient(new MyWebClient());
        mContentWv.setWebChromeClient(new MyChromeClient());
        mContentWv.setDownloadListener(new MyWebViewDownLoadListener());
        mContentWv.addJavascriptInterface(new JavaScriptObject(this), "App");

        // With no URL in the intent, the WebView stays blank.
        if (!StringUtils.isEmpty(mUrl)) {
            mContentWv.loadUrl(mUrl, extraHeaders);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected void initViews() {
        mShareHandler = new Handler(getMainLooper());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Hands the result to the share SDK so a share flow started from the share dialog can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Once mHandler is null, plugin and onPageStarted skip posting, so no title update reaches
        // a destroyed activity.
        mHandler = null;
        mShareHandler = null;
    }

    @OnClick({R.id.iv_back, R.id.tv_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back goes one step through the page history and only finishes the activity when
                // there is nothing left to go back to.
                if (this.mContentWv.canGoBack()) {
                    this.mContentWv.goBack();
                } else {
                    ActivityNavigator.finish();
                }
                break;

            case R.id.tv_option:
                // Runs the function name the page supplied through plugin. An empty value or the
                // literal text "null" falls back to the fixed next-step call.
                if (!StringUtils.isEmpty(mOptionFunc) && !mOptionFunc.equals("null")) {
                    this.mContentWv.loadUrl("javascript:" + mOptionFunc);
                } else {
                    this.mContentWv.loadUrl("javascript:AppPlugin.page_do_next()");
                }

                break;
        }
    }

    /**
     * The title is read as HTML, so markup from the page is rendered. Nothing happens if the title
     * or the title view is missing.
     */
    protected void setTitleHtml(String title) {
        TextView titleTv = this.findViewById(R.id.tv_title);
        if (title != null && titleTv != null) {
            titleTv.setText(Html.fromHtml(title));
        }
    }

    public class JavaScriptObject {

        Context context;

        public JavaScriptObject(Context c) {
            context = c;
        }

        /**
         * Bridge methods are called off the main thread, so this only stores the values and leaves
         * the view changes to the handler's message 1.
         */
        @JavascriptInterface
        public void plugin(String title, String location, String option, String optionFunc) {
            mTitleName = title;
            mOptionName = option;
            mOptionFunc = optionFunc;

            if (EasyWebviewActivity.this.mHandler != null) {
                EasyWebviewActivity.this.mHandler.sendEmptyMessage(1);
            }
        }

        @JavascriptInterface
        public void recharge() {
            ActivityNavigator.navigateTo(ChargeActivity.class);
        }

        @JavascriptInterface
        public void shareFunc(String title, String desc, String tag, String redirectUrl) {
            // Built from this call's content, so a later share with another title or link shows it.
            mShareDialogFragment = ShareDialogFragment.newInstance(desc, title, tag, redirectUrl);

            // The dialog is already built at this point, so a fast repeat tap replaces the stored
            // fragment but shows nothing.
            if (ViewClickUtils.isFastDoubleClick()) {
                return;
            }

            mShareDialogFragment.showDialog(getSupportFragmentManager(), "share");
        }
    }


    public class MyChromeClient extends WebChromeClient {
        // Lets the page's file input pick an image
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // A null callback is ignored. Otherwise the callback is kept and a chooser limited to
            // image types is opened.
            if (uploadMsg == null) {
                return;
            }

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden. Any other value shows it again if it was hidden and sets
            // the bar to that value, so 40 shows a bar at 40.
            if (progress == 100 && EasyWebviewActivity.this.mProgressBar != null) {
                EasyWebviewActivity.this.mProgressBar.setVisibility(View.GONE);
            }
            else {
                if (EasyWebviewActivity.this.mProgressBar == null) return;

                if (EasyWebviewActivity.this.mProgressBar.getVisibility() == View.GONE) {
                    EasyWebviewActivity.this.mProgressBar.setVisibility(View.VISIBLE);
                }

                EasyWebviewActivity.this.mProgressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }
    }


    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clears the stored title before each page. The handler only writes non-empty titles,
            // so the title view keeps its old text until the new page calls plugin, while the
            // option button is refreshed from the current option name.
            mTitleName = "";

            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The first prefix is left for the WebView to handle. The second goes to
            // SchemeActivity with the full URL under "uri". Any other non-http(s) scheme is handed
            // to an outside app, and a failure to find one is ignored. http and https URLs are
            // loaded in this WebView.
            if (url != null && url.startsWith("tmast://")) {
                return false;
            } else if (url != null && url.startsWith("kujiang://")) {
                Intent intent = new Intent();
                intent.setClass(EasyWebviewActivity.this, SchemeActivity.class);
                intent.putExtra("uri", url);

                ActivityNavigator.navigateTo(intent);
                return true;
            } else {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ee) {

                    }

                    return true;
                } else {
                    view.loadUrl(url);
                }

                return false;
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // A failed image or other subresource leaves the page as it is.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }

            // A main-frame error stops loading and reveals the error view. The content view's
            // visibility is not changed here.
            if (EasyWebviewActivity.this.mContentWv != null) {
                EasyWebviewActivity.this.mContentWv.stopLoading();
            }

            if (EasyWebviewActivity.this.mErrorView != null) {
                EasyWebviewActivity.this.mErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    //注册下载listener
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not saved by the WebView. The URL is handed to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open the download, so nothing happens.
            }
        }
    }



    private static class InnerHandler extends Handler {
        /**
         * A weak reference, so pending messages do not keep a finished activity in memory.
         */
        private WeakReference mReference;

        public InnerHandler(Context context) {
            mReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            EasyWebviewActivity activity = (EasyWebviewActivity)mReference.get();

            // Message 1 is the only message handled, and both the bridge's plugin call and page
            // start send it.
            if (msg.what == 1) {
                if(!StringUtils.isEmpty(activity.mTitleName)) {
                    activity.setTitleHtml(activity.mTitleName);
                }

                if (activity.mOptionTv != null) {
                    // An empty option name hides the option button, and any other name shows it
                    // with that text.
                    if (!StringUtils.isEmpty(activity.mOptionName)) {
                        activity.mOptionTv.setVisibility(View.VISIBLE);
                        activity.mOptionTv.setText(activity.mOptionName);
                    }
                    else {
                        activity.mOptionTv.setVisibility(View.GONE);
                    } 
                }
            }
        }
    }
}
