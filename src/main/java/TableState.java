/*
 * Bundles one snapshot of the board: the point list, all checkers, the checkers on the bar and
 * borne off for each colour, the available points and each colour's home-sector count. The
 * no-argument constructor captures GamePanel's current static fields, sharing their lists and
 * copying the counts as they stand. makeACopy instead builds a state whose lists come from the
 * TablePoint and Checker copy helpers, so its point lists hold new TablePoint clones rather than
 * the original points.
 */
import java.util.ArrayList;

public class TableState implements Cloneable{
    ArrayList<TablePoint> pointList;
    ArrayList<Checker> checkerList;
    ArrayList<Checker> darkCheckersOnBar;
    ArrayList<Checker> lightCheckersOnBar;
    ArrayList<Checker> borneOffDarkCheckers;
    ArrayList<Checker> borneOffLightCheckers;
    ArrayList<TablePoint> availableTablePoints;
    int nrOfLightCheckersInHomeSector;
    int nrOfDarkCheckersInHomeSector;

    public TableState(ArrayList<TablePoint> pointList, ArrayList<Checker> checkerList, ArrayList<Checker> darkCheckersOnBar, ArrayList<Checker> lightCheckersOnBar,
                      ArrayList<Checker> borneOffDarkCheckers, ArrayList<Checker> borneOffLightCheckers, int nrOfLightCheckersInHomeSector, int nrOfDarkCheckersInHomeSector,
                      ArrayList<TablePoint> availableTablePoints){
        // Stores the given lists as they are, with no copying, so the caller's lists and this
        // state are the same objects.
        this.pointList = pointList;
        this.checkerList = checkerList;
        this.darkCheckersOnBar = darkCheckersOnBar;
        this.lightCheckersOnBar = lightCheckersOnBar;
        this.borneOffDarkCheckers = borneOffDarkCheckers;
        this.borneOffLightCheckers = borneOffLightCheckers;
        this.availableTablePoints = availableTablePoints;
        this.nrOfLightCheckersInHomeSector = nrOfLightCheckersInHomeSector;
        this.nrOfDarkCheckersInHomeSector = nrOfDarkCheckersInHomeSector;
    }

    public TableState(){
        // These lists are the same objects GamePanel uses, so later game moves show up here. The
        // two counts are copied by value and do not follow later changes. Window.resetGamePanel
        // swaps GamePanel's lists for new ones, after which a state built earlier still holds the
        // old lists.
        pointList = GamePanel.pointList;
        checkerList = GamePanel.checkerList;
        darkCheckersOnBar = GamePanel.darkCheckersOnBar;
        lightCheckersOnBar = GamePanel.lightCheckersOnBar;
        borneOffDarkCheckers = GamePanel.borneOffDarkCheckers;
        borneOffLightCheckers = GamePanel.borneOffLightCheckers;
        availableTablePoints = GamePanel.availableTablePoints;
        nrOfLightCheckersInHomeSector = GamePanel.nrOfLightCheckersInHomeSector;
        nrOfDarkCheckersInHomeSector = GamePanel.nrOfDarkCheckersInHomeSector;
    }

    /**
     * Shallow: the clone shares every list with this state; use makeACopy to get separate lists.
     */
    @Override
    public Object clone(){
        try{
            return super.clone();
        }
        catch(Exception e){
            return null;
        }
    }


    /**
     * The two home-sector counts are plain ints, so the copy gets their values and later changes
     * to either state do not reach the other.
     */
    public static TableState makeACopy(TableState tableState){
          ArrayList<TablePoint> pointListCopy = TablePoint.makeACopy(tableState.getPointList());
          ArrayList<Checker> checkerListCopy = Checker.makeACopy(tableState.getCheckerList());
          ArrayList<Checker> darkCheckersOnBarCopy = Checker.makeACopy(tableState.getDarkCheckersOnBar());
          ArrayList<Checker> lightCheckersOnBarCopy = Checker.makeACopy(tableState.getLightCheckersOnBar());
          ArrayList<Checker> borneOffDarkCheckersCopy = Checker.makeACopy(tableState.getBorneOffDarkCheckers());
          ArrayList<Checker> borneOffLightCheckersCopy = Checker.makeACopy(tableState.getBorneOffLightCheckers());
          int nrOfLightCheckersInHomeSectorCopy = tableState.getNrOfLightCheckersInHomeSector();
          int nrOfDarkCheckersInHomeSectorCopy = tableState.getNrOfDarkCheckersInHomeSector();
          // availableTablePoints is copied apart from pointList, so its entries are fresh clones
          // and not the copied points themselves, even where the source lists held the same point
          // objects.
          ArrayList<TablePoint> availableTablePointsCopy = TablePoint.makeACopy(tableState.getAvailableTablePoints());

          TableState copyState = new TableState(pointListCopy,checkerListCopy,darkCheckersOnBarCopy,lightCheckersOnBarCopy,borneOffDarkCheckersCopy,
                  borneOffLightCheckersCopy, nrOfLightCheckersInHomeSectorCopy, nrOfDarkCheckersInHomeSectorCopy, availableTablePointsCopy);

          return copyState;
    }

    public ArrayList<TablePoint> getPointList(){
        return pointList;
    }

    public ArrayList<TablePoint> getAvailableTablePoints() {return availableTablePoints;}

    public ArrayList<Checker> getDarkCheckersOnBar() {
        return darkCheckersOnBar;
    }

    public ArrayList<Checker> getLightCheckersOnBar() {
        return lightCheckersOnBar;
    }

    public ArrayList<Checker> getBorneOffDarkCheckers() {
        return borneOffDarkCheckers;
    }

    public ArrayList<Checker> getBorneOffLightCheckers() {
        return borneOffLightCheckers;
    }

    public ArrayList<Checker> getCheckerList() {
        return checkerList;
    }

    public int getNrOfLightCheckersInHomeSector() {
        return nrOfLightCheckersInHomeSector;
    }

    public int getNrOfDarkCheckersInHomeSector() {
        return nrOfDarkCheckersInHomeSector;
    }
}
