package html.resources;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A file of the editor, loaded once and kept in the servlet's cache.
 */
public abstract class EditorResource {
  
  protected final String path;
  protected final String mimeType;
  
  /**
   * Both values are final and set once, so a cached resource keeps the same path and type for
   * every request.
   */
  protected EditorResource(String path, String mimeType) {
    this.path = path;
    this.mimeType = mimeType;
  }
  
  /**
   * Sends the stored content with its MIME type.
   */
  public abstract void write(HttpServletRequest req, HttpServletResponse resp) throws IOException;
  
}
