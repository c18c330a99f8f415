/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in a notification and
 * then opens the system installer. onStartCommand reads the "url" extra and starts a DownloadTask.
 * onPreExecute posts an ongoing notification on the main thread. doInBackground copies the
 * response into the app's private "cqmobile.apk" and publishes whole percentages. onProgressUpdate
 * refreshes the notification, and onPostExecute either launches the installer or clears the
 * notification; both then stop the service. The task and the callbacks share the outer service's
 * notificationManager, builder and progress fields.
 */
package cdv.cq.mobilestation.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import cdv.cq.mobilestation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends Service {

    private String url = "";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private DownloadTask downloadTask;
    private int TYPE_NORMAL = 0;
    /**
     * Last percentage shown in the notification, used to skip redundant updates.
     */
    private int progress = 0;

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent, as on a system restart, skips the download entirely.
            url = intent.getStringExtra("url");
            initDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initDownload() {
        downloadTask = new DownloadTask();
        downloadTask.execute(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker, and the read loop also checks isCancelled, so the
        // copy stops between chunks and onCancelled runs instead of onPostExecute.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        stopSelf();
    }

    class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Returns "0" after the stream is fully copied and "-1" on any exception;
            // onPostExecute keys off these strings.
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                fos = openFileOutput("cqmobile.apk", MODE_WORLD_READABLE);
                URL myurl = new URL(strings[0]);
                URLConnection conn = myurl.openConnection();
                conn.connect();
                is = conn.getInputStream();
                // getContentLength is -1 when the server sends no length, so the file_length check
                // below then skips progress reporting.
                long file_length = conn.getContentLength();

                int count = 0;
                byte[] temp = new byte[1024];
                int len = -1;
                while (!isCancelled() && (len = is.read(temp)) != -1) {
                    count += len;
                    if (file_length > 0) {
                        // The float cast avoids integer division: count 512000 of file_length
                        // 1024000 gives 0.5 × 100 = 50, where int division would stay 0 until the
                        // end.
                        int i = (int) ((count / (float) file_length) * 100);
                        publishProgress(i);
                    }
                    fos.write(temp, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "-1";
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while closing also yields "-1", even if every byte was already
                    // written.
                    return "-1";
                }
            }

            return "0";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Many 1024-byte chunks map to the same percent, so the notification is rebuilt only
            // when the value changes.
            if (progress != values[0]) {
                builder.setContentTitle("更新中..." + values[0] + "%");
                builder.setProgress(100, values[0], false);
                notification = builder.build();
                notificationManager.notify(TYPE_NORMAL, notification);
            }
            progress = values[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("0")) {
                // Same directory and name that openFileOutput wrote to in doInBackground.
                File file = new File(getFilesDir(), "cqmobile.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required because the activity is started from a Service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
                notificationManager.cancelAll();
            } else {
                notificationManager.cancelAll();
            }
            stopSelf();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(getBaseContext());
            builder.setContentTitle("更新中...0%");
            builder.setShowWhen(false);
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setProgress(100, 0, false);
            builder.setSmallIcon(R.drawable.app_logo);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo));
            notification = builder.build();
            notificationManager.notify(TYPE_NORMAL, notification);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            notificationManager.cancelAll();
        }
    }
}
