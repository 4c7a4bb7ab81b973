package app.api;

public interface DownloadListener {

    /**
     * 下载开始监听
     */
    void onDownloadStart();

    /**
     * 下载进度监听
     * @param progress 进度百分比
     */
    void onProgress(int progress);

    /**
     * 下载完成监听
     * @param path 文件保存路径
     */
    void onComplete(String path);

    /**
     * 下载异常监听
     * @param status 状态码
     */
    void onError(int status);
}
