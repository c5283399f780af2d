/*
 * Tells the player they set a new record and asks for a name. It shows the moves, brick count,
 * extra moves and seconds passed in through fillRecord. The caller constructs it, calls
 * fillRecord, then shows it. OK stores the typed name into one of five static Settings name
 * fields, chosen by the current brick count, and disposes the dialog. Escape hides it and the
 * close box disposes it, both without storing the name.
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class NewRecordDialog extends JDialog {
   /** New record dialog.
    */
   public NewRecordDialog(final JFrame parent) {
      // Modal, so the opener waits until OK, Escape or the close box ends it; the title comes from
      // the "newRecord" key.
      super(parent, FrmMain.bundle.getString("newRecord"), true);
      // Creates every label, the name field and the button, so fillRecord can only be called after
      // construction.
      initComponents();

      final Point pos = parent.getLocation();
      setLocation(pos.x + 40, pos.y + 40);
   }

   /** Create root pane.
    */
   protected JRootPane createRootPane() {
      // Binds Escape for the whole window to an action that only hides the dialog. As a result,
      // saveName does not run and the typed name is dropped.
      JRootPane root = new JRootPane();

      // Add shortcuts.
      KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
      Action action = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            NewRecordDialog.this.setVisible(false);
         }
      };
      InputMap inputMap = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
      inputMap.put(stroke, "ESCAPE");
      root.getActionMap().put("ESCAPE", action);

      return root;
   }

   /** Fill record data.
    */
   public void fillRecord(final int moves, final int bricks, final int extraMoves, final int time, final String name) {
      // String concatenation turns each int into its decimal text; for example, 15 becomes "15".
      movesValue.setText("" + moves);
      bricksValue.setText("" + bricks);

      extraMovesValue.setText("" + extraMoves);
      timeValue.setText("" + time);

      // Prefills the field with the given name, so pressing OK unchanged stores that same name
      // back.
      nameField.setText(name);
   }

   /** Initialize components.
    */
   private void initComponents() {
      congratsLabel = new JLabel();
      movesLabel = new JLabel();
      extraMovesLabel = new JLabel();
      timeLabel = new JLabel();

      bricksLabel = new JLabel();
      movesValue = new JLabel();
      bricksValue = new JLabel();
      extraMovesValue = new JLabel();
      timeValue = new JLabel();
      enterNameLabel = new JLabel();
      nameField = new JTextField();
      okButton = new JButton();

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      congratsLabel.setText(FrmMain.bundle.getString("congratulations"));

      movesLabel.setText(FrmMain.bundle.getString("moves"));

      extraMovesLabel.setText(FrmMain.bundle.getString("extraMoves"));

      timeLabel.setText(FrmMain.bundle.getString("timeSecs"));

      bricksLabel.setText(FrmMain.bundle.getString("bricks"));

      // Style 1 is Font.BOLD, giving the value labels bold 13-point Tahoma.
      movesValue.setFont(new Font("Tahoma", 1, 13));
      // A single space gives the label a text height, so the layout reserves a full row for it
      // before fillRecord sets the value.
      movesValue.setText(" ");
      movesValue.setBorder(BorderFactory.createEtchedBorder());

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

      enterNameLabel.setText(FrmMain.bundle.getString("enterName"));

      okButton.setText("OK");
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            saveName();
         }
      });

      // Horizontally, each label and its value share a sequential group. The four rows sit in a
      // trailing-aligned parallel group, so every 80-pixel value box lines up on the right.
      // Vertically, each label and its value share a baseline row.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
               .add(layout.createSequentialGroup()
                  .add(144, 144, 144)
                  .add(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
               .add(layout.createSequentialGroup()
                  .addContainerGap()
                  .add(congratsLabel)))
            .addContainerGap(156, Short.MAX_VALUE))
         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(46, 46, 46)
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
               .add(layout.createSequentialGroup()
                  .add(timeLabel)
                  .addPreferredGap(LayoutStyle.RELATED, 134, Short.MAX_VALUE)
                  .add(timeValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
               .add(layout.createSequentialGroup()
                  .add(movesLabel)
                  .addPreferredGap(LayoutStyle.RELATED, 157, Short.MAX_VALUE)
                  .add(movesValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
               .add(layout.createSequentialGroup()
                  .add(bricksLabel)
                  .addPreferredGap(LayoutStyle.RELATED, 166, Short.MAX_VALUE)
                  .add(bricksValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
               .add(layout.createSequentialGroup()
                  .add(extraMovesLabel)
                  .addPreferredGap(LayoutStyle.RELATED, 128, Short.MAX_VALUE)
                  .add(extraMovesValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
            .add(82, 82, 82))
         .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(enterNameLabel)
            .add(35, 35, 35)
            .add(nameField, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
            .add(82, 82, 82))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
               .add(layout.createSequentialGroup()
                  .add(congratsLabel)
                  .add(49, 49, 49))
               .add(layout.createSequentialGroup()
                  .add(layout.createParallelGroup(GroupLayout.BASELINE)
                     .add(movesValue)
                     .add(movesLabel))
                  .addPreferredGap(LayoutStyle.RELATED)))
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(bricksValue)
               .add(bricksLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(extraMovesValue)
               .add(extraMovesLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(timeValue)
               .add(timeLabel))
            .addPreferredGap(LayoutStyle.RELATED, 22, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(enterNameLabel)
               .add(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(20, 20, 20)
            .add(okButton)
            .addContainerGap())
      );
      // Sizes the dialog to the preferred sizes the layout reports.
      pack();
   }

   /** Save player name.
    */
   private void saveName() {
      // Whatever text the field holds is stored, including an empty string.
      String playerName = nameField.getText();

      // Each brick count has its own record name: counts 3 to 6 map to player1Name through
      // player4Name, and every other value, 7 included, falls to player5Name. For example, 5
      // bricks stores into player3Name. The count is read from Settings when OK is pressed, not
      // from the value shown through fillRecord.
      switch (Settings.brickCount) {
         case 3:
            Settings.player1Name = playerName;
            break;
         case 4:
            Settings.player2Name = playerName;
            break;
         case 5:
            Settings.player3Name = playerName;
            break;
         case 6:
            Settings.player4Name = playerName;
            break;
         default:
            Settings.player5Name = playerName;
            break;
      }

      // Disposes only after the name is stored, so the opener finds the new name once the modal
      // show returns.
      dispose();
   }

   // Variables.
   private JLabel bricksLabel;
   private JLabel bricksValue;
   private JLabel congratsLabel;
   private JLabel enterNameLabel;
   private JLabel extraMovesLabel;
   private JLabel extraMovesValue;
   private JTextField nameField;
   private JButton okButton;
   private JLabel movesLabel;
   private JLabel movesValue;
   private JLabel timeLabel;
   private JLabel timeValue;   // End variables.
}
