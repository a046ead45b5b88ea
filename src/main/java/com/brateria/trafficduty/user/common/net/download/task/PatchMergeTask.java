package com.brateria.trafficduty.user.common.net.download.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.brateria.android.toolkit.device.Logger;

import io.sigpipe.jbsdiff.Patch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 增量包合成任务。
 * <p>
 * execute(oldApk, newApk, patch) takes three file paths: the installed package, the package to
 * create, and the downloaded bsdiff patch. When done, what is sent to the handler with arg1 0 on
 * success and 1 on failure; a failed merge leaves no new package behind.
 */
public class PatchMergeTask extends AsyncTask<String, Void, Integer> {

    private final Handler handler;
    private final int what;

    /**
     * @param context 上下文（合成只用到文件路径，不需保留）
     * @param handler 接收合成结果
     * @param what    结果消息的what
     */
    public PatchMergeTask(Context context, Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String oldApk = params[0];
        String newApk = params[1];
        String patch = params[2];
        OutputStream out = null;
        try {
            byte[] oldBytes = readFile(oldApk);
            byte[] patchBytes = readFile(patch);
            // Both inputs are read fully into memory before the output is opened, so the whole old
            // package and patch are held at once while the patch is applied.
            out = new FileOutputStream(newApk);
            Patch.patch(oldBytes, patchBytes, out);
            // Closing inside the try makes a failed final write count as a failed merge; clearing
            // out afterwards tells the catch block the stream is already closed.
            out.close();
            out = null;
            return 0;
        } catch (Exception e) {
            Logger.error("合成更新包失败");
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // This also runs when reading failed before the output was opened, removing any file
            // already at that path.
            new File(newApk).delete();
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        Message message = handler.obtainMessage(what);
        // arg1 is 0 on success and 1 on failure; onPostExecute runs on the thread that owns the
        // task, so the handler gets it there.
        message.arg1 = result;
        handler.sendMessage(message);
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
