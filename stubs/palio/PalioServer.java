package palio;

import java.util.Date;

/**
 * Stand-in for the host server: only its start time.
 */
public class PalioServer {
  
  public static final Date StartedDate = new Date();
  
}
