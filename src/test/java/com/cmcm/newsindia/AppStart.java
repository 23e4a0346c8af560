/*
 * Boots the app under Robolectric with native graphics, the way a launcher would, and reports what
 * ends up on screen. launch resolves the launcher activity through the package manager and drives
 * it through its lifecycle. start then runs the main looper's posted work, prints every visible
 * text in the decor view and renders that view to a PNG. The other tests reuse launch to start the
 * app, and printTexts and screenshot take any view or activity.
 */
package com.cmcm.newsindia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric: launches the manifest's launcher activity, lets the
 * main looper run, prints the texts on the screen and writes target/screen-start.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to standard out, so log lines appear between the printed
        // texts.
        ShadowLog.stream = System.out;
        Activity activity = launch();
        // The main looper is paused under Robolectric; idleFor advances its clock by three seconds
        // and runs everything due by then, including delayed posts from the launch.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        System.out.println("== texts on the screen ==");
        printTexts(activity.getWindow().getDecorView());
        screenshot(activity, new File("target/screen-start.png"));
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the class only as a string; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate and resume and makes it
        // visible, so the views have a window to be shown in.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so texts inside hidden
        // groups are skipped even though the recursion still visits them.
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view can have zero size; 480 by 800 is used then, because
        // createBitmap rejects a zero width or height.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ when it is missing; a failure shows up only when the stream is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
