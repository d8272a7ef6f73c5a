/*
 * Robolectric tests that check the app's generated R classes against the resources the app really
 * loads. Each id must map back to its resource type and name. The application info must carry the
 * expected label, icon and theme, and the themes must point at the expected colour and drawables.
 * Fixed setting values must read back, and every drawable, mipmap and one bundled font must open.
 * All tests share one Application and its Resources.
 */
package com.selnodex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdGivesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // The R fields are static, so no instance is needed to read them.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Resource entry names can hold dots, which R field names spell with underscores, so
        // Theme.App.SplashScreen is compared as Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void appStartsWithItsNameIconAndTheme() {
    var info = app.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesResolveTheirColoursAndDrawables() {
    assertEquals(R.color.colorPrimary, attribute(R.style.AppTheme, android.R.attr.colorPrimary));
    int editText = android.R.attr.editTextBackground;
    assertEquals(R.drawable.rn_edit_text_material, attribute(R.style.AppTheme, editText));
    int splash = android.R.attr.windowSplashscreenContent;
    assertEquals(R.drawable.splashscreen_logo, attribute(R.style.Theme_App_SplashScreen, splash));
  }

  private int attribute(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // With false, references are not followed, so value.data keeps the referenced resource id
    // rather than the final colour or drawable, which is why the callers compare against R ids.
    theme.resolveAttribute(attr, value, false);
    return value.data;
  }

  @Test
  public void settingsReadBack() {
    assertEquals("1.0.0", res.getString(R.string.expo_runtime_version));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledAssetsLoad() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // Any id that cannot be decoded into a drawable fails here.
        assertNotNull(res.getDrawable(field.getInt(null), null));
      }
    }
    try (InputStream font =
        res.openRawResource(
            R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      // Only the font's first four bytes are checked against a fixed header.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, font.readNBytes(4));
    }
  }
}
