package palio;

import java.util.Date;

/**
 * Stand-in for the host server: only its start time.
 */
public class PalioServer {
  
  // Whole seconds, since HTTP dates such as If-Modified-Since carry no milliseconds.
  public static final Date StartedDate = new Date(System.currentTimeMillis() / 1000 * 1000);
  
}
