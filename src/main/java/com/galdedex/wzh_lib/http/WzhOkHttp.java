/*
 * Wraps one OkHttpClient for GET, form POST, multipart upload and file download, runs every call
 * asynchronously and delivers results on the main thread through a Handler. The request builders
 * feed handleRequest, which passes non-2xx replies to its failure path and hands the body text to
 * handleResponse. handleResponse unpacks a JSON envelope of resultCode, resultMessage and
 * resultData and calls onResponse or onError. The image-size path skips the envelope and passes
 * the raw body on, and downloads stream to a file while reporting progress. Subclasses supply
 * accountLogout, which runs when the server returns code 1005.
 */
package com.galdedex.wzh_lib.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galdedex.wzh_lib.R;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础的网络请求,需要各个项目实现 accountLogout
 */
public abstract class WzhOkHttp {

    /**
     * One value, in seconds, used for the connect, read and write timeouts set in the constructor.
     */
    private final long TIME_OUT = 20 * 6;                           //超时120秒

    /**
     * Content type given to every File part in wzhPostFile, whatever format the file really has.
     */
    private final MediaType FILE_TYPE     = MediaType.parse("image/jpg");
    private final String    RESULT_CODE   = "resultCode";
    private final String    RESULT_MESSAGE= "resultMessage";
    private final String    RESULT_DATA   = "resultData";
    /**
     * resultCode that makes handleResponse call accountLogout instead of either callback method.
     */
    private final int OTHER_LOGIN = 1005;
    /**
     * resultCode that counts as success, but only when the envelope also has a resultData key.
     */
    private final int SUCCESS_CODE = 0;
    protected abstract void accountLogout();

