package dramedor.passgen;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds passwords with SecureRandom and always includes at least one char from each selected
 * group. generate needs at least one group, or nextInt(0) throws. Its length must be at least the
 * number of groups, or the distinct position draw runs out and throws.
 */
public class PassGen {

  public static final String uppercases = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String lowercases = "abcdefghijklmnopqrstuvwxyz";
  public static final String digits = "0123456789";
  public static final String symbols = "!@#$%^&*";
  private SecureRandom secureRandom = new SecureRandom();
  private char[] lowercasesArray;
  private char[] uppercasesArray;
  private char[] digitsArray;
  private char[] symbolsArray;

  public PassGen() {
    initArrayes();
  }

  /** Create Arrays from String variables. */
  public void initArrayes() {
    uppercasesArray = uppercases.toCharArray();
    lowercasesArray = lowercases.toCharArray();
    digitsArray = digits.toCharArray();
    symbolsArray = symbols.toCharArray();
  }

  /**
   * Generate random char String by params values.
   *
   * @param length       overall length pass.
   * @param isLowercase  add Lowercase chars.
   * @param isUppercase  add Uppercase chars.
   * @param isDigit      add Digit chars.
   * @param isSymbol     add Symbols chars.
   *
   * @return new password string.
   */
  public String generate(int length, boolean isLowercase, boolean isUppercase, boolean isDigit,
      boolean isSymbol) {

    // результирующий массив
    char[] passwordArray = new char[length];
    // генерируем список типов, которые были выбраны
    ArrayList<CharType> charTypesList = getCharTypeListContains(isLowercase, isUppercase, isDigit,
        isSymbol);

    // сгенерировать пароль, указанной длины
    for (int i = 0; i < passwordArray.length; i++) {
      // случайно выбираем тип поля
      CharType charType = getRandomCharType(charTypesList);
      // случайно выбираем символ из указанного типа
      passwordArray[i] = getRandomChar(charType);
    }

    // на случайных позициях ставим по одному символу каждого выбранного типа
    replaceOneRandCharForEachCharType(passwordArray, charTypesList);

    return new String(passwordArray);
  }

  /**
   * List contains chars types, that user need.
   *
   * @param isLowercase add Lowercase chars.
   * @param isUppercase add Uppercase chars.
   * @param isDigit     add Digit chars.
   * @param isSymbol    add Symbols chars.
   *
   * @return chars types ArrayList.
   */
  private ArrayList<CharType> getCharTypeListContains(boolean isLowercase, boolean isUppercase,
      boolean isDigit, boolean isSymbol) {

    ArrayList<CharType> charTypes = new ArrayList<>();
    if (isLowercase) charTypes.add(CharType.lowercase);
    if (isUppercase) charTypes.add(CharType.uppercase);
    if (isDigit) charTypes.add(CharType.digit);
    if (isSymbol) charTypes.add(CharType.symbol);
    return charTypes;
  }

  /**
   * Each position picks a group uniformly, then a char within it. With all four groups, each
   * symbol has 1/4*1/8 = 1/32 odds and each lowercase letter has 1/4*1/26 = 1/104.
   */
  private CharType getRandomCharType(List<CharType> charTypeList) {
    int randPos = secureRandom.nextInt(charTypeList.size());
    return charTypeList.get(randPos);
  }

  private char getRandomChar(CharType charType) {
    char randChar = '\0';
    switch (charType) {
      case lowercase:
        randChar = getRandomChar(lowercasesArray);
        break;
      case uppercase:
        randChar = getRandomChar(uppercasesArray);
        break;
      case digit:
        randChar = getRandomChar(digitsArray);
        break;
      case symbol:
        randChar = getRandomChar(symbolsArray);
        break;
    }
    return randChar;
  }

  /**
   * Get one random char from array.
   *
   * @param array the source array from which return char.
   *
   * @return return random char from input array.
   */
  private char getRandomChar(char[] array) {
    return array[secureRandom.nextInt(array.length)];
  }

  /**
   * Replace one RandChar for each CharType in array.
   *
   * @param array         char array.
   * @param needCharTypes need CharTypes List.
   */
  private void replaceOneRandCharForEachCharType(char[] array,
      ArrayList<CharType> needCharTypes) {
    // список случайных, неповторяющихся позиций на количество типов
    int[] randomPositions = getArrayContainsRandomPos(needCharTypes.size(), array.length);

    // перебираем позиции
    for (int p = 0; p < needCharTypes.size(); p++) {
      // Positions are distinct, so no group overwrites another group's guaranteed char.
      array[randomPositions[p]] = getRandomChar(needCharTypes.get(p));
    }
  }

  /**
   * Return IntArray with random positions.
   */
  private int[] getArrayContainsRandomPos(int lengthArray, int posCount) {
    // Draws lengthArray distinct indices from 0..posCount-1 without replacement; e.g. 3 groups and
    // length 4 take 3 of {0,1,2,3}.
    ArrayList<Integer> positions = getListContainsPositions(posCount);
    int[] intArray = new int[lengthArray];
    for (int j = 0; j < intArray.length; j++) {
      int randomIndex = secureRandom.nextInt(positions.size());
      intArray[j] = positions.get(randomIndex);
      // remove(int) removes by index, so the drawn entry is dropped rather than a matching value.
      positions.remove(randomIndex);
    }
    return intArray;
  }

  /**
   * Method returns numerical List from 0 to length - 1.
   */
  private ArrayList<Integer> getListContainsPositions(int length) {
    ArrayList<Integer> list = new ArrayList<>();
    for (int i = 0; i < length; i++) {
      list.add(i);
    }
    return list;
  }

  /** Char types. */
  private enum CharType {
    uppercase, lowercase, digit, symbol;
  }
}
