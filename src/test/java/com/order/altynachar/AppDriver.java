package com.order.altynachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user meets it: from the launcher, through the screens it starts. */
final class AppDriver {
  private AppDriver() {}

  /** Runs the main looper (Retrofit and Glide callbacks, delayed posts) until the condition holds. */
  static void idleUntil(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 15_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Waits for the activity that `from` starts, checks its class and creates it with that intent. */
  static <T extends Activity> T follow(Activity from, Class<T> type) {
    return open(from, type).get();
  }

  /** As follow, keeping the controller (to pause and resume the screen as a user's return does). */
  static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
    idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return next;
  }

  /** Opens the home screen's drawer and taps the entry with that label. */
  static void drawer(MainActivity main, String label) {
    ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    shadowOf(Looper.getMainLooper()).idle();
    ListView list = main.findViewById(R.id.list);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView item = list.getChildAt(i).findViewById(R.id.tv_text);
      if (label.equals(item.getText().toString())) {
        item.performClick();
        return;
      }
    }
    fail("no drawer item " + label);
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  /** The launcher, then the home screen it opens once the start-up data has loaded. */
  static MainActivity startApp() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    return follow(splash, MainActivity.class);
  }
}
