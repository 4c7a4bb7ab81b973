/*
 * Robolectric tests on a landscape 960x540 mdpi screen for the Events tab, the event lists by
 * status, paging, the event page with its banner, joining and the rank lists. The helpers are
 * shared: open builds an activity with one int extra and waits until its loading view is hidden,
 * next takes the latest intent from the application's shadow, toast reads the custom toast's text,
 * and texts gathers every text on screen for contains checks. Tests that join or rank call
 * AppStart.signIn first.
 */
package com.sellevan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.activities.EventDetailsActivity;
import com.sellevan.tv.activities.EventsActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.MyEventsActivity;
import com.sellevan.tv.views.BannerView;

/** Events tab, event lists by status, event page with join and ranks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class EventsTest {

    /**
     * The activity must extend BaseActivity, because the wait casts it to read isLoadingVisible;
     * the load gets 3 s.
     */
    static <T extends Activity> T open(Class<T> type, String key, int value) throws Exception {
        T a = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value)).setup().get();
        AppStart.waitFor(() -> !((BaseActivity) a).isLoadingVisible(), 3000);
        return a;
    }

    /**
     * Each call removes the intent it returns, so two calls in a row give two different intents.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String toast() {
        // Returns "" when no toast has been shown yet, so a polling startsWith check does not fail
        // before the toast appears; the text is the first TextView in the toast's view.
        return ShadowToast.getLatestToast() == null ? "" : AppStart.find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString();
    }

    static String texts(Activity a) {
        return AppStart.describe(a);
    }

    @Test
    public void eventsTabShowsHotRowAndAllGridAndOpensThem() throws Exception {
        // Extra "tab" 4 opens MainActivity on the Events tab.
        MainActivity main = open(MainActivity.class, "tab", 4);
        RecyclerView hot = main.findViewById(R.id.hrv_hot_content), all = main.findViewById(R.id.vrv_all_content);
        AppStart.waitFor(() -> hot.getChildCount() > 0 && all.getChildCount() > 0, 3000);
        // Counts child views, so these are the cards laid out: 3 hot events and 4 in the grid.
        assertEquals(3, hot.getChildCount());
        assertEquals(4, all.getChildCount());
        assertTrue(texts(main).contains("Winter Cup"));
        hot.getChildAt(1).performClick();
        Intent details = next();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second hot card opens event 2.
        assertEquals(2, details.getIntExtra("eventId", -1));
        main.findViewById(R.id.v_hot_more).performClick();
        // The hot row's "more" opens the list with eventType 1.
        assertEquals(1, next().getIntExtra("eventType", -1));
    }

    @Test
    public void eventsScreenListsByStatusAndOpensDetailsAndMyEvents() throws Exception {
        AppStart.signIn();
        // eventType 0 opens the first status tab, which lists the two ongoing events.
        EventsActivity a = open(EventsActivity.class, "eventType", 0);
        assertTrue(texts(a).contains("Spring Jump Challenge") && texts(a).contains("Marathon Minutes"));
        // The upcoming tab replaces the list: Calorie Burn Week appears and Spring Jump Challenge
        // is gone.
        a.findViewById(R.id.tv_not_begun).performClick();
        AppStart.waitFor(() -> texts(a).contains("Calorie Burn Week"), 1500);
        assertFalse(texts(a).contains("Spring Jump Challenge"));
        a.findViewById(R.id.tv_ended).performClick();
        AppStart.waitFor(() -> texts(a).contains("Winter Cup"), 1500);
        a.binding.eventList.getChildAt(0).performClick();
        // The first row on the ended tab is Winter Cup, event 4.
        assertEquals(4, next().getIntExtra("eventId", -1));
        a.findViewById(R.id.tv_my_events).performClick();
        assertEquals(MyEventsActivity.class.getName(), next().getComponent().getClassName());
        // Opening My events also finishes this screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void switchingTabWhileTheFirstLoadsShowsTheNewTab() throws Exception {
        // Only create runs here, so the first tab's request is still pending when the second tab
        // is clicked.
        org.robolectric.android.controller.ActivityController<EventsActivity> c = Robolectric.buildActivity(EventsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class)).create();
        EventsActivity a = c.get();
        a.binding.executePendingBindings();   // the first frame: the tabs take keys
        assertTrue(a.isLoadingVisible());   // the first tab's page is still on its way
        // The click lands before start and resume, while the first tab's page is still loading.
        a.findViewById(R.id.tv_not_begun).performClick();
        c.start().resume();
        AppStart.waitFor(() -> a.adapter != null, 1500);
        assertEquals(1, a.adapter.items.size());   // the upcoming tab, not the first tab's two events
        assertEquals("Calorie Burn Week", a.adapter.items.get(0).getTitle());
    }

    @Test
    public void focusOnTheLastLoadedRowLoadsTheNextPage() throws Exception {
        org.robolectric.android.controller.ActivityController<EventsActivity> c = Robolectric.buildActivity(EventsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class));
        // The page size is set before setup, so the first load returns a single event and paging
        // can be observed.
        c.get().continuingPager.pageSize = 1;
        EventsActivity a = c.setup().get();
        AppStart.waitFor(() -> a.adapter != null, 1500);
        assertEquals(1, a.adapter.getItemCount());
        // Focusing the last loaded row, here the only one, triggers the next page of one more
        // event.
        a.binding.eventList.getChildAt(0).requestFocus();
        AppStart.waitFor(() -> a.adapter.getItemCount() > 1, 1500);
        assertEquals(2, a.adapter.getItemCount());
        assertTrue(texts(a).contains("Marathon Minutes"));
    }

    @Test
    public void eventPageSignedOutShowsEventWithoutJoin() throws Exception {
        // Without signIn the page still shows the event but cannot be joined.
        EventDetailsActivity a = open(EventDetailsActivity.class, "eventId", 1);
        assertTrue(texts(a).contains("Spring Jump Challenge | Ongoing"));
        // Event 1 starts with 3 participants.
        assertEquals("3", a.binding.amountText.getText().toString());
        assertEquals(android.view.View.VISIBLE, a.binding.banner.getVisibility());
        assertFalse(a.binding.actionText.isEnabled());
        assertEquals(a.getString(R.string.no_login), a.binding.actionText.getText().toString());
    }

    @Test
    public void bannerSetAgainScrollsAndMarksOnlyTheNewPages() throws Exception {
        BannerView banner = open(EventDetailsActivity.class, "eventId", 1).binding.banner;
        // The old scroll scheduler is kept, so the test can check that setting new infos shuts it
        // down.
        ScheduledExecutorService scrolling = banner.scheduler;
        banner.setBannerInfos(Arrays.asList("a", "b"));
        assertTrue(scrolling.isShutdown());
        assertEquals(2, banner.dotViews.size());
        // The old dots are removed, so only the pager and one dot for each of the 2 new infos
        // remain.
        assertEquals(1 + 2, banner.getChildCount());   // the pager and the new dots
        // Moving to page 1 without animation and then idling the looper lets the page listener
        // mark dot 1 with dot_focus.
        banner.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.dot_focus, shadowOf(banner.dotViews.get(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void joinMarksJoinedRaisesAmountAndRanksMe() throws Exception {
        AppStart.signIn();
        EventDetailsActivity a = open(EventDetailsActivity.class, "eventId", 1);
        assertEquals(a.getString(R.string.sign_instant), a.binding.actionText.getText().toString());
        a.binding.actionText.performClick();
        // The join is done once the rank list holds all 4 entries.
        AppStart.waitFor(() -> a.rankList.size() == 4, 2000);
        // Lin's 210 jumps rank third behind Kai 540 and Mia 320 (Rui's rope jumps do not count)
        assertEquals("3", a.binding.myRankValueText.getText().toString());
        assertEquals("210", a.binding.sortValueText.getText().toString());
        assertEquals(4, a.rankList.size());
        assertEquals("Kai", a.rankList.get(0).name);
        assertEquals("Lin", a.rankList.get(2).name);
        // A new page for the same event shows has_signed and an amount of 4, one more than the 3
        // before the join.
        EventDetailsActivity again = open(EventDetailsActivity.class, "eventId", 1);
        assertEquals(a.getString(R.string.has_signed), again.binding.actionText.getText().toString());
        assertEquals("4", again.binding.amountText.getText().toString());
        assertTrue(texts(open(MyEventsActivity.class, "tab", 0)).contains("Spring Jump Challenge"));
    }

    @Test
    public void joinRejectedByServerShowsItsMessage() throws Exception {
        AppStart.signIn();
        // This page loads before the join, so its action stays enabled after the second page
        // joins, and its click reaches the server and is refused.
        EventDetailsActivity stale = open(EventDetailsActivity.class, "eventId", 1);
        EventDetailsActivity a = open(EventDetailsActivity.class, "eventId", 1);
        a.binding.actionText.performClick();
        // A disabled action on the second page means its join has finished.
        AppStart.waitFor(() -> !a.binding.actionText.isEnabled(), 1500);
        stale.binding.actionText.performClick();
        AppStart.waitFor(() -> toast().startsWith("Could not"), 2000);
        // The toast joins a "Could not join: " prefix with the server's own message.
        assertEquals("Could not join: You have already signed up", toast());
    }

    @Test
    public void fullOrClosedEventsCannotBeJoined() throws Exception {
        AppStart.signIn();
        // Pairs of an event id and the expected action text: event 2 is full, and event 3 no
        // longer accepts sign-ups.
        for (int[] idText : new int[][] {{2, R.string.sign_max}, {3, R.string.sign_end}}) {
            EventDetailsActivity a = open(EventDetailsActivity.class, "eventId", idText[0]);
            assertEquals(a.getString(idText[1]), a.binding.actionText.getText().toString());
            assertFalse(a.binding.actionText.isEnabled());
        }
    }

    @Test
    public void ranksOfADurationEventAreInMinutes() throws Exception {
        AppStart.signIn();
        EventDetailsActivity a = open(EventDetailsActivity.class, "eventId", 3);
        // Kai 900 s and Mia 600 s of exercise inside the event's time; Lin has not joined
        assertEquals(2, a.rankList.size());
        // For a duration event the rank fields are reused: avatarUrl holds the minutes and
        // subtitle the unit, so Kai's 900 s show as "15" with "min".
        assertEquals("Kai 15 min", a.rankList.get(0).name + " " + a.rankList.get(0).avatarUrl + " " + a.rankList.get(0).subtitle);
        // Mia's 600 s become 10 minutes.
        assertEquals("10", a.rankList.get(1).avatarUrl);
    }
}
