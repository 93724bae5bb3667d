package dramedor.passgen;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Edit text that gives up focus when back is pressed while it is being edited.
 */
public class EditTextHideFocusOnBack extends AppCompatEditText {

  public EditTextHideFocusOnBack(Context context) {
    super(context);
  }

  public EditTextHideFocusOnBack(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EditTextHideFocusOnBack(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Return true if you handled the event.
    // Return false if you want the framework's default handling for the event.

    // if keycode == back button --> clearFocus
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Consuming back here keeps it from the input method and window, so the press only clears
      // focus.
      clearFocus();
      return true;
    } else {
      return super.onKeyPreIme(keyCode, event);
    }
  }
}
