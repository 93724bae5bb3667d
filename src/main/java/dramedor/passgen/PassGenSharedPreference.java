/*
 * Saves and loads the six Preferences fields as separate keys in a SharedPreferences store,
 * falling back to the given defaults for any key not yet written. put replaces the whole stored
 * set, and get builds a new Preferences from it; both shift the length by a fixed offset, so a
 * value stored by put reads back unchanged.
 */
package dramedor.passgen;

import android.content.SharedPreferences;

/** Class for Save-Предпочтения  user. */
public class PassGenSharedPreference {

  private static final String LENGTH_KEY = "length";
  private static final String AUTO_COPY_KEY = "auto_copy";
  private static final String UPPERCASE_KEY = "uppercase";
  private static final String LOWERCASE_KEY = "lowercase";
  private static final String DIGITS_KEY = "digits";
  private static final String SYMBOLS_KEY = "symbols";
  /**
   * Length is stored minus this offset and restored plus it, so put and get must both apply it.
   */
  private static final int COMPATIBILITY_VERS_LENGTH = 4;

  private SharedPreferences sharedPreferences;

  private Preferences defPreferences;

  /** Creates "Preference Save Wrapper". */
  public PassGenSharedPreference(SharedPreferences sharedPreferences, Preferences defPreferences) {
    this.sharedPreferences = sharedPreferences;
    this.defPreferences = defPreferences;
  }

  /**
   * Wrapper for store preferences.
   *
   * @param preferences data.
   */
  public void put(Preferences preferences) {

    // clear runs before the puts in the same edit, so any key not written below is removed from
    // the store.
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // сохраняем как различные параметры
    editor.clear();
    // длина хранится со сдвигом на COMPATIBILITY_VERS_LENGTH
    editor.putInt(LENGTH_KEY, preferences.length - COMPATIBILITY_VERS_LENGTH);
    editor.putBoolean(AUTO_COPY_KEY, preferences.isAutoCopy);
    editor.putBoolean(UPPERCASE_KEY, preferences.isUppercase);
    editor.putBoolean(LOWERCASE_KEY, preferences.isLowercase);
    editor.putBoolean(DIGITS_KEY, preferences.isDigits);
    editor.putBoolean(SYMBOLS_KEY, preferences.isSymbols);
    editor.apply();
  }

  /** Wrapper for Saved Preferences. */
  public Preferences get() {

    Preferences preferences = new Preferences();
    // E.g. a stored 6 gives length 10; with no stored key the default 4 becomes 0 and reads back
    // as 4.
    preferences.length = COMPATIBILITY_VERS_LENGTH + sharedPreferences
        .getInt(LENGTH_KEY, defPreferences.length - COMPATIBILITY_VERS_LENGTH);
    preferences.isAutoCopy = sharedPreferences.getBoolean(AUTO_COPY_KEY,
        defPreferences.isAutoCopy);
    preferences.isUppercase = sharedPreferences
        .getBoolean(UPPERCASE_KEY, defPreferences.isUppercase);
    preferences.isLowercase = sharedPreferences
        .getBoolean(LOWERCASE_KEY, defPreferences.isLowercase);
    preferences.isDigits = sharedPreferences.getBoolean(DIGITS_KEY, defPreferences.isDigits);
    preferences.isSymbols = sharedPreferences.getBoolean(SYMBOLS_KEY, defPreferences.isSymbols);

    return preferences;
  }
}
