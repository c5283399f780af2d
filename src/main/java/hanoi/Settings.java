/*
 * Holds the program's preferences and best-time records in public static fields and mirrors them
 * into a Properties table saved as hanoi.ini in the working directory. The constructor must run
 * before load or save, because it creates the table and fills it with the current field values.
 * load merges the file into the table and parses every key back into the fields; save copies the
 * fields into the table and stores it.
 */
package hanoi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class Settings {
  public static int windowX = -1;
  public static int windowY = -1;

  public static int brickCount = 3;
  public static int demoDelay = 400;

  public static int fgColor = 1;
  public static int bgColor = 0;
  public static boolean systemView = false;
  public static boolean gradientFill = true;

  public static String language = "en";
  public static String country = "US";

  public static String player1Name = " ?";
  public static String player2Name = " ?";
  public static String player3Name = " ?";
  public static String player4Name = " ?";
  public static String player5Name = " ?";
  public static int bestTime1 = 9;
  public static int bestTime2 = 99;
  public static int bestTime3 = 999;
  public static int bestTime4 = 9999;
  public static int bestTime5 = 9999;

  /**
   * Shared by all instances; each construction replaces it with a fresh table.
   */
  private static Properties hash;

  public Settings() {
    hash = new Properties();
    toProperties();
  }

  /**
   * Booleans are stored as "1" or "0" and numbers in decimal. Country has no key, because
   * fromProperties derives it from language.
   */
  private static void toProperties() {
    hash.setProperty("x", ""+windowX);
    hash.setProperty("y", ""+windowY);
    hash.setProperty("brick count", ""+brickCount);
    hash.setProperty("demo delay", ""+demoDelay);
    hash.setProperty("fg color", ""+fgColor);
    hash.setProperty("bg color", ""+bgColor);
    if(systemView) hash.setProperty("system view", "1");
    else hash.setProperty("system view", "0");
    if(gradientFill) hash.setProperty("gradient fill", "1");
    else hash.setProperty("gradient fill", "0");
    hash.setProperty("language", language);
    hash.setProperty("player1", player1Name);
    hash.setProperty("player2", player2Name);
    hash.setProperty("player3", player3Name);
    hash.setProperty("player4", player4Name);
    hash.setProperty("player5", player5Name);
    hash.setProperty("time1", ""+bestTime1);
    hash.setProperty("time2", ""+bestTime2);
    hash.setProperty("time3", ""+bestTime3);
    hash.setProperty("time4", ""+bestTime4);
    hash.setProperty("time5", ""+bestTime5);
  }

  /**
   * Only the file read in load is inside a try, so a numeric key holding non-integer text makes
   * Integer.parseInt throw NumberFormatException out of load.
   */
  private static void fromProperties() {
    windowX = Integer.parseInt(hash.getProperty("x"));
    windowY = Integer.parseInt(hash.getProperty("y"));
    brickCount = Integer.parseInt(hash.getProperty("brick count"));
    demoDelay = Integer.parseInt(hash.getProperty("demo delay"));
    fgColor = Integer.parseInt(hash.getProperty("fg color"));
    bgColor = Integer.parseInt(hash.getProperty("bg color"));
    systemView = (Integer.parseInt(hash.getProperty("system view")) == 1);
    gradientFill = (Integer.parseInt(hash.getProperty("gradient fill")) == 1);
    language = hash.getProperty("language");
    // "pl", "ru" and "uk" pick the countries PL, RU and UA; any other code, such as "de", falls
    // back to "en" with country US.
    if(language.equals("pl")) country = "PL";
    else if(language.equals("ru")) country = "RU";
    else if(language.equals("uk")) country = "UA";
    else {
      language = "en";
      country = "US";
    }
    player1Name = hash.getProperty("player1");
    player2Name = hash.getProperty("player2");
    player3Name = hash.getProperty("player3");
    player4Name = hash.getProperty("player4");
    player5Name = hash.getProperty("player5");
    bestTime1 = Integer.parseInt(hash.getProperty("time1"));
    bestTime2 = Integer.parseInt(hash.getProperty("time2"));
    bestTime3 = Integer.parseInt(hash.getProperty("time3"));
    bestTime4 = Integer.parseInt(hash.getProperty("time4"));
    bestTime5 = Integer.parseInt(hash.getProperty("time5"));
  }

  public static void load() {
    try {
      File f = new File("");
      FileInputStream fs = new FileInputStream(f.getAbsolutePath() + File.separatorChar + "hanoi.ini");
      // Properties.load adds to the existing table, so keys absent from the file keep the values
      // the constructor wrote. If opening or reading fails, the exception is ignored and those
      // values are parsed instead.
      hash.load(fs);
    } catch (Exception e) {
    }
    fromProperties();
  }

  public static void save() {
    toProperties();
    try {
      File f = new File("");
      FileOutputStream fs = new FileOutputStream(f.getAbsolutePath() + File.separatorChar + "hanoi.ini");
      // The comment string becomes the file's header line. Write failures are ignored, so the
      // caller gets no sign that nothing was saved.
      hash.store(fs, "Hanoi Towers Preferences");
    } catch (Exception e) {
    }
  }

}
