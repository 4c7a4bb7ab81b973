package app.api;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.core.LoginManager;
import app.util.DeviceInfo2;
import app.util.LogUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP网络请求
 */
public class RetrofitClient {
    //内容地址
    public static final String BASE_URL = "http://api.service.example:80/";
    //用户名
    public static final String USERNAME = "YOUR_USERNAME";
    //用户密码
    public static final String PASSWORD = "YOUR_PASSWORD";
    //getBasicAuthService 缓存
    public static ApiService service;
    //getBasicService 缓存
    public static ApiService basicService;

    //创建带Token的ApiService
    public static ApiService createTokenService(@NonNull Context context) {
        String token = LoginManager.instance(null).getToken();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //Header
        Interceptor interceptor = chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                requestBuilder.header("TvSSToken", "Bearer " + token);
            }
            //Android Device Info
            requestBuilder.removeHeader("User-Agent")
                    .header("User-Agent", DeviceInfo2.getUserAgent());
            requestBuilder.method(original.method(), original.body());

            Request request = requestBuilder.build();
            return chain.proceed(request);
        };
        //设置拦截器与超时
        builder.addInterceptor(createLoggingInterceptor())
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        //设置GSON JSON解析转化
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        return retrofit.create(ApiService.class);
    }

    //获取基础鉴权Service
    public static ApiService getBasicService() {
        if (basicService == null) {
            String basicAuthorization = "Basic" + " " + Base64.encodeToString((USERNAME+ ":" + PASSWORD).getBytes(), Base64.DEFAULT);// 获取 authorization header
            basicAuthorization = basicAuthorization.trim();
            LogUtils.logDebug("akm", "basicAuthorization+++<redacted>");
            final String BasicToken = basicAuthorization;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //Header
            Interceptor interceptor = chain -> {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-Type", "application/json; charset=utf-8")
                        .header("Authorization", BasicToken);
                requestBuilder.removeHeader("User-Agent")
                        .header("User-Agent", DeviceInfo2.getUserAgent());
                requestBuilder.method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            };
            //设置拦截器与超时
            builder.addInterceptor(createLoggingInterceptor())
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(BASE_URL)
                    .build();
            basicService = retrofit.create(ApiService.class);
        }
        return basicService;
    }

    //基础请求鉴权
    public static ApiService getBasicAuthService() {
        if (service == null) {
            String basicAuthorization = "Basic" + " " + Base64.encodeToString((USERNAME+ ":" + PASSWORD).getBytes(), Base64.DEFAULT);// 获取 authorization header
            basicAuthorization = basicAuthorization.trim();
            final String BasicToken = basicAuthorization;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //Header
            Interceptor interceptor = chain -> {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-Type", "application/json; charset=utf-8")
                        .header("Authorization", BasicToken);
                requestBuilder.removeHeader("User-Agent")
                        .header("User-Agent", DeviceInfo2.getUserAgent());
                requestBuilder.method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            };
            //设置拦截器与超时
            builder.addInterceptor(createLoggingInterceptor())
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(BASE_URL)
                    .build();
            service = retrofit.create(ApiService.class);
        }
        return service;
    }

    /**
     * logging interceptor,设置日志记录
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtils.logDebug("AlexKim","OkHttp====Message:"+message));
        logging.setLevel(logLevel);
        return logging;
    }

}
