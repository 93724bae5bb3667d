package dramedor.passgen;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects edits whose resulting number exceeds max; returning null keeps the edit, an empty string
 * drops it.
 */
public class InputFilterMax implements InputFilter {

  private int max;

  public InputFilterMax(int max) {
    this.max = max;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

    String result = "";
    try {
      boolean minInputValue;
      boolean maxInputValue;
      int insertResult;

      // E.g. max 40: dest "3" plus typed "5" gives 35, which is kept; dest "5" plus typed "2"
      // gives 52, which is dropped.
      // the edit replaces dest's dstart..dend with source's start..end
      insertResult = Integer.parseInt(dest.subSequence(0, dstart).toString()
          + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
      minInputValue = insertResult <= max;
      maxInputValue = !(insertResult > max);

      // если результат удовлетворяет условиям - вернуть null (ввод принимается как есть)
      if (minInputValue & maxInputValue) result = null;
    } catch (NumberFormatException e) {

    }
    // Unparsable text, such as a non-digit or an int overflow, leaves result empty, so the edit is
    // dropped.
    return result;
  }
}
