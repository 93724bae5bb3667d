/*
 * Checks the digit filter capped at 40 by splicing typed text into an existing value: a null
 * result lets the edit through and an empty string blocks it.
 */
package dramedor.passgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFilterMaxTest {

  private final InputFilterMax filter = new InputFilterMax(40);

  /**
   * Inserts source at index at with an empty selection, so the value checked is dest with source
   * placed at that index.
   */
  private CharSequence type(String source, String dest, int at) {
    return filter.filter(source, 0, source.length(), new SpannedString(dest), at, at);
  }

  @Test
  public void acceptsUpToTheMaximumAndRefusesMoreOrNonNumbers() {
    assertNull(type("40", "", 0));
    assertNull(type("5", "3", 1));
    // Typing 1 after 4 would give 41, above the cap of 40, so it is refused.
    assertEquals("", type("1", "4", 1));
    // typed before the existing digit
    assertNull(type("1", "5", 0));
    // Typing 5 before 9 gives 59, which is over 40.
    assertEquals("", type("5", "9", 0));
    assertEquals("", type("-", "", 0));
    assertEquals("", type("a", "3", 1));
  }
}
