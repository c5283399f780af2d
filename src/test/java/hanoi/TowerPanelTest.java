/*
 * Calls moveDisc directly with pegs 0 to 2, each tower holding disc sizes from the bottom padded
 * with zeros to seven; a legal move returns true and sets moved, a refused one returns false and
 * leaves the arrays unchanged.
 */
package hanoi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The move rule: only onto an empty peg or a larger disc. */
class TowerPanelTest
{
    @Test
    void discMovesOntoEmptyPegOrLargerDiscOnly()
    {
        Settings.brickCount = 3;
        TowerPanel board = new TowerPanel();
        board.tower1 = new int[] {7, 6, 5, 0, 0, 0, 0};

        assertTrue(board.moveDisc(0, 2));
        assertTrue(board.moved);
        // This would put 6 on 5.
        assertFalse(board.moveDisc(0, 2));
        assertArrayEquals(new int[] {7, 6, 0, 0, 0, 0, 0}, board.tower1);
        assertArrayEquals(new int[] {5, 0, 0, 0, 0, 0, 0}, board.tower3);

        assertTrue(board.moveDisc(0, 1));
        // Disc 5 onto 6 on peg 2 leaves peg 3 empty.
        assertTrue(board.moveDisc(2, 1));
        assertArrayEquals(new int[] {6, 5, 0, 0, 0, 0, 0}, board.tower2);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0}, board.tower3);
    }
}
