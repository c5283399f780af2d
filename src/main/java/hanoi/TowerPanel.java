/*
 * Draws three pegs of up to seven discs and lets the user drag the top disc of one peg onto
 * another. Each tower array holds disc sizes from the bottom slot upward, with 0 marking empty
 * slots. mousePressed picks up a top disc, mouseDragged moves its outline and hints where it would
 * land, and mouseReleased hands the move to moveDisc, which enforces smaller-on-larger. The
 * helpers take a 0-based pole while selectedPole is 1-based, hence the "- 1" at each call.
 */
package hanoi;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public final class TowerPanel extends JPanel implements MouseListener, MouseMotionListener {

    private int dragStartX = 0;
    private int dragStartY = 0;
    private int selectedPole = 1;
    private boolean dragging = false;
    private int discHeight;
    private Rectangle2D.Double dragRect;
    private Rectangle2D.Double hintRect;
    /**
     * Set true by each successful moveDisc; nothing in this class clears it.
     */
    public boolean moved = false;
    /**
     * While false, mousePressed ignores clicks, so no drag can start.
     */
    public boolean enabled = false;
    public int discCount;
    public Color discColor;
    boolean gradientFill = true;
    public int tower1[] = {0, 0, 0, 0, 0, 0, 0};
    public int tower2[] = {0, 0, 0, 0, 0, 0, 0};
    public int tower3[] = {0, 0, 0, 0, 0, 0, 0};

    public TowerPanel() {
        hintRect = new Rectangle2D.Double(0, 0, 0, 0);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Returns the size of the highest disc on a 0-based pole, or 0 when the pole is empty. Pole 1
     * maps to tower2, pole 2 to tower3, and anything else to tower1. Only the first
     * Settings.brickCount slots are scanned, and the scan stops at the first 0. Example: {3, 2, 1,
     * 0, ...} gives 1.
     */
    private int topDisk(int poleNumber) {
        int tower[];
        switch (poleNumber) {
            case 1:
                tower = tower2;
                break;
            case 2:
                tower = tower3;
                break;
            default:
                tower = tower1;
                break;
        }
        int i, disc, count;
        count = Settings.brickCount;
        disc = 0;
        for (i = 0; i < count; i++) {
            if (tower[i] != 0) {
                disc = tower[i];
            } else {
                break;
            }
        }
        return disc;
    }

    /**
     * Uses the same scan as topDisk but returns the slot index, or -1 when the pole is empty, so
     * topIndex + 1 is the free slot; {3, 2, 1, 0, ...} gives 2.
     */
    private int topIndex(int poleNumber) {
        int tower[];
        switch (poleNumber) {
            case 1:
                tower = tower2;
                break;
            case 2:
                tower = tower3;
                break;
            default:
                tower = tower1;
                break;
        }
        int i, index, count;
        count = Settings.brickCount;
        index = -1;
        for (i = 0; i < count; i++) {
            if (tower[i] != 0) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * Allowed when the target is empty or its top disc is larger; equal sizes are refused.
     */
    private boolean canMove(int fromPole, int toPole) {
        int fromDisc = topDisk(fromPole);
        int toDisc = topDisk(toPole);
        if ((fromDisc < toDisc) || (toDisc == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: with tower1 {3, 2, 1} and tower2 empty, disc 1 leaves slot 2 of tower1 and lands in
     * slot 0 of tower2, since topIndex there is -1. A refused move beeps and returns false.
     */
    public final boolean moveDisc(int fromPole, int toPole) {
        if (canMove(fromPole, toPole)) {
            int fromTower[];
            switch (fromPole) {
                case 1:
                    fromTower = tower2;
                    break;
                case 2:
                    fromTower = tower3;
                    break;
                default:
                    fromTower = tower1;
                    break;
            }
            int toTower[];
            switch (toPole) {
                case 1:
                    toTower = tower2;
                    break;
                case 2:
                    toTower = tower3;
                    break;
                default:
                    toTower = tower1;
                    break;
            }
            int disc = topDisk(fromPole);
            fromTower[topIndex(fromPole)] = 0;
            toTower[topIndex(toPole) + 1] = disc;
            moved = true;
            return true;
        } else {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
    }

    /**
     * Centres a disc 20·size pixels wide on cx and stacks slots from the bottom with a pitch of
     * discHeight + 4. The outline uses the paint saved before the gradient, which is discColor,
     * and extends 2 pixels past the top-left and 1 past the bottom-right.
     */
    private void drawDisc(Graphics2D g1, int ringNumber, int cx, int tower[]) {
        int x = cx - 10 * tower[ringNumber];
        int y = getHeight() - discHeight - 4 - ringNumber * (discHeight + 4);
        int width = 20 * tower[ringNumber];
        int height = discHeight;
        Paint paint = g1.getPaint();
        if (gradientFill) {
            g1.setPaint(new GradientPaint(x, y, discColor, x + width, y + height, getBackground(), true));
        }
        Rectangle2D.Double r2d = new Rectangle2D.Double(x, y, width, height);
        g1.fill(r2d);
        g1.setPaint(paint);
        r2d.setFrame(x - 2, y - 2, width + 3, height + 3);
        g1.draw(r2d);
    }

    @Override
  public final void paintComponent(Graphics g) {
        paintBackground(g);
        Graphics2D g1 = (Graphics2D) g;
        g1.setColor(discColor);
        // Example: a height of 350 gives discHeight 46 and pitch 50, so slot 0 sits at y 300 and
        // slot 6 at y 0. The mouse handlers reuse the last painted discHeight. cx = width/6 puts
        // the pegs at cx, 3cx and 5cx; a width of 600 gives 100, 300 and 500.
        discHeight = getHeight() / 7 - 4;
        int cx = getWidth() / 6;
        if (discCount < 1) {
            return;
        }
        for (int i = 0; i < discCount; i++) {
            if(tower1[i] != 0) drawDisc(g1, i, cx, tower1);
            else break;
        }
        for (int i = 0; i < discCount; i++) {
            if(tower2[i] != 0) drawDisc(g1, i, 3 * cx, tower2);
            else break;
        }
        for (int i = 0; i < discCount; i++) {
            if(tower3[i] != 0) drawDisc(g1, i, 5 * cx, tower3);
            else break;
        }
        if (dragging) {
            float dash[] = {6f};
            g1.setStroke(new BasicStroke(3f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dash, 0f));
            g1.setColor(new Color(100, 100, 100));
            g1.draw(dragRect);
            // A hintRect.x above 0 marks a hint as present. Zeroing x after drawing keeps the hint
            // only until a paint that no drag event refreshes.
            if (hintRect.x > 0) {
                g1.setColor(discColor);
                g1.setStroke(new BasicStroke(1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dash, 0f));
                g1.draw(hintRect);
                hintRect.x = 0;
            }
            g1.setStroke(new BasicStroke(1f));
        }
    }

    private void paintBackground(Graphics g) {
        super.paintComponent(g);
    }

    /**
     * A drag starts only when the press lands inside the top disc of the column under the pointer.
     * x up to 2cx is tower1, up to 4cx is tower2, and the rest is tower3. A disc is the top one
     * when the next slot is 0 or it sits in slot 6; its rectangle matches drawDisc's fill and
     * becomes dragRect.
     */
    public final void mousePressed(MouseEvent e) {
        if (dragging || !enabled) {
            return;
        }
        int x = e.getX();
        int y = e.getY();
        int cx = getWidth() / 6;
        Point p1 = new Point(x, y);
        if (x <= 2 * cx) { // tower1
            for (int i = 0; i < discCount; i++) {
                if(tower1[i] != 0) {
                    if ((tower1[i] > 0) && ((i == 6) || ((i < 6) && (tower1[i + 1] == 0)))) {
                        int dx = cx - 10 * tower1[i];
                        int dy = getHeight() - discHeight - 4 - i * (discHeight + 4);
                        int width = 20 * tower1[i];
                        Rectangle2D.Double r2d = new Rectangle2D.Double(dx, dy, width, discHeight);
                        // Is the disk is clicked ?
                        if (r2d.contains(p1)) {
                          dragging = true;
                          dragRect = r2d;
                          selectedPole = 1;
                          dragStartX = x;
                          dragStartY = y;
                          break;
                        }
                    }
                } else {
                  break;
                }
            }
        } else if (x <= 4 * cx) { // tower2
            for (int i = 0; i < discCount; i++) {
                if(tower2[i] != 0) {
                    if ((tower2[i] > 0) && ((i == 6) || ((i < 6) && (tower2[i + 1] == 0)))) {
                        int dx = 3 * cx - 10 * tower2[i];
                        int dy = getHeight() - discHeight - 4 - i * (discHeight + 4);
                        int width = 20 * tower2[i];
                        Rectangle2D.Double r2d = new Rectangle2D.Double(dx, dy, width, discHeight);
                        // Is the disk is clicked ?
                        if (r2d.contains(p1)) {
                            dragging = true;
                          dragRect = r2d;
                          selectedPole = 2;
                          dragStartX = x;
                          dragStartY = y;
                          break;
                        }
                    }
                } else {
                  break;
                }
            }
        } else { // tower3
            for (int i = 0; i < discCount; i++) {
                if(tower3[i] != 0) {
                    if ((tower3[i] > 0) && ((i == 6) || ((i < 6) && (tower3[i + 1] == 0)))) {
                        int dx = 5 * cx - 10 * tower3[i];
                        int dy = getHeight() - discHeight - 4 - i * (discHeight + 4);
                        int width = 20 * tower3[i];
                        Rectangle2D.Double r2d = new Rectangle2D.Double(dx, dy, width, discHeight);
                        if (r2d.contains(p1)) {
                            dragging = true;
                            dragRect = r2d;
                            selectedPole = 3;
                            dragStartX = x;
                            dragStartY = y;
                            break;
                        }
                    }
                } else {
                  break;
                }
            }
        }
        if (dragging) {
            repaint();
        } else {
            return;
        }
    }

    /**
     * Moves dragRect by the motion since the previous event and picks the target peg from the
     * rectangle's centre. A legal target other than the source gets a hint one pixel larger than
     * the disc, placed in its free slot. Example: with width 600, disc 2 over an empty tower3
     * gives x = 500 - 20 = 480 in slot 0.
     */
    public final void mouseDragged(MouseEvent e) {
        if (!dragging) {
            return;
        }
        int dx = e.getX() - dragStartX;
        int dy = e.getY() - dragStartY;
        dragStartX = e.getX();
        dragStartY = e.getY();
        dragRect.x += dx;
        dragRect.y += dy;
        int cx = getWidth() / 6;
        int pole = 1;
        int centerX = (int) (dragRect.x + dragRect.width / 2d);
        if (centerX <= 2 * cx) {
            pole = 1;
        } else {
            if (centerX <= 4 * cx) {
                pole = 2;
            } else {
                pole = 3;
            }
        }
        hintRect.x = 0;
        hintRect.y = 0;
        hintRect.width = 0;
        hintRect.height = 0;
        if ((selectedPole != pole) && canMove(selectedPole - 1, pole - 1)) {
            int disc = topDisk(selectedPole - 1);
            int index = topIndex(pole - 1) + 1;
            int x = (2 * pole - 1) * cx - 10 * disc;
            int y = getHeight() - discHeight - 4 - index * (discHeight + 4);
            int width = 20 * disc;
            hintRect.x = x;
            hintRect.y = y;
            hintRect.width = width + 1;
            hintRect.height = discHeight + 1;
        }
        repaint();
    }

    /**
     * Leaving the panel cancels the drag without moving anything.
     */
    public final void mouseExited(MouseEvent e) {
        if (dragging) {
            dragging = false;
            dragRect = null;
            repaint();
        }
    }

    /**
     * dragging is cleared so the repaint drops both outlines. A drop on the source column does
     * nothing, and an illegal drop makes moveDisc beep.
     */
    public final void mouseReleased(MouseEvent e) {
        if (!dragging) {
            return;
        }
        int cx = getWidth() / 6;
        int centerX;
        centerX = (int) (dragRect.x + dragRect.width / 2d);
        dragging = false;
        int pole = 1;
        if (centerX <= 2 * cx) {
            pole = 1;
        } else {
            if (centerX <= 4 * cx) {
                pole = 2;
            } else {
                pole = 3;
            }
        }
        if (selectedPole != pole) {
            moveDisc(selectedPole - 1, pole - 1);
        }
        dragRect = null;
        repaint();
    }

    public final void mouseClicked(MouseEvent e) {
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseMoved(MouseEvent e) {
    }
}
