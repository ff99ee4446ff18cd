/*
 * Represents one point of the board: its image, its screen position and the ordered stack of
 * checkers on it. addChecker places an incoming checker at the pixel position its stack slot needs
 * and records it. addToList and removeChecker keep the last checker in the list as the movable
 * one. isCheckerOnPoint hit-tests a checker against the point's rectangle. The static copy helpers
 * clone a point list, either sharing each point's checker list or giving each clone the list from
 * Checker.makeACopy.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class TablePoint implements Cloneable{
    Image pointImage;
    private int x;
    private int y;
    private ArrayList<Checker> checkers;
    private final int WIDTH = 44;
    private final int HEIGHT = 251;

    private int index;

    public TablePoint(int x, int y, boolean isUp, boolean isOdd){
        checkers = new ArrayList<>();
        try{
            // Exactly one of the four tests holds, so the image is chosen by direction and parity.
            // If reading fails, the trace is printed and pointImage stays null.
            if(isUp && isOdd){
                pointImage = ImageIO.read(getClass().getResource("/Point_Images/point.png"));
            }
            if(isUp && !isOdd){
                pointImage = ImageIO.read(getClass().getResource("/Point_Images/point4.png"));
            }
            if(!isUp && isOdd){
                pointImage = ImageIO.read(getClass().getResource("/Point_Images/point2.png"));
            }
            if(!isUp && !isOdd){
                pointImage = ImageIO.read(getClass().getResource("/Point_Images/point3.png"));
            }
        } catch (IOException e){
            e.printStackTrace();
        }
        this.x = x;
        this.y = y;
        this.index=0;
    }

    public void drawPoint(Graphics2D g2d){
        g2d.drawImage(pointImage, x, y , WIDTH, HEIGHT, null);
    }

    public boolean isCheckerOnPoint(Checker checker){
        // Both ranges are inclusive, and the x range reaches one pixel past WIDTH: a point at x =
        // 100 accepts checker x from 100 to 145.
        boolean checkerXonPointX = (checker.getX() >= this.getX() && checker.getX() <= this.getX() + WIDTH + 1);
        boolean checkerYonPointY = (checker.getY() >= this.getY() && checker.getY() <= this.getY() + HEIGHT);
        if(checkerXonPointX && checkerYonPointY){
            return true;
        }
        return false;
    }

    /**
     * The count n from getNumberOfCheckersOnPoint excludes the incoming checker, because addToList
     * runs last. So n stays fixed and only one of the three height bands below applies. An
     * incoming y from 22 to 273 is treated as the upper half and anything else as the lower half.
     */
    public void addChecker(Checker checker, boolean isNew, ArrayList<Checker> checkerList){
        int checkerY = checker.getY();
        checker.setX(checker.getX() + checker.getRadius());
        checker.setTablePoint(this);
        if(getNumberOfCheckersOnPoint() < 6){
            if(checkerY >= 22 && checkerY <= 273){
                // Stacks down from the incoming y: with radius r and diameter d, the third checker
                // (n = 2) goes to y + r + 2d.
                checker.setY(checkerY + checker.getRadius() + getNumberOfCheckersOnPoint()*checker.getDiameter());
            } else {
                checker.setY(checkerY - checker.getRadius() + HEIGHT - getNumberOfCheckersOnPoint()*checker.getDiameter());
            }
        }
        // From the seventh checker on, the position no longer depends on the incoming y. In the
        // upper half the seventh (n = 6) goes to 6d - r, and each further one sits d higher.
        if(getNumberOfCheckersOnPoint() >= 6 && getNumberOfCheckersOnPoint() < 11){
            if(checkerY >= 22 && checkerY <= 273){
                checker.setY(6*checker.getDiameter() - checker.getRadius() - checker.getDiameter()*(getNumberOfCheckersOnPoint()-6));
            } else {
                checker.setY(getY() + HEIGHT - 5*checker.getDiameter() + checker.getDiameter()*(getNumberOfCheckersOnPoint()-6));
            }
        }
        // A third band starts at the twelfth checker; in the upper half n = 11 gives 6d - d = 5d.
        if(getNumberOfCheckersOnPoint() >= 11){
            if(checkerY >= 22 && checkerY <= 273){
                checker.setY(6*checker.getDiameter() - checker.getDiameter() - checker.getDiameter()*(getNumberOfCheckersOnPoint()-11));
            } else {
                checker.setY(getY() + checker.getRadius() + HEIGHT - 5*checker.getDiameter() + checker.getDiameter()*(getNumberOfCheckersOnPoint()-11));
            }
        }
        addToList(checker);
        // Only new checkers join checkerList, so moving a checker already on the board does not
        // list it twice.
        if(isNew){
            checkerList.add(checker);
        }
    }

    /**
     * After removal the new last checker becomes movable; an emptied point needs nothing.
     */
    public void removeChecker(Checker checker){

        checkers.remove(checker);
        if(checkers.size()>0) {
            checkers.get(checkers.size() - 1).setMovable(true);
        }

    }

    /**
     * Marks the added checker movable and the one it now covers immovable.
     */
    public void addToList(Checker checker){

        checkers.add(checker);
        checker.setMovable(true);
        if (checkers.size() > 1) {
            checkers.get(checkers.size() - 2).setMovable(false);
        }
    }

    public int getNumberOfCheckersOnPoint(){
        return checkers.size();
    }

    /**
     * Reads the first checker, so on an empty point get(0) throws IndexOutOfBoundsException; check
     * the count first.
     */
    public boolean isColorOfCheckersOnPointDark(){
        return checkers.get(0).isDark();
    }

    /**
     * On an empty point get(-1) throws IndexOutOfBoundsException; the match uses equals.
     */
    public boolean isLastChecker(Checker checker){
        if(checkers.get(checkers.size()-1).equals(checker))
            return true;
        else return false;
    }

    public int getX(){
        return x;
    }

    public void setX(int x){
        this.x = x;
    }

    public int getY(){
        return y;
    }

    public void setY(int y){
        this.y = y;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<Checker> getCheckers(){
        return checkers;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Shallow copy: the clone shares the checkers list and the image with the original.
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
     * Clones each point shallowly, so every copy still shares its checker list with the source
     * point.
     */
    public static ArrayList<TablePoint> makeACopy2(ArrayList<TablePoint> pointList){
        ArrayList<TablePoint> copyList = new ArrayList<>();


        for(TablePoint point: pointList){
            copyList.add((TablePoint) point.clone());
        }

        return copyList;
    }

    /**
     * Each clone's checkers list is replaced by what Checker.makeACopy returns for the source
     * point. An empty input yields an empty list from either return.
     */
    public static ArrayList<TablePoint> makeACopy(ArrayList<TablePoint> pointList){
        ArrayList<TablePoint> copyList = new ArrayList<>();



        if(pointList.size()>0) {
            for (TablePoint point : pointList) {
                ArrayList<Checker> checkers_copy = Checker.makeACopy(point.checkers);
                TablePoint clone_point = (TablePoint) point.clone();
                clone_point.checkers = checkers_copy;
                copyList.add(clone_point);
            }
            return copyList;
        }
        return copyList;
    }

}
