/*
 * Checks over HTTP, against the server WebApp starts, that paths under /html.editor serve the
 * tiny_mce text and image files, honour If-Modified-Since, and give 404 for parent segments and
 * missing files.
 */
package html;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.eclipse.jetty.util.IO;
import org.junit.Test;

public class EditorServletTest extends WebApp {
  
  private static byte[] file(String name) throws IOException {
    // Reads the expected bytes from the class path, relative to the editor class's package, so
    // each response is compared with the packaged file.
    return IO.readBytes(editor.class.getResourceAsStream("resources/tiny_mce/" + name));
  }
  
  @Test
  public void servesTextWithItsTypeAndEveryLineEnded() throws IOException {
    HttpURLConnection js = get("/html.editor/tiny_mce.js");
    assertEquals(200, js.getResponseCode());
    assertTrue(js.getContentType().startsWith("text/javascript"));
    // The expected body is the file decoded as UTF-8 with one newline appended.
    assertEquals(new String(file("tiny_mce.js"), "UTF-8") + "\n", new String(IO.readBytes(js.getInputStream()), "UTF-8"));
  }
  
  @Test
  public void servesImagesAsBytes() throws IOException {
    HttpURLConnection gif = get("/html.editor/themes/advanced/img/icons.gif");
    assertTrue(gif.getContentType().startsWith("image/gif"));
    assertArrayEquals(file("themes/advanced/img/icons.gif"), IO.readBytes(gif.getInputStream()));
  }
  
  @Test
  public void answersNotModifiedToItsOwnLastModified() throws IOException {
    String lastModified = get("/html.editor/tiny_mce.js").getHeaderField("Last-Modified");
    HttpURLConnection again = get("/html.editor/tiny_mce.js");
    // Sends back the exact Last-Modified value of the first response; the header has to be set
    // before getResponseCode opens the connection.
    again.setRequestProperty("If-Modified-Since", lastModified);
    assertEquals(304, again.getResponseCode());
  }
  
  @Test
  public void answersNotFoundToParentSegmentsAndMissingFiles() throws IOException {
    // Jetty resolves "/.." itself, so the segment is split by back slashes.
    assertEquals(404, get("/html.editor/themes%5C..%5Ctiny_mce.js").getResponseCode());
    assertEquals(404, get("/html.editor/missing.js").getResponseCode());
  }
  
}
