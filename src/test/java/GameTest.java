/*
 * Drives the backgammon window from JUnit as a player would. One Window is built once; before each
 * test its game panel is replaced, Dialogs is cleared and animation is turned off. Tests read and
 * set the board through GamePanel's static point, checker, bar and borne-off lists, fix the dice
 * by writing r1 and r2, and move by sending mouse press, drag and release events to checker and
 * point coordinates. Search tests recompute sequence values through moveChildren, heuristic_val
 * and moveChildrenBack and compare them with what expectMiniMax and expectminimax_recursion
 * return. Dialogs.start must run before any dialog can appear.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GameTest {
    /** Signed checker counts per point in the start layout: dark positive, light negative. */
    static final int[] START = {2, 0, 0, 0, 0, -5, 0, -3, 0, 0, 0, 5, -5, 0, 0, 0, 3, 0, 5, 0, 0, 0, 0, -2};
    /**
     * Shared by every test. Its game panel is replaced by resetGamePanel and by new game, so tests
     * reach the panel through panel() and never keep a reference to it.
     */
    static Window window;

    @BeforeAll
    static void open() {
        // Started before the window is built, so that any modal dialog shown during construction
        // is answered rather than blocking the test thread.
        Dialogs.start();
        window = new Window();
    }

    @BeforeEach
    void newBoard() {
        window.resetGamePanel();
        // Clears the dialog record and the button and action overrides left by the previous test,
        // and restores the default answers.
        Dialogs.reset();
        // Computer moves are not animated unless a test turns this on.
        GamePanel.setShowMovement(GamePanel.Show.NO);
    }

    static GamePanel panel() {
        // Read again on each call, because the panel object changes whenever a new game starts.
        return window.getGamePanel();
    }

    static int[] board() {
        // Adds +1 for each dark checker and -1 for each light checker on each point. Checkers on
        // the bar or borne off are not counted, so a hit shows up only in the bar lists.
        int[] counts = new int[24];
        for (TablePoint point : GamePanel.pointList) {
            for (Checker checker : point.getCheckers()) {
                counts[point.getIndex()] += checker.isDark() ? 1 : -1;
            }
        }
        return counts;
    }

    static void setBoard(int... counts) {
        // Rebuilds the points from signed counts, which must have 24 entries indexed by point: 3
        // gives three dark checkers and -2 gives two light ones. The bar, the borne-off lists and
        // the home-sector counter are left as they are, so tests set those themselves.
        GamePanel.checkerList.clear();
        for (TablePoint point : GamePanel.pointList) {
            point.getCheckers().clear();
            for (int n = 0; n < Math.abs(counts[point.getIndex()]); n++) {
                point.addChecker(new Checker(point.getX(), point.getY(), counts[point.getIndex()] > 0), true, GamePanel.checkerList);
            }
        }
    }

    static void roll(int r1, int r2) {
        // Writes the dice straight into the panel, so legality is checked against known values
        // instead of a random roll.
        panel().r1 = r1;
        panel().r2 = r2;
    }

    static void mouse(int id, int x, int y) {
        // dispatchEvent runs the panel's mouse listeners on the calling thread, so the move has
        // been handled by the time this returns. Any computer reply it sets off has also been
        // handled, unless that reply runs on a thread of its own.
        panel().dispatchEvent(new MouseEvent(panel(), id, 0, 0, x, y, 1, false));
    }

    static void click(Checker checker) {
        // Press and release at the same spot, with no drag in between.
        mouse(MouseEvent.MOUSE_PRESSED, checker.getX(), checker.getY());
        mouse(MouseEvent.MOUSE_RELEASED, checker.getX(), checker.getY());
    }

    /** Drags the checker onto point to, or past the right edge of the board when to is -1. */
    static void drag(Checker checker, int to) {
        // The default coordinates lie past the board's right edge, which the panel takes as
        // bearing off.
        int x = 760, y = 300;
        if (to >= 0) {
            TablePoint point = GamePanel.pointList.get(to);
            x = point.getX() + 22;
            y = point.getY() + 125;
        }
        // The press lands on the checker's current coordinates, which is where the panel looks for
        // the checker to pick up.
        mouse(MouseEvent.MOUSE_PRESSED, checker.getX(), checker.getY());
        mouse(MouseEvent.MOUSE_DRAGGED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    static Checker top(int point) {
        // The last checker in the list is the one on top. An empty point throws
        // IndexOutOfBoundsException.
        List<Checker> checkers = GamePanel.pointList.get(point).getCheckers();
        return checkers.get(checkers.size() - 1);
    }

    static void move(int from, int to) {
        drag(top(from), to);
    }

    static int[] light(int[] counts) {
        // Keeps only the light (negative) counts and zeroes the dark ones: {2, -5, 3} becomes {0,
        // -5, 0}.
        return Arrays.stream(counts).map(n -> Math.min(n, 0)).toArray();
    }

    static JMenuItem menuItem(Window frame, String name) {
        // Matches on the component name, not the visible text, and only looks in the first menu.
        // It returns null when nothing matches.
        JMenu game = frame.getJMenuBar().getMenu(0);
        for (int i = 0; i < game.getItemCount(); i++) {
            if (name.equals(game.getItem(i).getName())) {
                return game.getItem(i);
            }
        }
        return null;
    }

    static int iconColour() {
        // Samples one pixel of the turn icon and masks off alpha, so colours compare by RGB alone.
        // The icon must be an ImageIcon backed by a BufferedImage.
        return ((BufferedImage) ((ImageIcon) window.iconMenu.getIcon()).getImage()).getRGB(5, 5) & 0xffffff;
    }

    /** Value of a move sequence as the search sees it: applied for parent's side, then evaluated. */
    static float value(Node parent, ArrayList<Pair<Integer, Integer>> moves, GamePanel.Strategy strategy) {
        // The moves are applied to the shared state, evaluated, then undone. Undoing is needed so
        // that the next sequence, and the board check after the search, start from the same
        // position.
        Node child = new Node(parent);
        child.setMoves(moves);
        panel().moveChildren(child);
        float value = panel().heuristic_val(child, strategy);
        panel().moveChildrenBack(child);
        return value;
    }

    // Job 2
    @Test
    void userAgainstRandomComputer() {
        GamePanel.setPlayers(GamePanel.Players.USER_ALGORITHM);
        GamePanel.setAlgorithmType(GamePanel.Algorithm.RANDOM);
        roll(6, 5);
        // With 6-5, dark moves 0→6 and then 11→16. The second move uses up both dice and hands the
        // turn to the random computer.
        move(0, 6);
        assertEquals(1, board()[6]);
        move(11, 16);

        int[] after = board();
        // Point 11 went from 5 to 4 and point 16 from 3 to 4. The computer moves only light
        // checkers and did not hit either point.
        assertEquals(4, after[11]);
        assertEquals(4, after[16]);
        // Shows that the computer moved, since its checkers no longer match the start.
        assertNotEquals(Arrays.toString(light(START)), Arrays.toString(light(after)));
        // Light counts are negative, hence the minus sign. Checkers on the board plus any that
        // were hit must still come to 15.
        assertEquals(15, -Arrays.stream(light(after)).sum() + GamePanel.lightCheckersOnBar.size());
        // After the computer's reply, dark is to move again with fresh dice and no moves made yet.
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
        assertTrue(panel().wasDiceRolled);
        assertEquals(0, panel().movesMadeSinceLastRoll);
        assertEquals(List.of(), Dialogs.shown);
    }

    // Job 3
    @Test
    void expectMinimaxComputerPlaysTheSearchedSequence() {
        GamePanel.setPlayers(GamePanel.Players.USER_ALGORITHM);
        GamePanel.setAlgorithmType(GamePanel.Algorithm.EXPECTMINIMAX);
        GamePanel.setStrategy(GamePanel.Strategy.DEFENCE);
        GamePanel.setDepth(2);
        // Makes light, the computer side, the one to move.
        panel().setCurrentTurn(GamePanel.Turn.WHITES_TURN);
        roll(4, 2);
        int[] expected = START.clone();
        // The sequence is searched with the same dice before the click, and the test expects the
        // computer to play exactly it. Light counts are negative, so leaving a point adds 1 and
        // landing subtracts 1: a move from point 5 turns -5 into -4.
        for (Pair<Integer, Integer> move : panel().expectMiniMax(new Pair<>(4, 2), 2, false, GamePanel.Strategy.DEFENCE)) {
            expected[move.getFirst()]++;
            expected[move.getSecond()]--;
        }

        // With the computer to move, a click anywhere (here at 20,20) sets its turn going.
        mouse(MouseEvent.MOUSE_PRESSED, 20, 20);
        mouse(MouseEvent.MOUSE_RELEASED, 20, 20);

        assertArrayEquals(expected, board());
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
    }

    @Test
    void searchChoosesTheBestValuedSequenceAndTheStrategyMatters() {
        Pair<Integer, Integer> dice = new Pair<>(1, 2);
        Set<List<Pair<Integer, Integer>>> choices = new HashSet<>();
        for (GamePanel.Strategy strategy : GamePanel.Strategy.values()) {
            ArrayList<Pair<Integer, Integer>> chosen = panel().expectMiniMax(dice, 1, false, strategy);
            // A copy is searched, so move generation and evaluation never touch the live start
            // state.
            TableState state = TableState.makeACopy(new TableState());
            Node root = new Node(dice, state);
            // A floor below any value these positions score, so the first sequence always sets
            // best.
            float best = -1000;
            Map<List<Pair<Integer, Integer>>, Float> values = new HashMap<>();
            for (ArrayList<Pair<Integer, Integer>> moves : panel().generateMovesForWholeTurn(dice, state)) {
                values.put(moves, value(root, moves, strategy));
                best = Math.max(best, values.get(moves));
            }
            // Values are compared rather than sequences, so when several sequences tie for best,
            // any of them passes.
            assertEquals(best, values.get(chosen), strategy + " chose " + chosen);
            choices.add(chosen);
        }
        // At least two strategies must pick different sequences, otherwise the strategy would make
        // no difference.
        assertTrue(choices.size() > 1, "every strategy chose " + choices);
        // The searches left the live board as it was.
        assertArrayEquals(START, board());

        // The start layout is symmetric, so each side's rearmost checker is as far from home
        Node start = new Node(dice, new TableState());
        float darkRun = panel().run(start);
        panel().setCurrentTurn(GamePanel.Turn.WHITES_TURN);
        assertEquals(darkRun, panel().run(start));
    }

    @Test
    void chanceNodeWeighsItsChildrenByTheDiceProbability() {
        if (GamePanel.dice_combinations.isEmpty()) {
            // The dice list is static and filled once per JVM.
            panel().fillDiceList();
        }
        float total = 0;
        for (Pair<Integer, Integer> dice : GamePanel.dice_combinations) {
            total += panel().probability(dice);
        }
        // Summed over every listed combination, the probabilities must come to 1 within 1e-5.
        assertEquals(1f, total, 1e-5);

        panel().setPlayerTurn(GamePanel.Turn.BLACKS_TURN);
        TableState state = TableState.makeACopy(new TableState());
        Node root = new Node(new Pair<>(1, 2), state);
        // Builds root → MAX → chance node for a 3-3 roll, so the recursion below starts at a
        // chance node.
        Node max = new Node(root);
        max.setNodeType(Node.NodeType.MAX);
        Node chance = new Node(max);
        chance.setNodeType(Node.NodeType.RAND_EVENT);
        chance.setDicePair(new Pair<>(3, 3));
        float sum = 0;
        for (ArrayList<Pair<Integer, Integer>> moves : panel().generateMovesForWholeTurn(new Pair<>(3, 3), state)) {
            sum += value(chance, moves, GamePanel.Strategy.COMBINED);
        }
        // The expected value is each child's value weighted by a double's probability of 1/36,
        // then summed: three children valued 2 each give 6/36 ≈ 0.167.
        float expected = sum / 36;
        // Depth 1 with bounds of -1000 and 1000, so no child is pruned and every 3-3 sequence
        // counts.
        float found = panel().expectminimax_recursion(chance, 1, state, -1000, 1000, false, GamePanel.Strategy.COMBINED).getFirst();
        assertEquals(expected, found, 1e-5);
    }

    // Job 4
    @Test
    void computerAgainstComputerPlaysItselfToTheEnd() {
        GamePanel.setPlayers(GamePanel.Players.ALGORITHM_ALGORITHM);
        GamePanel.setPlayer1Algorithm(GamePanel.Algorithm.EXPECTMINIMAX);
        GamePanel.setStrategy1(GamePanel.Strategy.COMBINED);
        GamePanel.setDepth1(1);
        GamePanel.setPruning1(true);
        GamePanel.setPlayer2Algorithm(GamePanel.Algorithm.RANDOM);
        int[] borneOff = new int[2];
        // Runs on the event thread when the game-over dialog appears, before "Uus mäng" clears the
        // borne-off lists.
        Dialogs.actions.put("Mäng on läbi!", d -> {
            borneOff[0] = GamePanel.borneOffDarkCheckers.size();
            borneOff[1] = GamePanel.borneOffLightCheckers.size();
            // "Uus mäng" then starts no further computer game
            GamePanel.setPlayers(GamePanel.Players.USER_USER);
        });

        // Runs on the test thread until the game-over dialog has been answered.
        panel().playGame();

        assertEquals(1, Dialogs.count("Mäng on läbi!: "));
        assertEquals(1, Dialogs.count("võit"));
        // The winner, whichever side it is, has borne off all 15 checkers.
        assertEquals(15, Math.max(borneOff[0], borneOff[1]));
        // Any exception thrown on another thread during the game would have been recorded here by
        // Dialogs.
        assertEquals(List.of(), Dialogs.errors);
    }

    // Jobs 4 and 9
    @Test
    void newGameDuringAComputerGameStopsTheOldGameAndPlaysTheNewOneToTheEnd() throws Exception {
        GamePanel.setPlayers(GamePanel.Players.ALGORITHM_ALGORITHM);
        GamePanel.setPlayer1Algorithm(GamePanel.Algorithm.RANDOM);
        GamePanel.setPlayer2Algorithm(GamePanel.Algorithm.RANDOM);
        GamePanel.setShowMovement(GamePanel.Show.YES);
        GamePanel old = panel();
        // The old game runs on its own thread, so the test can interrupt it with a new game.
        Thread oldGame = new Thread(old::playGame);
        oldGame.start();
        // Waits up to about ten seconds for the first move, so that new game strikes while a game
        // is in progress.
        for (int i = 0; i < 500 && Arrays.equals(START, board()); i++) {
            Thread.sleep(20);
        }
        // The new game then plays without animation, so it finishes quickly.
        GamePanel.setShowMovement(GamePanel.Show.NO);
        CountDownLatch ended = new CountDownLatch(1);
        Dialogs.actions.put("Mäng on läbi!", d -> {
            GamePanel.setPlayers(GamePanel.Players.USER_USER);
            ended.countDown();
        });

        // The confirmation dialog gets the default "Jah" answer.
        menuItem(window, "new game").doClick();

        oldGame.join(20000);
        // The old game's thread must stop within 20 seconds instead of playing on against the new
        // board.
        assertFalse(oldGame.isAlive());
        assertTrue(ended.await(120, TimeUnit.SECONDS));
        assertNotSame(old, panel());
        // Exactly one game-over dialog appears, so the old game never reached its end.
        assertEquals(1, Dialogs.count("Mäng on läbi!: "));
        assertEquals(List.of(), Dialogs.errors);
    }

    // Jobs 5 and 12
    @Test
    void usersTakeTurnsAndTheTurnIconFollows() {
        GamePanel.setPlayers(GamePanel.Players.USER_USER);
        // The icon colour while dark is to move.
        int lightIcon = iconColour();
        roll(6, 5);
        move(0, 6);
        move(11, 16);
        assertEquals(GamePanel.Turn.WHITES_TURN, panel().getCurrentTurn());
        assertTrue(panel().wasDiceRolled);
        assertNotEquals(lightIcon, iconColour());

        // Light plays 3-1 by moving 7→4 and 5→4, which puts two checkers on point 4.
        roll(3, 1);
        move(7, 4);
        move(5, 4);
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
        assertEquals(lightIcon, iconColour());
        // From the start: dark 0:2→1, 6:0→1, 11:5→4 and 16:3→4; light 7:-3→-2, 5:-5→-4 and 4:0→-2.
        int[] expected = START.clone();
        expected[0] = 1;
        expected[6] = 1;
        expected[11] = 4;
        expected[16] = 4;
        expected[7] = -2;
        expected[5] = -4;
        expected[4] = -2;
        assertArrayEquals(expected, board());
    }

    // Job 6
    @Test
    void refusedDragsPutTheCheckerBack() {
        GamePanel.setPlayers(GamePanel.Players.USER_USER);
        roll(6, 5);
        Checker checker = top(0);
        Point start = new Point(checker.getX(), checker.getY());
        // The same checker is dragged in the first two attempts, so its final position proves both
        // refusals.
        drag(checker, 3);   // no die shows 3
        drag(checker, 5);   // five light checkers block the point
        drag(top(11), 5);   // backwards
        drag(top(12), 6);   // a light checker on dark's turn

        assertArrayEquals(START, board());
        // Refused drags return the checker to the exact spot it started from.
        assertEquals(start, new Point(checker.getX(), checker.getY()));
        assertSame(GamePanel.pointList.get(0), checker.getTablePoint());
        // No refused drag counts as a move, so the turn stays with dark.
        assertEquals(0, panel().movesMadeSinceLastRoll);
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
    }

    @Test
    void hitCheckerGoesToTheBarAndMustEnterFirst() {
        GamePanel.setPlayers(GamePanel.Players.USER_USER);
        // Dark has 2 on point 0 and 13 on 11; light has a lone checker on 3 and 14 on 12.
        int[] counts = new int[24];
        counts[0] = 2;
        counts[11] = 13;
        counts[3] = -1;
        counts[12] = -14;
        setBoard(counts);
        roll(3, 1);
        // The 3 takes dark onto light's lone checker, which goes to the bar.
        move(0, 3);
        assertEquals(1, GamePanel.lightCheckersOnBar.size());
        assertEquals(1, board()[3]);
        // The 1 finishes dark's turn.
        move(0, 1);
        assertEquals(GamePanel.Turn.WHITES_TURN, panel().getCurrentTurn());

        roll(2, 5);
        Checker elsewhere = top(12);
        // With a checker on the bar, light clicks, clicks again and then drags a checker on the
        // board. Only one warning may appear, and the board stays as it was.
        click(elsewhere);
        click(elsewhere);
        drag(elsewhere, 10);
        assertEquals(1, Dialogs.count("Nupp tuleb müürilt ära liigutada!"));
        assertEquals(-14, board()[12]);
        click(elsewhere);
        click(elsewhere);

        // Light moves toward lower points, so a 2 enters at 24 - 2 = 22.
        drag(GamePanel.lightCheckersOnBar.get(0), 22);
        assertEquals(List.of(), GamePanel.lightCheckersOnBar);
        assertEquals(-1, board()[22]);
        // The click counter is back to zero once the bar checker has entered.
        assertEquals(0, panel().timesMouseClicked);
        assertEquals(1, Dialogs.count("Nupp tuleb müürilt ära liigutada!"));
    }

    @Test
    void bearingOffOnceAllCheckersAreHome() {
        GamePanel.setPlayers(GamePanel.Players.USER_USER);
        // All fifteen dark checkers are on points 18-23.
        setBoard(0, 0, 0, 0, 0, -15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 2, 2, 2);
        // setBoard does not update this counter, so it is set by hand.
        GamePanel.nrOfDarkCheckersInHomeSector = 15;
        roll(6, 1);
        move(20, -1);   // a 4 is needed from 20, and checkers stand further back
        assertEquals(3, board()[20]);
        // From 18 a 6 bears off exactly (24 - 18), and from 23 a 1 does.
        move(18, -1);
        move(23, -1);
        assertEquals(2, GamePanel.borneOffDarkCheckers.size());
        assertEquals(2, board()[18]);
        assertEquals(1, board()[23]);
        assertEquals(GamePanel.Turn.WHITES_TURN, panel().getCurrentTurn());

        // Against the computer: once it hits a checker in dark's home, dark may not bear off
        // before that checker enters
        GamePanel.setPlayers(GamePanel.Players.USER_ALGORITHM);
        GamePanel.setAlgorithmType(GamePanel.Algorithm.RANDOM);
        panel().setCurrentTurn(GamePanel.Turn.BLACKS_TURN);
        setBoard(-14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 1, 1, 1, 0, 0);
        for (int i = 0; i < 7; i++) {
            GamePanel.borneOffDarkCheckers.add(new Checker(756, 400, true));
        }
        // Placed on the bar and in checkerList, so the computer has to enter it.
        Checker lightOnBar = new Checker(400, 500, false);
        GamePanel.lightCheckersOnBar.add(lightOnBar);
        GamePanel.checkerList.add(lightOnBar);
        roll(6, 5);
        move(17, 23);
        move(17, 22);   // all fifteen home, a lone checker on each of 18-23: the entry hits
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
        // The computer's entry hit at least one dark checker.
        int onBar = GamePanel.darkCheckersOnBar.size();
        assertTrue(onBar > 0);
        roll(2, 3);
        Checker hit = GamePanel.darkCheckersOnBar.get(0);
        Point start = new Point(hit.getX(), hit.getY());
        // Bearing off while a dark checker sits on the bar is refused: the bar count and the
        // checker's place do not change.
        drag(hit, -1);
        assertEquals(onBar, GamePanel.darkCheckersOnBar.size());
        assertEquals(start, new Point(hit.getX(), hit.getY()));
        assertEquals(9, GamePanel.borneOffDarkCheckers.size());
    }

    @Test
    void withNoLegalMoveTheTurnPasses() {
        GamePanel.setPlayers(GamePanel.Players.USER_USER);
        // With 1-2, dark's checker on 0 could go to 1 or 2, and the checkers on 11 to 12 or 13.
        // Light holds all four points, so dark has no legal move.
        setBoard(1, -2, -2, 0, 0, -7, 0, 0, 0, 0, 0, 14, -2, -2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        roll(1, 2);
        int[] before = board();
        // The first click finds no legal move, shows the warning and passes the turn without
        // moving anything.
        click(top(0));
        assertEquals(1, Dialogs.count("Lubatud käike pole!"));
        assertEquals(GamePanel.Turn.WHITES_TURN, panel().getCurrentTurn());
        assertArrayEquals(before, board());
    }

    // Job 7
    @Test
    void computerMovesGlideWhenAnimationIsOn() throws Exception {
        GamePanel.setPlayers(GamePanel.Players.USER_ALGORITHM);
        GamePanel.setAlgorithmType(GamePanel.Algorithm.RANDOM);
        GamePanel.setShowMovement(GamePanel.Show.YES);
        panel().setCurrentTurn(GamePanel.Turn.WHITES_TURN);
        roll(4, 2);
        Map<Checker, Set<Point>> positions = new HashMap<>();
        // Samples every checker's coordinates nonstop while the computer moves. The map is used
        // only by this thread until join.
        Thread watcher = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // Copies the list first, because the move can change it during iteration.
                    for (Checker checker : new ArrayList<>(GamePanel.checkerList)) {
                        positions.computeIfAbsent(checker, c -> new HashSet<>()).add(new Point(checker.getX(), checker.getY()));
                    }
                } catch (ConcurrentModificationException e) {
                    // the move in progress changed the list; look again
                }
            }
        });
        watcher.start();
        mouse(MouseEvent.MOUSE_PRESSED, 20, 20);
        mouse(MouseEvent.MOUSE_RELEASED, 20, 20);
        // Interrupted once the click returns, by which time the computer's moves are done.
        watcher.interrupt();
        watcher.join();

        // Some checker was seen at more than ten distinct points, so it glided instead of jumping.
        assertTrue(positions.values().stream().anyMatch(seen -> seen.size() > 10));
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
    }

    // Job 8
    @Test
    void endOfGameScoresOneTwoOrThreePointsAndStartsANewGame() {
        GamePanel.setPlayers(GamePanel.Players.USER_ALGORITHM);
        GamePanel.setAlgorithmType(GamePanel.Algorithm.RANDOM);
        // Light layouts as (point, count) pairs: one checker in dark's home with 14 on point 5;
        // all 15 on point 5 with none borne off; 10 on point 5 with 5 borne off. The expected
        // scores are 3, 2 and 1 points.
        int[][] lightLayouts = {{20, -1, 5, -14}, {5, -15}, {5, -10}};
        String[] messages = {"Triktrakk! Valge võit. Punkte: 3", "Valge võit! Punkte: 2", "Valge võit! Punkte: 1"};
        for (int game = 0; game < 3; game++) {
            int[] counts = new int[24];
            // Dark has 13 borne off and its last two on 22 and 23. With 1-2, 23 leaves with the 1
            // and 22 with the 2.
            counts[22] = 1;
            counts[23] = 1;
            for (int i = 0; i < lightLayouts[game].length; i += 2) {
                counts[lightLayouts[game][i]] = lightLayouts[game][i + 1];
            }
            setBoard(counts);
            for (int i = 0; i < 13; i++) {
                GamePanel.borneOffDarkCheckers.add(new Checker(756, 400, true));
            }
            for (int i = 0; game == 2 && i < 5; i++) {
                GamePanel.borneOffLightCheckers.add(new Checker(756, 100, false));
            }
            // Counts only the two dark checkers still on the board.
            GamePanel.nrOfDarkCheckersInHomeSector = 2;
            GamePanel old = panel();
            roll(1, 2);
            move(23, -1);
            move(22, -1);

            assertEquals(1, Dialogs.count("Mäng on läbi!: " + messages[game]), Dialogs.shown.toString());
            // "Uus mäng" on the game-over dialog started a fresh panel with the start layout, dark
            // to move and no borne-off checkers.
            assertNotSame(old, panel());
            assertArrayEquals(START, board());
            assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
            assertEquals(0, GamePanel.borneOffDarkCheckers.size() + GamePanel.borneOffLightCheckers.size());
        }
    }

    // Job 9
    @Test
    void newGameFromTheMenuStartsFreshAfterAHit() {
        GamePanel.setPlayers(GamePanel.Players.USER_USER);
        // The start layout with one light checker moved from 12 to 3, so dark's 3 from point 0
        // hits it.
        setBoard(2, 0, 0, -1, 0, -5, 0, -3, 0, 0, 0, 5, -4, 0, 0, 0, 3, 0, 5, 0, 0, 0, 0, -2);
        roll(3, 1);
        move(0, 3);
        assertEquals(1, GamePanel.lightCheckersOnBar.size());

        // The "Tähelepanu!" confirmation gets the default "Jah".
        menuItem(window, "new game").doClick();

        assertEquals(1, Dialogs.count("Tähelepanu!"));
        assertArrayEquals(START, board());
        // Thirty checkers in all and none on the bar, so nothing from the hit carries over. The
        // player setting does carry over.
        assertEquals(30, GamePanel.checkerList.size());
        assertEquals(0, GamePanel.darkCheckersOnBar.size() + GamePanel.lightCheckersOnBar.size());
        assertEquals(GamePanel.Turn.BLACKS_TURN, panel().getCurrentTurn());
        assertEquals(GamePanel.Players.USER_USER, GamePanel.getPlayers());
    }

    // Job 10
    @Test
    void helpMenuShowsTheHelpDialog() {
        menuItem(window, "about").doClick();
        // The message is not a String, so the record holds only the title.
        assertEquals(List.of("Abi: "), Dialogs.shown);
    }

    // Job 11
    @Test
    void exitMenuExitsOnYesAndKeepsPlayingOnNo() throws Exception {
        GamePanel.setPlayers(GamePanel.Players.USER_USER);
        GamePanel before = panel();
        // The "Ei" answer leaves the same panel and board in place.
        Dialogs.buttons.put("Tähelepanu!", "Ei");
        menuItem(window, "exit").doClick();
        assertSame(before, panel());
        assertArrayEquals(START, board());

        // The exit path runs in a separate JVM with the same classpath, because exiting here would
        // end the test run.
        Process probe = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "GameTest$ExitProbe").inheritIO().start();
        assertTrue(probe.waitFor(60, TimeUnit.SECONDS));
        // Exit code 0 shows the program exited on its own before the probe's System.exit(3) could
        // run.
        assertEquals(0, probe.exitValue());
    }

    /** Answers "Jah" to Mäng → Välju in a JVM of its own; exits with 3 if the program did not exit. */
    public static class ExitProbe {
        public static void main(String[] args) {
            Dialogs.start();
            // Dialogs answers the exit confirmation with its default "Jah".
            menuItem(new Window(), "exit").doClick();
            System.exit(3);
        }
    }
}
