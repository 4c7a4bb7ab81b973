/*
 * Tests the moments wall on the Social tab (tab 5 of MainActivity) and the MomentActitivty page it
 * opens. Helpers find the SocialFragment among the activity's fragments and read wall cards
 * straight from its binding's contentList. openMoment signs in, clicks the first card and builds
 * the moment page from the intent that click started. The wall test covers signed-out clicks going
 * to login, then signing in and restarting so the wall reloads with likes and focus, while the
 * page tests check rendered texts, counts of views by id and comment paging.
 */
package com.sellevan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.core.LoginManager;
import com.sellevan.tv.activities.LoginActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.MomentActitivty;
import com.sellevan.tv.databinding.ViewSocialBinding;
import com.sellevan.tv.fragments.SocialFragment;

/** Moments wall on the Social tab and a moment's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MomentsTest {

    /**
     * Returns the first SocialFragment held by main's support fragment manager, or null if none is
     * attached.
     */
    static SocialFragment social(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SocialFragment) return (SocialFragment) f;
        }
        return null;
    }

    static View card(SocialFragment social, int i) {
        // ViewGroup.getChildAt returns null past the last child, so waiting on card(social, 0)
        // waits for the first card to exist.
        return ((ViewSocialBinding) social.binding).contentList.getChildAt(i);
    }

    /** Signed in, opens the newest moment from the wall. */
    static ActivityController<MomentActitivty> openMoment() throws Exception {
        AppStart.signIn();
        SocialFragment social = social(EventsTest.open(MainActivity.class, "tab", 5));
        AppStart.waitFor(() -> card(social, 0) != null, 3000);
        card(social, 0).performClick();
        // The controller is returned before setup so callers can change fields such as
        // pageInfo.pageSize before the page loads.
        return Robolectric.buildActivity(MomentActitivty.class, EventsTest.next());
    }

    @Test
    public void wallAsksForLoginThenShowsMyLikesAndOpensMoments() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 5)).setup();
        SocialFragment social = social(c.get());
        AppStart.waitFor(() -> card(social, 0) != null, 3000);
        // Signed out, the wall still lists all 5 moments but carries no like state: getLiked is
        // null, not false.
        assertEquals(5, social.moments.size());
        assertNull(social.moments.get(1).getLiked());
        card(social, 0).performClick();
        // While signed out, a card click shows no_login_no_moments and starts LoginActivity
        // instead of the moment page.
        assertEquals(social.getString(R.string.no_login_no_moments), EventsTest.toast());
        assertEquals(LoginActivity.class.getName(), EventsTest.next().getComponent().getClassName());

        // Stopping and later restarting the activity mimics leaving for the login screen and
        // coming back, so the wall reloads for the signed-in user.
        c.pause().stop();
        AppStart.signIn();
        LoginManager.instance(null).autoFocus();   // as the QR login does on success
        c.restart().start().resume();
        // Waiting for focus as well as the card makes sure both the reload and the focus request
        // have run.
        AppStart.waitFor(() -> card(social, 0) != null && card(social, 0).isFocused(), 3000);
        // Lin liked Kai's rope record (the second newest); the first moment takes focus
        assertTrue(social.moments.get(1).getLiked());
        assertTrue(card(social, 0).isFocused());
        card(social, 0).performClick();
        assertEquals(MomentActitivty.class.getName(), EventsTest.next().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // texts measured as drawn
    public void momentShowsContentCoversLikersAndComments() throws Exception {
        MomentActitivty a = openMoment().setup().get();
        AppStart.waitFor(() -> a.commentsAdapter.getItemCount() > 2, 2000);
        String texts = AppStart.describe(a);
        assertTrue(texts, texts.contains("Mia | 30 min ago | 300 jumps before breakfast! | 2 likes | 2 comments"));
        assertTrue(texts, texts.contains("Kai | 25 min ago | Impressive! | Lin | 20 min ago | Keep it up."));
        // This moment draws two liker avatars and one cover, and AppStart.unreadable is expected
        // to report nothing for the page.
        assertEquals(2, count(a.getWindow().getDecorView(), R.id.iv_like_avatar));
        assertEquals(1, count(a.getWindow().getDecorView(), R.id.cl_cover_root));
        assertEquals("", AppStart.unreadable(a.getWindow().getDecorView()));
    }

    @Test
    public void focusOnTheLastCommentLoadsTheNextPage() throws Exception {
        ActivityController<MomentActitivty> c = openMoment();
        // Setting pageSize on the page before setup makes each comment request return one comment,
        // so a further page is left to fetch.
        c.get().pageInfo.pageSize = 1;
        MomentActitivty a = c.setup().get();
        AppStart.waitFor(() -> a.commentsAdapter.getItemCount() > 2, 2000);
        int count = a.commentsAdapter.getItemCount();
        // Focusing the last item triggers the next page, and once the count grows past its earlier
        // value, Lin's comment follows Kai's.
        a.binding.rvContent.getChildAt(count - 1).requestFocus();
        AppStart.waitFor(() -> a.commentsAdapter.getItemCount() > count, 2000);
        assertTrue(AppStart.describe(a).contains("Impressive! | Lin | 20 min ago | Keep it up."));
    }

    /**
     * Counts v itself and every descendant whose id equals id, recursing through each ViewGroup.
     */
    static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }
}
