/*
 * Saves and reads weather JSON in a local file named "weatherInfo" through the shared file tasks,
 * and runs each task on AsyncTask's thread pool.
 */
package com.brateria.android.sdk.weather.query;

import android.content.Context;
import android.os.AsyncTask;

import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.file.FileReadTask;
import com.brateria.trafficduty.user.common.file.FileWriteTask;

/**
 * 天气信息的本地存取
 */
public class WeatherQuery {

    /**
     * The hashCode of the file name, passed to FileReadTask together with the name.
     */
    public static final int WEATHER_KEY = "weatherInfo".hashCode();

    /**
     * Writes jsonString to the "weatherInfo" file in the background and gives no result.
     */
    public static void saveWeather(Context context, String jsonString) {
        FileWriteTask write = new FileWriteTask(context, null);
        write.configure("weatherInfo", jsonString);
        write.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void queryWeatherWithCallback(Context context, ResultCallback callback) {

        // Reads run on the same thread pool as writes, so a query made right after saveWeather()
        // is not guaranteed to run after that write.
        FileReadTask task = new FileReadTask(callback, context);
        task.configure("weatherInfo", WEATHER_KEY);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

}
