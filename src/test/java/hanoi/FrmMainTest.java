/*
 * Plays the game through the main window as a user would, using menu items, peg buttons, mouse
 * drags on the board and the dialogs these open, and checks the board arrays, labels, the static
 * Settings and the hanoi.ini written on exit. Each test first calls start, which writes hanoi.ini
 * with 3 bricks and English followed by its own lines and then opens the window, so a later line
 * such as a brick count overrides the default one. Actions run on the event thread through click,
 * while a click that opens a modal dialog goes through clickLater and the dialog is then fetched
 * with await. Private fields are read by name through reflection, so renaming a field in the
 * program breaks these tests.
 */
package hanoi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.jupiter.api.Test;

/** The jobs of the main window and its dialogs, as a user does them. */
class FrmMainTest extends GuiTest
{
    /**
     * The least solution for 3 discs, 2^3 - 1 = 7 moves: the smallest disc 5 to peg 3, 6 to peg 2,
     * 5 onto 6, the largest 7 to peg 3, 5 back to peg 1, 6 onto 7, and 5 last, which ends the
     * game.
     */
    private static final String[] SOLVE_3 = {"peg1ToPeg3Button", "peg1ToPeg2Button",
        "peg3ToPeg2Button", "peg1ToPeg3Button", "peg2ToPeg1Button", "peg2ToPeg3Button",
        "peg1ToPeg3Button"};

    /**
     * Reads the frame's field of that name, so a field that is not a button fails here with a
     * ClassCastException.
     */
    private AbstractButton button(String name)
    {
        return get(frame, name);
    }

    private TowerPanel board()
    {
        return get(frame, "board");
    }

    private String label(String name)
    {
        return ((JLabel) get(frame, name)).getText();
    }

    /// Plays the moves with the peg buttons; the last one without waiting, as it ends the game.
    private void play(String... buttons) throws Exception
    {
        // Every move but the last is waited for, so each one sees the board the move before left;
        // at least one name is needed, as an empty list would index -1.
        for (int i = 0; i < buttons.length - 1; i++)
            click(button(buttons[i]));
        // The last move opens a modal dialog, and a waiting invokeAndWait would block until that
        // dialog closed, so the click is only queued.
        clickLater(button(buttons[buttons.length - 1]));
    }

