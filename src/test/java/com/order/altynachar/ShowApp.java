/*
 * Starts the app from its launcher against the test server and waits for the home screen. It then
 * prints the tree of visible views, with resource ids and texts, and draws the decor view into a
 * PNG. It runs as a single test under a 360x640dp xhdpi screen with native graphics.
 */
package com.order.altynachar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app from its launcher on the shop server replacement, until the
 * home screen shows; prints the visible views and writes target/screen.png.
 * Run with: mvn -B test -Dtest=ShowApp (the test command leaves it out: it is no *Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {
  @Test
  public void show() throws Exception {
    MainActivity main = AppDriver.startApp();
    // The extra 500 ms of main-looper time lets posted work and animations settle before the view
    // tree is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    View root = main.getWindow().getDecorView();
    StringBuilder out = new StringBuilder("\n=== " + main.getClass().getSimpleName() + " ===\n");
    dump(root, 0, out);
    System.out.println(out);
    // The bitmap takes the decor view's laid-out size; 360x640dp at xhdpi's density of 2 gives
    // 720x1280 pixels.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and FileOutputStream throws if the target
    // directory is absent.
    try (OutputStream os = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot: target/screen.png");
  }

  private static void dump(View v, int depth, StringBuilder out) {
    // A view that is not visible is skipped together with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
    // A positive id excludes NO_ID; ids without a resource entry throw, and those views are
    // printed without a name.
    if (v.getId() > 0 && v.getResources() != null) {
      try { out.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) { }
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.append(" \"").append(((TextView) v).getText()).append('"');
    }
    out.append('\n');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, out);
    }
  }
}
