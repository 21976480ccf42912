package html.resources;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditorTextResource extends EditorResource {
  
  private final StringBuilder content;
  
  public EditorTextResource(String path, String mimeType, StringBuilder content) {
    super(path, mimeType);
    this.content = content;
  }
  
  @Override
  public void write(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    // The writer encodes in the charset the servlet has already set on the response.
    resp.setContentType(mimeType);
    // No content length is set here, because the byte count depends on the charset the writer
    // encodes in.
    resp.getWriter().append(content);
  }
  
}
