package dramedor.passgen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Single screen: reads the options from the views, generates a password on demand and saves the
 * options when paused.
 */
public class MainActivity extends AppCompatActivity {

  /** Min password length. */
  private int MIN_LENGTH = 4;
  /** Max password length. */
  private int MAX_LENGTH = 40;
  /** Button for password generating. */
  private Button generateButton;
  /** TextBox for view pass length. */
  private EditText passLengthTextView;
  /** TextBox for view pass. */
  private EditText passwordEditText;
  /** Button for copy text to clipboard. */
  private Button copyToClipboardButton;
  /** CheckBox for Uppercase option. */
  private CheckBox uppercaseCheckBox;
  /** CheckBox for Lowercase option. */
  private CheckBox lowercaseCheckBox;
  /** CheckBox for Digits option. */
  private CheckBox digitsCheckBox;
  /** CheckBox for Symbols option. */
  private CheckBox symbolsCheckBox;
  /** YesChecked - to auto copy to ClipBoard the generated pass. */
  private CheckBox autoCopyCheckBox;
  /** alert pop-up, if user not select smth char case. */
  private String noOneGroupIsSelectedMsg;
  /** alert pop-up, if user select too small password length. */
  private String passLengthIsTooLowMsg;
  PassGenSharedPreference sharedPreferences;
  PassGen stringGenerator;
  /**
   * Shared instance; getPreferencesFromViews overwrites its fields and returns this same object.
   */
  Preferences preferences;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // invokes the method of supertype
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    noOneGroupIsSelectedMsg = getResources().getString(R.string.error_no_group);
    passLengthIsTooLowMsg = getResources().getString(R.string.pass_length_too_low);

    // getting links to GUI elements
    generateButton = findViewById(R.id.button_generate);
    passwordEditText = findViewById(R.id.edittext_pass);
    passLengthTextView = findViewById(R.id.edittext_pass_length);
    uppercaseCheckBox = findViewById(R.id.chechbox_uppercase);
    lowercaseCheckBox = findViewById(R.id.checkbox_lowercase);
    digitsCheckBox = findViewById(R.id.checkbox_digits);
    symbolsCheckBox = findViewById(R.id.checkbox_symbols);
    autoCopyCheckBox = findViewById(R.id.checkbox_auto_copy);
    copyToClipboardButton = findViewById(R.id.copy_to_clipboard_button);

    generateButton.setOnClickListener(new GenerateButtonOnClickListener());

    passLengthTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus is the cue to hide the keyboard, since clearing focus alone does not hide
        // it.
        if (!hasFocus) hideKeyboard(view);
      }
    });

    passLengthTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any editor action, Done included, drops focus, and the focus listener then hides the
        // keyboard; returning true consumes the action.
        textView.clearFocus();
        return true;
      }
    });

    copyToClipboardButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Copies whatever the field shows, including manual edits or empty text.
        Toast.makeText(MainActivity.this, getResources().getText(R.string.copy_to_clipboard),
            Toast.LENGTH_SHORT).show();
        copyToClipboard(passwordEditText.getText().toString());
      }
    });

    // ограничение максимальной длины пароля
    passLengthTextView.setFilters(new InputFilter[]{new InputFilterMax(MAX_LENGTH)});

    // Activity-private preferences file; the wrapper falls back to DefaultPreference values for
    // missing keys.
    SharedPreferences sp = getPreferences(MODE_PRIVATE);
    sharedPreferences = new PassGenSharedPreference(sp, new DefaultPreference());

    stringGenerator = new PassGen();

    // loading saved user settings
    preferences = sharedPreferences.get();

    // The stored length can be below the minimum, e.g. an empty field saved as 0; it is raised to
    // 4 and saved back.
    if (preferences.length < MIN_LENGTH) {
      preferences.length = MIN_LENGTH;
      sharedPreferences.put(preferences);
    }

    setPreferencesToViews(preferences);

    // создаем пароль, если условия выполняются
    if (isAtLeastOneLetterChosen(preferences)) {
      // Only generated when at least one group is set, since PassGen cannot pick from an empty
      // group list.
      String newPassword = generate(preferences);
      passwordEditText.setText(newPassword);
    }

    // The orientation lock depends on the resource configuration.
    if (getResources().getBoolean(R.bool.portrait_only)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  /**
   * Скрывает клавиатуру.
   * clearFocus сам по себе клавиатуру не скрывает.
   */
  public void hideKeyboard(View view) {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
        Activity.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /** Generate new String Password. */
  private String generate(Preferences p) {

    return stringGenerator.generate(p.length, p.isLowercase, p.isUppercase, p.isDigits,
        p.isSymbols);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // clear focus of the length field
    passLengthTextView.clearFocus();

    // сохранение последних выбранных настроек пользователя
    preferences = getPreferencesFromViews();
    // Saved on every pause so the next onCreate restores the last options, including a length
    // below the minimum.
    sharedPreferences.put(preferences);
  }

  /** Setter for Length. */
  private void setLength(int length) {
    passLengthTextView.setText(String.valueOf(length));
  }

  /** Getter for Length. */
  private int getLength() {
    // Empty or unparsable text yields 0, which the generate click reports as too low.
    int value = 0;
    try {
      value = Integer.valueOf(passLengthTextView.getText().toString());
    } catch (NumberFormatException e) {
    }
    return value;
  }

  /** Not getter, this method set Preferences To Views (TextBox, checkBox...). */
  private void setPreferencesToViews(Preferences preferences) {
    setLength(preferences.length);
    uppercaseCheckBox.setChecked(preferences.isUppercase);
    lowercaseCheckBox.setChecked(preferences.isLowercase);
    digitsCheckBox.setChecked(preferences.isDigits);
    symbolsCheckBox.setChecked(preferences.isSymbols);
    autoCopyCheckBox.setChecked(preferences.isAutoCopy);
  }

  /** Getter for PassPreferences. */
  private Preferences getPreferencesFromViews() {
    // Writes into the shared field rather than a new object, so both callers see the same
    // instance.
    preferences.length = getLength();
    preferences.isUppercase = uppercaseCheckBox.isChecked();
    preferences.isLowercase = lowercaseCheckBox.isChecked();
    preferences.isDigits = digitsCheckBox.isChecked();
    preferences.isSymbols = symbolsCheckBox.isChecked();
    preferences.isAutoCopy = autoCopyCheckBox.isChecked();
    return preferences;
  }

  private static boolean isAtLeastOneLetterChosen(Preferences p) {
    return p.isUppercase || p.isLowercase || p.isDigits || p.isSymbols;
  }

  /**
   * It`s not Getter!
   * Clipboard manager copies a text to the clipboard.
   *
   * @param text password text.
   */
  private void copyToClipboard(String text) {
    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
        Context.CLIPBOARD_SERVICE);
    ClipData textClip = ClipData.newPlainText("pass", text);
    clipboardManager.setPrimaryClip(textClip);
  }

  /** handling clicks on generate button. */
  private class GenerateButtonOnClickListener implements OnClickListener {
    @Override
    public void onClick(View v) {
      // считываем текущие настройки из views
      Preferences preferences = getPreferencesFromViews();
      // The group check comes first; a length of at least 4 also leaves room for one char from
      // each of up to four groups.
      if (isAtLeastOneLetterChosen(preferences)) {
        if (preferences.length < MIN_LENGTH) {
          showAlertDialog(passLengthIsTooLowMsg);
        } else {
          String newPassword = generate(preferences);
          passwordEditText.setText(newPassword);
          // Reads the checkbox directly; it holds the same value just copied into preferences.
          if (autoCopyCheckBox.isChecked()) {
            copyToClipboard(newPassword);
            Toast.makeText(MainActivity.this, getResources().getText(R.string.copy_to_clipboard),
                Toast.LENGTH_SHORT).show();
          }
        }
      } else {
        // не выбрана ни одна группа символов
        showAlertDialog(noOneGroupIsSelectedMsg);
      }
    }

    private void showAlertDialog(String text) {
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
      alertBuilder.setMessage(text).setNeutralButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      });
      // create alert dialog
      AlertDialog alertDialog = alertBuilder.create();
      // show it
      alertDialog.show();
      // stretch button to full width
      Button alertButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
      alertButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
  }
}
