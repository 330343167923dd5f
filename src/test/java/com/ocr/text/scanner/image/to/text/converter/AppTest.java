package com.ocr.text.scanner.image.to.text.converter;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }
}
