/*
 * Runs a networked poker client and routes every server command to the right screen and game
 * state. startApp sets up the communicator, fonts, display and an instruction controller, then
 * shows a splash screen and starts network initialisation 3.5 seconds later. networkInitFinished
 * leads to login, either automatically from saved credentials or through the login form.
 * onInstruction reads each server command and its string arguments, updates the shared Player,
 * GameTable and list objects, switches screens, and answers most rq commands with the matching rs
 * acknowledgement. The static display and the ignoreNetwork flag are shared state, and error sets
 * the flag so that later server messages are dropped.
 */
package ru.melsaro.client;

import de.belrovo.polish.ui.StyleSheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import ru.melsaro.client.canvas.GreetingCanvas;
import ru.melsaro.client.canvas.PokerCanvas;
import ru.melsaro.client.form.LoginForm;
import ru.melsaro.client.form.MessageForm;
import ru.melsaro.client.form.SearchForm;
import ru.melsaro.client.form.WaitForm;
import ru.melsaro.client.game.Card;
import ru.melsaro.client.game.CoPlayer;
import ru.melsaro.client.game.GameTable;
import ru.melsaro.client.game.Player;
import ru.melsaro.client.instr.IInstrListener;
import ru.melsaro.client.instr.InstrController;
import ru.melsaro.client.list.MainMenu;
import ru.melsaro.client.list.Rooms;
import ru.melsaro.client.list.TableInfo;
import ru.melsaro.client.list.Tables;
import ru.melsaro.client.net.core.Communicator;
import ru.melsaro.client.util.CommonCommandListener;
import ru.melsaro.client.util.Constants;
import ru.melsaro.client.util.GrConstants;
import ru.melsaro.client.util.IEventHandler;
import ru.melsaro.client.util.PlayerInfo;
import ru.melsaro.client.util.Room;
import ru.melsaro.client.util.Table;

/**
 * Acts both as the listener that receives parsed server commands and as the handler that receives
 * network error text.
 */
public class PokerMIDlet extends MIDlet implements IInstrListener, IEventHandler {
    
    /* Управляющий дисплея */
    protected static Display m_Display = null;
    
    /* Сущность контроллера */
    InstrController m_Controller = null;
    
    /* Игнорирование приходящих с сервера сообщений */
    public static boolean ignoreNetwork = false;
    
    /**
     * Инициализация "железа"
     */
    protected void init() {
        
        // The server host is read from the application descriptor, and making this object the
        // error handler routes communication failures to error.
        Communicator.getInstance().setHost(getAppProperty("Game-Server"));
        Communicator.getInstance().setErrorHandler(this);
        
        // Font names come from descriptor properties and are stored statically before
        // doGreetingAndNetwork builds the first canvas.
        GrConstants.FONT1_NAME       = getAppProperty("LLA-Font1");
        GrConstants.FONT2_NAME       = getAppProperty("LLA-Font2");
        GrConstants.FONT3_NAME       = getAppProperty("LLA-Font3");
        
        m_Display   = Display.getDisplay(this);
        
        CommonCommandListener.init(this);
        
        // Created last in init, so that the display and command listener are ready before any
        // instruction can arrive.
        m_Controller = new InstrController(this);
    }
    
    /**
     * Обработчик успешной сетевой инициализации
     */
    public void networkInitFinished() {
        // Passing true lets doLogin try the stored credentials before it shows the login form.
        doLogin(true);
    }
    
