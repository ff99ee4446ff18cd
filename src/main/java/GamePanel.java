/*
 * Plays backgammon on a Swing panel with 24 points indexed 0 to 23. Dark checkers (BLACKS_TURN)
 * move to higher indices, enter from the bar on 0 to 5 and bear off from 18 to 23; light checkers
 * do the reverse. A human move goes mousePressed, mouseDragged, then mouseReleased, which calls
 * moveChecker to accept or refuse the drop and update the counters that decide when dice roll and
 * the turn passes. A computer turn goes through moveCheckerComputer, which lists whole-turn
 * sequences by applying and undoing hypothetical moves and picks one at random or by
 * expectiminimax. Board lists and settings are static, and most rule checks read currentTurn, so
 * callers evaluating another side set it and then restore it.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GamePanel extends JPanel implements MouseListener, MouseMotionListener {

    /**
     * RANDOM draws one whole-turn sequence uniformly. EXPECTMINIMAX runs expectMiniMax unless
     * there is exactly one sequence, which is then taken directly.
     */
    public enum Algorithm {RANDOM,EXPECTMINIMAX}
    /**
     * USER_ALGORITHM has the user play dark (BLACKS_TURN) and the computer answer as light.
     * ALGORITHM_ALGORITHM makes the mouse handlers do nothing, and playGame drives the game
     * instead.
     */
    public enum Players {USER_USER, USER_ALGORITHM, ALGORITHM_ALGORITHM}
    /**
     * Read only in moveCheckerComputer: YES animates each chosen move with showCheckerMovement
     * before the move is applied.
     */
    public enum Show {YES, NO}
    /**
     * Chooses the weighting in heuristic_val. It matters only while opponentCheckersCanInfluence
     * reports contact and the side cannot yet bear off.
     */
    public enum Strategy {ATTACK, DEFENCE, COMBINED, RUN}
    /**
     * BLACKS_TURN always goes with the dark checkers and their bar and borne-off lists, and
     * WHITES_TURN with the light ones.
     */
    public enum Turn {WHITES_TURN,BLACKS_TURN}


    /**
     * The settings are static, so every panel shares them. The strategy, algorithm type, depth and
     * pruning without a number drive the computer side in USER_ALGORITHM. In playGame, the
     * settings ending in 1 drive the dark side and those ending in 2 drive the light side.
     */
    public static void setStrategy(GamePanel.Strategy strategy_S) {
        strategy = strategy_S;
    }

    public static void setStrategy1(GamePanel.Strategy strategy_S) {
        strategy_1 = strategy_S;
    }

    public static void setStrategy2(GamePanel.Strategy strategy_S) {
        strategy_2 = strategy_S;
    }

    public static void setDepth1(int depth_S){
        depth_1 = depth_S;
    }

    public static void setDepth2(int depth_S){
        depth_2 = depth_S;
    }

    public static void setPruning1(boolean prune){
        pruning_1=prune;
    }

    public static void setPruning2(boolean prune){
        pruning_2=prune;
    }

    public static GamePanel.Strategy getStrategy(){
        return strategy;
    }

    public static GamePanel.Strategy getStrategy1(){
        return  strategy_1;
    }

    public static GamePanel.Strategy getStrategy2(){
        return strategy_2;
    }


    public static int getDepth1(){
        return depth_1;
    }

    public static int getDepth2(){
        return depth_2;
    }

    public static boolean getPruning1(){
        return pruning_1;
    }

    public static boolean getPruning2(){
        return pruning_2;
    }


    /**
     * The 24 points, filled by pointSetUp so that each point's index equals its position in the
     * list. Rule code therefore uses pointList.get(i) and point.getIndex() interchangeably.
     */
    static ArrayList <TablePoint> pointList = new ArrayList<>();
    /**
     * Every checker, in drawing order. paintComponent draws from first to last, so
     * moveCheckerToTheEndOfList puts a lifted or moved checker on top.
     */
    static ArrayList<Checker> checkerList = new ArrayList<>();
    /**
     * Checkers hit by sendCheckerToTheBar, split by colour. While the side to move has any here,
     * moveChecker and generatePossibleMoves allow only entry moves.
     */
    static ArrayList<Checker> darkCheckersOnBar = new ArrayList<>();
    static ArrayList<Checker> lightCheckersOnBar = new ArrayList<>();
    /**
     * Filled by fillTablePointIndexLists with 0 to 5 and with 23 down to 18: the light and the
     * dark home sectors. getDistanceOfTheLastMove also uses the first list to tell an entry or
     * bear-off near index 0 from one near index 23.
     */
    static ArrayList<Integer> firstSectorTablePointIndeces = new ArrayList<>(6);
    static ArrayList<Integer> lastSectorTablePointIndeces = new ArrayList<>(6);
    /**
     * Checkers taken off the board. A side with 15 here has won, which is what
     * getNrOfBorneOffCheckers and isTerminal test for.
     */
    static ArrayList<Checker> borneOffDarkCheckers = new ArrayList<>();
    static ArrayList<Checker> borneOffLightCheckers = new ArrayList<>();
    static ArrayList<TablePoint> availableTablePoints = new ArrayList<>();

    /**
     * d1 and d2 are always set to r1 and r2. d3 and d4 get the same number only on a double, and 7
     * otherwise.
     */
    Dice d1, d2, d3, d4;
    /**
     * Each value is in 1 to 6 from generateRandom. r1 and r2 hold the current roll and drive every
     * distance check.
     */
    int r1, r2, r3, r4;

    /**
     * Starts false. It is true right after RollDice and after a refused drop, and false after each
     * accepted move. canRollDice requires it to be false, so a finished turn leads to a single
     * roll.
     */
    boolean wasDiceRolled = false;

    /**
     * Moves made this turn: timesCheckerMoved counts them on a mixed roll and
     * timesCheckerMoved4Dices on a double, and both return to 0 when the turn passes. A turn is
     * complete at a nonzero even count, or at a nonzero multiple of four on a double.
     */
    int timesCheckerMoved = 0;
    int timesCheckerMoved4Dices = 0;
    /**
     * 0 means either die may still be used. Any other value means one die is spent and
     * getAllowedDistanceLeft gives the other. RollDice resets it and only moveChecker raises it.
     */
    int movesMadeSinceLastRoll = 0;
    /**
     * Compared with 3 in moveChecker's bar branch. switchTurn and every bar entry reset it to 0.
     */
    int timesMouseClicked = 0;

    /**
     * Cached by moveChecker after each human drop, for the side that moved. canBearOff reads these
     * instead of recounting the board.
     */
    static int nrOfLightCheckersInHomeSector = 0;
    static int nrOfDarkCheckersInHomeSector = 0;

    /**
     * Each hypothetical move sets this to whether it hit a lone opposing checker. Callers read it
     * right after the move, because the undo needs it to bring the hit checker back, and they save
     * and restore it around their searches.
     */
    static boolean wasAttack = false;


    private Random generator = new Random();

    /**
     * The 21 distinct rolls, filled by fillDiceList on the first expectMiniMax call. Each MAX or
     * MIN node gets one RAND_EVENT child per entry.
     */
    public static ArrayList<Pair<Integer, Integer>> dice_combinations = new ArrayList<>();

    private static GamePanel.Algorithm algorithmType;

    /**
     * The side the rule checks are evaluated for. Search and heuristic code switch it for a moment
     * to the side being evaluated and must set it back, because bar, bear-off and direction logic
     * throughout reads it.
     */
    private GamePanel.Turn currentTurn;

    /**
     * The side the expectiminimax search maximises for, set by expectMiniMax. getOpponentTurn is
     * relative to this value, not to currentTurn.
     */
    private static GamePanel.Turn playerTurn;

    private static GamePanel.Players players;

    private static GamePanel.Algorithm player1_algorithm;

    private static GamePanel.Algorithm player2_algorithm;

    private static GamePanel.Show showMovement;

    private static GamePanel.Strategy strategy;

    private static GamePanel.Strategy strategy_1;

    private static GamePanel.Strategy strategy_2;

    private static int depth_1 = 0;

    private static int depth_2 = 0;

    private static boolean pruning_1 = false;

    private static boolean pruning_2 = false;

    /**
     * The checker lifted by mousePressed and being dragged; null between drags. setCheckerUnActive
     * clears it after a drop is resolved.
     */
    private Checker activeChecker;

    /**
     * The point the active checker was taken from, or null when it was lifted from the bar.
     * Direction, distance and bear-off checks all measure from it.
     */
    private TablePoint initialTablePoint;

    /**
     * Where the last accepted move landed (null after a bear-off) and, below, where it started
     * (null for a bar entry). getDistanceOfTheLastMove turns this pair into the die value the move
     * used.
     */
    private TablePoint lastTablePointCheckerLanded = null;

    private TablePoint lastActiveCheckerTablePoint = null;

    /**
     * Where the active checker was when it was lifted. returnCheckerToInitialPosition restores
     * this position when a drop is refused.
     */
    private int activeCheckerInitialX;

    private int activeCheckerInitialY;


    /**
     * Board layout in pixels. The left sector spans x 90 to 315 and the right sector 442 to 667,
     * with points 45 apart, so six points fill each sector (90 + 5 × 45 = 315).
     */
    private final int X_OF_FIRST_POINT_ON_THE_LEFT_SECTOR = 90;
    private final int X_OF_LAST_POINT_ON_THE_LEFT_SECTOR = 315;
    private final int X_OF_FIRST_POINT_ON_THE_RIGHT_SECTOR = 442;
    private final int X_OF_LAST_POINT_ON_THE_RIGHT_SECTOR = 667;
    private final int Y_OF_UPPER_POINTS = 22;
    private final int Y_OF_DOWN_POINTS =  355;
    /**
     * In showCheckerMovement, stacks on the lower row grow upward from this y, while stacks on the
     * upper row grow downward from Y_OF_UPPER_POINTS.
     */
    private final int Y_OF_DOWN_POINTS_DOWN_SIDE =  584;
    private final int CHECKER_RADIUS = 22;
    private final int POINT_DISTANCE =  45;
    private final int INDX_OF_LAST_POINT = 23;
    private final int INDX_OF_FIRST_POINT = 0;


    Window window;

    private Image background;

    /**
     * Set when playGame starts. displayEndOfGameMessage prints the whole seconds elapsed since
     * then.
     */
    static long beginTime;


    /**
     * The order matters: the points must exist before checkerSetUp places checkers on them by
     * index, and the dice need the first roll. Dark (BLACKS_TURN) always moves first.
     */
    public GamePanel(Window window){
        this.window = window;
        addMouseListener(this);
        addMouseMotionListener(this);
        try {
            // getResource looks the image up relative to this class's package. A read failure is
            // only printed, which leaves background null.
            this.background = ImageIO.read(getClass().getResource("table_image_numbers_neutral.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        fillTablePointIndexLists();
        pointSetUp();
        checkerSetUp();

        setCurrentTurn(Turn.BLACKS_TURN);

        r1 = generateRandom(1,6);
        r2 = generateRandom(1,6);
        r3 = generateRandom(1,6);
        r4 = generateRandom(1,6);

        // All four dice share x 400. d3 (y 210) sits above d1 and d2, and d4 (y 405) sits below
        // them.
        d1 = new Dice(400, 275, r1, false);
        d2 = new Dice(400, 340, r2, false);

        if (r1 == r2) {
            d3 = new Dice(400, 210, r1, false);
            d4 = new Dice(400, 405, r2, false);
        } else {
            d3 = new Dice(400, 210, 7, false);
            d4 = new Dice(400, 405, 7, false);
        }
    }


    /**
     * Draws the background, then the dice, points and checkers in that order, so checkers appear
     * over points. Within checkerList, the last checker is drawn on top.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g.drawImage(background, 0, 0, this);
        d1.drawDice(g2d);
        d2.drawDice(g2d);
        d3.drawDice(g2d);
        d4.drawDice(g2d);
        for(TablePoint point : pointList) {
            point.drawPoint(g2d);
        }

        for (Checker checker: checkerList) {
            checker.drawChecker(g2d);
        }
    }


    /**
     * Adds 0 to 5 to the first list and 23 down to 18 to the second, so element k of each list is
     * the k-th point from that end of the board.
     */
    private void fillTablePointIndexLists(){
        for(int i=0; i < 6; i++) {
            firstSectorTablePointIndeces.add(i);
            lastSectorTablePointIndeces.add(INDX_OF_LAST_POINT-i);
        }
    }


    /**
     * Inclusive on both ends. nextInt(to - from + 1) gives 0 to to - from, so generateRandom(1, 6)
     * yields 1 to 6 and generateRandom(380, 420) yields 41 possible values.
     */
    private int generateRandom(int from, int to) {
        int r = generator.nextInt(to-from+1);
        return from + r;
    }


    /**
     * Adds to the mixed-roll counter or the double counter, depending on the current roll.
     * canRollDice and setUsedDiceImageTransparent read whichever counter applies.
     */
    private void addOneToTimesCheckerMoved(){
        if(r1 != r2) {
            timesCheckerMoved++;
        }
        if (r1 == r2) {
            timesCheckerMoved4Dices++;
        }
    }



    private boolean canMakeMoreMoves(){
        if(r1 != r2 && timesCheckerMoved % 2 == 0) {
            return false;
        }
        if(r1 == r2 && timesCheckerMoved4Dices % 4 == 0) {
            return false;
        }
        return true;
    }



    /**
     * True when the turn's moves are used up and no roll has happened since the last move.
     * Example: on 5-2, two accepted drops set timesCheckerMoved to 2 and wasDiceRolled to false,
     * so this returns true; on 4-4 it needs timesCheckerMoved4Dices at 4. The nonzero test keeps
     * it from firing at the start of a turn.
     */
    public boolean canRollDice() {

        if(r1 != r2 && timesCheckerMoved != 0 && timesCheckerMoved % 2 == 0 && wasDiceRolled == false) {
            return true;
        }
        if(r1 == r2 && timesCheckerMoved4Dices != 0 && timesCheckerMoved4Dices % 4 == 0 && wasDiceRolled == false) {
            return true;
        }
        return false;
    }



    /**
     * Flips currentTurn, updates the window's turn icon and clears the click count. Rolling and
     * resetting the move counters are left to the caller.
     */
    private void switchTurn() {
        if (getCurrentTurn().equals(Turn.WHITES_TURN)) {
            setCurrentTurn(Turn.BLACKS_TURN);
        } else {
            setCurrentTurn(Turn.WHITES_TURN);
        }
        window.switchIconColor();
        timesMouseClicked=0;
    }


    /**
     * Rolls r1 and r2 and sets them on d1 and d2. On a double the same number also goes on d3 and
     * d4, otherwise 7. Resetting movesMadeSinceLastRoll lets the next move use either die.
     */
    public void RollDice() {
        r1 = generateRandom(1,6);
        r2 = generateRandom(1,6);
        d1.setNumber(r1);
        d2.setNumber(r2);
        d1.setDiceImage(r1);
        d2.setDiceImage(r2);

        if (r1 == r2) {
            d3.setNumber(r1);
            d4.setNumber(r2);
            d3.setDiceImage(r1);
            d4.setDiceImage(r2);
        } else {
            d3.setNumber(7);
            d4.setNumber(7);
            d3.setDiceImage(7);
            d4.setDiceImage(7);
        }

        movesMadeSinceLastRoll = 0;
        wasDiceRolled = true;
        revalidate();
        // Rectangle(900, 900) covers 900 by 900 pixels from the origin. paintImmediately repaints
        // that area at once, so changes appear even while the caller keeps the thread busy; the
        // same call follows the other visible changes in this class.
        paintImmediately(new Rectangle(900,900));
    }


    private TablePoint getLastOfPointList(){
        return pointList.get(pointList.size() - 1);
    }


    private TablePoint getTP(int index){
        return pointList.get(index);
    }


    /**
     * Builds the points counterclockwise. Indices 0-5 run right to left along the upper right
     * sector (x 667 down to 442), 6-11 along the upper left (315 down to 90), 12-17 left to right
     * along the lower left (90 to 315), and 18-23 along the lower right (442 to 667).
     */
    private void pointSetUp(){

        for(int i=0, j=0; i < 6; i++, j++) {
            if (i%2==0){
                // The third argument is true for upper-row points. The fourth alternates with
                // position, starting false on the upper row and true on the lower row.
                pointList.add(new TablePoint(X_OF_LAST_POINT_ON_THE_RIGHT_SECTOR-j*POINT_DISTANCE, Y_OF_UPPER_POINTS, true, false));
            }else {
                pointList.add(new TablePoint(X_OF_LAST_POINT_ON_THE_RIGHT_SECTOR-j*POINT_DISTANCE, Y_OF_UPPER_POINTS, true, true));
            }
            getLastOfPointList().setIndex(i);
        }

        for(int i=0, j=0; i < 6; i++, j++) {
            if (i%2==0){
                pointList.add(new TablePoint(X_OF_LAST_POINT_ON_THE_LEFT_SECTOR-j*POINT_DISTANCE, Y_OF_UPPER_POINTS, true, false));
            }else {
                pointList.add(new TablePoint(X_OF_LAST_POINT_ON_THE_LEFT_SECTOR-j*POINT_DISTANCE, Y_OF_UPPER_POINTS, true, true));
            }
            getLastOfPointList().setIndex(6+i);
        }



        for(int i=0, j=0; i < 6; i++, j++) {
            if (i%2==0){
                pointList.add(new TablePoint(X_OF_FIRST_POINT_ON_THE_LEFT_SECTOR+j*POINT_DISTANCE, Y_OF_DOWN_POINTS, false, true));
            }else {
                pointList.add(new TablePoint(X_OF_FIRST_POINT_ON_THE_LEFT_SECTOR+j*POINT_DISTANCE, Y_OF_DOWN_POINTS, false, false));
            }
            getLastOfPointList().setIndex(12+i);
        }


        for(int i=0, j=0; i < 6; i++, j++) {
            if (i%2==0){
                pointList.add(new TablePoint(X_OF_FIRST_POINT_ON_THE_RIGHT_SECTOR +j*POINT_DISTANCE, Y_OF_DOWN_POINTS, false, true));
            }else {
                pointList.add(new TablePoint(X_OF_FIRST_POINT_ON_THE_RIGHT_SECTOR +j*POINT_DISTANCE, Y_OF_DOWN_POINTS, false, false));
            }
            getLastOfPointList().setIndex(18+i);
        }
    }


    /**
     * Raises a checker to the top of the drawing order. If the checker is not in the list, remove
     * does nothing and the checker is simply appended.
     */
    private void moveCheckerToTheEndOfList(Checker checker, ArrayList<Checker> checkerList) {
        checkerList.remove(checker);
        checkerList.add(checker);
    }


    /**
     * Places 15 checkers per side. The third Checker argument is true on points 0 (2), 11 (5), 16
     * (3) and 18 (5), and false on 23 (2), 12 (5), 7 (3) and 5 (5); each layout mirrors the other
     * across index 23 - i.
     */
    private void checkerSetUp(){

        for(int i=0; i < 2; i++) {
            pointList.get(0).addChecker(new Checker(getTP(0).getX()-1, getTP(0).getY(), true),true, checkerList);
            pointList.get(INDX_OF_LAST_POINT).addChecker(new Checker(getTP(INDX_OF_LAST_POINT).getX()-1, getTP(INDX_OF_LAST_POINT).getY(), false),true, checkerList);
        }

        for(int i=0; i < 5; i++) {
            pointList.get(5).addChecker(new Checker(getTP(5).getX(), getTP(5).getY(), false),true, checkerList);
            pointList.get(18).addChecker(new Checker(getTP(18).getX(), getTP(18).getY(), true),true, checkerList);

            pointList.get(11).addChecker(new Checker(getTP(11).getX(), getTP(11).getY(), true),true, checkerList);
            pointList.get(12).addChecker(new Checker(getTP(12).getX(), getTP(12).getY(), false),true, checkerList);
        }

        for(int i=0; i < 3; i++) {
            pointList.get(7).addChecker(new Checker(getTP(7).getX(), getTP(7).getY(), false),true, checkerList);
            pointList.get(16).addChecker(new Checker(getTP(16).getX(), getTP(16).getY(), true),true, checkerList);

        }
    }


    /**
     * Ends a drag. It clears the active flag so mouseDragged stops moving the checker, forgets the
     * checker, and repaints at once.
     */
    private void setCheckerUnActive(){
        activeChecker.setActive(false);
        activeChecker = null;
        revalidate();
        paintImmediately(new Rectangle(900,900));
    }


    /**
     * Restores the position saved by mousePressed. If the checker still has a table point, it is
     * put back in initialTablePoint's list, because mousePressed took it out; a bar checker has
     * none and stays in its bar list. Setting wasDiceRolled keeps canRollDice false after a
     * refused drop.
     */
    private void returnCheckerToInitialPosition(Checker checker){
        checker.setX(activeCheckerInitialX);
        checker.setY(activeCheckerInitialY);
        if(checker.getTablePoint() != null) {
            initialTablePoint.addToList(checker);
            checker.setTablePoint(initialTablePoint);
        }
        wasDiceRolled = true;
    }


    /**
     * Snaps the checker to the point's anchor coordinates, then hands it to the point's addChecker
     * with false as the second argument, where checkerSetUp passes true.
     */
    private void giveActiveCheckerNewCoordinates(TablePoint point, Checker checker, ArrayList<Checker> checkerList) {
        checker.setX(point.getX());
        checker.setY(point.getY());
        point.addChecker(checker,false, checkerList);
    }


    /**
     * Takes the point's top checker (the last in its list), detaches it from the point and drops
     * it at a random spot with x 380 to 420. Dark checkers get y 44 to 150 and light ones 470 to
     * 570, and each joins the bar list of its own colour. hypotheticalMoveCheckerBackToBar relies
     * on this choice by colour to send a side's own checker back.
     */
    private void sendCheckerToTheBar(TablePoint point, ArrayList<Checker> darkCheckersOnBar, ArrayList<Checker> lightCheckersOnBar){
        Checker opponentChecker = point.getCheckers().get(point.getCheckers().size()-1);
        point.removeChecker(opponentChecker);
        opponentChecker.setTablePoint(null);
        opponentChecker.setX(generateRandom(380,420));
        if (opponentChecker.isDark) {
            opponentChecker.setY(generateRandom(44,150));
            darkCheckersOnBar.add(opponentChecker);
        } else{
            opponentChecker.setY(generateRandom(470,570));
            lightCheckersOnBar.add(opponentChecker);
        }
    }


    /**
     * True when the side to move has a checker in the given bar lists. The lists are parameters so
     * the search can pass a TableState's lists.
     */
    private boolean areCheckersOnTheBar(ArrayList<Checker> darkCheckersOnBar, ArrayList<Checker> lightCheckersOnBar){
        if(getCurrentTurn().equals(Turn.BLACKS_TURN) && darkCheckersOnBar.size() != 0){
            return true;
        }
        if(getCurrentTurn().equals(Turn.WHITES_TURN) && lightCheckersOnBar.size() != 0){
            return true;
        }
        return false;
    }


    /**
     * Checks a bar-entry target. Dark enters at index die - 1 and light at 23 - (die - 1): with 3
     * and 5 rolled, dark may land on 2 or 4 and light on 21 or 19. After one move, only the die
     * returned by getAllowedDistanceLeft counts. Whether the point is open is checked separately.
     */
    private boolean isAllowedDistanceFromBarToTable(TablePoint point){

        if(movesMadeSinceLastRoll == 0) {
            if (getCurrentTurn().equals(Turn.BLACKS_TURN) && (point.getIndex() == r1 - 1 || point.getIndex() == r2 - 1)) {
                return true;
            }
            if (getCurrentTurn().equals(Turn.WHITES_TURN) && (Math.abs(point.getIndex() - INDX_OF_LAST_POINT) == r1 - 1 || Math.abs(point.getIndex() - INDX_OF_LAST_POINT) == r2 - 1)) {
                return true;
            }
        }

        if (movesMadeSinceLastRoll != 0) {

            if (getCurrentTurn().equals(Turn.BLACKS_TURN) && point.getIndex() == getAllowedDistanceLeft() - 1) {
                return true;
            }
            if (getCurrentTurn().equals(Turn.WHITES_TURN) && Math.abs(point.getIndex() - INDX_OF_LAST_POINT) == getAllowedDistanceLeft() - 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Files the checker under the side to move, not under the checker's own colour. It also
     * freezes the checker so mousePressed ignores it afterwards.
     */
    private void addCheckerToBorneOffList(Checker checker, ArrayList<Checker> borneOffDarkCheckers, ArrayList<Checker> borneOffLightCheckers){
        if(getCurrentTurn().equals(Turn.BLACKS_TURN)){
            borneOffDarkCheckers.add(checker);
        }else{
            borneOffLightCheckers.add(checker);
        }
        checker.setActive(false);
        checker.setMovable(false);
    }


    /**
     * True when the side to move can enter one of its bar checkers. That needs an entry point
     * whose die is still open (both dice before the first move, the remaining one after) and which
     * is empty, holds one checker, or holds more of the side's own colour. A false result makes
     * moveChecker pass the turn.
     */
    private boolean canMakeAMoveFromBarToTable(ArrayList<TablePoint> pointList){

        for (int i=0; i<6;i++){

            TablePoint blackPoint = pointList.get(i);
            // Math.abs(i - 23) equals 23 - i here, mapping i = 0 to 5 onto light's entry points 23
            // down to 18.
            TablePoint whitePoint = pointList.get(Math.abs(i-INDX_OF_LAST_POINT));

            if (movesMadeSinceLastRoll == 0) {
                if (getCurrentTurn().equals(Turn.BLACKS_TURN)
                        && (blackPoint.getNumberOfCheckersOnPoint() <= 1 || (blackPoint.getNumberOfCheckersOnPoint() > 1 && blackPoint.isColorOfCheckersOnPointDark()))
                        && (i == r1 - 1
                        || i == r2 - 1)) {
                    return true;
                }
                if (getCurrentTurn().equals(Turn.WHITES_TURN) && (whitePoint.getNumberOfCheckersOnPoint() <=1 || (whitePoint.getNumberOfCheckersOnPoint() > 1 && !whitePoint.isColorOfCheckersOnPointDark()))
                        && (i == r1 - 1
                        || i == r2 - 1)) {
                    return true;
                }
            }

            if (movesMadeSinceLastRoll != 0) {
                if (getCurrentTurn().equals(Turn.BLACKS_TURN) &&  (blackPoint.getNumberOfCheckersOnPoint() <= 1 || (blackPoint.getNumberOfCheckersOnPoint() > 1 && blackPoint.isColorOfCheckersOnPointDark())) && (i == getAllowedDistanceLeft() - 1)) {
                    return true;
                }
                if (getCurrentTurn().equals(Turn.WHITES_TURN) && (whitePoint.getNumberOfCheckersOnPoint() <=1 || (whitePoint.getNumberOfCheckersOnPoint() > 1 && !whitePoint.isColorOfCheckersOnPointDark())) && (i == getAllowedDistanceLeft() - 1)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Dark must move to a higher index and light to a lower one, measured from initialTablePoint.
     * A drop on the same point fails both tests.
     */
    private boolean isRightDirection(TablePoint point, Checker checker){

        if(checker.isDark() && initialTablePoint.getIndex() < point.getIndex()){
            return true;
        }
        if(checker.isDark() == false && initialTablePoint.getIndex() > point.getIndex()){
            return true;
        }
        return false;
    }


    private int getDistance(TablePoint point1, TablePoint point2) {

        return Math.abs(point1.getIndex() - point2.getIndex());
    }


    /**
     * Compares the index distance from initialTablePoint with the dice: either die before the
     * first move, only the remaining one after. Example: on 6-1, moving 11 to 17 uses the 6, so
     * the second move must be exactly 1. Plain index distance works because the index order
     * follows the board's path.
     */
    private boolean isAllowedDistance(TablePoint point){

        if(movesMadeSinceLastRoll == 0 && (getDistance(initialTablePoint, point) == r1 || getDistance(initialTablePoint, point) == r2)) {
            return true;
        }
        if(movesMadeSinceLastRoll != 0 && getDistance(initialTablePoint, point) == getAllowedDistanceLeft()) {
            return true;
        }
        return false;

    }



    /**
     * Tests whether the side to move still has checkers farther from the edge than the given home
     * point: for light, the points above it up to 5; for dark, the points below it down to 18. A
     * die larger than needed may bear off from a point only when this is false.
     */
    private boolean areCheckersOnFurtherTablePoints(TablePoint point, ArrayList<TablePoint> pointList){
        if(getCurrentTurn().equals(Turn.WHITES_TURN))  {
            for (int i=point.getIndex()+1; i<INDX_OF_FIRST_POINT+6;i++){
                if (pointList.get(i).getCheckers().size() > 0 && pointList.get(i).getCheckers().get(0).isDark() == false){
                    return true;
                }
            }
        }

        if(getCurrentTurn().equals(Turn.BLACKS_TURN))  {
            for (int i=point.getIndex()-1; i>17;i--){
                if (pointList.get(i).getCheckers().size() > 0 && pointList.get(i).getCheckers().get(0).isDark()){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Like isAllowedDistanceForBearOff, but for one given die, and used by the move generator. For
     * light, index 3 with a 4 is exact (3 - 3 = 0). Index 1 with a 4 (1 - 3 < 0) is allowed only
     * if no light checker sits on points 2 to 5. Dark uses the distance 23 - index in the same
     * way.
     */
    private boolean isAllowedDistanceForBearOffHypothetical(int dice_nr, TablePoint tablePoint, ArrayList<TablePoint> pointList) {

        if(getCurrentTurn().equals(Turn.WHITES_TURN)) {

            if(tablePoint.getIndex() - (dice_nr - 1) == 0 || (!areCheckersOnFurtherTablePoints(tablePoint, pointList) && tablePoint.getIndex() - (dice_nr - 1) < 0 )){
                return true;
            }
        }
        else {
            if(Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (dice_nr -1) == 0 || (!areCheckersOnFurtherTablePoints(tablePoint, pointList) && Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (dice_nr -1) < 0 )){
                return true;
            }
        }
        return false;
    }



    /**
     * Checks a human bear-off from tablePoint against the dice still open: both before the first
     * move, getAllowedDistanceLeft after. An exact die always works, and a larger die works only
     * from the rearmost occupied home point. Example for dark: index 20 is 3 from the end, so a 4
     * is exact, and a 6 needs no dark checker on 19 or 18.
     */
    private boolean isAllowedDistanceForBearOff(TablePoint tablePoint, ArrayList<TablePoint> pointList) {

        if(getCurrentTurn().equals(Turn.WHITES_TURN)) {

            if (movesMadeSinceLastRoll == 0) {
                if ((tablePoint.getIndex() - (r1 - 1) == 0) || (tablePoint.getIndex() - (r2 - 1) == 0) || (!areCheckersOnFurtherTablePoints(tablePoint, pointList) && (tablePoint.getIndex() - (r1 - 1) < 0 || tablePoint.getIndex() - (r2 - 1) < 0))) {
                    return true;
                }
            }

            if (movesMadeSinceLastRoll != 0) {
                if (tablePoint.getIndex() - (getAllowedDistanceLeft() - 1) == 0 || (!areCheckersOnFurtherTablePoints(tablePoint, pointList) && tablePoint.getIndex() - (getAllowedDistanceLeft() - 1) < 0)) {
                    return true;
                }
            }
        }

        if(getCurrentTurn().equals(Turn.BLACKS_TURN)) {

            if(movesMadeSinceLastRoll == 0 ) {
                if((Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (r1 -1) == 0) || (Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (r2 -1) == 0) || (!areCheckersOnFurtherTablePoints(tablePoint, pointList) && (Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (r1 -1) < 0 || Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (r2 -1) < 0 ))){
                    return true;
                }
            }

            if(movesMadeSinceLastRoll != 0) {
                if(Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (getAllowedDistanceLeft() -1) == 0 || (!areCheckersOnFurtherTablePoints(tablePoint, pointList) && Math.abs(tablePoint.getIndex() - INDX_OF_LAST_POINT) - (getAllowedDistanceLeft() -1) < 0 )){
                    return true;
                }
            }
        }
        return false;

    }


    private boolean isAllowedDirectionAndDistance(TablePoint point, Checker checker){

        if(isRightDirection(point, checker) && isAllowedDistance(point)) {
            return true;
        }
        return false;
    }


    /**
     * A legal landing without a hit is either empty or has a bottom checker of the active
     * checker's colour. It reads activeChecker, so it only works during a human drop.
     */
    private boolean isAvailableTablePoint(TablePoint point){
        if(point.getCheckers().size() == 0 || (point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark() == activeChecker.isDark())) {
            return true;
        }
        return false;
    }



    /**
     * A hit is allowed only on a point holding exactly one checker of the other colour. Two or
     * more block the move, and isAvailableTablePoint already covers empty and own points.
     */
    private boolean isAllowedAttack(TablePoint point, Checker checker) {

        if(point.getCheckers().size() == 1 && point.getCheckers().get(0).isDark() != checker.isDark()){
            return true;
        }
        return false;
    }


    /**
     * Recovers the die value the last move used from where it started and where it landed. For a
     * bar entry (start null) it is the landing index + 1 near 0, or 23 - index + 1 near 23; for
     * example, landing on 21 means a 3. For a bear-off (landing null) it is the point's distance
     * to the edge + 1 if that matches a die, and otherwise the larger die. For any other move it
     * is the index distance.
     */
    private int getDistanceOfTheLastMove(TablePoint lastActiveCheckerTablePoint, TablePoint lastTablePointCheckerLanded){
        if(lastActiveCheckerTablePoint == null && lastTablePointCheckerLanded != null){
            if(firstSectorTablePointIndeces.contains(lastTablePointCheckerLanded.getIndex())){
                return lastTablePointCheckerLanded.getIndex()+1;
            }
            else {
                return Math.abs(lastTablePointCheckerLanded.getIndex()-INDX_OF_LAST_POINT)+1;
            }
        }else if (lastActiveCheckerTablePoint != null && lastTablePointCheckerLanded == null){
            // A bear-off from 0 to 5 is light's; one from anywhere else is dark's. Example: light
            // bears off from index 1 on 5-2, and 2 matches r2. On 6-4 nothing matches, so the
            // larger die, 6, is returned.
            if(firstSectorTablePointIndeces.contains(lastActiveCheckerTablePoint.getIndex())){
                if( lastActiveCheckerTablePoint.getIndex()+1 == r1 || lastActiveCheckerTablePoint.getIndex()+1 == r2 ) {
                    return lastActiveCheckerTablePoint.getIndex()+1;
                }else {
                    if(r1 > r2){
                        return r1;
                    }else{
                        return r2;
                    }
                }
            }
            else {
                if (Math.abs(lastActiveCheckerTablePoint.getIndex() - INDX_OF_LAST_POINT)+1 == r1 || Math.abs(lastActiveCheckerTablePoint.getIndex() - INDX_OF_LAST_POINT)+1 == r2)
                    return Math.abs(lastActiveCheckerTablePoint.getIndex()-INDX_OF_LAST_POINT)+1;
            }
        } else {
            // Both points are known, so this is a plain point-to-point move.
            return getDistance(lastActiveCheckerTablePoint, lastTablePointCheckerLanded);
        }
        // Reached only by a dark bear-off whose distance matches neither die; the larger die is
        // then taken as the one used.
        if(r1 > r2){
            return r1;
        }else{
            return r2;
        }
    }



    /**
     * Returns the die not yet used this turn: if the last move used r1, r2 is left, and the other
     * way round. On a double both values are equal, so the same value comes back. When neither
     * matches, r1 is returned after printing a message.
     */
    private int getAllowedDistanceLeft(){

        if(getDistanceOfTheLastMove(lastActiveCheckerTablePoint, lastTablePointCheckerLanded) == r1){
            return r2;
        }else if (getDistanceOfTheLastMove(lastActiveCheckerTablePoint, lastTablePointCheckerLanded) == r2) {
            return r1;
        }
        System.out.println("MINGI JAMA!");
        return r1;
    }



    /**
     * On a double, the counter's remainder picks the die. moveChecker raises the counter before
     * calling this, so the first to fourth moves mark d1, d2, d3, d4 (remainders 1, 2, 3, 0).
     * moveCheckerComputer raises it after the call, so there the first move marks d4, then d1, d2
     * and d3. On a mixed roll, the die whose value equals the last move's distance is marked.
     */
    private void setUsedDiceImageTransparent(){
        if(r1 == r2) {
            switch(timesCheckerMoved4Dices % 4) {
                case 0:
                    d4.setDiceImageTransparent(r1);
                    break;
                case 1:
                    d1.setDiceImageTransparent(r1);
                    break;
                case 2:
                    d2.setDiceImageTransparent(r1);
                    break;
                case 3:
                    d3.setDiceImageTransparent(r1);
                    break;
            }
        }

        else {
            if (getDistanceOfTheLastMove(lastActiveCheckerTablePoint, lastTablePointCheckerLanded) == r1) {
                d1.setDiceImageTransparent(r1);

            } else if (getDistanceOfTheLastMove(lastActiveCheckerTablePoint, lastTablePointCheckerLanded) == r2) {
                d2.setDiceImageTransparent(r2);
            }
        }
        revalidate();
        paintImmediately(new Rectangle(900,900));
    }



    /**
     * Removes the checker from whichever bar list holds it. A checker in neither list is left
     * alone.
     */
    public void removeCheckerFromBarList(Checker checker, ArrayList<Checker> darkCheckersOnBar, ArrayList<Checker> lightCheckersOnBar){
        if(darkCheckersOnBar.contains(checker)){
            darkCheckersOnBar.remove(checker);
        }
        if(lightCheckersOnBar.contains(checker)){
            lightCheckersOnBar.remove(checker);
        }
    }


    /**
     * Removes the first checker from the bar list of the side to move. That list must not be
     * empty.
     */
    public void removeCheckerFromBarListComputer(ArrayList<Checker> darkCheckersOnBar, ArrayList<Checker> lightCheckersOnBar){

        if(getCurrentTurn().equals(Turn.BLACKS_TURN)) {
            darkCheckersOnBar.remove(darkCheckersOnBar.get(0));
        }

        if(getCurrentTurn().equals(Turn.WHITES_TURN)) {
            lightCheckersOnBar.remove(lightCheckersOnBar.get(0));
        }
    }


    /**
     * Counts the borne-off list of the side to move. The two lists are passed in so a TableState's
     * lists can be counted as well.
     */
    public int getNrOfBorneOffCheckers(ArrayList<Checker> borneOffDarkCheckers, ArrayList<Checker> borneOffLightCheckers) {
        if (currentTurn.equals(Turn.BLACKS_TURN)) {
            return borneOffDarkCheckers.size();
        }
        return borneOffLightCheckers.size();
    }



    /**
     * The move generator's bear-off test: the side's checkers in its home sector plus those borne
     * off must total 15. It recounts from the given points instead of using the cached counts. A
     * checker on the bar is in neither group, so it keeps this false.
     */
    public boolean canBearOffComputer(ArrayList<TablePoint> pointList, ArrayList<Checker> borneOffDarkCheckers, ArrayList<Checker> borneOffLightCheckers) {

        if (getNrOfSelfCheckersInHomeSector(pointList) + getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers) == 15) {
            return true;
        }
        return false;
    }



    /**
     * Uses the counts cached at the end of moveChecker, so it reflects the board after that side's
     * last drop. A checker the other side has hit since then is on the bar and not yet counted
     * out, so a checker on the bar closes bearing off.
     */
    public boolean canBearOff() {
        if(getCurrentTurn().equals(Turn.BLACKS_TURN) && darkCheckersOnBar.size() == 0 && nrOfDarkCheckersInHomeSector + getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers) == 15) {
            return true;
        }

        if(getCurrentTurn().equals(Turn.WHITES_TURN) && lightCheckersOnBar.size() == 0 && nrOfLightCheckersInHomeSector + getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers) == 15) {
            return true;
        }

        return false;
    }


    /**
     * Sums the checker counts on the side's six home points whose bottom checker has its colour:
     * 18 to 23 for dark, 0 to 5 for light. Example: light with 5 on point 5, 3 on point 4 and 2
     * borne off gives 8 here, so canBearOffComputer sees 10, not 15.
     */
    public int getNrOfSelfCheckersInHomeSector(ArrayList<TablePoint> pointList) {
        int nrOfCheckersInHomeSector=0;

        if (getCurrentTurn().equals(Turn.BLACKS_TURN)) {
            for (int index : lastSectorTablePointIndeces) {
                TablePoint point = pointList.get(index);
                if (point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark()) {
                    nrOfCheckersInHomeSector += point.getNumberOfCheckersOnPoint();
                }
            }
        }



        if (getCurrentTurn().equals(Turn.WHITES_TURN)) {
            for (int index : firstSectorTablePointIndeces) {
                TablePoint point = pointList.get(index);
                if (point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark() == false) {
                    nrOfCheckersInHomeSector += point.getNumberOfCheckersOnPoint();
                }
            }

            return nrOfCheckersInHomeSector;
        }
        return nrOfCheckersInHomeSector;
    }



    /**
     * Quick check, used by mousePressed, for a plain point-to-point move by the side to move. A
     * target counts if it is on the board and holds at most one checker, or more of the side's own
     * colour. Before the first move either die counts, after it only the remaining die. Bar
     * entries and bear-offs are not checked here, so mousePressed adds its own checks for them.
     */
    public boolean areAnyValidMoves(ArrayList<TablePoint> pointList){

        if(currentTurn.equals(Turn.BLACKS_TURN)){
            for (TablePoint point : pointList){

                if(movesMadeSinceLastRoll == 0 && point.getCheckers().size() >0 && point.getCheckers().get(0).isDark()
                        &&
                        (
                                (point.getIndex()+r1 <= INDX_OF_LAST_POINT && (pointList.get(point.getIndex()+r1).getCheckers().size() <= 1 || (pointList.get(point.getIndex()+r1).getCheckers().size() > 1 && pointList.get(point.getIndex()+r1).getCheckers().get(0).isDark())))
                                        || (point.getIndex()+r2 <= INDX_OF_LAST_POINT && (pointList.get(point.getIndex()+r2).getCheckers().size() <= 1 || (pointList.get(point.getIndex()+r2).getCheckers().size() > 1 && pointList.get(point.getIndex()+r2).getCheckers().get(0).isDark())))
                        )){
                    return true;
                }


                if(movesMadeSinceLastRoll != 0 && point.getCheckers().size() >0 && point.getCheckers().get(0).isDark()
                        &&
                        (
                                point.getIndex()+(getAllowedDistanceLeft()) <= INDX_OF_LAST_POINT && (pointList.get(point.getIndex()+(getAllowedDistanceLeft())).getCheckers().size() <= 1 || (pointList.get(point.getIndex()+(getAllowedDistanceLeft())).getCheckers().size() >1 && pointList.get(point.getIndex()+(getAllowedDistanceLeft())).getCheckers().get(0).isDark())))
                                ) {

                    return true;
                }
            }
        }else {

            for (TablePoint point : pointList) {

                if(movesMadeSinceLastRoll == 0 && point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark() == false
                        &&
                        (
                                (point.getIndex()-r1 >= 0 && (pointList.get(point.getIndex()-r1).getCheckers().size()<=1 || (pointList.get(point.getIndex()-r1).getCheckers().size() > 1 && pointList.get(point.getIndex()-r1).getCheckers().get(0).isDark() == false)))
                                        ||(point.getIndex()-r2 >= 0 && (pointList.get(point.getIndex()-r2).getCheckers().size() <=1 || (pointList.get(point.getIndex()-r2).getCheckers().size() > 1 && pointList.get(point.getIndex()-r2).getCheckers().get(0).isDark() == false))))){
                    return true;
                }

                if(movesMadeSinceLastRoll != 0 && point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark() == false &&
                        point.getIndex()-(getAllowedDistanceLeft()) >= 0 &&
                            (pointList.get(point.getIndex()-(getAllowedDistanceLeft())).getCheckers().size()<=1 || (pointList.get(point.getIndex()-(getAllowedDistanceLeft())).getCheckers().size() > 1 && pointList.get(point.getIndex()-(getAllowedDistanceLeft())).getCheckers().get(0).isDark() == false))) {

                    return true;

                }



            }

        }
        return false;
    }



    /**
     * Lists every plain move one die allows the side to move, as two parallel lists where start
     * index i pairs with end index i. Example: dark on 16 with a 3 gives start 16 and end 19,
     * unless 19 holds two or more light checkers. The caller turns each pair into Pair(start,
     * end).
     */
    public Pair<ArrayList<Integer>, ArrayList<Integer>> getPairOfAllValidMoves(int dice_nr, ArrayList<TablePoint> pointList) {

        ArrayList<Integer> startPointIndeces = new ArrayList<>();
        ArrayList<Integer> endPointIndeces = new ArrayList<>();


        for (TablePoint point : pointList) {
            if(currentTurn.equals(Turn.BLACKS_TURN) &&
                    point.getCheckers().size() >0 && point.getCheckers().get(0).isDark()
                    &&
                    ((point.getIndex()+dice_nr <= INDX_OF_LAST_POINT && (pointList.get(point.getIndex()+dice_nr).getCheckers().size() <= 1 || (pointList.get(point.getIndex()+dice_nr).getCheckers().size() > 1 && pointList.get(point.getIndex()+dice_nr).getCheckers().get(0).isDark()))
                            )
                    )
            ){
                startPointIndeces.add(point.getIndex());
                endPointIndeces.add(point.getIndex()+dice_nr);
            }

            if(currentTurn.equals(Turn.WHITES_TURN) &&
                    point.getCheckers().size() >0 && point.getCheckers().get(0).isDark() == false
                    && (point.getIndex()-dice_nr >= 0 && ((pointList.get(point.getIndex()-dice_nr).getCheckers().size() <= 1) || (pointList.get(point.getIndex()-dice_nr).getCheckers().size() > 1 && pointList.get(point.getIndex()-dice_nr).getCheckers().get(0).isDark() == false))))
            {

                startPointIndeces.add(point.getIndex());
                endPointIndeces.add(point.getIndex()-dice_nr);

            }

        }

        Pair<ArrayList<Integer>, ArrayList<Integer>> possibleMovesIndeces = new Pair<>(startPointIndeces, endPointIndeces);
        return possibleMovesIndeces;
    }



    /**
     * Returns the single entry point a die gives the side to move, if it is open: index die - 1
     * for dark, 23 - (die - 1) for light. The list holds at most one element, and is empty when
     * that point has two or more opposing checkers.
     */
    public ArrayList<Integer> getValidMovesFromBarToTable(int dice_nr, ArrayList<TablePoint> pointList) {
        ArrayList<Integer> endPointIndeces = new ArrayList<>();

        for (int i=0; i<6; i++) {
            TablePoint blackPoint = pointList.get(i);
            TablePoint whitePoint = pointList.get(Math.abs(i-INDX_OF_LAST_POINT));
            if (getCurrentTurn().equals(Turn.BLACKS_TURN) && (blackPoint.getNumberOfCheckersOnPoint() <= 1 || blackPoint.isColorOfCheckersOnPointDark()) && i == dice_nr-1)   {

                endPointIndeces.add(blackPoint.getIndex());
            }


            if (getCurrentTurn().equals(Turn.WHITES_TURN) && (whitePoint.getNumberOfCheckersOnPoint() <= 1 || whitePoint.isColorOfCheckersOnPointDark() == false) && i == dice_nr-1) {

                endPointIndeces.add(whitePoint.getIndex());

            }
        }
        return endPointIndeces;
    }



    /**
     * True when some home point of the side to move can bear off with this die, according to
     * isAllowedDistanceForBearOffHypothetical. The loop pairs index i (light's home) with 23 - i
     * (dark's home), so both sides walk their home inward from the edge point.
     */
    public boolean areAnyValidMovesForBearOffHypothetical(int dice_nr, ArrayList<TablePoint> pointList) {

        for (int i=0; i<6; i++) {
            TablePoint whitePoint = pointList.get(i);
            TablePoint blackPoint = pointList.get(Math.abs(i-INDX_OF_LAST_POINT));

            if (getCurrentTurn().equals(Turn.BLACKS_TURN)) {
                if (isAllowedDistanceForBearOffHypothetical(dice_nr, blackPoint, pointList) && blackPoint.getCheckers().size() > 0 && blackPoint.getCheckers().get(0).isDark) {
                    return true;
                }
            } else {
                if (isAllowedDistanceForBearOffHypothetical(dice_nr, whitePoint, pointList) && whitePoint.getCheckers().size() > 0 && whitePoint.getCheckers().get(0).isDark == false)
                {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * The same scan, but using the dice still open this turn through isAllowedDistanceForBearOff.
     */
    public boolean areAnyValidMovesForBearOffComputer( ArrayList<TablePoint> pointList) {

        for (int i=0; i<6; i++) {
            TablePoint whitePoint = pointList.get(i);
            TablePoint blackPoint = pointList.get(Math.abs(i-INDX_OF_LAST_POINT));

            if (getCurrentTurn().equals(Turn.BLACKS_TURN)) {
                if (isAllowedDistanceForBearOff(blackPoint, pointList) && blackPoint.getCheckers().size() > 0 && blackPoint.getCheckers().get(0).isDark) {
                    return true;
                }
            } else {
                if (isAllowedDistanceForBearOff(whitePoint, pointList) && whitePoint.getCheckers().size() > 0 && whitePoint.getCheckers().get(0).isDark == false)
                {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Start points the side to move may bear off from with one die: exact matches, plus points
     * nearer the edge than the die reaches when no own checker sits farther back. Example: light,
     * die 6, checkers only on 2 and 0. Only 2 qualifies, because for 0
     * areCheckersOnFurtherTablePoints finds the checker on 2.
     */
    public ArrayList<Integer> getValidMovesForBearOff(int dice_nr, ArrayList<TablePoint> pointList) {
        ArrayList<Integer> startPointIndeces = new ArrayList<>();

        for (int i=0; i<6; i++) {
            TablePoint blackPoint = pointList.get(Math.abs(i-INDX_OF_LAST_POINT));
            TablePoint whitePoint = pointList.get(i);
            if (getCurrentTurn().equals(Turn.WHITES_TURN) && (whitePoint.getIndex()-(dice_nr-1) == 0 || (!areCheckersOnFurtherTablePoints(whitePoint, pointList) && whitePoint.getIndex()-(dice_nr-1) < 0)) && whitePoint.getCheckers().size() > 0 && whitePoint.getCheckers().get(0).isDark == false)   {
                startPointIndeces.add(whitePoint.getIndex());
            }

            if (getCurrentTurn().equals(Turn.BLACKS_TURN) && (Math.abs(blackPoint.getIndex()-INDX_OF_LAST_POINT)-(dice_nr-1) == 0 || (!areCheckersOnFurtherTablePoints(blackPoint, pointList) && Math.abs(blackPoint.getIndex()-INDX_OF_LAST_POINT)-(dice_nr-1) < 0)) && blackPoint.getCheckers().size() > 0 && blackPoint.getCheckers().get(0).isDark) {
                startPointIndeces.add(blackPoint.getIndex());
            }
        }
        return startPointIndeces;
    }



    /**
     * Returns a new list holding array_1's elements followed by array_2's; neither input is
     * changed. The two methods below do the same for lists of moves and lists of sequences, adding
     * the same element objects to the new list.
     */
    public ArrayList<Integer> concat(ArrayList<Integer> array_1, ArrayList<Integer> array_2) {

        ArrayList<Integer> concat_array = new ArrayList<>();

        for (int elem_1: array_1) {
            concat_array.add(elem_1);
        }

        for (int elem_2: array_2) {
            concat_array.add(elem_2);
        }
        return concat_array;
    }



    public ArrayList<Pair<Integer, Integer>> concatPairArray(ArrayList<Pair<Integer, Integer>> array_1, ArrayList<Pair<Integer, Integer>> array_2) {

        ArrayList<Pair<Integer, Integer>> concat_array = new ArrayList<>();

        for (Pair<Integer, Integer> pair_1: array_1) {
            concat_array.add(pair_1);
        }

        for (Pair<Integer, Integer> pair_2: array_2) {
            concat_array.add(pair_2);
        }
        return concat_array;
    }



    public ArrayList<ArrayList<Pair<Integer, Integer>>> concatArrayofPairArray(ArrayList<ArrayList<Pair<Integer, Integer>>> array_1, ArrayList<ArrayList<Pair<Integer, Integer>>> array_2) {

        ArrayList<ArrayList<Pair<Integer, Integer>>> concat_array = new ArrayList<>();

        for (ArrayList<Pair<Integer, Integer>> pair_1: array_1) {
            concat_array.add(pair_1);
        }

        for (ArrayList<Pair<Integer, Integer>> pair_2: array_2) {
            concat_array.add(pair_2);
        }
        return concat_array;
    }





    public double square(double x) { return x*x; }

    /**
     * Animates the checker a computer move will take, without changing any list;
     * hypotheticalMoveChecker places it for real afterwards. A null start means the first checker
     * on the mover's bar list, and a null end means the borne-off stack. Each frame sleeps 20 ms
     * on the calling thread and paints synchronously.
     */
    private void showCheckerMovement(Integer start_point_indx, Integer end_point_indx) {

        TablePoint start_point;
        TablePoint end_point;
        Checker checker;
        int x1, y1;
        int x2, y2;
        double speed = 0.035;
        int v = 1;

        if(start_point_indx != null)
        {
            start_point = pointList.get(start_point_indx);
        }
        else
        {
            start_point = null;
        }

        if(end_point_indx != null)
        {
            end_point = pointList.get(end_point_indx);
        }
        else
        {
            end_point = null;
        }

        if (start_point == null) {
            if (currentTurn.equals(Turn.WHITES_TURN)) {
                checker = lightCheckersOnBar.get(0);
            }
            else {
                checker = darkCheckersOnBar.get(0);
            }
        }
        else {
            // A move always takes a point's top checker, the last in its list, matching
            // hypotheticalMoveCheckerForward.
            checker = start_point.getCheckers().get(start_point.getCheckers().size() - 1);
        }

        x1 = checker.getX();
        y1 = checker.getY();


        // Bear-off target: the stack at x 756, 15 pixels lower for each checker already off,
        // starting at y 44 for light and y 355 for dark. Example: light with 4 off lands at y 44 +
        // 60 = 104.
        if (end_point == null) {
            x2 = 756;
            if (currentTurn.equals(Turn.WHITES_TURN)) {
                y2 = 44 + 15 * getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers);
            }
            else {
                y2 = Y_OF_DOWN_POINTS + 15 * getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers);
            }
        }
        else {
            x2 = end_point.getX();
            y2 = end_point.getY();
            // A point with up to six checkers gets the next free slot, 44 pixels apart, with the
            // centre offset by CHECKER_RADIUS. An upper point holding 2 gives y 22 + 88 + 22 =
            // 132, and a lower one gives 584 - 88 - 22 = 474. Fuller points use the point's own
            // anchor.
            if (end_point.getNumberOfCheckersOnPoint() <= 6) {
                if (y2 == Y_OF_UPPER_POINTS) {
                    y2 = y2 + end_point.getNumberOfCheckersOnPoint() * 44 + CHECKER_RADIUS;
                } else {
                    y2 = Y_OF_DOWN_POINTS_DOWN_SIDE - end_point.getNumberOfCheckersOnPoint() * 44 - CHECKER_RADIUS;
                }
            }

        }

        // Linear interpolation with v = 1: x = x1 + t(x2 - x1). t steps by 0.035 and stops below
        // 1, which gives about 29 frames, roughly 0.6 seconds; the last frame stops just short of
        // the target.
        for (double t = 0; t<v; t+=speed){
            checker.setX((int)(v*x1 - t*x1 + t*x2));
            checker.setY((int)(v*y1 - t*y1 + t*y2));

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            revalidate();
            paintImmediately(new Rectangle(900,900));
        }

    }


    /**
     * Plays one whole computer turn for the side in currentTurn with r1 and r2. It lists the
     * whole-turn sequences, picks one, then applies each move, animating it if showMovement is
     * YES. Each move is recorded in lastActiveCheckerTablePoint and lastTablePointCheckerLanded so
     * that setUsedDiceImageTransparent marks the right die. If no sequence exists, the side just
     * passes. The turn ends by rolling for the other side and switching.
     */
    private void moveCheckerComputer(GamePanel.Algorithm algorithmType, int depth, boolean prune, Strategy strategy_val) {

        Pair <Integer, Integer> dice_pair = new Pair<>(r1, r2);
        TableState tableState = new TableState();

        Turn initialTurn = currentTurn;

        ArrayList<ArrayList<Pair<Integer, Integer>>> possible_moves = generateMovesForWholeTurn(dice_pair, tableState);


        if (possible_moves.size() > 0) {

            ArrayList<Pair<Integer, Integer>> chosen_moves;


            // The RANDOM choice is tested first, so a single sequence is also picked through
            // generateRandom(0, 0).
            if (algorithmType.equals(GamePanel.Algorithm.RANDOM)) {
                int move_index = generateRandom(0, possible_moves.size() - 1);
                chosen_moves = possible_moves.get(move_index);
            }

            else if (possible_moves.size() == 1){
                chosen_moves = possible_moves.get(0);
            }

            else {



                // The search gets the settings passed in and returns the move list of its best
                // root child.
                chosen_moves = expectMiniMax(dice_pair, depth, prune, strategy_val);

            }

            for (Pair<Integer, Integer> move : chosen_moves) {
                if (getShowMovement().equals(Show.YES)) {
                    showCheckerMovement(move.getFirst(), move.getSecond());
                }

                hypotheticalMoveChecker(move, tableState);

                // A null first index is a bar entry and a null second index is a bear-off. The
                // last-move fields follow the same convention as in moveChecker.
                if(move.getFirst() != null) {
                    lastActiveCheckerTablePoint = pointList.get(move.getFirst());
                } else {
                    lastActiveCheckerTablePoint = null;
                }

                if(move.getSecond() != null) {
                    lastTablePointCheckerLanded = pointList.get(move.getSecond());
                } else {
                    lastTablePointCheckerLanded = null;
                }

                setUsedDiceImageTransparent();
                if (r1 == r2) {
                    timesCheckerMoved4Dices++;
                }

                revalidate();
                paintImmediately(new Rectangle(900, 900));

            }
            // Checked after the turn's moves, while currentTurn is still the mover, so the message
            // is shown for the side that just reached 15.
            if (getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers) == 15) {
                displayEndOfGameMessage();
                revalidate();
                paintImmediately(new Rectangle(900, 900));
            }

        } else {
            if (getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers) == 15) {
                displayEndOfGameMessage();
                revalidate();
                paintImmediately(new Rectangle(900, 900));
            }
        }

        // Restores the mover before rolling and switching, so switchTurn hands the turn to the
        // other side even if the search changed currentTurn. The counters then restart for the new
        // turn.
        setCurrentTurn(initialTurn);
        RollDice();
        timesCheckerMoved = 0;
        timesCheckerMoved4Dices = 0;
        switchTurn();
    }



    /**
     * Runs computer against computer on the calling thread. Dark uses the player1 settings and
     * light the player2 settings. Each turn holds the lock of GamePanel.class, so a new game
     * (resetGamePanel) waits for the turn in progress, and this loop stops once its panel has been
     * replaced.
     */
    public void playGame() {


        // The TableState is made once and only its borne-off lists are read. Each
        // moveCheckerComputer call plays one turn and switches the side, and the loop ends when
        // the side in currentTurn has 15 off.
        TableState tableState = new TableState();

        beginTime = System.currentTimeMillis();

        while (getNrOfBorneOffCheckers(tableState.getBorneOffDarkCheckers(), tableState.getBorneOffLightCheckers()) < 15) {

            synchronized (GamePanel.class) {
                if (window.gamePanel != this) {
                    return;
                }
                if (currentTurn.equals(Turn.BLACKS_TURN)) {
                    moveCheckerComputer(getPlayer1Algorithm(), getDepth1(), getPruning1(), getStrategy1());
                } else {
                    moveCheckerComputer(getPlayer2Algorithm(), getDepth2(), getPruning2(), getStrategy2());
                }
            }


            revalidate();
        }
    }




    /**
     * Resolves a human drop of activeChecker by walking the points in order. Bear-off is tried
     * first; then, if the mover has bar checkers, only entries count, otherwise a normal move. The
     * point whose isCheckerOnPoint accepts the checker decides between acceptance, a hit and
     * refusal, and no matching point means refusal. Every accepted move updates the counters, the
     * last-move fields and the dice, and ends the drag. Afterwards the mover's cached home count
     * is refreshed and a win is checked.
     */
    private void moveChecker() {

        for (int i=0; i<pointList.size(); i++) {      // Kontrollib kõiki punkte, kas mängigu checker seal vastab dobbeli poolt lubatud kohale
            TablePoint point = pointList.get(i);

            // A drop to the right of x 712 is a bear-off attempt. It is tested on the first pass
            // whatever the point, and is measured from initialTablePoint. A checker lifted from
            // the bar is still in its bar list, so canBearOff is false for it.
            if(activeChecker != null && activeChecker.getX() > 712 && canBearOff() && isAllowedDistanceForBearOff(initialTablePoint, pointList)) {

                activeChecker.setX(756);
                // y uses the count from before this checker is added, so the first light checker
                // goes to y 44 and the next to y 59.
                if (currentTurn.equals(Turn.WHITES_TURN)) {
                    activeChecker.setY(44 + 15 * getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers));
                }
                else {
                    activeChecker.setY(Y_OF_DOWN_POINTS + 15 * getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers));
                }

                addCheckerToBorneOffList(activeChecker, borneOffDarkCheckers, borneOffLightCheckers);
                addOneToTimesCheckerMoved();
                movesMadeSinceLastRoll++;
                wasDiceRolled = false;

                // Start set and landing null, which getDistanceOfTheLastMove reads as a bear-off.
                lastActiveCheckerTablePoint = initialTablePoint;
                lastTablePointCheckerLanded = null;


                setUsedDiceImageTransparent();
                setCheckerUnActive();
                break;

            }


            // While the mover has bar checkers, only entries onto a point are accepted. With no
            // active checker, only this branch can act, through the blocked-entry check and the
            // click warning.
            if(areCheckersOnTheBar(darkCheckersOnBar, lightCheckersOnBar)) {

                // No entry is possible, so the drag is undone, a message is shown and the turn
                // passes with a fresh roll. In USER_ALGORITHM the computer then plays at once. In
                // USER_USER the recursive call, with no active checker, only repeats this check,
                // so a second blocked side is passed too.
                if(canMakeAMoveFromBarToTable(pointList) == false)
                {
                    if (activeChecker != null) {
                        returnCheckerToInitialPosition(activeChecker);
                        setCheckerUnActive();
                    }
                    JOptionPane.showMessageDialog(null, "Lubatud käike pole!",
                            "Teadaanne", JOptionPane.DEFAULT_OPTION);
                    RollDice();
                    timesCheckerMoved=0;
                    timesCheckerMoved4Dices=0;
                    switchTurn();

                    if (activeChecker != null) {
                        returnCheckerToInitialPosition(activeChecker);
                        setCheckerUnActive();
                        revalidate();
                        paintImmediately(new Rectangle(900, 900));
                    }

                    if(getPlayers().equals(Players.USER_ALGORITHM)) {
                        moveCheckerComputer(getAlgorithm(), getDepth(), getPruning(), getStrategy());
                    }
                    if(getPlayers().equals(Players.USER_USER)) {
                        moveChecker();
                    }
                    return;
                }
                // After three clicks that lifted nothing, the bar warning is shown and the count
                // starts again.
                if (timesMouseClicked == 3) {
                    JOptionPane.showMessageDialog(null, "Nupp tuleb müürilt ära liigutada!",
                            "Teadaanne", JOptionPane.DEFAULT_OPTION);
                    timesMouseClicked = 0;
                }


//Esmalt liigutatakse varda otsast tahvli punktile
                if (activeChecker != null && point.isCheckerOnPoint(activeChecker)) {

                    // Entry onto an open point: the checker joins the point and leaves the bar
                    // list. The last-move fields get a null start (initialTablePoint is null for a
                    // bar checker) and the landing point, which getDistanceOfTheLastMove reads as
                    // an entry.
                    if (isAllowedDistanceFromBarToTable(point) && isAvailableTablePoint(point)) {

                        giveActiveCheckerNewCoordinates(point, activeChecker, checkerList);
                        addOneToTimesCheckerMoved();
                        movesMadeSinceLastRoll++;
                        timesMouseClicked = 0;
                        wasDiceRolled = false;
                        removeCheckerFromBarList(activeChecker, darkCheckersOnBar, lightCheckersOnBar);

                        lastActiveCheckerTablePoint = initialTablePoint;
                        lastTablePointCheckerLanded = point;

                        setUsedDiceImageTransparent();

                        setCheckerUnActive();
                        break;
                    }

                    else if (isAllowedDistanceFromBarToTable(point) && isAllowedAttack(point, activeChecker)) {
                                // Entry with a hit: the lone opposing checker goes to its bar
                                // first, so afterwards the point holds only the entering checker.
                                sendCheckerToTheBar(point, darkCheckersOnBar, lightCheckersOnBar);

                                giveActiveCheckerNewCoordinates(point, activeChecker, checkerList);
                                addOneToTimesCheckerMoved();
                                movesMadeSinceLastRoll++;
                                timesMouseClicked = 0;

                                wasDiceRolled = false;
                                removeCheckerFromBarList(activeChecker, darkCheckersOnBar, lightCheckersOnBar);

                                lastActiveCheckerTablePoint = initialTablePoint;
                                lastTablePointCheckerLanded = point;

                                setUsedDiceImageTransparent();
                                setCheckerUnActive();
                        break;

                    } else {
                    timesMouseClicked = 0;
                    returnCheckerToInitialPosition(activeChecker);
                    setCheckerUnActive();
                    break;
                    }
                }


                // The last point was reached without a match, meaning the drop was off every
                // point, so it is refused.
                if (i == pointList.size()-1 && activeChecker != null) {
                    returnCheckerToInitialPosition(activeChecker);
                    setCheckerUnActive();
                    break;
                }
            }








            // Normal move onto the matching point: accepted onto an open point, accepted with a
            // hit onto a lone opposing checker, and refused otherwise. Both accepted cases need
            // the direction and the distance to pass.
            if (activeChecker != null && point.isCheckerOnPoint(activeChecker)) {


                if (isAllowedDirectionAndDistance(point, activeChecker) && isAvailableTablePoint(point)) {

                    giveActiveCheckerNewCoordinates(point, activeChecker, checkerList);
                    addOneToTimesCheckerMoved();
                    movesMadeSinceLastRoll++;
                    wasDiceRolled = false;

                    lastActiveCheckerTablePoint = initialTablePoint;
                    lastTablePointCheckerLanded = point;

                    setUsedDiceImageTransparent();
                    setCheckerUnActive();
                    break;
                }


                else if (isAllowedDirectionAndDistance(point, activeChecker) && isAllowedAttack(point, activeChecker)) {

                    sendCheckerToTheBar(point, darkCheckersOnBar, lightCheckersOnBar);

                    giveActiveCheckerNewCoordinates(point, activeChecker, checkerList);
                    addOneToTimesCheckerMoved();
                    movesMadeSinceLastRoll++;
                    wasDiceRolled = false;

                    lastActiveCheckerTablePoint = initialTablePoint;
                    lastTablePointCheckerLanded = point;

                    setUsedDiceImageTransparent();
                    setCheckerUnActive();
                    break;

                }

                else {
                    returnCheckerToInitialPosition(activeChecker);
                    setCheckerUnActive();
                    break;
                }
            }


            if (i == pointList.size()-1 && activeChecker != null) {
                returnCheckerToInitialPosition(activeChecker);
                setCheckerUnActive();
                break;
            }
        }


        // Refreshes the cache that canBearOff reads, only for the side that just moved. The other
        // side's cache stays as it was after that side's last drop.
        if(getCurrentTurn().equals(Turn.BLACKS_TURN)) {
            nrOfDarkCheckersInHomeSector = getNrOfSelfCheckersInHomeSector(pointList);
        }

        if(getCurrentTurn().equals(Turn.WHITES_TURN)) {
            nrOfLightCheckersInHomeSector = getNrOfSelfCheckersInHomeSector(pointList);
        }

        if(getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers) == 15) {
            displayEndOfGameMessage();
        }
    }


    /**
     * Moves the first active checker to the pointer. mousePressed activates at most one checker
     * per press.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if(!players.equals(Players.ALGORITHM_ALGORITHM)) {
            Point position = e.getPoint();
            for (Checker checker : checkerList) {
                if (checker.isActive() == false) {
                    continue;
                }
                checker.setX(position.x);
                checker.setY(position.y);
                revalidate();
                paintImmediately(new Rectangle(900, 900));
                break;
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }


    /**
     * Lifts a checker for the side to move. When the side has no plain move, no bar checker,
     * cannot bear off and has not won, the turn passes with a fresh roll instead. Otherwise the
     * first movable checker under the pointer, in checkerList order, is taken.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if(!players.equals(Players.ALGORITHM_ALGORITHM)) {
            if (areAnyValidMoves(pointList) || areCheckersOnTheBar(darkCheckersOnBar, lightCheckersOnBar) || canBearOff() || (getNrOfBorneOffCheckers(borneOffDarkCheckers, borneOffLightCheckers) == 15)) {
                Point position = e.getPoint();
                for (Checker checker : checkerList) {
                    if (checker.isOnChecker(position) == false || checker.isMovable() == false) {
                        continue;
                    }
                    // The candidate is dropped, and the search stops, if it belongs to the other
                    // side, or if the side has bar checkers and this checker is not one of them.
                    activeChecker = checker;
//Algne positsioon on siin:
                    if ((activeChecker.isDark() == false && getCurrentTurn().equals(Turn.BLACKS_TURN)) || (activeChecker.isDark() && getCurrentTurn().equals(Turn.WHITES_TURN)) || areCheckersOnTheBar(darkCheckersOnBar, lightCheckersOnBar) && ((getCurrentTurn().equals(Turn.WHITES_TURN) && lightCheckersOnBar.contains(activeChecker) == false) || (getCurrentTurn().equals(Turn.BLACKS_TURN) && darkCheckersOnBar.contains(activeChecker) == false))) {
                        activeChecker = null;
                        break;

                    }
                    // Saved so that a refused drop can restore the checker exactly.
                    // initialTablePoint is null for a bar checker.
                    activeCheckerInitialX = activeChecker.getX();
                    activeCheckerInitialY = activeChecker.getY();
                    initialTablePoint = activeChecker.getTablePoint();
                    checker.setActive(true);

                    // Raised to the top of the drawing order so it is drawn over the other
                    // checkers while dragged.
                    moveCheckerToTheEndOfList(activeChecker, checkerList);
                    break;
                }
                // A click that lifts no checker counts towards the bar warning in moveChecker; an
                // entry, a refused entry and a turn switch start the count again.
                if (activeChecker == null) {
                    timesMouseClicked++;
                }
                // Taken out of its point's list now, so the point's count is right while dragging.
                // moveChecker adds it to the target point, or returnCheckerToInitialPosition puts
                // it back.
                if (activeChecker != null && activeChecker.getTablePoint() != null) {
                    TablePoint lastTablePoint = activeChecker.getTablePoint();
                    lastTablePoint.removeChecker(activeChecker);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Lubatud käike pole!",
                        "Teadaanne", JOptionPane.DEFAULT_OPTION);
                RollDice();
                timesCheckerMoved=0;
                timesCheckerMoved4Dices=0;
                switchTurn();
                if(activeChecker != null) {
                    returnCheckerToInitialPosition(activeChecker);
                    setCheckerUnActive();
                }
            }
        }
    }




    /**
     * Completes a drag. In USER_USER the drop is resolved, and once the turn's moves are used up
     * the turn passes, the dice roll and moveChecker runs with no active checker, which passes a
     * side that cannot enter from the bar. In USER_ALGORITHM the user plays dark; after the user's
     * last move the computer plays light's turn, which ends by rolling and switching back. A
     * release during light's turn starts the computer's move.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        if(!getPlayers().equals(Players.ALGORITHM_ALGORITHM)) {
            revalidate();
            paintImmediately(new Rectangle(900, 900));
            if (getPlayers().equals(Players.USER_USER)) {
                moveChecker();
                revalidate();
                paintImmediately(new Rectangle(900, 900));
                // Skipped once window.gamePanel refers to another panel.
                if (window.gamePanel == this && canRollDice()) {
                    switchTurn();
                    RollDice();
                    moveChecker();
                }
            }
            if (getPlayers().equals(Players.USER_ALGORITHM)) {
                if (currentTurn.equals(Turn.BLACKS_TURN)) {
                    moveChecker();
                    revalidate();
                    paintImmediately(new Rectangle(900, 900));
                    if (window.gamePanel == this && canRollDice()) {
                        RollDice();
                        switchTurn();
                        moveCheckerComputer(getAlgorithm(), getDepth(), getPruning(), getStrategy());
                    }
                } else {
                    moveCheckerComputer(getAlgorithm(), getDepth(), getPruning(), getStrategy());
                }
            }
        }
    }



   /**
    * Shows a result for the side in currentTurn and offers a new game. Each branch picks one of
    * three messages: the first when any checker remains on the home points it scans, otherwise the
    * second when the borne-off list it checks is empty, otherwise the third. The WHITES_TURN
    * branch scans points 0 to 5 and borneOffDarkCheckers, and the other branch scans 18 to 23 and
    * borneOffLightCheckers.
    */
   public void displayEndOfGameMessage() {
       long endTimeAll = System.currentTimeMillis();
       // Prints the whole seconds since beginTime. Both times are truncated to seconds before
       // subtracting.
       System.out.println( (endTimeAll/1000)-(beginTime/1000) );

       String s = "";
       boolean isGammon = false;
       if (currentTurn.equals(Turn.WHITES_TURN)) {
           for (int index : firstSectorTablePointIndeces) {
               if (pointList.get(index).getCheckers().size() > 0) {
                   s = "Triktrakk! Musta võit. Punkte: 3";
                   isGammon = true;
                   break;
               }
           }

           if (isGammon== false && borneOffDarkCheckers.size() == 0) {
               s = "Musta võit! Punkte: 2";
           }

           if (isGammon== false && borneOffDarkCheckers.size() != 0) {
               s = "Musta võit! Punkte: 1";
           }


       } else {
           for (int index : lastSectorTablePointIndeces) {
               if (pointList.get(index).getCheckers().size() > 0) {
                   s = "Triktrakk! Valge võit. Punkte: 3";
                   isGammon = true;
                   break;
               }
           }

           if (isGammon== false && borneOffLightCheckers.size() == 0) {
               s = "Valge võit! Punkte: 2";
           }

           if (isGammon== false && borneOffLightCheckers.size() != 0) {
               s = "Valge võit! Punkte: 1";
           }
       }

       int reply = JOptionPane.showOptionDialog(null, s, "Mäng on läbi!", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
               new String[]{"Uus mäng", "Välju"}, "default");

        // showOptionDialog returns the index of the pressed button, so the first button, "Uus
        // mäng", is 0, the same value as YES_OPTION. The second button, or closing the dialog,
        // exits the program. After a reset, an all-computer game restarts on a thread of its own,
        // while this game's loop ends with the turn in progress.
        if (reply == JOptionPane.YES_OPTION) {
            window.resetGamePanel();
            if (getPlayers().equals(Players.ALGORITHM_ALGORITHM)){
                new Thread(window.gamePanel::playGame).start();
            }
        }
        else {
            System.exit(0);
        }

    }


    /**
     * The width and height come from the background image, so the panel's reported size follows
     * the image.
     */
    @Override
    public int getWidth() {
        return background.getWidth(null);
    }

    @Override
    public int getHeight() {
        return background.getHeight(null);
    }

    public Dimension getDimension() {
       return new Dimension(background.getWidth(this), background.getHeight(this));
    }

    public GamePanel.Turn getCurrentTurn(){ return currentTurn; }

    public void setCurrentTurn(GamePanel.Turn currentTurn){
        this.currentTurn = currentTurn;
    }

    public void setPlayerTurn(GamePanel.Turn playerTurnS){
        playerTurn = playerTurnS;
    }

    public static GamePanel.Turn getPlayerTurn(){ return playerTurn; }

    public static GamePanel.Algorithm getAlgorithm(){ return algorithmType; }

    public static void setAlgorithmType(GamePanel.Algorithm algorithm) {
        algorithmType = algorithm;
    }

    public static GamePanel.Algorithm getPlayer1Algorithm(){ return player1_algorithm; }

    public static void setPlayer1Algorithm(GamePanel.Algorithm player_algorithm) {
        player1_algorithm = player_algorithm;
    }

    public static GamePanel.Algorithm getPlayer2Algorithm(){ return player2_algorithm; }

    public static void setPlayer2Algorithm(GamePanel.Algorithm player_algorithm) {
        player2_algorithm = player_algorithm;
    }

    public static GamePanel.Players getPlayers(){ return players; }

    public static void setPlayers(GamePanel.Players players_new) {
        players = players_new;
    }

    public static GamePanel.Show getShowMovement(){ return showMovement; }

    public static void setShowMovement(GamePanel.Show movement) {
        showMovement = movement;
    }

    public static boolean getPruning(){
        return pruning;
    }

    public static void setPruning(boolean prune){
        pruning=prune;
    }

    public static void setDepth(int d){
        depth=d;
    }

    public static int getDepth(){
        return depth;
    }

    public static boolean pruning = false;
    public static int depth = 0;


    /**
     * Builds the 21 unordered rolls, with dice_2 never below dice_1: 6 doubles and 15 mixed pairs.
     * probability weights them so that they sum to 1.
     */
    public void fillDiceList(){
        for (int dice_1 = 1; dice_1 <= 6; dice_1++) {
            for (int dice_2 = dice_1; dice_2 <= 6; dice_2++ ) {
                Pair <Integer, Integer> dice_pair = new Pair<>(null, null);
                dice_pair.setFirst(dice_1);
                dice_pair.setSecond(dice_2);
                dice_combinations.add(dice_pair);
            }
        }
    }


    /**
     * Trims moves_list from the end until it has at most size entries. A list that is already that
     * short is unchanged.
     */
    public void removeMoves(int size, ArrayList<Pair<Integer, Integer>> moves_list) {
        while (moves_list.size() > size) {
            moves_list.remove(moves_list.size()-1);
        }
    }



    /**
     * Lists every move sequence the side in currentTurn can play with the given roll. Each move is
     * applied to tableState, moves for the next die are generated on the changed board, and the
     * move is undone with the hit flag recorded when it was applied, so tableState ends as it
     * started. A sequence stops early where no further move exists, so results can have different
     * lengths. Repeats are removed, and an empty result means there is no move at all.
     */
    public ArrayList<ArrayList<Pair<Integer, Integer>>> generateMovesForWholeTurn(Pair<Integer, Integer> dice_pair, TableState tableState) {

        int dice_1 = dice_pair.getFirst();
        int dice_2 = dice_pair.getSecond();
        ArrayList<Pair<Integer, Integer>> first_moves_1 = generatePossibleMoves(dice_1, tableState);
        ArrayList<Pair<Integer, Integer>> second_moves_1;
        ArrayList<Pair<Integer, Integer>> third_moves_1;
        ArrayList<Pair<Integer, Integer>> fourth_moves_1;
        ArrayList<Pair<Integer, Integer>> first_moves_2;
        ArrayList<Pair<Integer, Integer>> second_moves_2;


        boolean attackOccured_1 = false;
        boolean attackOccured_2 = false;
        boolean attackOccured_3 = false;

        // Each hypothetical move overwrites wasAttack, so the value is put back at the end and the
        // caller sees it unchanged.
        boolean initWasAttack = wasAttack;

        Pair<Integer, Integer> first_move_c = new Pair<>(null, null);
        Pair<Integer, Integer> second_move_c = new Pair<>(null, null);
        Pair<Integer, Integer> third_move_c = new Pair<>(null, null);

        ArrayList<ArrayList<Pair<Integer, Integer>>> turn_moves_1 = new ArrayList<>();
        ArrayList<ArrayList<Pair<Integer, Integer>>> turn_moves_2 = new ArrayList<>();
        ArrayList<ArrayList<Pair<Integer, Integer>>> moves_for_whole_turn_init = new ArrayList<>();

        ArrayList<ArrayList<Pair<Integer, Integer>>> moves_for_whole_turn = new ArrayList<>();



        // A double allows four moves with the same die, enumerated four levels deep. Example with
        // 3-3: the first move 0 to 3, then every second move from that board, and so on, with each
        // branch undone before the next sibling is tried.
        if (dice_1 == dice_2) {

            ArrayList<Pair<Integer, Integer>> moves = new ArrayList<>();

            if (first_moves_1.size() > 0) {
                for (Pair<Integer,Integer> first_move : first_moves_1) {
                    moves = new ArrayList<>();
                    hypotheticalMoveChecker(first_move, tableState);
                    // Read right after the move, before later moves overwrite it, because the undo
                    // must know whether to bring a hit checker back.
                    attackOccured_1 = wasAttack;

                    first_move_c = first_move;
                    second_moves_1 = generatePossibleMoves(dice_1, tableState);

                    if (second_moves_1.size() > 0) {
                        for (Pair<Integer,Integer> second_move : second_moves_1) {
                            moves = new ArrayList<>();

                            hypotheticalMoveChecker(second_move, tableState);
                            attackOccured_2 = wasAttack;

                            second_move_c = second_move;
                            third_moves_1 = generatePossibleMoves(dice_1, tableState);

                            if (third_moves_1.size() > 0) {
                                for (Pair<Integer,Integer> third_move : third_moves_1) {
                                    moves = new ArrayList<>();
                                    hypotheticalMoveChecker(third_move, tableState);
                                    attackOccured_3 = wasAttack;

                                    third_move_c = third_move;
                                    fourth_moves_1 = generatePossibleMoves(dice_1, tableState);

                                    if (fourth_moves_1.size() > 0) {
                                        for (Pair<Integer,Integer> fourth_move : fourth_moves_1) {
                                            moves = new ArrayList<>();

                                            moves.add(first_move);
                                            moves.add(second_move);
                                            moves.add(third_move);
                                            moves.add(fourth_move);
                                            turn_moves_1.add(moves);
                                        }
                                    } else {
                                        moves.add(first_move);
                                        moves.add(second_move);
                                        moves.add(third_move);
                                        turn_moves_1.add(moves);
                                    }
                                    // Undone in the reverse order of application: third, then
                                    // second, then first, each with its own hit flag.
                                    hypotheticalMoveCheckerBack(third_move_c, tableState, attackOccured_3);


                                }
                            } else {
                                moves.add(first_move);
                                moves.add(second_move);
                                turn_moves_1.add(moves);
                            }
                            hypotheticalMoveCheckerBack(second_move_c, tableState, attackOccured_2);

                        }
                    } else {
                        moves.add(first_move);
                        turn_moves_1.add(moves);
                    }

                    hypotheticalMoveCheckerBack(first_move_c, tableState, attackOccured_1);
                }
            }


        }

        else {
//            Moodustame mängukeeru, kus r1 tehakse esimesena ja r2 teisena ehk turn_moves_1
            ArrayList<Pair<Integer, Integer>> moves = new ArrayList<>();

            // First loop of the mixed-roll case: dice_1 first, then dice_2. Both orders are
            // generated because using one die first can change what the other allows, for example
            // when the first move hits.
            if (first_moves_1.size() > 0) {
                for (Pair<Integer,Integer> first_move : first_moves_1) {
                    moves = new ArrayList<>();
                    hypotheticalMoveChecker(first_move, tableState);
                    second_moves_1 = generatePossibleMoves(dice_2, tableState);
                    attackOccured_1 = wasAttack;

                    first_move_c = first_move;
                    if ( second_moves_1.size() > 0) {
                        for (Pair<Integer,Integer> second_move : second_moves_1) {
                            moves = new ArrayList<>();
                            moves.add(first_move);
                            moves.add(second_move);
                            turn_moves_1.add(moves);
                        }
                    } else {
                        moves.add(first_move);
                        turn_moves_1.add(moves);
                    }

                    hypotheticalMoveCheckerBack(first_move_c, tableState, attackOccured_1);
                }
            }


//       Moodustame mängukeeru, kus r2 tehakse esimesena ja r1 teisena turn_moves_2
            first_moves_2 = generatePossibleMoves(dice_2, tableState);
            // Second loop: dice_2 first, then dice_1. The two orders often give the same set of
            // moves, and removeRepeatedMoves merges them.
            if (first_moves_2.size() > 0) {

                for (Pair<Integer,Integer> first_move : first_moves_2) {
                    moves = new ArrayList<>();
                    hypotheticalMoveChecker(first_move, tableState);
                    second_moves_2 = generatePossibleMoves(dice_1, tableState);
                    attackOccured_2 = wasAttack;

                    first_move_c = first_move;

                    if (second_moves_2.size() > 0) {
                        for (Pair<Integer,Integer> second_move : second_moves_2) {
                            moves = new ArrayList<>();


                            moves.add(first_move);
                            moves.add(second_move);
                            turn_moves_2.add(moves);
                        }
                    } else {
                        moves.add(first_move);
                        turn_moves_2.add(moves);
                    }

                    hypotheticalMoveCheckerBack(first_move_c, tableState, attackOccured_2);
                }
            }

        }

        wasAttack = initWasAttack;

        // Joins the two order lists, or keeps one alone when the other is empty. When both are
        // empty, the result stays an empty list.
        if (turn_moves_1.size() > 0 && turn_moves_2.size() <= 0) {
            moves_for_whole_turn_init = turn_moves_1;
        } else if (turn_moves_1.size() <= 0 && turn_moves_2.size() > 0) {
            moves_for_whole_turn_init = turn_moves_2;
        } else if (turn_moves_1.size() > 0 && turn_moves_2.size() > 0) {
            moves_for_whole_turn_init = concatArrayofPairArray(turn_moves_1, turn_moves_2);
        }

        if (moves_for_whole_turn_init.size() > 0) {
            moves_for_whole_turn = removeRepeatedMoves(moves_for_whole_turn_init);
        }

        return moves_for_whole_turn;

    }


    /**
     * Returns the moves for one die as Pair(start, end), where a null start means entry from the
     * bar and a null end means a bear-off. Bar checkers block everything else: with any on the bar
     * only entries are returned, possibly none. Otherwise bear-offs come first when all 15 are
     * home or off, followed by the plain moves.
     */
    public ArrayList<Pair<Integer, Integer>> generatePossibleMoves (int dice_nr, TableState tableState){

        ArrayList<Pair<Integer, Integer>> possible_moves = new ArrayList<>();
        ArrayList<Pair<Integer, Integer>> possible_bear_off_moves = new ArrayList<>();
        ArrayList<Pair<Integer, Integer>> possible_regular_moves = new ArrayList<>();



        boolean areValidMovesFromBarToTable = false;
        if (getValidMovesFromBarToTable(dice_nr, tableState.getPointList()).size() > 0) {
            areValidMovesFromBarToTable = true;
        }

        // The two calls build the same pair of parallel lists; element i of the start list goes
        // with element i of the end list.
        ArrayList<Integer> possible_regular_moves_start = getPairOfAllValidMoves(dice_nr, tableState.getPointList()).getFirst();
        ArrayList<Integer> possible_regular_moves_end = getPairOfAllValidMoves(dice_nr, tableState.getPointList()).getSecond();



        if (areCheckersOnTheBar(tableState.getDarkCheckersOnBar(), tableState.getLightCheckersOnBar())) {

            if (areValidMovesFromBarToTable) {

                ArrayList<Integer> possible_moves_end = getValidMovesFromBarToTable(dice_nr, tableState.getPointList());

                for (int move : possible_moves_end) {
                    Pair<Integer, Integer> move_pair = new Pair<>(null, null);
                    move_pair.setSecond(move);
                    possible_moves.add(move_pair);
                }
                return possible_moves;

            } else {
                return possible_moves;
            }

        } else {

            // All 15 checkers are home or borne off, so bear-offs are listed next to the plain
            // moves inside the home sector.
            if (canBearOffComputer(tableState.getPointList(), tableState.getBorneOffDarkCheckers(), tableState.getBorneOffLightCheckers())) {

                ArrayList<Integer> possible_bear_off_moves_start = getValidMovesForBearOff(dice_nr, tableState.getPointList());

                if (possible_bear_off_moves_start.size() > 0) {
                    for (int move : possible_bear_off_moves_start) {
                        Pair<Integer, Integer> move_pair = new Pair<>(null, null);
                        move_pair.setFirst(move);
                        possible_bear_off_moves.add(move_pair);
                    }
                }

                if (possible_regular_moves_start.size() > 0) {

                    for (int i = 0; i < possible_regular_moves_start.size(); i++) {
                        Pair<Integer, Integer> move_pair = new Pair<>(null, null);
                        move_pair.setFirst(possible_regular_moves_start.get(i));
                        move_pair.setSecond(possible_regular_moves_end.get(i));
                        possible_regular_moves.add(move_pair);
                    }
                }

                possible_moves = concatPairArray(possible_bear_off_moves, possible_regular_moves);
                return possible_moves;

            } else {

                if (possible_regular_moves_start.size() > 0) {

                    for (int i = 0; i < possible_regular_moves_start.size(); i++) {
                        Pair<Integer, Integer> move_pair = new Pair<>(null, null);
                        move_pair.setFirst(possible_regular_moves_start.get(i));
                        move_pair.setSecond(possible_regular_moves_end.get(i));
                        possible_moves.add(move_pair);
                    }
                }
                return possible_moves;
            }

        }
    }



//------------------------------------------FOR CHECKING REPEATS------------------------------------------------------


    public boolean pairComponentsAreEqual(ArrayList<Pair<Integer, Integer>> pairList){
        // True when some move begins where another move in the list ends, in either order, meaning
        // one checker moves twice. removeRepeatedMoves uses this to keep such chained sequences
        // even when they contain the same moves as another sequence.
        for ( int i=0; i<pairList.size()-1; i++){
            for ( int j=i+1; j<pairList.size();j++){
                if (pairList.get(i).getFirst() == pairList.get(j).getSecond() || pairList.get(i).getSecond() == pairList.get(j).getFirst()){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True when both lists have the same size and each move of one is contained in the other.
     * ArrayList.contains uses Pair's equals, and the order of moves is ignored.
     */
    public boolean arraysHaveEqualElements(ArrayList<Pair<Integer, Integer>> array_1, ArrayList<Pair<Integer, Integer>> array_2) {
        if (array_1.size() == array_2.size())
        {
            for (Pair<Integer, Integer> pair : array_1) {
                if (array_2.contains(pair) == false) {
                    return false;
                }
            }
            for (Pair<Integer, Integer> pair : array_2) {
                if (array_1.contains(pair) == false) {
                    return false;
                }
            }
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Keeps the first sequence, then adds each later one unless it equals a kept one, or holds the
     * same moves as a kept one in another order without moving any checker twice. Example: of
     * [(0,3),(11,14)] and [(11,14),(0,3)] only the first is kept. The input must not be empty
     * because element 0 is read first; generateMovesForWholeTurn calls this only with a non-empty
     * list.
     */
    public ArrayList<ArrayList<Pair<Integer, Integer>>> removeRepeatedMoves(ArrayList<ArrayList<Pair<Integer, Integer>>> array_1) {

        ArrayList<ArrayList<Pair<Integer, Integer>>> array_2 = new ArrayList<>();
        array_2.add(array_1.get(0));
        boolean check = false;
        for (ArrayList<Pair<Integer, Integer>> move_1: array_1) {
            ArrayList<ArrayList<Pair<Integer, Integer>>> array_buffer = new ArrayList<>(array_2);
            check = false;
            for (ArrayList<Pair<Integer, Integer>> move_2: array_buffer) {
                if (move_1.equals(move_2) || (arraysHaveEqualElements(move_1, move_2) && !pairComponentsAreEqual(move_1))) {
                    check = true;
                    break;
                }
            }
            if (!check) {
                array_2.add(move_1);
            }
        }
        return array_2;
    }



// -------------------------------------------------------------------------------------------------------------------

    public void hypotheticalMoveCheckerFromBarToTable(Pair<Integer, Integer> move, TableState tableState) {


        // Enters the first checker of the mover's bar list onto move.getSecond(), first hitting a
        // lone opposing checker there. The checker is raised in drawing order, placed, then taken
        // off the bar list, and wasAttack records the hit for the undo.
        int end_point_indx = move.getSecond();
        TablePoint end_point = tableState.getPointList().get(end_point_indx);

        Checker activeCheckerH;

        if (currentTurn.equals(Turn.BLACKS_TURN)) {
            activeCheckerH = tableState.getDarkCheckersOnBar().get(0);
        }
        else {
            activeCheckerH = tableState.getLightCheckersOnBar().get(0);
        }

        moveCheckerToTheEndOfList(activeCheckerH, tableState.getCheckerList());


        if (isAllowedAttack(end_point, activeCheckerH)) {

            sendCheckerToTheBar(end_point, tableState.getDarkCheckersOnBar(), tableState.getLightCheckersOnBar());
            wasAttack = true;
        }
        else {
            wasAttack = false;
        }

        giveActiveCheckerNewCoordinates(end_point, activeCheckerH, tableState.getCheckerList());
        removeCheckerFromBarList(activeCheckerH, tableState.getDarkCheckersOnBar(), tableState.getLightCheckersOnBar());


    }


    /**
     * Takes the top checker off move.getFirst() into the mover's borne-off stack, at x 756 and 15
     * pixels lower for each checker already off. No hit is possible, so wasAttack is false.
     */
    public void hypotheticalBearOffChecker(Pair<Integer, Integer> move, TableState tableState) {

        int start_point_indx = move.getFirst();
        TablePoint start_point = tableState.getPointList().get(start_point_indx);


        Checker activeCheckerH = start_point.getCheckers().get(start_point.getCheckers().size() - 1);
        start_point.removeChecker(activeCheckerH);

        moveCheckerToTheEndOfList(activeCheckerH, tableState.getCheckerList());

        activeCheckerH.setX(756);

        if (currentTurn.equals(Turn.WHITES_TURN)) {
            activeCheckerH.setY(44 + 15 * getNrOfBorneOffCheckers(tableState.getBorneOffDarkCheckers(), tableState.getBorneOffLightCheckers()));
        }
        else {
            activeCheckerH.setY(Y_OF_DOWN_POINTS + 15 * getNrOfBorneOffCheckers(tableState.getBorneOffDarkCheckers(), tableState.getBorneOffLightCheckers()));
        }

        wasAttack = false;

        addCheckerToBorneOffList(activeCheckerH, tableState.getBorneOffDarkCheckers(), tableState.getBorneOffLightCheckers());


    }

    /**
     * Moves the top checker from move.getFirst() to move.getSecond(). A lone opposing checker on
     * the target goes to its bar first, and wasAttack tells the caller whether that happened.
     */
    public void hypotheticalMoveCheckerForward(Pair<Integer, Integer> move, TableState tableState) {

        int start_point_indx = move.getFirst();
        int end_point_indx = move.getSecond();

        TablePoint start_point = tableState.getPointList().get(start_point_indx);
        TablePoint end_point = tableState.getPointList().get(end_point_indx);

        Checker activeCheckerH = start_point.getCheckers().get(start_point.getCheckers().size() - 1);
        moveCheckerToTheEndOfList(activeCheckerH, tableState.getCheckerList());
        start_point.removeChecker(activeCheckerH);

        if (isAllowedAttack(end_point, activeCheckerH)) {

            sendCheckerToTheBar(end_point, tableState.getDarkCheckersOnBar(), tableState.getLightCheckersOnBar());
            wasAttack = true;
        }
        else {
            wasAttack = false;
        }

        giveActiveCheckerNewCoordinates(end_point, activeCheckerH, tableState.getCheckerList());
    }


    /**
     * Undoes a bar entry. The top checker of the landing point, the one that entered, goes back to
     * its own bar through sendCheckerToTheBar, which picks the list by colour. If the entry had
     * hit, the first checker on the opponent's bar list is put back on the point.
     */
    public void hypotheticalMoveCheckerBackToBar(Pair<Integer, Integer> move, TableState tableState, boolean wasAttack) {


        int start_point_indx = move.getSecond();

        TablePoint start_point = tableState.getPointList().get(start_point_indx);

        Checker activeCheckerH = start_point.getCheckers().get(start_point.getCheckers().size() - 1);

        sendCheckerToTheBar(start_point, tableState.getDarkCheckersOnBar(), tableState.getLightCheckersOnBar());


        moveCheckerToTheEndOfList(activeCheckerH, tableState.getCheckerList());


        if (wasAttack) {
            Checker opponentChecker;
            if (activeCheckerH.isDark) {
                opponentChecker = tableState.getLightCheckersOnBar().get(0);
            } else {
                opponentChecker = tableState.getDarkCheckersOnBar().get(0);
            }
            giveActiveCheckerNewCoordinates(start_point, opponentChecker, tableState.getCheckerList());
            removeCheckerFromBarList(opponentChecker, tableState.getDarkCheckersOnBar(), tableState.getLightCheckersOnBar());
        }
    }

    /**
     * Undoes a bear-off: the last checker in the mover's borne-off list goes back onto
     * move.getFirst(). The list is chosen from currentTurn, so currentTurn must still name the
     * side that bore off.
     */
    public void hypotheticalUnBearOffChecker(Pair<Integer, Integer> move, TableState tableState) {


        int end_point_indx = move.getFirst();
        TablePoint end_point = tableState.getPointList().get(end_point_indx);

        Checker activeCheckerH;

        if (currentTurn.equals(Turn.WHITES_TURN)) {
            activeCheckerH = tableState.getBorneOffLightCheckers().get( tableState.getBorneOffLightCheckers().size() - 1 );
            tableState.getBorneOffLightCheckers().remove(activeCheckerH);
        }
        else {
            activeCheckerH = tableState.getBorneOffDarkCheckers().get( tableState.getBorneOffDarkCheckers().size() - 1 );
            tableState.getBorneOffDarkCheckers().remove(activeCheckerH);
        }


        moveCheckerToTheEndOfList(activeCheckerH, tableState.getCheckerList());


        giveActiveCheckerNewCoordinates(end_point, activeCheckerH, tableState.getCheckerList());

    }

    /**
     * Undoes a plain move. The top checker of move.getSecond() is taken off, a checker hit there
     * is restored from the front of the opponent's bar list, and the mover returns to
     * move.getFirst(). The hit checker goes onto the point the mover has just left, which is empty
     * at that moment.
     */
    public void hypotheticalMoveCheckerBackward(Pair<Integer, Integer> move, TableState tableState, boolean wasAttack) {

        int end_point_indx = move.getFirst();
        int start_point_indx = move.getSecond();

        TablePoint start_point = tableState.getPointList().get(start_point_indx);
        TablePoint end_point = tableState.getPointList().get(end_point_indx);


        Checker activeCheckerH = start_point.getCheckers().get(start_point.getCheckers().size() - 1);
        moveCheckerToTheEndOfList(activeCheckerH, tableState.getCheckerList());
        start_point.removeChecker(activeCheckerH);


        if (wasAttack) {
            Checker opponentChecker;
            if (activeCheckerH.isDark) {
                opponentChecker = tableState.getLightCheckersOnBar().get(0);
            } else {
                opponentChecker = tableState.getDarkCheckersOnBar().get(0);
            }
            giveActiveCheckerNewCoordinates(start_point, opponentChecker, tableState.getCheckerList());
            removeCheckerFromBarList(opponentChecker, tableState.getDarkCheckersOnBar(), tableState.getLightCheckersOnBar());
        }

        giveActiveCheckerNewCoordinates(end_point, activeCheckerH, tableState.getCheckerList());
    }

    /**
     * Picks the undo that matches hypotheticalMoveChecker's dispatch. wasAttack must be the flag
     * recorded when the move was applied, and currentTurn must be the mover.
     */
    private void hypotheticalMoveCheckerBack(Pair<Integer, Integer> move, TableState tableState, boolean wasAttack) {
        Integer start_point_indx = move.getFirst();
        Integer end_point_indx = move.getSecond();

        if (start_point_indx == null) {
            hypotheticalMoveCheckerBackToBar(move, tableState, wasAttack);
        } else if (end_point_indx == null) {
            hypotheticalUnBearOffChecker(move, tableState);
        } else if (start_point_indx != null && end_point_indx != null){
            hypotheticalMoveCheckerBackward(move, tableState, wasAttack);
        } else {
            System.out.println("Something wrong");
        }
    }


    /**
     * Dispatches on the Pair convention the generators use: a null start is a bar entry, a null
     * end is a bear-off, and both set is a plain move. Each branch sets wasAttack.
     */
    private void hypotheticalMoveChecker(Pair<Integer, Integer> move, TableState tableState) {

        Integer start_point_indx = move.getFirst();
        Integer end_point_indx = move.getSecond();

        if (start_point_indx == null) {
            hypotheticalMoveCheckerFromBarToTable(move, tableState);
        } else if (end_point_indx == null) {
            hypotheticalBearOffChecker(move, tableState);
        } else if (start_point_indx != null && end_point_indx != null){
            hypotheticalMoveCheckerForward(move, tableState);
        } else {
            System.out.println("Something wrong");
        }
    }





    /**
     * Picks the turn for dice_pair by expectiminimax, from the current side's point of view. The
     * board is copied with TableState.makeACopy and the search runs on that copy. playerTurn is
     * set to the mover so that the heuristics and getOpponentTurn measure from it, and currentTurn
     * is restored before returning.
     */
    public ArrayList<Pair<Integer, Integer>> expectMiniMax(Pair <Integer, Integer> dice_pair, int depth, boolean prune, Strategy strategy_val) {

        Turn initTurn;
        TableState tableState;

        if (dice_combinations.size() <= 0) {
            fillDiceList();
        }

        initTurn = currentTurn;

        tableState = new TableState();
        TableState copyState = TableState.makeACopy(tableState);


        setPlayerTurn(initTurn);

        Node root_node = new Node(dice_pair, copyState);
        ArrayList<Pair<Integer, Integer>> result_moves = expectminimax_recursion(root_node, depth, copyState, -1000, 1000, prune, strategy_val).getSecond();


        currentTurn = initTurn;

        return result_moves;


    }


    /**
     * The side opposite playerTurn, whatever currentTurn holds. The heuristics and child
     * generation use it to score or assign the other side.
     */
    private GamePanel.Turn getOpponentTurn() {
        if(getPlayerTurn().equals(Turn.BLACKS_TURN)) {
            return Turn.WHITES_TURN;
        } return Turn.BLACKS_TURN;

    }


    /**
     * Searches node to the given depth. MAX nodes take the largest child value and MIN nodes the
     * smallest. The final branch sums child values weighted by the probability of each child's
     * dice pair. ROOT and chance children are applied with moveChildren, searched, then undone, so
     * the shared tableState is back to its earlier state before each sibling. Returns the value
     * and the ancestor moves of the chosen branch; expectMiniMax uses only the root's moves.
     */
    public Pair<Float, ArrayList<Pair<Integer,Integer>>> expectminimax_recursion (Node node, int depth, TableState tableState, float alpha, float beta, boolean prune, Strategy strategy_val) {

        ArrayList<Pair<Integer,Integer>> best_moves;

        float heuristic_val;
        float value;
        float exp;
        float s=0, p=0;

        Pair <Float, ArrayList<Pair<Integer,Integer>>> result = new Pair<>(null, null);

        // At a leaf, a finished game scores +1 at a MAX node and -1 otherwise. At depth 0, the
        // board is scored by heuristic_val for playerTurn.
        if (isTerminal(node) || depth == 0) {
            if (isTerminal(node)) {
                if (node.getNodeType().equals(Node.NodeType.MAX)) {
                    heuristic_val = 1;
                }
                else {
                    heuristic_val = -1;
                }

            }
            else {
                heuristic_val = heuristic_val(node, strategy_val);
            }
            node.setHeuristicValue(heuristic_val);


            value = heuristic_val;
            best_moves = node.getAncestorMoves();
            result.setFirst(value);
            result.setSecond(best_moves);
            return result;
        }


        // The children depend on the node type. A node with no children, as when no moves exist,
        // is scored like a leaf.
        generateChildren(node);  // possible moves

        if(node.getChildren().size() == 0) {
            best_moves = node.getAncestorMoves();
            heuristic_val = heuristic_val(node, strategy_val);
            node.setHeuristicValue(heuristic_val);

            value = heuristic_val;

            result.setFirst(value);
            result.setSecond(best_moves);
            return result;
        }

        else if (isMinTurn(node)){
            // MIN keeps the smallest child value, starting above any reachable score. With
            // pruning, beta drops to that value and the loop stops once beta <= alpha.
            value = 10000;
            for (Node child: node.getChildren()) {
                result = expectminimax_recursion(child, depth-1, tableState, alpha, beta, prune, strategy_val);
                exp = result.getFirst();

                if (exp < value) {
                    result.setSecond(child.getAncestorMoves());
                }

                value = Math.min(value, exp);
                result.setFirst(value);


                if (prune){
                    beta = Math.min(beta, value);

                    if (beta <= alpha) {
                        break;
                    }
                }
            }
            return result;

        }
        else if (isMaxTurn(node)) {
            value = -10000;
            for (Node child: node.getChildren()) {
                child.setTableState(tableState);
                result = expectminimax_recursion(child, depth-1, tableState, alpha, beta, prune, strategy_val);
                exp = result.getFirst();

                if (exp > value) {
                    result.setSecond(child.getAncestorMoves());
                }

                value = Math.max(value, exp);
                result.setFirst(value);


                if (prune) {
                    alpha = Math.max(alpha, value);

                    if (beta <= alpha) {
                        break;
                    }
                }

            }
            return result;
        }

        else if (node.getNodeType().equals(Node.NodeType.ROOT)) {
            // The root maximises for playerTurn: each child's moves are applied, the child is
            // searched, then the moves are undone. best_moves follows the child with the highest
            // value, and on a tie the earlier child is kept.
            setCurrentTurn(getPlayerTurn());
            value = -10000;
            best_moves = null;


            for (Node child: node.getChildren()) {
                 moveChildren(child);
                 child.setTableState(tableState);


                 result = expectminimax_recursion(child, depth-1, tableState, alpha, beta, prune, strategy_val);
                 exp = result.getFirst();

                if (exp > value) {
                    best_moves = child.getAncestorMoves();
                }

                value = Math.max(value, exp);
                result.setFirst(value);


                moveChildrenBack(child);

            }
            result.setSecond(best_moves);
            return result;


        } else {
            // Chance branch: the value is the probability-weighted sum of the child values. A
            // double weighs 1/36 and a mixed roll 1/18, so over all 21 rolls the weights sum to 1.
            value = 0;
            s=0;
            p=0;

            for (Node child : node.getChildren()) {

                moveChildren(child);
                child.setTableState(tableState);

                result = expectminimax_recursion(child, depth-1, tableState, alpha, beta, prune, strategy_val);

                moveChildrenBack(child);

                exp = result.getFirst();
                value += probability(child.getDicePair()) * exp;
                result.setFirst(value);

                if (prune) {

                    // Pruning bound for the remaining rolls. With p of the probability covered and
                    // partial sum s, the unseen 1 - p is taken at -1 under a MIN grandparent or +1
                    // under a MAX one. Example: p = 0.25 and s = 0.1 give beta = 0.1 - 0.75 =
                    // -0.65.
                    s += value * probability(child.getDicePair());
                    p += probability(child.getDicePair());

                    if (child.getParent().getParent().getNodeType().equals(Node.NodeType.MIN)) {
                        beta = s + (1 - p) * 0 + (1 - p) * (-1);
                    }
                    if (child.getParent().getParent().getNodeType().equals(Node.NodeType.MAX)) {
                        alpha = s + (1 - p) * 0 + (1 - p) * 1;
                    }

                    if (beta <= alpha) {
                        break;
                    }
                }

            }
            return result;

        }

    }

    public boolean isMinTurn(Node node) {

        if(node.getNodeType().equals(Node.NodeType.MIN)) {
            return true;
        }
        return false;
    }


    public boolean isMaxTurn(Node node) {

        if(node.getNodeType().equals(Node.NodeType.MAX)) {
            return true;
        }
        return false;
    }



    /**
     * Treats ROOT like a RAND_EVENT node.
     */
    public boolean isRandomEvent(Node node) {

        if(node.getNodeType().equals(Node.NodeType.RAND_EVENT) || node.getNodeType().equals(Node.NodeType.ROOT)) {
            return true;
        }
        return false;
    }


    /**
     * Applies the child's move sequence to its table state as the parent's side, recording for
     * each move whether it hit so that moveChildrenBack can undo it. wasAttack and currentTurn are
     * saved before the moves and restored after.
     */
    public void moveChildren(Node child) {


        boolean initWasAttack = wasAttack;

        Turn initTurn = currentTurn;
        currentTurn = child.getParent().getTurn();
        ArrayList<Boolean> attacks = new ArrayList<>();

        for(Pair<Integer,Integer> move: child.getMoves()) {
            hypotheticalMoveChecker(move, child.getTableState());
            attacks.add(wasAttack);
        }
        child.setAttackList(attacks);


        wasAttack = initWasAttack;
        currentTurn = initTurn;

    }

    /**
     * Undoes moveChildren. The moves are reversed from last to first, each with its recorded hit
     * flag, with currentTurn set to the parent's side as when they were applied.
     */
    public void moveChildrenBack(Node child) {

        ArrayList<Pair<Integer,Integer>> moves = child.getMoves();
        ArrayList <Boolean> attacks = child.getAttackList();
        TableState tableState = child.getTableState();

        Turn initTurn = currentTurn;
        currentTurn = child.getParent().getTurn();
        boolean attack;

        for (int i=moves.size()-1; i>=0; i--) {
            Pair<Integer,Integer> move = moves.get(i);
            attack = attacks.get(i);
            hypotheticalMoveCheckerBack(move, tableState, attack);
        }

        currentTurn = initTurn;

    }

    /**
     * Builds node's children with currentTurn set to the node's side. ROOT and RAND_EVENT nodes
     * get one child per whole-turn sequence for the node's dice: under ROOT, a MAX child for
     * playerTurn that carries its moves as ancestor moves; under RAND_EVENT, a MAX or MIN child
     * for the player or the opponent, depending on the grandparent. MAX and MIN nodes get one
     * RAND_EVENT child per entry of dice_combinations.
     */
    public void generateChildren(Node node){

        ArrayList<Node> children = new ArrayList<>();
        Node child;
        Node.NodeType grandparentNodeType;
        Turn initTurn;
        TableState tableState;



        initTurn = currentTurn;
        tableState = node.getTableState();

        currentTurn = node.getTurn();


        ArrayList<ArrayList<Pair<Integer, Integer>>> moves_for_whole_turn = generateMovesForWholeTurn(node.getDicePair(), tableState);

        if (node.getNodeType().equals(Node.NodeType.RAND_EVENT) || node.getNodeType().equals(Node.NodeType.ROOT)) {

            for (ArrayList<Pair<Integer, Integer>> moves: moves_for_whole_turn) {
                child = new Node(node);

                if(node.getNodeType().equals(Node.NodeType.ROOT)) {
                    child.setAncestorMoves(moves);
                    child.setNodeType(Node.NodeType.MAX);
                    child.setTurn(getPlayerTurn());
                } else {
                    grandparentNodeType = node.getParent().getNodeType();

                    if (grandparentNodeType.equals(Node.NodeType.MIN)) {
                        child.setNodeType(Node.NodeType.MAX);
                        child.setTurn(getPlayerTurn());
                    }

                    if (grandparentNodeType.equals(Node.NodeType.MAX)) {
                        child.setNodeType(Node.NodeType.MIN);
                        child.setTurn(getOpponentTurn());
                    }
                }

                child.setMoves(moves);
                children.add(child);
            }

        } else {

            // The 21 roll children. Their side is playerTurn when this node's parent is MIN or
            // ROOT, and the opponent when the parent is MAX.
            for (Pair<Integer, Integer> dice_combo : dice_combinations) {
                child = new Node(node);

                if(node.getParent().getNodeType().equals(Node.NodeType.MIN) || node.getParent().getNodeType().equals(Node.NodeType.ROOT)) {
                    child.setTurn(getPlayerTurn());
                }

                if(node.getParent().getNodeType().equals(Node.NodeType.MAX)) {
                    child.setTurn(getOpponentTurn());
                }

                child.setDicePair(dice_combo);
                child.setNodeType(Node.NodeType.RAND_EVENT);
                children.add(child);

            }
        }
        node.setChildren(children);
        currentTurn = initTurn;
    }


    /**
     * Chance of an unordered roll. A double comes up one way in 36, and a mixed pair two ways (3-5
     * or 5-3), hence 1/18.
     */
    public float probability(Pair<Integer, Integer> dice_pair) {

        float p;

        if(dice_pair.getFirst().equals(dice_pair.getSecond()))  {
            p = 1f/36;
        } else {
            p = 1f/18;
        }

        return p;
    }


    public float nrOfTowers(Node node) {

        float heuristic_value = 0;
        TableState tableState = node.getTableState();
        ArrayList<TablePoint> pointList = tableState.getPointList();
        int max_nr_of_towers = 7;
        int towers = 0;

        for (TablePoint point : pointList) {
            if(currentTurn.equals(Turn.BLACKS_TURN)) {
                if(point.getCheckers().size() > 1 && point.getCheckers().get(0).isDark) {
                    towers++;
                }
            }
            else {
                if(point.getCheckers().size() > 1 && point.getCheckers().get(0).isDark == false) {
                    towers++;
                }
            }
        }

        if (towers != 0) {
            heuristic_value = towers/max_nr_of_towers;
        }
        return heuristic_value;
    }


    /**
     * towersInHomeSector for playerTurn minus towersInHomeSector for the opponent, each scored
     * with currentTurn switched to that side and then restored. Each count covers up to nine
     * points divided by 7, so the result lies between about -1.29 and 1.29.
     */
    public float towersRatio(Node node) {

        float heuristic_val = 0;
        float playerTowers = 0;
        float opponentTowers = 0;

        Turn initTurn = currentTurn;
        currentTurn = getPlayerTurn();
        playerTowers = towersInHomeSector(node);

        currentTurn = getOpponentTurn();
        opponentTowers = towersInHomeSector(node);

        currentTurn = initTurn;

        heuristic_val = playerTowers-opponentTowers;

        return heuristic_val;
    }


    /**
     * Counts the side's points holding two or more of its checkers among the nine nearest its end
     * (23 down to 15 for dark, 0 to 8 for light), then divides by 7. Example: 3 such points give
     * 3/7 ≈ 0.43.
     */
    public float towersInHomeSector(Node node) {

        float heuristic_value = 0;
        TableState tableState = node.getTableState();
        ArrayList<TablePoint> pointList = tableState.getPointList();
        int max_nr_of_towers_in_home_sector = 7;
        int towers = 0;

        for (int i=0; i<9; i++) {
            if(currentTurn.equals(Turn.BLACKS_TURN)) {
                TablePoint point = pointList.get(INDX_OF_LAST_POINT-i);
                if(point.getCheckers().size() > 1 && point.getCheckers().get(0).isDark) {
                    towers++;
                }
            }
            else {
                TablePoint point = pointList.get(i);
                if(point.getCheckers().size() > 1 && point.getCheckers().get(0).isDark == false) {
                    towers++;
                }
            }

        }

        if (towers != 0) {
            heuristic_value = (float) towers/max_nr_of_towers_in_home_sector;
        }
        return heuristic_value;
    }


    /**
     * Minus the side's share of lone checkers out of 15: four lone checkers give -4/15 ≈ -0.27.
     * Checkers on the bar are not on any point, so they are not counted.
     */
    public float singleCheckers (Node node) {

        float heuristic_val = 0;

        ArrayList<TablePoint> pointList = node.getTableState().getPointList();

        int singlePlayerCheckers = 0;
        int maxSingleCheckers = 15;

        for (TablePoint point : pointList) {

            if (currentTurn.equals(Turn.BLACKS_TURN)) {
                if(point.getNumberOfCheckersOnPoint() == 1 && point.getCheckers().get(0).isDark) {
                    singlePlayerCheckers++;
                }
            }
            else {
                if(point.getNumberOfCheckersOnPoint() == 1 && point.getCheckers().get(0).isDark == false) {
                    singlePlayerCheckers++;
                }
            }
        }

        heuristic_val = (float) singlePlayerCheckers/maxSingleCheckers * -1;
        return heuristic_val;
    }

    /**
     * The player's score from singleCheckers minus the opponent's, with currentTurn switched for
     * each and restored. Example: the player has 2 lone checkers (-0.13) and the opponent 4
     * (-0.27), giving +0.13, so fewer own lone checkers scores higher.
     */
    public float singleCheckersRatio ( Node node) {

        float heuristic_val = 0;
        float single_player_checkers = 0;
        float single_opponent_checkers = 0;

        Turn initTurn = currentTurn;
        currentTurn = getPlayerTurn();

        single_player_checkers = singleCheckers(node);

        currentTurn = getOpponentTurn();

        single_opponent_checkers = singleCheckers(node);

        heuristic_val = single_player_checkers - single_opponent_checkers;
        currentTurn = initTurn;

        return heuristic_val;
    }


    public float checkersInHomeSector (Node node) {

        float heuristic_value = 0;
        TableState tableState = node.getTableState();
        ArrayList<TablePoint> pointList = tableState.getPointList();
        int max_nr_of_checkers_at_home = 15;
        int nr_of_checkers_at_home = 0;

        for (int i=0; i<6; i++) {
            if(currentTurn.equals(Turn.BLACKS_TURN)) {
                TablePoint point = pointList.get(INDX_OF_LAST_POINT-i);
                if(point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark) {
                    nr_of_checkers_at_home += point.getNumberOfCheckersOnPoint();
                }
            }
            else {
                TablePoint point = pointList.get(i);
                if(point.getCheckers().size() > 1 && point.getCheckers().get(0).isDark == false) {
                    nr_of_checkers_at_home += point.getNumberOfCheckersOnPoint();
                }
            }

        }

        if (nr_of_checkers_at_home != 0) {
            heuristic_value = nr_of_checkers_at_home/max_nr_of_checkers_at_home;
        }
        return heuristic_value;
    }


    /**
     * Opponent bar checkers minus own bar checkers, each over 15, from currentTurn's view.
     * Example: two light checkers on the bar and no dark ones give 2/15 ≈ 0.13 for dark.
     */
    public float opponentCheckersOnBar (Node node) {
        TableState tableState = node.getTableState();

        float heuristic_value = 0;
        float opponent_checkers_ratio = 0;
        float self_checkers_ratio = 0;
        int opponent_checkers_on_the_bar = 0;
        int self_checkers_on_the_bar = 0;
        int max_checkers_on_the_bar = 15;

        if(currentTurn.equals(Turn.BLACKS_TURN)) {
            opponent_checkers_on_the_bar = tableState.getLightCheckersOnBar().size();
            self_checkers_on_the_bar = tableState.getDarkCheckersOnBar().size();
        } else {
            opponent_checkers_on_the_bar = tableState.getDarkCheckersOnBar().size();
            self_checkers_on_the_bar = tableState.getLightCheckersOnBar().size();
        }

        opponent_checkers_ratio = (float) opponent_checkers_on_the_bar/max_checkers_on_the_bar;
        self_checkers_ratio = (float) self_checkers_on_the_bar/max_checkers_on_the_bar;

        heuristic_value = opponent_checkers_ratio - self_checkers_ratio;

        return heuristic_value;
    }


    /**
     * True while the sides have not fully passed each other, meaning the highest light index
     * exceeds the lowest dark index. During the scan that difference only grows, so stopping at
     * the first crossing gives the same answer as a full scan. Example: dark's rearmost checker on
     * 10 and light's rearmost on 15 means contact.
     */
    public boolean opponentCheckersCanInfluence(Node node) {

        TableState tableState = node.getTableState();

        ArrayList<TablePoint> pointList = tableState.getPointList();

        int white_point_indx = 0;
        int black_point_indx = INDX_OF_LAST_POINT;

        for (TablePoint point : pointList) {

            if (point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark) {
                black_point_indx  = Math.min(black_point_indx, point.getIndex());
            }

            if (point.getCheckers().size() > 0 && point.getCheckers().get(0).isDark == false) {
                white_point_indx  = Math.max(white_point_indx, point.getIndex());
            }

            if(white_point_indx > black_point_indx) {
                return true;
            }
        }

        return false;

    }


    /**
     * The average of opponentCheckersOnBar and towersRatio, so hits and held points count
     * together.
     */
    public float lockCheckers(Node node) {

        float heuristic_val = 0;
        float on_bar = opponentCheckersOnBar(node);
        float towers = towersRatio(node);
        float max_sum = 2f;
        heuristic_val = (on_bar + towers)/max_sum;

        return heuristic_val;
    }


    /**
     * run for playerTurn minus run for the opponent, with currentTurn switched for each and
     * restored.
     */
    public float runRatio(Node node) {

        float heuristic_val = 0;
        float run_opponent = 0f;
        float run_player = 0f;

        Turn initTurn = currentTurn;

        currentTurn = getPlayerTurn();
        run_player = run(node);

        currentTurn = getOpponentTurn();
        run_opponent = run(node);

        currentTurn = initTurn;


        heuristic_val = run_player - run_opponent;

        return heuristic_val;
    }


    /**
     * Scores how close the side's rearmost checker is to its end. Light finds its highest-index
     * checker j and dark its lowest-index checker i, giving a distance of j or 23 - i, and the
     * score is 1 - distance/23. Example: dark's rearmost checker on 5 gives 1 - 18/23 ≈ 0.22. With
     * no checker on any point the distance stays 0 and the score is 1.
     */
    public float run(Node node) {

        float heuristic_val = 0;

        TableState tableState = node.getTableState();
        ArrayList<TablePoint> pointList = tableState.getPointList();

        int distance_from_home = 0;
        int max_distance_from_home = 23;

        for (int i=0; i<pointList.size(); i++) {
            if(currentTurn.equals(Turn.WHITES_TURN)) {

                int j = INDX_OF_LAST_POINT-i;
                TablePoint point = pointList.get(j);
                if(point.getNumberOfCheckersOnPoint() > 0 && point.getCheckers().get(0).isDark == false) {
                    distance_from_home = j;
                    break;
                }
            }
            else {
                TablePoint point = pointList.get(i);
                if(point.getNumberOfCheckersOnPoint() > 0 && point.getCheckers().get(0).isDark) {
                    distance_from_home = INDX_OF_LAST_POINT-i;
                    break;
                }
            }
        }

        heuristic_val = 1 - (float) distance_from_home/max_distance_from_home;

        return heuristic_val;
    }



    /**
     * The borne-off share of the side in currentTurn: 9 off gives 0.6.
     */
    float bearOffHeuristic(Node node) {

        float heuristic_val = 0;
        boolean initAttack = wasAttack;
        int max_borne_off_checkers = 15;


        int borne_off_checkers = getNrOfBorneOffCheckers(node.getTableState().getBorneOffDarkCheckers(), node.getTableState().getBorneOffLightCheckers());

        wasAttack = initAttack;
        heuristic_val = (float) borne_off_checkers / max_borne_off_checkers;
        return  heuristic_val;

    }


    /**
     * Scores the node's board for playerTurn, with currentTurn set to it and restored afterwards.
     * Once the player can bear off, only the borne-off share counts. While the sides are in
     * contact the strategy weights apply: ATTACK 0.8 × bar + 0.2 × run ratio, DEFENCE 0.4 × towers
     * + 0.4 × singles + 0.2 × run ratio, RUN the run ratio alone, COMBINED 0.8 × lock + 0.2 × run
     * ratio. After contact, the player's own run score is used.
     */
    public float heuristic_val(Node node, Strategy strategy_v) {

        Turn initTurn = currentTurn;
        currentTurn = getPlayerTurn();


        float heuristic_val=0;

        float attack = opponentCheckersOnBar(node);
        towersInHomeSector(node);
        float bear_off = bearOffHeuristic(node);
        float lock = lockCheckers(node);
        float singles = singleCheckersRatio(node);
        float towers = towersRatio(node);
        float run = runRatio(node);
        float run_player = run(node);

        float w1 = 1;
        float w2 = 0.8f;
        float w3 = 0.5f;
        float w4 = 0.2f;
        float w5 = 0.4f;
        float w6 = 0.1f;
        float w7 = 0;


        boolean canBearOff = canBearOffComputer(node.getTableState().getPointList(), node.getTableState().getBorneOffDarkCheckers(), node.getTableState().getBorneOffLightCheckers());


        if(canBearOff) {
            heuristic_val = bear_off;
        }
        else if(opponentCheckersCanInfluence(node)) {
            if(strategy_v.equals(Strategy.ATTACK)) {
                heuristic_val = w2*attack + w4*run;
            }
            // Example: towers 0.3, singles 0.1 and run ratio 0.2 give 0.12 + 0.04 + 0.04 = 0.20.
            if(strategy_v.equals(Strategy.DEFENCE)) {
                heuristic_val = w5*towers + w5*singles + w4*run;
            }
            if(strategy_v.equals(Strategy.RUN)) {
                heuristic_val = w1*run;
            }
            if(strategy_v.equals(Strategy.COMBINED)) {
                heuristic_val = w2*lock + w4*run;
            }
        }
        else {
            heuristic_val = run_player;
        }

        currentTurn = initTurn;
        return heuristic_val;
    }

    /**
     * A node is terminal when the side in currentTurn has 15 borne off in that node's table state.
     */
    public boolean isTerminal(Node node) {
        if(getNrOfBorneOffCheckers(node.getTableState().getBorneOffDarkCheckers(), node.getTableState().getBorneOffLightCheckers()) == 15) {
            return true;
        } return false;
    }




}
