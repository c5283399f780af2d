package hanoi;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the tests: keeps the user's hanoi.ini, starts the program by its
 * main and drives its windows on the event thread.
 */
abstract class GuiTest
{
    /**
     * Relative to the working directory, which is where the program reads and writes it.
     */
    static final Path INI = Paths.get("hanoi.ini");
    private static byte[] usersIni;
    FrmMain frame;

    @BeforeAll
    static void keepIni() throws Exception
    {
        // null marks that the user had no file, so it is deleted again afterwards.
        usersIni = Files.exists(INI) ? Files.readAllBytes(INI) : null;
    }

    @AfterAll
    static void restoreIni() throws Exception
    {
        if (usersIni == null)
            Files.deleteIfExists(INI);
        else
            Files.write(INI, usersIni);
    }

    @AfterEach
    void closeWindows() throws Exception
    {
        // await picks windows by type, so leftovers from one test would be found by the next.
        edt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    /// Writes hanoi.ini with 3 bricks, English and the given lines, then starts the program.
    FrmMain start(String... lines) throws Exception
    {
        // The defaults come first so the given lines override them.
        List<String> ini = new ArrayList<>(Arrays.asList("brick\\ count=3", "language=en"));
        ini.addAll(Arrays.asList(lines));
        Files.write(INI, ini);
        return launch();
    }

    /// Starts the program with the hanoi.ini there is and waits for its board to be painted.
    FrmMain launch() throws Exception
    {
        // Closes the old frame first, so await cannot return it.
        closeWindows();
        FrmMain.main(new String[0]);
        frame = await(FrmMain.class);
        // The tests work out coordinates from the board's size, so they wait until discHeight is
        // above 0.
        until(() -> {
            TowerPanel board = get(frame, "board");
            return board != null && (int) get(board, "discHeight") > 0;
        });
        return frame;
    }

    static void edt(Runnable action) throws Exception
    {
        // Blocks until the action has run. It throws if called on the event thread itself.
        EventQueue.invokeAndWait(action);
    }

    /// Presses a button and waits for all it does.
    static void click(AbstractButton button) throws Exception
    {
        edt(button::doClick);
        // Lets events that the button's listeners posted run too.
        edt(() -> {});
    }

    /// Presses a button that opens a modal dialog, without waiting for it.
    static void clickLater(AbstractButton button)
    {
        // A modal dialog blocks the event that shows it, so waiting here would hang until the
        // dialog closed.
        EventQueue.invokeLater(button::doClick);
    }

    static void until(BooleanSupplier condition) throws Exception
    {
        // false is turned into null so that await keeps asking.
        await(() -> condition.getAsBoolean() ? true : null);
    }

    /// The showing window of the given type, once there is one.
    static <T extends Window> T await(Class<T> type) throws Exception
    {
        return await(() -> showing(type));
    }

    /// The first value that is not null, asked for every 50 ms up to 10 s.
    static <T> T await(Supplier<T> value) throws Exception
    {
        T found = value.get();
        // 200 tries of 50 ms make the 10 s. The first ask has no sleep.
        for (int i = 0; i < 200 && found == null; i++)
        {
            Thread.sleep(50);
            found = value.get();
        }
        assertNotNull(found, "waited 10 s in vain");
        return found;
    }

    static <T extends Window> T showing(Class<T> type)
    {
        // Subclasses match too: JDialog also finds any of the program's dialogs.
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing())
                return type.cast(w);
        return null;
    }

    /// Value of a field of the program's own classes.
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name)
    {
        try
        {
            // Only fields declared by the runtime class itself are found. A field of a superclass
            // throws IllegalStateException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth first, each container before its children, through every level.
     */
    static <T> List<T> find(Container parent, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component c : parent.getComponents())
        {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(find((Container) c, type));
        }
        return found;
    }

    /// Text shown to the right of the label of the given key, in its row.
    static String row(Container dialog, String key)
    {
        String text = FrmMain.bundle.getString(key);
        List<JLabel> labels = find(dialog, JLabel.class);
        // Matched on the exact bundle text in the current language. It throws if no label has it.
        JLabel label = labels.stream().filter(l -> text.equals(l.getText())).findFirst().get();
        JLabel value = null;
        for (JLabel l : labels)
            if (l.getX() > label.getX() + label.getWidth()
                && (value == null || Math.abs(centre(l) - centre(label)) < Math.abs(centre(value) - centre(label))))
                value = l;
        return value.getText();
    }

    private static int centre(Component c)
    {
        return c.getY() + c.getHeight() / 2;
    }
}
