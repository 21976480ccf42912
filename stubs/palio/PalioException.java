package palio;

/**
 * Stand-in for the host server's exception.
 */
public class PalioException extends Exception {
  
  public PalioException(String message, Throwable cause) {
    super(message, cause);
  }
  
}
