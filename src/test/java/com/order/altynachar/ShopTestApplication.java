package com.order.altynachar;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.order.altynachar.shop.ShopServer;
import java.util.Arrays;
import java.util.Comparator;
import org.robolectric.Robolectric;

/**
 * The host's part, for every Robolectric test (robolectric.properties: application=...).
 * Android starts the manifest's content providers (FirebaseInitProvider, which initialises the
 * default FirebaseApp) before Application.onCreate; Robolectric 4.18 does not, so this does.
 * Each test's app gets a fresh shop server replacement on 127.0.0.1 (setting shop.base_url).
 */
public class ShopTestApplication extends App {
  static ShopServer server;

  @Override
  public void onCreate() {
    if (server != null) server.stop();
    server = ShopServer.start(0);
    System.setProperty("shop.base_url", server.baseUrl());
    // Firebase keeps its apps and FirebaseInstanceId's store in static fields, which outlive a test
    FirebaseInstanceId.clearInstancesForTest();
    FirebaseApp.clearInstancesForTest();
    installManifestProviders();
    super.onCreate();
  }

  @SuppressWarnings("unchecked")
  private void installManifestProviders() {
    try {
      ProviderInfo[] providers = getPackageManager()
          .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
      if (providers == null) return;
      providers = providers.clone();
      Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
      for (ProviderInfo info : providers) {
        Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(info.name);
        Robolectric.buildContentProvider(type).create(info);
      }
    } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
