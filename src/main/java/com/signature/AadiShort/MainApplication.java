/*
 * Builds the process-wide services when the app starts. Screens reach the API either through the
 * static retrofit or through the container, which also builds the Room database on first request.
 * Both statics are set in onCreate, before any activity runs, and later code assumes they are
 * present.
 */
package com.signature.AadiShort;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.work.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import network.api.ApiService;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import shared.common.AppPreferences;

/**
 * Sets up what the whole app shares: preferences, the API client, image loading, emoji and ads.
 * WorkManager initialises itself on first use from getWorkManagerConfiguration.
 */
public class MainApplication extends Application implements Configuration.Provider {

    /**
     * Client for network.api.ApiService, built in onCreate: server_url + "api/", JSON through
     * Gson, and "Authorization: Bearer <token>" on every request while a token is saved under
     * "token" in AppPreferences. Callbacks run on the main thread, as Retrofit does on Android.
     */
    public static Retrofit retrofit;

    /**
     * Hands out app-wide objects by class; set in onCreate.
     */
    public static Container container;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because the request interceptor and the screens read AppPreferences.
        AppPreferences.init(this);
        container = new Container(this);
        // server_url is joined directly to "api/", so it must end with a slash to form a path
        // segment; Retrofit also requires a base URL that ends with one.
        retrofit = createRetrofit(getString(R.string.server_url) + "api/");
        Fresco.initialize(this);
        EmojiManager.install(new GoogleEmojiProvider());
        MobileAds.initialize(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Work runs in the app's main process, which is named after the package.
        return new Configuration.Builder()
                .setDefaultProcessName(getPackageName())
                .build();
    }

    static Retrofit createRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = AppPreferences.getString("token");
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + token)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Lazily created singletons, looked up by class: ClientDatabase, and ApiService made from the
     * current retrofit.
     */
    public static class Container {
        private final Context context;
        private ClientDatabase database;

        public Container(Context context) {
            // Keeps the application context, so the container, which lives in a static field,
            // holds no activity.
            this.context = context.getApplicationContext();
        }

        public <T> T get(Class<T> type) {
            if (type == ClientDatabase.class) {
                return type.cast(database());
            }
            if (type == ApiService.class) {
                // A new ApiService proxy is made on each call from whatever retrofit holds at that
                // moment, so this must not run before onCreate has set it.
                return type.cast(retrofit.create(ApiService.class));
            }
            // Any other class fails at once instead of returning null.
            throw new IllegalArgumentException("No instance of " + type.getName());
        }

        /**
         * Synchronized so callers on different threads get the same database rather than racing to
         * build two.
         */
        private synchronized ClientDatabase database() {
            if (database == null) {
                database = Room.databaseBuilder(context, ClientDatabase.class, "client.db").build();
            }
            return database;
        }
    }
}
