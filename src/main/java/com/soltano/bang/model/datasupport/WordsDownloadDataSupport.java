/*
 * Downloads a words package through DownloadManager and forwards progress to the UI thread. On
 * completion it unzips the archive into the app data "words" folder. Each extracted file is
 * decrypted, split into SQL statements and run in one transaction per file, and then
 * downloadFinish is posted to the main thread. A word version kept in AppPreferences decides
 * whether files left over from an earlier download are deleted before a new one starts. The static
 * aDp holds the options of the latest started download and is shared by every instance.
 */
package com.soltano.bang.model.datasupport;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soltano.bang.model.dataaction.WordsDownloadDataAction;
import com.soltano.bang.model.datacallback.WordsDownloadDataCallBack;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.download.DownloadFinishListener;
import com.soltano.bang.presenter.download.DownloadManager;
import com.soltano.bang.presenter.download.DownloadProgressListener;
import com.soltano.bang.presenter.download.DownloadRequest;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.util.AesCrypto;
import com.soltano.bang.presenter.util.FileUtils;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.ZipUtil;

import java.io.File;

import org.litepal.tablemanager.Connector;

public class WordsDownloadDataSupport extends BaseDataSupport implements WordsDownloadDataAction, DownloadProgressListener, DownloadFinishListener {

    /**
     * Stays null when the no-argument constructor is used. Both posted runnables check for that
     * before calling it.
     */
    WordsDownloadDataCallBack mWordsDownloadDataCallBack;
    private DownloadManager mDownloadManager;

    /**
     * Bound to the main looper, so runnables posted from the download threads run on the UI
     * thread.
     */
    private Handler mDelivery;

    /**
     * Written in startDownload and cleared in onDownLoadFinished, both under the class lock, so
     * every instance sees the same latest request.
     */
    public static DownloadRequest.DownloadRequestOptions aDp;

    @Override
    public void init() {
    }

