package com.brateria.trafficduty.user.common.net.download.data;

/**
 * 下载文件信息。
 * <p>
 * Describes one file for a DownloadTask: where it comes from, where it is written, what its MD5
 * must be, and how the notification of a background download looks.
 */
public class SWDownloadFileInfo {

    /**
     * 下载任务标识，DownloadManager按此标识管理和取消任务，也用作通知的标识
     */
    public int id;

    /**
     * 下载地址
     */
    public String url;

    /**
     * 下载文件的保存路径
     */
    public String fileCreatePath;

    /**
     * 通知标题
     */
    public String title;

    /**
     * 通知图标
     */
    public int icon;

    /**
     * 安装方式：0为全量安装包，2为增量包（需先合成）
     */
    public int installType;

    /**
     * 下载文件的MD5，下载完成后以此校验
     */
    public String md5;

    /**
     * 版本号，增量包合成的新安装包以此命名
     */
    public String version;

    /**
     * 全量安装包的MD5（增量下载时设置）
     */
    public String nativePackageMd5;

    /**
     * nativePackageMd5 is not set here, so assign it before starting an installType 2 download. id
     * also names the notification, so concurrent downloads need different ids.
     */
    public SWDownloadFileInfo(int id, String url, String fileCreatePath, String title, int icon,
                              int installType, String md5, String version) {
        this.id = id;
        this.url = url;
        this.fileCreatePath = fileCreatePath;
        this.title = title;
        this.icon = icon;
        this.installType = installType;
        this.md5 = md5;
        this.version = version;
    }
}
