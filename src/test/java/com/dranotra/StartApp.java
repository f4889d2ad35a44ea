package com.dranotra;


import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.dranotra.ui.activity.StartupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The README's start command: launches StartupActivity under Robolectric with the backend
 * stand-in (seeded from -Dseed=file.json), prints each screen the app shows and writes
 * target/start-N.png. -Dlink=https://market.example/stuff/<id> starts from a deep link;
 * -Dlanguage=en|th is the choice made on the first-run language screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        String seed = System.getProperty("seed");
        if (seed != null && !seed.isEmpty()) {
            backend.server.seed(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seed)), "UTF-8")).getAsJsonObject());
        }
        // A new install: no stored language (the test rule stores English for the job tests).
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        com.dranotra.util.LocaleHelper.onCreate(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity startup = AppRun.start(StartupActivity.class, intent);
        int screen = 0;
        IntentForResult started;
        while ((started = AppRun.startedForResult(startup)) != null) {
            Activity activity = AppRun.launch(started.intent);
            show(activity, ++screen);
            if (activity.findViewById(R.id.buttonDone) == null || activity.findViewById(R.id.tabToggleView) == null) break;
            // The first-run language screen: choose and go on, as a user would.
            String label = activity.getString("th".equals(System.getProperty("language")) ? R.string.thai : R.string.eng);
            android.view.View tab = AppRun.viewWithText(activity, label);
            if (tab != null) tab.performClick();
            activity.findViewById(R.id.buttonDone).performClick();
            AppRun.settle();
            AppRun.returnResult(startup, started, activity);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        Fragment fragment = AppRun.fragment(activity);
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName()
                + (fragment != null ? " / " + fragment.getClass().getSimpleName() : ""));
        for (String text : AppRun.texts(activity)) System.out.println("   " + text);
        String png = "target/start-" + screen + ".png";
        AppRun.screenshot(activity, png);
        System.out.println("   screenshot: " + png);
    }
}
