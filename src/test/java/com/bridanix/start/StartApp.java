/*
 * start builds each activity from the intent its previous screen started, lets it settle in real
 * time, saves its picture and visible texts through show, then advances the main looper five
 * seconds. The loop ends when a screen has started nothing. collect gathers the texts depth first
 * for show, and activityClass turns a started intent back into the class to build.
 */
package com.bridanix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridanix.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * The start command (README): starts the API stand-in, launches the launcher activity under
 * Robolectric, lets the splash delay pass and writes a PNG of each screen reached to
 * target/screens/, printing the file names and the texts shown. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.start(0);
        // start(0) took a free port, so the base URL is built from the port the server actually
        // got.
        System.setProperty("bridanix.api.url", "http://127.0.0.1:" + api.port() + "/");
        // Every media source is given info (a duration of 100 and no preparation delay); without
        // it ShadowMediaPlayer fails on a data source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity screen = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        int number = 1;
        while (screen != null) {
            // Real time passes here so that server replies, which arrive off the main thread, can
            // be posted and run before the picture is taken.
            settle(Duration.ofMillis(500));
            show(screen, number++);
            // the splash routes away after its delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The intent is taken off the shadow's queue, so each started screen is visited once;
            // if a screen started several, only the first is followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        api.stop();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static void settle(Duration time) throws InterruptedException {
        // Idles the main looper every 20 ms until the wall clock passes the end; idling alone
        // would not wait for other threads.
        for (long end = System.currentTimeMillis() + time.toMillis(); System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void show(Activity screen, int number) throws IOException {
        View root = screen.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter at the front keeps screens of the same class apart and shows the order they
        // were reached in.
        File file = new File("target/screens", number + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(file + ": " + String.join(" | ", texts));
    }

    static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so texts inside
        // GONE or INVISIBLE groups are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are taken as well; empty texts
        // are dropped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
