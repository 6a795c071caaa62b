package ru.melsaro.client.util;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.TextField;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import ru.melsaro.client.PokerMIDlet;
import ru.melsaro.client.canvas.AvatarCanvas;
import ru.melsaro.client.form.MessageForm;
import ru.melsaro.client.form.SearchForm;
import ru.melsaro.client.form.WaitForm;
import ru.melsaro.client.game.GameTable;
import ru.melsaro.client.game.Player;
import ru.melsaro.client.instr.InstrController;
import ru.melsaro.client.list.MainMenu;
import ru.melsaro.client.list.Rooms;
import ru.melsaro.client.list.TableInfo;
import ru.melsaro.client.list.Tables;
import ru.melsaro.client.net.core.Communicator;

/**
 * Singleton pattern implementation.
 * Listen to user commands (actions wer are working on the forms).
 */

public class CommonCommandListener implements CommandListener {
	
	/*
	 * Event handler, that we use for common errors handling
	 */
	private IEventHandler m_handler = null;
	
	/*
	 * Single instance of listener
	 */
	private static CommonCommandListener anInstance = null;
	
	/*
	 * Hidden constructor
	 */
	private CommonCommandListener() {
	}
	
	/**
	 * Initialize class instance for common use.
	 * @param handler event handler 
	 */
	public static void init(IEventHandler handler) {
		if (anInstance == null) {
			anInstance = new CommonCommandListener();
		}
		anInstance.m_handler = handler;
	}
	
	/**
	 * Get listener instance for action listening (should be initialized before)
	 * @return consumer listener instance
	 */
	public static CommonCommandListener getInstance() {
		return anInstance;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command,
	 *          javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command instanceof BackCommand) {
			// For all simple menu screens we have one global action
			// "Back to menu"
			Displayable nextScreen = ((BackCommand)command).getNextScreen();
			if (nextScreen != null) {
				PokerMIDlet.ignoreNetwork = false;
				// Cancel waiting for the pending instruction
				InstrController.setCanceledInstruction(((BackCommand)command).getWaitingInstruction());
				PokerMIDlet.getDisplay().setCurrent(nextScreen);
			} else {
				// Exit midlet
				m_handler.exit();
			}

			return;
		}

