package com.order.altynachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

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
    idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    T next = Robolectric.buildActivity(type, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return next;
  }

  /** The launcher, then the home screen it opens once the start-up data has loaded. */
  static MainActivity startApp() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    return follow(splash, MainActivity.class);
  }
}
