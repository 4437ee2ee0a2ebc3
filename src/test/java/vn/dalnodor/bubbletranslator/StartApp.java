/*
 * Runs the app's start under Robolectric on a 411 by 891 dp screen. It finds the activity the
 * manifest marks as launcher and hands it to AppTestSupport.launch, which starts it and then every
 * activity it asks for. On the screen it lands on, printTexts prints each visible text or hint,
 * depth first, and screenshot draws the same root into a PNG file. Nothing is asserted: any
 * exception along the way fails the run.
 */
package vn.dalnodor.bubbletranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric (README: "Start the app"), not a test: launches the manifest's
 * launcher activity, opens each screen the app starts (the host's part), prints the texts on the
 * screen it lands on and writes its screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first match. With no launcher activity in the manifest the list is
        // empty, and this throws.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity activity = AppTestSupport.launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        screenshot(root, "target/screenshot.png");
    }

    private static void printTexts(View view) {
        // Skips a view and its whole subtree when it is not shown or lies wholly off screen, so
        // only what a user could see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint in square brackets, e.g. an empty field hinted
            // Email prints [Email]. With neither text nor hint the empty string is skipped below.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "[" + textView.getHint() + "]";
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void screenshot(View root, String path) throws IOException {
        // The bitmap takes the root's laid-out size, which the qualifiers set, and draw renders
        // the whole view tree onto it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
