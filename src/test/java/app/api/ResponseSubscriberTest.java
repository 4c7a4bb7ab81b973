/*
 * Drives ResponseSubscriber through real ApiRequests calls and records every outcome in one list.
 * Each test waits on that list's size, or on the stored token, while waitFor runs the main looper,
 * then checks the entries in arrival order.
 */
package app.api;

import static com.sellevan.tv.AppStart.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.sellevan.tv.AppStart;
import com.sellevan.tv.R;
import com.sellevan.tv.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.LoginManager;
import app.data.UserInfo;
import io.reactivex.disposables.Disposable;

/** ResponseSubscriber's branches, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ResponseSubscriberTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the recorder callbacks. Each test's waitFor counts its entries to know when an
     * answer has come.
     */
    final List<Object> got = new ArrayList<>();

    @Test
    public void successGivesTheDataAndFailureTheServersCodeAndMessage() throws Exception {
        // Signs in first, so getUserInfo has a valid token.
        AppStart.signIn();
        ApiRequests.getUserInfo(app, recorder());
        waitFor(() -> got.size() == 1, 5000);
        assertEquals("Lin", ((UserInfo) got.get(0)).getNickName());
        ApiRequests.getSettingValue("00:00:00:00:00:00", recorder());   // no QR code was asked for on this TV
        // The second result is the failure text, formatted by onFailure as the server code, a
        // space and the message.
        waitFor(() -> got.size() == 2, 5000);
        assertEquals("20001 No QR code was requested for this TV", got.get(1));
    }

    @Test
    public void unauthorizedAnswerExpiresTheToken() throws Exception {
        LoginManager.instance(null).setToken("stale");
        // Launching MainActivity on tab 0 is what sends the request carrying the stale token.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 0)).setup();   // Mine asks for the token's user
        waitFor(() -> TextUtils.isEmpty(LoginManager.instance(null).getToken()), 5000);
        // The token is cleared to an empty string rather than left as "stale".
        assertEquals("", LoginManager.instance(null).getToken());   // none stored
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast);
        assertEquals(app.getString(R.string.err_token_expired), toast.getText().toString());
    }

    <T> ResultObserver<T> recorder() {
        return new ResultObserver<T>() {
            public void onSuccess(T data) { got.add(data); }
            // Failures become one string so a single assertEquals checks both the code and the
            // message.
            public void onFailure(int code, String msg) { got.add(code + " " + msg); }
            public void onSubscribe(Disposable d) { }
            public void onComplete() { }
            // Errors are recorded too, so a transport failure still ends the wait and then fails
            // the assertion instead of timing out.
            public void onError(Throwable e) { got.add(e); }
        };
    }
}
