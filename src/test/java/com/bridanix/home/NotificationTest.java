/*
 * Checks the paged notification list. Each scroll to the last row asks for the next page. A failed
 * page request shows a toast and is asked for again on a later scroll. An HTTP error closes the
 * progress dialog, and an empty answer shows the empty-state layout.
 */
package com.bridanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.NotificationActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class NotificationTest extends AppTestCase {

    @Test
    public void pagesLoadAsTheListScrollsToItsEnd() {
        loggedIn();
        NotificationActivity screen = launch(NotificationActivity.class);
        View root = root(screen);
        RecyclerView list = root.findViewById(R.id.list_notification);
        // Row counts after each page: six, then five more, then one, so position 11 is the last
        // notification.
        int[] sizes = {6, 11, 12};
        for (int size : sizes) {
            waitFor("a page", () -> {
                // Each poll moves the main looper's clock on by 500 ms so delayed work, such as
                // the paging callback, gets to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return rows(root, R.id.list_notification) == size;
            });
            list.scrollToPosition(size - 1);
            idle();
        }
        assertEquals("Welcome to Disawar King.", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.notificationcontent));
        assertEquals(View.GONE, root.findViewById(R.id.layout_default).getVisibility());
    }

    @Test
    public void aPageThatFailsIsAskedForAgainOnTheNextScroll() {
        loggedIn();
        View root = root(launch(NotificationActivity.class));
        RecyclerView list = root.findViewById(R.id.list_notification);
        waitFor("the first page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return rows(root, R.id.list_notification) == 6;
        });
        String url = System.getProperty("bridanix.api.url");
        // Pointing the API property at a port with nothing listening makes the next page request
        // fail. The old value is put back before the retry.
        System.setProperty("bridanix.api.url", "http://127.0.0.1:1/");
        list.scrollToPosition(5);
        waitForToast("Something Went Wrong");
        System.setProperty("bridanix.api.url", url);
        // Scrolling back to the top and down again gives the list a new end-of-list event, which
        // triggers the repeated request.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(5);
        waitFor("the second page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return rows(root, R.id.list_notification) == 11;
        });
    }

    @Test
    public void anHttpErrorTakesTheProgressDialogDown() throws Exception {
        failing("notifications");
        loggedIn();
        launch(NotificationActivity.class);
        waitForToast("Something Went Wrong");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noNotificationsShowTheEmptyState() throws Exception {
        api.stop();
        // The running API is stopped and replaced by one whose notifications array is empty, so
        // the screen gets no rows.
        api = withData(data -> data.add("notifications", new com.google.gson.JsonArray()));
        loggedIn();
        View root = root(launch(NotificationActivity.class));
        waitFor("the empty state", () -> root.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
    }
}
