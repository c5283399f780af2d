/*
 * Runs a Swing Tower of Hanoi game window. It builds the menus, four counter labels, the
 * TowerPanel board and six peg-to-peg buttons. Moves reach the game in three ways: buttons and the
 * demo call tryMove, which counts a move only when board.moveDisc accepts it, and a mouse release
 * on the board calls countMove when the board's moved flag is set. After each counted move the
 * counters, the enabled buttons and the end-of-game check are refreshed in that order. Game state
 * is split between the board's three tower arrays and the moveCount and elapsedSeconds fields,
 * while preferences, best times and the window position live in static Settings fields. The static
 * flags settingUp, demoRunning and confirmed coordinate startup, the automatic solution and dialog
 * results.
 */
package hanoi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Main window of "Tower of Hanoi" game. Has a menu consisting of items Game,
 * View, Options and Help. Under that menu there is a game board with disk
 * pegs, and at the top another pannel with numbers of elapsed time, best time,
 * number of moves and wrong moves.
 */
public class FrmMain extends JFrame
{
    /** Value that determines if one of dialogs closed with "OK" button. */
    public static boolean confirmed;
    /** Value that determines if main window is being initialized. */
    public static boolean settingUp;
    /** Value that determines if game demonstration is running. */
    public static boolean demoRunning;

    /// Number of moves played, current time in seconds and timer.
    public int moveCount, elapsedSeconds;
    /**
     * Swing timer built in the constructor with a 1000 ms period and tickListener as its action.
     * countMove starts it on the first counted move, and both resetGame and checkGameOver stop it,
     * so elapsedSeconds counts whole seconds of actual play only.
     */
    public Timer timer;

    /**
     * Resource bundle of current language.
     */
    public static ResourceBundle bundle;

    /** Timer ticking. Current time is increasing and new value is displayed */
    ActionListener tickListener = new ActionListener()
    {
        // Swing timers fire on the event dispatch thread, so the label can be updated directly
        // here. timeLabel is read only when a tick fires, which is after initComponents has
        // assigned it, even though this field initializer runs before the constructor body.
        public final void actionPerformed(ActionEvent evt)
        {
            /// Increase counter.
            elapsedSeconds++;
            /// Display it.
            timeLabel.setText(elapsedSeconds + "");
        }
    };

    /**
     * One button per ordered pair of pegs. Each forwards to tryMove with zero-based peg indices,
     * so peg1ToPeg3Button becomes tryMove(0, 2).
     */
    private JButton      peg1ToPeg2Button, peg1ToPeg3Button;
    private JButton      peg2ToPeg1Button, peg2ToPeg3Button;
    private JButton      peg3ToPeg2Button, peg3ToPeg1Button;
    /**
     * Each group lets only one radio item in its menu be selected. Calling setSelected(true) on
     * one item clears the previous one, which is how setColor and updateTexts replace the defaults
     * chosen in initComponents.
     */
    private ButtonGroup  backgroundGroup, foregroundGroup, languageGroup;
    private JMenuItem    helpItem;
    /**
     * Counters shown above the board. wrongMovesLabel is hidden on the first counted move and
     * shown again at the end with moveCount minus the minimum number of moves.
     */
    private JLabel       timeLabel, bestTimeLabel, movesLabel, wrongMovesLabel;
    private JMenuBar     menuBar;
    private JMenuItem    aboutItem;
    private JMenu        backgroundMenu;
    private JRadioButtonMenuItem foregroundBlack;
    private JRadioButtonMenuItem backgroundBlack, foregroundBlue,
                         backgroundCyan, foregroundCyan, backgroundBlue,
                         foregroundDarkGray, backgroundDarkGray, foregroundBrown,
                         backgroundBrown, backgroundMagenta, foregroundMagenta,
                         backgroundPink, backgroundRed, foregroundRed,
                         foregroundWhite, backgroundWhite, foregroundGreen,
                         backgroundGreen, foregroundYellow, backgroundYellow;
    private JMenuItem    demoItem;
    private JRadioButtonMenuItem englishItem;
    private JMenuItem    exitItem;
    private JMenu        foregroundMenu, gameMenu;
    private JCheckBoxMenuItem gradientItem;
    private JRadioButtonMenuItem foregroundPink, foregroundGray, polishItem,
                          backgroundGray, russianItem, ukrainianItem;
    private JMenu        helpMenu, languageMenu;
    private JMenuItem    newItem;
    private JMenu        optionsMenu;
    private JMenuItem    recordsItem;
    private JCheckBoxMenuItem systemLookItem;
    private JMenu        viewMenu;
    /**
     * Board component whose tower arrays, disc count, disc colour, gradient flag and enabled and
     * moved flags are read and written directly by this class.
     */
    private TowerPanel   board;
    private JLabel       peg1Label, peg2Label, peg3Label;
    private JSeparator   gameSeparator, helpSeparator, viewSeparator1, viewSeparator2;

    /** Constructor of the window. */
    public FrmMain()
    {
        /// Draws elements.
        initComponents();

        /// Set location of window, depending on current size and screen size.
        Dimension winDim, screenDim;
        // The size is meaningful here because initComponents ends with pack(), which sets the
        // frame to its preferred size.
        winDim    = getSize();
        screenDim = getToolkit().getScreenSize();
        
        int x, y;
        // When both saved coordinates are negative, no position is taken as stored and the window
        // is centred. For example, a 1920x1080 screen and a 540x420 window give x = 960 - 270 =
        // 690 and y = 540 - 210 = 330.
        if (Settings.windowX < 0 && Settings.windowY < 0)
        {
            x = screenDim.width  / 2 - winDim.width  / 2;
            y = screenDim.height / 2 - winDim.height / 2;
        }
        else
        {
            // A stored position is clamped so the whole window fits on the current screen. With a
            // screen width of 1920, a window width of 540 and a saved x of 1500, 1500 + 540 >
            // 1920, so x becomes 1380. If only one coordinate is negative, this branch still runs
            // and that coordinate is clamped to 0.
            x = Settings.windowX;
            y = Settings.windowY;
            if (x < 0)
                x = 0;
            else if (x + winDim.width > screenDim.width)
                x = screenDim.width - winDim.width;
            if (y < 0)
                y = 0;
            else if (y + winDim.height > screenDim.height)
                y = screenDim.height - winDim.height;
        }
        setLocation(x, y);

        /// Mark initialization, so menu items get selected from Settings.
        FrmMain.settingUp = true;
        // Cleared so the first countMove calls from play update the buttons and take part in
        // records.
        FrmMain.demoRunning = false;
        
        /// Display texts of current language.
        updateTexts();

        /// Select menus stored in Settings.
        gradientItem.setSelected(Settings.gradientFill);
        // The board keeps its own copy of the gradient flag. Both copies are set here and again in
        // toggleGradient.
        board.gradientFill = Settings.gradientFill;
        systemLookItem.setSelected(Settings.systemView);
        // These calls run while settingUp is still true, so setColor also selects the matching
        // radio items and skips repainting the board.
        setColor(Settings.fgColor, false);
        setColor(Settings.bgColor, true);
        // settingUp is cleared before the timer is created and resetGame runs. Later menu actions
        // therefore no longer force radio or language selections. The timer must exist before
        // resetGame, because resetGame calls timer.stop().
        FrmMain.settingUp = false;

        /// Create windows timer.
        timer = new Timer(1000, tickListener);
        
        /// Resets game.
        resetGame();
    }

