/*
 * Plain holder for one set of password options, copied field by field.
 */
package dramedor.passgen;

public class Preferences {
  public int length;
  public boolean isUppercase;
  public boolean isLowercase;
  public boolean isDigits;
  public boolean isSymbols;
  public boolean isAutoCopy;
}
