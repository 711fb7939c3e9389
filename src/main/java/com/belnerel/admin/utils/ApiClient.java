/*
 * Sends HTTP requests through OkHttp on its background threads and reports each outcome to a
 * ResultCallback on the Android main thread. Each public method builds its own client and request
 * with an API-KEY header, enqueues it and returns at once. In onResponse the whole body is first
 * buffered by readBody, so the main-thread callback never waits on the network. A body that fails
 * to buffer is reported the same way as a failed call. Success means only that a response arrived;
 * the HTTP status is not checked, so callers inspect the Response themselves.
 */
package com.belnerel.admin.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

public class ApiClient {
    /**
     * Receives either success true with a null exception and a response whose body is already in
     * memory, or success false with the IOException and a null response.
     */
    public interface ResultCallback {
        void onResult(boolean success, IOException ex, Response response);
    }

    private void prepareMainLooper(Context context) {
        Handler handler = new Handler(context.getMainLooper());
    }

    /**
     * Reads the whole body here, off the main thread, so the callback reads it from memory. A body
     * that cannot be read goes to onFailure, and false is returned.
     */
    private static boolean readBody(Callback callback, Call call, Response response) {
        try {
            // request(Long.MAX_VALUE) keeps reading until the stream ends and returns false at end
            // of stream instead of throwing, so a body of any length, including an empty one, ends
            // up fully buffered; the return value is ignored for that reason.
            response.body().source().request(Long.MAX_VALUE);
            return true;
        } catch (IOException e) {
            // Passing the failure to the same Callback's onFailure sends a read error down the
            // main-thread failure path.
            callback.onFailure(call, e);
            return false;
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // The runnable is queued on the main looper, so it runs after the current background
        // callback has returned, never inside it.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Sends a GET request, since Request.Builder defaults to GET when no body method is set, with
     * the given value in a "validate" header.
     */
    public void validate(Context context, String url, String validate, ResultCallback callback) {
        try {
            prepareMainLooper(context);
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.addHeader("API-KEY", "YOUR_API_KEY");
            // header() replaces any earlier header of that name, while addHeader() above appends.
            requestBuilder.header("validate", validate);
            Request request = requestBuilder.build();
            // enqueue() returns at once; onFailure and onResponse run later on OkHttp's dispatcher
            // threads.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(false, e, null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // this is the anonymous Callback itself, so a read error goes through
                    // onFailure above, and the return keeps the same call from also reporting
                    // success.
                    if (!readBody(this, call, response)) {
                        return;
                    }
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(true, null, response);
                        }
                    });
                }
            });
        } catch (Exception ex) {
            // Only building and enqueueing are covered here, for example a malformed URL that
            // makes url() throw; in that case the callback is never invoked.
            ex.printStackTrace();
        }
    }


    /**
     * Posts a multipart/form-data request with two parts, the file contents and a FolderName text
     * field.
     */
    public void uploadFile(File file, String url, String filePath, String uploadType, String mediaType, ResultCallback callback) {
        try {
            MediaType mediaTypeObj;
            MultipartBody requestBody;
            OkHttpClient client = new OkHttpClient();
            // MediaType.parse returns null for a string it cannot parse, and the file part is then
            // sent without a Content-Type.
            mediaTypeObj = MediaType.parse(mediaType);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The file is read only when the request body is written, so a missing or unreadable
            // file shows up as an IOException in onFailure, not here.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaTypeObj, file));
            builder.addFormDataPart("FolderName", uploadType);
            requestBody = builder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.addHeader("API-KEY", "YOUR_API_KEY");
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(false, e, null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    if (!readBody(this, call, response)) {
                        return;
                    }
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(true, null, response);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // As in validate, a setup error is printed and the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * Posts the string as a UTF-8 JSON body. Nothing catches setup errors here, so an invalid URL
     * throws straight to the caller.
     */
    public void postJson(Context context, String url, String json, ResultCallback callback) {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("API-KEY", "YOUR_API_KEY");
        requestBuilder.url(url);
        requestBuilder.post(body);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // On API levels above 16, the main thread's StrictMode policy is set to
                        // permit everything before the callback runs there. Disk or network work
                        // the callback does is then not flagged.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        callback.onResult(false, e, null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (!readBody(this, call, response)) {
                    return;
                }

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        callback.onResult(true, null, response);
                    }
                });
            }
        });
    }

    /**
     * Behaves like postJson; only the API-KEY header value differs.
     */
    public void postJsonWithAltKey(Context context, String url, String json, ResultCallback callback) {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("API-KEY", "YOUR_ALT_API_KEY");
        requestBuilder.url(url);
        requestBuilder.post(body);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        callback.onResult(false, e, null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (!readBody(this, call, response)) {
                    return;
                }

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        callback.onResult(true, null, response);
                    }
                });
            }
        });
    }

}
