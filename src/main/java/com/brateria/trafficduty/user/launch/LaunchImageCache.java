/*
 * Keeps one cached launch-screen image in internal storage under downloads/images/launch/, with
 * the file named after the image URL's hashCode. The URL remembered in PrefsStore ties the methods
 * together. isLaunchImageChanged compares a new URL against it, and getLaunchBitmap rebuilds the
 * file name from it and decodes the file scaled to the screen. downloadLaunchImage fetches a URL's
 * image and re-encodes it into the folder, but it does not update the stored URL itself.
 */
package com.brateria.trafficduty.user.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.toolkit.device.DeviceInfo;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LaunchImageCache {
    public static Bitmap getLaunchBitmap(Context context) {
        String storedImageUrl = PrefsStore.getLaunchImage(context);
        if (SWVerificationUtil.isEmpty(storedImageUrl)) {
            return null;
        }
        // hashCode can be negative, so a file name like "-123456" is normal. If the file is
        // missing or cannot be decoded, the decode returns null.
        String filePath = context.getFilesDir() + "/downloads/images/launch/" + storedImageUrl.hashCode();
        return decodeSampledBitmap(context, filePath, DeviceInfo.getScreenSize(context)[0], DeviceInfo.getScreenSize(context)[1]);
    }

    public static boolean isLaunchImageChanged(Context context, String imageUrl) {
        String storedImageUrl = PrefsStore.getLaunchImage(context);
        // An empty stored URL counts as changed. The comparison ignores case, so URLs that differ
        // only in letter case count as unchanged.
        if (SWVerificationUtil.isEmpty(storedImageUrl) || !storedImageUrl.equalsIgnoreCase(imageUrl)) {
            return true;
        }

        return false;
    }

    public static boolean downloadLaunchImage(Context context, String imageUrl) {
        boolean isSuccess = false;
        boolean isCompleted = false;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection urlConnection = null;
        File cacheFile = null;
        Bitmap bmp = null;

        try {

            URL url = new URL(imageUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            inputStream = urlConnection.getInputStream();
            // 创建文件夹
            String filePath = context.getFilesDir() + "/downloads/images/launch/";
            File file = new File(filePath);
            // 如果文件不存在，就创建
            if (!file.exists()) {
                boolean isCreated = file.mkdirs();
                if (isCreated)
                    Logger.debug("文件夹创建成功！");
                else
                    Logger.debug("文件夹创建失败！");
            }

            // 创建图片：
            String fileName = filePath + imageUrl.hashCode();
            cacheFile = new File(fileName);
            // 如果文件存在，就删除
            if (cacheFile.isFile() && cacheFile.exists()) {
                cacheFile.delete();
                Logger.info("删除缓存成功!");
            }

            // The output file is opened before decoding, so a failed decode leaves an empty file,
            // which the finally block deletes.
            fos = new FileOutputStream(fileName);
            // decodeStream returns null for data it cannot decode. compress then throws a
            // NullPointerException, which is caught below, and the method returns false.
            bmp = BitmapFactory.decodeStream(inputStream);
            // The image is always re-encoded as JPEG at quality 100, whatever format was
            // downloaded.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            isCompleted = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            // 下载失败时删除不完整的缓存文件
            if (!isCompleted && cacheFile != null && cacheFile.exists()) {
                cacheFile.delete();
                // Clearing bmp forces a false result even if decoding had succeeded before the
                // failure.
                bmp = null;
            }
        }

        if (bmp != null) {// 图片生成成功
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * bitmapData must be either a String file path or a byte[]; any other type fails the cast.
     */
    private static Bitmap decodeSampledBitmap(Context context, Object bitmapData, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        // If either bound is not positive, the sizing pass and its division are skipped and the
        // image is decoded at full size (sample size 1).
        if (maxWidth > 0 && maxHeight > 0) {
            options.inJustDecodeBounds = true;
            if (bitmapData instanceof String) {
                BitmapFactory.decodeFile((String) bitmapData, options);
            } else {
                BitmapFactory.decodeByteArray((byte[]) bitmapData, 0, ((byte[]) bitmapData).length, options);
            }
            // Example: a 2160x3840 image on a 1080x1920 screen gives factors 2 and 2, so the
            // sample size is 2. An image smaller than the screen gives 0, which the decoder treats
            // as 1. The decoder rounds other values down to a power of two, so 3 acts as 2.
            int widthFactor = options.outWidth / maxWidth;
            int heightFactor = options.outHeight / maxHeight;
            sampleSize = widthFactor > heightFactor ? widthFactor : heightFactor;

            // New options clear inJustDecodeBounds, so the second decode returns actual pixels.
            options = new BitmapFactory.Options();
        }

        options.inDensity = DeviceInfo.getScreenDensity(context);
        options.inScaled = true;
        options.inPurgeable = true;
        options.inSampleSize = sampleSize;

        if (bitmapData instanceof String) {
            return BitmapFactory.decodeFile((String) bitmapData, options);
        } else {
            return BitmapFactory.decodeByteArray((byte[]) bitmapData, 0, ((byte[]) bitmapData).length, options);
        }
    }
}
