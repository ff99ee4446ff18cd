/*
 * Builds the main frame: a menu bar with new-game, help and exit items, an icon menu, two radio
 * items, and the GamePanel that shows the board. resetGamePanel starts over by emptying
 * GamePanel's static board state under the GamePanel class lock, then building a new panel and
 * menu. switchIconColor swaps the icon menu's image according to whose turn the panel reports.
 * openAboutWindow shows a modal help dialog.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.EmptyBorder;

public class Window extends JFrame{

    GamePanel gamePanel;
    /**
     * The screen size is read once, when the window is created, and is used to centre it.
     */
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = (int) screenSize.getWidth();
    int screenHeight = (int)screenSize.getHeight();
    /**
     * This one menu object is reused by every menuSetup call and set back to white_icon.png each
     * time.
     */
    JMenu iconMenu = new JMenu("");
    private JRadioButtonMenuItem randomButton;
    private JRadioButtonMenuItem expectoButton;

    public JRadioButtonMenuItem getRandomButton() {
        return randomButton;
    }

    public JRadioButtonMenuItem getExpectoButton() {
        return expectoButton;
    }

    public Window(){
        // menuSetup runs first, so the radio buttons returned by getRandomButton and
        // getExpectoButton already exist when the new panel receives this window.
        menuSetup();
        gamePanel = new GamePanel(this);
        setSize(805, 685);
        add(gamePanel);

        // Centres the fixed 805 by 685 frame: on a 1920 by 1080 screen, integer division puts it
        // at (557, 197).
        setLocation((screenWidth - this.getWidth())/2, (screenHeight-this.getHeight())/2);
        setResizable(false);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    }

    public void resetGamePanel(){
        // A computer game's turn holds the same lock, so the board is not replaced in the middle
        // of a turn.
        synchronized (GamePanel.class) {
            remove(gamePanel);
            // The statics are emptied before the new panel is built, so the new GamePanel does not
            // start from the previous board.
            GamePanel.pointList = new ArrayList<TablePoint>();
            GamePanel.checkerList = new ArrayList<Checker>();
            GamePanel.darkCheckersOnBar = new ArrayList<Checker>();
            GamePanel.lightCheckersOnBar = new ArrayList<Checker>();
            GamePanel.borneOffDarkCheckers = new ArrayList<Checker>();
            GamePanel.borneOffLightCheckers = new ArrayList<Checker>();
            // The 6 is only an initial capacity; both lists start empty.
            GamePanel.firstSectorTablePointIndeces = new ArrayList<Integer>(6);
            GamePanel.lastSectorTablePointIndeces = new ArrayList<Integer>(6);
            GamePanel.nrOfLightCheckersInHomeSector = 0;
            GamePanel.nrOfDarkCheckersInHomeSector = 0;
            GamePanel.availableTablePoints = new ArrayList<TablePoint>();
            GamePanel.wasAttack = false;
            gamePanel = new GamePanel(this);
            add(gamePanel);
            // Rebuilding the menu replaces the menu bar and both radio buttons, so the selection
            // returns to Random.
            menuSetup();
            // Needed after swapping a child component, so the layout and the screen pick up the
            // new panel.
            revalidate();
            repaint();
        }
    }

    private void menuSetup(){
        JMenuBar menubar = new JMenuBar();
        // A single MenuListener is shared by all the items, and each item is also given a
        // component name.
        MenuListener menuListener = new MenuListener(this);

        JMenu gameMenu = new JMenu("Mäng");
        JMenuItem new_game = new JMenuItem("Uus mäng");
        new_game.setName("new game");
        new_game.addActionListener(menuListener);
        gameMenu.add(new_game);
        JMenuItem exit = new JMenuItem("Välju");
        exit.setName("exit");
        exit.addActionListener(menuListener);
        JMenuItem about = new JMenuItem("Abi");
        about.setName("about");
        about.addActionListener(menuListener);

        gameMenu.add(about);
        gameMenu.add(exit);
        menubar.add(gameMenu);

        // The glue takes the spare width, so the icon menu sits at the right end of the bar.
        Component glue = Box.createHorizontalGlue();
        menubar.add(glue);

        Image img;
        ImageIcon icon;
        // If the image cannot be read, the trace is printed and the icon menu keeps whatever icon
        // it had.
        try {
            img = ImageIO.read(getClass().getResource("white_icon.png"));
            icon = new ImageIcon(img);
            iconMenu.setIcon(icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        menubar.add(iconMenu);

        // The ButtonGroup lets only one of the two radio items be selected at a time; Random
        // starts selected.
        ButtonGroup group = new ButtonGroup();
        randomButton = new JRadioButtonMenuItem("Random");
        randomButton.setName("random");
        randomButton.setSelected(true);
        expectoButton = new JRadioButtonMenuItem("expecto patronum!!!");
        expectoButton.setName("expecto");
        group.add(randomButton);
        group.add(expectoButton);
        randomButton.addActionListener(menuListener);
        expectoButton.addActionListener(menuListener);

        setJMenuBar(menubar);
    }

    public void switchIconColor(){
        // The two tests are independent, so a turn value that matches neither leaves the icon
        // unchanged. White's turn loads black_icon.png and black's turn loads white_icon3.png.
        if(gamePanel.getCurrentTurn().equals(GamePanel.Turn.WHITES_TURN)){
            try {
                Image img = ImageIO.read(getClass().getResource("black_icon.png"));
                ImageIcon icon = new ImageIcon(img);
                iconMenu.setIcon(icon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(gamePanel.getCurrentTurn().equals(GamePanel.Turn.BLACKS_TURN)){
            try{
                Image img = ImageIO.read(getClass().getResource("white_icon3.png"));
                ImageIcon icon = new ImageIcon(img);
                iconMenu.setIcon(icon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openAboutWindow(){
        JPanel aboutPanel = new JPanel();
        // The vertical BoxLayout stacks the labels top to bottom in the order they are added
        // below.
        aboutPanel.setLayout(new BoxLayout(aboutPanel, BoxLayout.Y_AXIS));

        JLabel gameNameLabel = new JLabel("TRIKTRAKK");
        gameNameLabel.setFont(new Font("TimesRoman", Font.PLAIN, 20));
        // The 25-pixel bottom border spaces the title from the text below it.
        gameNameLabel.setBorder(new EmptyBorder(new Insets(0, 0, 25, 0)));

        // JLabel renders text that starts with <html> as HTML, so <br> and <ul> give line breaks
        // and indented lists.
        JLabel info = new JLabel("<html>KKK<br> <br>K1. On minu kord, aga ei saa oma nuppu liigutada.<br><ul>" +
                "<li>1. Kontrolli, et sooritad käigu õiges suunas ning lubatud silmade arvu võrra. </li><br>" +
                "<li>2. Kontrolli ega ühtegi sinu nuppudest pole müürile saadetud. Uusi käike pole<br>" +
                " lubatud sooritada enne, kui kõik nupud on müürilt maha kantud.</li><br>" +
                "<li>3. Kui oled kindel, et probleem pole eelnevates punktides toodud vigades, siis on  <br>soovitatav menüüst lihtsalt Uus mäng valida, kuna programmi töös võivad vahepeal <br>vead tekkida.</li> <br></ul><br>" +
                "K2. Soovin alustada uut mängu uute parameetritega.<br><ul><li>1. Selleks tuleb programm sulgeda ning seejärel uuesti avada.<br>Lisaprobleemide korral vt. triktratki mängureegleid või loe mänguga kaasasolevat <br>kasutusjuhendit!</li><br></ul> </html>");


        JLabel authorLabel = new JLabel("Autor: Jane Doe");
        JLabel yearLabel = new JLabel("2015");

        // Centre alignment on every label lines them up along the BoxLayout's vertical axis.
        info.setAlignmentX(Component.CENTER_ALIGNMENT);
        gameNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        authorLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        yearLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        aboutPanel.add(gameNameLabel);
        aboutPanel.add(info);
        aboutPanel.add(authorLabel);
        aboutPanel.add(yearLabel);

        // PLAIN_MESSAGE shows no icon. A null parent centres the dialog on the screen.
        JOptionPane.showMessageDialog(null, aboutPanel, "Abi", JOptionPane.PLAIN_MESSAGE);
    }

    public GamePanel getGamePanel() {
        return gamePanel;
    }
}
