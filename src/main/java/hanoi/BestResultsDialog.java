/*
 * Modal table of record times for games with 3 to 7 bricks; each row shows the brick count, the
 * best time in seconds and the player's name. The constructor builds the labels, then
 * refreshLabels copies the ten static record fields of Settings into them. Reset writes the
 * starting records back into Settings and refreshes again, so the table and Settings stay in step.
 * Changes live only in those static fields until Settings.save writes them out. Escape hides the
 * dialog, while Close and the window close box dispose it.
 */
package hanoi;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;

public final class BestResultsDialog extends JDialog {

    /**
     * Swing calls createRootPane while the JDialog constructor runs, so this binding exists before
     * initComponents. WHEN_IN_FOCUSED_WINDOW lets Escape work from any focused child. Escape only
     * hides the window, unlike Close, which disposes it.
     */
    protected final JRootPane createRootPane() {
        JRootPane rootPane = new JRootPane();

        KeyStroke stroke;
        stroke = KeyStroke.getKeyStroke("ESCAPE");
        AbstractAction act = new AbstractAction() {
          public final void actionPerformed(ActionEvent e) {
            setVisible(false);
          }
        };

        InputMap inputMap;
        inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", act);
        return rootPane;
    }

    public BestResultsDialog(JFrame frm) {
        // The third argument makes the dialog modal, so showing it blocks the caller until the
        // dialog is hidden or disposed.
        super(frm, FrmMain.bundle.getString("bestResults"), true);
        initComponents();
        // This call must follow initComponents, which creates the labels it fills; the placeholder
        // texts set there are overwritten at once.
        refreshLabels();
        // Offsets the dialog 40 pixels right and down from the owner frame's corner.
        Point p = frm.getLocation();
        setLocation(p.x + 40, p.y + 40);
    }