    /**
     * Соединение с сервером и показ заставки
     */
    private void doGreetingAndNetwork() {
        GreetingCanvas greeting = new GreetingCanvas();
        greeting.setFullScreenMode(true);

        m_Display.setCurrent(greeting);
        
        // One-shot timer: the task cancels its own timer so the timer thread ends after one run.
        // It then starts network initialisation 3500 ms after the splash appears, off the UI
        // thread.
        final Timer timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    public void run() {
                        timer.cancel();
                        Communicator.getInstance().init();
                    }
                },
                3500
        );
        
        // Only the local reference is dropped; the display still holds the canvas as the current
        // screen.
        greeting = null;
    }
    
    /**
     * Показ формы логина
     * 
     * @param firsttime - признак первого запуска
     */
    private void doLogin(boolean firsttime) {
        
        // The wait form is shown first so that something is on screen while an auto-login request
        // goes out; if auto-login succeeds, this form stays until rsLogin arrives.
        m_Display.setCurrent(WaitForm.getForm("Exit", null, null));
        
        // Only the first attempt reads saved credentials. After the server rejects a login,
        // rsLogin calls doLogin(false), so the form is shown directly and a bad stored pair is not
        // resent over and over.
        if (firsttime) {
            if (this.tryAutoLogin()) {
                return;
            }
        }
        m_Display.setCurrent(LoginForm.getForm(firsttime));
    }
    
    /**
     * Показ главного меню
     */
    private void doMainMenu() {
        m_Display.setCurrent(MainMenu.getMenu());
    }
    
    /**
     * Старт приложения
     */
    protected void startApp() throws MIDletStateChangeException {
        
        // The style sheet needs the display before init builds any styled form.
        StyleSheet.display = Display.getDisplay(this);
        
        // Инициализация железа
        this.init();
        
        // Соединение с сервером и показ заставки
        this.doGreetingAndNetwork();
    }
    
    /**
     * Приостановка приложения
     */
    protected void pauseApp() {
        
        // rqGameOver is sent only if the network is up and the current screen is not the one
        // titled "Login Poker", because a client still at login has no game session to end.
        if ((Communicator.getInstance().isNetworkInit()) && !(m_Display.getCurrent().getTitle().equals("Login Poker"))) {
            Communicator.getInstance().send("rqGameOver", null, false);
        }
        
        /* Остановка контроллера */
        m_Controller.stopWorking();
        
        Communicator.getInstance().close();
    }
    
    /**
     * Прерывание приложения
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        
        // Same shutdown sequence as pauseApp; exit calls this before notifyDestroyed.
        if ((Communicator.getInstance().isNetworkInit()) && !(m_Display.getCurrent().getTitle().equals("Login Poker"))) {
            Communicator.getInstance().send("rqGameOver", null, false);
        }
        
        /* Остановка контроллера */
        m_Controller.stopWorking();
        
        Communicator.getInstance().close();
    }
    
    /**
     * Обработка инструкций, пришедших с сервера
     */
    public void onInstruction(String command, String[] args) {
        
        // After error has run, every further server message is dropped here.
        if (ignoreNetwork) return;
        
        // A null argument list becomes an empty array so that the length checks below work.
        // Indexing args[0] on an empty array still throws, and the catch at the end turns that
        // into an error screen.
        if (args == null) args = new String[0];
        
        try {
            
            // Ответы на логин
            if (command.equals("rsLogin")) {
                
                // On ack, the form and stored credentials are refreshed only if the login form was
                // actually used; an auto-login keeps the record store as it is. The profile is
                // then requested by nickname. Any other reply brings back the login form without
                // retrying the saved pair.
                if (args[0].equals("ack")) {
                    if (LoginForm.wasInitialized()) {
                        LoginForm.clear();
                        this.writeToRecordStore();
                    }
                    Communicator.getInstance().send("rqProfile", new String[] {
                        Player.getCurrent().getNickName()
                    }, true);
                } else {
                    this.doLogin(false);
                }
            } else
            
            // Информация о профиле игрока
            if (command.equals("rsProfile")) {
                // The profile arrives as money, avatar body and avatar head, each parsed as an
                // int, and the main menu follows only after all three are set.
                Player.getCurrent().setMoney(Integer.parseInt(args[0]));
                Player.getCurrent().setAvatarBody(Integer.parseInt(args[1]));
                Player.getCurrent().setAvatarHead(Integer.parseInt(args[2]));
                
                this.doMainMenu();
            } else
            
            // Результат поиска по нику
            if (command.equals("rsPlayer")) {
                // Only a single-argument reply is handled. Three status constants produce a
                // message naming the searched nickname, with Back leading to the search form. Any
                // other value is taken as a table id and flagged as a search result, so a later
                // empty-table message also returns to the search form. Short table info is then
                // requested.
                if (args.length == 1) {
                    if (args[0].equals(Constants.SearchResults.NOBODY)) {
                        m_Display.setCurrent(MessageForm.getForm(SearchForm.getNickName() + Constants.Messages.SEARCH_NOBODY, "Back", SearchForm.getForm()));
                    } else
                    if (args[0].equals(Constants.SearchResults.OFFLINE)) {
                        m_Display.setCurrent(MessageForm.getForm(SearchForm.getNickName() + Constants.Messages.SEARCH_OFFLINE, "Back", SearchForm.getForm()));
                    } else
                    if (args[0].equals(Constants.SearchResults.ONLINE)) {
                        m_Display.setCurrent(MessageForm.getForm(SearchForm.getNickName() + Constants.Messages.SEARCH_ONLINE, "Back", SearchForm.getForm()));
                    } else {
                        TableInfo.setTableId(args[0]);
                        TableInfo.setIsSearchResult(true);
                        Communicator.getInstance().send("rqTableShort", new String[] {
                            args[0]
                        }, true);
                        this.getDisplay().setCurrent(WaitForm.getForm("Back", SearchForm.getForm(), "rsTableShort"));
                    }
                }
            } else
            
            // Список комнат
            if (command.equals("rsRooms")) {
                
                // Rooms arrive in groups of four: id, name, base and increment. Integer division
                // drops any incomplete tail; for example, 9 arguments give 2 rooms, and the ninth
                // is ignored.
                int roomNum = args.length / 4;
                
                Vector rooms = new Vector();
                
                for (int i = 0; i < roomNum; i++) {
                    Room room = new Room();
                    room.id   = args[4 * i];
                    room.name = args[(4 * i) + 1];
                    room.base = args[(4 * i) + 2];
                    room.inc  = args[(4 * i) + 3];
                    rooms.addElement(room);
                }
                
                Rooms.setRoomList(rooms);
                m_Display.setCurrent(Rooms.getRooms());
            } else
            
            // Список столов
            if (command.equals("rsTables")) {
                
                // Tables arrive as pairs of id and player count; an odd last argument is ignored.
                int tableNum = args.length / 2;
                
                Vector tables = new Vector();
                
                for (int i = 0; i < tableNum; i++) {
                    Table table   = new Table();
                    table.id      = args[2 * i];
                    table.playersNum  = args[2 * i + 1];
                    tables.addElement(table);
                }
                
                Tables.setTableList(tables);
                m_Display.setCurrent(Tables.getTables());
            } else
            
            // Короткая информация о комнате
            if (command.equals("rsRoomInfo")) {
                // Only a reply of exactly three arguments is used: room id, base and increment. A
                // player in the unknown state asks for the full table, while an observer asks to
                // observe it. Either way, a wait form with Back to the main menu is shown.
                if (args.length == 3) {
                    
                    GameTable.getCurrent().setRoomId(args[0]);
                    GameTable.getCurrent().setBase(Integer.parseInt(args[1]));
                    GameTable.getCurrent().setIncrement(Integer.parseInt(args[2]));
                    
                    if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_UNKNOWN) {
                        Communicator.getInstance().send("rqTableFull", new String[] {
                            GameTable.getCurrent().getId()
                        }, true);
                    }
                    
                    if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_OBSERVER) {
                        Communicator.getInstance().send("rqObserveTable", new String[] {
                            GameTable.getCurrent().getId()
                        }, true);
                    }
                    
                    getDisplay().setCurrent(WaitForm.getForm("Back", MainMenu.getMenu(), "rsTableFull"));
                }
            } else
            
            // Короткая информация о столе
            if (command.equals("rsTableShort")) {
                
                // Если на столе нет игроков
                if (args.length == 0) {
                    // With no players, the Back target depends on whether the table was reached
                    // through search or through the table list.
                    m_Display.setCurrent(MessageForm.getForm(Constants.Messages.TABLE_EMPTY, "Back", TableInfo.isSearchResult() ? SearchForm.getForm() : Tables.getTables()));
                } else {
                
                    // Players arrive as pairs of name and balance.
                    int playerNum = args.length / 2;

                    Vector players = new Vector();

                    for (int i = 0; i < playerNum; i++) {
                        PlayerInfo player = new PlayerInfo();
                        player.name       = args[2 * i];
                        player.balance    = args[2 * i + 1];
                        players.addElement(player);
                    }

                    TableInfo.setPlayerList(players);
                    m_Display.setCurrent(TableInfo.getTableInfo());
                }
            } else
            
            // Информация о столе и обсервере
            if (command.equals("rsTableFull")) {
                
                // Co-players arrive in groups of five: nickname, money, seat, and two ints passed
                // to the CoPlayer constructor. For example, 40 arguments give 8 co-players, which
                // counts as a full table, and no seats are filled.
                int coPlayers = args.length / 5;
                
                // Если стол забит, выходит сообщение
                if (coPlayers == 8) {
                    m_Display.setCurrent(MessageForm.getForm(Constants.Messages.TABLE_FULL, "Back", MainMenu.getMenu()));
                } else {
                
                    for (int i = 0; i < coPlayers; i++) {
                        CoPlayer player = new CoPlayer(args[i * 5],
                                                       Integer.parseInt(args[i * 5 + 3]),
                                                       Integer.parseInt(args[i * 5 + 4]));
                        player.setMoney(Integer.parseInt(args[i * 5 + 1]));
                        GameTable.getCurrent().setPlayer(player, Integer.parseInt(args[i * 5 + 2]));
                    }

                    // Only a player in the unknown state is taken to the game canvas here;
                    // observers reach it through rsObserveTable. The browsing lists are cleared
                    // either way.
                    if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_UNKNOWN) {
                        m_Display.setCurrent(PokerCanvas.getInstance());
                    }
                    
                    Rooms.clear();
                    Tables.clear();
                    TableInfo.clear();
                }
            } else
            
            // Ответ на попытку обсервинга
            if (command.equals("rsObserveTable")) {
                // A single nack means the observer limit was reached. Any other reply is parsed
                // with the same five-field layout as rsTableFull and always opens the game canvas.
                if ((args.length == 1) && (args[0].equals("nack"))) {
                    m_Display.setCurrent(MessageForm.getForm(Constants.Messages.MAX_OBSERVERS, "Back", MainMenu.getMenu()));
                } else {
                    int coPlayers = args.length / 5;

                    for (int i = 0; i < coPlayers; i++) {
                        CoPlayer player = new CoPlayer(args[i * 5],
                                                       Integer.parseInt(args[i * 5 + 3]),
                                                       Integer.parseInt(args[i * 5 + 4]));
                        player.setMoney(Integer.parseInt(args[i * 5 + 1]));
                        GameTable.getCurrent().setPlayer(player, Integer.parseInt(args[i * 5 + 2]));
                    }

                    m_Display.setCurrent(PokerCanvas.getInstance());

                    Rooms.clear();
                    Tables.clear();
                    TableInfo.clear();
                }
            } else
            
            // Ответ на попытку присоединения к игре
            if (command.equals("rsJoinTable")) {
                // On rejection, the client works out the reason for itself: if its money is below
                // the table base it reports a lack of money, and otherwise a busy seat. The
                // message shows for 1500 ms, and the canvas game state is reset to 0.
                if (args[0].equals("ack")) {
                    PokerCanvas.getInstance().joinGame();
                } else {
                    if (Player.getCurrent().getMoney() < GameTable.getCurrent().getBase()) {
                        PokerCanvas.getInstance().showMessage(Constants.Messages.NO_MONEY, 1500, -1);
                    } else {
                        PokerCanvas.getInstance().showMessage(Constants.Messages.SEAT_BUSY, 1500, -1);
                    }
                    PokerCanvas.getInstance().setGameState(0);
                }
            } else
            
            // Запрос на начало раунда
            if (command.equals("rqStartRound")) {
                PokerCanvas.getInstance().askStartRound();
            } else
            
            // Автоматическое добавление в игру
            if (command.equals("rqTableFull")) {

                // The table is cleared and rebuilt from five-field groups, and every listed player
                // is marked active. The group whose seat equals our own seat index updates our
                // Player instead of adding a co-player.
                int coPlayers = args.length / 5;

                GameTable.getCurrent().clear();

                for (int i = 0; i < coPlayers; i++) {
                    
                    if (Player.getCurrent().getSeatIndex() != Integer.parseInt(args[i * 5 + 2])) {
                        CoPlayer player = new CoPlayer(args[i * 5],
                                                       Integer.parseInt(args[i * 5 + 3]),
                                                       Integer.parseInt(args[i * 5 + 4]));
                        player.setMoney(Integer.parseInt(args[i * 5 + 1]));
                        player.setState(Constants.PlayerStates.STATE_ACTIVE);
                        GameTable.getCurrent().setPlayer(player, Integer.parseInt(args[i * 5 + 2]));
                    } else {
                        Player.getCurrent().setMoney(Integer.parseInt(args[i * 5 + 1]));
                        Player.getCurrent().setState(Constants.PlayerStates.STATE_ACTIVE);
                    }
                }

                // Our player is still an observer here only if no group matched our seat index,
                // because a match sets the state to active.
                if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_OBSERVER) {
                    PokerCanvas.getInstance().prepareRoundStart();
                }

                // The table image is rebuilt and the paint is forced with serviceRepaints before
                // the acknowledgement is sent.
                PokerCanvas.getInstance().constructTableImage();
                PokerCanvas.getInstance().repaint();
                PokerCanvas.getInstance().serviceRepaints();

                Communicator.getInstance().send("rsTableFull", null, false);
            } else
            
            // Запрос первой ставки
            if (command.equals("rqSmallBlind")) {
                // The single argument is parsed as the blind amount before the acknowledgement
                // goes out.
                PokerCanvas.getInstance().setBlinds(Integer.parseInt(args[0]));
                Communicator.getInstance().send("rsSmallBlind", null, false);
            } else
            
            // Приход карманных карт
            if (command.equals("rqPocketCards")) {
                // Four arguments describe two cards, each as an int followed by a string, and they
                // replace any earlier pocket cards.
                Player.getCurrent().clearPocketCards();
                Player.getCurrent().setPocketCards(new Card(Integer.parseInt(args[0]), args[1]),
                                                   new Card(Integer.parseInt(args[2]), args[3]));
                Communicator.getInstance().send("rsPocketCards", null, false);
            } else
            
            // Приход общих карт стола
            if (command.equals("rqPublicCards")) {
                
                // Public cards are replaced as a whole, one card for each pair of arguments; 6
                // arguments give 3 cards.
                GameTable.getCurrent().clearPublicCards();
                
                for (int i = 0; i < (args.length / 2); i++) {
                    GameTable.getCurrent().addPublicCard(new Card(Integer.parseInt(args[2 * i]), args[(2 * i) + 1]));
                }
                
                Communicator.getInstance().send("rsPublicCards", null, false);
            } else
            
            // Приход данных о начале новой фазы раунда
            if (command.equals("rqStartLoop")) {
                // The first and third arguments go to the canvas, and the second is the new pot.
                PokerCanvas.getInstance().startLoop(args[0], args[2]);
                GameTable.getCurrent().setPot(Integer.parseInt(args[1]));
                Communicator.getInstance().send("rsStartLoop", null, false);
            } else
            
            // Приход данных о балансе и состоянии игроков
            if (command.equals("rqLoopInfo")) {
                
                // Groups of four: seat, money, status code and an amount that is read only for
                // status 3. Codes 0 to 3 become active, fold, waiting and all-in, and any other
                // code leaves the state unchanged. For example, "3","500","3","200" sets seat 3 to
                // 500 money, all-in, with 200 as its pretend amount.
                for (int i = 0; i < (args.length / 4); i++) {
                    int seat = Integer.parseInt(args[i * 4]);
                    
                    CoPlayer player = GameTable.getCurrent().getPlayer(seat);
                    if (player != null) {
                        player.setMoney(Integer.parseInt(args[i * 4 + 1]));
                        int status = Integer.parseInt(args[i * 4 + 2]);
                        switch (status) {
                            case 0:
                                player.setState(Constants.PlayerStates.STATE_ACTIVE);
                                break;
                            case 1:
                                player.setState(Constants.PlayerStates.STATE_FOLD);
                                break;
                            case 2:
                                player.setState(Constants.PlayerStates.STATE_WAITING);
                                break;
                            case 3:
                                player.setState(Constants.PlayerStates.STATE_ALLIN);
                                player.setPretendMoney(Integer.parseInt(args[i * 4 + 3]));
                                break;
                        }
                    } else {
                        // A seat with no co-player is checked against our own seat, and a seat
                        // that matches neither is skipped.
                        if (Player.getCurrent().getSeatIndex() == seat) {
                            Player.getCurrent().setMoney(Integer.parseInt(args[i * 4 + 1]));
                            int status = Integer.parseInt(args[i * 4 + 2]);
                            switch (status) {
                                case 0:
                                    Player.getCurrent().setState(Constants.PlayerStates.STATE_ACTIVE);
                                    break;
                                case 1:
                                    Player.getCurrent().setState(Constants.PlayerStates.STATE_FOLD);
                                    break;
                                case 2:
                                    Player.getCurrent().setState(Constants.PlayerStates.STATE_WAITING);
                                    break;
                                case 3:
                                    Player.getCurrent().setState(Constants.PlayerStates.STATE_ALLIN);
                                    Player.getCurrent().setPretendMoney(Integer.parseInt(args[i * 4 + 3]));
                                    break;
                            }
                        }
                    }
                }
                
                PokerCanvas.getInstance().repaint();
                PokerCanvas.getInstance().serviceRepaints();
                
                Communicator.getInstance().send("rsLoopInfo", null, false);
            } else
            
            // Приход данных о ставке игрока
            if (command.equals("rqPlayerChoice")) {
                // The seat index and the choice text are passed on to the canvas for display.
                int seatIndex  = Integer.parseInt(args[0]);
                String message = args[1];
                PokerCanvas.getInstance().setPlayerChoice(message, seatIndex);
                Communicator.getInstance().send("rsPlayerChoice", null, false);
            } else
            
            // Приход запроса о ставке нашего игрока
            if (command.equals("rqYourChoice")) {
                // The first argument is the time given to the canvas; unlike most rq commands,
                // this branch sends no acknowledgement.
                int time = Integer.parseInt(args[0]);
                PokerCanvas.getInstance().makeChoice(time);
            } else
            
            // Окончание раунда
            if (command.equals("rqWin")) {
                // With no arguments, the round ends with seat -1 and amount 0. Seven arguments
                // give the winner's seat, amount, two cards and a last-round flag where only "y"
                // means true. Any other length only sends the acknowledgement.
                if (args.length == 0) {
                    PokerCanvas.getInstance().endRound(-1, 0, true);
                } else {
                    if (args.length == 7) {

                        int seatIndex = Integer.parseInt(args[0]);

                        // The winner's cards are shown only when the winner is another player.
                        if (seatIndex != Player.getCurrent().getSeatIndex()) {
                            Card[] otherCards = new Card[2];
                            otherCards[0] = new Card(Integer.parseInt(args[2]), args[3]);
                            otherCards[1] = new Card(Integer.parseInt(args[4]), args[5]);
                            PokerCanvas.getInstance().setOthersCards(otherCards);
                        }

                        boolean isLast = ((args[6].equals("y")) ? true : false);

                        PokerCanvas.getInstance().endRound(seatIndex, Integer.parseInt(args[1]), isLast);
                    }
                }
                
                Communicator.getInstance().send("rsWin", null, false);
            } else
            
            // Приход данных о присоединении нового игрока
            if (command.equals("rqPlayerIn")) {
                // Nicknames are compared in upper case, so the server echoing our own join is
                // skipped except for the acknowledgement. Fields are seat, nickname, money and two
                // ints for the CoPlayer constructor.
                if (!args[1].toUpperCase().equals(Player.getCurrent().getNickName().toUpperCase())) {
                    CoPlayer player = new CoPlayer(args[1], Integer.parseInt(args[3]), Integer.parseInt(args[4]));
                    player.setMoney(Integer.parseInt(args[2]));
                    player.setState(Constants.PlayerStates.STATE_WAITING);
                    GameTable.getCurrent().setPlayer(player, Integer.parseInt(args[0]));
                    
                    // A player without a seat (negative index), on a table that now holds eight
                    // co-players and has canvas game state 0, is shown the table-full message.
                    if ((Player.getCurrent().getSeatIndex() < 0)
                            &&(GameTable.getCurrent().getCoPlayersNum() == 8)
                            &&(PokerCanvas.getInstance().getGameState() == 0)) {
                        m_Display.setCurrent(MessageForm.getForm(Constants.Messages.TABLE_FULL, "Back", MainMenu.getMenu()));
                    }
                    
                    PokerCanvas.getInstance().playerIn(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[3]), Integer.parseInt(args[4]));
                }
                Communicator.getInstance().send("rsPlayerIn", null, false);
            } else
            
            // Приход данных об отсоединении игрока
            if (command.equals("rqPlayerOut")) {
                
                // One argument removes the player at that seat, if one is there. Zero arguments
                // show the extended no-money message with a route back to the menu. Every case is
                // acknowledged.
                if (args.length == 1) {
                
                    int seatIndex = Integer.parseInt(args[0]);

                    CoPlayer player = GameTable.getCurrent().getPlayer(seatIndex);
                    if (player != null) {
                        String nick = player.getNickName();
                        GameTable.getCurrent().removePlayer(seatIndex);
                        PokerCanvas.getInstance().playerOut(seatIndex, nick);
                    }
                
                } else if (args.length == 0) {
                    m_Display.setCurrent(MessageForm.getForm(Constants.Messages.NO_MONEY_EXT, "To menu", MainMenu.getMenu()));
                }
                
                Communicator.getInstance().send("rsPlayerOut", null, false);
            } else
            
            // Отмена раунда
            if (command.equals("rqCancelRound")) {
                
                // Seat -2 marks a cancelled round, unlike the -1 used by an empty rqWin.
                PokerCanvas.getInstance().endRound(-2, 0, true);

                Communicator.getInstance().send("rsCancelRound", null, false);
            } else
            
            // Приход сигнала о неизвестной ошибке
            if (command.equals("Error")) {
                m_Display.setCurrent(MessageForm.getForm("Server error!", "Exit", null));
            }
        } catch (Throwable e) {
            // Any Throwable, such as a failed int parse or a missing argument, replaces the screen
            // with its text. Since every send sits inside the try, no acknowledgement is sent for
            // that command.
            m_Display.setCurrent(MessageForm.getForm(e.toString(), "Exit", null));
        }
    }

    /**
     * Возвращает главный диспетчер интерфейса
     * 
     * @return Display
     */
    public static Display getDisplay() {
        // Static access to the display stored by init; it returns null before startApp runs.
        return m_Display;
    }
    
    /* Управляющий сетевыми сообщениями об ошибках */
    public void error(String error) {
        // The flag is set before the message is shown, so no server instruction can replace the
        // error screen.
        ignoreNetwork = true;
        m_Display.setCurrent(MessageForm.getForm(error, "Exit", null));
    }
    
    /**
     * Завершаем приложение...
     */
    public void exit() {
        // The state-change exception is ignored so that notifyDestroyed always runs.
        try { destroyApp(true); } catch (MIDletStateChangeException msce) {}
        notifyDestroyed();
    }

    /**
     * Запись пары логин-пароль в RMS
     */
    private void writeToRecordStore() {

        RecordStore rs = null;
        try {
            // The store is created if it is missing, and every existing record is deleted, so
            // afterwards it holds exactly the two records written below. tryAutoLogin relies on
            // that count of two.
            rs = RecordStore.openRecordStore("data" ,true);

            if (rs.getNumRecords() > 0) {
                RecordEnumeration rEnum = rs.enumerateRecords(null, null, false);
                while(rEnum.hasNextElement()){
                    rs.deleteRecord(rEnum.nextRecordId());
                }
            }

            // Each value is tagged with a leading l or p because RMS enumeration without a
            // comparator guarantees no order, and tryAutoLogin tells the records apart by this
            // first character.
            this.writeStringToRecordStore("l" + Player.getCurrent().getNickName(), rs);
            this.writeStringToRecordStore("p" + Player.getCurrent().getPassword(), rs);

        } catch (Exception ex) {
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreException ex) {}
            }
        }
    }
        
    /**
     * Запись строки в RMS
     */
    private void writeStringToRecordStore(String value, RecordStore rs)
        throws IOException, RecordStoreException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream outputStream = new DataOutputStream(baos);
        // writeUTF stores a length-prefixed modified UTF-8 string, which tryAutoLogin reads back
        // with readUTF.
        outputStream.writeUTF(value);

        byte[] data = baos.toByteArray();

        rs.addRecord(data, 0, data.length);
    }

    /**
     * Попытка автоматического логина (если есть данные в RMS)
     */
    private boolean tryAutoLogin() {

        RecordStore rs = null;

        boolean result = false;

        try {
            // With createIfNecessary false, a missing store throws, the catch swallows it, and the
            // method returns false, so the login form is shown.
            rs = RecordStore.openRecordStore("data" ,false);

            if (rs != null) {

                // Если записей больше двух - то мы их сюда просто не пустили.
                // Стало быть, таки два. :)
                if (rs.getNumRecords() == 2) {

                    RecordEnumeration rEnum = rs.enumerateRecords(null, null, false);

                    String login = null;
                    String pwd   = null;

                    while(rEnum.hasNextElement()) {
                        ByteArrayInputStream bais = new ByteArrayInputStream(rEnum.nextRecord());
                        DataInputStream inputStream = new DataInputStream(bais);
                        String value = inputStream.readUTF();

                        // Each record is sorted by its first character, so the result does not
                        // depend on the order of the two records.
                        if ((value.charAt(0) == 'l')) {
                            login = value.substring(1);
                        }
                        if ((value.charAt(0) == 'p')) {
                            pwd   = value.substring(1);
                        }
                    }

                    // Both values must be found. The nickname is set before rqLogin is sent
                    // because the rsLogin handler asks for the profile by that nickname.
                    if ((login != null) && (pwd != null)) {
                        Player.getCurrent().setNickName(login);
                        Communicator.getInstance().send("rqLogin", new String[] { login, pwd }, true);
                        result = true;
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreException ex) {}
            }
        }
        // True only if rqLogin was sent, in which case doLogin leaves the wait form showing.
        return result;
    }
}
