// Stand-in for the afinal library's FinalHttp, which no registry serves: sends GET, POST and
// download requests off the main thread through one DefaultHttpClient (whose cookie store keeps
// the session) and hands each answer to its AjaxCallBack on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Offers only get, post and download, and tries each request once without asking for gzip answers;
 * afinal's FinalHttp also has put and delete, retries failed requests and handles gzip.
 */
@SuppressWarnings("deprecation")
public class FinalHttp {
    private static final int DEFAULT_TIMEOUT = 10 * 1000;
    /**
     * Downloads report onLoading every 100 ms and plain requests never do, whereas in afinal the
     * callback's progress flag and rate decide this.
     */
    private static final long LOADING_INTERVAL_NANOS = 100L * 1000 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "FinalHttp");
        thread.setDaemon(true);
        return thread;
    });

    private final DefaultHttpClient httpClient;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String charset = "UTF-8";

    public FinalHttp() {
        // A pooled manager, since one FinalHttp may have several requests running at once.
        PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager();
        connectionManager.setDefaultMaxPerRoute(10);
        httpClient = new DefaultHttpClient(connectionManager);
        configTimeout(DEFAULT_TIMEOUT);
    }

    /** The DefaultHttpClient every request goes through. */
    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void configTimeout(int timeout) {
        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
    }

    public void configCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** The charset of the sent fields, and of an answer whose Content-Type names none. */
    public void configCharset(String charset) {
        this.charset = charset;
    }

    public void get(String url, AjaxCallBack<?> callBack) {
        get(url, null, callBack);
    }

    public void get(String url, AjaxParams params, AjaxCallBack<?> callBack) {
        send(url, false, params, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
        send(url, true, params, null, callBack);
    }

    /**
     * Saves the answer to target and gives onSuccess that File. Resuming (isResume) is not done:
     * the file is always written anew.
     */
    public HttpHandler download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
        return send(url, false, null, new File(target), callBack);
    }

    @SuppressWarnings("unchecked")
    private HttpHandler send(final String url, final boolean isPost, final AjaxParams params,
            final File target, AjaxCallBack<?> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        final HttpHandler handler = new HttpHandler();
        // Taken now, so that a later configuration does not change a request already on its way.
        final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
        final String charset = this.charset;
        cb.onStart();
        EXECUTOR.execute(() -> {
            try {
                HttpRequestBase request;
                if (isPost) {
                    HttpPost post = new HttpPost(url);
                    if (params != null) {
                        post.setEntity(params.getEntity(charset));
                    }
                    request = post;
                } else {
                    String query = params == null ? "" : params.getQueryString(charset);
                    request = new HttpGet(query.isEmpty() ? url
                            : url + (url.indexOf('?') < 0 ? "?" : "&") + query);
                }
                for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
                handler.setRequest(request);
                HttpResponse response = httpClient.execute(request);
                HttpEntity entity = response.getEntity();
                int status = response.getStatusLine().getStatusCode();
                if (status < 200 || status >= 300) {
                    EntityUtils.consumeQuietly(entity);
                    String reason = response.getStatusLine().getReasonPhrase();
                    String message = reason == null || reason.isEmpty() ? "HTTP " + status : reason;
                    fail(handler, cb, new HttpResponseException(status, message), status, message);
                    return;
                }
                final Object result;
                if (target == null) {
                    result = entity == null ? "" : EntityUtils.toString(entity, charset);
                } else {
                    result = save(entity, target, handler, cb);
                }
                deliver(handler, () -> cb.onSuccess(result));
            } catch (Exception e) {
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                fail(handler, cb, e, 0, message);
            }
        });
        return handler;
    }

    private File save(HttpEntity entity, File target, HttpHandler handler,
            AjaxCallBack<Object> cb) throws IOException {
        long current = 0;
        final long count = entity == null ? 0 : entity.getContentLength();
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            if (entity != null) {
                try (InputStream in = entity.getContent()) {
                    byte[] buffer = new byte[8192];
                    long lastReport = System.nanoTime();
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (handler.isStopped()) {
                            throw new IOException("download stopped");
                        }
                        out.write(buffer, 0, read);
                        current += read;
                        if (System.nanoTime() - lastReport >= LOADING_INTERVAL_NANOS) {
                            lastReport = System.nanoTime();
                            final long done = current;
                            deliver(handler, () -> cb.onLoading(count, done));
                        }
                    }
                }
            }
        }
        final long done = current;
        deliver(handler, () -> cb.onLoading(count < 0 ? done : count, done));
        return target;
    }

    private void fail(HttpHandler handler, AjaxCallBack<Object> cb, Throwable t, int errorNo, String message) {
        deliver(handler, () -> cb.onFailure(t, errorNo, message));
    }

    /** Runs the callback on the main thread, unless the request was stopped meanwhile. */
    private void deliver(final HttpHandler handler, final Runnable callback) {
        mainHandler.post(() -> {
            if (!handler.isStopped()) {
                callback.run();
            }
        });
    }
}
