/*
 * Robolectric tests of the orders history, reordering and order-state pushes, driven through
 * AppDriver and the user steps that OrderingTest exposes as static helpers. Almost every test
 * first places the same guest order with guestOrder. It then checks the result against what
 * DatabaseHandler has stored for the current customer, read through the App instance. Pushes are
 * handed straight to a FirebaseMessagingService built by Robolectric, so no messaging backend is
 * involved. The state change and the notification are then checked in the local database and in
 * NotificationManager's shadow.
 */
package com.order.altynachar;

import static com.order.altynachar.AppDriver.drawer;
import static com.order.altynachar.AppDriver.text;
import static com.order.altynachar.OrderingTest.openCart;
import static com.order.altynachar.OrderingTest.openLoginTabs;
import static com.order.altynachar.OrderingTest.orderAsGuest;
import static com.order.altynachar.OrderingTest.plus;
import static com.order.altynachar.OrderingTest.row;
import static com.order.altynachar.OrderingTest.rows;
import static com.order.altynachar.OrderingTest.swipeMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.RemoteMessage;
import com.order.altynachar.Classes.Order;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** My orders, reorder, the order-state push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyOrdersTest {
  private final App app = (App) RuntimeEnvironment.getApplication();

  /** A guest order of two teas and a lemonade, sent from the cart's first login tab. */
  private MyOrderActivity guestOrder(MainActivity main) {
    // The tea is named twice so its quantity becomes 2; at 3.00 per tea and 5.50 for the lemonade
    // this gives 2 × 3.00 + 5.50 = 11.50, the cost the history row must show.
    plus(main, "Gara çaý", "Gara çaý", "Limonad");
    // Eight digits, the length the guest form accepts; OrderingTest shows that seven digits are
    // refused.
    return orderAsGuest(openLoginTabs(openCart(main)), "61234567", "Köpetdag 7");
  }

  @Test
  public void drawerOrdersHistoryShowsTheCustomersOrdersWithTheirState() {
    MainActivity main = AppDriver.startApp();
    guestOrder(main);
    drawer(main, "Öňki Sargytlar");
    MyOrderActivity orders = AppDriver.follow(main, MyOrderActivity.class);
    DatabaseHandler db = new DatabaseHandler(orders);
    // Only one order exists at this point, so the first order stored for the current customer is
    // the one in row 0.
    Order order = db.getOrdersByCustomerId(app.getCurCust().getId_customer()).get(0);
    View row = row(orders.findViewById(R.id.my_orders_recycler), 0);
    assertEquals(order.getOreference() + " " + order.getOid(), text(row, R.id.moreference) + " " + text(row, R.id.mooid));
    assertEquals("Köpetdag 7 11.50", text(row, R.id.moaddress) + " " + text(row, R.id.mocost));
    TextView state = row.findViewById(R.id.mostate);
    // A freshly placed order must show the name stored for state 3, in orange and with the
    // onprocess icon.
    assertEquals(db.getOrderStateById(3, 1).getName(), state.getText().toString());
    assertEquals(Color.parseColor("#FF8400"), state.getCurrentTextColor());
    ImageView icon = row.findViewById(R.id.moimage);
    assertEquals(R.drawable.onprocess, shadowOf(icon.getDrawable()).getCreatedFromResId());
    // The time is formatted here with the same pattern in the default zone, so the test and the
    // row agree whatever zone the runner uses.
    assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(order.getOdtime())), text(row, R.id.modtime));
  }

  @Test
  public void aRecycledRowKeepsNeitherTheOldIconNorTheOldStrikeThrough() {
    MainActivity main = AppDriver.startApp();
    guestOrder(main);
    int oid = new DatabaseHandler(app).getOrdersByCustomerId(app.getCurCust().getId_customer()).get(0).getOid();
    // The orderstring 6 push moves the first order to another state before a second order is
    // placed. That state later binds with no icon.
    Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(push("{\"title\":\"Sargyt\",\"message\":\"\","
        + "\"is_background\":false,\"image\":\"\",\"timestamp\":\"\",\"payload\":{\"orderstring\":\"6\",\"order_id\":\"" + oid + "\"}}"));
    MyOrderActivity orders = guestOrder(main); // the newer order comes first
    RecyclerView list = orders.findViewById(R.id.my_orders_recycler);
    // Position 0 holds the newer order, which is still in the processing state with its icon set.
    RecyclerView.ViewHolder processing = list.findViewHolderForAdapterPosition(0);
    ImageView icon = processing.itemView.findViewById(R.id.moimage);
    assertEquals(R.drawable.onprocess, shadowOf(icon.getDrawable()).getCreatedFromResId());
    // Changes the adapter's own list and rebinds the same holder by hand, without any refresh, to
    // show a row whose address is inactive.
    orders.mDataList.get(0).setAddress_active(0); // as after the address is deleted
    ((RecyclerView.Adapter) orders.mAdapter).onBindViewHolder(processing, 0);
    TextView address = processing.itemView.findViewById(R.id.moaddress);
    // Masks out the strike-through bit so that other paint flags do not affect the check.
    assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, address.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    ((RecyclerView.Adapter) orders.mAdapter).onBindViewHolder(processing, 1); // recycled for the cancelled order
    // Rebinding the same holder to the older order must replace the id and clear both the icon and
    // the strike-through left by position 0. A bind that sets these in only one branch would carry
    // them over.
    assertEquals(String.valueOf(oid), text(processing.itemView, R.id.mooid));
    assertNull(icon.getDrawable());
    assertEquals(0, address.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
  }

  @Test
  public void reorderRefillsTheCartFromTheOrderAndShowsIt() {
    MyOrderActivity orders = guestOrder(AppDriver.startApp());
    View reorder = swipeMenuItem(orders.findViewById(R.id.my_orders_recycler), 0);
    // The swipe menu's first item is a container whose first child holds the "Gaýtala" label.
    assertEquals("Gaýtala", ((TextView) ((ViewGroup) reorder).getChildAt(0)).getText().toString());
    reorder.performClick();
    CardActivity cart = AppDriver.follow(orders, CardActivity.class);
    assertEquals(List.of("Gara çaý 2 3.00", "Limonad 1 5.50"), rows(cart.findViewById(R.id.card_recycler_view)));
    // The cart total is shown without a trailing zero ("11.5"), unlike the two-decimal row prices.
    assertEquals("11.5", text(cart.getWindow().getDecorView(), R.id.card_total_txt));
    openLoginTabs(cart); // a guest has no profile: confirming goes to the login tabs
  }

  @Test
  public void reorderRefusedByTheServerTakesTheFailurePath() {
    MyOrderActivity orders = guestOrder(AppDriver.startApp());
    // The local shop server refuses the reorder endpoint, so the app goes down its failure
    // callback.
    ShopTestApplication.server.refuse("reorder");
    swipeMenuItem(orders.findViewById(R.id.my_orders_recycler), 0).performClick();
    // Waits for the MyLog entry starting with "BOLMADY", which marks that the failure reply was
    // handled before the next check.
    AppDriver.idleUntil(() -> ShadowLog.getLogsForTag("MyLog").stream().anyMatch(log -> log.msg.startsWith("BOLMADY")));
    assertNull(shadowOf(orders).getNextStartedActivity()); // no cart opens
  }

  @Test
  public void orderStatePushUpdatesTheStoredOrderAndNotifiesWithTheStateName() {
    guestOrder(AppDriver.startApp());
    DatabaseHandler db = new DatabaseHandler(app);
    int oid = db.getOrdersByCustomerId(app.getCurCust().getId_customer()).get(0).getOid();
    FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
    // A complete payload whose orderstring 4 becomes the stored order's status.
    service.onMessageReceived(push("{\"title\":\"Sargyt\",\"message\":\"Sargydyňyz ugradyldy\",\"is_background\":false,"
        + "\"image\":\"\",\"timestamp\":\"2024-03-01 12:00:00\",\"payload\":{\"orderstring\":\"4\",\"order_id\":\"" + oid + "\"}}"));
    assertEquals(4, db.getOrdersByOid(oid).getOstatus_id());
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals("Sargyt", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    // The notification text is "Ugradyldy", not the payload's "Sargydyňyz ugradyldy" message.
    assertEquals("Ugradyldy", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

    // This payload lacks message, image, timestamp and is_background.
    service.onMessageReceived(push("{\"title\":\"Sargyt\",\"payload\":{\"orderstring\":\"5\",\"order_id\":\"" + oid + "\"}}"));
    assertEquals(4, db.getOrdersByOid(oid).getOstatus_id()); // broken: logged and dropped
    // No second notification is posted for the dropped push.
    assertEquals(1, shadowOf(manager).getAllNotifications().size());
  }

  /**
   * Builds a RemoteMessage from a Bundle: a fixed sender under "from" and the whole JSON body as
   * one string under "data".
   */
  private static RemoteMessage push(String data) {
    Bundle bundle = new Bundle();
    bundle.putString("from", "123456789012");
    bundle.putString("data", data);
    return new RemoteMessage(bundle);
  }
}
