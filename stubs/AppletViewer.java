// Stand-in for the browser's applet host, which can't run here: it creates the real Monedas,
// is its AppletStub and AppletContext, shows it in a Frame whose inside is 540 x 402, calls
// init() and start(), and exits when the window is closed. showDocument prints the URL and the
// target on standard output where a browser would open the page. Nothing else is served.
// Run: java -cp target/classes stubs/AppletViewer.java
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {

    public static void main(String[] args) {
        Monedas applet = new Monedas();
        applet.setStub(new AppletViewer());
        applet.setPreferredSize(new Dimension(540, 402));
        Frame frame = new Frame("Monedas");
        frame.add(applet);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        applet.init();
        frame.setVisible(true);
        applet.start();
    }

    public void showDocument(URL url, String target) {
        System.out.println(url + " " + target);
    }

    public AppletContext getAppletContext() { return this; }
    /**
     * This always gives false, unlike a browser host, which gives true once start() has run.
     */
    public boolean isActive() { return false; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return null; }
    public void appletResize(int width, int height) { }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
