/*
 * Shows a modal, read-only help window. Its HTML body is built from localized strings read through
 * FrmMain.bundle plus a few fixed link paragraphs, and it is rendered in a scrollable editor pane
 * sized 600 by 440 pixels. The window is placed 40 pixels right of and below the parent frame.
 */
package hanoi;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public final class HelpDialog extends JDialog {
   /** Help dialog.
    */
   public HelpDialog(final JFrame parent) {
      // Passing true makes the dialog modal, so showing it blocks input to the parent until it
      // closes; the title comes from the "Help" bundle key.
      super(parent, FrmMain.bundle.getString("Help"), true);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      JEditorPane helpPane;
      JScrollPane scroll;

      StringBuilder text = new StringBuilder();
      // Paragraph texts come from keys help1 to help14. Keys help2 to help5 are joined with spaces
      // into one paragraph, and empty paragraphs add space before help12 and help13. Each key must
      // exist in the bundle, because getString throws MissingResourceException for a missing key.
      text.append("<FONT FACE=\"Arial, Helvetica, sans-serif\"><P>")
         .append(FrmMain.bundle.getString("help1"))
         .append("</P><P>")
         .append(FrmMain.bundle.getString("help2"))
         .append(" ")
         .append(FrmMain.bundle.getString("help3"))
         .append(" ")
         .append(FrmMain.bundle.getString("help4"))
         .append(" ")
         .append(FrmMain.bundle.getString("help5"))
         .append("</P><P>")
         .append(FrmMain.bundle.getString("help6"))
         .append("</P><P>")
         .append(FrmMain.bundle.getString("help7"))
         .append("</P><P>")
         .append(FrmMain.bundle.getString("help8"))
         .append("</P><P>")
         .append(FrmMain.bundle.getString("help9"))
         .append("</P><P>")
         .append(FrmMain.bundle.getString("help10"))
         .append("</P><P>")
         .append(FrmMain.bundle.getString("help11"))
         .append("</P><P></P><P>")
         .append(FrmMain.bundle.getString("help12"))
         .append("</P><P></P><P>")
         .append(FrmMain.bundle.getString("help13"))
         .append("</P></FONT>")
         .append("<BLOCKQUOTE><FONT FACE=\"Arial, Helvetica, sans-serif\">")
         .append("<P><A HREF=\"http://www.vendor.example\">http://www.vendor.example</A></P>")
         .append("<P><A HREF=\"http://www.product-one.example\">http://www.product-one.example</A></P>")
         .append("<P><A HREF=\"http://www.product-two.example\">http://www.product-two.example</A></P></FONT></BLOCKQUOTE>")
         .append("<FONT FACE=\"Arial, Helvetica, sans-serif\"><P>")
         .append(FrmMain.bundle.getString("help14"))
         .append("</P></FONT>")
         .append("<BLOCKQUOTE><FONT FACE=\"Arial, Helvetica, sans-serif\">")
         .append("<P><A HREF=\"http://www.vendor.example/hanoi\">http://www.vendor.example/hanoi</A></P></FONT></BLOCKQUOTE>");

      // The "text/html" content type makes the pane parse and render the markup instead of showing
      // the tags as plain text.
      helpPane = new JEditorPane("text/html", text.toString());
      helpPane.setEditable(false);

      scroll = new JScrollPane(helpPane);
      getContentPane().add(scroll, BorderLayout.CENTER);

      this.setSize(600, 440);

      // Set default scroll position.
      helpPane.setCaretPosition(0);

      // The dialog is offset from the parent's top-left corner rather than centred on it.
      final Point pos = parent.getLocation();
      this.setLocation(pos.x + 40, pos.y + 40);
   }
}