		if (displayable.getTitle().equals("Login Poker")) {
			// Login to poker
			if (command.getCommandType() == Command.OK) {
				// Read nickname and password
				String nick = ((TextField) ((Form) displayable).get(0)).getString();
				String pwd = ((TextField) ((Form) displayable).get(1)).getString();

				Player.getCurrent().setNickName(nick);
				Player.getCurrent().setPassword(pwd);

				// Send request to server
				Communicator.getInstance().send("rqLogin", new String[] {nick, pwd}, true);

				// Display waiting form with non active backward command
				PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Exit", null, null));
			} else if (command.getCommandType() == Command.EXIT) {
				m_handler.exit();
			}
		} else if (displayable.getTitle().startsWith("Poker Menu:")) {
			// Process main menu commands
			if (((Object)command).equals(List.SELECT_COMMAND)) {
				// SELECT_COMMAND used instead of OK
				switch (((List) displayable).getSelectedIndex()) {
					case 0:
						// Send request rooms to server
						Communicator.getInstance().send("rqRooms", null, true);
	
						// Display waiting form with backward command "Main menu"
						PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", MainMenu.getMenu(), "rsRooms"));
	
						break;
					case 1:
						// Show search form
						PokerMIDlet.getDisplay().setCurrent(SearchForm.getForm());
	
						break;
					case 2:
						// Show avatar selection
						AvatarCanvas canvas = new AvatarCanvas();
	
						canvas.setTitle("Select avatar");
						canvas.setFullScreenMode(false);
	
						PokerMIDlet.getDisplay().setCurrent(canvas);
	
						break;
					case 3:
						// Help section
						PokerMIDlet.getDisplay().setCurrent(MessageForm.getForm(Constants.Messages.HELP_TEXT, "Back", MainMenu.getMenu()));
	
						break;
					case 4:
						// Logout from local database
	
						// Clear RMS-storage
						PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Exit", null, null));
	
						new Thread() {
							public void run() {
								RecordStore rs = null;
								try {
									rs = RecordStore.openRecordStore("data", true);
									if (rs.getNumRecords() > 0) {
										RecordEnumeration rEnum = rs.enumerateRecords(null, null, false);
										while (rEnum.hasNextElement()) {
											rs.deleteRecord(rEnum.nextRecordId());
										}
									}
								} catch (Exception e) {
								} finally {
									if (rs != null) {
										try {
											rs.closeRecordStore();
										} catch (RecordStoreException e1) { }
									}
								}
	
								// Full destroy main menu
								MainMenu.clear();
	
								// Send closing command
								Communicator.getInstance().send("rqGameOver", null, false);
	
								// Simple sleep while message sending
								synchronized (this) {
									try {
										this.wait(3500);
									} catch (InterruptedException e) { }
								}
	
								// Close connection
								Communicator.getInstance().close();
								Communicator.getInstance().init();
							}
						}.start();
	
						break;
				} // end switch
			} else if (command.getCommandType() == Command.EXIT) {
				m_handler.exit();
			}
		} else if (displayable.getTitle().equals("Search player")) {
			// Search player
			if (command.getCommandType() == Command.OK) {
				// Send nick to server
				String nick = ((TextField) ((Form) displayable).get(0)).getString();
				Communicator.getInstance().send("rqPlayer", new String[] {nick}, true);

				// Display waiting form with backward command to search form
				PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", SearchForm.getForm(), "rsPlayer"));
			} else if (command.getCommandType() == Command.BACK) {
				// Switch to main menu
				PokerMIDlet.getDisplay().setCurrent(MainMenu.getMenu());

				// Clear all search form fields and destroy search list
				SearchForm.clear();
			}

		} else if (displayable.getTitle().equals("Rooms")) {
			// Room selected
			if (((Object)command).equals(List.SELECT_COMMAND)) {
				// Get selected room id
				String selectedRoomId = Rooms.getRoomId(Rooms.getRooms().getSelectedIndex());
				Tables.setRoomId(selectedRoomId);

				// Send request to server
				Communicator.getInstance().send("rqTables", new String[] {selectedRoomId}, true);

				// Display waiting form with backward command "Rooms"
				PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", Rooms.getRooms(), "rsTables"));			
			} else if (command.getCommandType() == Command.BACK) {
				// Switch to main menu
				PokerMIDlet.getDisplay().setCurrent(MainMenu.getMenu());
			}
		} else if (displayable.getTitle().startsWith("Room:")) {
			final String selectedTableId = Tables.getTableId(Tables.getTables().getSelectedIndex());
			
			if (((Object)command).equals(List.SELECT_COMMAND)) {
				// Player full
				Player.getCurrent().setState(Constants.PlayerStates.STATE_UNKNOWN);
				
				// Clear information about game table
				GameTable.getCurrent().clear();
				// Table id
				GameTable.getCurrent().setTableId(Tables.getTableId(Tables.getTables().getSelectedIndex()));
				// Room id, base value and increment
				Room room = Rooms.getRoom(Rooms.getRoomId(Rooms.getRooms().getSelectedIndex()));
				GameTable.getCurrent().setRoomId(room.id);
				GameTable.getCurrent().setBase(Integer.parseInt(room.base));
				GameTable.getCurrent().setIncrement(Integer.parseInt(room.inc));

				// Send request to server
				Communicator.getInstance().send("rqTableFull", new String[] {selectedTableId}, true);
				// Display waiting form with backward command to main menu
				PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", MainMenu.getMenu(), "rsTableFull"));

			} else if (command.getCommandType() == Command.SCREEN) {
				// Player observer
				Player.getCurrent().setState(Constants.PlayerStates.STATE_OBSERVER);
				Player.getCurrent().setSeatIndex(-1);
				
				// Second way player as observer
				GameTable.getCurrent().clear();
				GameTable.getCurrent().setTableId(Tables.getTableId(Tables.getTables().getSelectedIndex()));					
				Room room = Rooms.getRoom(Rooms.getRoomId(Rooms.getRooms().getSelectedIndex()));
				GameTable.getCurrent().setRoomId(room.id);
				GameTable.getCurrent().setBase(Integer.parseInt(room.base));
				GameTable.getCurrent().setIncrement(Integer.parseInt(room.inc));

				// Send request to server
				Communicator.getInstance().send("rqObserveTable", new String[] {selectedTableId}, true);
				
				// Display waiting form with backward command to main menu
				PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", MainMenu.getMenu(), "rsObserveTable"));
			} else if (command.getCommandType() == Command.HELP) {
				// Show table information
				
				// Hold table id
				TableInfo.setTableId(selectedTableId);
				TableInfo.setIsSearchResult(false);
				
				// Send table find request
				Communicator.getInstance().send("rqTableShort",	new String[] {selectedTableId},	true);
				// Display wait form with backward command "Tables"
				PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", Tables.getTables(), "rsTableShort"));
			} else if (command.getCommandType() == Command.BACK) {
				// Switch to rooms
				PokerMIDlet.getDisplay().setCurrent(Rooms.getRooms());
			}

		} else if (displayable.getTitle().startsWith("Table:")) {
			// Free seats into table -- two way to player seat enter
			final String selectedTableId = TableInfo.getTableId();
			
			if (command.getCommandType() == Command.OK) {
				// Player full

				// Clear information about game table
				GameTable.getCurrent().clear();
				// Table id
				GameTable.getCurrent().setTableId(selectedTableId);
				// Player state - unknown
				Player.getCurrent().setState(Constants.PlayerStates.STATE_UNKNOWN);
				
				if (!TableInfo.isSearchResult()) {
					// Room id, base value and increment
					Room room = Rooms.getRoom(Rooms.getRoomId(Rooms.getRooms().getSelectedIndex()));
					GameTable.getCurrent().setRoomId(room.id);
					GameTable.getCurrent().setBase(Integer.parseInt(room.base));
					GameTable.getCurrent().setIncrement(Integer.parseInt(room.inc));

					// Send request 2 server
					Communicator.getInstance().send("rqTableFull", new String[] {selectedTableId}, true);
					// Show waiting form with backward command to main menu
					PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", MainMenu.getMenu(), "rsTableFull"));
					
				} else {
					// Request room information for the table
					Communicator.getInstance().send("rqRoomInfo", new String[] {selectedTableId}, true);
					// Display waiting form with backward command "Tables"
					PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", Tables.getTables(), "rsRoomInfo"));
				}
			} else if (command.getCommandType() == Command.SCREEN) {
				// Player observer
				// Second way player as observer
				GameTable.getCurrent().clear();
				GameTable.getCurrent().setTableId(selectedTableId);
				// Player state - observer
				Player.getCurrent().setState(Constants.PlayerStates.STATE_OBSERVER);
				Player.getCurrent().setSeatIndex(-1);
								
				if (!TableInfo.isSearchResult()) {
					// Room id, base value and increment
					Room room = Rooms.getRoom(Rooms.getRoomId(Rooms.getRooms().getSelectedIndex()));
					GameTable.getCurrent().setRoomId(room.id);
					GameTable.getCurrent().setBase(Integer.parseInt(room.base));
					GameTable.getCurrent().setIncrement(Integer.parseInt(room.inc));

					// Send request 2 server
					Communicator.getInstance().send("rqObserveTable", new String[] {selectedTableId}, true);
					// Show waiting form with backward command to main menu
					PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", MainMenu.getMenu(), "rsObserveTable"));
				} else {
					// Request room information for the table
					Communicator.getInstance().send("rqRoomInfo", new String[] {selectedTableId}, true);
					// Display waiting form with backward command "Tables"
					PokerMIDlet.getDisplay().setCurrent(WaitForm.getForm("Back", Tables.getTables(), "rsRoomInfo"));
				}
			} else if (command.getCommandType() == Command.BACK) {
				if (TableInfo.isSearchResult()) {
					// Switch to search
					PokerMIDlet.getDisplay().setCurrent(SearchForm.getForm());
				} else {
					// Switch to rooms
					PokerMIDlet.getDisplay().setCurrent(Rooms.getRooms());
				}
			}
		} else if (displayable.getTitle().equals("Select avatar")) {
			// Send avatar choice
			if (command.getCommandType() == Command.OK) {
				Player.getCurrent().setAvatarBody(((AvatarCanvas) displayable).getCurrentBody());
				Player.getCurrent().setAvatarHead(((AvatarCanvas) displayable).getCurrentHead());
				String[] args = new String[] { String.valueOf(Player.getCurrent().getAvatarBody()), String.valueOf(Player.getCurrent().getAvatarHead()) };
				// Send to server
				Communicator.getInstance().send("rqChangeAvatar", args, false);
			}
			PokerMIDlet.getDisplay().setCurrent(MainMenu.getMenu());
			displayable = null;
		}
	}

}
