/*
 * Tests the ad polling service against a local AdServer, the ads table and the package install
 * receiver. The polling tests point AdsService's url at the server, then check the server's
 * request count and the stored rows. The install test sends package broadcasts to the receiver and
 * checks the download flag, the "downloadcomplete" preference and the toast.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.britetec.musicplayer.mp3player.mp3player.Activity.MusicPlayerActivity;
import com.britetec.musicplayer.mp3player.mp3player.FiveStar.Database;
import com.britetec.musicplayer.mp3player.mp3player.Object.Utils;
import com.britetec.musicplayer.mp3player.mp3player.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import adserver.AdServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    final Context app = RuntimeEnvironment.getApplication();

    static String ad(String id, String name) {
        // Builds one ad as JSON in the shape AdsData.App reads. For example, ad("1", "radio") has
        // package com.example.radio and icon radio.png.
        return "{\"app_id\":\"" + id + "\",\"app_package_name\":\"com.example." + name + "\",\"app_name\":\"" + name + "\",\"app_icon\":\"" + name + ".png\"}";
    }

    ServiceController<AdsService> adsService(AdServer server) {
        ServiceController<AdsService> controller = Robolectric.buildService(AdsService.class);
        // url is set before create, so the service's first poll already goes to the test server.
        controller.get().url = server.url();
        return controller.create();
    }

    void insert(String id, String name, String flag) {
        Database database = new Database(app);
        database.open();
        // The download and show flags both take flag, and the click flag is "0".
        database.insertAdsData(id, "com.example." + name, name, name + ".png", flag, flag, "0");
        database.close();
    }

    /** Every row of the package, its columns joined by spaces. */
    String rows(String name) {
        Database database = new Database(app);
        database.open();
        Cursor cursor = database.getUniqueRecord("com.example." + name);
        StringBuilder rows = new StringBuilder();
        // Each row's columns come out in table order, so a row reads as id, package, name, icon,
        // download, show, click.
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                rows.append(cursor.getString(i)).append(' ');
            }
        }
        cursor.close();
        database.close();
        return rows.toString().trim();
    }

    @Test
    public void pollStoresEachListedAppOnce() throws Exception {
        // An existing lyrics row with both flags at 1 lets the test check that the poll neither
        // duplicates nor overwrites it.
        insert("2", "lyrics", "1");
        Path data = Files.createTempFile("ads", ".json");
        // radio appears twice in the answer; the single expected row shows it is stored once.
        Files.writeString(data, "{\"adsList\":[" + ad("1", "radio") + "," + ad("2", "lyrics") + "," + ad("1", "radio") + "]}");
        AdServer server = new AdServer(data);
        ServiceController<AdsService> service = adsService(server);
        // The poll runs on another thread. The loop waits up to 100 × 100 ms for the first
        // request, then 500 ms more for the rows to be written.
        for (int tries = 0; tries < 100 && server.requests.get() == 0; tries++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        assertEquals("1 com.example.radio radio radio.png 0 0 0", rows("radio"));
        assertEquals("2 com.example.lyrics lyrics lyrics.png 1 1 0", rows("lyrics"));

        service.destroy();
        // After destroy, the service is expected to have requested its own restart.
        assertEquals(AdsService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        server.stop();
    }

    @Test
    public void downloadCompleteStopsPollingAndRestarts() throws Exception {
        // With "downloadcomplete" set to "1", the service is expected to make no request and not
        // to restart after destroy.
        Utils.saveToUserDefaults(app, "downloadcomplete", "1");
        AdServer server = new AdServer(Path.of("stubs/adserver/ads.json"));
        ServiceController<AdsService> service = adsService(server);
        Thread.sleep(1500);
        assertEquals(0, server.requests.get());
        service.destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        server.stop();
    }

    @Test
    public void eachTickPollsUntilDestroyed() throws Exception {
        AdServer server = new AdServer(Path.of("stubs/adserver/ads.json"));
        // The service is destroyed before the two ticks run directly, and exactly two requests are
        // expected.
        AdsService service = adsService(server).destroy().get();
        Thread ticks = new Thread(() -> { service.new Timertask().run(); service.new Timertask().run(); });
        // A daemon thread cannot keep the test JVM alive if a request hangs. join waits up to 5 s,
        // and the extra second lets any late request be counted.
        ticks.setDaemon(true);
        ticks.start();
        ticks.join(5000);
        Thread.sleep(1000);
        assertFalse(ticks.isAlive());
        assertEquals(2, server.requests.get());
        server.stop();
    }

    /** Addressed to the receiver: Robolectric registers manifest receivers by action only, without data schemes. */
    void install(String action, String name) {
        // The package travels as a "package:" URI in the intent's data.
        Phone.broadcast(new Intent(action, Uri.parse("package:com.example." + name)).setClass(app, AppInstallNotifyReceiver.class));
    }

    @Test
    public void installNotice() {
        // Both listed packages start with download flag 0.
        insert("1", "radio", "0");
        insert("2", "lyrics", "0");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.radio";
        shadowOf(app.getPackageManager()).installPackage(info);
        info.applicationInfo.nonLocalizedLabel = "Radio FM";
        // Opens the launcher so that its local receiver is present to show the toast.
        Robolectric.buildActivity(MusicPlayerActivity.class).setup();

        // Installing an unlisted package and removing a listed one are both expected to change
        // nothing.
        install(Intent.ACTION_PACKAGE_ADDED, "other");
        install(Intent.ACTION_PACKAGE_REMOVED, "radio");
        assertEquals("1 com.example.radio radio radio.png 0 0 0", rows("radio"));
        assertEquals("", Utils.getFromUserDefaults(app, "downloadcomplete"));

        // Installing lyrics sets its download flag. With no running task topped by the launcher,
        // no preference is saved and no toast appears.
        install(Intent.ACTION_PACKAGE_ADDED, "lyrics");
        assertEquals("2 com.example.lyrics lyrics lyrics.png 1 0 0", rows("lyrics"));
        assertNull(ShadowToast.getLatestToast());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MusicPlayerActivity.class);
        // Makes the launcher the top activity of the only running task. The radio install should
        // then set its flag, save "downloadcomplete" as "1" and toast the installed app's label.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        install(Intent.ACTION_PACKAGE_ADDED, "radio");
        assertEquals("1 com.example.radio radio radio.png 1 0 0", rows("radio"));
        assertEquals("1", Utils.getFromUserDefaults(app, "downloadcomplete"));
        assertEquals("Radio FM", ShadowToast.getTextOfLatestToast());
    }
}
