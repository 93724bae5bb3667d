/*
 * Round-trips Preferences through PassGenSharedPreference over a real SharedPreferences file named
 * test, and reads the raw store to see how values are written. DefaultPreference supplies the
 * values for keys that were never written.
 */
package dramedor.passgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassGenSharedPreferenceTest {

  private final SharedPreferences store = RuntimeEnvironment.getApplication()
      .getSharedPreferences("test", Context.MODE_PRIVATE);
  private final PassGenSharedPreference preference = new PassGenSharedPreference(store,
      new DefaultPreference());

  @Test
  public void whatIsSavedComesBackWithTheLengthStoredLessFour() {
    Preferences saved = new Preferences();
    saved.length = 12;
    saved.isSymbols = true;
    saved.isAutoCopy = true;
    preference.put(saved);

    // A length of 12 is stored as 8, four less than the real value, and get adds the four back.
    assertEquals(8, store.getInt("length", -1));
    Preferences loaded = preference.get();
    assertEquals(12, loaded.length);
    // The three groups left false in saved come back false, because the stored false takes
    // priority over the defaults.
    assertFalse(loaded.isUppercase || loaded.isLowercase || loaded.isDigits);
    assertTrue(loaded.isSymbols && loaded.isAutoCopy);
  }

  @Test
  public void aMissingKeyTakesItsDefault() {
    // Only symbols is written, so the other keys fall back to their defaults: length 4, the three
    // groups true and auto copy false.
    store.edit().putBoolean("symbols", true).apply();
    Preferences loaded = preference.get();
    assertEquals(4, loaded.length);
    assertTrue(loaded.isUppercase && loaded.isLowercase && loaded.isDigits && loaded.isSymbols);
    assertFalse(loaded.isAutoCopy);
  }
}
