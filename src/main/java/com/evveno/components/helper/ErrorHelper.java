/*
 * Maps a failed request's throwable to a Chinese message for the user. HTTP status errors are
 * tested first, then network, TLS and parsing errors. Other IOExceptions get a generic network
 * message, and everything else, null included, gets the unknown-error message.
 */
package com.evveno.components.helper;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns a request error into a message that can be shown to the user.
 */
public class ErrorHelper {

    public static String getMessage(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 404) {
                return "请求的地址不存在(404)";
            }
            // 503 gives the server-error text ending "(503)", while 401 gives the generic failure
            // text ending "(401)".
            if (code >= 500) {
                return "服务器异常，请稍后重试(" + code + ")";
            }
            return "请求失败(" + code + ")";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException) {
            return "网络连接失败，请检查网络或服务地址";
        }
        if (e instanceof SSLException) {
            return "安全连接失败";
        }
        if (e instanceof JSONException || e instanceof JsonParseException) {
            return "数据解析错误";
        }
        // Must stay after the timeout, connection and SSL checks, which are IOExceptions too and
        // would otherwise all get this message.
        if (e instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return "未知错误";
    }
}
