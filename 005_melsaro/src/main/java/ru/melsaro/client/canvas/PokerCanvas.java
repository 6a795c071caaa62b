/*
 * Draws a poker table and runs the local player's side of a hand as a small state machine. Calls
 * from outside (joinGame, startLoop, setPlayerChoice, setBlinds, endRound, playerIn, playerOut)
 * update the shared GameTable and Player, plus this canvas's pot, stake and per-seat m_didTurn
 * flags, then repaint only the affected regions. setGameState stores m_gameState, and processState
 * starts the timer for that state: 0 is seat selection, 5 blinks a waiting text, 6 blinks the turn
 * arrow and 8 is a question with buttons and a 25 s countdown. paint layers the cached table
 * image, cards, the state overlay, labels and the message bubble. keyPressed moves through seats
 * or answers and sends replies through Communicator; showNotify must load the images before
 * anything is drawn, and hideNotify cancels the timers and gives up the seat.
 */
package ru.melsaro.client.canvas;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ru.melsaro.client.PokerMIDlet;
import ru.melsaro.client.game.Card;
import ru.melsaro.client.game.CoPlayer;
import ru.melsaro.client.game.GameTable;
import ru.melsaro.client.game.Player;
import ru.melsaro.client.instr.InstrController;
import ru.melsaro.client.list.MainMenu;
import ru.melsaro.client.net.core.Communicator;
import ru.melsaro.client.util.BMFFont;
import ru.melsaro.client.util.Constants;
import ru.melsaro.client.util.GrConstants;

/**
 * One shared instance is created lazily on the first getInstance call. Every caller, including
 * code that calls getInstance().setGameState, works on this same object.
 */
public class PokerCanvas extends Canvas  {
	private static PokerCanvas anInstance = null;
	public static PokerCanvas getInstance() {
		if (anInstance == null)
			anInstance = new PokerCanvas();
		return anInstance;
	}