    public WordsDownloadDataSupport(WordsDownloadDataCallBack wordsDownloadDataCallBack) {
        super();
        mWordsDownloadDataCallBack = wordsDownloadDataCallBack;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public WordsDownloadDataSupport() {
        super();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /*
    下载完成时回调(注意这个是在子线程里).
    */
    @Override
    public void downLoadFinished(DownloadManager.DownloadResult result) {
        // Completes using whatever aDp currently holds, unlike the listener built in
        // startDownload, which carries its own request's options.
        onDownLoadFinished(result, aDp);
    }

    private void onDownLoadFinished(DownloadManager.DownloadResult result, final DownloadRequest.DownloadRequestOptions options) {
        LogUtil.print("完成下载");
        // Extraction target: the app data directory plus "words". Every download unzips into this
        // same folder.
        String path = FileUtils.getAppDataDir(KJApplication.getInstance())
                + File.separator + "words";
        //路径
        String patch = options.savePath + File.separator + options.fileName;
        //下载完成后清空
        synchronized (WordsDownloadDataSupport.class) {
            // Identity comparison: if a later startDownload already replaced aDp, an older
            // download finishing must not clear the newer request.
            if (aDp == options) {
                aDp = null;
            }
        }
        // A fresh finish and an already-existing file are handled alike. Any other result code
        // skips unzip, SQL and the callback.
        if (result.code == DownloadManager.DownLoadResultCode.DRC_FINISH ||
                result.code == DownloadManager.DownLoadResultCode.DRC_ALREADY_EXIST) {
            //开始解压
            try {
                ZipUtil.unzip(new File(patch), path);
            } catch (Exception e) {
                e.printStackTrace();
                // Unzip failure ends the method here, so no SQL runs and downloadFinish is never
                // sent.
                return;
            }
            //开始执行sql
            readFolderFile(path);
            //回调回主UI更新主线程,提示更新完成
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    if (mWordsDownloadDataCallBack != null) {
                        mWordsDownloadDataCallBack.downloadFinish(options.url);
                    }
                }
            });
        }
    }

    /*
   递归文件夹,遍历,遇到文件就执行其中的sql
    */
    public static void readFolderFile(String filePath) {
        // Empty paths and missing files are ignored. A directory recurses into each child, and a
        // plain file has its SQL executed.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        LogUtil.print("打印-222--" + files[i].getAbsolutePath());
                        readFolderFile(files[i].getAbsolutePath());
                    }
                }
                if (!file.isDirectory()) {
                    //读取文件内容
                    String sqlstr = FileUtils.readFileToString(file.getAbsolutePath());
                    //解密
                    try {
                        sqlstr = new AesCrypto().decrypt(sqlstr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returns only from this file's call, so sibling files in the loop above
                        // are still processed.
                        return;
                    }
                    if (sqlstr == null) {
                        return;
                    }
                    // The dollar signs are escaped because "$" is a regex anchor. String.split
                    // drops trailing empty pieces, so "A$$B$$" yields two statements, A and B.
                    String[] sql = sqlstr.split("\\$\\$");
                    LogUtil.print("file" + file.getAbsolutePath());
                    LogUtil.print("sql数目" + sql.length);
                    //开启事务----连接数据库
                    Connector.getDatabase().beginTransaction(); //手动设置开始事务
                    try {
                        for (int j = 0; j < sql.length; j++) {
                            LogUtil.print("sql:" + sql[j]);
                            //执行sql
                            DBManager.execSQL(sql[j]);
                        }
                        Connector.getDatabase().setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
                    } finally {
                        Connector.getDatabase().endTransaction();
                    }
                }
            }
        }
    }

    @Override
    public void downLoadProgress(final DownloadManager.DownloadProgress progress) {
        // Each progress object is captured and delivered later on the main thread, in posting
        // order.
        LogUtil.print("正在下载");
        //回调回主UI更新下载进度
        if (mDelivery != null) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    if (mWordsDownloadDataCallBack != null) {
                        mWordsDownloadDataCallBack.downloadProgress(progress);
                    }
                }
            });
        }
    }

    @Override
    public void startDownload(String url, String path, String fileName, String version) {
        // The finished file and the partial ".tmp" file share the same directory and base name.
        File savepath = new File(path, fileName);
        File temppath = new File(path, fileName + ".tmp");
        // True only when the version differs from the stored one, and the new version is saved as
        // a side effect. Then the temp file is deleted if present, otherwise the finished file,
        // never both. With the same version both are kept, so allowResume can continue.
        if (isCreatTmp(version)) {
            if (temppath.exists()) {
                temppath.delete();
            } else if (savepath.exists()) {
                savepath.delete();
            }
        }
        mDownloadManager = DownloadManager.getInstance();
        mDownloadManager.running = false;
        final DownloadRequest.DownloadRequestOptions options = new DownloadRequest.DownloadRequestOptions();
        synchronized (WordsDownloadDataSupport.class) {
            // Published before the options are filled in. onDownLoadFinished compares only the
            // object's identity.
            aDp = options;
        }
        options.type = DownloadManager.DownLoadType.DLT_PACKAGE;
        options.fileName = fileName;//完整文件名，包含扩展名
        options.progressListener = this;
        // Captures this request's own options, so completion still unzips the right file after aDp
        // has moved on.
        options.finishListener = new DownloadFinishListener() {
            @Override
            public void downLoadFinished(DownloadManager.DownloadResult result) {
                onDownLoadFinished(result, options);
            }
        };
        options.overwrite = false;//是否覆盖
        options.allowResume = true;//是否断点续传
        options.url = url;//下载文件的路径
        options.savePath = path;//文件存放的目录
        //开始下载
        mDownloadManager.download(options);
    }

    private boolean isCreatTmp(String version) {
        if (isAlreadyDownload(version)) {
            return false;
        } else {
            saveApkVerion(version);
            return true;
        }
    }

    /**
     * An empty stored version counts as not downloaded. Otherwise trimmed strings are compared, so
     * a stored " 3 " matches "3".
     */
    private boolean isAlreadyDownload(String apkVersion) {
        if ((TextUtils.isEmpty(AppPreferences.getInstance(KJApplication.getInstance()).getWordVersion().trim()))) {
            return false;
        }
        if (!(apkVersion.trim().equals(AppPreferences.getInstance(KJApplication.getInstance()).getWordVersion().trim()))) {
            return false;
        }
        return true;
    }

    /**
     * 保存版本号
     *
     * @param version
     */
    public void saveApkVerion(final String version) {
        // Null or empty versions are not stored. With an empty version, isCreatTmp therefore
        // returns true on every call, and leftover files are deleted each time.
        if (TextUtils.isEmpty(version)) {
            return;
        } else {
            AppPreferences.getInstance(KJApplication.getInstance()).setWordVersion(version);
        }
    }
}
