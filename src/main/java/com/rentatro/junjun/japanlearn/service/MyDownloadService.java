/*
 * Downloads an APK through the system DownloadManager and opens the package installer on it when
 * the download finishes. onStartCommand reads the URL and notification title from the start Intent
 * and enqueues the request. CompleteReceiver, registered in onCreate, is given the target file and
 * download id and reacts only to the matching completion broadcast. It tracks just the latest
 * download, so each new start replaces what it waits for.
 */
package com.rentatro.junjun.japanlearn.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.rentatro.junjun.japanlearn.util.IntentUtil;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import java.io.File;

/**
 * 主要功能：download apk
 */
public class MyDownloadService extends Service {
    /**
     * Intent extra keys: the download URL here, and the title shown in the download notification
     * below.
     */
    public static final String DOWNLOAD_APKURL = "download_apkurl";
    public static final String DOWNLOAD_APKNAME = "download_apkname";
    private static final String APKDOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;
    CompleteReceiver completeReceiver;
    String downladApkUrl = "";
    String downladApkName = "";
    private DownloadManager downloadManager;

    public MyDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 广播监听下载完成
        completeReceiver = new CompleteReceiver();
        // Registered for the service's lifetime and removed in onDestroy, so completions arriving
        // after the service is destroyed are not handled.
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downladApkUrl = IntentUtil.getIntentStringByKey(intent, DOWNLOAD_APKURL);
        downladApkName = IntentUtil.getIntentStringByKey(intent, DOWNLOAD_APKNAME);
        // Missing extras arrive as "" rather than null; any failure while building or enqueuing
        // the request is caught and logged inside downloadApk, not thrown here.
        downloadApk(downladApkUrl);
        return super.onStartCommand(intent, flags, startId);
    }


    private void downloadApk(String downladApkUrl) {
        try {
            //创建下载任务
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The name is the current epoch milliseconds plus ".apk", so separate downloads get
            // separate files unless started in the same millisecond.
            String fileName = System.currentTimeMillis() + ".apk";
            File apkDirFile = isFolderExist();
            // Built from the same public Downloads directory and file name passed to
            // setDestinationInExternalPublicDir below, so this File points where DownloadManager
            // writes the APK.
            File apkFile = new File(apkDirFile, fileName);
            if (completeReceiver != null){
                completeReceiver.apkFile = apkFile;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downladApkUrl));
            request.setDestinationInExternalPublicDir(APKDOWNLOAD_DIR, fileName);//设置存放目录
            request.allowScanningByMediaScanner();
            request.setTitle(downladApkName);//设置下载中通知栏提示的标题
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载进行中和下载完成时都显示通知栏
            // The id is stored only after enqueue succeeds; until then the receiver still holds
            // the previous id, or -1, and ignores other completions.
            long downloadId = downloadManager.enqueue(request);
            if (completeReceiver != null) {
                completeReceiver.downloadId = downloadId;
            }
        } catch (Exception e) {
            LogUtil.e("jife", "download failed: " + e);
        }

    }

    private File isFolderExist() {
        File file = Environment.getExternalStoragePublicDirectory(APKDOWNLOAD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    class CompleteReceiver extends BroadcastReceiver {
        public File apkFile;
        public long downloadId = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completions for any other id, including an earlier download replaced by a later
            // start, are ignored.
            if (downloadId == -1 || completedId != downloadId) {
                return;
            }
            LogUtil.e("jife", "download OK: " + apkFile.getAbsolutePath());
            downComplete(apkFile);
        }

        private void downComplete(File apkFile) {
            LogUtil.e("jife", "filePath : " + apkFile.getAbsolutePath());
            if (apkFile != null) {
                LogUtil.e("jife", "安装apk ：" + apkFile.getName() + " : " + apkFile.length() + "-文件的路径-" + apkFile.getPath() + "--" + apkFile.canRead() + "-文件是否存在-" + apkFile.exists());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // service's context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // startActivity below is the enclosing service's method; the package-archive MIME
                // type routes the file to the installer.
                Uri abc = Uri.fromFile(apkFile);
                intent.setDataAndType(abc,
                        "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }
    }
}
