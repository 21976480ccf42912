/*
 * Serves files stored under resources/tiny_mce on the classpath over HTTP, choosing the file by
 * the request's path info. Each request first compares the If-Modified-Since header with the
 * server start time and answers 304 when they match. Otherwise it refuses paths with '..' segments
 * and loads the file into a shared cache, as bytes for images or as text for everything else. The
 * cached resource then writes the response itself.
 */
package html;

import html.resources.EditorBinaryResource;
import html.resources.EditorResource;
import html.resources.EditorTextResource;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import palio.Logger;
import palio.PalioServer;
import palio.config.PalioConfig;

public class editor extends HttpServlet {
  
  /**
   * Shared by every request. Entries are never removed, so once a path is stored it is read from
   * the classpath only once.
   */
  private static final Map<String, EditorResource> cache = Collections.synchronizedMap(new HashMap<String, EditorResource>());
  
  @Override
  protected final void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    Logger.getLogger("editor").debug("request URI: " + req.getRequestURI());
    Logger.debug("request URL: " + req.getRequestURL());
    String resourcePath = req.getPathInfo();
    try {
      req.setCharacterEncoding(PalioConfig.getCharset());
      // getDateHeader returns -1 when the header is absent, which differs from any start time
      // after 1970, so a first request always gets the full body.
      long ifModifiedSince = req.getDateHeader("If-Modified-Since");
      // HTTP dates carry whole seconds, so the start time is cut to whole seconds too.
      long lastModified = PalioServer.StartedDate.getTime() / 1000 * 1000;
      // Exact equality, not ordering. For example, a server started at 10:00:05.750 sends
      // Last-Modified 10:00:05.000, and only a client echoing that same second gets 304; after a
      // restart the start time changes and clients receive the body again.
      if (lastModified != ifModifiedSince) {
        resp.setCharacterEncoding(PalioConfig.getCharset());
        resp.setDateHeader("Last-Modified", lastModified);
        Logger.getLogger("editor").debug("resourceName: " + resourcePath);
        // A '..' segment, split on either slash or backslash, gives 404 before the path is
        // appended to the resources directory.
        if (!isWithinResourcesDir(resourcePath)) {
          resp.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }
        EditorResource resource = cache.get(resourcePath);
        if (resource == null) {
          // Second lookup under the map's own monitor, the mutex Collections.synchronizedMap locks
          // on, so two threads missing together load and store the resource only once.
          synchronized (cache) {
            resource = cache.get(resourcePath);
            if (resource == null) {
              URL url = editor.class.getResource(TINYMCE_RESOURCES_DIR + resourcePath);
              if (url == null) {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
              } else {
                URLConnection urlConn = url.openConnection();
                // The extension is matched on the text after the last '/'. With no '/' the whole
                // path is used, since lastIndexOf gives -1.
                String fileName = resourcePath.substring(resourcePath.lastIndexOf('/') + 1);
                String mimeType = getContentType(fileName);
                // For unrecognised extensions, the type reported by the URL connection is used
                // instead.
                if (mimeType == null) {
                  mimeType = urlConn.getContentType();
                }
                
                // Only image types are kept as raw bytes; any other type is decoded as text in the
                // configured charset.
                if (mimeType.startsWith("image/")) {
                  resource = new EditorBinaryResource(resourcePath, mimeType, getBytes(urlConn.getInputStream()));
                } else {
                  resource = new EditorTextResource(resourcePath, mimeType, getStringBuilder(urlConn.getInputStream()));
                }
                
                cache.put(resourcePath, resource);
                Logger.getLogger("editor").debug("cache put: " + resourcePath);
              }
            } else {
              Logger.getLogger("editor").debug("cache get: " + resourcePath);
            }
          }
        } else {
          Logger.getLogger("editor").debug("cache get: " + resourcePath);
        }
        // Reached only with a non-null resource, whether it came from the cache or was just
        // loaded.
        resource.write(req, resp);
      } else {
        resp.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
      }
    } catch (IOException err) {
      // Logged with the path and rethrown, so the container still sees the failure.
      Logger.getLogger("editor").error(resourcePath, err);
      throw err;
    }
  }
  
  private static final String TINYMCE_RESOURCES_DIR = "resources/tiny_mce";
  
  /**
   * A null path is let through. Only a segment that is exactly '..' is refused, so a name like
   * '..foo' passes.
   */
  private static boolean isWithinResourcesDir(String path) {
    if (path == null) {
      return true;
    }
    for (String segment : path.split("[/\\\\]")) {
      if ("..".equals(segment)) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * The extension is searched for anywhere in the name, in this order, and the first hit wins;
   * e.g. 'page.html' contains '.htm' and gets text/html from that branch. Returns null when
   * nothing matches.
   */
  private static String getContentType(String resourceName) {
    if (resourceName.indexOf(".js") != -1) {
      return "text/javascript";
    } else if (resourceName.indexOf(".gif") != -1) {
      return "image/gif";
    } else if (resourceName.indexOf(".css") != -1) {
      return "text/css";
    } else if (resourceName.indexOf(".png") != -1) {
      return "image/png";
    } else if (resourceName.indexOf(".jpg") != -1) {
      return "image/jpg";
    } else if (resourceName.indexOf(".jpeg") != -1) {
      return "image/jpg";
    } else if (resourceName.indexOf(".htm") != -1) {
      return "text/html";
    } else if (resourceName.indexOf(".html") != -1) {
      return "text/html";
    } else if (resourceName.indexOf(".txt") != -1) {
      return "text/plain";
    }
    return null;
  }
  
  private static StringBuilder getStringBuilder(InputStream is) throws IOException {
    BufferedReader reader = null;
    StringBuilder content = new StringBuilder();
    try {
      // The stream is decoded with the configured charset, the one the response is sent in.
      reader = new BufferedReader(new InputStreamReader(is, PalioConfig.getCharset()));
      String line;
      // readLine drops line terminators, so each line is re-terminated with '\n': CRLF input
      // becomes LF, and a last line without a newline gains one.
      while ((line = reader.readLine()) != null) {
        content.append(line).append("\n");
      }
      return content;
    } finally {
      close(reader);
    }
  }
  
  private static byte[] getBytes(InputStream is) throws IOException {
    BufferedInputStream reader = null;
    ByteArrayOutputStream baos = null;
    try {
      reader = new BufferedInputStream(is);
      baos = new ByteArrayOutputStream();
      // Copies in 2048-byte chunks until read returns -1 at end of stream.
      byte[] buffer = new byte[2048];
      int len;
      while ((len = reader.read(buffer)) != -1) {
        baos.write(buffer, 0, len);
      }
      baos.flush();
      return baos.toByteArray();
    } finally {
      close(reader);
      close(baos);
    }
  }
  /**
   * Null-safe because a caller's stream is still null if an exception occurs before it is
   * assigned. Close errors are ignored so they can't replace the returned result or an earlier
   * exception.
   */
  private static void close(Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // do nothing
      }
    }
  }

}
