/*
 * Runs the program's main with each setup dialog filled in by a Dialogs action, then checks that
 * the choices reached GamePanel's static settings and that a start board with dice from 1 to 6 was
 * laid out.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

/** Job 1, in a JVM of its own (Surefire forks one per class), since main builds the first board. */
public class StartTest {

    @Test
    void mainOpensTheBoardAndHandsTheSetupChoicesToGamePanel() {
        Dialogs.start();
        // Actions run on the event thread before the dialog's button is pressed, so each sets its
        // widget first.
        Dialogs.actions.put("Mängijate valik", d -> Dialogs.find(d, JCheckBox.class, null).setSelected(true));
        Dialogs.actions.put("Algoritmi valik", d -> Dialogs.find(d, JRadioButton.class, "Expect-minimax").setSelected(true));
        Dialogs.actions.put("Parameetrid", d -> {
            // Components 2 and 4 are taken as the strategy and depth boxes; the assertions below
            // check that "Ründav" becomes ATTACK and "3" depth 3.
            ExpectoOptionPanel options = Dialogs.find(d, ExpectoOptionPanel.class, null);
            ((JComboBox<?>) options.getComponent(2)).setSelectedItem("Ründav");
            ((JComboBox<?>) options.getComponent(4)).setSelectedItem("3");
            Dialogs.find(d, JCheckBox.class, null).setSelected(true);
        });

        // Returns only after the three setup dialogs have been answered and the first board is
        // built.
        Backgammon.main(new String[0]);

        assertEquals(List.of("Mängijate valik: ", "Algoritmi valik: ", "Parameetrid: "), Dialogs.shown);
        assertEquals(GamePanel.Players.USER_ALGORITHM, GamePanel.getPlayers());
        assertEquals(GamePanel.Show.YES, GamePanel.getShowMovement());
        assertEquals(GamePanel.Algorithm.EXPECTMINIMAX, GamePanel.getAlgorithm());
        assertEquals(GamePanel.Strategy.ATTACK, GamePanel.getStrategy());
        assertEquals(3, GamePanel.getDepth());
        assertTrue(GamePanel.getPruning());

        assertArrayEquals(GameTest.START, GameTest.board());
        assertEquals(30, GamePanel.checkerList.size());
        // main returns no panel, so it is found through the open AWT windows.
        GamePanel panel = java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof Window)
                .map(w -> ((Window) w).getGamePanel()).findFirst().get();
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel.getCurrentTurn());
        assertTrue(panel.r1 >= 1 && panel.r1 <= 6 && panel.r2 >= 1 && panel.r2 <= 6);
    }
}
