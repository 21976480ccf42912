/*
 * Serves an editor file as raw bytes: the MIME type and the exact length are set on the response
 * before the whole array is written to its binary output stream.
 */
package html.resources;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditorBinaryResource extends EditorResource {
  
  private final byte[] content;
  
  public EditorBinaryResource(String path, String mimeType, byte[] content) {
    super(path, mimeType);
    this.content = content;
  }
  
  @Override
  public void write(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    resp.setContentType(mimeType);
    resp.setContentLength(content.length);
    resp.getOutputStream().write(content);
  }
  
}
