package palio.compiler;

/**
 * Stand-in for the host server's compiled code: here it only holds text.
 */
public class PalioCode {
  
  public final String code;
  
  public PalioCode(String code) {
    this.code = code;
  }
  
}
