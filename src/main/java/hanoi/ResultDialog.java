/*
 * Shows the outcome of a finished game, filled in through fillResult: brick count, moves, extra
 * moves and seconds. It has OK and New Game buttons. New Game sets FrmMain.confirmed and disposes,
 * while OK, the close box and Escape end the dialog without touching that flag. Since the dialog
 * is modal, fillResult has to run before it is shown, and FrmMain.confirmed can be read after the
 * show call returns.
 */
package hanoi;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import org.jdesktop.layout.LayoutStyle;

public final class ResultDialog extends JDialog {
   /** Result dialog.
    */
   public ResultDialog(final JFrame parent) {
      // Modal; the title comes from the "result" key.
      super(parent, FrmMain.bundle.getString("result"), true);
      // Must come before fillResult, which writes into the labels created here.
      initComponents();

      final Point pos = parent.getLocation();
      setLocation(pos.x + 40, pos.y + 40);
   }

   /** Create root pane.
    */
   protected JRootPane createRootPane() {
      // Escape is bound for the whole window and only hides the dialog, so, like OK, it leaves
      // FrmMain.confirmed unchanged.
      JRootPane root = new JRootPane();

      // Add shortcuts.
      KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
      Action action = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            ResultDialog.this.setVisible(false);
         }
      };
      InputMap inputMap = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
      inputMap.put(stroke, "ESCAPE");
      root.getActionMap().put("ESCAPE", action);

      return root;
   }

   /** Fill result data.
    */
   public void fillResult(final int bricks, final int moves, final int extraMoves, final int time) {
      // Parameters come in the order bricks, moves, extra moves, time, unlike
      // NewRecordDialog.fillRecord, which takes moves first. Each int is shown as decimal text.
      bricksValue.setText("" + bricks);
      movesValue.setText("" + moves);

      extraMovesValue.setText("" + extraMoves);
      timeValue.setText("" + time);
   }

   /** Initialize components.
    */
   private void initComponents() {
      okButton = new JButton();
      newGameButton = new JButton();
      bricksLabel = new JLabel();
      movesLabel = new JLabel();
      extraMovesLabel = new JLabel();
      timeLabel = new JLabel();

      bricksValue = new JLabel();
      extraMovesValue = new JLabel();
      movesValue = new JLabel();
      timeValue = new JLabel();

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // Sets the same "result" title the constructor already passed to super.
      setTitle(FrmMain.bundle.getString("result"));

      okButton.setText("OK");
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            closeDialog();
         }
      });

      newGameButton.setText(FrmMain.bundle.getString("newGame"));
      // Keeps New Game from being made the root pane's default button.
      newGameButton.setDefaultCapable(false);
      newGameButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            startNewGame();
         }
      });

      // The label keys here are "bbricks" and "ttimeSecs", not the "bricks" and "timeSecs" keys
      // NewRecordDialog uses, so both pairs must exist in the bundle.
      bricksLabel.setText(FrmMain.bundle.getString("bbricks"));

      movesLabel.setText(FrmMain.bundle.getString("moves"));

      extraMovesLabel.setText(FrmMain.bundle.getString("extraMoves"));

      timeLabel.setText(FrmMain.bundle.getString("ttimeSecs"));

      // Style 1 is bold, at 13 points with an etched border. The single space keeps the label one
      // text line high before fillResult sets its value.
      bricksValue.setFont(new Font("Tahoma", 1, 13));
      bricksValue.setText(" ");
      bricksValue.setBorder(BorderFactory.createEtchedBorder());

      extraMovesValue.setFont(new Font("Tahoma", 1, 13));
      // Pure red sets the extra-move count apart from the other values.
      extraMovesValue.setForeground(new Color(255, 0, 0));
      extraMovesValue.setText(" ");
      extraMovesValue.setBorder(BorderFactory.createEtchedBorder());

      timeValue.setFont(new Font("Tahoma", 1, 13));
      timeValue.setText(" ");
      timeValue.setBorder(BorderFactory.createEtchedBorder());

      movesValue.setFont(new Font("Tahoma", 1, 13));
      movesValue.setText(" ");
      movesValue.setBorder(BorderFactory.createEtchedBorder());

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Labels and OK share the left column, where each label starts at 151 pixels wide and may
      // stretch. The values (80 pixels wide) and New Game (100 pixels wide) share the right
      // column, followed by a trailing gap of at least 48 pixels.
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .add(46, 46, 46)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
               .add(layout.createSequentialGroup()
                  .add(timeLabel)
                  .addPreferredGap(LayoutStyle.RELATED))
               .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(layout.createSequentialGroup()
                     .add(extraMovesLabel, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                     .addPreferredGap(LayoutStyle.RELATED))
                  .add(layout.createSequentialGroup()
                     .add(movesLabel, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                     .addPreferredGap(LayoutStyle.RELATED))
                  .add(layout.createSequentialGroup()
                     .add(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                     .add(57, 57, 57))
                  .add(layout.createSequentialGroup()
                     .add(bricksLabel, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                     .addPreferredGap(LayoutStyle.RELATED))))
            .add(layout.createParallelGroup(GroupLayout.LEADING)
               .add(bricksValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
               .add(movesValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
               .add(extraMovesValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
               .add(timeValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
               .add(newGameButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(48, Short.MAX_VALUE))
      );
      // Vertically, each label and its value share a baseline row. The two buttons sit in a final
      // baseline row, below a gap that prefers 36 pixels and may grow.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(27, 27, 27)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(bricksValue)
               .add(bricksLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(movesValue)
               .add(movesLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(extraMovesValue)
               .add(extraMovesLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(timeValue)
               .add(timeLabel))
            .addPreferredGap(LayoutStyle.RELATED, 36, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(okButton)
               .add(newGameButton))
            .addContainerGap())
      );
      // Sizes the dialog to the preferred sizes the layout reports.
      pack();
   }

   /** Start new game from menu.
    */
   private void startNewGame() {
      FrmMain.confirmed = true;   // Tells FrmMain to start a new game.
      // Disposing after setting the flag ends the modal show, so the opener sees confirmed as
      // true.
      dispose();
   }

   /** Close game dialog.
    */
   private void closeDialog() {
      // OK only disposes; FrmMain.confirmed keeps whatever value it had.
      dispose();
   }

   // Variables.
   private JLabel bricksLabel;
   private JLabel movesValue;
   private JLabel extraMovesLabel;
   private JLabel extraMovesValue;
   private JButton newGameButton;
   private JButton okButton;
   private JLabel movesLabel;
   private JLabel bricksValue;
   private JLabel timeLabel;
   private JLabel timeValue;   // End variables.
}
