/*
 * Handles the server's reply to a download-info request. A reply counts as success only when the
 * HTTP status is 2xx and server_code is 100; it must then carry a non-empty url, a non-empty md5
 * and a positive size. If a cached file for that url already matches the md5, the activity is
 * marked downloaded and the file is installed. Otherwise a fresh download starts. Each failure
 * case ends in a long toast chosen from the codes.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;
import com.zenlanor.cma.clauncher.util.AppUtils;

import java.io.File;

final class DownloadResponseReceiver extends BroadcastReceiver
{
    final ThemePreviewActivity activity;

    DownloadResponseReceiver(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int httpCode = intent.getIntExtra("http_status_code", 0);
        int serverCode = intent.getIntExtra("server_code", 0);
        String errorMessage;
        // Integer division checks the range: 200 and 299 pass, 199 and 300 fail, and a missing
        // extra defaults to 0 and fails.
        if (httpCode / 100 == 2 && serverCode == 100) {
            String downloadUrl = intent.getStringExtra("url");
            String md5 = intent.getStringExtra("md5");
            int fileSize = intent.getIntExtra("size", 0);
            boolean hasValidData = !TextUtils.isEmpty(downloadUrl) && fileSize > 0 && !TextUtils.isEmpty(md5);
            
            if (hasValidData) {
                final File cachedFile = AppUtils.getCacheFile(context, "Download", DownloadHelper.fileNameFromUrl(downloadUrl));
                if (cachedFile != null && cachedFile.exists()) {
                    if (DownloadHelper.checkMd5(cachedFile, md5)) {
                        activity.downloaded = true;
                        AppUtils.installApk(activity.getApplicationContext(), cachedFile);
                        return;
                    }

                    // A mismatching file changed less than 2000 ms ago is left as is, and no
                    // download starts. An older one is deleted and downloaded again.
                    boolean recentlyModified = System.currentTimeMillis() - cachedFile.lastModified() < 2000L;
                    if (!recentlyModified) {
                        cachedFile.delete();
                        ThemePreviewActivity.startDownload(activity, md5, fileSize, downloadUrl);
                    }
                } else {
                	ThemePreviewActivity.startDownload(activity, md5, fileSize, downloadUrl);
                }
            } else {
                Toast.makeText(this.activity, R.string.tip_server_response_error, Toast.LENGTH_LONG).show();
            }
        } else {
            // Codes are checked in order: a non-2xx HTTP status wins over any server_code. After
            // that, 101 and 102 get their own messages and other codes get the generic one.
            if (httpCode / 100 != 2) {
                errorMessage = this.activity.getString(R.string.tip_http_request_abnormal);
            } else {
                switch (serverCode) {
                    case 101:
                        errorMessage = this.activity.getString(R.string.tip_upgrade_system_version);
                        break;
                    case 102:
                        errorMessage = this.activity.getString(R.string.tip_request_params_error);
                        break;
                    default:
                        errorMessage = this.activity.getString(R.string.tip_server_response_error);
                }
            }

            Toast.makeText(this.activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
