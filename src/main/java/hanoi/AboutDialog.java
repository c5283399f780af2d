/*
 * Modal about box for the main frame, with an image on the left, an HTML block holding the
 * application title, version and contact links in the centre, and an OK button below. Escape
 * (through the overridden root pane) and OK both hide the dialog, while the window close box
 * disposes it.
 */
package hanoi;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

final class AboutDialog extends JDialog {

  /**
   * JDialog builds its root pane while its constructor runs, so this override takes effect inside
   * the super call. Binding Escape with WHEN_IN_FOCUSED_WINDOW makes the key work whichever child
   * holds focus.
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


  public AboutDialog(JFrame frm) {
    // The literal title is replaced just below by the localized one from the main frame's bundle.
    super(frm, "About...", true);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    setTitle(FrmMain.bundle.getString("NAbout"));

    // new File("") resolves to the working directory, so hanoi.jpg is looked up there and not on
    // the classpath.
    File f = new File("");
    JLabel l = new JLabel(new ImageIcon(f.getAbsolutePath() + File.separatorChar + "hanoi.jpg"));

    JPanel pan = new JPanel();
    BevelBorder border1 = new BevelBorder(BevelBorder.LOWERED);
    EmptyBorder border2 = new EmptyBorder(3, 3, 3, 3);
    l.setBorder(new CompoundBorder(border1, border2));
    pan.add(l);
    // "West", "Center" and "South" are BorderLayout region names for the content pane.
    getContentPane().add(pan, "West");

    JEditorPane ta = new JEditorPane("text/html",
            "<FONT FACE=\"Arial, Helvetica, sans-serif\"><P><B>"
            + FrmMain.bundle.getString("appTitle") + "<BR>"
            + "version 1.0</B></P>"
            + "<P>Copyright (C) 2006 Alex Sample</P></FONT>"
            + "<FONT FACE=\"Arial, Helvetica, sans-serif\">"
            + "<P><A HREF=\"http://www.towers-app.example\">http://www.towers-app.example</A></P>"
            + "<P><A HREF=\"mailto:info@towers-app.example\">info@towers-app.example</A></P></FONT><BR>");
    // Matching the content pane's background, and dropping the scroll pane border below, makes the
    // text read as part of the dialog rather than as an input box.
    ta.setBackground(getContentPane().getBackground());
    ta.setEditable(false);
    JScrollPane sp = new JScrollPane(ta);
    sp.setBorder(null);
    getContentPane().add(sp, "Center");

    JButton b = new JButton("OK");
    b.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        setVisible(false);
      }
    });
    JPanel pb = new JPanel();
    pb.add(b);
    getContentPane().add(pb, "South");
    // pack sizes the window to the image, text and button before resizing is locked.
    pack();
    setResizable(false);

    // Places the dialog 40 pixels right of and below the owner frame's top-left corner.
    Point p = frm.getLocation();
    setLocation(p.x + 40, p.y + 40);
  }
}
