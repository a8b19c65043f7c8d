/*
 * Robolectric tests that drive the app the way a user does, through the profile screen, the
 * address add, edit and delete flows, logout, the language setting, the about-us page, sharing and
 * the phone login screen. The private helpers at the bottom build on one another: home() goes from
 * the splash to the home screen, registered() signs up a customer with one address through the
 * drawer's login tabs, and profile() opens the profile from a drawer entry.
 * ShopTestApplication.server.refuse(path) makes the test server reject requests for that path, and
 * the tests then check toasts, open screens and the rows in DatabaseHandler. After any change to
 * addresses, a test pauses and resumes the screen before it reads the list again.
 */
package com.order.altynachar;

import static com.order.altynachar.AppDriver.drawer;
import static com.order.altynachar.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.order.altynachar.Classes.Address;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile, addresses, logout, language, about us, share, phone login screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
  /**
   * The running Application: the tests compare its current customer and current language against
   * what the screens show.
   */
  private final App app = (App) RuntimeEnvironment.getApplication();

  @Test
  public void profileShowsCustomerInfoAndActiveAddresses() {
    MyProfileActivity profile = profile(registered(), "Meniň Hasabym").get();
    TextView name = profile.findViewById(R.id.profilename);
    // The name arrives with the asynchronous customer reply, so the test waits for it; the
    // expected text includes a trailing space and must match exactly.
    AppDriver.idleUntil(() -> name.getText().toString().equals("Aman "));
    assertEquals("aman@mail.example", ((TextView) profile.findViewById(R.id.profilemail)).getText().toString());
    assertEquals("+993 65 123456", ((TextView) profile.findViewById(R.id.profilephone)).getText().toString());
    // Only the one address given at registration is listed.
    assertEquals(List.of("Magtymguly 12"), rows(profile));
  }

  @Test
  public void profileClosesWhenTheServerRefusesTheCustomerInfo() {
    ActivityController<MainActivity> home = registered();
    // The refusal is set after registration, so only the profile's customer request fails, not the
    // sign-up.
    ShopTestApplication.server.refuse("customers");
    MyProfileActivity profile = profile(home, "Meniň Hasabym").get();
    AppDriver.idleUntil(profile::isFinishing);
  }

  @Test
  public void addAndEditAddressFollowServerAndDatabaseAndShortPhoneIsRefused() {
    ActivityController<MyProfileActivity> profile = profile(registered(), "Meniň Hasabym");
    // "65 4321" has seven digits, one short of eight; the screen must still be open once
    // addAddressCevapList holds an entry.
    AddAddress add = addAddress(profile.get(), "Görogly 7", "65 4321");
    AppDriver.idleUntil(() -> !add.addAddressCevapList.isEmpty());
    assertFalse(add.isFinishing());
    // Refilled with eight digits and sent twice, so the database ends up with the registration
    // address plus two copies.
    fill(add, "Görogly 7", "65432100");
    add.findViewById(R.id.add_address_btn).performClick();
    add.findViewById(R.id.add_address_btn).performClick(); // a double tap: the server adds it twice
    DatabaseHandler db = new DatabaseHandler(app);
    AppDriver.idleUntil(() -> db.getAddressesByCustomerId(app.getCurCust().getId_customer(), 1).size() > 2);
    // Paused and resumed so the profile lists its addresses again before rows() reads them.
    profile.pause().resume();
    assertEquals(List.of("Magtymguly 12", "Görogly 7", "Görogly 7"), rows(profile.get()));

    // Row 1 is the first "Görogly 7" copy; editing it must change only that row and leave the
    // second copy at position 2.
    row(profile.get(), 1).findViewById(R.id.edit_profile_address).performClick();
    AddAddress edit = AppDriver.follow(profile.get(), AddAddress.class);
    assertEquals("Görogly 7", ((TextView) edit.findViewById(R.id.add_address_address)).getText().toString());
    fill(edit, "Görogly 9", "65432111");
    edit.findViewById(R.id.add_address_btn).performClick();
    AppDriver.idleUntil(edit::isFinishing);
    profile.pause().resume();
    assertEquals(List.of("Magtymguly 12", "Görogly 9", "Görogly 7"), rows(profile.get()));
    // Entry 1 is the edited address; its stored phone is the typed digits with the country prefix,
    // so "65432111" becomes "+99365432111".
    Address stored = db.getAddressesByCustomerId(app.getCurCust().getId_customer(), 1).get(1);
    assertEquals("+99365432111", stored.getMob_phone());
  }

  @Test
  public void deleteAsksThenRemovesTheAddress() {
    MyProfileActivity profile = profile(registered(), "Meniň Hasabym").get();
    // The registered customer has a single address, so deleting row 0 empties both the list and
    // the database.
    confirmDelete(row(profile, 0));
    RecyclerView list = profile.findViewById(R.id.profileaddresses);
    AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 0);
    assertEquals(0, new DatabaseHandler(app).getAddressesByCustomerId(app.getCurCust().getId_customer(), 1).size());
  }

  @Test
  public void secondDeleteAskedBeforeTheFirstReplyRemovesTheAddressItAsked() {
    ActivityController<MyProfileActivity> profile = profile(registered(), "Meniň Hasabym");
    AddAddress add = addAddress(profile.get(), "Görogly 7", "65432100");
    AppDriver.idleUntil(add::isFinishing);
    profile.pause().resume();
    // Row 1's view is captured before the first delete, so it still belongs to the second address
    // after the list shrinks.
    View second = row(profile.get(), 1);
    confirmDelete(row(profile.get(), 0));
    // Tapped before the first delete's reply is handled, so this dialog opens while the list still
    // holds two rows.
    second.findViewById(R.id.delete_profile_address).performClick();
    AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
    RecyclerView list = profile.get().findViewById(R.id.profileaddresses);
    // The first delete completes while the second dialog is still waiting for an answer.
    AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 1); // the first reply, while the second asks
    // Confirming now must remove the address this row showed, which has moved to position 0; the
    // count reaching zero proves both deletes hit their own addresses.
    asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 0);
    assertEquals(0, new DatabaseHandler(app).getAddressesByCustomerId(app.getCurCust().getId_customer(), 1).size());
  }

  @Test
  public void refusedAddressRequestsShowTheFailureAndKeepTheAddress() {
    ActivityController<MyProfileActivity> profile = profile(registered(), "Meniň Hasabym");
    ShopTestApplication.server.refuse("customer/address");
    // The baseline excludes toasts shown during registration, so each refused request below is
    // counted as exactly one new toast.
    int toasts = ShadowToast.shownToastCount();
    addAddress(profile.get(), "Görogly 7", "65432100");
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
    assertEquals("BOLMADY INTERNEDINI BARLAP GÖR", ShadowToast.getTextOfLatestToast());
    // The existing address is sent back unchanged; when the request is refused, the edit screen
    // stays open.
    row(profile.get(), 0).findViewById(R.id.edit_profile_address).performClick();
    AddAddress edit = AppDriver.follow(profile.get(), AddAddress.class);
    edit.findViewById(R.id.add_address_btn).performClick();
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
    assertFalse(edit.isFinishing());
    confirmDelete(row(profile.get(), 0));
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 3);
    assertEquals("SAÝLANAN SALGYNY POZUP BOLMADY, INTERNEDY BARLAŇ", ShadowToast.getTextOfLatestToast());
    // After all three refused requests, the registration address is still listed.
    assertEquals(List.of("Magtymguly 12"), rows(profile.get()));
  }

  @Test
  public void logoutMarksCustomerLoggedOutAndDrawerOffersLoginAgain() {
    ActivityController<MainActivity> home = registered();
    MyProfileActivity profile = profile(home, "Meniň Hasabym").get();
    profile.findViewById(R.id.logout).performClick();
    // Logout finishes the profile at once, with no wait, and leaves no logged-in customer in the
    // database.
    assertTrue(profile.isFinishing());
    assertEquals(0, new DatabaseHandler(app).getLoggedInCust().size());
    // The resume lets the drawer show the login entry again; following it must open LoginActivity.
    home.pause().resume();
    drawer(home.get(), "Hasabyma Gir");
    AppDriver.follow(home.get(), LoginActivity.class);
  }

  @Test
  public void languageIsStoredAndHomeReloadsInIt() {
    ActivityController<MainActivity> home = home();
    chooseRussian(home);
    // Choosing Russian stores 0 for language row 1; StartUpTest expects 1 for the seeded language.
    assertEquals(0, new DatabaseHandler(app).getLangById(1).getLang());
    assertEquals(0, app.getCurlang());
    RecyclerView grid = home.get().findViewById(R.id.category_recycler_view);
    // Idling lets the reloaded grid lay out its children before the first one is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Напитки", ((TextView) grid.getChildAt(0).findViewById(R.id.catTitle)).getText().toString());
    // The sliders are reloaded as well, and the first one now carries its Russian image.
    assertEquals("slide-drinks-ru.jpg", home.get().sliders.get(0).getImage());
  }

  @Test
  public void reloadRefusedByTheServerShowsTheToastAndKeepsSettingsOpen() {
    MainActivity main = AppDriver.startApp();
    drawer(main, "Sazlamalar");
    SettingsActivity settings = AppDriver.follow(main, SettingsActivity.class);
    ShopTestApplication.server.refuse("home/sliders");
    // Each back press starts a reload; a refused reload adds one toast and leaves settings open.
    settings.onBackPressed();
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == 1);
    ShopTestApplication.server.refuse("category");
    settings.onBackPressed();
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == 2);
    // The toolbar's up item takes the same reload path, which gives the third toast.
    shadowOf(settings).clickMenuItem(android.R.id.home);
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == 3);
    assertEquals("BOLMADY INTERNEDINI BARLAP GÖR", ShadowToast.getTextOfLatestToast());
    assertFalse(settings.isFinishing());
  }

  @Test
  public void aboutUsLoadsTheCmsPageForTheLanguage() {
    MainActivity main = AppDriver.startApp();
    drawer(main, "Biz Barada");
    AboutUsActivity about = AppDriver.follow(main, AboutUsActivity.class);
    String url = shadowOf((android.webkit.WebView) about.findViewById(R.id.about_us_webview)).getLastLoadedUrl();
    // The loaded URL must end with the CMS query for the current language; the URL is passed as
    // the failure message.
    assertTrue(url, url.endsWith("id_cms=4&controller=cms&id_lang=5"));
  }

  @Test
  public void shareStartsChooserWithTheTextForTheLanguage() {
    MainActivity main = AppDriver.startApp();
    drawer(main, "Paýlaş");
    // Share starts no screen of its own, only a chooser intent that wraps the send intent.
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Paýlaşmak üçin saýla ...", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Demo Market priloženiýasy täzelendi :)", send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void phoneLoginScreenRefusesAPhoneThatIsNotEightDigits() {
    UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
    TextView phone = user.findViewById(R.id.phone_input);
    // Seven digits, one short of the eight required.
    phone.setText("6512345");
    user.findViewById(R.id.ulogin).performClick();
    // The refused field has an animation set on it, and a toast asks for the phone number.
    assertTrue(phone.getAnimation() != null);
    assertEquals("Telofon belgiňizi Giriziň", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void russianAddressDeleteDialogHasItsButtons() {
    ActivityController<MainActivity> home = registered();
    chooseRussian(home);
    // After the switch to Russian, the drawer entry is looked up by its Russian label.
    MyProfileActivity profile = profile(home, "Мой Профиль").get();
    row(profile, 0).findViewById(R.id.delete_profile_address).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
  }

  // ---- the ways a user gets there

  private static ActivityController<MainActivity> home() {
    // Sets up the splash and waits for it to open MainActivity; the controller is returned so
    // tests can pause and resume home.
    return open(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
  }

  /** Home, after registering a customer (with one address) through the drawer's login tabs. */
  private static ActivityController<MainActivity> registered() {
    ActivityController<MainActivity> home = home();
    drawer(home.get(), "Hasabyma Gir");
    LoginActivity login = AppDriver.follow(home.get(), LoginActivity.class);
    ((TabLayout) login.findViewById(R.id.logintab)).getTabAt(1).select();
    // Tab 1 holds the registration fields; idling lets them appear before they are looked up.
    shadowOf(Looper.getMainLooper()).idle();
    ((TextView) login.findViewById(R.id.regname)).setText("Aman");
    ((TextView) login.findViewById(R.id.regmail)).setText("aman@mail.example");
    ((TextView) login.findViewById(R.id.regpass)).setText("gizlin");
    ((TextView) login.findViewById(R.id.regaddress)).setText("Magtymguly 12");
    ((TextView) login.findViewById(R.id.phone_input)).setText("65123456");
    login.findViewById(R.id.customer_register).performClick();
    // Waits for the login screen to finish, then resumes home so its drawer reflects the logged-in
    // customer.
    AppDriver.idleUntil(login::isFinishing);
    home.pause().resume();
    return home;
  }

  private static ActivityController<MyProfileActivity> profile(ActivityController<MainActivity> home, String entry) {
    drawer(home.get(), entry);
    // Returns a controller so callers can pause and resume the profile to make it list its
    // addresses again.
    return open(home.get(), MyProfileActivity.class);
  }

  /** Settings from the drawer: the Russian radio, then back; the home screen comes back. */
  private static void chooseRussian(ActivityController<MainActivity> home) {
    drawer(home.get(), "Sazlamalar");
    SettingsActivity settings = AppDriver.follow(home.get(), SettingsActivity.class);
    settings.findViewById(R.id.rus).performClick();
    // Back saves the choice and starts a reload; the helper waits for settings to close and then
    // resumes home.
    settings.onBackPressed();
    AppDriver.idleUntil(settings::isFinishing);
    home.pause().resume();
  }



  /** The row's delete, then yes in its dialog. */
  private static void confirmDelete(View row) {
    // The dialog just opened is taken as the latest dialog, so nothing may open another one in
    // between.
    row.findViewById(R.id.delete_profile_address).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  /** The profile's add address screen, filled and sent once. */
  private static AddAddress addAddress(MyProfileActivity profile, String address, String phone) {
    profile.findViewById(R.id.addaddress).performClick();
    AddAddress add = AppDriver.follow(profile, AddAddress.class);
    fill(add, address, phone);
    // Sent once with no wait; each caller decides what to wait for.
    add.findViewById(R.id.add_address_btn).performClick();
    return add;
  }

  private static void fill(AddAddress screen, String address, String phone) {
    ((TextView) screen.findViewById(R.id.add_address_address)).setText(address);
    ((TextView) screen.findViewById(R.id.add_address_cnumber)).setText(phone);
  }

  /** The address row at that position, scrolled to as a user does. */
  private static View row(MyProfileActivity profile, int position) {
    RecyclerView list = profile.findViewById(R.id.profileaddresses);
    // RecyclerView binds only positions on screen, so without the scroll and idle,
    // findViewHolderForAdapterPosition could return null.
    list.scrollToPosition(position);
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static List<String> rows(MyProfileActivity profile) {
    List<String> texts = new ArrayList<>();
    RecyclerView list = profile.findViewById(R.id.profileaddresses);
    // Each position goes through row(), so lists longer than the screen are scrolled through one
    // row at a time.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      texts.add(((TextView) row(profile, i).findViewById(R.id.praddress)).getText().toString());
    }
    return texts;
  }
}
