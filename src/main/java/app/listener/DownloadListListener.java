/*
 * Callback that receives the list of DownloadFileInfo entries once it is ready.
 */
package app.listener;

import com.sellevan.tv.devdatas.DownloadFileInfo;

import java.util.ArrayList;

public interface DownloadListListener {

    /**
     * 获取下载列表监听
     *
     * @param downloadFiles 下载文件列表
     */
    void onDownloadFilesReady(ArrayList<DownloadFileInfo> downloadFiles);
}
