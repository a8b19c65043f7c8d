/*
 * Robolectric tests that start the app at the splash screen through AppDriver and walk the
 * catalogue as a user would, tapping views and checking texts, toasts, started intents and the
 * App's cart map, which is keyed by product id. Data arrive asynchronously, so each helper waits
 * with AppDriver.idleUntil for what it needs before returning, and the helpers chain from the home
 * screen to a category and then to a product. ShopTestApplication.server.refuse makes chosen
 * requests fail.
 */
package com.order.altynachar;

import static com.order.altynachar.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.order.altynachar.Classes.CardRow;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home screen, add to cart from home, category screen, product screen, review, comments. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
  /**
   * The same App object the screens use, so the tests read the cart straight from it.
   */
  private final App app = (App) RuntimeEnvironment.getApplication();

  @Test
  public void homeShowsSlidersCategoriesSectionsAndTheDrawer() {
    MainActivity main = AppDriver.startApp();
    ViewPager sliders = main.findViewById(R.id.viewpagerMain);
    assertEquals(3, sliders.getAdapter().getCount());
    AppDriver.idleUntil(() -> sliders.getCurrentItem() == 1); // it turns the pages by itself
    RecyclerView grid = main.findViewById(R.id.category_recycler_view);
    assertEquals(3, grid.getAdapter().getItemCount());
    assertEquals("Pizza", text(grid.findViewHolderForAdapterPosition(2).itemView, R.id.catTitle));
    RecyclerView drinks = section(main, "Içgiler").findViewById(R.id.recycler_view_list);
    assertEquals(4, drinks.getAdapter().getItemCount());
    assertEquals("Hasabyma Gir", ((ListView) main.findViewById(R.id.list)).getAdapter().getItem(0)); // Turkmen guest
    // With the cart empty the badge stays hidden.
    assertEquals(View.GONE, main.findViewById(R.id.cardsany).getVisibility());

    // More on the bread section starts the category screen for id 4; getNextStartedActivity also
    // consumes that intent, so later checks see only newer starts.
    section(main, "Çörek önümleri").findViewById(R.id.btnMore).performClick();
    assertEquals("4", shadowOf(main).getNextStartedActivity().getStringExtra("cat_id"));

    // refcat only prints the image ids of product 15
    assertTrue(printedUntil("38", () -> main.findViewById(R.id.refcat).performClick()).contains("36"));
  }

  @Test
  public void homeKeepsItsCategoriesWhenTheServerRefusesTheProducts() {
    // Set before the app starts, so the home screen's product request fails while its category
    // request still succeeds.
    ShopTestApplication.server.refuse("productswithcomments");
    MainActivity[] main = new MainActivity[1];
    // A one-element array lets the Runnable hand the activity out, since a lambda can only capture
    // effectively final locals.
    printedUntil("bolmady sababi", () -> main[0] = AppDriver.startApp()); // the failure is only printed
    RecyclerView grid = main[0].findViewById(R.id.category_recycler_view);
    // The category grid still has all three tiles.
    assertEquals(3, grid.getAdapter().getItemCount());
  }

  @Test
  public void plusAndMinusOnAHomeCardChangeTheCartAndTheBadge() {
    MainActivity main = AppDriver.startApp();
    View tea = card(main, "Içgiler", 0); // Gara çaý, no attributes
    TextView badge = main.findViewById(R.id.cardsany);
    tea.findViewById(R.id.plus).performClick();
    tea.findViewById(R.id.plus).performClick();
    assertEquals(2, app.getCardIcerigi().get(10).getProduct_mount());
    assertEquals("2", text(tea, R.id.tvSany));
    assertEquals(View.VISIBLE, badge.getVisibility());
    // The badge shows 1 for one row holding 2 units, not the 2 units.
    assertEquals("1", badge.getText().toString());
    assertNotNull(main.findViewById(R.id.show_card).getAnimation()); // shake

    tea.findViewById(R.id.minus).performClick();
    tea.findViewById(R.id.minus).performClick();
    // Going back to 0 removes the row instead of keeping it at quantity 0, and the badge hides
    // again.
    assertFalse(app.getCardIcerigi().containsKey(10));
    assertEquals("0", text(tea, R.id.tvSany));
    assertEquals(View.GONE, badge.getVisibility());

    card(main, "Içgiler", 1).findViewById(R.id.plus).performClick(); // Latte has attributes: its screen opens
    Intent product = shadowOf(main).getNextStartedActivity();
    assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
    // The extra named prdname carries the product id, 11, not its name, and the cart stays empty.
    assertEquals("11", product.getStringExtra("prdname"));
    assertTrue(app.getCardIcerigi().isEmpty());
  }

  @Test
  public void categoryShowsOneTabPerSubcategoryWithItsProducts() {
    CategoryActivity category = openCategory(AppDriver.startApp(), 0);
    // The TabLayout's first child is its strip of tab views, so that strip's child count is the
    // tab count.
    ViewGroup tabs = (ViewGroup) ((ViewGroup) category.findViewById(R.id.tabLayout)).getChildAt(0);
    assertEquals(2, tabs.getChildCount());
    assertEquals("Sowuk içgiler", ((TextView) tabs.getChildAt(1)).getText().toString());
    GridView hot = grid(category);
    assertEquals(2, hot.getAdapter().getCount());
    View tea = hot.getChildAt(0);
    assertEquals("Gara çaý", text(tea, R.id.tname));
    // Prices show two decimals.
    assertEquals("3.00", text(tea, R.id.tprice));
    tea.findViewById(R.id.pplus).performClick();
    tea.findViewById(R.id.pplus).performClick();
    tea.findViewById(R.id.pminus).performClick();
    // Two plus taps and one minus leave quantity 1.
    assertEquals(1, app.getCardIcerigi().get(10).getProduct_mount());
    assertEquals("1", text(tea, R.id.psany));
    assertEquals("1", text(category, R.id.cardsany));

    tabs.getChildAt(1).performClick();
    GridView cold = grid(category);
    assertEquals("Limonad", text(cold.getChildAt(0), R.id.tname));
    // Clicking the second cell of the cold tab opens that product.
    cold.performItemClick(cold.getChildAt(1), 1, 1);
    ProductActivity juice = AppDriver.follow(category, ProductActivity.class);
    assertEquals("Alma suwy", text(juice, R.id.productName));
    // The product screen's badge shows the row added on the category screen, since both read the
    // cart in App.
    assertEquals("1", text(juice, R.id.cardsany));
  }

  @Test
  public void refusedSubcategoriesAndProductsGiveTheCategoryItselfAndTheError() {
    MainActivity main = AppDriver.startApp();
    // Waits for the home products first, so the refusals below hit only the requests the category
    // screen makes.
    section(main, "Içgiler"); // the home sections have their products
    ShopTestApplication.server.refuse("category/5/");
    ShopTestApplication.server.refuse("productswithcomments/");
    CategoryActivity category = openCategory(main, 0);
    // The error toast is awaited before the tabs are read.
    AppDriver.idleUntil(() -> "ALYP BILMEDIM".equals(ShadowToast.getTextOfLatestToast()));
    ViewGroup tabs = (ViewGroup) ((ViewGroup) category.findViewById(R.id.tabLayout)).getChildAt(0);
    // With no subcategories the screen shows one tab named after the category itself.
    assertEquals(1, tabs.getChildCount());
    assertEquals("Içgiler", ((TextView) tabs.getChildAt(0)).getText().toString());
  }

  @Test
  public void productAttributesSetThePriceAndTheCartRow() {
    ProductActivity latte = openProduct(openCategory(AppDriver.startApp(), 0), 1);
    // The starting price is 8.00, with the first option of each group selected.
    assertEquals("8.00", text(latte, R.id.productPrice));
    assertEquals("Süýtli kofe. Göwrümini we süýdi saýlaň.", text(latte, R.id.productDescription).trim());
    // The review count appears in brackets, here zero.
    assertEquals("(0)", text(latte, R.id.product_reviews_count));
    ViewPager images = latte.findViewById(R.id.viewpagerProduct);
    // The image pager gets its adapter only after a later load.
    AppDriver.idleUntil(() -> images.getAdapter() != null);
    assertEquals(2, images.getAdapter().getCount());
    ViewGroup attributes = latte.findViewById(R.id.add_linear);
    AppDriver.idleUntil(() -> attributes.getChildCount() == 4); // a label and a spinner per group
    assertEquals("Göwrümi", ((TextView) attributes.getChildAt(0)).getText().toString());
    Spinner size = (Spinner) attributes.getChildAt(1);
    // Each spinner starts at its first option.
    assertEquals("Kiçi", ((TextView) size.getSelectedView()).getText().toString());
    size.setSelection(1); // Uly
    ((Spinner) attributes.getChildAt(3)).setSelection(1); // Süle süýdi: Uly with it costs 4.50 more
    // Selection changes reach the screen through the looper, so the test waits until Uly shows.
    AppDriver.idleUntil(() -> "Uly".equals(((TextView) size.getSelectedView()).getText().toString()));
    // 8.00 plus the 4.50 for Uly with Süle süýdi gives 12.50.
    assertEquals("12.50", text(latte, R.id.productPrice));
    // The product name gains each chosen group and value.
    assertEquals("Latte, Göwrümi : Uly, Süýt : Süle süýdi", text(latte, R.id.productName));

    latte.findViewById(R.id.prdminus).performClick();
    // The quantity starts at 1, so one minus gives 0.
    assertEquals("0", text(latte, R.id.prdmount));
    latte.findViewById(R.id.addtocard).performClick();
    // Adding with quantity 0 only shows a toast and leaves the cart empty.
    assertEquals("0 sany goşulmaýar!!!", ShadowToast.getTextOfLatestToast());
    assertTrue(app.getCardIcerigi().isEmpty());
    latte.findViewById(R.id.prdplus).performClick();
    latte.findViewById(R.id.prdplus).performClick();
    // Two plus taps from 0 give quantity 2.
    latte.findViewById(R.id.addtocard).performClick();
    CardRow row = app.getCardIcerigi().get(11);
    assertEquals(2, row.getProduct_mount());
    // The row stores combination id 4 and its unit price 12.5, not a total for two.
    assertEquals(4, row.getProduct_attribute());
    assertEquals(12.5, row.getProduct_price(), 0.001);
    // Adding to the cart closes the product screen.
    assertTrue(latte.isFinishing());
  }

  @Test
  public void reviewIsStoredAndChangesTheGradeAndCount() {
    MainActivity main = AppDriver.startApp();
    // Opens the review dialog of the first hot drink.
    openProduct(openCategory(main, 0), 0).findViewById(R.id.make_otzyw).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((TextView) dialog.findViewById(R.id.label_field)).setText("Aýna");
    ((RatingBar) dialog.findViewById(R.id.label_rate)).setRating(4);
    ((TextView) dialog.findViewById(R.id.label_comment)).setText("Gowy çaý");
    // The positive button sends the name, rating and comment.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil(() -> "Teswiriňiz kabul edildi. Sagboluň".equals(ShadowToast.getTextOfLatestToast()));

    ProductActivity again = openProduct(openCategory(main, 0), 0); // the products are loaded anew
    // One review of 4 makes the grade 4 and the count (1).
    assertEquals(4f, ((RatingBar) again.findViewById(R.id.product_rate)).getRating(), 0.01);
    assertEquals("(1)", text(again, R.id.product_reviews_count));
  }

  @Test
  public void touchingTheRatingOpensTheComments() {
    ProductActivity tea = openProduct(openCategory(AppDriver.startApp(), 0), 0);
    long now = SystemClock.uptimeMillis();
    // A down, a move and an up at the same point form one touch on the rating bar.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      tea.findViewById(R.id.product_rate).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }
    AppDriver.follow(tea, CommentsActivity.class);
    // follow already took the first started intent, so null here means the touch started no second
    // screen.
    assertNull(shadowOf(tea).getNextStartedActivity()); // one screen for one tap
  }

  // ---- the screens as a user reaches them

  /** What the app prints while the action runs and the main looper idles until it prints `until`. */
  private static String printedUntil(String until, Runnable action) {
    // System.out is swapped for a buffer while the action runs and is restored in finally, even
    // when idleUntil fails on timeout.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      action.run();
      AppDriver.idleUntil(() -> printed.toString().contains(until));
    } finally {
      System.setOut(out);
    }
    // The whole printed text is returned, not just the part up to until.
    return printed.toString();
  }

  /** The home section with that title: the sections come in the order their products arrive. */
  private static View section(MainActivity main, String title) {
    RecyclerView sections = main.findViewById(R.id.my_recycler_view);
    // Exactly two sections are expected, and the second must be bound before its row is read.
    AppDriver.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2
        && sections.findViewHolderForAdapterPosition(1) != null);
    // Matched by title, so either order passes.
    for (int i = 0; i < 2; i++) {
      View row = sections.findViewHolderForAdapterPosition(i).itemView;
      if (text(row, R.id.itemTitle).equals(title)) return row;
    }
    throw new AssertionError("no section " + title);
  }

  private static View card(MainActivity main, String section, int position) {
    RecyclerView cards = section(main, section).findViewById(R.id.recycler_view_list);
    // Waits until the card at that position is bound.
    AppDriver.idleUntil(() -> cards.findViewHolderForAdapterPosition(position) != null);
    return cards.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps the home grid's category tile at position (a touch listener, not a click listener). */
  private static CategoryActivity openCategory(MainActivity main, int position) {
    RecyclerView grid = main.findViewById(R.id.category_recycler_view);
    AppDriver.idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
    View tile = grid.findViewHolderForAdapterPosition(position).itemView;
    // getLeft and getTop are relative to the grid, so this is the tile's centre in the coordinates
    // the grid's touch events use.
    float x = tile.getLeft() + tile.getWidth() / 2f;
    float y = tile.getTop() + tile.getHeight() / 2f;
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap on an earlier tap
    long down = SystemClock.uptimeMillis();
    grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    // A down and an up 50 ms apart at one point make a single tap.
    grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    return AppDriver.follow(main, CategoryActivity.class);
  }

  /** The product grid of the category screen's shown tab, once its products are laid out. */
  private static GridView grid(CategoryActivity category) {
    ViewPager pager = category.findViewById(R.id.mPager);
    // Waits until the shown tab's fragment has a view and its grid has laid out at least one cell.
    AppDriver.idleUntil(() -> {
      Fragment page = page(category, pager);
      return page != null && page.getView() != null
          && ((GridView) page.getView().findViewById(R.id.prGridView)).getChildCount() > 0;
    });
    return page(category, pager).getView().findViewById(R.id.prGridView);
  }

  /** The shown tab's fragment: the pager names it by its category id. */
  private static Fragment page(CategoryActivity category, ViewPager pager) {
    // No adapter yet means no page.
    if (pager.getAdapter() == null) return null;
    long id = ((MyPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
    // This is the tag format FragmentPagerAdapter gives its pages, built here from the pager id
    // and the item id.
    return category.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + id);
  }

  private static ProductActivity openProduct(CategoryActivity category, int position) {
    GridView grid = grid(category);
    // The position doubles as the item id passed with the click.
    grid.performItemClick(grid.getChildAt(position), position, position);
    return AppDriver.follow(category, ProductActivity.class);
  }
}
