/*
 * Reads a whole file from the app's internal storage on a background thread and reports its text
 * through ResultCallback on the main thread. The caller constructs the task, calls configure to
 * set the file name and callback id, then executes it. doInBackground delegates to buildResult,
 * and onPostExecute to deliverResult. Status 1 carries the content, and status 0 carries null.
 */
package com.brateria.trafficduty.user.common.file;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.widget.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * 
 * 此类用于获取内部存储文件的内容，采用AsyncTask方式 传入文件名，返回文件内容
 * 
 * 
 */
public class FileReadTask extends AsyncTask<Void, Void, Message> {

	// 文件名
	private String fileName;
	// 回调接口，获取结果返回异常的返回信息
	private ResultCallback callback;
	// 回调函数的标示
	private int callbackId;
	// 获取回调的返回值
	private String fileContent;
	// 进度条
	private LoadingDialog progressDialog;
	// 默认返回false，显示对话框
	private boolean silent = false;
	// 应用上下文
	private Context context;

	public FileReadTask(ResultCallback callback, Context context) {

		this.callback = callback;
		this.context = context;
	}

	// 配置文件名称
	public FileReadTask configure(String fileName, int callbackId) {

		// Must be called before execute. With a null fileName, fileExists returns false and the
		// callback receives status 0.
		this.fileName = fileName;
		this.callbackId = callbackId;
		return this;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// 读取文件等待时间
		if (!silent && progressDialog != null) {

			progressDialog.show();
		}

	}

	/**
	 * 在后台读取文件内容，并封装到Message中返回。
	 */
	protected Message buildResult(Void... params) {

		fileContent = readFileContent(fileName); // 读取内容
		// Message.obtain takes a Message from the shared pool. obj holds the text, or null on any
		// failure.
		Message result = Message.obtain(); // 新建Message对象
		result.obj = fileContent; // 将返回值赋给Message
		return result;
	}

	/**
	 * 返回执行结果, 此方法将在主线程中执行，将读取结果通过回调接口返回。
	 */
	protected void deliverResult(Message result) {

		super.onPostExecute(result);
		// 完成文件读取
		if (callback != null) {

			// Status 1 with the text on success. Status 0 with null when the name is null, the
			// file is absent or reading threw.
			if (result.obj != null) {

				// 反馈回调结果
				callback.onResult(callbackId, 1, result.obj);
			} else {

				callback.onResult(callbackId, 0, null);
			}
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

	// 从内部存储读问内容
	private synchronized String readFileContent(String fileName) {

		String result = null;
		// Existence is checked against fileList first, so a missing file returns null without an
		// exception.
		if (fileExists(fileName)) {
			try {
				FileInputStream inStream = this.context.openFileInput(fileName);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Copies in 1024-byte chunks. A 2500-byte file reads 1024, 1024 and 452 bytes,
				// then -1 ends the loop.
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = inStream.read(buffer)) != -1) {
					stream.write(buffer, 0, length);
				}

				// Bytes are decoded with the platform default charset.
				result = stream.toString();
				stream.close();
				inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 判断文件是否存在
	private boolean fileExists(String fileName) {

		boolean result = false;
		if (fileName != null) {

			String list[] = this.context.fileList();
			// Names are compared exactly against the entries of the app's internal files
			// directory.
			for (String file : list) {

				if (fileName.equals(file)) {

					result = true;
					break;
				}
			}
		}
		return result;
	}
}