    /**
     * Creates and wires every component, lays them out with the GroupLayout library and packs the
     * frame. The title and menu texts set here are English placeholders that updateTexts replaces
     * from the resource bundle during construction.
     */
    private void initComponents()
    {
        backgroundGroup     = new ButtonGroup();
        foregroundGroup     = new ButtonGroup();
        languageGroup       = new ButtonGroup();
        peg1ToPeg2Button         = new JButton();
        peg1ToPeg3Button         = new JButton();
        peg2ToPeg1Button         = new JButton();
        peg2ToPeg3Button         = new JButton();
        peg3ToPeg2Button         = new JButton();
        peg3ToPeg1Button         = new JButton();
        timeLabel         = new JLabel();
        bestTimeLabel         = new JLabel();
        movesLabel         = new JLabel();
        wrongMovesLabel         = new JLabel();
        peg1Label           = new JLabel();
        peg2Label           = new JLabel();
        peg3Label           = new JLabel();
        board         = new TowerPanel();
        menuBar             = new JMenuBar();
        gameMenu            = new JMenu();
        newItem             = new JMenuItem();
        demoItem              = new JMenuItem();
        recordsItem           = new JMenuItem();
        gameSeparator            = new JSeparator();
        exitItem            = new JMenuItem();
        viewMenu            = new JMenu();
        foregroundMenu       = new JMenu();
        foregroundWhite         = new JRadioButtonMenuItem();
        foregroundRed   = new JRadioButtonMenuItem();
        foregroundGreen       = new JRadioButtonMenuItem();
        foregroundBlue      = new JRadioButtonMenuItem();
        foregroundBrown     = new JRadioButtonMenuItem();
        foregroundBlack    = new JRadioButtonMenuItem();
        foregroundGray     = new JRadioButtonMenuItem();
        foregroundDarkGray    = new JRadioButtonMenuItem();
        foregroundMagenta   = new JRadioButtonMenuItem();
        foregroundCyan    = new JRadioButtonMenuItem();
        foregroundPink    = new JRadioButtonMenuItem();
        foregroundYellow   = new JRadioButtonMenuItem();
        backgroundMenu       = new JMenu();
        backgroundWhite        = new JRadioButtonMenuItem();
        backgroundRed  = new JRadioButtonMenuItem();
        backgroundGreen      = new JRadioButtonMenuItem();
        backgroundBlue     = new JRadioButtonMenuItem();
        backgroundBrown    = new JRadioButtonMenuItem();
        backgroundBlack   = new JRadioButtonMenuItem();
        backgroundGray    = new JRadioButtonMenuItem();
        backgroundDarkGray   = new JRadioButtonMenuItem();
        backgroundMagenta  = new JRadioButtonMenuItem();
        backgroundCyan   = new JRadioButtonMenuItem();
        backgroundPink   = new JRadioButtonMenuItem();
        backgroundYellow  = new JRadioButtonMenuItem();
        viewSeparator1            = new JSeparator();
        gradientItem      = new JCheckBoxMenuItem();
        viewSeparator2            = new JSeparator();
        systemLookItem    = new JCheckBoxMenuItem();
        optionsMenu         = new JMenu();
        languageMenu        = new JMenu();
        englishItem         = new JRadioButtonMenuItem();
        polishItem           = new JRadioButtonMenuItem();
        russianItem         = new JRadioButtonMenuItem();
        ukrainianItem         = new JRadioButtonMenuItem();
        helpMenu            = new JMenu();
        helpItem            = new JMenuItem();
        helpSeparator            = new JSeparator();
        aboutItem           = new JMenuItem();

        // The windowClosing listener below runs before the default close operation, so the window
        // position is saved before EXIT_ON_CLOSE ends the program.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Hanoi Towers");
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            @Override
            public final void windowClosing(WindowEvent evt)
            {
                saveWindowLocation();
            }
        });
        // Font style 1 is Font.BOLD. All six move buttons share this bold 14-point font.
        peg1ToPeg2Button.setFont(new Font("Tahoma", 1, 14));
        peg1ToPeg2Button.setText(">> 2");
        peg1ToPeg2Button.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                moveFrom1To2();
            }
        });

        peg1ToPeg3Button.setFont(new Font("Tahoma", 1, 14));
        peg1ToPeg3Button.setText(">> 3");
        peg1ToPeg3Button.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                moveFrom1To3();
            }
        });

        // All discs start on peg 1, so only the two peg 1 buttons start enabled. The other four
        // start disabled, matching the button states set by resetGame.
        peg2ToPeg1Button.setFont(new Font("Tahoma", 1, 14));
        peg2ToPeg1Button.setText("1 <<");
        peg2ToPeg1Button.setEnabled(false);
        peg2ToPeg1Button.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                moveFrom2To1();
            }
        });

        peg2ToPeg3Button.setFont(new Font("Tahoma", 1, 14));
        peg2ToPeg3Button.setText(">> 3");
        peg2ToPeg3Button.setEnabled(false);
        peg2ToPeg3Button.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                moveFrom2To3();
            }
        });

        peg3ToPeg2Button.setFont(new Font("Tahoma", 1, 14));
        peg3ToPeg2Button.setText("2 <<");
        peg3ToPeg2Button.setEnabled(false);
        peg3ToPeg2Button.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                moveFrom3To2();
            }
        });

        peg3ToPeg1Button.setFont(new Font("Tahoma", 1, 14));
        peg3ToPeg1Button.setText("1 <<");
        peg3ToPeg1Button.setEnabled(false);
        peg3ToPeg1Button.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                moveFrom3To1();
            }
        });

        // setOpaque(true) is what makes the black background paint behind the green digits.
        // bestTimeLabel below is not made opaque, so its background colour is not drawn.
        timeLabel.setBackground(new Color(0, 0, 0));
        timeLabel.setFont(new Font("Tahoma", 1, 14));
        timeLabel.setForeground(new Color(0, 255, 51));
        timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        timeLabel.setText("0");
        timeLabel.setToolTipText("Time");
        timeLabel.setBorder(new LineBorder(new Color(204, 204, 204), 2, true));
        timeLabel.setFocusable(false);
        timeLabel.setOpaque(true);

        bestTimeLabel.setBackground(new Color(204, 204, 204));
        bestTimeLabel.setFont(new Font("Tahoma", 1, 14));
        bestTimeLabel.setForeground(new Color(102, 102, 102));
        bestTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // This placeholder is overwritten by resetGame with the stored best time for the current
        // disc count before the window is shown.
        bestTimeLabel.setText("9");
        bestTimeLabel.setToolTipText("Best time");
        bestTimeLabel.setBorder(new LineBorder(new Color(204, 204, 204), 2, true));
        bestTimeLabel.setEnabled(false);
        bestTimeLabel.setFocusable(false);

        movesLabel.setBackground(new Color(0, 0, 0));
        movesLabel.setFont(new Font("Tahoma", 1, 14));
        movesLabel.setForeground(new Color(255, 255, 255));
        movesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        movesLabel.setText("0");
        movesLabel.setToolTipText("Moves' count");
        movesLabel.setBorder(new LineBorder(new Color(204, 204, 204), 2, true));
        movesLabel.setFocusable(false);
        movesLabel.setOpaque(true);

        wrongMovesLabel.setBackground(new Color(0, 0, 0));
        wrongMovesLabel.setFont(new Font("Tahoma", 1, 14));
        wrongMovesLabel.setForeground(new Color(255, 0, 0));
        wrongMovesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        wrongMovesLabel.setText("0");
        wrongMovesLabel.setToolTipText("Wrong moves' count");
        wrongMovesLabel.setBorder(new LineBorder(new Color(204, 204, 204), 2, true));
        wrongMovesLabel.setFocusable(false);
        wrongMovesLabel.setOpaque(true);

        peg1Label.setFont(new Font("Tahoma", 1, 11));
        peg1Label.setText("1");

        peg2Label.setFont(new Font("Tahoma", 1, 11));
        peg2Label.setText("2");

        peg3Label.setFont(new Font("Tahoma", 1, 11));
        peg3Label.setText("3");

        board.setBorder(new LineBorder(new Color(0, 128, 128), 2, true));
        // Only the release is handled. At that point this listener turns a finished board
        // interaction into a counted move by checking the board's moved flag.
        board.addMouseListener(new MouseAdapter()
        {
            @Override
            public final void mouseReleased(MouseEvent evt)
            {
                onBoardReleased();
            }
        });

        // The board has no child components. This layout only gives it a preferred size of 507 by
        // 280 pixels with a minimum of zero, which the window layout and pack use.
        GroupLayout boardLayout = new GroupLayout(board);
        board.setLayout(boardLayout);
        boardLayout.setHorizontalGroup(
            boardLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 507, Short.MAX_VALUE)
        );
        boardLayout.setVerticalGroup(
            boardLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 280, Short.MAX_VALUE)
        );

        gameMenu.setText("Game");

        // Ctrl+N opens the new-game dialog directly, without opening the menu.
        newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        newItem.setText("New...");
        newItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                startNewGame();
            }
        });
        gameMenu.add(newItem);

        demoItem.setText("Demo...");
        demoItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                startDemo();
            }
        });
        gameMenu.add(demoItem);

        recordsItem.setText("Best Results...");
        recordsItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                showBestResults();
            }
        });
        gameMenu.add(recordsItem);
        gameMenu.add(gameSeparator);

        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                exitGame();
            }
        });
        gameMenu.add(exitItem);

        menuBar.add(gameMenu);

        viewMenu.setText("View");

        foregroundMenu.setText("Foreground Color");

        foregroundGroup.add(foregroundWhite);
        // White foreground is only an initial default. setColor reselects the item for the stored
        // Settings.fgColor during construction.
        foregroundWhite.setSelected(true);
        foregroundWhite.setText("White");
        foregroundWhite.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setWhiteForeground();
            }
        });
        foregroundMenu.add(foregroundWhite);

        foregroundGroup.add(foregroundRed);
        foregroundRed.setText("Red");
        foregroundRed.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setRedForeground();
            }
        });
        foregroundMenu.add(foregroundRed);

        foregroundGroup.add(foregroundGreen);
        foregroundGreen.setText("Green");
        foregroundGreen.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setGreenForeground();
            }
        });
        foregroundMenu.add(foregroundGreen);

        foregroundGroup.add(foregroundBlue);
        foregroundBlue.setText("Blue");
        foregroundBlue.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setBlueForeground();
            }
        });
        foregroundMenu.add(foregroundBlue);

        foregroundGroup.add(foregroundBrown);
        foregroundBrown.setText("Brown");
        foregroundBrown.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setBrownForeground();
            }
        });
        foregroundMenu.add(foregroundBrown);

        foregroundGroup.add(foregroundBlack);
        foregroundBlack.setText("Black");
        foregroundBlack.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setBlackForeground();
            }
        });
        foregroundMenu.add(foregroundBlack);

        foregroundGroup.add(foregroundGray);
        foregroundGray.setText("Gray");
        foregroundGray.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setGrayForeground();
            }
        });
        foregroundMenu.add(foregroundGray);

        foregroundGroup.add(foregroundDarkGray);
        foregroundDarkGray.setText("Dark Gray");
        foregroundDarkGray.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setDarkGrayForeground();
            }
        });
        foregroundMenu.add(foregroundDarkGray);

        foregroundGroup.add(foregroundMagenta);
        foregroundMagenta.setText("Magenta");
        foregroundMagenta.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setMagentaForeground();
            }
        });
        foregroundMenu.add(foregroundMagenta);

        foregroundGroup.add(foregroundCyan);
        foregroundCyan.setText("Cyan");
        foregroundCyan.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setCyanForeground();
            }
        });
        foregroundMenu.add(foregroundCyan);

        foregroundGroup.add(foregroundPink);
        foregroundPink.setText("Pink");
        foregroundPink.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setPinkForeground();
            }
        });
        foregroundMenu.add(foregroundPink);

        foregroundGroup.add(foregroundYellow);
        foregroundYellow.setText("Yellow");
        foregroundYellow.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setYellowForeground();
            }
        });
        foregroundMenu.add(foregroundYellow);

        viewMenu.add(foregroundMenu);

        backgroundMenu.setText("Background Color");

        backgroundGroup.add(backgroundWhite);
        // White background is likewise a default, replaced by the item for Settings.bgColor during
        // construction.
        backgroundWhite.setSelected(true);
        backgroundWhite.setText("White");
        backgroundWhite.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setWhiteBackground();
            }
        });
        backgroundMenu.add(backgroundWhite);

        backgroundGroup.add(backgroundRed);
        backgroundRed.setText("Red");
        backgroundRed.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setRedBackground();
            }
        });
        backgroundMenu.add(backgroundRed);

        backgroundGroup.add(backgroundGreen);
        backgroundGreen.setText("Green");
        backgroundGreen.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setGreenBackground();
            }
        });
        backgroundMenu.add(backgroundGreen);

        backgroundGroup.add(backgroundBlue);
        backgroundBlue.setText("Blue");
        backgroundBlue.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setBlueBackground();
            }
        });
        backgroundMenu.add(backgroundBlue);

        backgroundGroup.add(backgroundBrown);
        backgroundBrown.setText("Brown");
        backgroundBrown.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setBrownBackground();
            }
        });
        backgroundMenu.add(backgroundBrown);

        backgroundGroup.add(backgroundBlack);
        backgroundBlack.setText("Black");
        backgroundBlack.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setBlackBackground();
            }
        });
        backgroundMenu.add(backgroundBlack);

        backgroundGroup.add(backgroundGray);
        backgroundGray.setText("Gray");
        backgroundGray.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setGrayBackground();
            }
        });
        backgroundMenu.add(backgroundGray);

        backgroundGroup.add(backgroundDarkGray);
        backgroundDarkGray.setText("Dark Gray");
        backgroundDarkGray.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setDarkGrayBackground();
            }
        });
        backgroundMenu.add(backgroundDarkGray);

        backgroundGroup.add(backgroundMagenta);
        backgroundMagenta.setText("Magenta");
        backgroundMagenta.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setMagentaBackground();
            }
        });
        backgroundMenu.add(backgroundMagenta);

        backgroundGroup.add(backgroundCyan);
        backgroundCyan.setText("Cyan");
        backgroundCyan.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setCyanBackground();
            }
        });
        backgroundMenu.add(backgroundCyan);

        backgroundGroup.add(backgroundPink);
        backgroundPink.setText("Pink");
        backgroundPink.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setPinkBackground();
            }
        });
        backgroundMenu.add(backgroundPink);

        backgroundGroup.add(backgroundYellow);
        backgroundYellow.setText("Yellow");
        backgroundYellow.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setYellowBackground();
            }
        });
        backgroundMenu.add(backgroundYellow);

        viewMenu.add(backgroundMenu);
        viewMenu.add(viewSeparator1);

        // The check state of this item is loaded from Settings in the constructor, not here.
        gradientItem.setText("Gradient");
        gradientItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                toggleGradient();
            }
        });
        viewMenu.add(gradientItem);
        viewMenu.add(viewSeparator2);

        // Reflects Settings.systemView, also loaded in the constructor. Toggling it only records
        // the choice; see onSystemLookChanged.
        systemLookItem.setText("System Look");
        systemLookItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                onSystemLookChanged();
            }
        });
        viewMenu.add(systemLookItem);

        menuBar.add(viewMenu);

        optionsMenu.setText("Options");

        languageMenu.setText("Language");

        languageGroup.add(englishItem);
        // English is marked by default; updateTexts marks the stored language instead while
        // settingUp is true.
        englishItem.setSelected(true);
        englishItem.setText("English");
        englishItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setEnglish();
            }
        });
        languageMenu.add(englishItem);

        languageGroup.add(polishItem);
        polishItem.setText("Polish");
        polishItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setPolish();
            }
        });
        languageMenu.add(polishItem);

        languageGroup.add(russianItem);
        russianItem.setText("Russian");
        russianItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setRussian();
            }
        });
        languageMenu.add(russianItem);

        languageGroup.add(ukrainianItem);
        ukrainianItem.setText("Ukrainian");
        ukrainianItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                setUkrainian();
            }
        });
        languageMenu.add(ukrainianItem);

        optionsMenu.add(languageMenu);

        menuBar.add(optionsMenu);

        helpMenu.setText("Help");

        // F1 opens help with no modifier key.
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        helpItem.setText("Help...");
        helpItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                showHelp();
            }
        });
        helpMenu.add(helpItem);
        helpMenu.add(helpSeparator);

        aboutItem.setText("About...");
        aboutItem.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent evt)
            {
                showAbout();
            }
        });
        helpMenu.add(aboutItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // Horizontal layout. The top row has the moves and wrong-moves labels on the left and best
        // time and time on the right, separated by a gap that can stretch. The board spans the
        // full width. Below it, fixed gaps of 162 and 167 pixels place the peg number labels, and
        // the button columns are arranged so each pair sits under its peg.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(board, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(2, layout.createSequentialGroup()
                        .add(movesLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .add(15, 15, 15)
                        .add(wrongMovesLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 273, Short.MAX_VALUE)
                        .add(bestTimeLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .add(15, 15, 15)
                        .add(timeLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE))
                    .add(2, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(peg1ToPeg3Button, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .add(peg1ToPeg2Button))
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(8, 8, 8)
                                .add(peg1Label, GroupLayout.PREFERRED_SIZE, 7, GroupLayout.PREFERRED_SIZE)
                                .add(162, 162, 162)
                                .add(peg2Label)
                                .add(167, 167, 167)
                                .add(peg3Label))
                            .add(layout.createSequentialGroup()
                                .add(91, 91, 91)
                                .add(peg2ToPeg1Button, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                .add(19, 19, 19)
                                .add(peg2ToPeg3Button, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)))
                        .add(5, 5, 5)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(peg3ToPeg1Button, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .add(layout.createSequentialGroup()
                                .add(7, 7, 7)
                                .add(peg3ToPeg2Button)))))
                .addContainerGap())
        );
        // Vertical layout. The four counters share a baseline at a fixed 25-pixel height. The peg
        // 1 and peg 3 button columns start 15 pixels below the peg labels, while the peg 2 pair
        // starts 27 pixels below and shares one baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(timeLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(bestTimeLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(movesLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(wrongMovesLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(board, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(peg3Label)
                    .add(peg1Label)
                    .add(peg2Label))
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(peg3ToPeg2Button)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(peg3ToPeg1Button))
                            .add(layout.createSequentialGroup()
                                .add(peg1ToPeg2Button)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(peg1ToPeg3Button))))
                    .add(layout.createSequentialGroup()
                        .add(27, 27, 27)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(peg2ToPeg1Button)
                            .add(peg2ToPeg3Button))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the frame from the preferred sizes above. The constructor relies on this size
        // to position the window.
        pack();
    }

    /**
     * Each language handler stores a language and country pair and rebuilds every text.
     * updateTexts turns the pair into the Locale used to look up the bundle; here it is uk plus
     * UA.
     */
    private void setUkrainian()
    {
        Settings.language = "uk";
        Settings.country  = "UA";
        updateTexts();
    }

    private void setRussian()
    {
        Settings.language = "ru";
        Settings.country  = "RU";
        updateTexts();
    }

    private void setPolish()
    {
        Settings.language = "pl";
        Settings.country  = "PL";
        updateTexts();
    }

    /**
     * English is also what updateTexts marks when the stored language is none of pl, ru or uk.
     */
    private void setEnglish()
    {
        Settings.language = "en";
        Settings.country  = "US";
        updateTexts();
    }

    /**
     * Swing has already flipped the check state when this runs, so isSelected gives the new value.
     * It is stored in Settings and copied to the board, then the board is repainted so discs
     * redraw with or without the gradient.
     */
    private void toggleGradient()
    {
        Settings.gradientFill = gradientItem.isSelected();
        board.gradientFill = Settings.gradientFill;
        board.repaint();
    }

    /** Mouse released on game board. */
    private void onBoardReleased()
    {
        // The board raises this flag itself. countMove clears it, so a later release without a new
        // move is not counted again.
        if (board.moved)
            /// Counts a move when tower moved.
            countMove();
    }

    /**
     * A new dialog owned by this frame is created for each request.
     */
    private void showHelp()
    {
        /// Create help dialog.
        new HelpDialog(this).setVisible(true);
    }

    /**
     * Each colour handler passes a fixed index to setColor: white 0, red 1, green 2, blue 3, brown
     * 4, gray 5, dark gray 6, magenta 7, cyan 8, pink 9 and yellow 10.
     */
    private void setYellowBackground()
    {
        setColor(10, true);
    }

    private void setPinkBackground()
    {
        setColor(9, true);
    }

    private void setCyanBackground()
    {
        setColor(8, true);
    }

    private void setMagentaBackground()
    {
        setColor(7, true);
    }

    private void setYellowForeground()
    {
        setColor(10, false);
    }

    private void setPinkForeground()
    {
        setColor(9, false);
    }

    private void setCyanForeground()
    {
        setColor(8, false);
    }

    private void setMagentaForeground()
    {
        setColor(7, false);
    }

    private void setGrayBackground()
    {
        setColor(5, true);
    }

    private void setDarkGrayBackground()
    {
        setColor(6, true);
    }

    private void setDarkGrayForeground()
    {
        setColor(6, false);
    }

    private void setGrayForeground()
    {
        setColor(5, false);
    }

    /**
     * Stores the frame's top-left corner so the constructor can restore and clamp it on the next
     * start, then writes Settings out. Both the window-closing listener and exitGame call it.
     */
    private void saveWindowLocation()
    {
        Point location = getLocation();
        Settings.windowX = location.x;
        Settings.windowY = location.y;
        Settings.save();
    }

    private void setBlackBackground()
    {
        // Black uses index 16, which no case in setColor matches. It therefore falls to the
        // default branch, which gives black and selects the Black item; any index outside 0 to 10
        // behaves the same way.
        setColor(16, true);
    }

    private void setBlackForeground()
    {
        setColor(16, false);
    }

    private void setBrownBackground()
    {
        setColor(4, true);
    }

    private void setBlueBackground()
    {
        setColor(3, true);
    }

    private void setGreenBackground()
    {
        setColor(2, true);
    }

    private void setRedBackground()
    {
        setColor(1, true);
    }

    private void setWhiteBackground()
    {
        setColor(0, true);
    }

    private void setBrownForeground()
    {
        setColor(4, false);
    }

    private void setBlueForeground()
    {
        setColor(3, false);
    }

    private void setGreenForeground()
    {
        setColor(2, false);
    }

    private void setWhiteForeground()
    {
        setColor(0, false);
    }

    private void setRedForeground()
    {
        setColor(1, false);
    }

    /**
     * Button labels use one-based peg numbers while tryMove takes zero-based indices, so moving
     * from peg 3 to peg 1 is tryMove(2, 0).
     */
    private void moveFrom3To1()
    {
        tryMove(2, 0);
    }

    private void moveFrom3To2()
    {
        tryMove(2, 1);
    }

    private void moveFrom2To3()
    {
        tryMove(1, 2);
    }

    private void moveFrom2To1()
    {
        tryMove(1, 0);
    }

    private void moveFrom1To3()
    {
        tryMove(0, 2);
    }

    private void moveFrom1To2()
    {
        tryMove(0, 1);
    }

    /**
     * The flag is applied only in main, before any window is built. The choice is therefore stored
     * but has no effect until the next start, and the notice text comes from the bundle loaded by
     * updateTexts.
     */
    private void onSystemLookChanged()
    {
        /// Turn on/off system look and feel.
        Settings.systemView = systemLookItem.isSelected();
        /// Display message with notice of restarting application.
        JOptionPane.showMessageDialog(null,
            bundle.getString("shouldRestart"),
            bundle.getString("appTitle"),
            JOptionPane.INFORMATION_MESSAGE);
    }

    private void showAbout()
    {
        /// Create about dialog.
        new AboutDialog(this).setVisible(true);
    }

    private void showBestResults()
    {
        /// Create recordds dialog.
        new BestResultsDialog(this).setVisible(true);
    }

    private void startDemo()
    {
        // Cleared first so a value left from an earlier dialog cannot be mistaken for this one.
        // The check below reads it right after setVisible returns, so it expects the dialog to
        // have finished by then.
        FrmMain.confirmed = false;
        /// Opens game settings form to checkk if confirmed with OK.
        NewGameDialog dlg = new NewGameDialog(this, true);
        dlg.setVisible(true);
        if (FrmMain.confirmed)
        {
            // The demo always starts from a fresh tower of Settings.brickCount discs on peg 1,
            // read after the dialog has closed.
            resetGame();
            // Painted directly instead of through repaint, because the whole demo runs inside this
            // menu handler on the event thread. Queued repaint requests would not be handled until
            // the handler returns.
            paint(getGraphics());

            // With this flag set, countMove leaves the buttons alone and pauses between moves, and
            // checkGameOver skips best results and dialogs. moveTower(n, 0, 2, 1) then moves all
            // discs from peg index 0 to index 2 using index 1.
            FrmMain.demoRunning = true;
            /// Disable while working.
            setEnabled(false);
            /// Runs demonstration.
            try
            {
                /// Recursive procedure to move all disks from first rod to
                /// third.
                moveTower(Settings.brickCount, 0, 2, 1);
            }
            finally
            {
                /// Enable window again.
                setEnabled(true);
                // Inside finally, so the window is re-enabled and the flag cleared even if a move
                // throws.
                FrmMain.demoRunning = false;
                /// Beep.
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    private void startNewGame()
    {
        // The dialog is expected to set confirmed on OK. resetGame then rebuilds the board from
        // the updated Settings; on cancel the current game, clock and counters continue untouched.
        FrmMain.confirmed= false;
        /// Opens game settings form to checkk if confirmed with OK.
        NewGameDialog dlg = new NewGameDialog(this, false);
        dlg.setVisible(true);
        if (FrmMain.confirmed)
            resetGame();
    }

    private void exitGame()
    {
        // dispose does not raise windowClosing, so the position is saved here explicitly rather
        // than by the close listener.
        saveWindowLocation();
        /// Closes window.
        dispose();
    }

    /**
     * Loads the resource bundle with base name lang for the Locale built from Settings.language
     * and Settings.country, keeps it in the static bundle used elsewhere, and relabels the title
     * and every menu and item. A missing bundle or key makes getBundle or getString throw
     * MissingResourceException.
     */
    private void updateTexts()
    {
        /// Get resource bundle for current languege.
        bundle = ResourceBundle.getBundle("lang", new Locale(Settings.language, Settings.country));

        // Outside setup the user's click has already selected the item in the language group, so
        // the mark is set from Settings only at startup. Any language other than pl, ru or uk
        // marks English.
        if (FrmMain.settingUp)
            /// Set language menu marks, only when starting application.
            ((Settings.language.equals("pl")) ? polishItem
            : ((Settings.language.equals("ru")) ? russianItem
            : ((Settings.language.equals("uk")) ? ukrainianItem
            : englishItem))).setSelected(true);

        /// Set window title.
        setTitle(bundle.getString("appTitle"));
        /// Set menu item titles.
        gameMenu.setText(bundle.getString("NGame"));
        newItem.setText(bundle.getString("NNew"));
        demoItem.setText(bundle.getString("NDemo"));
        recordsItem.setText(bundle.getString("NRecords"));
        exitItem.setText(bundle.getString("NExit"));
        viewMenu.setText(bundle.getString("NView"));
        foregroundMenu.setText(bundle.getString("NFG"));
        // Foreground and background items share the same colour keys, so one translation serves
        // both menus.
        foregroundWhite.setText(bundle.getString("NWhite"));
        foregroundRed.setText(bundle.getString("NRed"));
        foregroundGreen.setText(bundle.getString("NGreen"));
        foregroundBlue.setText(bundle.getString("NBlue"));
        foregroundBrown.setText(bundle.getString("NBrown"));
        foregroundBlack.setText(bundle.getString("NBlack"));
        foregroundGray.setText(bundle.getString("NGray"));
        foregroundDarkGray.setText(bundle.getString("NDarkGray"));
        foregroundMagenta.setText(bundle.getString("NMagenta"));
        foregroundCyan.setText(bundle.getString("NCyan"));
        foregroundPink.setText(bundle.getString("NPink"));
        foregroundYellow.setText(bundle.getString("NYellow"));
        backgroundMenu.setText(bundle.getString("NBG"));
        backgroundWhite.setText(bundle.getString("NWhite"));
        backgroundRed.setText(bundle.getString("NRed"));
        backgroundGreen.setText(bundle.getString("NGreen"));
        backgroundBlue.setText(bundle.getString("NBlue"));
        backgroundBrown.setText(bundle.getString("NBrown"));
        backgroundBlack.setText(bundle.getString("NBlack"));
        backgroundGray.setText(bundle.getString("NGray"));
        backgroundDarkGray.setText(bundle.getString("NDarkGray"));
        backgroundMagenta.setText(bundle.getString("NMagenta"));
        backgroundCyan.setText(bundle.getString("NCyan"));
        backgroundPink.setText(bundle.getString("NPink"));
        backgroundYellow.setText(bundle.getString("NYellow"));
        gradientItem.setText(bundle.getString("NGradient"));
        systemLookItem.setText(bundle.getString("NSysLook"));
        optionsMenu.setText(bundle.getString("NOptions"));
        languageMenu.setText(bundle.getString("NLang"));
        englishItem.setText(bundle.getString("NEng"));
        polishItem.setText(bundle.getString("NPol"));
        russianItem.setText(bundle.getString("NRus"));
        ukrainianItem.setText(bundle.getString("NUkr"));
        helpMenu.setText(bundle.getString("NHelp"));
        helpItem.setText(bundle.getString("Help"));
        aboutItem.setText(bundle.getString("NAbout"));
    }

    /**
     * Moves recusively a few bricks from one peg to another over one peg.
     * Number of moves for n disks is 2^n - 1.
     * @param  discs number of disks
     * @param  from  source peg
     * @param  to    dest. peg
     * @param  via   peg over disks will be moved
     */
    private void moveTower(int discs, int from, int to, int via)
    {
        // The recursion stops only at exactly one disc, so discs must be at least 1. Trace for two
        // discs from 0 to 2 via 1: moveTower(1, 0, 1, 2) moves 0 to 1, then 0 to 2 is moved, then
        // moveTower(1, 1, 2, 0) moves 1 to 2. That is three moves, matching minMoves(2). Each
        // accepted move goes through countMove and its demo pause.
        if (discs == 1)
        /// Move last tray.
            tryMove(from, to);
        else
        {
            /// Move over n - 1 disks.
            moveTower(discs - 1, from, via, to);
            /// Move last disk.
            tryMove(from, to);
            /// Move again previous disks from over rod to final one.
            moveTower(discs - 1, via, to, from);
        }
    }

    /**
     * Freezes current thread for specified number of milliseconds.
     * @param milliseconds how long to freeze
     */
    private static void pause(int milliseconds)
    {
        // Any exception from sleep, such as an interruption, is caught and ignored, so the delay
        // can end early without notice.
        try
        {
            Thread.sleep(milliseconds);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Counts move in moves' number counter. Displays current number of moves
     * and disables moving a disk from a peg that is empty.
     */
    public final void countMove()
    {
        /// Clear moved mark.
        board.moved = false;

        /// When first move, start clock.
        if (moveCount == 0)
        {
            // The clock starts on the first counted move rather than at reset, so time spent
            // before moving is not counted. The wrong-moves label stays hidden until checkGameOver
            // shows the final value.
            timer.start();
            wrongMovesLabel.setVisible(false);
        }

        /// Increases and displays current moves' count.
        moveCount++;
        // moveCount includes rejected attempts only if the board reported them as accepted.
        // tryMove counts only when moveDisc returns true.
        movesLabel.setText(Integer.toString(moveCount));

        /// Displays new moves state.
        board.paint(board.getGraphics());

        // During the demo the whole window is disabled, so button states are left as they are.
        // Otherwise a button is enabled when its source peg is non-empty, tested by bottom slot 0
        // being nonzero. Whether the destination accepts the disc is decided later by
        // board.moveDisc.
        if (!FrmMain.demoRunning)
        {
            /// Check if peg is empty -> destinations are not available.
            peg1ToPeg2Button.setEnabled(board.tower1[0] > 0);
            peg1ToPeg3Button.setEnabled(board.tower1[0] > 0);
            peg2ToPeg1Button.setEnabled(board.tower2[0] > 0);
            peg2ToPeg3Button.setEnabled(board.tower2[0] > 0);
            peg3ToPeg2Button.setEnabled(board.tower3[0] > 0);
            peg3ToPeg1Button.setEnabled(board.tower3[0] > 0);
        }
        /// After the move checks if game is over.
        checkGameOver();

        // checkGameOver clears board.enabled when the last disc arrives, so the final demo move is
        // not followed by a delay.
        if (FrmMain.demoRunning
        && board.enabled)
        /// Freezes process for some time when demo running.
            pause(Settings.demoDelay);
    }

    /**
     * Tries to move a single disk from one rod to another. Counts move, if
     * move was succesful.
     * @param  fromTower source peg
     * @param  toTower   destination peg
     */
    public final void tryMove(int fromTower, int toTower)
    {
        /// Moves when move allowed.
        if (board.moveDisc(fromTower, toTower))
            countMove();
    }

    /**
     * Returns minimal number of moves needed to move a tower of the given
     * number of disks.
     * @param  discs number of disks
     * @return number of moves
     */
    public final int minMoves(int discs)
    {
        int result;          // wynik
        // Computes 2^n - 1 with the recurrence m(n) = 2*m(n-1) + 1 and m(1) = 1. For example,
        // minMoves(3) = 2*(2*1 + 1) + 1 = 7. Any count of 1 or less, including 0 or a negative
        // value, returns 1.
        if (discs > 1)
            result = 2 * minMoves(discs - 1) + 1;
        else
            result = 1;
        return result;
    }

    /**
     * Ends game when all disks moved to third peg.
     */
    private void checkGameOver()
    {
        /// Checks if first and second pegs are empty.
        if (board.tower1[0] == 0
        && board.tower2[0] == 0)
        {
            /// Switche movement off.
            board.enabled = false;
            /// Stops clock.
            timer.stop();
            /// Displays current number of wrong moves.
            wrongMovesLabel.setText(Integer.toString(moveCount - minMoves(Settings.brickCount)));
            // The label set just above shows moveCount minus the minimum; 3 discs solved in 10
            // moves gives 10 - 7 = 3. It becomes visible again after countMove hid it on the first
            // move.
            wrongMovesLabel.setVisible(true);

            /// At end of demonstration there are no best values and other
            /// congratulations.
            if (FrmMain.demoRunning)
                return;

            // Brick counts 4 to 7 map to best-time slots 2 to 5. Every other count, including 3,
            // uses slot 1 and player1Name. The same mapping appears in the update below and in
            // resetGame, so the three must change together.
            int brickCount;
            /// Get new best score.
            boolean newRecord;
            /// Get best time and player name for this game.
            String playerName;
            /// Switch by current tower size to update best result.
            switch(brickCount = Settings.brickCount)
            {
                case 4:
                    // The comparison is strict, so equalling the stored best time is not a new
                    // record.
                    newRecord = elapsedSeconds < Settings.bestTime2;
                    playerName = Settings.player2Name;
                    break;
                case 5:
                    newRecord = elapsedSeconds < Settings.bestTime3;
                    playerName = Settings.player3Name;
                    break;
                case 6:
                    newRecord = elapsedSeconds < Settings.bestTime4;
                    playerName = Settings.player4Name;
                    break;
                case 7:
                    newRecord = elapsedSeconds < Settings.bestTime5;
                    playerName = Settings.player5Name;
                    break;
                default:
                    newRecord = elapsedSeconds < Settings.bestTime1;
                    playerName = Settings.player1Name;
                    break;
            }

            /// If found new best record, display it in dialog.
            if (newRecord)
            {
                /// Set best time to elapsed time.
                switch(brickCount)
                {
                    // The new best time is stored before the dialog opens. playerName still holds
                    // the name read for this slot above, and it is passed to the dialog.
                    case 4:
                        Settings.bestTime2 = elapsedSeconds;
                        break;
                    case 5:
                        Settings.bestTime3 = elapsedSeconds;
                        break;
                    case 6:
                        Settings.bestTime4 = elapsedSeconds;
                        break;
                    case 7:
                        Settings.bestTime5 = elapsedSeconds;
                        break;
                    default:
                        Settings.bestTime1 = elapsedSeconds;
                        break;
                }

                /// Show dialog.
                NewRecordDialog dlg = new NewRecordDialog(this);
                // Passes moves, disc count, wrong moves computed as moveCount minus minMoves,
                // elapsed seconds and the slot's stored name. With a new record the board is not
                // reset; it stays disabled until a new game or demo.
                dlg.fillRecord(moveCount, brickCount,
                    moveCount - minMoves(brickCount), elapsedSeconds,
                    playerName);
                dlg.setVisible(true);

                /// Display best time on board.
                bestTimeLabel.setText(Integer.toString(elapsedSeconds));
            } else
            {
                // Not a record: confirmed is cleared before the result dialog, and the board is
                // reset only if the dialog reports confirmation. Otherwise the finished board
                // stays disabled until the player starts a new game.
                ResultDialog dlg;
                /// Show simple dialog window.
                FrmMain.confirmed = false;
                (dlg = new ResultDialog(this)).fillResult(brickCount,
                    moveCount, moveCount - minMoves(brickCount),
                    elapsedSeconds);
                dlg.setVisible(true);

                /// Reset game when asked for.
                if (FrmMain.confirmed)
                    resetGame();
            }
        }
    }

    /**
     * Sets color of background if isBackground is true, else foreground. Color
     * index is a number from 0 to 10, any other index means black.
     */
    private void setColor(int colorIndex, boolean isBackground)
    {
        Color color;
        // Maps an index to a colour. For example, 4 gives dark red (128, 0, 0), listed as Brown,
        // and 16 or any value outside 0 to 10 gives black. The index, not the colour, is stored in
        // Settings.
        switch (colorIndex)
        {
            case 0:  color = Color.WHITE; break;
            case 1:  color = Color.RED; break;
            case 2:  color = Color.GREEN; break;
            case 3:  color = Color.BLUE; break;
            case 4:  color = new Color(128, 0, 0); break;
            case 5:  color = Color.GRAY; break;
            case 6:  color = Color.DARK_GRAY; break;
            case 7:  color = Color.MAGENTA; break;
            case 8:  color = Color.CYAN; break;
            case 9:  color = Color.PINK; break;
            case 10: color = Color.YELLOW; break;
            default: color = Color.BLACK;
        }
        // The background is set on the board component, and JComponent.setBackground repaints on
        // its own. The disc colour is a plain board field, so a repaint is requested explicitly
        // below.
        if (isBackground)
        {
            board.setBackground(color);
            Settings.bgColor = colorIndex;
        }
        else
        {
            board.discColor = color;
            Settings.fgColor = colorIndex;
            /// Checks if not in initialization. When in middle of initializing,
            /// does not paint board to prevent pegs from showing.
            if (!FrmMain.settingUp)
                board.repaint();
        }
        /// During initializing checks a color menu option.
        if (FrmMain.settingUp)
        {
            // Radio items are selected only during setup, since a user's click has already
            // selected the item. This switch mirrors the colour table above, and its default
            // branch picks the Black item so that every index leaves rb assigned.
            JRadioButtonMenuItem rb;
            switch (colorIndex)
            {
                case 0:
                    if (isBackground)
                        rb = backgroundWhite;
                    else
                        rb = foregroundWhite; break;
                case 1:
                    if (isBackground)
                        rb = backgroundRed;
                    else
                        rb = foregroundRed; break;
                case 2:
                    if (isBackground)
                        rb = backgroundGreen;
                    else
                        rb = foregroundGreen; break;
                case 3:
                    if (isBackground)
                        rb = backgroundBlue;
                    else
                        rb = foregroundBlue; break;
                case 4:
                    if (isBackground)
                        rb = backgroundBrown;
                    else
                        rb = foregroundBrown; break;
                case 5:
                    if (isBackground)
                        rb = backgroundGray;
                    else
                        rb = foregroundGray; break;
                case 6:
                    if (isBackground)
                        rb = backgroundDarkGray;
                    else
                        rb = foregroundDarkGray; break;
                case 7:
                    if (isBackground)
                        rb = backgroundMagenta;
                    else
                        rb = foregroundMagenta; break;
                case 8:
                    if (isBackground)
                        rb = backgroundCyan;
                    else
                        rb = foregroundCyan; break;
                case 9:
                    if (isBackground)
                        rb = backgroundPink;
                    else
                        rb = foregroundPink; break;
                case 10:
                    if (isBackground)
                        rb = backgroundYellow;
                    else
                        rb = foregroundYellow; break;
                default:
                    if (isBackground)
                        rb = backgroundBlack;
                    else
                        rb = foregroundBlack;
            }
            rb.setSelected(true);
        }
    }

    /**
     * Returns the game to its starting state for Settings.brickCount discs. It stops and zeroes
     * the clock and counters, refills the towers, re-enables the board, shows the stored best time
     * for that count and resets the buttons. Because it calls timer.stop, it may only run after
     * the timer exists.
     */
    public final void resetGame()
    {
        moveCount = 0;
        /// Stops clock of the game in progress.
        timer.stop();
        elapsedSeconds = 0;
        timeLabel.setText("0");
        movesLabel.setText("0");
        wrongMovesLabel.setText("0");

        int disc, brickCount = Settings.brickCount;
        board.discCount = brickCount;

        // All seven slots of every tower are cleared, so each tower array must hold at least seven
        // entries and brickCount can be at most seven.
        for (disc = 0; disc < 7; disc++)
        {
            board.tower1[disc] = 0;
            board.tower2[disc] = 0;
            board.tower3[disc] = 0;
        }
        // Discs are placed with the largest value at the bottom. For example, 3 bricks gives
        // tower1 = {7, 6, 5, 0, 0, 0, 0}. Zero marks an empty slot, which is what the slot-0
        // emptiness tests in countMove and checkGameOver rely on.
        for (disc = 0; disc < brickCount; disc++)
            board.tower1[disc] = 7 - disc;
        // Re-enables board moves that checkGameOver switched off at the end of the previous game.
        board.enabled = true;

        /// Get best time from settings according to current setting.
        int best;
        // Same disc-count-to-slot mapping as checkGameOver: 4 to 7 use slots 2 to 5, and any other
        // count uses slot 1.
        switch(brickCount)
        {
            case 4:
                best = Settings.bestTime2;
                break;
            case 5:
                best = Settings.bestTime3;
                break;
            case 6:
                best = Settings.bestTime4;
                break;
            case 7:
                best = Settings.bestTime5;
                break;
            default:
                best = Settings.bestTime1;
                break;
        }
        /// Display best time.
        bestTimeLabel.setText(best + "");

        board.repaint();

        // Only peg 1 holds discs after a reset, so only its two buttons can be used. countMove
        // updates the rest after each move.
        peg1ToPeg2Button.setEnabled(true);
        peg1ToPeg3Button.setEnabled(true);
        peg2ToPeg1Button.setEnabled(false);
        peg2ToPeg3Button.setEnabled(false);
        peg3ToPeg2Button.setEnabled(false);
        peg3ToPeg1Button.setEnabled(false);
    }

    public static void main(String args[])
    {
        /// Load data from settings file.
        new Settings();
        // Settings are loaded before the look and feel is chosen and before the window is built,
        // since both the choice and the constructor read them.
        Settings.load();

        /// Set system look and feel if requested.
        if (Settings.systemView)
        try
        {
            /// Set system look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            // On failure the default look and feel stays in place and the error is only printed.
            System.out.println("Error: " + e);
        }

        /// Show main window.
        EventQueue.invokeLater(new Runnable()
        {
            public final void run()
            {
                // The window is created on the event dispatch thread as Swing requires. The look
                // and feel set above is already in place, so every component is built with it.
                new FrmMain().setVisible(true);
            }
        });
    }
}
