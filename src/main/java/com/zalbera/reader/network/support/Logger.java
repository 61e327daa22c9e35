/*
 * Forwards each log line from LoggingInterceptor to LogUtils at info level, prefixed with "http :
 * ".
 */
package com.zalbera.reader.network.support;

import com.zalbera.reader.utils.LogUtils;

/**
 * 打印网络请求的每个信息
 */
public class Logger implements LoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtils.i("http : " + message);
    }
}
