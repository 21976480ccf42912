package palio;

import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host server's logger: hands on to SLF4J.
 */
public class Logger {
  
  public static org.slf4j.Logger getLogger(String name) {
    return LoggerFactory.getLogger(name);
  }
  
  public static void debug(String message) {
    getLogger("palio").debug(message);
  }
  
}
