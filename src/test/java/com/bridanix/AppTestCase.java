/*
 * Base for the app's Robolectric tests. Before each test it starts the in-process API server on a
 * free port, points the app at it through a system property, and clears static state that would
 * carry one test's data into the next. Subclasses then drive screens through helpers that launch
 * activities, follow the intents those activities start, type into and click views by id, and pump
 * the main looper until replies and Room work land. The controllers map ties each launched
 * activity to its controller, so recreate and destroy work only on activities launched here. The
 * bets placed during a test are read back from the server's list, after the seeded ones.
 */
package com.bridanix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.GameCategoriesActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.NavigationPackage.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.bridanix.Mvvm.FetchDataRepository;
import com.bridanix.RoomDatabase.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apiserver.ApiServer;

/**
 * Runs the app under Robolectric against the API stand-in, started in-process on a free port with
 * stubs/api-data.json. The seed member 1001 (9876543210 / ravi123, passcode 1234) has 25000 points.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The running server. A test may stop it and store a replacement from withData here, and
     * stopApi stops whichever server is held here at the end.
     */
    protected ApiServer api;
    /** How many bets the data file seeds. */
    protected int seeded;
    /**
     * Keyed by the Activity instance. recreate re-keys the entry because recreation makes a new
     * instance under the same controller.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startApi() throws Exception {
        // Port 0 lets the server take any free port, which is read back through port() for the URL
        // below.
        api = ApiServer.start(0);
        // Counted before any screen runs, so bets() can skip the seeded entries and list only the
        // bets placed in the test.
        seeded = api.bets.size();
        // Each test's server has its own port, so the property is rewritten before any screen is
        // launched.
        System.setProperty("bridanix.api.url", "http://127.0.0.1:" + api.port() + "/");
        // The app keeps its data in static holders, which live on from one test to the next.
        for (Field f : FetchDataRepository.class.getDeclaredFields()) {
            // Only static fields of type MutableLiveData are nulled, and every other static field
            // of the repository keeps its value.
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == MutableLiveData.class) {
                f.set(null, null);
            }
        }
        // A new Application comes with each test, and these singletons hold the first one.
        Field db = AppDatabase.class.getDeclaredField("instance");
        // setAccessible is needed because these fields are reached by reflection from outside
        // their classes; nulling them keeps the next lookup from returning an object tied to an
        // earlier Application.
        db.setAccessible(true);
        db.set(null, null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Every data source given to Robolectric's MediaPlayer reports a 100 ms duration with no
        // preparation delay, so the media the screens play needs no real file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** A stand-in whose data is the data file as changed. */
    protected ApiServer withData(Consumer<JsonObject> change) throws IOException {
        // The seed file is read fresh from disk on each call, so the change starts from the seed
        // data and not from the running server's current state.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/api-data.json"))).getAsJsonObject();
        change.accept(data);
        // The new server also takes a free port, and the property is pointed at it. The caller
        // must stop the old server and keep the returned one, and stopApi stops it only if it is
        // stored in api.
        ApiServer server = new ApiServer(data, 0);
        System.setProperty("bridanix.api.url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** From now on the stand-in answers the call with HTTP 404, as a failing server would. */
    @SuppressWarnings("unchecked")
    protected void failing(String call) throws ReflectiveOperationException {
        // Removing the call's entry from the server's private calls map leaves that request
        // unrouted, and the server answers it with 404 until it stops.
        Field calls = ApiServer.class.getDeclaredField("calls");
        calls.setAccessible(true);
        ((Map<String, ?>) calls.get(api)).remove(call);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Stores the seed member as the logged-in member. */
    protected void loggedIn() {
        loggedIn("1001");
    }

    protected void loggedIn(String memberId) {
        // commit() writes synchronously, so the id is stored before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                .putString("CustomerId", memberId).commit();
    }

    /** The home page of the seed member, once its home fragment shows. */
    protected HomePageActivity home() {
        return home("1001");
    }

    protected HomePageActivity home(String memberId) {
        loggedIn(memberId);
        HomePageActivity home = launch(HomePageActivity.class);
        // Both the HomeFragment in the nav host and its market list must be present, because a
        // fragment can be attached before its view exists.
        waitFor("the home fragment", () -> shown(home) instanceof HomeFragment && root(home).findViewById(R.id.marketListRecycler) != null);
        return home;
    }

    /** The game screen that the market's tile opens, from the home page's grid. */
    protected ReplaceActivity game(String market, int tile) {
        return game(categories(market), tile);
    }

    /** The market's games, from its tile on the home page. */
    protected GameCategoriesActivity categories(String market) {
        HomePageActivity home = home();
        // wallet_amt is a static field. 25000 is the seed member's points, so this waits until the
        // balance reply has been applied before a market is opened.
        waitFor("the balance", () -> HomePageActivity.wallet_amt.equals("25000"));
        // Four is the number of markets the seed data puts in the home list; the click below needs
        // those rows bound.
        waitFor("the markets", () -> rows(root(home), R.id.marketListRecycler) == 4);
        // The click goes to the inner layout of the row whose market name matches. Robolectric
        // only records a started Intent, so the next line launches it as a real activity.
        click(row(root(home), R.id.marketListRecycler, R.id.market_name, market), R.id.game_list_linear_layout);
        return launch(GameCategoriesActivity.class, startedBy(home));
    }

    protected ReplaceActivity game(GameCategoriesActivity categories, int tile) {
        click(root(categories), tile);
        // startedBy waits for the tile's Intent, and launch builds ReplaceActivity from it, extras
        // included.
        ReplaceActivity game = launch(ReplaceActivity.class, startedBy(categories));
        // Holds until the profile and the admin limits are present, so the caller can place a bet
        // right away.
        waitForData();
        return game;
    }

    /** Waits until the member's profile and the admin's limits have reached the screens. */
    protected void waitForData() {
        // startApi nulls these static fields, so a stale value from an earlier test cannot satisfy
        // this wait.
        waitFor("the profile and the limits", () -> FetchDataRepository.profiledetailmodel.getValue() != null
                && FetchDataRepository.admindetailmodel.getValue() != null);
    }

    /** The number, amount, market or slot, game and session of each bet placed in the test. */
    protected String bets() {
        StringBuilder out = new StringBuilder();
        // subList from seeded skips the seeded bets. A bet with number 27, amount 10, market_id
        // 11, game Jodi and an empty bet_type gives the line "27 10 11 Jodi " and a newline. A bet
        // with neither market_id nor slot leaves an empty field between two spaces.
        for (JsonObject bet : api.bets.subList(seeded, api.bets.size())) {
            out.append(bet.get("number").getAsString()).append(' ').append(bet.get("amount").getAsString()).append(' ')
                    .append(bet.has("market_id") ? bet.get("market_id").getAsString() : bet.has("slot") ? bet.get("slot").getAsString() : "")
                    .append(' ').append(bet.get("game").getAsString()).append(' ').append(bet.get("bet_type").getAsString()).append('\n');
        }
        return out.toString();
    }

    protected int wallet(String memberId) {
        // Reads the wallet from the server's own data, not from any screen.
        return api.member("member_id", memberId).get("wallet").getAsInt();
    }

    protected Fragment shown(FragmentActivity activity) {
        // Null when nothing sits in the R.id.nav_host_fragment container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Picks an item of the home page's drawer. */
    protected void drawer(HomePageActivity home, int item) {
        NavigationView navigationView = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's selection as a tap would, without opening the
        // drawer, and idle lets the navigation that follows settle.
        navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The first row of the list whose view with the id shows the text, scrolled into sight. */
    protected View row(View root, int list, int id, String text) {
        RecyclerView recyclerView = root.findViewById(list);
        // Each position is scrolled to and laid out first, because RecyclerView only holds view
        // holders for rows that have been laid out. findViewHolderForAdapterPosition gives null
        // for a position that still has none, and that position is skipped.
        for (int position = 0; position < rows(root, list); position++) {
            recyclerView.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && text.equals(text(holder.itemView, id))) {
                return holder.itemView;
            }
        }
        // Failing here names the missing label, where returning null would only surface later as a
        // NullPointerException.
        throw new AssertionError("no row shows " + text);
    }

    protected int rows(View root, int list) {
        RecyclerView recyclerView = root.findViewById(list);
        // A list with no adapter yet counts as empty, so a wait on the row count can begin before
        // the data arrives.
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        // Lets work posted while the activity started, such as server replies, reach the main
        // thread.
        idle();
        return controller.get();
    }

    /** Recreates the activity, as a rotation does, and gives the new one. */
    protected Activity recreate(Activity activity) {
        // Precondition: the activity came from launch or an earlier recreate, or no controller is
        // found here.
        ActivityController<?> controller = controllers.remove(activity);
        // recreate() destroys the old instance and builds a new one under the same controller, and
        // get() then gives the new one.
        controller.recreate();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Closes the activity, as leaving it does. */
    protected void destroy(Activity activity) {
        // Removing the entry keeps a later recreate from reaching the destroyed instance. The same
        // precondition as recreate applies.
        controllers.remove(activity).pause().stop().destroy();
    }

    /** Takes the fragment off its screen at once, as leaving the screen does. */
    protected void leave(Fragment fragment) {
        // commitNow removes the fragment synchronously, so its view and lifecycle end before the
        // next line runs.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    /** Runs the main looper until the condition holds, while replies and Room work arrive. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // A 10-second wall-clock limit: replies come from the server on other threads and reach
        // the screens only when the main looper is pumped.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms sleep gives background threads time to post work for the next idle.
                // The condition is checked right after each idle, so a condition that already
                // holds returns without sleeping.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws an AssertionError that names what was awaited.
        fail("timed out waiting for " + what);
    }

    protected void idle() {
        // Ten rounds of idle and a 30 ms sleep give background work about 300 ms. The last idle
        // delivers what arrived during the final sleep. It is used where there is no condition to
        // wait on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started next, once it has started one. */
    protected Intent startedBy(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns from Robolectric's queue, so a
        // second call gives the next Intent or null. The one-element array carries the value out
        // of the lambda.
        waitFor("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast that another toast has followed
        // is missed.
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void type(View root, int id, String text) {
        TextView view = root.findViewById(id);
        // A missing id fails here at once, not later with a NullPointerException.
        assertNotNull(view);
        view.setText(text);
    }

    protected void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // One idle runs what the click posted to the main thread. A server reply still needs a
        // waitFor afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(View root, int id) {
        // The cast means the id must name a TextView or a subclass of it, such as EditText or
        // Button.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected View root(Activity activity) {
        // The decor view holds the whole window, so ids inside fragments shown in the activity are
        // found too.
        return activity.getWindow().getDecorView();
    }
}
