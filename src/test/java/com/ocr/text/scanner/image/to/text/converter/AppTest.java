package com.ocr.text.scanner.image.to.text.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.core.content.FileProvider;

import com.ocr.text.scanner.image.to.text.converter.activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import media.MediaStoreProvider;

/**
 * The host as the start sets it up: the media store stand-in registered. FileProvider keeps its
 * roots in a static map, while each test has an external storage folder of its own, so it is
 * emptied first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpHost() throws Exception {
        // sCache is FileProvider's private static field, reached through reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // "media" is the MediaStore authority, so the app's inserts and queries reach the
        // registered provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Presses a button of the main screen and starts the activity that it asks for. */
    public static <T extends Activity> ActivityController<T> openFromMain(Class<T> type, int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent the click produced is reused, so its extras reach the new activity;
        // captureMode is a static field and is already set.
        main.findViewById(buttonId).performClick();
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup();
    }
}
