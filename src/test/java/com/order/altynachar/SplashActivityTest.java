package com.order.altynachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  @Test
  public void launcherShowsItsLayout() {
    try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
      SplashActivity activity = controller.get();
      assertNotNull(activity.findViewById(R.id.just_key));
      Button reconnect = activity.findViewById(R.id.reconnect);
      assertEquals(View.GONE, reconnect.getVisibility());
    }
  }
}
