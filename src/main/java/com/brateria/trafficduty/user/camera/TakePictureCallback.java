/*
 * Receives the JPEG data from takePicture and decodes it to a bitmap. The bitmap is recompressed
 * at JPEG quality 40 into a file in the activity's picture directory, named after
 * activity.maskType. The file path is returned to the caller with result code 100 before the
 * activity finishes. On any exception the same result code is returned with an empty path.
 */
package com.brateria.trafficduty.user.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.brateria.android.toolkit.device.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件功能说明：
 * 照片拍照回调
 */
final class TakePictureCallback implements Camera.PictureCallback {

    final CameraMainActivity activity;

    TakePictureCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Logger.debug("--------执行");
        try {
            Matrix mtx = new Matrix();
            mtx.reset();
            mtx.setRotate(90);

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            //照片保存路径
            String path = activity.getPictureDir();
            // The file name depends only on maskType, so a later capture with the same mask type
            // overwrites the earlier file.
            File file = new File(path, activity.maskType + ".jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
            Logger.debug("bitmap.getHeight()=" + bitmap.getHeight() + "  bitmap.getWidth()=" + bitmap.getWidth());
            bos.flush();
            bos.close();

            Logger.debug("-bitmap-path--" + file.getPath());
            Intent intent = new Intent();
            intent.putExtra("path", file.getPath());
            // Success and failure both send the same back extra and result code, so only the path
            // extra tells them apart.
            intent.putExtra("back", activity.callback);
            activity.setResult(100, intent);
            activity.finish();
            Logger.debug("TakePictureCallback  DOWN");

        } catch (Exception e) {
            Logger.debug("TakePictureCallback  " + e.toString());
            Intent intent = new Intent();
            intent.putExtra("path", "");
            intent.putExtra("back", activity.callback);
            activity.setResult(100, intent);
            activity.finish();
        }

    }
}
