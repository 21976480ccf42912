package palio;

import java.io.PrintWriter;

/**
 * Stand-in for the host server's instance: the page writer and URI of the request being served
 * on this thread.
 */
public class Instance {
  
  private static final ThreadLocal<Instance> current = new ThreadLocal<Instance>();
  
  private final PrintWriter writer;
  private final String queryURI;
  
  public Instance(PrintWriter writer, String queryURI) {
    this.writer = writer;
    this.queryURI = queryURI;
  }
  
  public static Instance getCurrent() {
    return current.get();
  }
  
  public static void setCurrent(Instance instance) {
    current.set(instance);
  }
  
  public PrintWriter getWriter() {
    return writer;
  }
  
  public String getQueryURI() {
    return queryURI;
  }
  
}
