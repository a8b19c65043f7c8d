/*
 * Tests of start-up from the splash screen. A successful load must open home with the seeded
 * categories, sliders, language and order states. When the server is stopped, or refuses the
 * category request, the splash must show a retry button and a toast and start no screen. A retry
 * against a working server must reach home, while a retry against a server that still refuses must
 * fail again.
 */
package com.order.altynachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import com.order.altynachar.shop.ShopServer;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start-up from the launcher, and its failure and retry. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
  /**
   * The running Application, which holds the categories, sliders and current language loaded at
   * start-up.
   */
  private final App app = (App) RuntimeEnvironment.getApplication();

  @Test
  public void launcherLoadsStartUpDataAndOpensHome() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The retry button stays hidden while loading succeeds.
    assertEquals(View.GONE, splash.findViewById(R.id.reconnect).getVisibility());
    MainActivity main = AppDriver.follow(splash, MainActivity.class);
    assertTrue(splash.isFinishing());
    // Seeded data: three categories, three sliders, and current language 1.
    assertEquals(3, app.getCategories().size());
    assertEquals("Içgiler", app.getCategories().get(0).getName()); // the seeded language: Turkmen
    assertEquals(3, app.getHomeSliders().size());
    assertEquals(1, app.getCurlang());
    DatabaseHandler db = new DatabaseHandler(main);
    // Order states are stored for both language values, 1 and 0.
    assertTrue(db.getOrderStateById(3, 1).getName() != null);
    assertTrue(db.getOrderStateById(3, 0).getName() != null);
  }

  @Test
  public void serverDownShowsRetryThatOpensHomeOnceTheServerIsUp() {
    // The port is kept so the server can be restarted at the same address the app already uses.
    int port = URI.create(ShopTestApplication.server.baseUrl()).getPort();
    ShopTestApplication.server.stop();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Button reconnect = splash.findViewById(R.id.reconnect);
    AppDriver.idleUntil(() -> reconnect.getVisibility() == View.VISIBLE);
    assertEquals("BOLMADY INTERNEDINI BARLAP GÖR", ShadowToast.getTextOfLatestToast());
    // No screen was started after the failure.
    assertEquals(null, shadowOf(splash).peekNextStartedActivity());

    // The server is restarted on the same port, so the tap reaches the same address.
    ShopTestApplication.server = ShopServer.start(port);
    reconnect.performClick();
    // The tap hides the retry button at once, before any reply arrives.
    assertEquals(View.GONE, reconnect.getVisibility());
    AppDriver.follow(splash, MainActivity.class);
    assertEquals(3, app.getCategories().size());
    DatabaseHandler db = new DatabaseHandler(splash);
    // The retried load also stored the order states, colour included.
    assertEquals("#FF8400", db.getOrderStateById(3, 1).getColor());
  }

  @Test
  public void serverErrorStatusShowsRetryAtStartAndAfterATap() {
    // Here the server is up but answers the category request with a refusal instead of being down.
    ShopTestApplication.server.refuse("category");
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Button reconnect = splash.findViewById(R.id.reconnect);
    AppDriver.idleUntil(() -> reconnect.getVisibility() == View.VISIBLE);
    assertEquals("BOLMADY INTERNEDINI BARLAP GÖR", ShadowToast.getTextOfLatestToast());

    reconnect.performClick();
    assertEquals(View.GONE, reconnect.getVisibility());
    // The refusal is still in place, so the retried load fails and the button shows again, with no
    // screen started.
    AppDriver.idleUntil(() -> reconnect.getVisibility() == View.VISIBLE);
    assertEquals(null, shadowOf(splash).peekNextStartedActivity());
  }
}
