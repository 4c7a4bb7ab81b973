package com.sellevan.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import com.sellevan.tv.activities.MainActivity;

/**
 * The start (README): runs the app under Robolectric as a TV launcher would, from the manifest's
 * launcher intent (TestSportsApplication supplies the stub server, the trampoline and what Android
 * would), until MainActivity shows, then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity main = launch();
        waitFor(() -> false, 3000);
        System.out.println(describe(main));
    }

    /** Starts the launcher activity and follows the activities it starts until MainActivity shows. */
    public static MainActivity launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> splash = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Robolectric.buildActivity(splash, launcher).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper (and its clock) while background threads work, until done or the deadline. */
    public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Signs this TV in as the user of the stub's data the way a phone does: the TV's QR text is
     * opened (it confirms the session), then the TV login answers the token and user, which the app
     * keeps as its login does.
     */
    public static app.data.UserInfo signIn() throws Exception {
        String base = TestSportsApplication.server.baseUrl();
        String mac = app.util.DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
        com.google.gson.JsonObject qr = get(base + "api/tv/qrcode/" + mac).getAsJsonObject("data");
        get(qr.get("qr").getAsString());
        com.google.gson.JsonObject login = get(base + "api/tv/login/" + mac).getAsJsonObject("data");
        app.data.UserInfo user = new com.google.gson.Gson().fromJson(login.get("user"), app.data.UserInfo.class);
        app.core.LoginManager.instance(null).setToken(login.get("token").getAsString());
        app.core.LoginManager.instance(null).setUserInfo(user);
        return user;
    }

    private static com.google.gson.JsonObject get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return body.startsWith("{") ? new com.google.gson.JsonParser().parse(body).getAsJsonObject() : new com.google.gson.JsonObject();
        }
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Activity: " + activity.getClass().getName() + "\n");
        View focused = activity.getWindow().getDecorView().findFocus(); // Robolectric's getCurrentFocus only answers setCurrentFocus
        out.append("Focused: ").append(focused == null ? "none" : name(focused)).append('\n');
        TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class);
        if (tabs != null) {
            out.append("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                CharSequence title = tab.getCustomView() instanceof TextView ? ((TextView) tab.getCustomView()).getText() : tab.getText();
                out.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(title)
                        .append(i == tabs.getSelectedTabPosition() ? "]" : "");
            }
            out.append('\n');
        }
        out.append("Texts:");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\nDialog:");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) return view.getClass().getSimpleName();
        // Ids that views make for themselves (View.generateViewId) are no resources.
        return (view.getId() >>> 24) == 0 ? String.valueOf(view.getId()) : view.getResources().getResourceEntryName(view.getId());
    }

    /**
     * What a viewer could not read under root, as the screen draws it (native graphics): a text
     * broken inside a word, or a text drawn over another text or an image. Empty when all reads.
     */
    public static String unreadable(View root) {
        java.util.List<View> shown = new java.util.ArrayList<>();
        leaves(root, shown);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shown.size(); i++) {
            if (!(shown.get(i) instanceof TextView)) continue;
            TextView text = (TextView) shown.get(i);
            if (text.getLineCount() > text.getText().toString().trim().split("\\s+").length) {
                out.append(" broken in ").append(text.getLineCount()).append(" lines: ").append(text.getText());
            }
            for (int j = 0; j < shown.size(); j++) {
                View other = shown.get(j);
                if (j != i && !(other instanceof TextView && j < i) && android.graphics.Rect.intersects(bounds(text), bounds(other))) {
                    out.append(" drawn over: ").append(text.getText()).append(" / ")
                            .append(other instanceof TextView ? ((TextView) other).getText() : name(other));
                }
            }
        }
        return out.toString();
    }

    private static void leaves(View view, java.util.List<View> shown) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() * view.getHeight() == 0 && !(view instanceof TextView)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof android.widget.ImageView) {
            shown.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) leaves(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private static android.graphics.Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
