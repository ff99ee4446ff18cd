/*
 * Starts the program by showing the game window and then leading the user through a chain of modal
 * option dialogs whose answers are copied into the window's game panel. The first dialog picks one
 * of three player modes and whether checker moves are animated. The chosen mode decides which
 * algorithm dialogs follow, and each expect-minimax choice adds a parameter dialog built from
 * ExpectoOptionPanel. Because each dialog blocks until it is closed, every selection is read only
 * after its dialog returns. Only the algorithm vs. algorithm mode is started from here, as the
 * last step.
 */
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Backgammon {
	
	//Method main()
    public static void main(String[] args) {
		// The window is created and shown before any dialog, so the dialogs open over it and every
		// setter below writes into its existing game panel.
		Window window = new Window();
        window.setVisible(true);

        //Panel for choosing game type
        JPanel gameTypePanel = new JPanel();
        // A GridLayout with zero rows and one column stacks the combo box and the checkbox
        // vertically, adding rows as needed.
        gameTypePanel.setLayout(new GridLayout(0, 1));
        gameTypePanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        // Index 0 is user vs. computer, 1 is computer vs. computer and 2 is user vs. user. The
        // branches below compare the chosen item with these same array entries, so a label can be
        // renamed here with no other edit.
        String[] options = new String[]{"Kasutaja vs. Arvuti", "Arvuti vs. Arvuti", 
        		"Kasutaja vs. Kasutaja"};

        //Player selection
        JComboBox<String> gameOptions = new JComboBox<String>(options);
        gameTypePanel.add(gameOptions);
        
        //Show/hide checker movement animation
        JCheckBox animationCheckbox = new JCheckBox("Nuppude liikumise animatsioon");
        gameTypePanel.add(animationCheckbox);
        animationCheckbox.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // showMessageDialog is modal, so main waits here until the dialog closes. The checkbox and
        // combo box then hold the final choices. Closing the dialog in any way keeps what was
        // selected, and the defaults are the first option with animation off.
        JOptionPane.showMessageDialog(null, gameTypePanel, "Mängijate valik", JOptionPane.QUESTION_MESSAGE);
        
        //Select whether the movement of checkers is animated or not
        if (animationCheckbox.isSelected()) {
        	window.getGamePanel().setShowMovement(GamePanel.Show.YES);
        }
        else {
        	window.getGamePanel().setShowMovement(GamePanel.Show.NO);
        }

        //Algorithm type selection
        String option = (String) gameOptions.getSelectedItem();
        // This panel is filled only in the first two branches, because user vs. user shows no
        // second dialog.
        JPanel optionPanel = new JPanel();
        // In user vs. computer there is a single algorithm, so it goes through the unnumbered
        // setters (setAlgorithmType, setDepth, setPruning, setStrategy) rather than the numbered
        // ones used for two algorithms.
        if (option.equals(options[0])) {
        	window.getGamePanel().setPlayers(GamePanel.Players.USER_ALGORITHM);
        	JRadioButton randomButton;
        	optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));
            JLabel chooseAlgorithmLabel = new JLabel("Valige algoritm:");
            optionPanel.add(chooseAlgorithmLabel);
            ButtonGroup radioButtonGroup = new ButtonGroup();
            randomButton = new JRadioButton("Juhuslikkus");
            randomButton.setName("random");
            // Random is preselected, so closing the dialog without a change gives the random
            // algorithm and skips the parameter dialog.
            randomButton.setSelected(true);
            JRadioButton expectoButton = new JRadioButton("Expect-minimax");
            expectoButton.setName("expecto");
            radioButtonGroup.add(randomButton);
            radioButtonGroup.add(expectoButton);
            optionPanel.add(randomButton);
            optionPanel.add(expectoButton);
            JOptionPane.showMessageDialog(null, optionPanel, "Algoritmi valik", JOptionPane.QUESTION_MESSAGE);
            // The same button state is read twice: first to set the panel's algorithm, then to
            // mirror the choice on the window's own radio buttons, which keeps the two in
            // agreement.
            if (randomButton.isSelected())
                window.getGamePanel().setAlgorithmType(GamePanel.Algorithm.RANDOM);
            else
            	window.getGamePanel().setAlgorithmType(GamePanel.Algorithm.EXPECTMINIMAX);
            
            //Make respective radio buttons selected in the game window
            if (randomButton.isSelected())
            	window.getRandomButton().setSelected(true);
            else
            	window.getExpectoButton().setSelected(true);

            //Select algorithm options (heuristic, search tree depth, whether to prune or not)
            if (!randomButton.isSelected()) {
                // The empty player name leaves the label at the top of the panel blank, since only
                // one algorithm is being configured.
                ExpectoOptionPanel expectoOptionPanel = new ExpectoOptionPanel("");
                JOptionPane.showMessageDialog(null, expectoOptionPanel, "Parameetrid", JOptionPane.QUESTION_MESSAGE);
                // getDepth returns 1 to 8, because the panel offers only those values.
                window.getGamePanel().setDepth(expectoOptionPanel.getDepth());
                GamePanel gamePanel = window.getGamePanel();
                gamePanel.setPruning(expectoOptionPanel.mustPrune());
                // The four case labels are exactly the four strings ExpectoOptionPanel offers, so
                // every choice sets a strategy. A string renamed there but not here would match no
                // case, and the strategy would stay unset because there is no default.
                switch (expectoOptionPanel.getStrategy()) {
                	case "Jooks":
                		gamePanel.setStrategy(GamePanel.Strategy.RUN);
                		break;
                	case "Ründav":
                		gamePanel.setStrategy(GamePanel.Strategy.ATTACK);
                		break;
                	case "Kombineeritud":
                		gamePanel.setStrategy(GamePanel.Strategy.COMBINED);
                		break;
                	case "Kaitsev":
                		gamePanel.setStrategy(GamePanel.Strategy.DEFENCE);
                		break;
                }
            }
        }

        //Algorithm vs. algorithm
        else if (option.equals(options[1])) {
        	// In computer vs. computer, white and black each get a radio pair in their own
        	// ButtonGroup, side by side in a two-column grid, so the two choices are independent.
        	window.getGamePanel().setPlayers(GamePanel.Players.ALGORITHM_ALGORITHM);
        	optionPanel.setLayout(new GridLayout(0, 2));
        	
        	//White
        	JPanel whiteAlgoPanel = new JPanel();
        	whiteAlgoPanel.setLayout(new BoxLayout(whiteAlgoPanel, BoxLayout.Y_AXIS));
        	JLabel chooseAlgorithmLabel = new JLabel("Valge algoritm:");
        	whiteAlgoPanel.add(chooseAlgorithmLabel);
        	ButtonGroup radioButtonGroup = new ButtonGroup();
        	JRadioButton randomButton = new JRadioButton("Juhuslikkus");
        	randomButton.setName("random");
        	randomButton.setSelected(true);
        	JRadioButton expectoButton = new JRadioButton("Expect-minimax");
        	expectoButton.setName("expecto");
        	radioButtonGroup.add(randomButton);
        	radioButtonGroup.add(expectoButton);
        	whiteAlgoPanel.add(randomButton);
        	whiteAlgoPanel.add(expectoButton);
        	optionPanel.add(whiteAlgoPanel);

        	//Black
        	JPanel blackAlgoPanel = new JPanel();
        	blackAlgoPanel.setLayout(new BoxLayout(blackAlgoPanel, BoxLayout.Y_AXIS));
        	JLabel chooseAlgorithmLabel2 = new JLabel("Musta algoritm:");
        	blackAlgoPanel.add(chooseAlgorithmLabel2);
        	ButtonGroup radioButtonGroup2 = new ButtonGroup();
        	JRadioButton randomButton2 = new JRadioButton("Juhuslikkus");
        	randomButton2.setName("random");
        	randomButton2.setSelected(true);
        	JRadioButton expectoButton2 = new JRadioButton("Expect-minimax");
        	expectoButton2.setName("expecto");
        	radioButtonGroup2.add(randomButton2);
        	radioButtonGroup2.add(expectoButton2);
        	blackAlgoPanel.add(randomButton2);
        	blackAlgoPanel.add(expectoButton2);
        	optionPanel.add(blackAlgoPanel);

        	// One modal dialog collects both choices. White maps to the player 1 setters and black
        	// to the player 2 setters.
        	JOptionPane.showMessageDialog(null, optionPanel, "Algoritmi valik", JOptionPane.QUESTION_MESSAGE);
        	//Set algorithms to be used by the players
        	if (randomButton.isSelected())
        		window.getGamePanel().setPlayer1Algorithm(GamePanel.Algorithm.RANDOM);
        	else
        		window.getGamePanel().setPlayer1Algorithm(GamePanel.Algorithm.EXPECTMINIMAX);
        	if (randomButton2.isSelected())
        		window.getGamePanel().setPlayer2Algorithm(GamePanel.Algorithm.RANDOM);
        	else
        		window.getGamePanel().setPlayer2Algorithm(GamePanel.Algorithm.EXPECTMINIMAX);

        	//Set radio buttons in the game window
        	if (randomButton.isSelected())
        		window.getRandomButton().setSelected(true);
        	else
        		window.getExpectoButton().setSelected(true);
        	// This runs after the white check and sets the same two window buttons, so when the
        	// sides differ the window shows black's choice.
        	if (randomButton2.isSelected())
        		window.getRandomButton().setSelected(true);
        	else
        		window.getExpectoButton().setSelected(true);

            //Select algorithm options (heuristic, search tree depth, whether to prune or not)
        	if (!randomButton.isSelected() && !randomButton2.isSelected()) {
        		// When both sides use expect-minimax, their two parameter panels share one dialog,
        		// white in the left column and black in the right, and each is copied to its own
        		// numbered setters.
        		JPanel algorithmDetailsPanel = new JPanel();
        		algorithmDetailsPanel.setLayout(new GridLayout(0, 2));
        		ExpectoOptionPanel whiteOptionPanel = new ExpectoOptionPanel("Valge");
        		algorithmDetailsPanel.add(whiteOptionPanel);
        		ExpectoOptionPanel blackOptionPanel = new ExpectoOptionPanel("Must");
        		algorithmDetailsPanel.add(blackOptionPanel);
        		JOptionPane.showMessageDialog(null, algorithmDetailsPanel, "Parameetrid", JOptionPane.QUESTION_MESSAGE);
        		// White's depth, pruning and strategy go to the setters ending in 1, and black's
        		// further below go to those ending in 2.
        		window.getGamePanel().setDepth1(whiteOptionPanel.getDepth());
        		GamePanel gamePanel = window.getGamePanel();
        		gamePanel.setPruning1(whiteOptionPanel.mustPrune());
        		switch (whiteOptionPanel.getStrategy()) {
            	case "Jooks":
            		gamePanel.setStrategy1(GamePanel.Strategy.RUN);
            		break;
            	case "Ründav":
            		gamePanel.setStrategy1(GamePanel.Strategy.ATTACK);
            		break;
            	case "Kombineeritud":
            		gamePanel.setStrategy1(GamePanel.Strategy.COMBINED);
            		break;
            	case "Kaitsev":
            		gamePanel.setStrategy1(GamePanel.Strategy.DEFENCE);
            		break;
        		}
        		gamePanel.setDepth2(blackOptionPanel.getDepth());
        		gamePanel.setPruning2(blackOptionPanel.mustPrune());
        		switch (blackOptionPanel.getStrategy()) {
            	case "Jooks":
            		gamePanel.setStrategy2(GamePanel.Strategy.RUN);
            		break;
            	case "Ründav":
            		gamePanel.setStrategy2(GamePanel.Strategy.ATTACK);
            		break;
            	case "Kombineeritud":
            		gamePanel.setStrategy2(GamePanel.Strategy.COMBINED);
            		break;
            	case "Kaitsev":
            		gamePanel.setStrategy2(GamePanel.Strategy.DEFENCE);
            		break;
        		}
        	}
        	else if (!randomButton.isSelected()) {	//White is an algorithm player
        		// Only white uses expect-minimax here, so only white's panel is shown and black's
        		// depth, pruning and strategy are not set.
        		ExpectoOptionPanel whiteOptionPanel = new ExpectoOptionPanel("Valge");
        		JOptionPane.showMessageDialog(null, whiteOptionPanel, "Parameetrid", JOptionPane.QUESTION_MESSAGE);
        		window.getGamePanel().setDepth1(whiteOptionPanel.getDepth());
        		GamePanel gamePanel = window.getGamePanel();
        		gamePanel.setPruning1(whiteOptionPanel.mustPrune());
        		switch (whiteOptionPanel.getStrategy()) {
            	case "Jooks":
            		gamePanel.setStrategy1(GamePanel.Strategy.RUN);
            		break;
            	case "Ründav":
            		gamePanel.setStrategy1(GamePanel.Strategy.ATTACK);
            		break;
            	case "Kombineeritud":
            		gamePanel.setStrategy1(GamePanel.Strategy.COMBINED);
            		break;
            	case "Kaitsev":
            		gamePanel.setStrategy1(GamePanel.Strategy.DEFENCE);
            		break;
        		}
        	}
        	else if (!randomButton2.isSelected()) {		//Black is an algorithm player
        		// Only black uses expect-minimax here. When both sides chose random, none of these
        		// three branches runs and no parameter dialog appears.
        		ExpectoOptionPanel blackOptionPanel = new ExpectoOptionPanel("Must");
        		JOptionPane.showMessageDialog(null, blackOptionPanel, "Parameetrid", JOptionPane.QUESTION_MESSAGE);
        		window.getGamePanel().setDepth2(blackOptionPanel.getDepth());
        		GamePanel gamePanel = window.getGamePanel();
        		gamePanel.setPruning2(blackOptionPanel.mustPrune());
        		switch (blackOptionPanel.getStrategy()) {
            	case "Jooks":
            		gamePanel.setStrategy2(GamePanel.Strategy.RUN);
            		break;
            	case "Ründav":
            		gamePanel.setStrategy2(GamePanel.Strategy.ATTACK);
            		break;
            	case "Kombineeritud":
            		gamePanel.setStrategy2(GamePanel.Strategy.COMBINED);
            		break;
            	case "Kaitsev":
            		gamePanel.setStrategy2(GamePanel.Strategy.DEFENCE);
            		break;
        		}
        	}
        }

        //User vs. user
        else if (option.equals(options[2])) {
        	// User vs. user needs no algorithm settings and is not started from main.
        	window.getGamePanel().setPlayers(GamePanel.Players.USER_USER);
        }

        //To start the game if the selected option is algorithm vs. algorithm
        if (window.getGamePanel().getPlayers().equals(GamePanel.Players.ALGORITHM_ALGORITHM))
        	window.gamePanel.playGame();
    }
}
