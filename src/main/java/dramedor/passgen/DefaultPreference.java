/*
 * Starting settings: length 4 with upper, lower case and digits; symbols and auto-copy off.
 */
package dramedor.passgen;

public class DefaultPreference extends Preferences {
  public DefaultPreference() {
    length = 4;
    isUppercase = true;
    isLowercase = true;
    isDigits = true;
    isSymbols = false;
    isAutoCopy = false;
  }
}
