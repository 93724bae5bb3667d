/*
 * Generates 200 times so that a rare random miss would show, checking that each password uses only
 * the chosen groups, holds at least one of each and has the exact length.
 */
package dramedor.passgen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PassGenTest {

  @Test
  public void usesOnlyTheChosenGroupsWithOneOfEachAtTheRequestedLength() {
    PassGen passGen = new PassGen();
    for (int i = 0; i < 200; i++) {
      // four groups in four chars leaves no room for chance
      String all = passGen.generate(4, true, true, true, true);
      assertTrue(all, all.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[!@#$%^&*]).{4}"));

      // Nine characters from uppercase and symbols alone, with lowercase and digits switched off.
      String upperAndSymbols = passGen.generate(9, false, true, false, true);
      assertTrue(upperAndSymbols,
          upperAndSymbols.matches("(?=.*[A-Z])(?=.*[!@#$%^&*])[A-Z!@#$%^&*]{9}"));
    }
  }
}
