/*
 * STAND-IN: replaces the game server of the poker client in 005_melsaro (ru.melsaro.client),
 * which is not part of the project. A plain local server, not a rebuild of the real one: it listens
 * on 127.0.0.1, speaks the client's framing (0x02, 0x03 name 0x00, 0x04 arg 0x00 ..., 0x01), keeps
 * its own few accounts, rooms, tables and bots, and deals Hold'em rounds to the seated clients.
 *
 * Start: java -cp <classes> poker.PokerServer [port]   (default 7777)
 */
package poker;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ru.melsaro.core.util.Instructions.Casino;
import ru.melsaro.core.util.Instructions.Game;

public class PokerServer {

    static final String[] VALUES = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
    static final long REPLY_TIMEOUT = 30000;
    /** Pause between the end of one round and the offer of the next one. */
    static long roundPause = 4000;
    static boolean log = false;

    static class User {
        final String nick, pwd;
        final boolean bot;
        int money, body, head;
        Session session;
        Table table;
        int seat = -1;
        User(String nick, String pwd, boolean bot, int money, int body, int head) {
            this.nick = nick; this.pwd = pwd; this.bot = bot; this.money = money; this.body = body; this.head = head;
        }
        boolean online() { return bot || session != null; }
    }

    static class Room {
        final String id, name;
        final int base, inc;
        final List<Table> tables = new ArrayList<Table>();
        Room(String id, String name, int base, int inc) { this.id = id; this.name = name; this.base = base; this.inc = inc; }
    }

    static class Table {
        final String id;
        final Room room;
        final User[] seats = new User[8];
        /** Sessions that see the table without a seat: observers and players choosing a seat. */
        final Set<Session> watchers = new LinkedHashSet<Session>();
        int observers;
        int smallBlind = -1;
        boolean dealing;
        Table(String id, Room room) { this.id = id; this.room = room; }
    }

    final List<User> users = new ArrayList<User>();
    /** Every instruction received, as name and arguments, in order. */
    public final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    final List<Room> rooms = new ArrayList<Room>();
    final ServerSocket server;
    static final int MAX_OBSERVERS = 4;

