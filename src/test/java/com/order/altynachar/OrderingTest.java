/*
 * End-to-end Robolectric tests of ordering. The home "+" buttons fill the cart, the cart's confirm
 * button opens LoginActivity, and logging in, registering or a guest order then lead to
 * ConfirmOrderActivity or MyOrderActivity. Results are checked in DatabaseHandler, App's current
 * customer and cart, toasts and dialogs. The local ShopTestApplication.server stands in for the
 * shop backend; tests make it refuse named endpoints, and account() registers a customer on it
 * before the app starts. Replies arrive asynchronously, so the helpers idle the main looper until
 * a visible outcome appears. The static helpers at the end are also used by MyOrdersTest.
 */
package com.order.altynachar;

import static com.order.altynachar.AppDriver.drawer;
import static com.order.altynachar.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.Order;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Cart, login tabs, log in, register, order without registration, confirm order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderingTest {
  private final App app = (App) RuntimeEnvironment.getApplication();

  @Test
  public void cartRowsAndTotalFollowPlusMinusAndDeleteThenConfirm() {
    MainActivity main = AppDriver.startApp();
    // Cart total 2 × 3.00 + 5.50 + 2.50 = 14.0.
    plus(main, "Gara çaý", "Gara çaý", "Limonad", "Bugdaý çöregi"); // 2 x 3.00, 5.50, 2.50
    CardActivity cart = openCart(main);
    SwipeMenuRecyclerView rows = cart.findViewById(R.id.card_recycler_view);
    TextView total = cart.findViewById(R.id.card_total_txt);
    assertEquals(List.of("Gara çaý 2 3.00", "Limonad 1 5.50", "Bugdaý çöregi 1 2.50"), rows(rows));
    assertEquals("14.0", total.getText().toString());

    // Plus on the lemonade row, then minus on the tea row: 14.0 + 5.50 − 3.00 = 16.5.
    row(rows, 1).findViewById(R.id.tv_plus).performClick();
    row(rows, 0).findViewById(R.id.tv_minus).performClick();
    assertEquals("16.5", total.getText().toString());
    swipeMenuItem(rows, 2).performClick(); // "Aýyrmak" on the bread row
    // Runs the posted work so that the removed row has left the adapter before the rows are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("Gara çaý 1 3.00", "Limonad 2 5.50"), rows(rows));
    // 16.5 − 2.50 for the removed bread leaves 14.0.
    assertEquals("14.0", total.getText().toString());

    // The cart activity stays alive behind the tabs, so its rows and total can still be changed
    // below.
    LoginActivity login = openLoginTabs(cart); // no customer: the three ordering tabs
    assertEquals(List.of("Sargydy ugrat", "Girmek", "Hasaba Al"), tabs(login));

    for (int i = 0; i < 3; i++) { // tea 1 -> gone, lemonade 2 -> 1 -> gone
      row(rows, 0).findViewById(R.id.tv_minus).performClick();
      // The pause after each tap lets a removed row leave the list, so row 0 is the next product
      // at the next tap.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
    assertEquals(0, rows.getAdapter().getItemCount());
    assertEquals("0.0", total.getText().toString());
    cart.findViewById(R.id.confirmOrder).performClick();
    assertEquals("Sargydyň boş", ShadowToast.getTextOfLatestToast());
    // The empty-cart check shows only a toast and starts no activity.
    assertEquals(null, shadowOf(cart).peekNextStartedActivity());
  }

  @Test
  public void drawerLoginHasTwoTabsThatFollowThePagesAndAnUnknownEmailOffersRegistering() {
    MainActivity main = AppDriver.startApp();
    drawer(main, "Hasabyma Gir");
    LoginActivity login = AppDriver.follow(main, LoginActivity.class);
    assertEquals(List.of("Girmek", "Hasaba Al"), tabs(login));
    TabLayout tabs = login.findViewById(R.id.logintab);
    ViewPager pages = login.findViewById(R.id.loginpager);
    // Tab and pager are linked in both directions: a tab click moves the page and setting the page
    // selects the tab.
    tabs.getTabAt(1).view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, pages.getCurrentItem());
    pages.setCurrentItem(0);
    assertEquals(0, tabs.getSelectedTabPosition());
    // The guest-order link is hidden when the tabs are opened from the drawer.
    assertEquals(View.GONE, login.findViewById(R.id.no_register).getVisibility());

    // An email the server does not know brings up a dialog that offers registration instead of
    // logging in.
    logIn(login, "taze@example.com", "gizlin");
    AlertDialog offer = latestDialog();
    assertEquals("Ulanyjy Hasaba Alynmadyk! Registrasiýa etjek mi?", text(offer, android.R.id.message));
    offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "HAWA": the register tab
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, tabs.getSelectedTabPosition());
    assertEquals(1, pages.getCurrentItem());
    // The App keeps the page fragments in its fragments list, and both must be attached once the
    // pager has shown them.
    assertTrue(app.fragments.get(0).isAdded() && app.fragments.get(1).isAdded()); // the pages shown
    assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
    // Measuring the strip 60 pixels wide makes the tab layout switch to scrolling, so the mode is
    // chosen when the strip is measured.
    tabs.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), 0); // the strip narrows
    assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
  }

  @Test
  public void logInWhileOrderingChecksThePasswordStoresTheCustomerAndConfirms() throws Exception {
    // The account exists on the server before the app starts, so logging in is the only way its
    // customer reaches the device.
    account("Aman", "aman@example.com", "gizlin", "Magtymguly 1");
    MainActivity main = AppDriver.startApp();
    plus(main, "Gara çaý");
    LoginActivity login = openLoginTabs(openCart(main));
    TabLayout tabs = login.findViewById(R.id.logintab);
    tabs.getTabAt(1).view.performClick();
    logIn(login, "taze@example.com", "gizlin");
    // "HAWA" on the unknown-email dialog switches to the register tab.
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The register tab is index 2 among the three ordering tabs, but index 1 in the drawer's two
    // tabs above.
    assertEquals(2, tabs.getSelectedTabPosition()); // register, of the three ordering tabs
    tabs.getTabAt(1).view.performClick();
    // A wrong password shows a dialog and leaves no current customer.
    logIn(login, "aman@example.com", "yalnys");
    assertEquals("Ulanyjy Paroly Nädogry! Täzeden synanş", text(latestDialog(), android.R.id.message));
    assertEquals(null, app.getCurCust());

    logIn(login, "aman@example.com", "gizlin");
    AppDriver.follow(login, ConfirmOrderActivity.class);
    DatabaseHandler db = new DatabaseHandler(login);
    List<Cust> loggedIn = db.getLoggedInCust();
    assertEquals(1, loggedIn.size());
    // A logged-in account is stored with hasprofile 1, unlike a guest's 0.
    assertEquals("Aman 1", loggedIn.get(0).getFirstname() + " " + loggedIn.get(0).getHasprofile());
    assertEquals(loggedIn.get(0).getId_customer(), app.getCurCust().getId_customer());
    // The account's address is fetched after logging in and stored locally under the customer's
    // id.
    List<Address> addresses = db.getAddressesByCustomerId(app.getCurCust().getId_customer(), 1);
    assertEquals("Magtymguly 1", addresses.get(0).getAddress());
    // The call is only built, never sent; its URL is read to check that the password is not placed
    // there.
    String check = App.getApi().getCustomerCheck("aman@example.com", "gizlin").request().url().toString();
    assertFalse(check.contains("gizlin")); // the password goes in the request body
  }

  @Test
  public void leavingTheTabsBeforeTheGuestOrderOrTheAddressesArriveKeepsTheApp() throws Exception {
    account("Aman", "aman@example.com", "gizlin", "Magtymguly 1");
    MainActivity main = AppDriver.startApp();
    plus(main, "Gara çaý");
    CardActivity cart = openCart(main);
    cart.findViewById(R.id.confirmOrder).performClick();
    // Opened through a controller so the test can destroy the tabs while the order request is
    // still pending.
    ActivityController<LoginActivity> tabs = AppDriver.open(cart, LoginActivity.class);
    type(tabs.get(), R.id.ynumber, "61234567");
    type(tabs.get(), R.id.yaddress, "Köpetdag 7");
    tabs.get().findViewById(R.id.sendorder).performClick();
    // Destroyed before the guest-order reply arrives; waitForReplies then delivers the reply to an
    // activity that is gone.
    tabs.pause().stop().destroy();
    waitForReplies();

    cart.findViewById(R.id.confirmOrder).performClick();
    tabs = AppDriver.open(cart, LoginActivity.class);
    type(tabs.get(), R.id.logemail, "aman@example.com");
    type(tabs.get(), R.id.logpass, "gizlin");
    tabs.get().findViewById(R.id.login_btn).performClick();
    // The customer has been stored with a profile, so the login reply has been handled but the
    // address request may still be pending.
    AppDriver.idleUntil(() -> app.getCurCust() != null && app.getCurCust().getHasprofile() == 1);
    tabs.pause().stop().destroy(); // before the addresses arrive
    waitForReplies();
    // The login survives the tabs being destroyed before the addresses arrive.
    assertEquals("Aman", new DatabaseHandler(cart).getLoggedInCust().get(0).getFirstname());
  }

  @Test
  public void registerRefusesIncompleteFieldsThenStoresTheCustomerAndConfirms() {
    MainActivity main = AppDriver.startApp();
    plus(main, "Limonad");
    LoginActivity login = openLoginTabs(openCart(main));
    ((TabLayout) login.findViewById(R.id.logintab)).getTabAt(2).view.performClick();
    // Tab 2 is register among the three ordering tabs.
    shadowOf(Looper.getMainLooper()).idle();
    login.findViewById(R.id.customer_register).performClick();
    // Empty fields are refused with a toast.
    assertEquals("MAGLUMAT DOLY DOLDYRYLMADY", ShadowToast.getTextOfLatestToast());
    type(login, R.id.regname, "Maýsa");
    type(login, R.id.regmail, "maysa@example.com");
    type(login, R.id.regpass, "gizlin");
    type(login, R.id.regaddress, "Bitarap 5");
    type(login, R.id.phone_input, "6123456"); // one digit short
    login.findViewById(R.id.customer_register).performClick();
    // A second toast, so the seven-digit number is refused as well.
    assertEquals(2, ShadowToast.shownToastCount());

    type(login, R.id.phone_input, "61234567");
    login.findViewById(R.id.customer_register).performClick();
    AppDriver.follow(login, ConfirmOrderActivity.class);
    Cust cust = app.getCurCust();
    assertEquals("Maýsa maysa@example.com", cust.getFirstname() + " " + cust.getEmail());
    DatabaseHandler db = new DatabaseHandler(login);
    assertEquals(1, db.getCustById(cust.getId_customer()).getLoggedin());
    Address address = db.getAddressesByCustomerId(cust.getId_customer(), 1).get(0);
    // The register form stores the eight typed digits as "+993 61 234567", spaced, whereas the
    // guest form below stores "+99361234567".
    assertEquals("Bitarap 5 +993 61 234567", address.getAddress() + " " + address.getMob_phone());
  }

  @Test
  public void addressesRefusedAfterLoggingInOrRegisteringKeepTheCustomerLoggedIn() throws Exception {
    account("Aman", "aman@example.com", "gizlin", "Magtymguly 1");
    // Only the address endpoint is refused; logging in and registering still succeed on the
    // server.
    ShopTestApplication.server.refuse("customer/address");
    MainActivity main = AppDriver.startApp();
    drawer(main, "Hasabyma Gir");
    LoginActivity login = AppDriver.follow(main, LoginActivity.class);
    type(login, R.id.logemail, "aman@example.com");
    type(login, R.id.logpass, "gizlin");
    login.findViewById(R.id.login_btn).performClick();
    // Waits for the MyLog entry starting with "Address alyp", which marks the refused address
    // reply.
    AppDriver.idleUntil(() -> ShadowLog.getLogsForTag("MyLog").stream().anyMatch(l -> l.msg.startsWith("Address alyp")));
    // The customer stays logged in even though the addresses failed.
    assertEquals("Aman", app.getCurCust().getFirstname());

    ((TabLayout) login.findViewById(R.id.logintab)).getTabAt(1).view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    type(login, R.id.regname, "Maýsa");
    type(login, R.id.regmail, "maysa@example.com");
    type(login, R.id.regpass, "gizlin");
    type(login, R.id.regaddress, "Bitarap 5");
    type(login, R.id.phone_input, "61234567");
    login.findViewById(R.id.customer_register).performClick();
    // Waits for a second toast, the one shown after the refused address request that follows
    // registering.
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() > 1);
    assertEquals("BOLMADY INTERNEDINI BARLAP GÖR", ShadowToast.getTextOfLatestToast());
    // The newly registered customer is the one stored as logged in.
    assertEquals("Maýsa", new DatabaseHandler(login).getLoggedInCust().get(0).getFirstname());
  }

  @Test
  public void guestOrderFromTheFirstTabStoresOrderCustomerAndAddressAndShowsMyOrders() {
    MainActivity main = AppDriver.startApp();
    plus(main, "Gara çaý", "Gara çaý");
    LoginActivity login = openLoginTabs(openCart(main));
    // Seven digits, which the guest form refuses.
    type(login, R.id.ynumber, "6123456");
    type(login, R.id.yaddress, "Köpetdag 7");
    login.findViewById(R.id.sendorder).performClick();
    assertEquals("MAGLUMAT DOLY DOLDYRYLMADY", ShadowToast.getTextOfLatestToast());

    MyOrderActivity orders = orderAsGuest(login, "61234567", "Köpetdag 7");
    Cust guest = app.getCurCust();
    // A guest is stored with first name "without", no profile, and logged in.
    assertEquals("without 0 1", guest.getFirstname() + " " + guest.getHasprofile() + " " + guest.getLoggedin());
    DatabaseHandler db = new DatabaseHandler(orders);
    Order order = db.getOrdersByCustomerId(guest.getId_customer()).get(0);
    // Two teas cost 2 × 3.00 = 6.0, and the order is stored with status 3, the state whose name
    // MyOrdersTest expects in the list.
    assertEquals("10|0|2| 3 6.0", order.getOstring() + " " + order.getOstatus_id() + " " + order.getOcost());
    Address address = db.getAddressesByAddressId(order.getOaddress_id()).get(0);
    assertEquals("Köpetdag 7 +99361234567", address.getAddress() + " " + address.getMob_phone());
    // A sent order empties the App's cart.
    assertTrue(app.getCardIcerigi().isEmpty());
    RecyclerView list = orders.findViewById(R.id.my_orders_recycler);
    assertEquals(String.valueOf(order.getOid()), text(row(list, 0), R.id.mooid));
  }

  @Test
  public void guestOrderRefusedByTheServerShowsTheFailureOnBothFormsAndKeepsTheCart() {
    // The server refuses the order endpoint, so both guest forms take their failure path.
    ShopTestApplication.server.refuse("customer/order/add");
    MainActivity main = AppDriver.startApp();
    plus(main, "Gara çaý");
    LoginActivity login = openLoginTabs(openCart(main));
    type(login, R.id.ynumber, "61234567");
    type(login, R.id.yaddress, "Köpetdag 7");
    login.findViewById(R.id.sendorder).performClick();
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() > 0);
    assertEquals("BOLMADY INTERNEDINI BARLAP GÖR", ShadowToast.getTextOfLatestToast());

    // The same refusal on SendOrderActivity gives a different toast, and neither screen closes.
    SendOrderActivity send = orderFromTheLink(login);
    AppDriver.idleUntil(() -> ShadowToast.shownToastCount() > 1);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("BOLMADY name ucin"));
    assertFalse(send.isFinishing() || login.isFinishing());
    // The cart keeps its single product after both failures.
    assertEquals(1, app.getCardIcerigi().size());
  }

  @Test
  public void guestOrderFromTheLoginTabsLinkStoresTheOrderAndShowsMyOrders() {
    MainActivity main = AppDriver.startApp();
    plus(main, "Bugdaý çöregi");
    LoginActivity login = openLoginTabs(openCart(main));
    SendOrderActivity send = orderFromTheLink(login);
    // A second tap only lands if the button is still enabled; the one stored order below shows
    // that the repeated tap sent nothing.
    tap(send.findViewById(R.id.sendorder)); // a double tap
    MyOrderActivity orders = AppDriver.follow(send, MyOrderActivity.class);
    waitForReplies();
    // Hands the tabs SendOrderActivity's result, as happens when it finishes.
    shadowOf(login).receiveResult(send.getIntent(), Activity.RESULT_CANCELED, null);
    assertTrue(login.isFinishing()); // SendOrderActivity's result closes the tabs
    Cust guest = app.getCurCust();
    assertEquals("without 0", guest.getFirstname() + " " + guest.getHasprofile());
    DatabaseHandler db = new DatabaseHandler(orders);
    assertEquals(1, db.getOrdersByCustomerId(guest.getId_customer()).size());
    Order order = db.getOrdersByCustomerId(guest.getId_customer()).get(0);
    // One bread costs 2.5.
    assertEquals("14|0|1| 2.5", order.getOstring() + " " + order.getOcost());
    // The address comes from SendOrderActivity's form, not from the tabs' fields.
    assertEquals("Parahat 3", db.getAddressesByAddressId(order.getOaddress_id()).get(0).getAddress());
    assertTrue(app.getCardIcerigi().isEmpty());
    RecyclerView list = orders.findViewById(R.id.my_orders_recycler);
    assertEquals(String.valueOf(order.getOid()), text(row(list, 0), R.id.mooid));
  }

  @Test
  public void confirmOrderListsAddressesAndCartAndSendsToTheChosenAddress() throws Exception {
    account("Aman", "aman@example.com", "gizlin", "Magtymguly 1");
    MainActivity main = AppDriver.startApp();
    drawer(main, "Hasabyma Gir");
    LoginActivity login = AppDriver.follow(main, LoginActivity.class);
    logIn(login, "aman@example.com", "gizlin");
    // Logging in from the drawer closes the tabs once the account is stored.
    AppDriver.idleUntil(login::isFinishing);
    plus(main, "Gara çaý", "Limonad");
    CardActivity cart = openCart(main);
    cart.findViewById(R.id.confirmOrder).performClick(); // a customer with a profile
    ConfirmOrderActivity confirm = AppDriver.follow(cart, ConfirmOrderActivity.class);
    ListView addresses = confirm.findViewById(R.id.addressesListView);
    ListView items = confirm.findViewById(R.id.card_icerigi_listview);
    assertEquals(1, addresses.getCount());
    assertEquals("Magtymguly 1", text(addresses.getChildAt(0), R.id.nameTextView));
    assertEquals("Gara çaý", text(items.getChildAt(0), R.id.tv_title));
    assertEquals("Limonad", text(items.getChildAt(1), R.id.tv_title));
    // Tea 3.00 plus lemonade 5.50 is shown with two decimals as 8.50.
    assertEquals("8.50", text(confirm.getWindow().getDecorView(), R.id.card_icerigi_summa));
    confirm.findViewById(R.id.gonder).performClick();
    // Sending without a chosen address is refused with a toast.
    assertEquals("ELTILMELI SALGY SAÝLANMADY", ShadowToast.getTextOfLatestToast());

    // Choosing the list's only address is what lets the second send go through.
    shadowOf(addresses).performItemClick(0);
    confirm.findViewById(R.id.gonder).performClick();
    MyOrderActivity orders = AppDriver.follow(confirm, MyOrderActivity.class);
    Order order = new DatabaseHandler(orders).getOrdersByCustomerId(app.getCurCust().getId_customer()).get(0);
    assertEquals("10|0|1|12|0|1| 8.5", order.getOstring() + " " + order.getOcost());
    assertEquals("Magtymguly 1", new DatabaseHandler(orders).getAddressesByAddressId(order.getOaddress_id()).get(0).getAddress());
    assertTrue(app.getCardIcerigi().isEmpty());
    // One order, the one just sent.
    assertEquals(1, ((RecyclerView) orders.findViewById(R.id.my_orders_recycler)).getAdapter().getItemCount());
  }

  // ---------------------------------------------------------------- the user's steps

  /** Taps + on the home section card of each named product. */
  static void plus(MainActivity main, String... names) {
    RecyclerView sections = main.findViewById(R.id.my_recycler_view);
    for (String name : names) {
      // Products load asynchronously and card() only sees cards that are laid out, so this waits
      // until the named card exists on the 360 × 640 dp screen.
      AppDriver.idleUntil(() -> card(sections, name) != null);
      card(sections, name).findViewById(R.id.plus).performClick();
    }
  }

  /**
   * Searches the section cards currently attached to the nested lists and returns null when none
   * is titled with the name.
   */
  private static View card(RecyclerView sections, String name) {
    for (int i = 0; i < sections.getChildCount(); i++) {
      RecyclerView cards = sections.getChildAt(i).findViewById(R.id.recycler_view_list);
      for (int j = 0; j < cards.getChildCount(); j++) {
        TextView title = cards.getChildAt(j).findViewById(R.id.tvTitle);
        if (name.equals(title.getText().toString())) return cards.getChildAt(j);
      }
    }
    return null;
  }

  static CardActivity openCart(MainActivity main) {
    main.findViewById(R.id.show_card).performClick();
    return AppDriver.follow(main, CardActivity.class);
  }

  static LoginActivity openLoginTabs(CardActivity cart) {
    cart.findViewById(R.id.confirmOrder).performClick();
    return AppDriver.follow(cart, LoginActivity.class);
  }

  /** An account registered earlier, on the shop server. */
  static void account(String name, String email, String password, String address) throws Exception {
    // Registers the customer synchronously with a fixed phone number and fails the test if the
    // server does not accept it.
    assertTrue(App.getApi().addCustomer(name, email, "+993 61 111111", address, password).execute().isSuccessful());
  }


  static void logIn(LoginActivity login, String email, String password) {
    type(login, R.id.logemail, email);
    type(login, R.id.logpass, password);
    // The dialog count taken before the click lets the wait end on a new dialog, a started
    // activity or the tabs finishing, the three ways a login can end.
    int dialogs = ShadowDialog.getShownDialogs().size();
    login.findViewById(R.id.login_btn).performClick();
    AppDriver.idleUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs
        || shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
  }

  /** The login tab's link to SendOrderActivity, a guest order sent there. */
  private static SendOrderActivity orderFromTheLink(LoginActivity login) {
    ((TabLayout) login.findViewById(R.id.logintab)).getTabAt(1).view.performClick();
    // Lets the pager settle on tab 1 so the link is present before it is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    // The guest-order link on the login tab opens SendOrderActivity.
    login.findViewById(R.id.no_register).performClick();
    SendOrderActivity send = AppDriver.follow(login, SendOrderActivity.class);
    type(send, R.id.ynumber, "65123456");
    // This form's address field id is yadress, unlike the tabs' yaddress.
    type(send, R.id.yadress, "Parahat 3");
    // Sent here, so the caller decides what to wait for afterwards.
    send.findViewById(R.id.sendorder).performClick();
    return send;
  }

  /** A finger's tap: a disabled view takes none. */
  private static void tap(View view) {
    // performClick alone would fire even on a disabled button; the check makes it behave like a
    // real tap.
    if (view.isEnabled()) view.performClick();
  }

  /** Runs the main looper for a second, long enough for the local server's pending replies. */
  private static void waitForReplies() {
    // A wall-clock second, checked while idleUntil keeps running the main looper.
    long until = System.currentTimeMillis() + 1000;
    AppDriver.idleUntil(() -> System.currentTimeMillis() > until);
  }

  static AlertDialog latestDialog() {
    // Null when no dialog has been shown yet.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** The first tab's guest order, sent with this phone and address. */
  static MyOrderActivity orderAsGuest(LoginActivity login, String phone, String address) {
    type(login, R.id.ynumber, phone);
    type(login, R.id.yaddress, address);
    login.findViewById(R.id.sendorder).performClick();
    // Returns the orders list that a sent guest order opens.
    return AppDriver.follow(login, MyOrderActivity.class);
  }

  static List<String> tabs(LoginActivity login) {
    TabLayout tabs = login.findViewById(R.id.logintab);
    List<String> titles = new ArrayList<>();
    // Titles are read in tab order, so the lists compared in the tests also check the order of the
    // tabs.
    for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
    return titles;
  }

  /**
   * Sets the text directly, without key events.
   */
  static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  static View row(RecyclerView list, int position) {
    // Only laid-out rows have a holder; a position off screen returns null here, and reading
    // itemView from it throws a NullPointerException.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Each cart row as "name quantity price". */
  static List<String> rows(RecyclerView list) {
    List<String> rows = new ArrayList<>();
    // Reads every adapter position, so it relies on all cart rows being laid out.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = row(list, i);
      rows.add(text(row, R.id.tv_title) + " " + text(row, R.id.tv_sany) + " " + text(row, R.id.tv_price));
    }
    return rows;
  }

  /** Opens the row's right swipe menu as a finger would and returns its first item. */
  static View swipeMenuItem(SwipeMenuRecyclerView list, int position) {
    SwipeMenuLayout item = (SwipeMenuLayout) row(list, position);
    // The menu opens through an animated scroller, so the looper is run past the scroller's
    // default duration.
    list.smoothOpenRightMenu(position);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SwipeMenuLayout.DEFAULT_SCROLLER_DURATION + 50));
    // The scroller's final position is applied by hand, since computeScroll normally runs during
    // drawing.
    item.computeScroll(); // nothing draws under Robolectric
    assertTrue(item.isRightMenuOpen());
    // The first child of the right menu container is the menu's first item.
    return ((ViewGroup) item.findViewById(R.id.swipe_right)).getChildAt(0);
  }
}
