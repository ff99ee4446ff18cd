/*
 * Builds the parameter panel for one expect-minimax player: a strategy list, a depth list from 1
 * to 8 and a pruning checkbox, stacked in one column. The three getters read the selections back
 * after the hosting dialog closes.
 */
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that contains options for the expect-minimax algorithm:
 * heuristic in use, search tree depth, should tree be pruned or not
 *
 */
public class ExpectoOptionPanel extends JPanel {
	
	//Attributes
    private JComboBox<String> strategyOptions;
    private JComboBox<String> depthOptions;
    private JCheckBox pruningCheckBox;

	/**
	 * playerName labels the panel's top row, and an empty string leaves that row blank.
	 */
	public ExpectoOptionPanel(String playerName) {
        setLayout(new GridLayout(0, 1));
        // A 10-pixel left inset separates two panels placed side by side.
        setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        JLabel playerLabel = new JLabel(playerName);
        JLabel heuristicLabel = new JLabel("Strateegia");
        add(playerLabel);
        add(heuristicLabel);
        // The strategy switches in Backgammon match these four labels word for word, and the first
        // label is preselected.
        String[] strategies = new String[]{"Kaitsev", "Ründav", "Jooks", "Kombineeritud"};
        strategyOptions = new JComboBox<>(strategies);
        add(strategyOptions);
        JLabel treeDepthLabel = new JLabel("Puu sügavus");
        add(treeDepthLabel);
        String[] depths = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
        depthOptions = new JComboBox<>(depths);
        add(depthOptions);
        pruningCheckBox = new JCheckBox("Kärbi puud");
        pruningCheckBox.setSelected(false);
        add(pruningCheckBox);
    }

    public String getStrategy() {
        return (String) strategyOptions.getSelectedItem();
    }
    
    public int getDepth() {
        // Parses the selected label, so the result is 1 to 8, with 1 as the default.
        return Integer.parseInt((String) depthOptions.getSelectedItem());
    }
    
    public boolean mustPrune() {
        return pruningCheckBox.isSelected();
    }
}