	/**
	 * Off-screen picture of the green background, table.png and every seated avatar. paint builds
	 * it lazily, playerOut rebuilds it, and joinGame and playerIn draw new avatars straight onto
	 * it, so those two need it to exist already. hideNotify sets it to null.
	 */
	private Image m_mainImage = null;
	/**
	 * Four suit icons, indexed by Card.suite when a card face is drawn.
	 */
	private Image[] m_suit = null;
	private Image m_arrow = null;
	private Image m_phrase = null;
	/**
	 * The speech-bubble tail and the card backs are rotated once in showNotify, so paint only
	 * picks one of the four copies per seat.
	 */
	private Image m_phrase90 = null;
	private Image m_phrase180 = null;
	private Image m_phrase270 = null;
	private Image m_cards = null;
	private Image m_cards90 = null;
	private Image m_cards180 = null;
	private Image m_cards270 = null;
	private Image m_selButton = null;
	private Image m_unselButton = null;
	/**
	 * Seat whose turn it is, or -1 when nobody is due. paint state 6 draws the arrow here, and the
	 * fold, check, call, raise and allIn paths in keyPressed use it to place the label repaint.
	 */
	int m_currentTurn = -1;
	/**
	 * Text that doWait and paint case 5 blink while waiting.
	 */
	String m_blinkMes = null;
	/**
	 * Bubble currently shown, or null for none. A non-null value also hides the blinking wait text
	 * and the turn arrow in paint.
	 */
	MessageData m_message = null;
	/**
	 * processState and paint handle 0, 5, 6 and 8. Any other value, such as the one
	 * clearQuestionState sets, starts no timer and draws no overlay.
	 */
	private int m_gameState = 0;
	/**
	 * Saved when the leave question opens, so that answering no can return to this state.
	 */
	private int m_oldGameState = -1;
	/**
	 * True only while # (names) or * (money) is held down; keyReleased clears them.
	 */
	private boolean m_showNames = false;
	private boolean m_showMoney = false;
	/**
	 * When true, doQuestion leaves m_message in place until clearQuestionState instead of turning
	 * it into a 1.5 s bubble.
	 */
	private boolean m_qstLabel = false;
	/**
	 * 0 is the turn choice, 1 the leave question and 2 the start-round question. It picks both the
	 * FIRE handling and the action taken on timeout.
	 */
	int m_qstType = 0;
	/**
	 * Index into m_answers. LEFT and RIGHT wrap it around at both ends.
	 */
	private int m_currentAnswer = 0;
	private String[] m_answers = null;
	/**
	 * One-shot 25 s timer that answers the open question by default.
	 */
	private Timer m_qstTimer = null;
	/**
	 * True from startLoop until endRound. Only then does paint draw card backs and the pot/stake
	 * line.
	 */
	private boolean m_playing = false;
	/**
	 * One flag per seat 0..7, set once that seat has acted in the current betting loop. startLoop
	 * and any raise reset the flags; hideNotify drops the array.
	 */
	boolean[] m_didTurn = null;
	private boolean m_showOthersCards = false;
	private Card[] m_othersCards = null;
	/**
	 * Countdown value shown as "t:N" during a question.
	 */
	int m_seconds = 0;
	/**
	 * Amount each player must match in this loop. It starts at the table base, doubles from loop 3
	 * on and grows by the increment on each raise.
	 */
	private int m_stake = 0;
	/**
	 * Betting loop number from the server, starting at 1. In loop 1 the blind seats have already
	 * paid part of the stake.
	 */
	private int m_loopNum = 0;
	/**
	 * Set by any failed image load, after which paint shows only an error text.
	 */
	private boolean m_error = false;
	/**
	 * Repeating timer of the current state. processState cancels it on every state change, so at
	 * most one state timer runs.
	 */
	private Timer m_Timer = null;
	/**
	 * Clears the current bubble after its duration.
	 */
	private Timer m_mesTimer = null;
	BMFFont m_textFont1 = null;
	private BMFFont m_textFont2 = null;
	private BMFFont m_textFont3 = null;
	/**
	 * Scratch holder for the blinking preview avatar in state 0.
	 */
	SeatMetaData m_seatmetadata = null;
	/**
	 * Flipped every 500 ms by the state timers; paint draws the blinking item only while it is
	 * true.
	 */
	boolean m_Blink = false;
	/**
	 * Seat highlighted during selection and later taken by joinGame. paint places the local name
	 * and money labels here.
	 */
	int m_currentSeat = -1;
	/**
	 * Preview avatar images. The plain files are used for odd seats and the "z" files for even
	 * seats; doSelectSeat loads both kinds and joinGame releases them.
	 */
	private Image m_currentHead = null;
	private Image m_currentHeadz = null;
	private Image m_currentBody = null;
	private Image m_currentBodyz = null;
	/**
	 * The canvas covers the whole screen, so the fixed pixel layout used in paint is not shifted
	 * by a title bar.
	 */
	private PokerCanvas(){
		setTitle("Game");
		setFullScreenMode(true);
	}
	/**
	 * Runs each time the canvas is shown. Fonts are loaded only once, while the per-show state and
	 * images are reset. The starting state comes from the player's state: unknown starts seat
	 * selection, observer starts waiting, and any other state leaves m_gameState as it was.
	 */
	protected void showNotify(){
		String dir = "/";
		if (m_textFont1 == null)
			m_textFont1 = new BMFFont(dir + GrConstants.FONT1_NAME);
		if (m_textFont2 == null)
			m_textFont2 = new BMFFont(dir + GrConstants.FONT2_NAME);
		if (m_textFont3 == null)
			m_textFont3 = new BMFFont(dir + GrConstants.FONT3_NAME);
		m_playing = false;
		// Eight flags, one per seat index 0..7.
		m_didTurn = new boolean[8];
		m_showOthersCards = false;
		m_suit = new Image[4];
		try	{
			for (int i = 0; i < 4; i++)
				m_suit[i] = Image.createImage(dir + "suit" + String.valueOf(i) + ".png");
			m_arrow = Image.createImage(dir + "arrow" + ".png");
			m_phrase = Image.createImage(dir + "phrase" + ".png");
			m_phrase90 = Image.createImage(m_phrase, 0, 0, m_phrase.getWidth(), m_phrase.getHeight(), Sprite.TRANS_ROT90);
			m_phrase180 = Image.createImage(m_phrase, 0, 0, m_phrase.getWidth(), m_phrase.getHeight(), Sprite.TRANS_ROT180);
			m_phrase270 = Image.createImage(m_phrase, 0, 0, m_phrase.getWidth(), m_phrase.getHeight(), Sprite.TRANS_ROT270);
			m_cards = Image.createImage(dir + "cards" + ".png");
			m_cards90 = Image.createImage(m_cards, 0, 0, m_cards.getWidth(), m_cards.getHeight(), Sprite.TRANS_ROT90);
			m_cards180 = Image.createImage(m_cards, 0, 0, m_cards.getWidth(), m_cards.getHeight(), Sprite.TRANS_ROT180);
			m_cards270 = Image.createImage(m_cards, 0, 0, m_cards.getWidth(), m_cards.getHeight(), Sprite.TRANS_ROT270);
		}
		catch(IOException _err) {
			m_error = true;
		}
		// The selected button is a green 30x19 rounded box with a black border drawn one pixel
		// inside its edge. The unselected one is the same box without the border.
		m_selButton = Image.createImage(30, 19);
		Graphics g = m_selButton.getGraphics();
		g.setColor(0xff00);
		g.fillRoundRect(0, 0, 30, 19, 2, 2);
		g.setColor(0);
		g.drawRoundRect(0, 0, 29, 18, 2, 2);
		m_unselButton = Image.createImage(30, 19);
		g = m_unselButton.getGraphics();
		g.setColor(0xff00);
		g.fillRoundRect(0, 0, 30, 19, 2, 2);
		// The local player counts as unseated until joinGame, so constructTableImage draws no own
		// avatar and getNextSeat may offer any seat without a co-player.
		Player.getCurrent().setSeatIndex(-1);
		if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_UNKNOWN)
			setGameState(0);
		if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_OBSERVER) {
			m_blinkMes = Constants.Messages.WAIT_ROUND_START;
			setGameState(5);
		}
	}
	/**
	 * Timers are cancelled first so that no task repaints or sends after the canvas is hidden. A
	 * seated player then sends rqPlayerOut with the seat number, and an observer sends
	 * rqObserverOut.
	 */
	protected void hideNotify(){
		if (m_Timer != null){
			m_Timer.cancel();
			m_Timer = null;
		}
		if (m_mesTimer != null){
			m_mesTimer.cancel();
			m_mesTimer = null;
		}
		if (m_qstTimer != null){
			m_qstTimer.cancel();
			m_qstTimer = null;
		}
		if (Player.getCurrent().getSeatIndex() >= 0){
			String[] args = {String.valueOf(Player.getCurrent().getSeatIndex())};
			Communicator.getInstance().send("rqPlayerOut", args, false);
			Player.getCurrent().setSeatIndex(-1);
		}
		if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_OBSERVER)
			Communicator.getInstance().send("rqObserverOut", null, false);
		m_didTurn = null;
		m_mainImage = null;
		m_suit = null;
		m_arrow = null;
		m_phrase = null;
		m_phrase90 = null;
		m_phrase180 = null;
		m_phrase270 = null;
		m_selButton = null;
		m_unselButton = null;
		m_message = null;
		m_answers = null;
		m_playing = false;
		InstrController.releaseBusy();
	}
	/**
	 * Takes the seat highlighted in state 0 (m_currentSeat), marks the player WAITING, draws the
	 * avatar permanently onto m_mainImage, and switches to state 5 with the round-start wait text.
	 */
	public void joinGame(){
		if (m_Timer != null){
			m_Timer.cancel();
			m_Timer = null;
		}
		Player.getCurrent().setSeatIndex(m_currentSeat);
		Player.getCurrent().setState(Constants.PlayerStates.STATE_WAITING);
		SeatMetaData metadata = new SeatMetaData();
		// Even seats use the "z" images and the Z head offsets, and odd seats use the plain ones;
		// handleSeat then turns both to face the table from that seat.
		if (m_currentSeat % 2 == 0){
			metadata.avatarHead = m_currentHeadz;
			metadata.avatarBody = m_currentBodyz;
			metadata.deltaHeadX = GrConstants.Seats.deltaHeadZX[Player.getCurrent().getAvatarBody()];
			metadata.deltaHeadY = GrConstants.Seats.deltaHeadZY[Player.getCurrent().getAvatarBody()];
		}else{
			metadata.avatarHead = m_currentHead;
			metadata.avatarBody = m_currentBody;
			metadata.deltaHeadX = GrConstants.Seats.deltaHeadX[Player.getCurrent().getAvatarBody()];
			metadata.deltaHeadY = GrConstants.Seats.deltaHeadY[Player.getCurrent().getAvatarBody()];
		}
		handleSeat(metadata, m_currentSeat);
		Graphics g = m_mainImage.getGraphics();
		// The body is centred on the seat point, and the head is centred at that point moved by
		// the head offset.
		g.drawImage(metadata.avatarBody, GrConstants.Seats.deltaSeatX[m_currentSeat], GrConstants.Seats.deltaSeatY[m_currentSeat], Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(metadata.avatarHead, GrConstants.Seats.deltaSeatX[m_currentSeat] + metadata.deltaHeadX, GrConstants.Seats.deltaSeatY[m_currentSeat] + metadata.deltaHeadY, Graphics.HCENTER | Graphics.VCENTER);
		repaint();
		serviceRepaints();
		// The preview images are no longer needed, because the avatar is now part of the table
		// image.
		m_currentBody = null;
		m_currentBodyz = null;
		m_currentHead = null;
		m_currentHeadz = null;
		m_blinkMes = Constants.Messages.WAIT_ROUND_START;
		setGameState(5);
	}
	/**
	 * Does nothing unless the player is seated. It asks yes/no in state 8; on timeout doQuestion
	 * sends "nack" and opens the main menu.
	 */
	public void askStartRound(){
		if (Player.getCurrent().getSeatIndex() < 0)
			return;
		m_qstType = 2;
		m_message = new MessageData(Constants.Messages.QUEST_PLAY);
		m_qstLabel = false;
		m_answers = new String[]{"no", "yes"};
		getInstance().setGameState(8);
	}
	/**
	 * Clears the cards shown in the last round so that paint starts the round with none.
	 */
	public void prepareRoundStart(){
		m_showOthersCards = false;
		m_othersCards = null;
		GameTable.getCurrent().clearPublicCards();
		Player.getCurrent().clearPocketCards();
	}
	public void endRound(int winner, int win, boolean last){
//		winner: seat index if not negative
//		winner: -1 if no winner
//		winner: -2 if round canceled
		String mes = null;
		// A winner seat reveals the other players' cards and adds win to the winner's money. A
		// co-player seat that is not found leaves mes as null.
		if (winner >= 0){
			m_showOthersCards = true;
			if (winner == Player.getCurrent().getSeatIndex()){
				Player.getCurrent().setMoney(Player.getCurrent().getMoney() + win);
				mes = "You WON " + win;
			} else {
				CoPlayer coplayer = GameTable.getCurrent().getPlayer(winner);
				if (coplayer != null){
					coplayer.setMoney(coplayer.getMoney() + win);
					mes = coplayer.getNickName() + " WON " + win;
				}
			}
		} else {
			if (winner == -1)
				mes = Constants.Messages.NO_WINNERS;
			else
				if(winner == -2)
					mes = Constants.Messages.ROUND_CANCELED;
		}
		// Betting display stops; when last is true the canvas goes back to waiting for the next
		// round.
		m_playing = false;
		showMessage(mes, 1500, -1);
		repaint();
		if (last){
			m_blinkMes = Constants.Messages.WAIT_ROUND_START;
			setGameState(5);
		}
	}
	/**
	 * Starts betting loop number loop with seatindex to act first. Integer.parseInt throws
	 * NumberFormatException on non-numeric text. With base 10 the stake is 10 in loops 1 and 2 and
	 * 20 from loop 3 on.
	 */
	public void startLoop(String loop, String seatindex){
		for (int c = 0; c < m_didTurn.length; c++)
			m_didTurn[c] = false;
		m_loopNum = Integer.parseInt(loop);
		m_stake = GameTable.getCurrent().getBase();
		if (m_loopNum > 2)
			m_stake += GameTable.getCurrent().getBase();
		m_playing = true;
		m_currentTurn = Integer.parseInt(seatindex);
		// ROUND_NAMES is indexed from zero, so loop 1 shows its first name.
		showMessage(Constants.ROUND_NAMES[m_loopNum - 1], 1500, -1);
		setGameState(6);
		repaint();
		serviceRepaints();
	}
	/**
	 * Applies another seat's move reported by the server. A seat with no CoPlayer is ignored
	 * completely. Money moves follow the same rules as the local player's choices in keyPressed.
	 */
	public void setPlayerChoice(String choice, int seatIndex){
		CoPlayer coplayer = GameTable.getCurrent().getPlayer(seatIndex);
		if (coplayer != null){
			if (choice.equals("fold")) {
				m_didTurn[seatIndex] = true;
				coplayer.setState(Constants.PlayerStates.STATE_FOLD);
				// Redraws only a strip around the seat's label point: as wide as the label plus 2
				// and one font height plus 2.
				int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_FOLD]);
				repaint(GrConstants.Seats.deltaSeatX[seatIndex] + GrConstants.Seats.deltaLabelX[seatIndex] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[seatIndex] + GrConstants.Seats.deltaLabelY[seatIndex] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
				// A folded seat is no longer ACTIVE or CHECK, so a full repaint is needed to
				// remove its card backs as well.
				repaint();
			} else
			if (choice.equals("check")) {
				coplayer.setState(Constants.PlayerStates.STATE_CHECK);
				int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_CHECK]);
				repaint(GrConstants.Seats.deltaSeatX[seatIndex] + GrConstants.Seats.deltaLabelX[seatIndex] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[seatIndex] + GrConstants.Seats.deltaLabelY[seatIndex] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
			} else
			if (choice.equals("call")) {
				// Leaving CHECK removes the "check" label, so the repaint is sized with that
				// label's width to erase it.
				if (coplayer.getState() == Constants.PlayerStates.STATE_CHECK){
					int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_CHECK]);
					coplayer.setState(Constants.PlayerStates.STATE_ACTIVE);
					repaint(GrConstants.Seats.deltaSeatX[seatIndex] + GrConstants.Seats.deltaLabelX[seatIndex] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[seatIndex] + GrConstants.Seats.deltaLabelY[seatIndex] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
				}
				m_didTurn[seatIndex] = true;
				// In loop 1 the blinds already paid base/2 and base, so they pay only the
				// difference. With base 10 and stake 10 the small blind pays 5, the big blind 0
				// and any other seat 10; with base 5 the small blind had paid 2 and pays 3.
				if (seatIndex == GameTable.getCurrent().getSmallBlind() && m_loopNum == 1){
					GameTable.getCurrent().increasePot(m_stake - GameTable.getCurrent().getBase() / 2);
					coplayer.decreaseMoney(m_stake - GameTable.getCurrent().getBase() / 2);
				}else if (seatIndex == GameTable.getCurrent().getBigBlind() && m_loopNum == 1){
					GameTable.getCurrent().increasePot(m_stake - GameTable.getCurrent().getBase());
					coplayer.decreaseMoney(m_stake - GameTable.getCurrent().getBase());
				}else{
					GameTable.getCurrent().increasePot(m_stake);
					coplayer.decreaseMoney(m_stake);
				}
				// This area holds the "pot: st:" line that paint draws at (46,134).
				repaint(45, 133, getWidth() - 45, m_textFont1.getHeight() * 2 + 3);
			} else
			if (choice.equals("raise")) {
				if (coplayer.getState() == Constants.PlayerStates.STATE_CHECK){
					int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_CHECK]);
					coplayer.setState(Constants.PlayerStates.STATE_ACTIVE);
					repaint(GrConstants.Seats.deltaSeatX[seatIndex] + GrConstants.Seats.deltaLabelX[seatIndex] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[seatIndex] + GrConstants.Seats.deltaLabelY[seatIndex] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
				}
				m_didTurn[seatIndex] = true;
				if (seatIndex == GameTable.getCurrent().getSmallBlind() && m_loopNum == 1){
					// A raise pays the stake plus the increment, less any blind already paid. With
					// base 10, increment 10 and stake 10 in loop 1, the small blind pays 15 and
					// the stake becomes 20.
					GameTable.getCurrent().increasePot(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase() / 2);
					coplayer.decreaseMoney(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase() / 2);
				}else if (seatIndex == GameTable.getCurrent().getBigBlind() && m_loopNum == 1){
					GameTable.getCurrent().increasePot(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase());
					coplayer.decreaseMoney(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase());
				}else{
					GameTable.getCurrent().increasePot(m_stake + GameTable.getCurrent().getIncrement());
					coplayer.decreaseMoney(m_stake + GameTable.getCurrent().getIncrement());
				}
				m_stake += GameTable.getCurrent().getIncrement();
				// A raise reopens the betting: every other seat must act again, and only the
				// raiser counts as done.
				for (int c = 0; c < m_didTurn.length; c++)
					m_didTurn[c] = c == seatIndex;
				// From loop 3 a raise adds a second increment to the pot, the money and the stake.
				// With stake 20 and increment 10, a non-blind raiser pays 30 and then 10 more, and
				// the stake ends at 40.
				if (m_loopNum > 2){
					GameTable.getCurrent().increasePot(GameTable.getCurrent().getIncrement());
					coplayer.decreaseMoney(GameTable.getCurrent().getIncrement());
					m_stake += GameTable.getCurrent().getIncrement();
				}
				repaint(45, 133, getWidth() - 45, m_textFont1.getHeight() * 2 + 3);
			}else
			if (choice.equals("allIn")) {
				m_didTurn[seatIndex] = true;
				GameTable.getCurrent().increasePot(coplayer.getMoney());
				coplayer.decreaseMoney(coplayer.getMoney());
				coplayer.setPretendMoney(0);
				coplayer.setState(Constants.PlayerStates.STATE_ALLIN);
				int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_ALLIN]);
				repaint(GrConstants.Seats.deltaSeatX[seatIndex] + GrConstants.Seats.deltaLabelX[seatIndex] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[seatIndex] + GrConstants.Seats.deltaLabelY[seatIndex] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
			}
			// The choice word is shown as a bubble whose tail points at the seat that made it.
			showMessage(choice, 1500, seatIndex);
			// If no seat is left to act while state 6 runs, the canvas switches to the waiting
			// text.
			int next = getNextTurnSeat(seatIndex);
			if (next == -1 && m_gameState == 6){
				m_blinkMes = Constants.Messages.WAIT;
				setGameState(5);
			}
			m_currentTurn = next;
			// Erases the 6x6 area where the arrow of the previous seat was drawn, at the seat
			// centre moved 17 px down.
			repaint(GrConstants.Seats.deltaSeatX[seatIndex] + 0 - 2 - 1, GrConstants.Seats.deltaSeatY[seatIndex] + 17 - 2 - 1, 6, 6);
		}
	}
	/**
	 * Opens the turn question for the local player. exceptFlag 0 offers all four moves, 1 drops
	 * check, 2 drops raise, 3 leaves call and fold, and 4 leaves allIn and fold. Any other value
	 * keeps the previous m_answers.
	 */
	public void makeChoice(int exceptFlag){
		if (Player.getCurrent().getSeatIndex() < 0)
			return;
		m_message = new MessageData(Constants.Messages.CHOICE);
		if (exceptFlag == 0)
			m_answers = new String[]{"call", "fold", "raise", "check"};
		else
		if (exceptFlag == 1)
			m_answers = new String[]{"call", "fold", "raise"};
		else
		if (exceptFlag == 2)
			m_answers = new String[]{"call", "fold", "check"};
		else
		if (exceptFlag == 3)
			m_answers = new String[]{"call", "fold"};
		else
		if (exceptFlag == 4)
			m_answers = new String[]{"allIn", "fold"};
		m_message.color = 0xff0000;
		m_qstType = 0;
		m_qstLabel = false;
		// The turn marker moves to the local seat, and the arrow at the old seat is erased.
		int temp = m_currentTurn;
		m_currentTurn = Player.getCurrent().getSeatIndex();
		if (temp >= 0)
			repaint(GrConstants.Seats.deltaSeatX[temp] + 0 - 2 - 1, GrConstants.Seats.deltaSeatY[temp] + 17 - 2 - 1, 6, 6);
		setGameState(8);
	}
	/**
	 * The big blind is the next seat after smallBlindSeat that holds a co-player or the local
	 * player. The small blind pays base/2 and the big blind pays base, so with base 10 they pay 5
	 * and 10 and the pot becomes 15. A blind seat without a CoPlayer that is not the local seat
	 * has no object to charge.
	 */
	public void setBlinds(int smallBlindSeat){
		GameTable.getCurrent().setSmallBlind(smallBlindSeat);
		int bigBlindSeat = getNextSeat(smallBlindSeat, false, true);
		GameTable.getCurrent().setBigBlind(bigBlindSeat);
		StringBuffer buf = new StringBuffer("SBlind - ");
		if (smallBlindSeat == Player.getCurrent().getSeatIndex()) {
			Player.getCurrent().decreaseMoney(GameTable.getCurrent().getBase() / 2);
			buf.append("YOU, ");
		}else{
			CoPlayer cp = GameTable.getCurrent().getPlayer(smallBlindSeat);
			cp.decreaseMoney(GameTable.getCurrent().getBase() / 2);
			buf.append(cp.getNickName());
			buf.append(", ");
		}
		buf.append("BBlind - ");
		if (bigBlindSeat == Player.getCurrent().getSeatIndex()) {
			Player.getCurrent().decreaseMoney(GameTable.getCurrent().getBase());
			buf.append("YOU");
		}else{
			CoPlayer cp = GameTable.getCurrent().getPlayer(bigBlindSeat);
			cp.decreaseMoney(GameTable.getCurrent().getBase());
			buf.append(cp.getNickName());
		}
		showMessage(buf.toString(), 1500, -1);
		// The pot is set rather than increased, which drops any amount left from before.
		GameTable.getCurrent().setPot(GameTable.getCurrent().getBase() + GameTable.getCurrent().getBase() / 2);
		repaint(45, 133, getWidth() - 45, m_textFont1.getHeight() * 2 + 3);
	}
	/**
	 * Adds a co-player's avatar by drawing it straight onto m_mainImage. While the local player is
	 * still choosing and the new player took the highlighted seat, the highlight moves on to the
	 * next free seat.
	 */
	public void playerIn(int seat, String nickName, int bodyIndex, int headIndex){
		SeatMetaData metadata = new SeatMetaData();
		metadata.avatarHead = getAvatarHead(seat, headIndex);
		metadata.avatarBody = getAvatarBody(seat, bodyIndex);
		if (seat % 2 == 0){
			metadata.deltaHeadX = GrConstants.Seats.deltaHeadZX[bodyIndex];
			metadata.deltaHeadY = GrConstants.Seats.deltaHeadZY[bodyIndex];
		}else{
			metadata.deltaHeadX = GrConstants.Seats.deltaHeadX[bodyIndex];
			metadata.deltaHeadY = GrConstants.Seats.deltaHeadY[bodyIndex];
		}
		handleSeat(metadata, seat);
		Graphics g = m_mainImage.getGraphics();
		g.drawImage(metadata.avatarBody, GrConstants.Seats.deltaSeatX[seat], GrConstants.Seats.deltaSeatY[seat], Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(metadata.avatarHead, GrConstants.Seats.deltaSeatX[seat] + metadata.deltaHeadX, GrConstants.Seats.deltaSeatY[seat] + metadata.deltaHeadY, Graphics.HCENTER | Graphics.VCENTER);
		if ((m_gameState == 0 || Player.getCurrent().getSeatIndex() < 0) && m_currentSeat == seat){
			// Moves the highlight only if some seat is still free; the free search in getNextSeat
			// would never end on a full table.
			for (int c = 0; c < 8; c++){
				if (GameTable.getCurrent().getPlayer(c) == null && Player.getCurrent().getSeatIndex() != c){
					m_currentSeat = getNextSeat(seat, true, true);
					break;
				}
			}
		}
		repaint();
		showMessage(nickName + Constants.Messages.PLAYER_IN, 1500, -1);
	}
	/**
	 * The table image is rebuilt from GameTable, so the departed player has to be gone from there
	 * already for the avatar to disappear.
	 */
	public void playerOut(int seat, String nickName){
		constructTableImage();
		repaint();
		serviceRepaints();
		// If the departing seat held the turn, the turn passes on. When no seat is left to act,
		// the canvas switches to waiting.
		if (m_gameState == 6 && seat == m_currentTurn){
			m_currentTurn = getNextTurnSeat(seat);
			repaint(GrConstants.Seats.deltaSeatX[seat] + 0 - 2 - 1, GrConstants.Seats.deltaSeatY[seat] + 17 - 2 - 1, 6, 6);
			if (m_currentTurn == -1){
				m_blinkMes = Constants.Messages.WAIT;
				setGameState(5);
			}
		}
		showMessage(nickName + Constants.Messages.PLAYER_OUT, 1500, -1);
	}
	/**
	 * Shows message for duration ms with a tail toward seatIndex, or with no tail when seatIndex
	 * is negative. A newer call cancels the older timer, so only the latest bubble's timer clears
	 * m_message and calls releaseBusy. The timer task runs on its own thread.
	 */
	public void showMessage(final String message, int duration, final int seatIndex) {
		if (m_mesTimer != null)
			m_mesTimer.cancel();
		InstrController.setBusy();
		m_message = new MessageData(message, seatIndex);
		// This area covers the bubble that paint draws at (47,50), 82x32.
		repaint(38, 41, 100, 50);
		m_mesTimer = new Timer();
		m_mesTimer.schedule(
			new TimerTask() {
				public void run() {
					m_message = null;
					InstrController.releaseBusy();
					repaint(38, 41, 100, 50);
				}
			},
			(long)duration
		);
	}
	/**
	 * Clears the blink and stops the previous state's timer before starting the timer of the new
	 * state. States without a case start nothing.
	 */
	private void processState(){
		m_Blink = false;
		if (m_Timer != null){
			m_Timer.cancel();
			m_Timer = null;
		}
		switch (m_gameState) {
			case 0:
				doSelectSeat();
				break;
			case 6:
				doWaitOthers();
				break;
			case 5:
				doWait();
				break;
			case 8:
				doQuestion();
				break;
			default:
			break;
		}
	}
	/**
	 * Loads preview images for both seat parities (3 is odd and uses the plain files, 4 is even
	 * and uses "z"). The highlight starts at the first free seat counted from 0, because the
	 * search begins after seat 7.
	 */
	private void doSelectSeat() {
		m_currentBody = getAvatarBody(3, Player.getCurrent().getAvatarBody());
		m_currentBodyz = getAvatarBody(4, Player.getCurrent().getAvatarBody());
		m_currentHead = getAvatarHead(3, Player.getCurrent().getAvatarHead());
		m_currentHeadz = getAvatarHead(4, Player.getCurrent().getAvatarHead());
		m_seatmetadata = new SeatMetaData();
		m_currentSeat = getNextSeat(7, true, true);
		// With 7 co-players only one seat can be free, so the player asks for it without choosing.
		if (GameTable.getCurrent().getCoPlayersNum() > 6) {
			Communicator.getInstance().send("rqJoinTable", new String[]{String.valueOf(GameTable.getCurrent().getId()), String.valueOf(m_currentSeat)}, true);
			m_blinkMes = Constants.Messages.WAIT;
			setGameState(5);
			return;
		}
		// Every 500 ms the highlighted seat is redrawn with m_Blink flipped, so paint case 0 draws
		// the preview on every other tick.
		m_Timer = new Timer();
		m_Timer.schedule(
			new TimerTask() {
				public void run() {
					repaint(GrConstants.Seats.deltaSeatX[m_currentSeat] - 21, GrConstants.Seats.deltaSeatY[m_currentSeat] - 21, GrConstants.Seats.deltaSeatX[m_currentSeat] + 21, GrConstants.Seats.deltaSeatY[m_currentSeat] + 21);
					m_Blink = !m_Blink;
				}
			},
			500,500
		);
	}
	/**
	 * The text width is measured once when the state is entered, so changing m_blinkMes later
	 * without setGameState keeps the old repaint width.
	 */
	private void doWait() {
		m_Timer = new Timer();
		final int size = m_textFont1.getStringWidth(m_blinkMes);
		m_Timer.schedule(
			new TimerTask() {
				public void run() {
					// Hidden canvases skip the repaint and keep m_Blink as it is.
					if (isShown()) {
						repaint(88 - size / 2 - 1, 65, size + 2, m_textFont1.getHeight() + 2);
						m_Blink = !m_Blink;
					}
				}
			},
			500,500
		);
	}
	/**
	 * The countdown starts at 26. The first fixed-rate tick runs at delay 0 and lowers it to 25 at
	 * once, so it counts down alongside the 25000 ms timeout.
	 */
	private void doQuestion() {
		m_Timer = new Timer();
		m_seconds = 26;
		m_currentAnswer = 0;
		final int size = m_textFont1.getStringWidth("t:50");
		m_Timer.scheduleAtFixedRate(
			new TimerTask() {
				public void run() {
					if (isShown()){
						repaint(getWidth() - 2 - size - 1, getHeight() - 1 - 19 - 1 - m_textFont1.getHeight() - 1, size + 2, m_textFont1.getHeight() + 2);
						m_seconds--;
					}
				}
			},
			0, 1000
		);
		// The controller is kept busy until clearQuestionState releases it.
		InstrController.setBusy();
		if (m_qstTimer != null)
			m_qstTimer.cancel();
		m_qstTimer = new Timer();
		m_qstTimer.schedule(
			new TimerTask() {
				public void run() {
					// The state is cleared before the default answer is applied. Type 2 refuses
					// the round, type 0 folds and passes the turn, and type 1 opens the main menu.
					clearQuestionState();
					switch (m_qstType) {
						case 2:
							Communicator.getInstance().send("rsStartRound", new String[]{"nack"}, false);
							PokerMIDlet.getDisplay().setCurrent(MainMenu.getMenu());
							break;
						case 0:
							Communicator.getInstance().send("rsYourChoice", new String[]{"fold"}, false);
							m_didTurn[Player.getCurrent().getSeatIndex()] = true;
							int sw = m_textFont1.getStringWidth("fold");
							Player.getCurrent().setState(Constants.PlayerStates.STATE_FOLD);
							repaint(GrConstants.Seats.deltaSeatX[m_currentTurn] + GrConstants.Seats.deltaLabelX[m_currentTurn] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[m_currentTurn] + GrConstants.Seats.deltaLabelY[m_currentTurn] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
							repaint();
							// State 6 starts the arrow blink first; if no seat is left to act,
							// state 5 then replaces it.
							setGameState(6);
							m_currentTurn = getNextTurnSeat(m_currentTurn);
							if (m_currentTurn == -1){
								m_blinkMes = Constants.Messages.WAIT;
								setGameState(5);
							}
							break;
						case 1:
							PokerMIDlet.getDisplay().setCurrent(MainMenu.getMenu());
							break;
						default:
							break;
					}					
				}
			},
			25000
		);
		// Redraws the button bar at the bottom edge and the bubble area, so the buttons and the
		// prompt appear.
		repaint(0, getHeight() - 1 - 19 - 1, getWidth(), 19 + 2);
		repaint(38, 41, 92, 42);
		// With m_qstLabel false the prompt appears only as a 1.5 s bubble.
		if (!m_qstLabel)
			showMessage(m_message.message, 1500, -1);
	}
	/**
	 * Ends any open question. It cancels all three timers, and java.util.Timer lets a task cancel
	 * its own timer while it runs. The state is set directly, without processState, so no new
	 * timer starts and the caller picks the next state.
	 */
	final void clearQuestionState(){
		InstrController.releaseBusy();
		m_message = null;
		if (m_Timer != null){
			m_Timer.cancel();
			m_Timer = null;
		}
		if (m_mesTimer != null){
			m_mesTimer.cancel();
			m_mesTimer = null;
		}
		if (m_qstTimer != null){
			m_qstTimer.cancel();
			m_qstTimer = null;
		}
		m_answers = null;
		m_gameState = Constants.GameStates.STATE_CLIP_REPAINT;
		repaint(0, getHeight() - 1 - 19 - 1, getWidth(), 19 + 2);
		repaint(38, 41, 92, 42);
		int size = m_textFont1.getStringWidth("t:50");
		repaint(getWidth() - 2 - size - 1, getHeight() - 1 - 19 - 1 - m_textFont1.getHeight() - 1, size + 2, m_textFont1.getHeight() + 2);
	}
	/**
	 * Blinks the arrow at m_currentTurn every 500 ms. The task reads m_currentTurn on every tick,
	 * which is why callers switch to state 5 whenever the next turn is -1.
	 */
	private void doWaitOthers() {
		m_Timer = new Timer();
		m_Timer.schedule(
			new TimerTask() {
				public void run() {
					if (isShown()){
						repaint(GrConstants.Seats.deltaSeatX[m_currentTurn] + 0 - 2 - 1, GrConstants.Seats.deltaSeatY[m_currentTurn] + 17 - 2 - 1, 6, 6);
						m_Blink = !m_Blink;
					}
				}
			},
			500,500
		);
	}
	/**
	 * Layers, bottom to top: the table image, card backs and the pot line while playing, own
	 * pocket cards and public cards, revealed cards, the state overlay, labels, and the bubble.
	 * After an image load error only the error text is drawn.
	 */
	protected void paint( Graphics g ) {
		int x = 0;
		int y = 0;
		if (m_error) {
			g.setColor(0xffffff);
			g.setFont(Font.getDefaultFont());
			g.drawString("Failed to load image!", 0, 0, Graphics.LEFT | Graphics.TOP);
			return;
		}
		if (m_mainImage == null)
			constructTableImage();
		g.drawImage(m_mainImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		if (m_playing){
			for (int c = 0; c < 8; c++){
				CoPlayer coplayer = GameTable.getCurrent().getPlayer(c);
				// Card backs are drawn only for seats that are ACTIVE or CHECK, whether held by a
				// co-player or by the local player.
				if ((coplayer != null && (coplayer.getState() == Constants.PlayerStates.STATE_ACTIVE || coplayer.getState() == Constants.PlayerStates.STATE_CHECK)) || (Player.getCurrent() != null && Player.getCurrent().getSeatIndex() == c && (Player.getCurrent().getState() == Constants.PlayerStates.STATE_ACTIVE || Player.getCurrent().getState() == Constants.PlayerStates.STATE_CHECK))){
					x = GrConstants.Seats.deltaSeatX[c] + GrConstants.Seats.deltaCardsX[c];
					y = GrConstants.Seats.deltaSeatY[c] + GrConstants.Seats.deltaCardsY[c];
					if (c >= 0){
						// The card back faces each seat: seat 1 is turned 270, seat 5 is turned
						// 90, seats 2 to 4 are not turned, and seats 0, 6 and 7 are turned 180.
						if (c == 1)
							g.drawImage(m_cards270, x, y, Graphics.HCENTER | Graphics.VCENTER);
						else if (c == 5)
							g.drawImage(m_cards90, x, y, Graphics.HCENTER | Graphics.VCENTER);
						else if (c >= 2 && c <= 4)
							g.drawImage(m_cards, x, y, Graphics.HCENTER | Graphics.VCENTER);
						else if (c >= 6 || c == 0)
							g.drawImage(m_cards180, x, y, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
			}
			StringBuffer info = new StringBuffer();
			info.append("pot: ");
			info.append(String.valueOf(GameTable.getCurrent().getPot()));
			info.append(" st: ");
			info.append(String.valueOf(m_stake));
			m_textFont1.drawString(g, info.toString(), 46, 134, Graphics.LEFT);
		}
		// c 0 and 1 are the local pocket cards, shown only while the player is ACTIVE or CHECK. c
		// 2 to 6 are the five public cards, for example c=6 uses public index 4 at x 36+4*21=120.
		for (int c = 0; c < 7; c++){
			Card card = null;
			if (c < 2){
				if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_ACTIVE || Player.getCurrent().getState() == Constants.PlayerStates.STATE_CHECK)
					card = Player.getCurrent().getPocketCard(c);
			} else
				card = GameTable.getCurrent().getPublicCard(c - 2);
			if (card != null) {
				if (c < 2) {
					x = 2 + c * 22;
					// Pocket cards sit just above the 19 px button bar, at x 2 and 24.
					y = getHeight() - 1 - 19 - 1 - 25;
				} else {
					x = 36 + (c - 2) * 20 + (c - 2);
					y = 54;
				}
				g.setColor(0xffffff);
				g.fillRoundRect(x, y, 20, 25, 4, 4);
				g.drawImage(m_suit[card.suite], x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
				m_textFont1.drawString(g, card.value, x + 4, y + 10, Graphics.LEFT);
			}
		}
		if (m_showOthersCards && m_othersCards != null) {
			for (int c = 0; c < m_othersCards.length; c++){
				Card card = m_othersCards[c];
				if (card != null) {
					// Revealed cards are drawn along the top edge, the first two at x 2 and 24.
					y = 2;
					if (c < 2)
						x = 2 + c * 22;
					g.setColor(0xffffff);
					g.fillRoundRect(x, y, 20, 25, 4, 4);
					g.drawImage(m_suit[card.suite], x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
					m_textFont1.drawString(g, card.value, x + 4, y + 10, Graphics.LEFT);
				}
			}
		}
		switch(m_gameState){
			case 0:
				if (m_Blink){
					// The preview avatar is rotated anew on each blink tick, using the parity
					// variant that matches the highlighted seat.
					if (m_currentSeat % 2 == 0){
						m_seatmetadata.avatarHead = m_currentHeadz;
						m_seatmetadata.avatarBody = m_currentBodyz;
						m_seatmetadata.deltaHeadX = GrConstants.Seats.deltaHeadZX[Player.getCurrent().getAvatarBody()];
						m_seatmetadata.deltaHeadY = GrConstants.Seats.deltaHeadZY[Player.getCurrent().getAvatarBody()];
					}else{
						m_seatmetadata.avatarHead = m_currentHead;
						m_seatmetadata.avatarBody = m_currentBody;
						m_seatmetadata.deltaHeadX = GrConstants.Seats.deltaHeadX[Player.getCurrent().getAvatarBody()];
						m_seatmetadata.deltaHeadY = GrConstants.Seats.deltaHeadY[Player.getCurrent().getAvatarBody()];
					}
					handleSeat(m_seatmetadata, m_currentSeat);
					g.drawImage(m_seatmetadata.avatarBody, GrConstants.Seats.deltaSeatX[m_currentSeat], GrConstants.Seats.deltaSeatY[m_currentSeat], Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(m_seatmetadata.avatarHead, GrConstants.Seats.deltaSeatX[m_currentSeat] + m_seatmetadata.deltaHeadX, GrConstants.Seats.deltaSeatY[m_currentSeat] + m_seatmetadata.deltaHeadY, Graphics.HCENTER | Graphics.VCENTER);
				}
			break;
			case 5:
				if (m_Blink && m_message == null && m_blinkMes != null)
					m_textFont1.drawString(g, m_blinkMes, 88, 66, Graphics.HCENTER);
			break;
			case 6:
				if (m_currentTurn != -1 && m_message == null && m_Blink)
					g.drawImage(m_arrow, GrConstants.Seats.deltaSeatX[m_currentTurn] + 0, GrConstants.Seats.deltaSeatY[m_currentTurn] + 17, Graphics.HCENTER | Graphics.VCENTER);
			break;
			case 8:
				// Buttons are placed every 32 px from x 2, each 30 wide, with the answer text
				// centred 15 px in.
				for (int c = 0; c < m_answers.length; c++){
					if (c == m_currentAnswer)
						g.drawImage(m_selButton, 2 + c * 32, getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
					else
						g.drawImage(m_unselButton, 2 + c * 32, getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
					m_textFont1.drawString(g, m_answers[c], 2 + c * 32 + 15, getHeight() - 1 - 19 + 1, Graphics.HCENTER);
				}
				final String timeText = "t:" + String.valueOf(m_seconds);
				// The countdown is right-aligned just above the button bar, in the area the
				// countdown timer repaints.
				m_textFont1.drawString(g, timeText, getWidth() - 2 - m_textFont1.getStringWidth(timeText), getHeight() - 1 - 19 - 1 - m_textFont1.getHeight(), Graphics.LEFT);
			break;
			
			default:
			break;
		}
		// Names (held #) take priority over money (held *). The local label is placed at
		// m_currentSeat and is skipped for observers.
		if (m_showNames){
			if (Player.getCurrent().getState() != Constants.PlayerStates.STATE_OBSERVER)
				m_textFont2.drawString(g, Player.getCurrent().getNickName(), GrConstants.Seats.deltaSeatX[m_currentSeat] + GrConstants.Seats.deltaLabelX[m_currentSeat], GrConstants.Seats.deltaSeatY[m_currentSeat] + GrConstants.Seats.deltaLabelY[m_currentSeat] - m_textFont2.getHeight(), Graphics.HCENTER);
			for (int c = 0; c < 8; c++){
				CoPlayer coplayer = GameTable.getCurrent().getPlayer(c);
				if (coplayer != null)
					m_textFont3.drawString(g, coplayer.getNickName(), GrConstants.Seats.deltaSeatX[c] + GrConstants.Seats.deltaLabelX[c], GrConstants.Seats.deltaSeatY[c] + GrConstants.Seats.deltaLabelY[c] - m_textFont3.getHeight(), Graphics.HCENTER);
			}
		}else if (m_showMoney){
			if (Player.getCurrent().getState() != Constants.PlayerStates.STATE_OBSERVER)
				m_textFont2.drawString(g, String.valueOf(Player.getCurrent().getMoney()), GrConstants.Seats.deltaSeatX[m_currentSeat] + GrConstants.Seats.deltaLabelX[m_currentSeat], GrConstants.Seats.deltaSeatY[m_currentSeat] + GrConstants.Seats.deltaLabelY[m_currentSeat] - m_textFont2.getHeight(), Graphics.HCENTER);
			for (int c = 0; c < 8; c++){
				CoPlayer coplayer = GameTable.getCurrent().getPlayer(c);
				if (coplayer != null)
					m_textFont3.drawString(g, String.valueOf(coplayer.getMoney()), GrConstants.Seats.deltaSeatX[c] + GrConstants.Seats.deltaLabelX[c], GrConstants.Seats.deltaSeatY[c] + GrConstants.Seats.deltaLabelY[c] - m_textFont3.getHeight(), Graphics.HCENTER);
			}
		}
		else{
			for (int c = 0; c < 8; c++){
				CoPlayer coplayer = GameTable.getCurrent().getPlayer(c);
				// With neither key held, state labels are shown only for states other than UNKNOWN
				// and ACTIVE. An ALLIN seat with pretend money above 0 shows the amount, e.g.
				// label "(50)" appended.
				if (coplayer != null && coplayer.getState() != Constants.PlayerStates.STATE_UNKNOWN && coplayer.getState() != Constants.PlayerStates.STATE_ACTIVE){
					String label = Constants.PlayerStates.LABELS[coplayer.getState()];
					if (coplayer.getState() == Constants.PlayerStates.STATE_ALLIN && coplayer.getPretendMoney() > 0)
						label += "(" + coplayer.getPretendMoney() + ")";
					m_textFont1.drawString(g, label, GrConstants.Seats.deltaSeatX[c] + GrConstants.Seats.deltaLabelX[c], GrConstants.Seats.deltaSeatY[c] + GrConstants.Seats.deltaLabelY[c] - m_textFont1.getHeight(), Graphics.HCENTER);
				}
			}
			if (Player.getCurrent().getState() != Constants.PlayerStates.STATE_UNKNOWN && Player.getCurrent().getState() != Constants.PlayerStates.STATE_ACTIVE && Player.getCurrent().getState() != Constants.PlayerStates.STATE_OBSERVER) {
				String label = Constants.PlayerStates.LABELS[Player.getCurrent().getState()];
				if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_ALLIN && Player.getCurrent().getPretendMoney() > 0)
					label += "(" + Player.getCurrent().getPretendMoney() + ")";
				m_textFont1.drawString(g, label, GrConstants.Seats.deltaSeatX[Player.getCurrent().getSeatIndex()] + GrConstants.Seats.deltaLabelX[Player.getCurrent().getSeatIndex()], GrConstants.Seats.deltaSeatY[Player.getCurrent().getSeatIndex()] + GrConstants.Seats.deltaLabelY[Player.getCurrent().getSeatIndex()] - m_textFont1.getHeight(), Graphics.HCENTER);
			}
		}
		if (m_message != null) {
			g.setColor(0xffff00);
			g.fillRoundRect(47, 50, 82, 32, 4, 4);
			// The text is wrapped to 80 px and centred on x 88 inside the yellow box.
			m_textFont1.drawStringExt(g, m_message.message, 88, 51, Graphics.HCENTER, 80);
			if (m_message.seatIndex >= 0){
				// The tail image faces the speaking seat: seat 1 uses the 90 copy, seat 5 the 270
				// copy, seats 2 to 4 the 180 copy, and seats 0, 6 and 7 the unturned image.
				if (m_message.seatIndex == 1)
					g.drawImage(m_phrase90, 88 + GrConstants.Seats.deltaPhraseX[m_message.seatIndex], 66 + GrConstants.Seats.deltaPhraseY[m_message.seatIndex], Graphics.TOP | Graphics.HCENTER);
				else if (m_message.seatIndex == 5)
					g.drawImage(m_phrase270, 88 + GrConstants.Seats.deltaPhraseX[m_message.seatIndex], 66 + GrConstants.Seats.deltaPhraseY[m_message.seatIndex], Graphics.TOP | Graphics.HCENTER);
				else if (m_message.seatIndex >= 2 && m_message.seatIndex <= 4)
					g.drawImage(m_phrase180, 88 + GrConstants.Seats.deltaPhraseX[m_message.seatIndex], 66 + GrConstants.Seats.deltaPhraseY[m_message.seatIndex], Graphics.TOP | Graphics.HCENTER);
				else if (m_message.seatIndex >= 6 || m_message.seatIndex == 0)
					g.drawImage(m_phrase, 88 + GrConstants.Seats.deltaPhraseX[m_message.seatIndex], 66 + GrConstants.Seats.deltaPhraseY[m_message.seatIndex], Graphics.TOP | Graphics.HCENTER);
			}
		}
	}
	/**
	 * Game actions are handled per state first: seat moves in state 0 and answer moves in state 8.
	 * Raw keys #, * and 0 are then handled in any state.
	 */
	protected void keyPressed(int keyCode) {
		switch(m_gameState){
			case 0:
				int seat = m_currentSeat;
				switch (getGameAction(keyCode)){
					case LEFT:
						// LEFT steps to the next free seat with a higher index and RIGHT to one
						// with a lower index, both wrapping within 0..7.
						m_currentSeat = getNextSeat(m_currentSeat, true, true);
					break;
					case RIGHT:
						m_currentSeat = getNextSeat(m_currentSeat, true, false);
					break;
					case FIRE:
						m_seatmetadata = null;
						// The table id and the chosen seat are sent; the canvas waits in state 5
						// until joinGame is called.
						String[] args = {String.valueOf(GameTable.getCurrent().getId()), String.valueOf(m_currentSeat)};
						Communicator.getInstance().send("rqJoinTable", args, true);
						m_blinkMes = Constants.Messages.WAIT;
						setGameState(5);
					break;
				}
				// Both the new and the old highlight areas are redrawn, so the preview moves
				// without a full repaint.
				repaint(GrConstants.Seats.deltaSeatX[m_currentSeat] - 21, GrConstants.Seats.deltaSeatY[m_currentSeat] - 21, GrConstants.Seats.deltaSeatX[m_currentSeat] + 21, GrConstants.Seats.deltaSeatY[m_currentSeat] + 21);
				repaint(GrConstants.Seats.deltaSeatX[seat] - 21, GrConstants.Seats.deltaSeatY[seat] - 21, GrConstants.Seats.deltaSeatX[seat] + 21, GrConstants.Seats.deltaSeatY[seat] + 21);
				serviceRepaints();
			break;
			case 8:
				switch (getGameAction(keyCode)){
					case LEFT:
						m_currentAnswer--;
						// With three answers, LEFT at index 0 wraps to 2 and RIGHT at 2 wraps to
						// 0.
						if (m_currentAnswer == -1)
							m_currentAnswer = m_answers.length - 1;
						repaint(0, getHeight() - 1 - 19 - 1, getWidth(), 19 + 2);
					break;
					case RIGHT:
						m_currentAnswer++;
						if (m_currentAnswer == m_answers.length)
							m_currentAnswer = 0;
						repaint(0, getHeight() - 1 - 19 - 1, getWidth(), 19 + 2);
					break;
					case FIRE:
						switch(m_qstType){
							case 2:
								// The question is cleared before state 5 is set, because
								// clearQuestionState overwrites m_gameState.
								if (m_answers[m_currentAnswer].equals("yes")){
									Player.getCurrent().setState(Constants.PlayerStates.STATE_ACTIVE);
									clearQuestionState();
									m_blinkMes = Constants.Messages.WAIT_CARDS;
									setGameState(5);
									prepareRoundStart();
									Communicator.getInstance().send("rsStartRound", new String[]{"ack"}, false);
								} else
								if (m_answers[m_currentAnswer].equals("no")){
									clearQuestionState();
									Communicator.getInstance().send("rsStartRound", new String[]{"nack"}, false);
									PokerMIDlet.getDisplay().setCurrent(MainMenu.getMenu());
								}
							break;
							// Each move sends rsYourChoice and clears the question. Call, raise
							// and allIn first move money exactly as setPlayerChoice does for other
							// seats.
							case 0:
								if (m_answers[m_currentAnswer].equals("fold")) {
									Communicator.getInstance().send("rsYourChoice", new String[]{m_answers[m_currentAnswer]}, false);
									clearQuestionState();
									m_didTurn[Player.getCurrent().getSeatIndex()] = true;
									int sw = m_textFont1.getStringWidth("fold");
									Player.getCurrent().setState(Constants.PlayerStates.STATE_FOLD);
									repaint(GrConstants.Seats.deltaSeatX[m_currentTurn] + GrConstants.Seats.deltaLabelX[m_currentTurn] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[m_currentTurn] + GrConstants.Seats.deltaLabelY[m_currentTurn] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
								} else
								if (m_answers[m_currentAnswer].equals("check")) {
									Communicator.getInstance().send("rsYourChoice", new String[]{m_answers[m_currentAnswer]}, false);
									clearQuestionState();
									int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_CHECK]);
									Player.getCurrent().setState(Constants.PlayerStates.STATE_CHECK);
									repaint(GrConstants.Seats.deltaSeatX[m_currentTurn] + GrConstants.Seats.deltaLabelX[m_currentTurn] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[m_currentTurn] + GrConstants.Seats.deltaLabelY[m_currentTurn] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
								} else
								if (m_answers[m_currentAnswer].equals("call")) {
									if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_CHECK){
										int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_CHECK]);
										Player.getCurrent().setState(Constants.PlayerStates.STATE_ACTIVE);
										repaint(GrConstants.Seats.deltaSeatX[m_currentTurn] + GrConstants.Seats.deltaLabelX[m_currentTurn] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[m_currentTurn] + GrConstants.Seats.deltaLabelY[m_currentTurn] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
									}
									if (Player.getCurrent().getSeatIndex() == GameTable.getCurrent().getSmallBlind() && m_loopNum == 1){
										GameTable.getCurrent().increasePot(m_stake - GameTable.getCurrent().getBase() / 2);
										Player.getCurrent().decreaseMoney(m_stake - GameTable.getCurrent().getBase() / 2);
									}else if (Player.getCurrent().getSeatIndex() == GameTable.getCurrent().getBigBlind() && m_loopNum == 1){
										GameTable.getCurrent().increasePot(m_stake - GameTable.getCurrent().getBase());
										Player.getCurrent().decreaseMoney(m_stake - GameTable.getCurrent().getBase());
									}else{
										GameTable.getCurrent().increasePot(m_stake);
										Player.getCurrent().decreaseMoney(m_stake);
									}
									repaint(45, 133, getWidth() - 45, m_textFont1.getHeight() * 2 + 3);
									Communicator.getInstance().send("rsYourChoice", new String[]{m_answers[m_currentAnswer]}, false);
									clearQuestionState();
									m_didTurn[Player.getCurrent().getSeatIndex()] = true;
								} else
								if (m_answers[m_currentAnswer].equals("raise")) {
									if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_CHECK){
										int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_CHECK]);
										Player.getCurrent().setState(Constants.PlayerStates.STATE_ACTIVE);
										repaint(GrConstants.Seats.deltaSeatX[m_currentTurn] + GrConstants.Seats.deltaLabelX[m_currentTurn] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[m_currentTurn] + GrConstants.Seats.deltaLabelY[m_currentTurn] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
									}
									if (Player.getCurrent().getSeatIndex() == GameTable.getCurrent().getSmallBlind() && m_loopNum == 1){
										GameTable.getCurrent().increasePot(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase() / 2);
										Player.getCurrent().decreaseMoney(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase() / 2);
									}else if (Player.getCurrent().getSeatIndex() == GameTable.getCurrent().getBigBlind() && m_loopNum == 1){
										GameTable.getCurrent().increasePot(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase());
										Player.getCurrent().decreaseMoney(m_stake + GameTable.getCurrent().getIncrement() - GameTable.getCurrent().getBase());
									}else{
										GameTable.getCurrent().increasePot(m_stake + GameTable.getCurrent().getIncrement());
										Player.getCurrent().decreaseMoney(m_stake + GameTable.getCurrent().getIncrement());
									}
									m_stake += GameTable.getCurrent().getIncrement();
									// Every seat has to act again after the raise; the local seat
									// is marked done after the send below.
									for (int c = 0; c < m_didTurn.length; c++)
										m_didTurn[c] = false;
									if (m_loopNum > 2){
										GameTable.getCurrent().increasePot(GameTable.getCurrent().getIncrement());
										Player.getCurrent().decreaseMoney(GameTable.getCurrent().getIncrement());
										m_stake += GameTable.getCurrent().getIncrement();
									}
									repaint(45, 133, getWidth() - 45, m_textFont1.getHeight() * 2 + 3);
									Communicator.getInstance().send("rsYourChoice", new String[]{m_answers[m_currentAnswer]}, false);
									clearQuestionState();
									m_didTurn[Player.getCurrent().getSeatIndex()] = true;
								} else
								if (m_answers[m_currentAnswer].equals("allIn")) {
									GameTable.getCurrent().increasePot(Player.getCurrent().getMoney());
									Player.getCurrent().decreaseMoney(Player.getCurrent().getMoney());
									int sw = m_textFont1.getStringWidth(Constants.PlayerStates.LABELS[Constants.PlayerStates.STATE_ALLIN]);
									Player.getCurrent().setPretendMoney(0);
									Player.getCurrent().setState(Constants.PlayerStates.STATE_ALLIN);
									repaint(GrConstants.Seats.deltaSeatX[m_currentTurn] + GrConstants.Seats.deltaLabelX[m_currentTurn] - (sw / 2) - 1, GrConstants.Seats.deltaSeatY[m_currentTurn] + GrConstants.Seats.deltaLabelY[m_currentTurn] - m_textFont1.getHeight() - 1, sw + 2, m_textFont1.getHeight() + 2);
									Communicator.getInstance().send("rsYourChoice", new String[]{m_answers[m_currentAnswer]}, false);
									clearQuestionState();
									m_didTurn[Player.getCurrent().getSeatIndex()] = true;
								}
								// The turn passes on, and the canvas waits when no seat is left to
								// act.
								m_currentTurn = getNextTurnSeat(m_currentTurn);
								if (m_currentTurn == -1){
									m_blinkMes = Constants.Messages.WAIT;
									setGameState(5);
									break;
								}
								setGameState(6);
								break;
							case 1:
								if (m_answers[m_currentAnswer].equals("yes")){
									// hideNotify clears the question, and releases the queue only
									// once the seat is given up.
									PokerMIDlet.getDisplay().setCurrent(MainMenu.getMenu());
								} else
								if (m_answers[m_currentAnswer].equals("no")){
									clearQuestionState();
									// Restores the state saved when 0 was pressed and restarts its
									// timer.
									setGameState(m_oldGameState);
								}
							break;
						}
					break;
				}
			break;
		}
		switch(keyCode){
			case KEY_POUND:
				m_showNames = true;
				repaint();
				serviceRepaints();
			break;
			case KEY_STAR:
				m_showMoney = true;
				repaint();
				serviceRepaints();
			break;
			// Key 0 opens the leave question unless a question is already showing. The pending
			// bubble timer is cancelled, and the prompt stays as a label because m_qstLabel is
			// true.
			case KEY_NUM0:
				if (m_gameState == 8)
					return;
				if (m_mesTimer != null)
					m_mesTimer.cancel();
				m_oldGameState = m_gameState;
				m_qstType = 1;
				m_message = new MessageData(Constants.Messages.QUEST_LEAVE);
				m_qstLabel = true;
				m_answers = new String[]{"yes", "no"};
				getInstance().setGameState(8);
			break;
		}
	}
	protected void keyReleased(int keyCode) {
		switch(keyCode){
			case KEY_POUND:
				m_showNames = false;
				repaint();
				serviceRepaints();
				break;
			case KEY_STAR:
				m_showMoney = false;
				repaint();
				serviceRepaints();
				break;
		}
	}
	/**
	 * Builds the table image: a green fill, table.png, then every co-player avatar and the local
	 * avatar when seated. If table.png fails to load, the error text is written into the image and
	 * no avatars are drawn.
	 */
	public void constructTableImage(){
		m_mainImage = Image.createImage(getWidth(), getHeight());
		Graphics g = m_mainImage.getGraphics();
		g.setColor(0x006805);
		g.fillRect(0, 0, getWidth(), getHeight());
		Image image = null;
		try	{
			image = Image.createImage("/table.png");
		}
		catch(IOException _err)	{
			g.setColor(0xffffff);
			g.drawString("Failed to load image!", 0, 0, Graphics.LEFT | Graphics.TOP);
			return;
		}
		g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0xffffff);
		for (int c = 0; c < 8; c++){
			CoPlayer coplayer = GameTable.getCurrent().getPlayer(c);
			if (coplayer != null){
				SeatMetaData metadata = new SeatMetaData();
				metadata.avatarBody = getAvatarBody(c, coplayer.getAvatarBody());
				metadata.avatarHead = getAvatarHead(c, coplayer.getAvatarHead());
				if (c % 2 == 0){
					metadata.deltaHeadX = GrConstants.Seats.deltaHeadZX[coplayer.getAvatarBody()];
					metadata.deltaHeadY = GrConstants.Seats.deltaHeadZY[coplayer.getAvatarBody()];
				}else{
					metadata.deltaHeadX = GrConstants.Seats.deltaHeadX[coplayer.getAvatarBody()];
					metadata.deltaHeadY = GrConstants.Seats.deltaHeadY[coplayer.getAvatarBody()];
				}
				handleSeat(metadata, c);
				g.drawImage(metadata.avatarBody, GrConstants.Seats.deltaSeatX[c], GrConstants.Seats.deltaSeatY[c], Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(metadata.avatarHead, GrConstants.Seats.deltaSeatX[c] + metadata.deltaHeadX, GrConstants.Seats.deltaSeatY[c] + metadata.deltaHeadY, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		final int myseat = Player.getCurrent().getSeatIndex();
		if (myseat >= 0){
			SeatMetaData metadata = new SeatMetaData();
			metadata.avatarBody = getAvatarBody(myseat, Player.getCurrent().getAvatarBody());
			metadata.avatarHead = getAvatarHead(myseat, Player.getCurrent().getAvatarHead());
			if (myseat % 2 == 0){
				metadata.deltaHeadX = GrConstants.Seats.deltaHeadZX[Player.getCurrent().getAvatarBody()];
				metadata.deltaHeadY = GrConstants.Seats.deltaHeadZY[Player.getCurrent().getAvatarBody()];
			}else{
				metadata.deltaHeadX = GrConstants.Seats.deltaHeadX[Player.getCurrent().getAvatarBody()];
				metadata.deltaHeadY = GrConstants.Seats.deltaHeadY[Player.getCurrent().getAvatarBody()];
			}
			handleSeat(metadata, myseat);
			g.drawImage(metadata.avatarBody, GrConstants.Seats.deltaSeatX[myseat], GrConstants.Seats.deltaSeatY[myseat], Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(metadata.avatarHead, GrConstants.Seats.deltaSeatX[myseat] + metadata.deltaHeadX, GrConstants.Seats.deltaSeatY[myseat] + metadata.deltaHeadY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
	/**
	 * Walks the eight seats in a ring starting next to currentSeat, for example down from 7 starts
	 * at 0 and up from 0 starts at 7. A free search skips seats held by a co-player or the local
	 * player and never ends if all eight are taken.
	 */
	private int getNextSeat(int currentSeat, boolean free, boolean down){
//		if free then get free seat
//		if down then count +1 or count -1
		int result = -1;
		if (down){
			result = (currentSeat + 1) % 8;
			if (free){
				while (GameTable.getCurrent().getPlayer(result) != null || Player.getCurrent().getSeatIndex() == result){
					result++;
					if (result == 8)
						result = 0;
				}
			}else{
				// With free false this finds the next seat held by a co-player or the local
				// player, as setBlinds and getNextTurnSeat use it.
				while (GameTable.getCurrent().getPlayer(result) == null && Player.getCurrent().getSeatIndex() != result){
					result++;
					if (result == 8)
						result = 0;
				}
			}
		}else{
			result = (currentSeat - 1 + 8) % 8;
			if (free){
				while (GameTable.getCurrent().getPlayer(result) != null || Player.getCurrent().getSeatIndex() == result){
					result--;
					if (result == -1)
						result = 7;
				}
			}else{
				while (GameTable.getCurrent().getPlayer(result) != null && Player.getCurrent().getSeatIndex() != result){
					result--;
					if (result == -1)
						result = 7;
				}
			}
		}
		return result;
	}
	/**
	 * Walks the occupied seats after currentSeat, at most 8 steps, and returns the first seat that
	 * has not acted yet and is ACTIVE or CHECK; otherwise it returns -1. FOLD and ALLIN seats are
	 * passed over. Example: seats 1, 3 and 5 are taken, 3 has folded and 5 is ACTIVE without a
	 * turn, so from 1 it returns 5.
	 */
	final int getNextTurnSeat(int currentSeat){
//		get next seat available to continue
		int seat = getNextSeat(currentSeat, false, true);
		int count = 0;
		while (count < 8){
			if (seat == Player.getCurrent().getSeatIndex() && !m_didTurn[seat] && ((Player.getCurrent().getState() == Constants.PlayerStates.STATE_ACTIVE) || (Player.getCurrent().getState() == Constants.PlayerStates.STATE_CHECK)))
				return seat;
			else
			if (GameTable.getCurrent().getPlayer(seat) != null && !m_didTurn[seat] && (GameTable.getCurrent().getPlayer(seat).getState() == Constants.PlayerStates.STATE_ACTIVE || GameTable.getCurrent().getPlayer(seat).getState() == Constants.PlayerStates.STATE_CHECK))
				return seat;
			count++;
			seat = getNextSeat(seat, false, true);
		}
		return -1;
	}
	/**
	 * Even seats load the "z" file and odd seats the plain one. A load failure sets m_error and
	 * returns null.
	 */
	private Image getAvatarHead(int seat, int headIndex){
		String path = "/head" + String.valueOf(headIndex);
		Image image = null;
		if (seat % 2 == 0)
			try	{
				image = Image.createImage(path + "z.png");
			}catch(IOException _err) {
				m_error = true;
				return null;
			}
		else
			try	{
				image = Image.createImage(path + ".png");
			}catch(IOException _err) {
				m_error = true;
				return null;
			}
		return image;
	}
	/**
	 * Same parity rule and failure handling as getAvatarHead, for body images.
	 */
	private Image getAvatarBody(int seat, int bodyIndex){
		String path = "/body" + String.valueOf(bodyIndex);
		Image image = null;
		if (seat % 2 == 0)
			try	{
				image = Image.createImage(path + "z.png");
			}catch(IOException _err) {
				m_error = true;
				return null;
			}
		else
			try	{
				image = Image.createImage(path + ".png");
			}catch(IOException _err) {
				m_error = true;
				return null;
			}
		return image;
	}
	public int getGameState() {
		return m_gameState;
	}
	/**
	 * Every call restarts processState, even for the same state, so for example state 8 restarts
	 * its countdown.
	 */
	public void setGameState(int gameState) {
		m_gameState = gameState;
		processState();
	}
	/**
	 * Turns or mirrors the avatar for the seat and changes the head offset the same way. Turning
	 * 180 negates both parts, 270 maps (x,y) to (y,-x), 90 maps it to (-y,x), a mirror negates x
	 * and a mirror turned 180 negates y. For example, seat 1 changes offset (3,-10) to (-10,-3).
	 * Seats 3 and 4 keep the images as loaded.
	 */
	private void handleSeat(SeatMetaData meta, int seat) {
		int temp;
		switch (seat) {
			case 0 :
				meta.avatarBody = Image.createImage(meta.avatarBody, 0, 0, meta.avatarBody.getWidth(), meta.avatarBody.getHeight(), Sprite.TRANS_ROT180);
				meta.avatarHead = Image.createImage(meta.avatarHead, 0, 0, meta.avatarHead.getWidth(), meta.avatarHead.getHeight(), Sprite.TRANS_ROT180);
				meta.deltaHeadX = -1 * meta.deltaHeadX;
				meta.deltaHeadY = -1 * meta.deltaHeadY;
				break;
			case 1 :
				meta.avatarBody = Image.createImage(meta.avatarBody, 0, 0, meta.avatarBody.getWidth(), meta.avatarBody.getHeight(), Sprite.TRANS_ROT270);
				meta.avatarHead = Image.createImage(meta.avatarHead, 0, 0, meta.avatarHead.getWidth(), meta.avatarHead.getHeight(), Sprite.TRANS_ROT270);
				temp = meta.deltaHeadX;
				meta.deltaHeadX = meta.deltaHeadY;
				meta.deltaHeadY = -1 * temp;
				break;
			case 2 :
				meta.avatarBody = Image.createImage(meta.avatarBody, 0, 0, meta.avatarBody.getWidth(), meta.avatarBody.getHeight(), Sprite.TRANS_MIRROR);
				meta.avatarHead = Image.createImage(meta.avatarHead, 0, 0, meta.avatarHead.getWidth(), meta.avatarHead.getHeight(), Sprite.TRANS_MIRROR);
				meta.deltaHeadX = -1 * meta.deltaHeadX;
				break;
			case 5 :
				meta.avatarBody = Image.createImage(meta.avatarBody, 0, 0, meta.avatarBody.getWidth(), meta.avatarBody.getHeight(), Sprite.TRANS_ROT90);
				meta.avatarHead = Image.createImage(meta.avatarHead, 0, 0, meta.avatarHead.getWidth(), meta.avatarHead.getHeight(), Sprite.TRANS_ROT90);
				temp = meta.deltaHeadX;
				meta.deltaHeadX = -1 * meta.deltaHeadY;
				meta.deltaHeadY = temp;
				break;
			case 6 :
				meta.avatarBody = Image.createImage(meta.avatarBody, 0, 0, meta.avatarBody.getWidth(), meta.avatarBody.getHeight(), Sprite.TRANS_MIRROR_ROT180);
				meta.avatarHead = Image.createImage(meta.avatarHead, 0, 0, meta.avatarHead.getWidth(), meta.avatarHead.getHeight(), Sprite.TRANS_MIRROR_ROT180);
				meta.deltaHeadY = -1 * meta.deltaHeadY;
				break;
			case 7 :
				meta.avatarBody = Image.createImage(meta.avatarBody, 0, 0, meta.avatarBody.getWidth(), meta.avatarBody.getHeight(), Sprite.TRANS_ROT180);
				meta.avatarHead = Image.createImage(meta.avatarHead, 0, 0, meta.avatarHead.getWidth(), meta.avatarHead.getHeight(), Sprite.TRANS_ROT180);
				meta.deltaHeadX = -1 * meta.deltaHeadX;
				meta.deltaHeadY = -1 * meta.deltaHeadY;
				break;
		}
	}
	/**
	 * These cards appear only after endRound has set m_showOthersCards for a winner.
	 */
	public void setOthersCards(Card[] cards){
		m_othersCards = cards;
	}
	/**
	 * Sets a bubble without a timer, so it stays until other code replaces or clears m_message.
	 * The busy flag is set only for non-empty text.
	 */
	public void setMessage(String message){
		if (message != null && !message.equals(""))
			InstrController.setBusy();
		m_message = new MessageData(message);
	}
}
