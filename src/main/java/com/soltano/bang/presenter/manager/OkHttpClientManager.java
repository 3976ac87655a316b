/*
 * Shares one OkHttpClient for the app's JSON requests and file transfers. The static get, post and
 * upload helpers build each request through newBuilder, which adds the common headers and the
 * cancel tag. They then enqueue it with an OkHttpResponseCallback holding this manager and the
 * caller's ResultCallback, while sendFailedStringCallback and sendSuccessResultCallback post
 * outcomes to a main-looper Handler. Cookies go through a CookieManager backed by
 * PersistentCookieStore, which mirrors every change to SharedPreferences and reloads them at
 * construction; setCookie copies them into WebView. downloadAsync skips the common headers and
 * calls its DownloadListener on OkHttp's worker thread.
 */
package com.soltano.bang.presenter.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.util.CommonUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 网络请求管理: 所有回调经由主线程Handler交给ResultCallback; 登录cookie保存在SharedPreferences里,
 * 重启后仍然有效. 下载进度在工作线程上报.
 */
public class OkHttpClientManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private Headers mHeaders;
    private CookieStore mCookieStore;
    final GsonParser jsonParser = new GsonParser();

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // Creating the store reads saved cookies at once, so KJApplication.getInstance must
        // already return the application when getInstance is first called.
        mCookieStore = new PersistentCookieStore(KJApplication.getInstance());
        // ACCEPT_ALL stores every cookie a server sends, whatever its domain.
        mOkHttpClient.setCookieHandler(new CookieManager(mCookieStore, CookiePolicy.ACCEPT_ALL));
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 每个请求都带上这些header
     */
    public void setHeaders(Headers headers) {
        // Replaces the whole header set. newBuilder applies it right after the url, so these
        // headers are sent with every request built there; pass null to send none.
        mHeaders = headers;
    }

    /**
     * 把登录cookie同步给WebView
     */
    public void setCookie(Context context, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparseable url returns without touching the WebView cookies.
        if (httpUrl == null) {
            return;
        }
        android.webkit.CookieManager webCookies = android.webkit.CookieManager.getInstance();
        webCookies.setAcceptCookie(true);
        // Only cookies the store matches to this url's URI are copied, each as name=value with its
        // path, defaulting to "/".
        for (HttpCookie cookie : mCookieStore.get(httpUrl.uri())) {
            webCookies.setCookie(url, cookie.getName() + "=" + cookie.getValue()
                    + "; path=" + (cookie.getPath() == null ? "/" : cookie.getPath()));
        }
        // flush pushes the copied cookies to WebView's persistent storage.
        webCookies.flush();
    }

    //*************GET*************

    public static void get(String url, ResultCallback callback, Object tag) {
        get(url, callback, tag, null);
    }

    /**
     * Every GET helper, under all its names, ends here. The Request is built on the caller's
     * thread, and the call itself runs on OkHttp's dispatcher.
     */
    public static void get(String url, ResultCallback callback, Object tag, Map<String, String> params) {
        getInstance().enqueue(getInstance().buildGetRequest(url, params, tag), callback);
    }

    public static void getAsync(String url, ResultCallback callback, Object tag) {
        get(url, callback, tag, null);
    }

    public static void getAsync(String url, ResultCallback callback, Object tag, Map<String, String> params) {
        get(url, callback, tag, params);
    }

    public static void getAsyn(String url, ResultCallback callback, Object tag) {
        get(url, callback, tag, null);
    }

    public static void getAsynWithMap(String url, ResultCallback callback, Object tag, Map<String, String> params) {
        get(url, callback, tag, params);
    }

    public static void getAsynWithParams(String url, ResultCallback callback, Object tag, Param... params) {
        // The params are gathered into a map, so a repeated key keeps its last value. Their order
        // does not matter, since buildGetRequest sorts them.
        Map<String, String> map = new java.util.LinkedHashMap<>();
        for (Param param : params) {
            map.put(param.key, param.value);
        }
        get(url, callback, tag, map);
    }

    //*************POST*************

    public static void post(String url, ResultCallback callback, Object tag) {
        post(url, callback, tag, null);
    }

    public static void post(String url, ResultCallback callback, Object tag, Map<String, String> params) {
        // A null map gives an empty form body, and null values are sent as empty strings, so
        // {name=null} posts name=.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        getInstance().enqueue(getInstance().newBuilder(url, tag).post(builder.build()).build(), callback);
    }

    /**
     * postAsync, postAsyn and postRequest are plain aliases of post.
     */
    public static void postAsync(String url, ResultCallback callback, Object tag, Map<String, String> params) {
        post(url, callback, tag, params);
    }

    public static void postAsyn(String url, ResultCallback callback, Object tag, Map<String, String> params) {
        post(url, callback, tag, params);
    }

    public static void postRequest(String url, ResultCallback callback, Object tag, Map<String, String> params) {
        post(url, callback, tag, params);
    }

    /**
     * 上传单个文件(multipart表单, 字段名fileKey)
     */
    public static void upload(String url, ResultCallback callback, File file, String fileKey) throws IOException {
        // A missing file fails at once on the caller's thread, before any request is queued.
        if (!file.exists()) {
            throw new IOException("file not found: " + file);
        }
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // No tag is set, so cancelTag cannot stop an upload.
        getInstance().enqueue(getInstance().newBuilder(url, null).post(body).build(), callback);
    }

    /**
     * 下载到 destFileDir/文件名(url最后一段). 进度和结果在工作线程回调.
     */
    public static void downloadAsync(final String url, final String destFileDir, final DownloadListener listener, Object tag)
            throws IOException {
        final File file = new File(destFileDir, CommonUtils.getFileName(url));
        // Built directly rather than through newBuilder, so downloads do not carry the common
        // headers.
        Request request = new Request.Builder().url(url).tag(tag).build();
        getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The listener learns only that the download failed; the exception is not passed
                // on.
                listener.onError();
            }

            @Override
            public void onResponse(Response response) {
                BufferedSink sink = null;
                try {
                    // A non-2xx status becomes an IOException so it takes the same onError path as
                    // a read failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed: " + response.code());
                    }
                    // Reading through ProgressResponseBody reports progress to the listener while
                    // writeAll copies the body into the file.
                    BufferedSource source = new ProgressResponseBody(response.body(), listener).source();
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(source);
                    // The sink is closed inside the try so write errors reach onError.
                    // closeQuietly in finally covers the early-exit paths, and closing a second
                    // time does nothing.
                    sink.close();
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError();
                    return;
                } finally {
                    Util.closeQuietly(sink);
                    Util.closeQuietly(response.body());
                }
                // onSuccess runs only after the file was fully written and closed and the body was
                // released.
                listener.onSuccess();
            }
        });
    }

    public static void cancelTag(Object tag) {
        // Cancels every queued or running call that was given this tag.
        getInstance().mOkHttpClient.cancel(tag);
    }

    private Request.Builder newBuilder(String url, Object tag) {
        Request.Builder builder = new Request.Builder().url(url);
        if (mHeaders != null) {
            // headers() replaces any headers already on the builder, which is why it is applied
            // before anything else is added.
            builder.headers(mHeaders);
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * GET参数按key排序后拼到url上
     */
    private Request buildGetRequest(String url, Map<String, String> params, Object tag) {
        // A null or empty map leaves the url untouched. Otherwise the pairs are sorted with
        // EntryKeyComparator, encoded by HttpUrl and appended after any query already in the url.
        if (params != null && !params.isEmpty()) {
            List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
            Collections.sort(entries, new EntryKeyComparator(this));
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : entries) {
                // Null values become empty parameters, so {q=null} adds q=.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            url = urlBuilder.build().toString();
        }
        return newBuilder(url, tag).get().build();
    }

    private void enqueue(Request request, ResultCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new OkHttpResponseCallback(this, callback));
    }

    void sendFailedStringCallback(Request request, Exception e, ResultCallback callback) {
        // Posting to the main-looper Handler makes ResultCallback.onError run on the main thread.
        mDelivery.post(new OkHttpErrorRunnable(this, callback, request, e));
    }

    void sendSuccessResultCallback(Object object, ResultCallback callback) {
        // Likewise, onResponse receives the parsed object on the main thread.
        mDelivery.post(new OkHttpSuccessRunnable(this, callback, object));
    }

    /**
     * Gson解析
     */
    static class GsonParser {
        private final Gson gson = new Gson();

        Object parse(String json, Type type) {
            // The full Type keeps generic arguments, so a List<Bean> target yields a list of Bean
            // objects rather than of maps.
            return gson.fromJson(json, type);
        }
    }

    /**
     * 结果回调, 泛型参数即解析的目标类型
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            // Captured from the concrete subclass when it is constructed; for example, new
            // ResultCallback<List<Bean>>(){} gives List<Bean>.
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            // A subclass that names no type argument fails here when constructed, so T must be
            // given on the class that directly extends ResultCallback.
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public interface DownloadListener {
        void onProgress(long bytesRead, long contentLength, boolean done);

        void onSuccess();

        void onError();
    }

    /**
     * 读取时通过ProgressSource上报进度
     */
    static class ProgressResponseBody extends ResponseBody {
        final ResponseBody body;
        final DownloadListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() throws IOException {
            // The wrapped source is built once and reused, so progress keeps counting across calls
            // instead of restarting.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ProgressSource(this, body.source()));
            }
            return bufferedSource;
        }
    }

    /**
     * 保存到SharedPreferences的cookie, 每行: uri \t domain \t path \t name \t value \t secure \t 过期时刻(秒, -1为会话cookie)
     */
    static class PersistentCookieStore implements CookieStore {
        private static final String KEY = "cookies";
        /**
         * A plain in-memory store from a fresh CookieManager holds the live cookies; this class
         * adds persistence and expiry bookkeeping around it.
         */
        private final CookieStore store = new CookieManager().getCookieStore();
        private final SharedPreferences preferences;
        /** 每个cookie的过期时刻(秒)，-1为会话cookie */
        private final Map<HttpCookie, Long> expiries = new HashMap<>();

        PersistentCookieStore(Context context) {
            preferences = context.getSharedPreferences("okhttp_cookies", Context.MODE_PRIVATE);
            for (String line : preferences.getStringSet(KEY, Collections.<String>emptySet())) {
                String[] parts = line.split("\t", -1);
                // Lines that do not split into exactly seven fields are skipped.
                if (parts.length == 7) {
                    HttpCookie cookie = new HttpCookie(parts[3], parts[4]);
                    cookie.setDomain(parts[1]);
                    cookie.setPath(parts[2]);
                    cookie.setVersion(0);
                    cookie.setSecure(Boolean.parseBoolean(parts[5]));
                    // The remaining lifetime is recomputed from the saved absolute time: an expiry
                    // of 4600 read at second 2000 gives maxAge 2600.
                    long expires = Long.parseLong(parts[6]);
                    if (expires != -1) {
                        // 已过期的cookie得到0，不再加入
                        cookie.setMaxAge(Math.max(0, expires - System.currentTimeMillis() / 1000));
                    }
                    // The absolute expiry is kept so the next save writes the same moment, not a
                    // shortened one.
                    expiries.put(cookie, expires);
                    store.add(URI.create(parts[0]), cookie);
                }
            }
        }

        private synchronized void save() {
            // Each save rebuilds the whole set from the store and replaces the stored set, so
            // removals persist too; apply writes it asynchronously.
            Set<String> lines = new HashSet<>();
            for (URI uri : store.getURIs()) {
                for (HttpCookie cookie : store.get(uri)) {
                    // Cookies with no recorded expiry are written with -1, the same as session
                    // cookies.
                    lines.add(uri + "\t" + cookie.getDomain() + "\t" + cookie.getPath() + "\t"
                            + cookie.getName() + "\t" + cookie.getValue() + "\t" + cookie.getSecure() + "\t"
                            + (expiries.containsKey(cookie) ? expiries.get(cookie) : -1));
                }
            }
            preferences.edit().putStringSet(KEY, lines).apply();
        }

        @Override
        public void add(URI uri, HttpCookie cookie) {
            // Max-age becomes an absolute second: a cookie added at second 1000 with maxAge 3600
            // gets 4600, while -1 stays -1. HttpCookie equality ignores the value, so a newer
            // cookie with the same name, domain and path replaces its entry.
            expiries.put(cookie, cookie.getMaxAge() == -1 ? -1 : System.currentTimeMillis() / 1000 + cookie.getMaxAge());
            store.add(uri, cookie);
            save();
        }

        @Override
        public List<HttpCookie> get(URI uri) {
            return store.get(uri);
        }

        @Override
        public List<HttpCookie> getCookies() {
            return store.getCookies();
        }

        @Override
        public List<URI> getURIs() {
            return store.getURIs();
        }

        @Override
        public boolean remove(URI uri, HttpCookie cookie) {
            // Each removal is persisted at once by rewriting the whole saved set.
            boolean removed = store.remove(uri, cookie);
            save();
            return removed;
        }

        @Override
        public boolean removeAll() {
            boolean removed = store.removeAll();
            save();
            return removed;
        }
    }
}
