/*
 * Runs MainActivity under Robolectric against a MockWebServer bound to the host and port of
 * api_base_url, so the app's own Retrofit client gets the replies each test queues, handed out in
 * the order the requests arrive. A test queues its replies, starts the activity, and uses await
 * and pause to let the background network threads finish while the paused main looper is stepped
 * forward. It then checks the screen, dialogs and toasts, and the request bodies the server
 * received. The server is shut down after every test, whether it was started or not.
 */
package com.beltetor.delivery.ui.wallet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetor.delivery.MainActivity;
import com.beltetor.delivery.R;
import com.beltetor.delivery.ui.wallet.transaction.WalletTransactionFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet screens as the app starts them, against a local server on the api_base_url address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    /**
     * A new server for each test, because JUnit creates a fresh instance of the class for every
     * test method.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Binds to the exact host and port of api_base_url because ApiClient builds its client from
     * that address; start throws if that port is taken.
     */
    private void startServer(MockResponse... responses) throws IOException {
        for (MockResponse response : responses) server.enqueue(response);
        // The address is read through Robolectric's application, which holds the same resources as
        // the app under test.
        HttpUrl url = HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server.start(InetAddress.getByName(url.host()), url.port());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    /** A successful wallet page with one 10.00 entry per description. */
    private static MockResponse wallet(String balance, String... descriptions) {
        // Example: wallet("30.00", "Tip") gives one detail entry and a balance of 30.00, while
        // wallet("30.00") gives an empty list, which ends the history's paging.
        StringBuilder details = new StringBuilder();
        for (String description : descriptions) {
            // A comma goes before every entry except the first, which keeps the array valid JSON.
            details.append(details.length() == 0 ? "" : ",").append("{\"wallet_amt\":\"10.00\",\"updated_at\":\"2026-12-01 14:30:00\",\"walletdesc\":\"")
                    .append(description).append("\",\"action\":\"Credited\"}");
        }
        return json("{\"success\":true,\"data\":{\"currency\":\"USD\",\"bal_wallet_amt\":\"" + balance + "\",\"wallet_details\":[" + details + "]}}");
    }

    /**
     * setup runs the activity through resume, so the first load is already triggered when this
     * returns; the cast relies on MainActivity adding the WalletFragment as its first fragment.
     */
    private WalletFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return (WalletFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Lets replies reach the main thread until done holds, for 15 seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 50 ms make the 15 seconds; on timeout it returns quietly, and the
        // assertion after it reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) pause(50);
    }

    public static void pause(long millis) throws InterruptedException {
        // The real sleep lets the OkHttp and RxJava threads finish their work; idling the main
        // looper for the same time then runs the callbacks they posted, which Robolectric's paused
        // looper would otherwise hold back.
        Thread.sleep(millis);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        View view = activity.findViewById(id);
        // Null when the view is missing, is not a TextView or is not shown, so a test can wait for
        // a snackbar to appear.
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    public static String warning() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the loading dialog is excluded; a dismissed
        // dialog also counts as none, which lets a test wait for the next warning.
        return dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private String request() throws InterruptedException {
        // Blocks until the server has received one more request, so successive calls read the
        // bodies in arrival order.
        return server.takeRequest().getBody().readUtf8();
    }

    /**
     * The first request must ask for page 1 in the default English locale, and the balance must
     * read as currency, a space and the amount.
     */
    @Test
    public void showsBalancePayButtonAndTabs() throws Exception {
        startServer(wallet("1,250.00"));
        WalletFragment fragment = start();
        await(() -> fragment.tvPrice.length() > 0);
        assertEquals("USD 1,250.00", fragment.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, fragment.btnPayRequest.getVisibility());
        assertEquals("{\"lang\":\"en\",\"page_no\":\"1\"}", request());
        TabLayout tabs = fragment.tl;
        assertEquals("History", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Transactions", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        // Selecting the second tab must move the pager; its page is looked up by the tag
        // FragmentPagerAdapter gives position 1 of that pager.
        tabs.getTabAt(1).select();
        pause(500);
        assertEquals(1, fragment.vp.getCurrentItem());
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1") instanceof WalletTransactionFragment);
    }

    @Test
    public void zeroBalanceHidesPayButton() throws Exception {
        // With a balance of 0.00 the pay button must be GONE, which removes it from the layout
        // altogether.
        startServer(wallet("0.00"));
        WalletFragment fragment = start();
        await(() -> fragment.tvPrice.length() > 0);
        assertEquals(View.GONE, fragment.btnPayRequest.getVisibility());
    }

    @Test
    public void historyShowsFirstPageThenAppendsPagesUntilAnEmptyOne() throws Exception {
        // Replies in order: page 1 with two rows, page 2 with one, page 3 with none; the empty
        // page ends paging, so exactly three requests go out.
        startServer(wallet("30.00", "Delivery #1", "Delivery #2"), wallet("30.00", "Tip"), wallet("30.00"));
        WalletFragment wallet = start();
        await(() -> server.getRequestCount() == 3);
        // The extra second lets the last reply reach the list before the list is checked.
        pause(1000);
        assertEquals("{\"lang\":\"en\",\"page_no\":\"1\"}", request());
        assertEquals("{\"lang\":\"en\",\"page_no\":\"2\"}", request());
        assertEquals("{\"lang\":\"en\",\"page_no\":\"3\"}", request());
        // A fourth request within a second would mean paging did not stop at the empty page.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Row 0 is page 1's first entry, with its date run through DateTime's display format; row
        // 2 is page 2's only entry.
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10.00", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("01 Dec 2026, 02:30 PM", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Delivery #1", ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("Credited", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Tip", ((TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvDescription)).getText().toString());

        // Coming back to the wallet screen rebuilds its views: the history starts again at page 1.
        server.enqueue(wallet("30.00"));
        // Two replies for the requests the rebuilt screen sends; the wait below is for five
        // requests in all.
        server.enqueue(wallet("30.00"));
        // commitNow detaches and reattaches synchronously, which destroys and recreates the
        // fragment's view.
        activity.getSupportFragmentManager().beginTransaction().detach(wallet).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(wallet).commitNow();
        await(() -> server.getRequestCount() == 5);
        pause(1000);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void payRequestShowsTheServersAnswer() throws Exception {
        // Replies in order: the wallet page, then one per tap: a success, a refusal, an expired
        // token, and a 500 whose body is not JSON.
        startServer(wallet("30.00"), json("{\"success\":true,\"message\":\"Paid out\"}"),
                json("{\"success\":false,\"message\":\"Refused\"}"), json("{\"token_expired\":true,\"message\":\"Expired\"}"),
                new MockResponse().setResponseCode(500).setBody("<html>"));
        WalletFragment fragment = start();
        await(() -> fragment.tvPrice.length() > 0);
        // Consumes the wallet request so the next request() reads the pay request's body.
        request();

        fragment.btnPayRequest.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Paid out", ShadowToast.getTextOfLatestToast());
        // The pay request sends only lang; page_no stays null, and Gson leaves it out.
        assertEquals("{\"lang\":\"en\"}", request());
        fragment.btnPayRequest.performClick();
        await(() -> warning() != null);
        assertEquals("Refused", warning());
        // Dismissing the refusal makes warning() return null until a new dialog opens, so the wait
        // below sees the next one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        fragment.btnPayRequest.performClick();
        await(() -> warning() != null);
        // An expired token is shown as a plain warning, through showTokenExpired in BaseFragment.
        assertEquals("Expired", warning());

        // The 500 body holds no JSON message, so the generic text appears in a snackbar without a
        // retry action.
        fragment.btnPayRequest.performClick();
        await(() -> text(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Something went wrong.", text(com.google.android.material.R.id.snackbar_text));
        assertNull(text(com.google.android.material.R.id.snackbar_action));
    }

    @Test
    public void failedWalletLoadRetriesTheSamePage() throws Exception {
        // The first wallet call fails with a 500 whose JSON message is shown, and the retry action
        // then gets the successful page.
        startServer(new MockResponse().setResponseCode(500).setBody("{\"message\":\"Server down\"}"), wallet("30.00"));
        WalletFragment fragment = start();
        await(() -> text(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Server down", text(com.google.android.material.R.id.snackbar_text));

        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        await(() -> fragment.tvPrice.length() > 0);
        assertEquals("USD 30.00", fragment.tvPrice.getText().toString());
        // Both bodies must be equal, so the retry asks for the same page as the failed call.
        assertEquals(request(), request());
    }

    @Test
    public void noConnectionAndTimeOutShowTheirMessages() throws Exception {
        // No server is started yet, so the connection is refused.
        start();
        await(() -> text(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("No connection to the server.", text(com.google.android.material.R.id.snackbar_text));
        // The first activity is destroyed before a second one is started for the timeout case.
        controller.destroy();

        // NO_RESPONSE accepts the request and never answers, so the call fails on OkHttp's default
        // 10-second read timeout, inside await's 15 seconds.
        startServer(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        start();
        await(() -> text(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("The server took too long to answer.", text(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void walletReplyThatIsNotASuccessShowsItsMessage() throws Exception {
        // Each round's start takes the next queued reply: first a refusal, then an expired token.
        startServer(json("{\"success\":false,\"message\":\"Wallet closed\"}"), json("{\"token_expired\":true,\"message\":\"Expired\"}"));
        for (String message : new String[] {"Wallet closed", "Expired"}) {
            WalletFragment fragment = start();
            await(() -> warning() != null);
            assertEquals(message, warning());
            // Neither reply may fill the balance.
            assertEquals(0, fragment.tvPrice.length());
            // Dismissed and destroyed so the next round waits for its own dialog on a fresh
            // activity.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            controller.destroy();
        }
    }

    @Test
    public void replyAfterTheScreenIsDestroyedChangesNothing() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that RxJava could not deliver to any subscriber, such as a failure
        // arriving after disposal.
        RxJavaPlugins.setErrorHandler(errors::add);
        // The body comes a second after the request, leaving time to destroy the screen while the
        // call is still pending.
        startServer(wallet("30.00").setBodyDelay(1, TimeUnit.SECONDS));
        WalletFragment fragment = start();
        await(() -> server.getRequestCount() == 1);
        controller.pause().stop().destroy();
        // Unbinding in onDestroyView has already cleared the bound field.
        assertNull(fragment.tvPrice);
        // Long enough for the delayed reply to arrive and be handled or dropped.
        pause(1500);
        // Reset before the assertion so a failure does not leave the handler installed for later
        // tests.
        RxJavaPlugins.reset();
        assertEquals(List.of(), errors);
    }
}
