/*
 * Represents one game checker. It keeps its centre coordinates, colour, image and the table point
 * it sits on, draws itself centred on that position and reports whether a mouse point falls inside
 * it. The static makeACopy builds a list of new Checker objects, each given a clone of the
 * original's table point.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class Checker implements Cloneable{
	
	//Attributes
	private final int DIAMETER = 44;
	/**
	 * Half the drawn size, 22 pixels. Both the draw offset and the hit test use it.
	 */
	private final int RADIUS = DIAMETER/2;
    private int x, y;
    private boolean active;
    private boolean movable;
    public boolean isDark;
    Image checkerImage;
    private TablePoint tablePoint;
    
    //Constructor
    public Checker(int x, int y, boolean isDark) {
    	this.isDark = isDark;
    	try {
    		// The colour flag picks which of two bundled images is loaded for this checker. A read
    		// failure is printed and leaves the image null.
    		if (isDark)
    			checkerImage = ImageIO.read(this.getClass().getResource("/Checker_Images/white_ch.png"));
    		else
        		checkerImage = ImageIO.read(this.getClass().getResource("/Checker_Images/black_ch.png"));
    	} 
    	catch (IOException e) {
    		e.printStackTrace();
    	}
    	this.x = x;
        this.y = y;
        this.tablePoint = null;
        this.active = false;
        this.movable = false;
    }
    
    //Draw a checker
    public void drawChecker(Graphics2D g2d) {
    	// x and y are the centre, so the image's top-left corner is offset by the radius. A
    	// checker at (100, 200) is drawn from (78, 178) at 44 by 44 pixels.
    	g2d.drawImage(checkerImage, x - RADIUS, y - RADIUS, DIAMETER, DIAMETER, null);
    }
    
    //Check whether the given point is on the checker
    public boolean isOnChecker(Point position) {
    	// The distance is truncated to int before the strict compare. An offset of (15, 15) gives
    	// 21.2, truncated to 21, which is inside; (16, 16) gives 22.6, truncated to 22, which is
    	// outside.
    	int distance = (int) Math.pow(Math.pow(x - position.x, 2.0) +
                Math.pow(y - position.y, 2.0), 0.5);
    	if (distance < RADIUS)
    		return true;
    	return false;
    }
    
    //Getters and setters
    public boolean isDark() { return isDark; }
    public int getX() {return x;}
    public void setX(int x) {this.x = x;}
    public int getY() {return y;}
    public void setY(int y) {this.y = y;}
    public int getDiameter() {return DIAMETER;}
    public int getRadius() { return RADIUS; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public boolean isMovable() { return movable; }
    public void setMovable(boolean movable) { this.movable = movable; }
    public TablePoint getTablePoint() { return tablePoint; }
    public void setTablePoint(TablePoint tablePoint) { this.tablePoint = tablePoint; }
    
    //Method to clone a Checker object
    @Override
    public Object clone() {
    	try {
    		// The clone is built from position and colour only, so it has active and movable false
    		// and no table point, and makeACopy sets the table point afterwards. Any exception
    		// during construction makes this return null.
    		return new Checker(this.x, this.y, this.isDark);
    	}
    	catch (Exception e) {
    		return null;
    	}
    }
    
    //Method to make a copy of an array list of checkers
    public static ArrayList<Checker> makeACopy(ArrayList<Checker> checkerList) {
    	ArrayList<Checker> copyList = new ArrayList<>();
    	// An empty input returns a new empty list.
    	if (checkerList.size() > 0) {
    		for (Checker checker : checkerList) {
    			Checker checker_clone = (Checker) checker.clone();
    			if (checker.getTablePoint() != null) { 
    				checker_clone.setTablePoint((TablePoint) checker.getTablePoint().clone());
    			}
    			else { // If checker is not located on a point
    				checker_clone.setTablePoint(null);
    			}
    			copyList.add(checker_clone);
    		}
    		return copyList;
    	}
    	return copyList;
    }
}
