/*
 * Writes a string to a private file in the app's internal storage on a background thread and
 * reports success through ResultCallback on the main thread. The caller constructs the task, calls
 * configure with the name and content, then executes it. buildResult encodes the outcome in
 * Message.what, and deliverResult forwards it.
 */
package com.brateria.trafficduty.user.common.file;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.brateria.trafficduty.user.common.callback.ResultCallback;

import java.io.FileOutputStream;

/**
 * 
 * 此类用于向内部存储文件写入数据，采用AsyncTask方式 传入文件名和文件写入数据，返回是否写入成功
 * 
 * 
 */
public class FileWriteTask extends AsyncTask<Void, Void, Message> {

	// 文件名
	private String fileName;
	// 内容
	private String content;
	// 回调接口，获取结果返回异常的返回信息
	private ResultCallback callback;
	// 应用上下文
	private Context context;

	public FileWriteTask(Context context, ResultCallback callback) {

		this.context = context;
		this.callback = callback;
	}

	// 配置文件名称和内容
	public FileWriteTask configure(String fileName, String content) {

		this.fileName = fileName;
		this.content = content;
		return this;
	}

	/**
	 * 在后台写入文件，写入结果保存在Message的what中（1成功，0失败）。
	 */
	protected Message buildResult(Void... params) {

		// what becomes 1 only when writeFile returns true, and 0 otherwise.
		Message result = Message.obtain(); // 新建Message对象
		if (writeFile(fileName, content)) {
			result.what = 1;
		} else {
			result.what = 0;
		}

		return result;
	}

	/**
	 * 返回执行结果, 此方法将在主线程中执行，将写入结果通过回调接口返回。
	 */
	protected void deliverResult(Message result) {

		super.onPostExecute(result);
		// 完成文件写入
		if (callback != null) {
			// 反馈回调结果
			callback.onResult(0, result.what, result.obj);
		}
	}

	@Override
	protected Message doInBackground(Void... params) {

		return buildResult(params);
	}

	@Override
	protected void onPostExecute(Message result) {

		deliverResult(result);
	}

	/**
	 * 将用户输入的内容写入到文件中去
	 * 
	 * @param fileName
	 *            文件名称
	 * @param content
	 *            写入的内容
	 */
	private boolean writeFile(String fileName, String content) {
		boolean result = false;
		try {
			// MODE_PRIVATE replaces any existing content of the file rather than appending.
			FileOutputStream outStream = this.context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				// Encoded with the platform default charset. A null content throws here, is caught
				// below and yields false.
				outStream.write(content.getBytes());
			} finally {
				// The finally block closes the stream even when the write throws.
				outStream.close();
			}
			// Reached only if both the write and the close succeed.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
