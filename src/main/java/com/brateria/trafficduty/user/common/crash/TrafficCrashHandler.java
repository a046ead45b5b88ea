/*
 * Process-wide singleton handler for uncaught exceptions. init stores the context, remembers the
 * previous default handler and installs itself. On a crash it writes the stack trace to a new
 * file, then passes the exception to the remembered handler, or prints it to stderr when there is
 * none.
 */
package com.brateria.trafficduty.user.common.crash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * 全局未捕获异常处理：把异常堆栈写入应用files目录下的crash-&lt;时间&gt;.log，再交给原来的处理器
 */
public class TrafficCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final TrafficCrashHandler INSTANCE = new TrafficCrashHandler();

	private Context context;

	/**
	 * 安装前的默认处理器
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private TrafficCrashHandler() {
	}

	public static TrafficCrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 设为默认的未捕获异常处理器
	 */
	public void init(Context context) {
		// init must run before any crash, because saveCrashLog needs context to locate the files
		// directory.
		this.context = context;
		// 同一进程中再次初始化时（如每个Robolectric测试新建的应用），不能把自己当作原处理器，否则无限递归
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written first, so the file exists before the previous handler, which may end
		// the process, runs.
		saveCrashLog(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 没有原处理器时（如在JVM中运行）与ThreadGroup的默认行为一致
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * 写入异常堆栈
	 */
	private void saveCrashLog(Throwable ex) {
		// The millisecond timestamp gives each crash its own file name.
		File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
		try {
			// Autoflush is on, and the stream writes UTF-8.
			PrintStream out = new PrintStream(new FileOutputStream(file), true, "UTF-8");
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			// A failed write is only printed, and uncaughtException still delegates afterwards.
			e.printStackTrace();
		}
	}
}
