import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Listener for the menu items of the main window
 *
 */
public class MenuListener implements ActionListener {
	
	private Window window;
	
	/**
	 * Handles all main-window menu items. The item is identified by its component name, not its
	 * displayed text.
	 */
	public MenuListener(Window window) {
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		//Get menu item
		String s = ((JMenuItem) e.getSource()).getName();
		//New game
		if(s.equals("new game")) {
			// Option index 0 ("Jah") equals YES_OPTION. Closing the dialog returns CLOSED_OPTION,
			// which is treated as "no".
			int reply = JOptionPane.showOptionDialog(null, "Kas olete kindel, et soovite alustada uut mängu?",
					"Tähelepanu!", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
					new String[]{"Jah", "Ei"}, "default");
			//Start a new game
			if (reply == JOptionPane.YES_OPTION) {
				//If both players are algorithms, reset and start the game right away on a thread of
				//its own: the reset waits for the running game's turn, and the menu stays usable
				if (window.gamePanel.getPlayers().equals(GamePanel.Players.ALGORITHM_ALGORITHM))
					new Thread(() -> {
						window.resetGamePanel();
						window.gamePanel.playGame();
					}).start();
				else
					//Reset the board
					window.resetGamePanel();
			}
		}
		//Exit
		else if(s.equals("exit")) {
			int reply = JOptionPane.showOptionDialog(null, "Kas olete kindel, et soovite mängu sulgeda?",
					"Tähelepanu!", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
					new String[]{"Jah", "Ei"}, "default");
			if (reply == JOptionPane.YES_OPTION) 
				System.exit(0);
		}
		//About window
		else if(s.equals("about"))
			Window.openAboutWindow();
	}

}
