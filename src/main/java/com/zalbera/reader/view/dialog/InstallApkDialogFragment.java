/*
 * Downloads a new APK and hands it to the system installer while a dialog shows progress.
 * initViews sets the save directory and starts a worker thread that streams the file from the
 * VersionBean's download link to disk in 1024-byte chunks. After each read the worker stores a
 * percent in mProgress and posts DOWN_UPDATE, and it posts DOWN_OVER when the stream ends.
 * InnerHandler applies those messages by moving the progress bar or calling installApk. The cancel
 * button sets interceptFlag, which the worker checks after each write, and then dismisses the
 * dialog.
 */
package com.zalbera.reader.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.config.Constant;
import com.zalbera.reader.model.bean.VersionBean;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.view.base.dialog.BaseDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstallApkDialogFragment extends BaseDialogFragment {
    /**
     * Message codes the worker sends to InnerHandler: DOWN_UPDATE refreshes the progress bar and
     * DOWN_OVER starts the install.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;
    @BindView(R.id.progressbar_updown)
    ProgressBar mProgressbar;
    /**
     * Directory for the APK; the file name is appended to it directly, so the path has to end with
     * a separator.
     */
    private String savePath;
    /**
     * Written by the download thread and read by the handler when DOWN_UPDATE arrives.
     */
    private int mProgress;
    /**
     * volatile because the UI thread sets it and the download thread polls it.
     */
    private volatile boolean interceptFlag = false;
    private Thread downLoadThread;
    private VersionBean mVersionBean;
    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new InnerHandler(this);
    /**
     * Set by the worker to the full APK path; installApk reads it back to find the file.
     */
    private String saveFileName = "";
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(mVersionBean.getDownload_link());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The version is part of the file name, so each version is saved as a separate
                // file.
                String apkFile = savePath + "kujiang" + mVersionBean.getVersion() + ".apk";
                saveFileName = apkFile;
                FileOutputStream fos = new FileOutputStream(new File(apkFile));
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numRead = is.read(buf);
                    count += numRead;
                    // Percent of the reported content length, computed in float so it does not
                    // truncate to 0: with length 4096, after the first 1024-byte read count is
                    // 1024 and mProgress is 25.
                    mProgress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // A read of zero or less ends the stream: DOWN_OVER is posted before the
                    // break, so the install starts only after a full read and never on cancel.
                    if (numRead <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numRead);
                } while (!interceptFlag);//点击取消就停止下载
                // Reached both when the stream ends and when cancel stops the loop.
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static final InstallApkDialogFragment newInstance(VersionBean versionBean) {
        InstallApkDialogFragment dialogFragment = new InstallApkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("versionBean", versionBean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initViews(View v) {
        // savePath has to be set before the thread starts, because the runnable reads it.
        savePath = Constant.APK_PATH;
        downloadApk();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_install_apk;
    }

    @Override
    protected void initListeners() {
        Window window = getDialog().getWindow();
        StatusBarUtil.immersive(window);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created; the VersionBean comes from the
        // newInstance arguments.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog);
        mVersionBean = (VersionBean) getArguments().getSerializable("versionBean");
    }

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private void installApk() {
        File appFile = new File(saveFileName);
        // Returns quietly if the download never produced the file.
        if (!appFile.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String type = "application/vnd.android.package-archive";
            // From Android 7 a file URI may not leave the app, so the installer gets a content URI
            // it may read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The FileProvider authority is the package name plus ".fileprovider" and has to match
            // the provider the app declares; older versions get a plain file URI.
            Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", appFile)
                    : Uri.parse("file://" + appFile.toString());
            intent.setDataAndType(data, type);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_cancel_down)
    public void onViewClicked() {
        // The flag only stops the loop after the current chunk is written; the thread itself is
        // not interrupted.
        interceptFlag = true;
        dismiss();
    }

    private static class InnerHandler extends Handler {
        /**
         * A weak reference, so pending messages do not keep a dismissed fragment in memory.
         */
        private WeakReference mReference;

        public InnerHandler(InstallApkDialogFragment fragment) {
            mReference = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InstallApkDialogFragment installApkDialogFragment = (InstallApkDialogFragment) mReference.get();
            switch (msg.what) {
                case DOWN_UPDATE:
                    // The binding nulls mProgressbar on unbind, so updates that arrive after that
                    // are skipped.
                    if (installApkDialogFragment.mProgressbar != null) {
                        installApkDialogFragment.mProgressbar.setProgress(installApkDialogFragment.mProgress);
                    }
                    break;
                case DOWN_OVER:
                    installApkDialogFragment.installApk();
                    break;
            }
        }
    }
}
