package palio.config;

/**
 * Stand-in for the host server's configuration: the charset is the system property
 * "palio.charset", UTF-8 unless set.
 */
public class PalioConfig {
  
  public static String getCharset() {
    return System.getProperty("palio.charset", "UTF-8");
  }
  
}
