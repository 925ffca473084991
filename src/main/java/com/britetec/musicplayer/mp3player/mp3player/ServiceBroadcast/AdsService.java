/*
 * Runs in the background and, while the user default "downloadcomplete" is empty, posts app_id=1
 * to a fixed URL on every timer tick. It parses the JSON reply into AdsData and inserts each
 * listed package into Database unless a row for that package name already exists. The Timer
 * started in onCreate drives the loop. onDestroy cancels the timer and starts the service again
 * while the flag is still empty. AppInstallNotifyReceiver sets the flag to "1", which stops both
 * the requests and the restart.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.britetec.musicplayer.mp3player.mp3player.FiveStar.Database;
import com.britetec.musicplayer.mp3player.mp3player.Object.AdsData;
import com.britetec.musicplayer.mp3player.mp3player.Object.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdsService extends Service {

    /**
     * Endpoint that every getAppData call posts to.
     */
    String url = "https://ads.example/adsremover/index.php/adsremover/get_app_data";

    AdsData adsData;
    Timer time;
    Context mcontext;
    @Override
    public void onCreate()
    {
        super.onCreate();
        mcontext=this;

        // time is null on every newly created instance, so each service instance starts one Timer.
        if (time == null) {
            time = new Timer();
            // The first tick runs after 500 ms and then every 10000 ms. At fixed rate, a tick
            // delayed by a slow request is followed by catch-up ticks.
            time.scheduleAtFixedRate(new Timertask(), 500, 10000);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks, although a tick that is already running still finishes
        // its request.
        time.cancel();

        // Restart itself until an advertised app has been installed
        if ((Utils.getFromUserDefaults(AdsService.this, "downloadcomplete")).equals(""))
        {
            this.startService(new Intent(getApplicationContext(), AdsService.class));
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so nothing can bind to it.
        return null;
    }


    public class Timertask extends TimerTask {
        @Override
        public void run()
        {
            // The flag is checked on every tick, so once it is set the timer keeps firing but
            // sends nothing.
            if ((Utils.getFromUserDefaults(AdsService.this, "downloadcomplete")).equals(""))
            {
                // The Timer thread has no Looper, so getAppData's SyncHttpClient runs the request
                // and its callbacks on this thread, and the tick returns for the next one.
                getAppData();
                Log.e("service running", "true");
            }
        }

    }

    public void getAppData() {
        RequestParams params = new RequestParams();
        params.add("app_id", "1");
        Log.e("request params", "" + params.toString());
        AsyncHttpClient client = new SyncHttpClient();
        // The 60000 ms timeout is longer than the 10000 ms period, so a hanging request delays the
        // ticks queued behind it.
        client.setTimeout(60 * 1000);
        client.post(url, params, new AppDataResponseHandler());
    }

    public class AppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {

            // The body is decoded with the platform default charset before it is logged and
            // parsed.
            String response_text = new String(responseBody);
            Log.e("AppData", "" + response_text);

            Database database = new Database(mcontext);

            Gson gson=new Gson();
            // Gson fills AdsData from the JSON fields, and adsList holds the entries iterated
            // below.
            adsData=gson.fromJson(response_text,AdsData.class);

            // For each entry the database is opened, queried by package name and closed again. For
            // example, with three entries of which one is already stored, two rows are inserted.
            for(int i=0;i<adsData.adsList.size();i++) {
                database.open();
                Cursor cursor = database.getUniqueRecord(adsData.adsList.get(i).app_package_name);
                Log.e("cursour count", "" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    database.close();
                } else {
                    // A new package is stored with all three trailing flags "0".
                    // AppInstallNotifyReceiver later marks it downloaded with "1".
                    database.insertAdsData(adsData.adsList.get(i).app_id, adsData.adsList.get(i).app_package_name, adsData.adsList.get(i).app_name, adsData.adsList.get(i).app_icon, "0", "0", "0");
                }
                cursor.close();
                database.close();
            }
        }

        /**
         * Errors and timeouts are dropped, and the next timer tick sends the request again.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
        }
    }
}
