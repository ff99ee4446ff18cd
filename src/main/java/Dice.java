/*
 * Represents one die shown on the board. It keeps its value, centre position and image, draws
 * itself centred and reports whether a mouse point lies inside its circle. Values 1 to 7 map to
 * bundled images in two sets, normal and transparent. The constructor's flag chooses between the
 * 50-pixel and 60-pixel sizes.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Dice {
	
	//Attributes
	Image diceImage;
	/**
	 * imgW and imgH are the drawn size and radius is half of it. All three are fixed in the
	 * constructor and used by both drawing and hit testing.
	 */
	private int x, y, number, imgW, imgH, radius;
	private boolean isSelected;

    /**
     * Create a new Dice
     * @param x x-coordinate
     * @param y y-coordinate
     * @param number The value on the dice
     * @param isSelected Whether the dice is drawn at the larger, selected size
     */
    public Dice(int x, int y, int number, boolean isSelected) {
        //Set the appropriate dice images and sizes
        if (!isSelected) {
        	// Both branches load the same image and differ only in size: 50 by 50 with radius 25,
        	// or 60 by 60 with radius 30.
        	imgW = 50;
        	imgH = 50;
        	radius = 25;
        	setDiceImage(number);
        }
        if (isSelected) {
        	imgW = 60;
        	imgH = 60;
        	radius = 30;
        	setDiceImage(number);
        }
        this.x = x;
        this.y = y;
        this.number = number;
        // The selected flag starts false whatever the argument was, because the argument only
        // fixes the drawn size.
        this.isSelected = false;
    }
    
    /**
     * Swaps in the transparent image for the given value without changing number. Values outside 1
     * to 7 leave the current image in place, and 7 uses the same image as in setDiceImage.
     */
    public void setDiceImageTransparent(int number) {
    	try {
    		switch (number) {
    		case 1: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice1_trans.png"));
    		break;
    		case 2: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice2_trans.png"));
    		break;	
    		case 3: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice3_trans.png"));
    		break;
    		case 4: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice4_trans.png"));
    		break;
    		case 5: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice5_trans.png"));
    		break;
    		case 6: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice6_trans.png"));
    		break;
    		// Case 7 falls through into default, which only breaks, so it ends the switch like the
    		// other cases.
    		case 7: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/new_dice.png"));
    		default: break;
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Load the dice image that matches the given value
     * @param number Dice's value
     */
    public void setDiceImage(int number) {
    	// A read failure is printed and leaves the previous image in place, which during
    	// construction means a null image.
    	try {
    		switch (number) {
    		case 1: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice1.png"));
    		break;
    		case 2: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice2.png"));
    		break;  
    		case 3: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice3.png"));
    		break;	
    		case 4: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice4.png"));
    		break;
    		case 5: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice5.png"));
    		break;
    		case 6: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/dice6.png"));
    		break;
    		case 7: diceImage = ImageIO.read(this.getClass().getResource("/Dice_Images/new_dice.png"));
    		default: break;
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    //Draw the dice
    public void drawDice(Graphics2D g2d) {
    	// Drawing is centre-based, as in Checker: a 50-pixel die at (300, 400) is drawn from (275,
    	// 375).
    	g2d.drawImage(diceImage, x - radius, y - radius, imgW, imgH, null);
    }

    //Check whether the dice has been selected by the mouse pointer
    public boolean isOnDice(Point position) {
        // The truncated distance is compared strictly with the radius, so the clickable circle has
        // a radius of 25 or 30 pixels, depending on the size chosen at construction.
        int distance = (int) Math.pow(Math.pow(x - position.x, 2.0) +
                                              Math.pow(y - position.y, 2.0), 0.5);
        if (distance < radius)
            return true;
        return false;
    }

    //Getters and setters
    public int getX() {
        return x;
    }
    public void setX(int x) {
        this.x = x;
    }
    public int getY() {
        return y;
    }
    public void setY(int y) {
        this.y = y;
    }
    public int getNumber() {
        return number;
    }
    /**
     * This changes only the stored value. The image stays until setDiceImage or
     * setDiceImageTransparent is called.
     */
    public void setNumber(int number) {
        this.number = number;
    }
    public boolean isSelected() {
        return isSelected;
    }
    /**
     * This flag has no link to the drawn size, which is fixed at construction.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
