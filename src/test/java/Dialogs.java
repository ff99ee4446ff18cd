import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Test helper: answers every modal JOptionPane the game shows, so no test is left waiting. Each
 * dialog is recorded as "title: message", may be filled in by an action for its title, and is
 * closed with the button named for its title (by default "Jah", "Uus mäng" or OK).
 */
public class Dialogs {
    static final List<String> shown = Collections.synchronizedList(new ArrayList<>());
    static final Map<String, String> buttons = new ConcurrentHashMap<>();
    static final Map<String, Consumer<JDialog>> actions = new ConcurrentHashMap<>();
    static final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
    private static final Set<JDialog> handled = Collections.newSetFromMap(new WeakHashMap<>());
    private static Thread watcher;

    static synchronized void start() {
        reset();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
        if (watcher != null) {
            return;
        }
        watcher = new Thread(() -> {
            while (true) {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && handled.add((JDialog) w)) {
                        answer((JDialog) w);
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    static void reset() {
        shown.clear();
        errors.clear();
        buttons.clear();
        actions.clear();
        buttons.put("Tähelepanu!", "Jah");
        buttons.put("Mäng on läbi!", "Uus mäng");
    }

    static long count(String text) {
        synchronized (shown) {
            return shown.stream().filter(s -> s.contains(text)).count();
        }
    }

    private static void answer(JDialog dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class, null);
        Object message = pane == null ? null : pane.getMessage();
        shown.add(dialog.getTitle() + ": " + (message instanceof String ? message : ""));
        try {
            // JOptionPane clears its value when the dialog's "shown" event arrives; answer after it
            Thread.sleep(100);
        } catch (InterruptedException e) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            Consumer<JDialog> action = actions.get(dialog.getTitle());
            if (action != null) {
                action.accept(dialog);
            }
            String name = buttons.getOrDefault(dialog.getTitle(), UIManager.getString("OptionPane.okButtonText"));
            find(dialog, AbstractButton.class, name).doClick(0);
        });
    }

    /** The first component of the type in the tree, with the given text when text is not null. */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
