/*
 * Checks every response body for status codes written as JSON text. On code 0001 it logs in again
 * synchronously with the name and MD5 password stored in the osp.settings preferences, then saves
 * the result through MenuEntity.parse. It then replaces the request's uuid query parameter with
 * the new one and sends the request once more; if the login fails, it returns the original
 * response. Codes 1001, 1002 and 1003 post an AccountEvent with a message on the default EventBus,
 * and the response passes through unchanged.
 */
package com.evveno.osp.n.api.interceptor;

import com.evveno.lib.utils.EncryptUtils;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.api.RetrofitService;
import com.evveno.osp.n.common.bean.AccountEvent;
import com.evveno.osp.n.login.entities.MenuEntity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Source of the stored user name, password and login base URL used when logging in again.
     */
    private PreferenceUtils mPreferenceUtils;

    public TokenInterceptor() {
        mPreferenceUtils = PreferenceUtils.getInstance(NEApplication.getInstance(), "osp.settings");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();

        BufferedSource source = responseBody.source();
        // Buffers the whole body. Reading from a clone of the buffer leaves the original bytes
        // unread, so the caller can still consume the body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (null != contentType) {
            // Uses the charset declared in the content type, or UTF-8 if none is declared.
            charset = contentType.charset(UTF8);
        }
        Buffer clone = buffer.clone();
        String bodyStr = clone.readString(charset);
        // Plain substring match on compact JSON: "code":"0001" matches, but "code": "0001" with a
        // space does not.
        if (bodyStr.contains("\"code\":\"0001\"")) {
            // token失效 重新登录
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(logging);
            httpClient.connectTimeout(10, TimeUnit.SECONDS);
            // A separate Retrofit client without this interceptor, so the login call cannot
            // re-enter it. The base URL is read from USER_URL with a default, and execute() blocks
            // the thread running this chain.
            MenuEntity menuEntity = new Retrofit.Builder()
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(mPreferenceUtils.getStringParam("USER_URL", "https://mobile.osp.example/"))
                    .build()
                    .create(RetrofitService.class)
                    .login2(mPreferenceUtils.getStringParam("name"),
                            EncryptUtils.encryptMD5ToString(mPreferenceUtils.getStringParam("password")).toLowerCase())
                    .execute()
                    .body();
            // If the body is missing or the code is not 0000, the original 0001 response is
            // returned as is.
            if (menuEntity == null || !"0000".equals(menuEntity.getCode())) {
                return response;
            }
            MenuEntity.parse(menuEntity, mPreferenceUtils);
            HttpUrl oldHttpUrl = request.url();
            // Removing before adding leaves exactly one uuid: ?a=1&uuid=old becomes
            // ?a=1&uuid=<new>.
            HttpUrl newUrl = oldHttpUrl.newBuilder()
                    .removeAllQueryParameters("uuid")//清除旧的参数
                    .addQueryParameter("uuid", menuEntity.getUuid())
                    .build();
            Request build = request.newBuilder()
                    .url(newUrl)
                    .build();
            // Releases the first response's body before the request is sent again.
            response.body().close();
            return chain.proceed(build);
        }
        // Ordered checks: if a body contains several of these codes, only the first one that
        // matches posts an event.
        if (bodyStr.contains("\"code\":\"1001\"")) {
            EventBus.getDefault().post(new AccountEvent("用户名或密码错误"));
        } else if (bodyStr.contains("\"code\":\"1002\"")) {
            EventBus.getDefault().post(new AccountEvent("账号被锁定"));
        } else if (bodyStr.contains("\"code\":\"1003\"")) {
            EventBus.getDefault().post(new AccountEvent("所在公司开通账号权限被关闭"));
        }
        return response;
    }
}