    public PokerServer(int port) throws IOException {
        users.add(new User("tom", "cat", false, 1000, 0, 0));
        users.add(new User("ann", "rose", false, 800, 2, 3));
        users.add(new User("bob", null, true, 1000, 1, 2));
        users.add(new User("eve", null, true, 500, 3, 1));
        Room r1 = new Room("1", "Beginners", 10, 10);
        Room r2 = new Room("2", "High stakes", 100, 50);
        r1.tables.add(new Table("11", r1));
        r1.tables.add(new Table("12", r1));
        r2.tables.add(new Table("21", r2));
        rooms.add(r1);
        rooms.add(r2);
        seat(user("bob"), table("11"), 0);
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() { return server.getLocalPort(); }

    public void close() throws IOException { server.close(); }

    /** Accepts clients on a daemon thread and returns at once. */
    public PokerServer start() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) new Session(server.accept()).start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "poker-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public static void main(String[] args) throws Exception {
        log = true;
        PokerServer s = new PokerServer(args.length > 0 ? Integer.parseInt(args[0]) : 7777).start();
        System.out.println("Poker stand-in server on 127.0.0.1:" + s.getPort() + " (accounts tom/cat, ann/rose)");
        Thread.currentThread().join();
    }

    User user(String nick) {
        for (User u : users) if (u.nick.equalsIgnoreCase(nick)) return u;
        return null;
    }

    Table table(String id) {
        for (Room r : rooms) for (Table t : r.tables) if (t.id.equals(id)) return t;
        return null;
    }

    void seat(User u, Table t, int seat) { u.table = t; u.seat = seat; t.seats[seat] = u; }

    /** Every seated player as nick, money, seat, body, head. */
    static List<String> fullInfo(Table t) {
        List<String> a = new ArrayList<String>();
        for (User u : t.seats) if (u != null) a.addAll(Arrays.asList(u.nick, "" + u.money, "" + u.seat, "" + u.body, "" + u.head));
        return a;
    }

    /** Sessions that follow the table: seated clients and watchers. */
    static List<Session> audience(Table t) {
        List<Session> a = new ArrayList<Session>(t.watchers);
        for (User u : t.seats) if (u != null && u.session != null) a.add(u.session);
        return a;
    }

    synchronized void broadcast(Table t, Session except, String name, List<String> args) {
        for (Session s : audience(t)) if (s != except) s.send(name, args);
    }

    synchronized void unseat(User u) {
        Table t = u.table;
        if (t == null) return;
        t.seats[u.seat] = null;
        int seat = u.seat;
        u.table = null;
        u.seat = -1;
        broadcast(t, u.session, Game.RQ_PLAYER_OUT, Arrays.asList("" + seat));
    }

    synchronized void leaveWatching(Session s) {
        for (Room r : rooms) for (Table t : r.tables) if (t.watchers.remove(s) && s.observing == t) t.observers--;
        s.observing = null;
    }

    /** One client connection: reads instructions, answers the lobby ones, queues the replies of the game. */
    class Session extends Thread {
        final Socket socket;
        final OutputStream out;
        User user;
        Table observing;
        final LinkedBlockingQueue<String[]> replies = new LinkedBlockingQueue<String[]>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            setDaemon(true);
        }

        public void run() {
            try {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                List<String> frame;
                while ((frame = read(in)) != null) {
                    heard.add(frame.toString());
                    if (log) System.out.println("<- " + (user == null ? "?" : user.nick) + " " + frame);
                    String name = frame.get(0);
                    List<String> args = frame.subList(1, frame.size());
                    if (name.startsWith("rs")) {
                        if (user != null && user.table != null) replies.add(frame.toArray(new String[0]));
                    } else {
                        try {
                            handle(name, args);
                        } catch (RuntimeException e) {
                            send(Casino.ERROR);
                        }
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                logout();
                try { socket.close(); } catch (IOException e) { }
            }
        }

        /** Reads one instruction (name first), or null at the end of the stream. */
        List<String> read(InputStream in) throws IOException {
            int b;
            while ((b = in.read()) != 0x02) if (b < 0) return null;
            List<String> parts = new ArrayList<String>();
            while ((b = in.read()) != 0x01) {
                if (b < 0) return null;
                if (b != 0x03 && b != 0x04) throw new IOException("bad frame byte " + b);
                ByteArrayOutputStream s = new ByteArrayOutputStream();
                while ((b = in.read()) != 0x00) {
                    if (b < 0) return null;
                    s.write(b);
                }
                if (b == 0x03 && !parts.isEmpty()) parts.set(0, s.toString("ISO-8859-1"));
                else parts.add(s.toString("ISO-8859-1"));
            }
            return parts.isEmpty() ? null : parts;
        }

        void send(String name, List<String> args) {
            if (log) System.out.println("-> " + (user == null ? "?" : user.nick) + " " + name + " " + args);
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(0x02);
                b.write(0x03);
                b.write(name.getBytes("ISO-8859-1"));
                b.write(0x00);
                for (String a : args) {
                    b.write(0x04);
                    b.write(a.getBytes("ISO-8859-1"));
                    b.write(0x00);
                }
                b.write(0x01);
                synchronized (out) {
                    out.write(b.toByteArray());
                    out.flush();
                }
            } catch (IOException e) {
                try { socket.close(); } catch (IOException ex) { }
            }
        }

        void send(String name, String... args) { send(name, Arrays.asList(args)); }

        void handle(String name, List<String> a) {
            synchronized (PokerServer.this) {
                if (name.equals(Casino.RQ_LOGIN)) {
                    User u = a.size() == 2 ? user(a.get(0)) : null;
                    if (u != null && !u.bot && u.pwd.equals(a.get(1))) {
                        if (u.session != null && u.session != this) u.session.user = null;
                        logout();
                        user = u;
                        u.session = this;
                        send(Casino.RS_LOGIN, Casino.ACK);
                    } else {
                        send(Casino.RS_LOGIN, Casino.NACK);
                    }
                    return;
                }
                if (user == null) {
                    send(Casino.ERROR);
                    return;
                }
                if (name.equals(Casino.RQ_GET_PROFILE)) {
                    send(Casino.RS_GET_PROFILE, "" + user.money, "" + user.body, "" + user.head);
                } else if (name.equals(Casino.RQ_GET_ROOMS)) {
                    List<String> r = new ArrayList<String>();
                    for (Room room : rooms) r.addAll(Arrays.asList(room.id, room.name, "" + room.base, "" + room.inc));
                    send(Casino.RS_GET_ROOMS, r);
                } else if (name.equals(Casino.RQ_GET_TABLES)) {
                    List<String> r = new ArrayList<String>();
                    for (Room room : rooms) if (!a.isEmpty() && room.id.equals(a.get(0))) for (Table t : room.tables) {
                        r.add(t.id);
                        r.add("" + fullInfo(t).size() / 5);
                    }
                    send(Casino.RS_GET_TABLES, r);
                } else if (name.equals(Casino.RQ_GET_TABLE_INFO_SHORT)) {
                    List<String> r = new ArrayList<String>();
                    Table t = a.isEmpty() ? null : table(a.get(0));
                    if (t != null) for (User u : t.seats) if (u != null) r.addAll(Arrays.asList(u.nick, "" + u.money));
                    send(Casino.RS_GET_TABLE_INFO_SHORT, r);
                } else if (name.equals(Casino.RQ_GET_ROOM_INFO)) {
                    Table t = a.isEmpty() ? null : table(a.get(0));
                    if (t == null) send(Casino.ERROR);
                    else send(Casino.RS_GET_ROOM_INFO, t.room.id, "" + t.room.base, "" + t.room.inc);
                } else if (name.equals(Casino.RQ_GET_PLAYER)) {
                    User u = a.isEmpty() ? null : user(a.get(0));
                    send(Casino.RS_GET_PLAYER, u == null ? "nobody" : u.table != null ? u.table.id : u.online() ? "online" : "offline");
                } else if (name.equals(Casino.RQ_CHANGE_AVATAR)) {
                    user.body = Integer.parseInt(a.get(0));
                    user.head = Integer.parseInt(a.get(1));
                } else if (name.equals(Game.RQ_GET_TABLE_INFO_FULL)) {
                    Table t = a.isEmpty() ? null : table(a.get(0));
                    if (t == null) { send(Casino.ERROR); return; }
                    leaveWatching(this);
                    t.watchers.add(this);
                    send(Game.RS_GET_TABLE_INFO_FULL, fullInfo(t));
                } else if (name.equals(Game.RQ_OBSERVE_TABLE)) {
                    Table t = a.isEmpty() ? null : table(a.get(0));
                    if (t == null) { send(Casino.ERROR); return; }
                    leaveWatching(this);
                    if (t.observers >= MAX_OBSERVERS) { send(Game.RS_OBSERVE_TABLE, Casino.NACK); return; }
                    t.watchers.add(this);
                    t.observers++;
                    observing = t;
                    send(Game.RS_OBSERVE_TABLE, fullInfo(t));
                } else if (name.equals(Game.RQ_OBSERVER_OUT)) {
                    leaveWatching(this);
                } else if (name.equals(Game.RQ_JOIN_TABLE)) {
                    Table t = table(a.get(0));
                    int seat = Integer.parseInt(a.get(1));
                    if (t == null || seat < 0 || seat > 7 || t.seats[seat] != null || user.table != null || user.money < t.room.base) {
                        send(Game.RS_JOIN_TABLE, Casino.NACK);
                        return;
                    }
                    leaveWatching(this);
                    seat(user, t, seat);
                    replies.clear();
                    send(Game.RS_JOIN_TABLE, Casino.ACK);
                    broadcast(t, this, Game.RQ_PLAYER_IN, Arrays.asList("" + seat, user.nick, "" + user.money, "" + user.body, "" + user.head));
                    if (!t.dealing) {
                        t.dealing = true;
                        new Dealer(t).start();
                    }
                } else if (name.equals(Game.RQ_PLAYER_OUT)) {
                    if (user.table != null && !a.isEmpty() && a.get(0).equals("" + user.seat)) unseat(user);
                    leaveWatching(this);
                } else if (name.equals(Game.RQ_GAME_OVER)) {
                    logout();
                } else {
                    send(Casino.ERROR);
                }
            }
        }

        void logout() {
            synchronized (PokerServer.this) {
                leaveWatching(this);
                if (user != null) {
                    unseat(user);
                    if (user.session == this) user.session = null;
                    user = null;
                }
            }
        }

        /** Waits for the reply name from this client while it stays seated at t; null when it doesn't come. */
        String[] expect(Table t, String name) {
            long end = System.currentTimeMillis() + REPLY_TIMEOUT;
            try {
                while (System.currentTimeMillis() < end) {
                    String[] r = replies.poll(200, TimeUnit.MILLISECONDS);
                    if (r != null && r[0].equals(name)) return r;
                    User u = user;
                    if (u == null || u.table != t) return null;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }

    /** A player's part in one round. */
    static class Hand {
        final User user;
        final int seat;
        int[] cards = new int[2];
        int paid;
        boolean folded, allIn;
        Hand(User user) { this.user = user; this.seat = user.seat; }
    }

    /** Deals rounds at one table while a client sits there. */
    class Dealer extends Thread {
        final Table t;
        final int base, inc;
        List<Hand> hands;
        int pot, stake, loop;

        Dealer(Table t) {
            this.t = t;
            this.base = t.room.base;
            this.inc = t.room.inc;
            setDaemon(true);
        }

        public void run() {
            try {
                while (true) {
                    Thread.sleep(1000);
                    synchronized (PokerServer.this) {
                        if (clients().isEmpty()) {
                            t.dealing = false;
                            return;
                        }
                    }
                    if (playRound()) Thread.sleep(roundPause);
                }
            } catch (InterruptedException e) {
                t.dealing = false;
            }
        }

        List<User> clients() {
            List<User> c = new ArrayList<User>();
            for (User u : t.seats) if (u != null && !u.bot && u.session != null) c.add(u);
            return c;
        }

        /** Sends to the table and waits for the reply of each client in the round (except one). */
        void tell(String name, List<String> args, Hand except) {
            broadcast(t, except == null ? null : except.user.session, name, args);
            String reply = "rs" + name.substring(2);
            for (Hand h : hands) if (h != except) ask(h, reply);
        }

        String[] ask(Hand h, String reply) {
            Session s = h.user.session;
            if (h.user.bot || s == null) return null;
            String[] r = s.expect(t, reply);
            if (r == null && !h.folded) h.folded = true;
            return r;
        }

        int next(int seat) {
            for (int i = 1; i <= 8; i++) for (Hand h : hands) if (h.seat == (seat + i) % 8) return h.seat;
            return -1;
        }

        Hand hand(int seat) {
            for (Hand h : hands) if (h.seat == seat) return h;
            return null;
        }

        List<Hand> live() {
            List<Hand> l = new ArrayList<Hand>();
            for (Hand h : hands) if (!h.folded) l.add(h);
            return l;
        }

        void pay(Hand h, int amount) {
            amount = Math.min(amount, h.user.money);
            h.user.money -= amount;
            h.paid += amount;
            pot += amount;
            if (h.user.money == 0) h.allIn = true;
        }

        /** Returns false when no round could start. */
        boolean playRound() {
            hands = new ArrayList<Hand>();
            List<User> asked;
            synchronized (PokerServer.this) {
                asked = clients();
                for (User u : t.seats) if (u != null && u.bot && u.money >= base) hands.add(new Hand(u));
            }
            for (User u : asked) {
                if (u.money < base) {
                    u.session.send(Game.RQ_PLAYER_OUT);
                    unseat(u);
                    continue;
                }
                u.session.send(Game.RQ_START_ROUND);
            }
            for (User u : asked) {
                if (u.table != t) continue;
                Hand h = new Hand(u);
                String[] r = u.session == null ? null : u.session.expect(t, Game.RS_START_ROUND);
                if (r != null && r.length > 1 && r[1].equals(Casino.ACK)) hands.add(h);
            }
            if (hands.size() < 2 || allBots()) {
                for (Hand h : new ArrayList<Hand>(hands)) if (!h.user.bot) h.user.session.send(Game.RQ_CANCEL_ROUND);
                return false;
            }
            Collections.sort(hands, (x, y) -> x.seat - y.seat);
            List<String> full = new ArrayList<String>();
            for (Hand h : hands) full.addAll(Arrays.asList(h.user.nick, "" + h.user.money, "" + h.seat, "" + h.user.body, "" + h.user.head));
            pot = 0;
            tell(Game.RQ_GET_TABLE_INFO_FULL, full, null);

            int sb = t.smallBlind = next(t.smallBlind);
            int bb = next(sb);
            tell(Game.RQ_SMALL_BLIND, Arrays.asList("" + sb), null);
            pay(hand(sb), base / 2);
            pay(hand(bb), base);

            List<Integer> deck = new ArrayList<Integer>();
            for (int c = 0; c < 52; c++) deck.add(c);
            Collections.shuffle(deck);
            for (Hand h : hands) {
                h.cards[0] = deck.remove(0);
                h.cards[1] = deck.remove(0);
                List<String> pocket = new ArrayList<String>(card(h.cards[0]));
                pocket.addAll(card(h.cards[1]));
                if (h.user.session != null) h.user.session.send(Game.RQ_POCKET_CARDS, pocket);
            }
            for (Hand h : hands) ask(h, Game.RS_POCKET_CARDS);

            int[] board = new int[5];
            for (int i = 0; i < 5; i++) board[i] = deck.remove(0);
            for (loop = 1; loop <= 4 && live().size() > 1; loop++) {
                if (loop > 1) {
                    List<String> pub = new ArrayList<String>();
                    for (int i = 0; i < loop + 1; i++) pub.addAll(card(board[i]));
                    tell(Game.RQ_PUBLIC_CARDS, pub, null);
                }
                betting(sb, bb);
            }
            showdown(board);
            return true;
        }

        boolean allBots() {
            for (Hand h : hands) if (!h.user.bot) return false;
            return true;
        }

        void betting(int sb, int bb) {
            stake = loop > 2 ? 2 * base : base;
            boolean bet = loop == 1;
            int first = loop == 1 ? next(bb) : hand(sb) != null && !hand(sb).folded ? sb : next(sb);
            tell(Game.RQ_START_LOOP, Arrays.asList("" + loop, "" + pot, "" + first), null);
            int seat = first;
            for (int n = 0; n < hands.size() && live().size() > 1; n++, seat = next(seat)) {
                Hand h = hand(seat);
                if (h.folded || h.allIn) continue;
                int blind = loop == 1 && seat == sb ? base / 2 : loop == 1 && seat == bb ? base : 0;
                int call = stake - blind;
                int raise = stake + inc - blind + (loop > 2 ? inc : 0);
                String choice;
                if (h.user.bot) {
                    choice = h.user.money <= call ? "allIn" : bet ? "call" : "check";
                } else {
                    int flag = h.user.money <= call ? 4 : h.user.money < raise ? (bet ? 3 : 2) : (bet ? 1 : 0);
                    h.user.session.send(Game.RQ_YOUR_CHOICE, "" + flag);
                    String[] r = ask(h, Game.RS_YOUR_CHOICE);
                    choice = r == null || r.length < 2 ? "fold" : r[1];
                    List<String> allowed = Arrays.asList(new String[][] {
                        {"call", "fold", "raise", "check"}, {"call", "fold", "raise"}, {"call", "fold", "check"},
                        {"call", "fold"}, {"allIn", "fold"}}[flag]);
                    if (!allowed.contains(choice)) choice = "fold";
                }
                if (choice.equals("fold")) h.folded = true;
                else if (choice.equals("call")) pay(h, call);
                else if (choice.equals("allIn")) pay(h, h.user.money);
                else if (choice.equals("raise")) {
                    pay(h, raise);
                    stake += inc + (loop > 2 ? inc : 0);
                }
                if (!choice.equals("check") && !choice.equals("fold")) bet = true;
                tell(Game.RQ_PLAYER_CHOICE, Arrays.asList("" + seat, choice), h);
            }
            List<String> info = new ArrayList<String>();
            for (Hand h : hands) info.addAll(Arrays.asList("" + h.seat, "" + h.user.money, h.folded ? "1" : h.allIn ? "3" : "0", "" + h.paid));
            tell(Game.RQ_LOOP_INFO, info, null);
        }

        void showdown(int[] board) {
            List<Hand> live = live();
            List<Hand> winners = new ArrayList<Hand>();
            long best = -1;
            for (Hand h : live) {
                int[] seven = {h.cards[0], h.cards[1], board[0], board[1], board[2], board[3], board[4]};
                long s = live.size() == 1 ? 0 : best7(seven);
                if (s > best) { best = s; winners.clear(); }
                if (s == best) winners.add(h);
            }
            if (winners.isEmpty()) {
                tell(Game.RQ_WIN, new ArrayList<String>(), null);
                return;
            }
            int share = pot / winners.size(), rest = pot % winners.size();
            for (int i = 0; i < winners.size(); i++) {
                Hand w = winners.get(i);
                int amount = share + (i == 0 ? rest : 0);
                w.user.money += amount;
                List<String> args = new ArrayList<String>(Arrays.asList("" + w.seat, "" + amount));
                args.addAll(card(w.cards[0]));
                args.addAll(card(w.cards[1]));
                args.add(i == winners.size() - 1 ? "y" : "n");
                tell(Game.RQ_WIN, args, null);
            }
            for (Hand h : hands) if (h.user.bot && h.user.money < base) h.user.money = 1000;
        }
    }

    /** Card c as suit 0-3 and value text; c = rank index * 4 + suit. */
    static List<String> card(int c) { return Arrays.asList("" + c % 4, VALUES[c / 4]); }

    /** Best five of seven cards as a comparable score. */
    static long best7(int[] c) {
        long best = 0;
        for (int i = 0; i < 7; i++) for (int j = i + 1; j < 7; j++) {
            int[] five = new int[5];
            int k = 0;
            for (int m = 0; m < 7; m++) if (m != i && m != j) five[k++] = c[m];
            best = Math.max(best, score5(five));
        }
        return best;
    }

    static long score5(int[] c) {
        final int[] count = new int[13];
        Integer[] r = new Integer[5];
        boolean flush = true;
        for (int i = 0; i < 5; i++) {
            r[i] = c[i] / 4;
            count[r[i]]++;
            flush &= c[i] % 4 == c[0] % 4;
        }
        Arrays.sort(r, (x, y) -> count[y] != count[x] ? count[y] - count[x] : y - x);
        boolean distinct = count[r[0]] == 1;
        boolean wheel = distinct && r[0] == 12 && r[1] == 3;
        boolean straight = distinct && (r[0] - r[4] == 4 || wheel);
        int cat;
        if (straight && flush) cat = 8;
        else if (count[r[0]] == 4) cat = 7;
        else if (count[r[0]] == 3 && count[r[3]] == 2) cat = 6;
        else if (flush) cat = 5;
        else if (straight) cat = 4;
        else if (count[r[0]] == 3) cat = 3;
        else if (count[r[0]] == 2 && count[r[2]] == 2) cat = 2;
        else if (count[r[0]] == 2) cat = 1;
        else cat = 0;
        long s = cat;
        for (int i = 0; i < 5; i++) s = s * 13 + (wheel ? (i == 4 ? 0 : r[i + 1]) : r[i]);
        return s;
    }
}
