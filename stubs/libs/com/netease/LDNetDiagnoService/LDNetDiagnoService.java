// Stand-in for LDNetDiagnoService: a small working replacement of the members this app calls.
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Diagnoses the network path to one domain on a background thread: a DNS look-up, then a TCP
 * connect to port 80 of each address found, with timings. Each line is posted to the listener on
 * the main looper as it is made, and the whole log always follows, unless the run was cancelled
 * or stopped. There is no traceroute, so the JNI trace switch changes nothing.
 */
public class LDNetDiagnoService {

    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 3000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "LDNetDiagno");
        t.setDaemon(true);
        return t;
    });
    private final String mAppCode, mAppName, mAppVersion, mUid, mDeviceId, mDomain, mCarrierName;
    private final StringBuilder mLog = new StringBuilder();
    private volatile LDNetDiagnoListener mListener;
    private volatile boolean mCancelled;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion,
                              String uid, String deviceId, String domain, String carrierName,
                              String isoCountryCode, String mobileCountryCode, String mobileNetCode,
                              LDNetDiagnoListener listener) {
        mAppCode = appCode;
        mAppName = appName;
        mAppVersion = appVersion;
        mUid = uid;
        mDeviceId = deviceId;
        mDomain = domain == null ? "" : domain.trim();
        mCarrierName = carrierName;
        mListener = listener;
    }

    public void setIfUseJNICTrace(boolean use) {
    }

    /** Starts the diagnosis; the listener hears from it only after this returns. */
    public void execute() {
        mExecutor.execute(this::diagnose);
    }

    /** Stops the run at once (the app always lets it interrupt); no further callbacks come. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        mExecutor.shutdownNow();
        return true;
    }

    /** Stops the run and forgets the listener, for use when its screen goes away. */
    public void stopNetDialogsis() {
        mListener = null;
        cancel(true);
    }

    private void diagnose() {
        record("开始诊断...\n");
        record("应用code:\t" + mAppCode + "\n应用名称:\t" + mAppName + "\n应用版本:\t" + mAppVersion
                + "\n用户id:\t" + mUid + "\n机器ID:\t" + mDeviceId + "\n运营商:\t" + mCarrierName + "\n");
        record("诊断域名 " + mDomain + "...\n");
        InetAddress[] addresses = lookUp();
        if (addresses != null) {
            for (InetAddress address : addresses) {
                if (mCancelled) {
                    return;
                }
                connect(address);
            }
        }
        record("诊断结束\n");
        String log = mLog.toString();
        mMainHandler.post(() -> {
            LDNetDiagnoListener listener = mListener;
            if (!mCancelled && listener != null) {
                listener.OnNetDiagnoFinished(log);
            }
        });
    }

    /** DNS look-up with a time limit, since the resolver itself may block for long. */
    private InetAddress[] lookUp() {
        long start = System.currentTimeMillis();
        Future<InetAddress[]> future = null;
        try {
            future = mExecutor.submit(() -> InetAddress.getAllByName(mDomain));
            InetAddress[] addresses = future.get(TIMEOUT_MS * 2L, TimeUnit.MILLISECONDS);
            StringBuilder line = new StringBuilder("DNS解析结果:\t");
            for (InetAddress address : addresses) {
                line.append(address.getHostAddress()).append(' ');
            }
            record(line.append("(").append(System.currentTimeMillis() - start).append("ms)\n").toString());
            return addresses;
        } catch (Exception e) {
            if (future != null) {
                future.cancel(true);
            }
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            record("DNS解析失败:\t" + cause.getClass().getSimpleName() + " " + cause.getMessage() + "\n");
            return null;
        }
    }

    private void connect(InetAddress address) {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
            record("TCP连接 " + address.getHostAddress() + ":" + PORT + "\t成功 "
                    + (System.currentTimeMillis() - start) + "ms\n");
        } catch (Exception e) {
            record("TCP连接 " + address.getHostAddress() + ":" + PORT + "\t失败 " + e.getMessage() + "\n");
        }
    }

    /** Adds a line to the whole log and posts it to the listener. */
    private void record(String line) {
        mLog.append(line);
        mMainHandler.post(() -> {
            LDNetDiagnoListener listener = mListener;
            if (!mCancelled && listener != null) {
                listener.OnNetDiagnoUpdated(line);
            }
        });
    }
}
