/*
 * The README's start: runs the backend stand-in, points the app at it with the voissapp.base_url
 * setting, launches the manifest's launcher activity in Robolectric (the app's host here) and
 * prints what that screen shows, each view's id and text. Run by `mvn -q test -Pstart`, outside
 * the default test run.
 */
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.CampusFeedServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CampusFeedServer server = CampusFeedServer.start(0);
        // Set before anything uses ApiBuilder, whose base is fixed when its class first loads.
        System.setProperty("voissapp.base_url", server.baseUrl());
        try {
            // The launcher is looked up from the manifest rather than named here, so it follows
            // any change there.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the launch intent gives the activity the same intent a real start would.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Backend stand-in at " + server.baseUrl());
            System.out.println("Screen " + launcher.getSimpleName() + ": " + activity.getTitle());
            print(activity.findViewById(android.R.id.content));
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Only visible views with an id are printed, but the children of every group are walked
        // either way.
        if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE) {
            // String.valueOf prints a null text as "null" instead of failing.
            String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
            String hint = view instanceof TextView && ((TextView) view).getHint() != null
                    ? " (hint: " + ((TextView) view).getHint() + ")" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ["
                    + view.getClass().getSimpleName() + "] " + text + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
