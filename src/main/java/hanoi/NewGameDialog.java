/*
 * Lets the player pick a brick count from 3 to 7 and, when the caller asks for it, a demo delay of
 * 200 to 1000, writing both into static Settings fields. The constructor builds the widgets, then
 * preselects the combos from the current settings. OK maps the selections back, sets
 * FrmMain.confirmed and disposes. Cancel, the window close box and Escape leave the settings and
 * the flag as they were. Because the dialog is modal, the code that shows it can read
 * FrmMain.confirmed once the show call returns.
 */
package hanoi;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class NewGameDialog extends JDialog {
   /** Whether the demo delay option is shown.
    */
   public boolean showDelay;

   /** New game dialog.
    */
   public NewGameDialog(final JFrame parent, final boolean showDelay) {
      super(parent, FrmMain.bundle.getString("newGame"), true);
      // Must run before the combo selections below, since the combo fields stay null until this
      // call creates them.
      initComponents();

      this.showDelay = showDelay;

      // The index is the brick count minus 3, so 5 bricks selects index 2, the "5" item. This
      // relies on Settings.brickCount lying within 3 to 7, matching the five items.
      brickCountCombo.setSelectedIndex(Settings.brickCount - 3);

      if (this.showDelay) {   // Show delay.
         delayLabel.setVisible(true);
         delayCombo.setVisible(true);
         // The index is the delay divided by 200, minus 1, in integer arithmetic. A delay of 600
         // selects index 2 ("600"), while 500 would round down to index 1 ("400").
         delayCombo.setSelectedIndex(Settings.demoDelay / 200 - 1);
      } else {   // Hide delay.
         delayLabel.setVisible(false);
         delayCombo.setVisible(false);
      }

      final Point pos = parent.getLocation();
      setLocation(pos.x + 40, pos.y + 40);
   }

   /** Create root pane.
    */
   protected JRootPane createRootPane() {
      // Escape is bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so it works whichever child
      // has focus. Its action only hides the dialog and never runs applySettings.
      JRootPane root = new JRootPane();

      // Add shortcuts.
      KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
      Action action = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            NewGameDialog.this.setVisible(false);
         }
      };
      InputMap inputMap = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
      inputMap.put(stroke, "ESCAPE");
      root.getActionMap().put("ESCAPE", action);

      return root;
   }

   /** Initialize components.
    */
   private void initComponents() {
      brickCountLabel = new JLabel();
      delayLabel = new JLabel();
      brickCountCombo = new JComboBox<>();
      delayCombo = new JComboBox<>();
      cancelButton = new JButton();
      okButton = new JButton();

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setResizable(false);

      brickCountLabel.setText(FrmMain.bundle.getString("brickCount"));

      delayLabel.setText(FrmMain.bundle.getString("delay"));

      // Item order must match the index-plus-3 mapping used in the constructor and in
      // applySettings.
      brickCountCombo.setModel(new DefaultComboBoxModel<>(new String[] {"3", "4", "5", "6", "7"}));

      // Item order must match the (index + 1) times 200 mapping, so each item's text equals the
      // delay it selects.
      delayCombo.setModel(new DefaultComboBoxModel<>(new String[] {"200", "400", "600", "800", "1000"}));

      okButton.setText("OK");
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            applySettings();
         }
      });

      cancelButton.setText(FrmMain.bundle.getString("cancel"));
      // Keeps Cancel from being made the root pane's default button.
      cancelButton.setDefaultCapable(false);
      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            closeDialog();
         }
      });

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
               .add(brickCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .add(delayLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
               .add(delayCombo, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
               .add(brickCountCombo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
         .add(layout.createSequentialGroup()
            .add(72, 72, 72)
            .add(okButton, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED, 90, Short.MAX_VALUE)
            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
            .add(79, 79, 79))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .add(33, 33, 33)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(brickCountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(brickCountLabel))
            .add(21, 21, 21)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(delayCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(delayLabel))
            .addPreferredGap(LayoutStyle.RELATED, 34, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(okButton)
               .add(cancelButton))
            .addContainerGap())
      );
      // Sizes the dialog to the layout's preferred sizes; since it is not resizable, this size
      // stays.
      pack();
   }

   /** Apply settings.
    */
   private void applySettings() {
      // Inverse of the constructor mapping: index 2 gives 5 bricks.
      Settings.brickCount = brickCountCombo.getSelectedIndex() + 3;

      // The delay is written only when its combo was shown. Otherwise the hidden combo would still
      // hold its first item, index 0, and would reset the delay to 200.
      if (showDelay) {
         Settings.demoDelay = (delayCombo.getSelectedIndex() + 1) * 200;
      }

      FrmMain.confirmed = true;   // Tells FrmMain to start a new game.
      // Disposing ends the modal show and returns control to the code that opened the dialog.
      dispose();
   }

   /** Close game dialog.
    */
   private void closeDialog() {
      // Cancel leaves Settings and FrmMain.confirmed unchanged.
      dispose();
   }

   // Variables.
   private JComboBox brickCountCombo;
   private JLabel brickCountLabel;
   private JButton cancelButton;
   private JComboBox delayCombo;
   private JLabel delayLabel;
   private JButton okButton;   // End variables.
}