    /**
     * Creates, styles and lays out every label and button. The rows pair time1/player1 with 3
     * bricks, and so on up to time5/player5 with 7 bricks; that pairing is fixed only by the
     * vertical layout groups below.
     */
    private void initComponents() {
        bricksHeader = new JLabel();
        timeHeader = new JLabel();
        nameHeader = new JLabel();
        brick3Label = new JLabel();
        player1Label = new JLabel();
        brick4Label = new JLabel();
        time2Label = new JLabel();
        player2Label = new JLabel();
        time1Label = new JLabel();
        brick5Label = new JLabel();
        time3Label = new JLabel();
        player3Label = new JLabel();
        brick6Label = new JLabel();
        time4Label = new JLabel();
        player4Label = new JLabel();
        brick7Label = new JLabel();
        time5Label = new JLabel();
        player5Label = new JLabel();
        resetButton = new JButton();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Font style 3 is Font.BOLD | Font.ITALIC for the column headers; the time cells use style
        // 1, plain bold.
        bricksHeader.setFont(new java.awt.Font("Tahoma", 3, 13));
        bricksHeader.setText(FrmMain.bundle.getString("bricks"));

        timeHeader.setFont(new java.awt.Font("Tahoma", 3, 13));
        timeHeader.setText(FrmMain.bundle.getString("timeSecs"));

        nameHeader.setFont(new java.awt.Font("Tahoma", 3, 13));
        nameHeader.setText(FrmMain.bundle.getString("name"));

        brick3Label.setText("3");

        // These texts equal the defaults that resetScores writes, but refreshLabels replaces them
        // with the Settings values right after construction.
        time1Label.setFont(new java.awt.Font("Tahoma", 1, 13));
        time1Label.setText("9");
        time1Label.setBorder(BorderFactory.createEtchedBorder());

        // Names are drawn in pure blue.
        player1Label.setForeground(new java.awt.Color(0, 0, 255));
        player1Label.setText(" ?");
        player1Label.setBorder(BorderFactory.createEtchedBorder());

        brick4Label.setText("4");

        time2Label.setFont(new java.awt.Font("Tahoma", 1, 13));
        time2Label.setText("99");
        time2Label.setBorder(BorderFactory.createEtchedBorder());

        player2Label.setForeground(new java.awt.Color(0, 0, 255));
        player2Label.setText(" ?");
        player2Label.setBorder(BorderFactory.createEtchedBorder());

        brick5Label.setText("5");

        time3Label.setFont(new java.awt.Font("Tahoma", 1, 13));
        time3Label.setText("999");
        time3Label.setBorder(BorderFactory.createEtchedBorder());

        player3Label.setForeground(new java.awt.Color(0, 0, 255));
        player3Label.setText(" ?");
        player3Label.setBorder(BorderFactory.createEtchedBorder());

        brick6Label.setText("6");

        time4Label.setFont(new java.awt.Font("Tahoma", 1, 13));
        time4Label.setText("9999");
        time4Label.setBorder(BorderFactory.createEtchedBorder());

        player4Label.setForeground(new java.awt.Color(0, 0, 255));
        player4Label.setText(" ?");
        player4Label.setBorder(BorderFactory.createEtchedBorder());

        brick7Label.setText("7");

        time5Label.setFont(new java.awt.Font("Tahoma", 1, 13));
        time5Label.setText("9999");
        time5Label.setBorder(BorderFactory.createEtchedBorder());

        player5Label.setForeground(new java.awt.Color(0, 0, 255));
        player5Label.setText(" ?");
        player5Label.setBorder(BorderFactory.createEtchedBorder());

        resetButton.setText(FrmMain.bundle.getString("reset"));
        // Reset can never become the dialog's default button, so Enter cannot trigger it.
        resetButton.setDefaultCapable(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetScores();
            }
        });

        closeButton.setText(FrmMain.bundle.getString("close"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDialog();
            }
        });

        // Horizontally, a 42-pixel inset comes first, then the brick column, a 28-pixel gap, and
        // the time column with cells fixed at 80 pixels. After a 38-pixel gap comes the name
        // column, whose cells prefer 158 pixels but may stretch to Short.MAX_VALUE. The button row
        // sits below, with a 70-pixel inset and 50 pixels between two 100-pixel buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(42, 42, 42)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(bricksHeader)
                            .add(brick3Label)
                            .add(brick4Label)
                            .add(brick5Label)
                            .add(brick6Label)
                            .add(brick7Label))
                        .add(28, 28, 28)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(timeHeader)
                            .add(time1Label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .add(time3Label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .add(time2Label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .add(time4Label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .add(time5Label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .add(38, 38, 38)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(nameHeader)
                            .add(layout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(player1Label, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE))
                            .add(player2Label, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                            .add(player3Label, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                            .add(player4Label, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                            .add(player5Label, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)))
                    .add(layout.createSequentialGroup()
                        .add(70, 70, 70)
                        .add(closeButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .add(50, 50, 50)
                        .add(resetButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the headers sit 28 pixels from the top, with 24 pixels before the first row.
        // Each brick label shares a baseline group with its time label. The name labels form a
        // separate sequence with the same related gaps, so they line up with those rows. The gap
        // before the buttons prefers 59 pixels and absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(28, 28, 28)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(bricksHeader)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(timeHeader)
                            .add(nameHeader))
                        .add(24, 24, 24)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(time1Label)
                                    .add(brick3Label))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(time2Label)
                                    .add(brick4Label))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(time3Label)
                                    .add(brick5Label))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(time4Label)
                                    .add(brick6Label))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(brick7Label)
                                    .add(time5Label)))
                            .add(layout.createSequentialGroup()
                                .add(player1Label)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(player2Label)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(player3Label)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(player4Label)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(player5Label)))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 59, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(closeButton)
                    .add(resetButton))
                .addContainerGap())
        );
        // pack gives the table its initial size from the layout's preferred sizes.
        pack();
    }

    /**
     * Restores the starting records: placeholder name " ?" for every row, and times 9, 99, 999,
     * 9999 and 9999 for 3 to 7 bricks, the same values Settings starts with. Only the static
     * fields change and nothing is written to disk here. The labels are refreshed so the table
     * shows the reset at once.
     */
    private void resetScores() {
        Settings.player1Name = " ?";
        Settings.player2Name = " ?";
        Settings.player3Name = " ?";
        Settings.player4Name = " ?";
        Settings.player5Name = " ?";
        Settings.bestTime1 = 9;
        Settings.bestTime2 = 99;
        Settings.bestTime3 = 999;
        Settings.bestTime4 = 9999;
        Settings.bestTime5 = 9999;
        refreshLabels();
    }

    /**
     * Reads Settings at call time, so it shows whatever a load or an earlier reset left there; the
     * int times are converted to decimal text.
     */
    private void refreshLabels() {
        player1Label.setText(Settings.player1Name);
        player2Label.setText(Settings.player2Name);
        player3Label.setText(Settings.player3Name);
        player4Label.setText(Settings.player4Name);
        player5Label.setText(Settings.player5Name);
        time1Label.setText(Integer.toString(Settings.bestTime1));
        time2Label.setText(Integer.toString(Settings.bestTime2));
        time3Label.setText(Integer.toString(Settings.bestTime3));
        time4Label.setText(Integer.toString(Settings.bestTime4));
        time5Label.setText(Integer.toString(Settings.bestTime5));
    }

    /**
     * Disposes rather than hides, releasing the window's native resources; the Escape binding only
     * hides it.
     */
    private void closeDialog() {
        dispose();
    }

    /**
     * Each of these fields is assigned only in initComponents, and their declaration order has no
     * effect on the layout.
     */
    private JButton closeButton;
    private JButton resetButton;
    private JLabel bricksHeader;
    private JLabel brick5Label;
    private JLabel time3Label;
    private JLabel player3Label;
    private JLabel brick6Label;
    private JLabel time4Label;
    private JLabel player4Label;
    private JLabel brick7Label;
    private JLabel time5Label;
    private JLabel player5Label;
    private JLabel timeHeader;
    private JLabel nameHeader;
    private JLabel brick3Label;
    private JLabel time1Label;
    private JLabel player1Label;
    private JLabel brick4Label;
    private JLabel time2Label;
    private JLabel player2Label;

}
