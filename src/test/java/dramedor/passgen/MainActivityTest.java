/*
 * Drives MainActivity through Robolectric with its real layout, touching views as a user would and
 * then reading fields, checkboxes, dialogs, toasts and the clipboard. Small helpers find views,
 * click generate and read the clipboard, so each test is a short script of user actions. The last
 * test shows that options set in one activity instance are written out on pause and read back by a
 * fresh instance.
 */
package dramedor.passgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each job of the screen, through the real layout and MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * setup runs create, start and resume, so the views already hold whatever the activity fills in
   * at launch before any test reads them.
   */
  private MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private static EditText field(MainActivity activity, int id) {
    return activity.findViewById(id);
  }

  private static CheckBox box(MainActivity activity, int id) {
    return activity.findViewById(id);
  }

  /**
   * Returns the text of the first clip item, or null when nothing has been copied, which lets
   * tests assert that no copy happened.
   */
  private static CharSequence clipboard(MainActivity activity) {
    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(
        Context.CLIPBOARD_SERVICE);
    return clipboardManager.hasPrimaryClip()
        ? clipboardManager.getPrimaryClip().getItemAt(0).getText() : null;
  }

  /**
   * Idling the main looper after the click lets any work the click posts to the main thread finish
   * before the test checks the outcome.
   */
  private static void generate(MainActivity activity) {
    activity.findViewById(R.id.button_generate).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void launchShowsDefaultsAndAPassword() {
    MainActivity activity = start();
    assertEquals("4", field(activity, R.id.edittext_pass_length).getText().toString());
    assertTrue(box(activity, R.id.chechbox_uppercase).isChecked());
    assertTrue(box(activity, R.id.checkbox_lowercase).isChecked());
    assertTrue(box(activity, R.id.checkbox_digits).isChecked());
    assertFalse(box(activity, R.id.checkbox_symbols).isChecked());
    assertFalse(box(activity, R.id.checkbox_auto_copy).isChecked());
    String password = field(activity, R.id.edittext_pass).getText().toString();
    // The defaults are length 4 with uppercase, lowercase and digits ticked, so the launch
    // password is exactly four characters from those sets.
    assertTrue(password, password.matches("[A-Za-z0-9]{4}"));
    // The test also checks that the screen is locked to portrait.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
  }

  @Test
  public void generateUsesTypedLengthAndTickedGroups() {
    MainActivity activity = start();
    field(activity, R.id.edittext_pass_length).setText("12");
    box(activity, R.id.chechbox_uppercase).setChecked(false);
    box(activity, R.id.checkbox_symbols).setChecked(true);
    generate(activity);
    String password = field(activity, R.id.edittext_pass).getText().toString();
    // Length 12 with uppercase off and symbols on: every character must come from lowercase,
    // digits or the symbol set, and the next check demands at least one of each ticked group.
    assertTrue(password, password.matches("[a-z0-9!@#$%^&*]{12}"));
    assertTrue(password, password.matches(".*[a-z].*") && password.matches(".*[0-9].*")
        && password.matches(".*[!@#$%^&*].*"));
    // auto copy is off by default
    assertNull(clipboard(activity));
  }

  @Test
  public void generateAlertsOnNoGroupAndOnTooLowLength() {
    MainActivity activity = start();
    // Kept so the last assertion can show that neither refused generate replaced the password on
    // screen.
    String before = field(activity, R.id.edittext_pass).getText().toString();
    box(activity, R.id.chechbox_uppercase).setChecked(false);
    box(activity, R.id.checkbox_lowercase).setChecked(false);
    box(activity, R.id.checkbox_digits).setChecked(false);
    generate(activity);
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.error_no_group), shadowOf(alert).getMessage());
    // The neutral button closes the dialog, and idling lets the dismissal take effect before
    // isShowing is checked.
    alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(alert.isShowing());

    box(activity, R.id.checkbox_digits).setChecked(true);
    // Both an empty length and 3 fall below the minimum of 4, so each attempt must raise the
    // too-low alert, which is then closed.
    for (String length : new String[]{"", "3"}) {
      field(activity, R.id.edittext_pass_length).setText(length);
      generate(activity);
      alert = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(activity.getString(R.string.pass_length_too_low),
          shadowOf(alert).getMessage());
      assertTrue(alert.isShowing());
      alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    }
    assertEquals(before, field(activity, R.id.edittext_pass).getText().toString());
  }

  @Test
  public void autoCopyPutsEachNewPasswordOnTheClipboard() {
    MainActivity activity = start();
    box(activity, R.id.checkbox_auto_copy).setChecked(true);
    generate(activity);
    // With auto copy ticked, the newly generated text itself must land on the clipboard, and a
    // toast must confirm the copy.
    assertEquals(field(activity, R.id.edittext_pass).getText().toString(),
        clipboard(activity).toString());
    assertEquals(activity.getString(R.string.copy_to_clipboard), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void copyButtonCopiesTheFieldText() {
    MainActivity activity = start();
    // The text is set by hand rather than by generate, so this shows the copy button takes
    // whatever the field holds.
    field(activity, R.id.edittext_pass).setText("edited by hand");
    activity.findViewById(R.id.copy_to_clipboard_button).performClick();
    assertEquals("edited by hand", clipboard(activity).toString());
    assertEquals(activity.getString(R.string.copy_to_clipboard), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void lengthFieldRefusesOver40AndDropsFocusOnDoneAndBack() {
    MainActivity activity = start();
    EditText length = field(activity, R.id.edittext_pass_length);
    length.setText("4");
    // Appending 1 to 4 would give 41, which is over the cap, so the text stays 4; appending 0
    // gives 40, which sits exactly at the limit and is kept.
    length.getText().append("1");
    assertEquals("4", length.getText().toString());
    length.getText().append("0");
    assertEquals("40", length.getText().toString());
    // typing over the selected digits checks the new text alone
    length.getText().replace(0, 2, "5");
    assertEquals("5", length.getText().toString());

    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    assertTrue(length.requestFocus());
    inputMethodManager.showSoftInput(length, 0);
    // The Done action must clear focus and hide the soft keyboard that was shown just before.
    length.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertFalse(length.hasFocus());
    assertFalse(shadowOf(inputMethodManager).isSoftInputVisible());

    assertTrue(length.requestFocus());
    // Back is caught before the input method handles it; the call returns true and focus leaves
    // the field.
    assertTrue(length.dispatchKeyEventPreIme(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(length.hasFocus());
  }

  @Test
  public void optionsAreKeptAcrossPauseAndANewStart() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
        .setup();
    MainActivity activity = controller.get();
    field(activity, R.id.edittext_pass_length).setText("17");
    box(activity, R.id.chechbox_uppercase).setChecked(false);
    box(activity, R.id.checkbox_symbols).setChecked(true);
    box(activity, R.id.checkbox_auto_copy).setChecked(true);
    // Pausing writes the options out, and destroying this instance means the next start is a new
    // activity that has to read them back.
    controller.pause().stop().destroy();

    activity = start();
    assertEquals("17", field(activity, R.id.edittext_pass_length).getText().toString());
    assertFalse(box(activity, R.id.chechbox_uppercase).isChecked());
    assertTrue(box(activity, R.id.checkbox_lowercase).isChecked());
    assertTrue(box(activity, R.id.checkbox_symbols).isChecked());
    assertTrue(box(activity, R.id.checkbox_auto_copy).isChecked());
    // The new launch also generates its first password at the restored length of 17.
    assertEquals(17, field(activity, R.id.edittext_pass).length());

    // an empty field is saved as 0 and comes back as the minimum
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    field(controller.get(), R.id.edittext_pass_length).setText("");
    controller.pause().stop().destroy();
    assertEquals("4", field(start(), R.id.edittext_pass_length).getText().toString());
  }
}
