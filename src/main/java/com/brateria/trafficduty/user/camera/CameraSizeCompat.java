/*
 * Looks up the Camera.Parameters methods that list supported preview and picture sizes once, by
 * reflection, in the static initializer. Both public getters pass the given parameters and their
 * cached Method to invokeSizeMethod. That helper returns null when the lookup failed or access was
 * refused. If the camera call itself throws, the helper rethrows the unchecked cause unchanged.
 */
package com.brateria.trafficduty.user.camera;

import android.hardware.Camera;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 文件功能说明：
 * 相机分辨率适应兼容性（通过反射获取支持的预览及照片尺寸）
 *
 */
public class CameraSizeCompat {

    /**
     * Null when the reflective lookup failed; in that case getPictureSizes and getPreviewSizes
     * both return null.
     */
    private static Method pictureSizesMethod = null;
    private static Method previewSizesMethod = null;

    static {
        initReflectMethods();
    }

    private static void initReflectMethods() {

        try {
            previewSizesMethod = Camera.Parameters.class.getMethod("getSupportedPreviewSizes");
            pictureSizesMethod = Camera.Parameters.class.getMethod("getSupportedPictureSizes");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // Both fields are cleared together, so a lookup that found only one method leaves
            // neither method usable.
            pictureSizesMethod = null;
            previewSizesMethod = null;
        }
    }
    public static List<Camera.Size> getPreviewSizes(Camera.Parameters parameters){

        return invokeSizeMethod(parameters,previewSizesMethod);
    }

    public static List<Camera.Size> getPictureSizes(Camera.Parameters parameters){

        return invokeSizeMethod(parameters,pictureSizesMethod);
    }

    private static List<Camera.Size> invokeSizeMethod(Camera.Parameters parameters,Method method){

        List<Camera.Size> result = null;
        try {
            if(method != null){

                // A null parameters object makes invoke throw, because both methods are instance
                // methods.
                result = (List<Camera.Size>)method.invoke(parameters);
            }
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside the invoked method, so callers see the original
            // RuntimeException or Error rather than the reflection wrapper. A checked cause is
            // wrapped in a new RuntimeException.
            Throwable target = e.getCause();
            if (target instanceof RuntimeException) {
                throw (RuntimeException) target;
            }
            if (target instanceof Error) {
                throw (Error) target;
            }
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {

        }


        return result;
    }
}
