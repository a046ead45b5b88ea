package com.brateria.trafficduty.user.common.net.download.manager;

import com.brateria.trafficduty.user.common.net.download.DownloadTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理器。
 * <p>
 * Runs each DownloadTask on a worker thread and keeps the running ones in tasks, keyed by the id
 * of their file info. A task removes itself from tasks when it ends.
 */
public class DownloadManager {

    private static DownloadManager instance;

    /**
     * 正在进行的下载任务
     */
    public final ConcurrentHashMap<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();

    /**
     * Unbounded: each concurrent download gets its own thread, and idle threads are reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private DownloadManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 添加并开始下载任务。
     */
    public void addTask(DownloadTask task) {
        // Put before execute, so the entry exists before run can remove it. An earlier task under
        // the same id is replaced in the map but not cancelled.
        tasks.put(task.getInfo().id, task);
        executor.execute(task);
    }

    /**
     * 取消下载任务。
     * Does nothing when no task runs under the id.
     */
    public void cancel(int id) {
        // Removed here first, so the task's own two-argument remove then finds nothing.
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            task.cancel();
        }
    }
}
