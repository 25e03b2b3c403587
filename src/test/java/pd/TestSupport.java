/*
 * Shared helpers for the tests. run starts a class's main in a child JVM and collects its exit
 * code and output. whenShown polls the showing windows on a Swing timer and acts on a component
 * once it is stable; it is built on the depth-first search that find and button share. stub
 * attaches a minimal AppletStub so that an applet can read parameters and a code base without a
 * browser.
 */
package pd;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * What the tests share: running a main in its own JVM, answering windows as a user would, and
 * an applet stub.
 */
public class TestSupport {

    public static class Result {
        public int code;
        public String out;
        public String err;
    }

    /** Runs mainClass with args in a new JVM on the test class path. */
    public static Result run(String mainClass, String... args) throws Exception {
        // The first four slots are fixed (the java launcher, -cp, its value and the main class),
        // and the args are copied in from index 4.
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = mainClass;
        System.arraycopy(args, 0, cmd, 4, args.length);
        File out = temp(".out");
        File err = temp(".err");
        // Output goes to temp files rather than pipes, so a child that prints a lot cannot fill a
        // pipe buffer and stall waitFor.
        Process p = new ProcessBuilder(cmd).redirectOutput(out).redirectError(err).start();
        Result r = new Result();
        // The files are read only after the process has exited, so they hold its complete output.
        r.code = p.waitFor();
        r.out = read(out);
        r.err = read(err);
        return r;
    }

    public static File write(String content) throws IOException {
        File f = temp(".txt");
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    public static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** Once a showing window holds a component of this type, hands it to action on the event thread. */
    public static <T> void whenShown(Class<T> type, Consumer<T> action) {
        // A one-slot array lets the lambda remember what it found on the previous tick.
        Object[] seen = new Object[1];
        // Fires on the event thread every 50 ms. For example, tick 1 finds dialog D and stores it,
        // tick 2 finds D again, stops the timer and runs the action. A different component
        // restarts the wait, and the timer never stops if nothing appears.
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            T found = showing(type);
            // acted on at the second sight, once a modal dialog has settled into its loop
            if (found != null && found == seen[0]) {
                timer.stop();
                action.accept(found);
            } else if (found != null) {
                seen[0] = found;
            }
        });
        timer.start();
    }

    /** The first component of this type in a showing window, or null. */
    public static <T> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            // Hidden windows are skipped, so windows that were disposed or never shown cannot
            // match.
            T found = w.isShowing() ? find(w, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static File temp(String suffix) throws IOException {
        File f = File.createTempFile("test", suffix);
        f.deleteOnExit();
        return f;
    }

    public static <T> T find(Component c, Class<T> type) {
        // Class.cast returns null for null, so a failed search yields null rather than an
        // exception.
        return type.cast(search(c, type::isInstance));
    }

    /** The button or menu item with this action command. */
    public static AbstractButton button(Component c, String command) {
        // Matches only a non-null command, and the caller's cast returns null when no button
        // matches.
        return (AbstractButton) search(c, x -> x instanceof AbstractButton
            && command.equals(((AbstractButton) x).getActionCommand()));
    }

    /**
     * Depth-first and pre-order: the root is tested first, then each child's whole subtree in
     * component order, and the first match wins.
     */
    static Component search(Component c, Predicate<Component> test) {
        if (test.test(c)) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = search(child, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void disposeWindows() throws Exception {
        // Disposes on the event thread, so it does not race Swing work that is still running.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Waits until the event thread has handled what is queued now, and what that queues. */
    public static void flushEvents() throws Exception {
        // Must be called off the event thread, because invokeAndWait throws an Error when it is
        // called from that thread.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Gives the applet a code base and parameters (name, value, name, value...). */
    public static <T extends Applet> T stub(T applet, URL codeBase, String... params) {
        HashMap<String, String> map = new HashMap<>();
        // Reads the params in pairs. An odd count makes params[i + 1] throw, and a repeated name
        // keeps its last value.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            // The document base is the code base too, so files relative to either resolve in the
            // same folder.
            public URL getDocumentBase() { return codeBase; }
            public URL getCodeBase() { return codeBase; }
            public String getParameter(String name) { return map.get(name); }
            // There is no applet context, so code that asks for one gets null.
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        return applet;
    }
}