    /**
     * Sends a synthetic left-button event with a click count of 1 straight to the board on the
     * event thread, so it does not depend on where the window sits on screen.
     */
    private void mouse(int id, int x, int y) throws Exception
    {
        TowerPanel board = board();
        edt(() -> board.dispatchEvent(new MouseEvent(board, id, System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    /// Drags the disc at (x, y) to toX and drops it there; returns the width of the hint while dragging.
    private double drag(int x, int y, int toX) throws Exception
    {
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_DRAGGED, toX, y);
        // The hint is read between drag and release, while it still describes the pending drop; it
        // is 0 wide where the drop is refused.
        double hint = ((Rectangle2D.Double) get(board(), "hintRect")).width;
        mouse(MouseEvent.MOUSE_RELEASED, toX, y);
        // An empty task waits until whatever the release queued on the event thread has run, so
        // the caller sees the finished move.
        edt(() -> {});
        return hint;
    }

    /// Where a new window of the loaded settings is placed. Without a window manager, X may
    /// move a window that has just been made back to 0, 0 under AWT's feet: then ask again.
    private static Point placed() throws Exception
    {
        // Held in an array so the lambda can set it; 0, 0 doubles as "not placed yet", so a window
        // really placed there is asked for five times and then returned as 0, 0.
        Point[] location = {new Point()};
        for (int i = 0; i < 5 && location[0].equals(new Point()); i++)
            edt(() -> location[0] = new FrmMain().getLocation());
        return location[0];
    }

    @Test
    void startShowsTheSavedGameCentredInEnglish() throws Exception
    {
        // x and y of -1 give a centred window; brick count 4 gives tower1 7, 6, 5, 4, colour 3 is
        // blue and 16 is black, and with 4 bricks the best time shown is time2.
        start("x=-1", "y=-1", "brick\\ count=4", "fg\\ color=3", "bg\\ color=16",
            "gradient\\ fill=0", "time2=77");
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Only x is checked: a 1920 wide screen and a 400 wide frame give 960 - 200 = 760.
        assertEquals(screen.width / 2 - frame.getWidth() / 2, placed().x);
        assertEquals("Hanoi Towers", frame.getTitle());
        assertEquals("Game", frame.getJMenuBar().getMenu(0).getText());
        assertArrayEquals(new int[] {7, 6, 5, 4, 0, 0, 0}, board().tower1);
        assertEquals(Color.BLUE, board().discColor);
        assertEquals(Color.BLACK, board().getBackground());
        assertFalse(board().gradientFill);
        assertEquals("77", label("bestTimeLabel"));
        // Peg 1 holds every disc, so its buttons are on while those from the empty peg 2 are off.
        assertTrue(button("peg1ToPeg3Button").isEnabled());
        assertFalse(button("peg2ToPeg3Button").isEnabled());
    }

    @Test
    void newGameResetsWithTheChosenBricksAndCancelKeepsTheGame() throws Exception
    {
        // Index 2 of the brick combo below gives 5 bricks, whose best time is time3.
        start("time3=55");
        // Moves disc 5 to peg 3, so a count of 1 after each cancel shows the game was kept.
        click(button("peg1ToPeg3Button"));
        AbstractButton newItem = button("newItem");
        assertEquals(KeyStroke.getKeyStroke("ctrl N"), ((JMenuItem) newItem).getAccelerator());

        clickLater(newItem);
        NewGameDialog dialog = await(NewGameDialog.class);
        // The delay combo is hidden when starting a new game; the demo test shows it is visible
        // there.
        assertFalse(((JComponent) get(dialog, "delayCombo")).isVisible());
        click(get(dialog, "cancelButton"));
        assertEquals(1, frame.moveCount);

        clickLater(newItem);
        dialog = await(NewGameDialog.class);
        // The lambda needs an effectively final copy, as dialog is assigned again below.
        JDialog escaped = dialog;
        edt(() -> {
            JComponent root = escaped.getRootPane();
            // Runs the action bound to Escape in the root pane's window-wide input map, as a key
            // press would, without needing keyboard focus.
            Object key = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ESCAPE"));
            root.getActionMap().get(key).actionPerformed(null);
        });
        // Waits for what the Escape action queued before checking that the game is untouched.
        edt(() -> {});
        assertEquals(1, frame.moveCount);
        assertEquals(5, board().tower3[0]);

        clickLater(newItem);
        dialog = await(NewGameDialog.class);
        JComboBox<?> bricks = get(dialog, "brickCountCombo");
        // Index 2 is 5 bricks, matching tower1 7, 6, 5, 4, 3 below.
        edt(() -> bricks.setSelectedIndex(2));
        click(get(dialog, "okButton"));
        assertEquals(0, frame.moveCount);
        // OK zeroes the move count and stops the clock even though a move had already been made.
        assertFalse(frame.timer.isRunning());
        assertArrayEquals(new int[] {7, 6, 5, 4, 3, 0, 0}, board().tower1);
        assertEquals(0, board().tower3[0]);
        assertEquals("55", label("bestTimeLabel"));
    }

    @Test
    void dragMovesTheTopDiscWithAHintAndRefusesALargerOnASmaller() throws Exception
    {
        start();
        TowerPanel board = board();
        // The test takes the board as three equal pegs, so width / 6 is the centre of peg 1 and 5
        // * width / 6 that of peg 3.
        int cx = board.getWidth() / 6;
        // Seven disc rows fill the height, each disc 4 pixels shorter than its row.
        int disc = board.getHeight() / 7 - 4;
        // The middle of the third row from the bottom, the top disc of a 3-disc stack: a height of
        // 350 gives disc 46 and 350 - 46 - 4 - 100 + 23 = 223.
        int top = board.getHeight() - disc - 4 - 2 * (disc + 4) + disc / 2;

        // The small disc 5 goes to the empty peg 3, and the hint while dragging is 101 wide.
        assertEquals(101, drag(cx, top, 5 * cx));
        assertEquals(5, board.tower3[0]);
        assertEquals(0, board.tower1[2]);
        assertEquals(1, frame.moveCount);

        // One row lower is disc 6, now the top of peg 1; dropping it on 5 is refused, so the hint
        // is 0 wide and neither tower nor count changes.
        assertEquals(0, drag(cx, top + disc + 4, 5 * cx));
        assertEquals(6, board.tower1[1]);
        assertEquals(0, board.tower3[1]);
        assertEquals(1, frame.moveCount);
    }

    @Test
    void pegButtonsMoveByTheRuleAndDisableEmptyPegs() throws Exception
    {
        start();
        // Peg 3 now holds a disc, so its buttons come on, while peg 2 is still empty.
        click(button("peg1ToPeg3Button"));
        assertEquals(5, board().tower3[0]);
        assertTrue(button("peg3ToPeg1Button").isEnabled());
        assertFalse(button("peg2ToPeg1Button").isEnabled());

        // Disc 6 onto 5 is refused: 6 stays in tower1[1] and the count stays at 1, so a refused
        // move is not counted.
        click(button("peg1ToPeg3Button"));
        assertEquals(6, board().tower1[1]);
        assertEquals(1, frame.moveCount);

        click(button("peg1ToPeg2Button"));
        assertEquals(6, board().tower2[0]);
        // The button is on although moving 6 onto 5 would be refused; it only needs peg 2 to hold
        // a disc.
        assertTrue(button("peg2ToPeg3Button").isEnabled());

        // Disc 5 onto 6 leaves peg 3 empty, so both of its buttons go off; three counted moves, as
        // the refused one is left out.
        click(button("peg3ToPeg2Button"));
        assertArrayEquals(new int[] {6, 5, 0, 0, 0, 0, 0}, board().tower2);
        assertFalse(button("peg3ToPeg1Button").isEnabled());
        assertFalse(button("peg3ToPeg2Button").isEnabled());
        assertEquals(3, frame.moveCount);
    }

    @Test
    void firstMoveStartsTheClockAndHidesTheWrongMoves() throws Exception
    {
        start("time1=9");
        // The clock waits for the first move.
        assertFalse(frame.timer.isRunning());
        assertEquals("9", label("bestTimeLabel"));
        click(button("peg1ToPeg2Button"));
        assertTrue(frame.timer.isRunning());
        assertEquals("1", label("movesLabel"));
        // Hidden during play; the slow-game test shows it after a result.
        assertFalse(((JLabel) get(frame, "wrongMovesLabel")).isVisible());
        // Waits up to 10 s for the clock to reach one second.
        until(() -> label("timeLabel").equals("1"));
    }

    @Test
    void aRecordAsksTheNameAndStoresItWithTheTime() throws Exception
    {
        // A best time of 50 for 3 bricks is beaten by a quick solve, so a record dialog comes,
        // with player1 filling the name field.
        start("time1=50", "player1=Ann");
        play(SOLVE_3);
        NewRecordDialog dialog = await(NewRecordDialog.class);
        // The time the game ended with, which the dialog, the label and the records list must all
        // show.
        String time = Integer.toString(frame.elapsedSeconds);
        assertEquals("7", row(dialog, "moves"));
        assertEquals("3", row(dialog, "bricks"));
        // 7 moves on 3 bricks is the least, so there are no extra moves.
        assertEquals("0", row(dialog, "extraMoves"));
        assertEquals(time, row(dialog, "timeSecs"));
        JTextField name = get(dialog, "nameField");
        assertEquals("Ann", name.getText());
        edt(() -> name.setText("Zoe"));
        click(get(dialog, "okButton"));

        assertEquals(time, label("bestTimeLabel"));
        // After the record the wrong-moves label holds 7 - 7 = 0.
        assertEquals("0", label("wrongMovesLabel"));
        clickLater(button("recordsItem"));
        BestResultsDialog best = await(BestResultsDialog.class);
        assertEquals("Zoe", ((JLabel) get(best, "player1Label")).getText());
        assertEquals(time, ((JLabel) get(best, "time1Label")).getText());
    }

    @Test
    void aSlowGameShowsTheResultAndNewGameResets() throws Exception
    {
        start("time1=9");
        // Two moves that undo each other add 2 to the least 7.
        click(button("peg1ToPeg2Button"));
        click(button("peg2ToPeg1Button"));
        // Setting the seconds to 60 puts the time over the best of 9, so the result dialog comes
        // instead of a record.
        frame.elapsedSeconds = 60;
        play(SOLVE_3);
        ResultDialog dialog = await(ResultDialog.class);
        // bbricks and ttimeSecs are the bundle keys of this dialog's labels, not those the record
        // dialog uses.
        assertEquals("3", row(dialog, "bbricks"));
        assertEquals("9", row(dialog, "moves"));
        // 9 moves - 7 least = 2.
        assertEquals("2", row(dialog, "extraMoves"));
        assertEquals(Integer.toString(frame.elapsedSeconds), row(dialog, "ttimeSecs"));
        assertTrue(((JLabel) get(frame, "wrongMovesLabel")).isVisible());
        assertEquals("2", label("wrongMovesLabel"));

        click(get(dialog, "newGameButton"));
        assertEquals(0, frame.moveCount);
        assertArrayEquals(new int[] {7, 6, 5, 0, 0, 0, 0}, board().tower1);
        // A result that is no record leaves the stored best time at 9.
        assertEquals(9, Settings.bestTime1);
    }

    @Test
    void demoSolvesTheTowerInTheLeastMoves() throws Exception
    {
        start();
        clickLater(button("demoItem"));
        // Demo opens the same new game dialog, here with the delay combo shown.
        NewGameDialog dialog = await(NewGameDialog.class);
        JComboBox<?> bricks = get(dialog, "brickCountCombo");
        JComboBox<?> delay = get(dialog, "delayCombo");
        assertTrue(delay.isVisible());
        edt(() -> {
            bricks.setSelectedIndex(1);
            // Index 1 is 4 bricks and index 0 is the delay of 200 checked below.
            delay.setSelectedIndex(0);
        });
        click(get(dialog, "okButton"));

        assertEquals(200, Settings.demoDelay);
        // 2^4 - 1 = 15, which is also what minMoves(4) gives; these checks run as soon as the
        // click returns, so the demo must be over by then, with all four discs on peg 3, the frame
        // enabled again and no dialog open.
        assertEquals(15, frame.moveCount);
        assertEquals(frame.minMoves(4), frame.moveCount);
        assertArrayEquals(new int[] {7, 6, 5, 4, 0, 0, 0}, board().tower3);
        assertTrue(frame.isEnabled());
        assertNull(showing(JDialog.class));
    }

    @Test
    void bestResultsListAndReset() throws Exception
    {
        start("player5=Ann", "time5=321");
        clickLater(button("recordsItem"));
        BestResultsDialog dialog = await(BestResultsDialog.class);
        assertEquals("Ann", ((JLabel) get(dialog, "player5Label")).getText());
        assertEquals("321", ((JLabel) get(dialog, "time5Label")).getText());

        // Reset shows " ?" and 9999 in slot 5 while Settings holds 9 for time1 and 999 for time3,
        // so the reset times differ by slot.
        click(get(dialog, "resetButton"));
        assertEquals(" ?", ((JLabel) get(dialog, "player5Label")).getText());
        assertEquals("9999", ((JLabel) get(dialog, "time5Label")).getText());
        assertEquals(9, Settings.bestTime1);
        assertEquals(999, Settings.bestTime3);
        assertEquals(" ?", Settings.player5Name);

        click(get(dialog, "closeButton"));
        assertFalse(dialog.isShowing());
    }

    @Test
    void exitSavesTheSettings() throws Exception
    {
        start("fg\\ color=1");
        // Blue is colour 3, so the change from 1 shows in the file.
        click(button("foregroundBlue"));
        click(button("exitItem"));
        assertFalse(frame.isDisplayable());
        // Set back in memory first, so the 3 after load can only come from the file written on
        // exit.
        Settings.fgColor = 1;
        Settings.load();
        assertEquals(3, Settings.fgColor);
    }

    @Test
    void colourMenusPaintTheDiscsAndTheBoard() throws Exception
    {
        start("fg\\ color=1", "bg\\ color=0");
        // Twelve colours in each menu.
        assertEquals(12, ((JMenu) get(frame, "foregroundMenu")).getItemCount());
        assertEquals(12, ((JMenu) get(frame, "backgroundMenu")).getItemCount());
        click(button("foregroundBlue"));
        click(button("backgroundBlack"));
        assertEquals(Color.BLUE, board().discColor);
        assertEquals(Color.BLACK, board().getBackground());
        assertEquals(3, Settings.fgColor);
        // Black is colour 16.
        assertEquals(16, Settings.bgColor);
    }

    @Test
    void gradientTurnsOnAndOff() throws Exception
    {
        start("gradient\\ fill=0");
        // The check box follows the loaded setting.
        assertFalse(button("gradientItem").isSelected());
        click(button("gradientItem"));
        assertTrue(board().gradientFill);
        assertTrue(Settings.gradientFill);
    }

    @Test
    void systemLookSaysToRestartAndIsUsedAtTheNextStart() throws Exception
    {
        start("system\\ view=0");
        // Switching the look only stores the setting and asks for a restart; the message comes in
        // a plain JDialog holding a JOptionPane.
        clickLater(button("systemLookItem"));
        JDialog message = await(JDialog.class);
        JOptionPane pane = find(message, JOptionPane.class).get(0);
        assertEquals(FrmMain.bundle.getString("shouldRestart"), pane.getMessage());
        // The first button closes the message.
        click(find(pane, JButton.class).get(0));
        assertTrue(Settings.systemView);

        try
        {
            // Nimbus is set first, so the check below sees a look the program set at start.
            UIManager.setLookAndFeel(new NimbusLookAndFeel());
            start("system\\ view=1");
            assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
        }
        finally
        {
            // The look and feel is global, so Metal is restored for the tests after this one.
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
    }

    @Test
    void languageChangesTheTextsAndIsUsedAtTheNextStart() throws Exception
    {
        Locale system = Locale.getDefault();
        // With a Polish default locale, the Russian seen after the relaunch comes from hanoi.ini,
        // not from the system.
        Locale.setDefault(new Locale("pl", "PL"));
        try
        {
            start();
            // Each row holds a language menu item, the text of the first menu, and the title of
            // the new game dialog.
            String[][] languages = {{"polishItem", "Gra", "Nowa gra"}, {"russianItem", "Игра", "Новая игра"},
                {"ukrainianItem", "Гра", "Нова гра"}, {"englishItem", "Game", "New Game"}};
            for (String[] language : languages)
            {
                click(button(language[0]));
                assertEquals(language[1], frame.getJMenuBar().getMenu(0).getText());
                clickLater(button("newItem"));
                NewGameDialog dialog = await(NewGameDialog.class);
                assertEquals(language[2], dialog.getTitle());
                click(get(dialog, "cancelButton"));
            }
            click(button("russianItem"));
            click(button("exitItem"));
            // Unlike start, launch keeps the hanoi.ini that exit just wrote.
            launch();
            assertEquals("Игра", frame.getJMenuBar().getMenu(0).getText());
            assertTrue(button("russianItem").isSelected());
        }
        finally
        {
            // Restores the locale for later tests.
            Locale.setDefault(system);
        }
    }

    @Test
    void helpShowsTheHelpText() throws Exception
    {
        start();
        clickLater(button("helpItem"));
        HelpDialog dialog = await(HelpDialog.class);
        JEditorPane pane = find(dialog, JEditorPane.class).get(0);
        String text = pane.getDocument().getText(0, pane.getDocument().getLength());
        // Two of the bundle's help texts, help1 and help14, must both be in the shown document.
        assertTrue(text.contains(FrmMain.bundle.getString("help1")));
        assertTrue(text.contains(FrmMain.bundle.getString("help14")));
    }

    @Test
    void aboutShowsThePictureAndTheProgram() throws Exception
    {
        start();
        clickLater(button("aboutItem"));
        AboutDialog dialog = await(AboutDialog.class);
        // The first label holds the picture; a width above 0 means the image loaded.
        ImageIcon picture = (ImageIcon) find(dialog, JLabel.class).get(0).getIcon();
        assertTrue(picture.getIconWidth() > 0);
        JEditorPane pane = find(dialog, JEditorPane.class).get(0);
        String text = pane.getDocument().getText(0, pane.getDocument().getLength());
        assertTrue(text.contains("Hanoi Towers") && text.contains("version 1.0") && text.contains("Copyright"));
        // The button is found by its text, OK.
        click(find(dialog, JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get());
        assertFalse(dialog.isShowing());
    }

    @Test
    void closingTheWindowSavesTheSettingsForTheNextStart() throws Exception
    {
        // Background colour 8 is cyan, as asserted below; demo delay and player2 have no visible
        // effect and are checked only in the file.
        start("x=100", "y=80", "brick\\ count=5", "demo\\ delay=600", "bg\\ color=8",
            "player2=Bob", "time2=42");
        assertEquals(5, board().discCount);
        assertEquals(Color.CYAN, board().getBackground());
        click(button("backgroundYellow"));
        edt(() -> {
            frame.setLocation(120, 90);
            // DISPOSE_ON_CLOSE makes the close event dispose of the window once its listeners have
            // run; the file is read right after, so saving must happen while that event is
            // handled.
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        });

        // Properties unescapes the keys, so "brick\ count" in the file is read as "brick count".
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(INI.toFile()))
        {
            saved.load(in);
        }
        assertEquals("120", saved.getProperty("x"));
        assertEquals("90", saved.getProperty("y"));
        assertEquals("5", saved.getProperty("brick count"));
        assertEquals("600", saved.getProperty("demo delay"));
        // Yellow is colour 10.
        assertEquals("10", saved.getProperty("bg color"));
        assertEquals("Bob", saved.getProperty("player2"));
        assertEquals("42", saved.getProperty("time2"));

        launch();
        // The next window opens where this one was moved, with yellow and 5 bricks back.
        assertEquals(new Point(120, 90), placed());
        assertEquals(Color.YELLOW, board().getBackground());
        assertEquals(5, board().discCount);
    }
}
