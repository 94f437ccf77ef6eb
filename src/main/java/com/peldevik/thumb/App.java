/*
 * Sets up process-wide state when the application starts: two file paths under internal storage,
 * one OkHttp client that OkHttpUtils and Glide both use, and the Hyphenate chat client. Because
 * the client is shared, cookies set by API responses also go out on image requests, and the
 * optional backend redirect covers both. Activities read the static fields and expect onCreate to
 * have run first.
 */
package com.peldevik.thumb;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.hyphenate.chat.EMClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 应用入口：建立带 cookie 的 OkHttp 客户端交给 OkHttpUtils，并启动环信
 */
public class App extends Application {
    /**
     * Holds the running Application once onCreate has run; it is null before that.
     */
    public static App application;
    //用户头像文件
    public static String filename;
    //语音文件
    public static String fileYuyin;
    public static Bitmap bimap;
    public static String comeFrom;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        filename = new File(getFilesDir(), "userpic.jpg").getPath();
        fileYuyin = new File(getFilesDir(), "yuyin.amr").getPath();
        // A null store makes CookieManager keep cookies in memory, so the session cookies are lost
        // when the process ends.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(new CookieManager(null, CookiePolicy.ACCEPT_ALL)));
        // 系统属性 thumb.backend 把所有请求指向这台服务器（替换协议、主机和端口）
        String backend = System.getProperty("thumb.backend");
        if (backend != null) {
            final HttpUrl base = HttpUrl.get(backend);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            });
        }
        OkHttpClient client = builder.build();
        OkHttpUtils.initClient(client);
        // 图片也走同一个客户端
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        EMClient.getInstance().init(this);
    }
}
