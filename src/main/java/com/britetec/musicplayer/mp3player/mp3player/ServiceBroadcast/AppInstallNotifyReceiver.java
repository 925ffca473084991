/*
 * Reacts to package install and removal broadcasts, and only logs removals. For an added package
 * it reads the package's label. If Database holds a row for that package name, it marks the row
 * downloaded and sets the "downloadcomplete" user default that stops AdsService. When this app's
 * task is in the foreground, it also sends a local "sendAppInstalled" broadcast with the package
 * name and label.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.britetec.musicplayer.mp3player.mp3player.FiveStar.Database;
import com.britetec.musicplayer.mp3player.mp3player.Object.Utils;

import java.util.List;

public class AppInstallNotifyReceiver extends BroadcastReceiver{
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is kept in a field because sendAppInstalledBroadcast needs it to reach
        // LocalBroadcastManager.
        this.context=context;

        if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            Log.e("package installed","no");
        }
        else if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
            // The data URI has the form "package:com.example.app", and the scheme-specific part
            // yields "com.example.app".
            String packageName=intent.getData().getEncodedSchemeSpecificPart();
            String app_name=null;
            try {
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
                context.getPackageManager().getApplicationIcon(app);
                app_name = context.getPackageManager().getApplicationLabel(app).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Database database = new Database(context);
            database.open();

            Cursor cursor = database.getUniqueRecord(packageName);
            // Only packages that AdsService stored have a row, so other installs change nothing
            // here.
            if(cursor.getCount()>0){
                database.open();
                database.updateDownload(packageName,"1");
                database.close();
                // Storing "1" makes AdsService's empty-string check fail, which stops its requests
                // and its restart in onDestroy.
                Utils.saveToUserDefaults(context, "downloadcomplete","1");

                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);

                // The first in the list of RunningTasks is the foreground task. The list is empty
                // while this app has no task of its own.
                List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                if (!runningTasks.isEmpty())
                {
                    ActivityManager.RunningTaskInfo foregroundTaskInfo = runningTasks.get(0);

                    Log.d("current task :", "CURRENT Activity ::"
                            + foregroundTaskInfo.topActivity.getShortClassName());

                    String foregroundTaskPackageName = foregroundTaskInfo .topActivity.getPackageName();

                    // The package names are compared ignoring case. The local broadcast goes out
                    // only when this app's own activity is on top.
                    if (foregroundTaskPackageName .equalsIgnoreCase(context.getPackageName()))
                    {
                        sendAppInstalled(packageName,app_name);
                    }
                }

            }
            // The cursor and database are closed whether or not a row matched.
            cursor.close();

            database.close();
        }
    }

    private void sendAppInstalled(String package_name,String app_name)
    {
        // Local receivers registered for the "sendAppInstalled" action get this intent.
        Intent intent = new Intent("sendAppInstalled");
        sendAppInstalledBroadcast(intent,package_name,app_name);

    }

    private void sendAppInstalledBroadcast(Intent intent,String package_name,String app_name)
    {

        // "message" carries the package name and "appname" carries the label, which may be null.
        intent.putExtra("message", package_name);
        intent.putExtra("appname", app_name);
        // A local broadcast is delivered only inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