    private OkHttpClient sOkHttpClient;
    private Handler mHandler;   //线程通信Handler
    /**
     * Static, so all instances share it: handleResponse overwrites it with the code of the latest
     * envelope that is neither success nor 1005, just before onError is called.
     */
    public static int resultCode;
    private Gson mGson;
    protected WzhOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.followRedirects(true);
        // 设置了系统属性 wzh.server (如 http://127.0.0.1:8080) 时, 所有请求都发往该服务器, 路径不变
        final HttpUrl server = HttpUrl.parse(System.getProperty("wzh.server", ""));
        // HttpUrl.parse returns null for anything that is not a valid http or https URL, so the
        // rewrite is installed only when the property holds a usable address.
        if (server != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only scheme, host and port are replaced; the query, headers, method and body
                    // of the request are kept.
                    HttpUrl url = request.url().newBuilder().scheme(server.scheme())
                            .host(server.host()).port(server.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        sOkHttpClient = builder.build();
        // Bound to the main looper: OkHttp runs its callbacks on its own threads, and every
        // listener call below is posted here so it runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * 连接网络的Get请求
     */
    public void wzhGet(String url, final WzhRequestCallback wzhRequestCallback) {
        System.out.println("url-->:" + url);
        Request request = new Request.Builder().url(url).get().build();
        // GET uses the same defaults as the short wzhPost: errors are shown and the wait dialog is
        // hidden on success.
        handleRequest(request, true, true, wzhRequestCallback);
    }

    public void wzhGetImgSize(String url, final WzhRequestCallback wzhRequestCallback) {
        System.out.println("url-->:" + url);
        Request request = new Request.Builder().url(url).get().build();
        // Takes the raw-body path, so the response text reaches the callback without the JSON
        // envelope check.
        handleRequestImgSize(request, true, wzhRequestCallback);
    }

    /**
     * 连接网络的post请求
     */
    public void wzhPost(final String url, final Map<String, String> maps, final WzhRequestCallback wzhRequestCallback) {
        wzhPost(url, maps, true, true, wzhRequestCallback);
    }

    /**
     * 连接网络的post请求
     */
    public void wzhPost(final String url, final Map<String, String> maps, final boolean isShowError,
                        final boolean isHideDialog, final WzhRequestCallback wzhRequestCallback) {
        // An empty url sends nothing and calls no callback method, so any wait dialog stays as it
        // was.
        if(!TextUtils.isEmpty(url)) {
            FormBody.Builder builder = new FormBody.Builder();
            if(null != maps && !maps.isEmpty()) {
                for (Map.Entry<String, String> map : maps.entrySet()) {
                    String value = map.getValue();
                    // Entries with null or empty values are left out, so {a=1, b=} posts only a=1;
                    // a null or empty map still posts an empty form body.
                    if (!TextUtils.isEmpty(value)) {
                        builder.add(map.getKey(), value);
                    }
                }
                System.out.println("url-->:" + url + "\nmap-->" + maps);
            }
            FormBody formBody = builder.build();
            Request request = new Request.Builder().url(url).post(formBody).build();
            handleRequest(request, isShowError, isHideDialog, wzhRequestCallback);
        }
    }

    public void wzhPostFile(final String url, final Map<String, Object> maps, final WzhRequestCallback wzhRequestCallback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);
        // Unlike wzhPost, a null or empty map sends no request at all and never calls the
        // callback.
        if(null != maps && !maps.isEmpty()) {
            for (Map.Entry<String, Object> map : maps.entrySet()) {
                Object value = map.getValue();
                // File values become file parts with FILE_TYPE and the file's own name; any other
                // value is cast to String, so a value of another type throws ClassCastException
                // here.
                if (value instanceof File) {
                    //如果是文件添加文件
                    builder.addFormDataPart(map.getKey(), ((File) value).getName(),
                            RequestBody.create(FILE_TYPE, (File) value));
                } else {
                    builder.addFormDataPart(map.getKey(), (String) value);
                }
            }
            System.out.println("url-->:" + url + "\nmap-->" + maps);
            //创建RequestBody
            MultipartBody multipartBody = builder.build();
            Request request = new Request.Builder().url(url).post(multipartBody).build();
            handleRequest(request, true, true, wzhRequestCallback);
        }
    }

    /**
     * 接收到返回的参数
     */
    private void handleRequest(final Request request, final boolean isShowError, final boolean isHideDialog,
                               final WzhRequestCallback wzhRequestCallback) {
        // enqueue runs the call on OkHttp's thread pool, so both methods below are called off the
        // main thread.
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Network errors and non-2xx replies both end here; the dialog is hidden and
                // onError is posted in either case, whatever isShowError says.
                if(isShowError) {
                    WzhUiUtil.showToast(WzhAppUtil.getResources().getString(R.string.net_error));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WzhWaitDialog.hideDialog();
                        if(wzhRequestCallback != null) {
                            wzhRequestCallback.onError();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is handled as a failure.
                if(response != null && response.isSuccessful()) {
                    // string() reads the whole body on this background thread before anything is
                    // posted to the main thread.
                    final String result = response.body().string();
                    // An empty body hides the dialog and shows the network-error toast but calls
                    // neither onResponse nor onError.
                    if(TextUtils.isEmpty(result)) {
                        WzhWaitDialog.hideDialog();
                        WzhUiUtil.showToast(WzhAppUtil.getResources().getString(R.string.net_error));
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // With isHideDialog false the dialog stays up after success so
                                    // the caller can hide it later; the error paths still hide it.
                                    if(isHideDialog) {
                                        WzhWaitDialog.hideDialog();
                                    }
                                    handleResponse(result, isShowError, wzhRequestCallback);
                                } catch (JSONException | JsonParseException e) {
                                    e.printStackTrace();
                                    WzhWaitDialog.hideDialog();
                                    WzhUiUtil.showToast(WzhAppUtil.getResources().getString(R.string.net_error));
                                }
                            }
                        });
                    }
                } else {
                    // The response's string form, including its status line, becomes the exception
                    // message, and the reply then takes the same path as a network error.
                    onFailure(call, new IOException(String.valueOf(response)));
                }
            }
        });
    }

    /**
     * 获取网络图片的大小
     */
    private void handleRequestImgSize(final Request request, final boolean isShowError,
                                      final WzhRequestCallback wzhRequestCallback) {
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if(isShowError) {
                    WzhUiUtil.showToast(WzhAppUtil.getResources().getString(R.string.net_error));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WzhWaitDialog.hideDialog();
                        if(wzhRequestCallback != null) {
                            wzhRequestCallback.onError();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same flow as handleRequest, except that success always hides the dialog and an
                // empty body only shows a toast.
                if(response != null && response.isSuccessful()) {
                    final String result = response.body().string();
                    if(TextUtils.isEmpty(result)) {
                        WzhUiUtil.showToast(WzhAppUtil.getResources().getString(R.string.net_error));
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    WzhWaitDialog.hideDialog();
                                    handleResponseImgSize(result, isShowError, wzhRequestCallback);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    WzhUiUtil.showToast(WzhAppUtil.getResources().getString(R.string.net_error));
                                }
                            }
                        });
                    }
                } else {
                    onFailure(call, new IOException(String.valueOf(response)));
                }
            }
        });
    }


    //根据返回的值类型处理
    private void handleResponse(final String result, final boolean isShowError,
                                final WzhRequestCallback wzhRequestCallback) throws JSONException {
        if(wzhRequestCallback != null) {
            // The body is parsed only when a callback exists; with a null callback the reply is
            // ignored, even one carrying code 1005.
            JSONObject jsonObject = new JSONObject(result);
            System.out.println("json:" + result);
            // A body without a resultCode key is dropped: no callback method and no toast.
            if (jsonObject.has(RESULT_CODE)) {
                // Success needs both code 0 and a resultData key; {"resultCode":0} alone falls to
                // the error branch, which sets resultCode to 0 and calls onError.
                if (jsonObject.optInt(RESULT_CODE) == SUCCESS_CODE && jsonObject.has(RESULT_DATA)) {
                    String json = jsonObject.optString("resultData");
                    // For String the resultData text is passed as is, so an object arrives as its
                    // JSON text; any other mType is built by Gson.
                    if(wzhRequestCallback.mType == String.class){
                        wzhRequestCallback.onResponse(json);
                    }else{
                        Object object = mGson.fromJson(json, wzhRequestCallback.mType);
                        wzhRequestCallback.onResponse(object);
                    }
                } else if(jsonObject.optInt(RESULT_CODE) == OTHER_LOGIN) {
                    // Neither callback method is called for this code; what follows is left to the
                    // subclass.
                    accountLogout();
                } else {
                    if(jsonObject.has(RESULT_CODE)) {
                        resultCode = jsonObject.optInt(RESULT_CODE);
                    } else {
                        resultCode = 0;
                    }
                    if(jsonObject.has(RESULT_MESSAGE)) {
                        String errorMsg = jsonObject.optString(RESULT_MESSAGE);
                        System.out.println("errorMsg:" + errorMsg);
                        if (isShowError) {
                            WzhUiUtil.showToast(errorMsg);
                        }
                    }
                    wzhRequestCallback.onError();
                }
            }
        }
    }

    //根据返回的值类型处理
    private void handleResponseImgSize(final String result, final boolean isShowError,
                                       final WzhRequestCallback wzhRequestCallback) throws JSONException {
        if(wzhRequestCallback != null) {
            // The whole body text goes to onResponse unchanged, with no envelope check.
            wzhRequestCallback.onResponse(result);
        }
    }

    public void wzhPostMultiImageAppendPath(String url,Map<String, String> map,List<String> imagePaths,String name,final WzhRequestCallback wzhRequestCallback){
        // A null url sends nothing; an empty url reaches Request.Builder.url, which throws
        // IllegalArgumentException.
        if(url != null){
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            multipartBodyBuilder.setType(MultipartBody.FORM);
            StringBuffer sb = new StringBuffer(url);
            final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
            final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
            if(map != null){
                sb.append('?');
                for(Map.Entry<String,String> entry: map.entrySet()){
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Each non-empty value becomes a plain form part, built by hand with a
                    // Content-Disposition header and no content type.
                    if(!TextUtils.isEmpty(value)) {
                        multipartBodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                                RequestBody.create(null, value));
                    }
                    if (sb.charAt(sb.length() - 1) != '?')
                        sb.append('&');
                    sb.append(key).append('=').append(value);
                }
            }
            if(imagePaths != null) {
                for (String img : imagePaths) {
                    sb.append("&").append(img);
                    if(!TextUtils.isEmpty(img)){
                        // Type and filename come from the path: a path containing .jpg is sent as
                        // image/jpg named upload.jpg, and any other as image/png named upload.png.
                        // All images share the one field name passed in.
                        MediaType mediaType = MEDIA_TYPE_PNG;
                        String tempNmame = "upload.png";
                        if(img.contains(".jpg")){
                            mediaType = MEDIA_TYPE_JPG;
                            tempNmame = "upload.jpg";
                        }
                        multipartBodyBuilder.addPart(
                                Headers.of("Content-Disposition", "form-data;name=\"" + name + "\";filename=\""+ tempNmame +"\""),
                                RequestBody.create(mediaType, new File(img)));
                    }

                }
            }

            MultipartBody multipartBody = multipartBodyBuilder.build();
            Request request = new Request.Builder().url(url).post(multipartBody).build();
            handleRequest(request,true,true, wzhRequestCallback);
        }
    }

    /**
     * 下载文件接口
     * @param httpUrl 下载地址
     * @param filePath 存储文件夹路径
     * @param fileName  文件名称
     */
    public void wzhDownloadFile(String httpUrl, final String filePath, final String fileName,
                                final OnDownloadFileListener onDownloadFileListener) {
        // Unlike the other requests, a download reports through OnDownloadFileListener and leaves
        // the wait dialog alone.
        Request request = new Request.Builder().url(httpUrl).build();
        System.out.println("httpUrl:" + httpUrl);
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on network errors, non-2xx replies and read or write errors; each case
                // is followed by onDownloadFail on the main thread.
                WzhUiUtil.showToast("下载失败");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(onDownloadFileListener != null) {
                            onDownloadFileListener.onDownloadFail(call);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is reported as a failure.
                if(response != null && response.isSuccessful()) {
                    InputStream in = response.body().byteStream();
                    if(in != null) {
                        // onDownloadStart is posted before any bytes are read, and the Handler
                        // runs posts in order, so the listener sees start, then progress, then
                        // success.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(onDownloadFileListener != null) {
                                    onDownloadFileListener.onDownloadStart(call);
                                }
                            }
                        });
                        // contentLength is -1 when the server sends no length, and the progress
                        // computed below is then negative.
                        final long total = response.body().contentLength();
                        long sum = 0;
                        String apkPath = filePath + "/" + fileName;
                        // Creates or overwrites filePath/fileName; if the directory does not
                        // exist, this constructor throws FileNotFoundException out of onResponse.
                        FileOutputStream fileOutputStream = new FileOutputStream(apkPath);
                        // Each read of up to 1024 bytes is written and posted as one progress
                        // event, so a large file produces many posts.
                        byte[] buf = new byte[1024];
                        int len = 0;
                        try {
                            while ((len = in.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, len);
                                sum += len;
                                // Percentage of bytes so far: 512 of 2048 bytes gives 512 / 2048 *
                                // 100 = 25, and the cast drops any fraction.
                                final int progress = (int) (sum * 1.0f / total * 100);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(onDownloadFileListener != null) {
                                            onDownloadFileListener.onDownloading(call, progress);
                                        }
                                    }
                                });
                            }
                        } catch (IOException e) {
                            // A dropped connection or a failed write ends the download as failed.
                            fileOutputStream.close();
                            in.close();
                            onFailure(call, e);
                            return;
                        }
                        fileOutputStream.close();
                        in.close();
                        final String finalApkPath = apkPath;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(onDownloadFileListener != null) {
                                    onDownloadFileListener.onDownloadSuccess(call, finalApkPath);
                                }
                            }
                        });
                    } else {
                        // A null stream is reported the same way as a failed request.
                        WzhUiUtil.showToast("下载失败");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(onDownloadFileListener != null) {
                                    onDownloadFileListener.onDownloadFail(call);
                                }
                            }
                        });
                    }
                } else {
                    // A non-2xx reply is passed to onFailure with its string form as the message,
                    // so it gets the same toast and onDownloadFail.
                    onFailure(call, new IOException(String.valueOf(response)));
                }
            }
        });
    }

    /**
     * 下载文件回调
     */
    public interface OnDownloadFileListener {
        /**下载开始*/
        void onDownloadStart(Call call);
        /**下载中*/
        void onDownloading(Call call, int progress);
        /**下载成功*/
        void onDownloadSuccess(Call call, String filePath);
        /**下载失败*/
        void onDownloadFail(Call call);
    }
}
