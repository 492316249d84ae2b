/*
 * Stand-in for the betting league's HTTP server, which cannot be had here. It serves every path
 * that the app's request classes call, keeps its state in memory, and loads its season, games,
 * seeded league, bets and chat from stubs/league-data.json, laying the weeks out from the moment
 * it starts so that the current week's kickoff is ahead. It checks Basic auth on every call but
 * sign up and the public league list, and answers errors as {"message": "..."} with a 4xx status.
 */
package leagueserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeagueServer {

    /** Thrown by a handler to answer {"message": ...} with the given status. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class User {
        int id;
        String email, password, firstName, lastName, alias;
        boolean newsletter;
        Date joinedOn = new Date();
    }

    static class League {
        int id;
        String name, type, city, state;
        Integer maxMembers;
        int managerId;
        Integer firstWeek;
        boolean active;
        List<Integer> members = new ArrayList<>();
        Date createdOn = new Date();
        String guid = UUID.randomUUID().toString();
    }

    static class Game {
        int week, gameId;
        String home, visitor;
        double spread;
        int[] homeQuarters, visitorQuarters;
        Date date;

        boolean isFinal() {
            return homeQuarters != null;
        }

        int score(int[] quarters) {
            int total = 0;
            for (int points : quarters) {
                total += points;
            }
            return total;
        }

        /** The spread as the given team sees it: minus for the favourite, plus for the underdog. */
        double spreadFor(String team) {
            boolean homeFavourite = spread >= 0;
            boolean favourite = team.equals(home) == homeFavourite;
            return favourite ? -Math.abs(spread) : Math.abs(spread);
        }

        /** 1 if the team covers the spread, 0 on a push, -1 if it does not. */
        int covers(String team) {
            double own = score(team.equals(home) ? homeQuarters : visitorQuarters) + spreadFor(team);
            double other = score(team.equals(home) ? visitorQuarters : homeQuarters);
            return Double.compare(own, other);
        }
    }

    static class Bet {
        int id, leagueId, memberId, week, amount;
        String team1, team2;
        Date createdAt = new Date(), lastModifiedOn = new Date();
    }

    static class Chat {
        int leagueId, memberId, daysAgo;
        String text;
    }

    static class Data {
        int currentWeek, lastWeek, startingPoints, missedWeekPenalty;
        List<User> users;
        List<League> leagues;
        List<Game> games;
        List<Bet> bets;
        List<Chat> chat;
    }

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static LeagueServer running;
    private static final Object held = new Object();
    private static String heldPath;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Data data;
    private final Date started = new Date();
    private final HttpServer server;
    private int nextID = 100;

    LeagueServer(String dataFile, int port) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), Data.class);
        for (int i = 0; i < data.games.size(); i++) {
            Game game = data.games.get(i);
            game.gameId = i + 1;
            game.date = new Date(kickoff(game.week).getTime() + (i % 4) * 3 * 60 * 60 * 1000L);
        }
        for (Bet bet : data.bets) {
            bet.id = nextID++;
        }
        for (User user : data.users) {
            user.joinedOn = new Date(started.getTime() - 30 * DAY);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            waitWhileHeld(exchange.getRequestURI().getPath());
            handle(exchange);
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Starts the server once per JVM on a free port of 127.0.0.1 and points the app at it through
     * the rentefen.root.request property; later calls reuse it.
     */
    public static synchronized String start() throws IOException {
        String root = System.getProperty("rentefen.root.request");
        if (root == null) {
            running = new LeagueServer("stubs/league-data.json", 0);
            root = "http://127.0.0.1:" + running.server.getAddress().getPort() + "/";
            System.setProperty("rentefen.root.request", root);
        }
        return root;
    }

    /**
     * Runs the action while requests for paths ending in pathEnd wait, and answers the others; an
     * empty pathEnd holds every request, so that a screen can finish its set-up first.
     */
    public static void whileHeld(String pathEnd, Runnable action) {
        synchronized (held) {
            heldPath = pathEnd;
        }
        try {
            action.run();
        } finally {
            synchronized (held) {
                heldPath = null;
                held.notifyAll();
            }
        }
    }

    private static void waitWhileHeld(String path) {
        synchronized (held) {
            while (heldPath != null && path.endsWith(heldPath)) {
                try {
                    held.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new LeagueServer("stubs/league-data.json", port);
        System.out.println("League stand-in server on http://127.0.0.1:" + port + "/");
    }

    // Weeks are a week apart; the current week starts two days ago and kicks off a day from now.
    private Date weekStart(int week) {
        return new Date(started.getTime() + (week - data.currentWeek) * 7 * DAY - 2 * DAY);
    }

    private Date kickoff(int week) {
        return new Date(weekStart(week).getTime() + 3 * DAY);
    }

    private static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1),
                    exchange.getRequestHeaders().getFirst("Authorization"), body);
        } catch (Refused refused) {
            status = refused.status;
            answer = Map.of("message", refused.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String method, String path, String authorization, String body) {
        if (method.equals("POST") && path.equals("users")) {
            return signUp(parse(body));
        }
        if (method.equals("GET") && path.equals("leagues/public")) {
            List<Object> leagues = new ArrayList<>();
            for (League league : data.leagues) {
                if (league.type.equals("public")) {
                    leagues.add(publicLeagueJSON(league));
                }
            }
            return leagues;
        }
        User user = authenticate(authorization);
        Matcher m;
        if (method.equals("GET") && path.equals("users/me")) {
            return userJSON(user);
        }
        if (method.equals("GET") && path.equals("season")) {
            return season();
        }
        if (method.equals("POST") && path.equals("leagues")) {
            return createLeague(user, parse(body));
        }
        if ((m = match("users/(\\d+)/leagues", path)) != null) {
            return userLeagues(Integer.parseInt(m.group(1)));
        }
        if ((m = match("weeks/(\\d+)/games", path)) != null) {
            List<Object> games = new ArrayList<>();
            for (Game game : data.games) {
                if (game.week == Integer.parseInt(m.group(1))) {
                    games.add(gameJSON(game));
                }
            }
            return games;
        }
        if ((m = match("leagues/(-?\\d+)(/.*)?", path)) == null) {
            throw new Refused(404, "Not found.");
        }
        League league = league(Integer.parseInt(m.group(1)));
        String rest = m.group(2) == null ? "" : m.group(2);
        if (method.equals("PUT") && rest.equals("/join")) {
            return join(user, league);
        }
        if (!league.members.contains(user.id)) {
            throw new Refused(403, "You are not a member of this league.");
        }
        if (rest.isEmpty()) {
            return leagueJSON(league);
        }
        if (rest.equals("/members")) {
            List<Object> members = new ArrayList<>();
            for (int memberId : league.members) {
                members.add(memberJSON(league, memberId));
            }
            return members;
        }
        if (rest.equals("/chat/messages")) {
            List<Object> messages = new ArrayList<>();
            for (Chat chat : data.chat) {
                if (chat.leagueId == league.id) {
                    messages.add(Map.of("memberId", chat.memberId, "text", chat.text,
                            "postedOn", date(new Date(started.getTime() - chat.daysAgo * DAY))));
                }
            }
            return messages;
        }
        if ((m = match("/standings/weeks/(-?\\d+)", rest)) != null) {
            List<Map<String, Object>> standings = new ArrayList<>();
            for (int memberId : league.members) {
                standings.add(standingJSON(league, memberId, Integer.parseInt(m.group(1))));
            }
            standings.sort((a, b) -> (Integer) a.get("place") - (Integer) b.get("place"));
            return standings;
        }
        if ((m = match("/members/(\\d+)/history", rest)) != null) {
            int memberId = member(league, Integer.parseInt(m.group(1)));
            List<Object> history = new ArrayList<>();
            for (int week = firstWeek(league) - 1; week < data.currentWeek; week++) {
                history.add(standingJSON(league, memberId, week));
            }
            return history;
        }
        if ((m = match("/members/(\\d+)/bets/weeks/(\\d+)", rest)) != null) {
            return betsJSON(league, member(league, Integer.parseInt(m.group(1))), Integer.parseInt(m.group(2)));
        }
        if (method.equals("PUT") && (m = match("/members/(\\d+)/bets", rest)) != null) {
            if (Integer.parseInt(m.group(1)) != user.id) {
                throw new Refused(403, "You can only change your own bets.");
            }
            return changeBets(league, user, parse(body));
        }
        throw new Refused(404, "Not found.");
    }

    private static Matcher match(String pattern, String path) {
        Matcher m = Pattern.compile(pattern).matcher(path);
        return m.matches() ? m : null;
    }

    private Map<String, Object> parse(String body) {
        Map<String, Object> map = gson.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
        if (map == null) {
            throw new Refused(400, "The request has no body.");
        }
        return map;
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    private User authenticate(String authorization) {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8).split(":", 2);
            for (User user : data.users) {
                if (credentials.length == 2 && user.email.equalsIgnoreCase(credentials[0])
                        && user.password.equals(credentials[1])) {
                    return user;
                }
            }
        }
        throw new Refused(401, "Wrong email or password.");
    }

    private User user(int id) {
        for (User user : data.users) {
            if (user.id == id) {
                return user;
            }
        }
        throw new Refused(404, "User not found.");
    }

    private League league(int id) {
        for (League league : data.leagues) {
            if (league.id == id) {
                return league;
            }
        }
        throw new Refused(404, "League not found.");
    }

    private static int member(League league, int memberId) {
        if (!league.members.contains(memberId)) {
            throw new Refused(404, "Member not found in this league.");
        }
        return memberId;
    }

    private int firstWeek(League league) {
        return league.firstWeek != null ? league.firstWeek : data.currentWeek;
    }

    private Object signUp(Map<String, Object> body) {
        String email = text(body, "email");
        String password = text(body, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new Refused(400, "An email and a password are needed.");
        }
        for (User other : data.users) {
            if (other.email.equalsIgnoreCase(email)) {
                throw new Refused(409, "That email is already taken.");
            }
        }
        User user = new User();
        user.id = nextID++;
        user.email = email;
        user.password = password;
        user.firstName = text(body, "firstName");
        user.lastName = text(body, "lastName");
        user.alias = text(body, "alias");
        user.newsletter = "true".equals(text(body, "newsletter"));
        data.users.add(user);
        return userJSON(user);
    }

    private Object createLeague(User user, Map<String, Object> body) {
        String name = text(body, "name");
        if (name == null || name.isEmpty()) {
            throw new Refused(400, "A league needs a name.");
        }
        League league = new League();
        league.id = nextID++;
        league.name = name;
        league.type = "public".equals(text(body, "type")) ? "public" : "private";
        league.managerId = user.id;
        if (league.type.equals("public")) {
            league.city = text(body, "city");
            league.state = text(body, "state");
            try {
                league.maxMembers = Integer.parseInt(text(body, "maxMembers"));
            } catch (NumberFormatException e) {
                throw new Refused(400, "A public league needs a number of members.");
            }
        }
        data.leagues.add(league);
        admit(league, user);
        return leagueJSON(league);
    }

    private Object join(User user, League league) {
        if (league.members.contains(user.id)) {
            throw new Refused(409, "You are already a member of this league.");
        }
        if (league.active || (league.maxMembers != null && league.members.size() >= league.maxMembers)) {
            throw new Refused(409, "This league is full.");
        }
        admit(league, user);
        return leagueJSON(league);
    }

    // The manager's acceptance happens outside the app, so a member is admitted at once; a league
    // whose last seat is taken starts with the current week.
    private void admit(League league, User user) {
        league.members.add(user.id);
        if (league.maxMembers != null && league.members.size() >= league.maxMembers) {
            league.active = true;
            league.firstWeek = data.currentWeek;
        }
    }

    private Game game(int week, String team) {
        for (Game game : data.games) {
            if (game.week == week && (game.home.equals(team) || game.visitor.equals(team))) {
                return game;
            }
        }
        return null;
    }

    /** A bet's result once its games are final: null while pending. */
    private Integer result(Bet bet) {
        Game game1 = game(bet.week, bet.team1);
        Game game2 = bet.team2 == null ? null : game(bet.week, bet.team2);
        if (game1 == null || !game1.isFinal() || (game2 != null && !game2.isFinal())) {
            return null;
        }
        if (game2 == null) {
            return game1.covers(bet.team1) * bet.amount;
        }
        boolean won = game1.covers(bet.team1) > 0 && game2.covers(bet.team2) > 0;
        return won ? (int) (2.6 * bet.amount) : -bet.amount;
    }

    private List<Bet> bets(League league, int memberId, int week) {
        List<Bet> bets = new ArrayList<>();
        for (Bet bet : data.bets) {
            if (bet.leagueId == league.id && bet.memberId == memberId && bet.week == week) {
                bets.add(bet);
            }
        }
        return bets;
    }

    private boolean settled(int week) {
        for (Game game : data.games) {
            if (game.week == week && !game.isFinal()) {
                return false;
            }
        }
        return week < data.currentWeek;
    }

    /** What a member's week brought: the bets' results, or the penalty for a settled week without bets. */
    private int weekResult(League league, int memberId, int week) {
        if (week < firstWeek(league)) {
            return 0;
        }
        List<Bet> bets = bets(league, memberId, week);
        if (bets.isEmpty()) {
            return settled(week) ? -data.missedWeekPenalty : 0;
        }
        int total = 0;
        for (Bet bet : bets) {
            Integer result = result(bet);
            total += result == null ? 0 : result;
        }
        return total;
    }

    private int points(League league, int memberId, int week) {
        int points = data.startingPoints;
        for (int w = firstWeek(league); w <= week; w++) {
            points += weekResult(league, memberId, w);
        }
        return points;
    }

    private int place(League league, int memberId, int week) {
        int own = points(league, memberId, week);
        int place = 1;
        for (int other : league.members) {
            if (points(league, other, week) > own) {
                place++;
            }
        }
        return place;
    }

    private Object changeBets(League league, User user, Map<String, Object> body) {
        int week = data.currentWeek;
        if (!league.active) {
            throw new Refused(400, "This league is not active yet.");
        }
        if (!new Date().before(kickoff(week))) {
            throw new Refused(400, "Bets are closed for this week.");
        }
        List<Bet> kept = new ArrayList<>(bets(league, user.id, week));
        List<Bet> added = new ArrayList<>();
        Set<Integer> deleted = new HashSet<>();
        Map<Integer, Map<String, Object>> updates = new LinkedHashMap<>();
        for (Map<String, Object> delete : list(body, "delete")) {
            deleted.add(betID(kept, delete));
        }
        for (Map<String, Object> update : list(body, "update")) {
            updates.put(betID(kept, update), update);
        }
        for (Map<String, Object> create : list(body, "create")) {
            Bet bet = new Bet();
            bet.leagueId = league.id;
            bet.memberId = user.id;
            bet.week = week;
            fill(bet, create);
            added.add(bet);
        }
        List<Bet> result = new ArrayList<>();
        for (Bet bet : kept) {
            if (!deleted.contains(bet.id)) {
                result.add(bet);
            }
        }
        int total = 0;
        for (Bet bet : result) {
            total += updates.containsKey(bet.id) ? amount(updates.get(bet.id)) : bet.amount;
        }
        for (Bet bet : added) {
            total += bet.amount;
        }
        int available = points(league, user.id, week - 1);
        if (total > available) {
            throw new Refused(400, "Your bets add up to " + total + " points, more than your " + available + ".");
        }
        // Every check has passed: apply the changes.
        data.bets.removeIf(bet -> deleted.contains(bet.id) && bet.memberId == user.id && bet.leagueId == league.id);
        for (Bet bet : result) {
            if (updates.containsKey(bet.id)) {
                fill(bet, updates.get(bet.id));
                bet.lastModifiedOn = new Date();
            }
        }
        for (Bet bet : added) {
            bet.id = nextID++;
            data.bets.add(bet);
        }
        return betsJSON(league, user.id, week);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    private static int betID(List<Bet> bets, Map<String, Object> change) {
        for (Bet bet : bets) {
            if (String.valueOf(bet.id).equals(text(change, "id"))) {
                return bet.id;
            }
        }
        throw new Refused(404, "Bet not found.");
    }

    private static int amount(Map<String, Object> change) {
        int amount;
        try {
            amount = Integer.parseInt(text(change, "amount"));
        } catch (NumberFormatException e) {
            throw new Refused(400, "A bet needs an amount.");
        }
        if (amount <= 0) {
            throw new Refused(400, "A bet's amount must be above 0.");
        }
        return amount;
    }

    private void fill(Bet bet, Map<String, Object> change) {
        String team1 = text(change, "team1");
        String team2 = text(change, "team2");
        if (team1 == null || team1.isEmpty()) {
            throw new Refused(400, "Every bet needs a team.");
        }
        for (String team : new String[]{team1, team2}) {
            if (team != null && game(bet.week, team) == null) {
                throw new Refused(400, team + " has no game this week.");
            }
        }
        if (team2 != null && game(bet.week, team1) == game(bet.week, team2)) {
            throw new Refused(400, "A parlay needs teams from two games.");
        }
        bet.amount = amount(change);
        bet.team1 = team1;
        bet.team2 = team2;
    }

    private Map<String, Object> userJSON(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("email", user.email);
        json.put("emailVerified", true);
        json.put("alias", user.alias);
        json.put("firstName", user.firstName);
        json.put("lastName", user.lastName);
        json.put("iconColor", "#E9B24B");
        json.put("newsletter", user.newsletter);
        json.put("showNameInLeague", true);
        json.put("showEmailInLeague", false);
        json.put("joinedOn", date(user.joinedOn));
        json.put("imageURL", null);
        return json;
    }

    private Object season() {
        List<Object> weeks = new ArrayList<>();
        for (int week = 0; week <= data.lastWeek; week++) {
            weeks.add(Map.of("weekNumber", week, "startDate", date(weekStart(week)), "kickoff", date(kickoff(week))));
        }
        return Map.of("currentWeek", data.currentWeek, "weeks", weeks);
    }

    private Map<String, Object> publicLeagueJSON(League league) {
        Map<String, Object> json = leagueJSON(league);
        json.put("createdOn", date(league.createdOn));
        json.put("manager", Map.of("alias", user(league.managerId).alias));
        json.put("allowMemberRequestEmails", true);
        return json;
    }

    private Map<String, Object> leagueJSON(League league) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", league.id);
        json.put("guid", league.guid);
        json.put("name", league.name);
        json.put("active", league.active);
        json.put("entryFee", 0);
        json.put("managerId", league.managerId);
        json.put("memberCount", league.members.size());
        json.put("maxMembers", league.maxMembers);
        if (league.firstWeek != null) {
            json.put("firstWeek", league.firstWeek);
        }
        json.put("type", league.type);
        json.put("city", league.city);
        json.put("state", league.state);
        json.put("showPaidPositions", false);
        json.put("lowestPaidPosition", 0);
        json.put("imageURL", null);
        json.put("invitedMemberCount", 0);
        json.put("paidMemberCount", 0);
        return json;
    }

    private Object userLeagues(int userId) {
        List<Object> leagues = new ArrayList<>();
        for (League league : data.leagues) {
            if (league.members.contains(userId)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("leagueId", league.id);
                json.put("leagueName", league.name);
                json.put("points", String.valueOf(points(league, userId, data.currentWeek - 1)));
                json.put("alias", user(userId).alias);
                json.put("imageURL", null);
                json.put("place", place(league, userId, data.currentWeek - 1));
                leagues.add(json);
            }
        }
        return leagues;
    }

    private Map<String, Object> memberJSON(League league, int memberId) {
        User user = user(memberId);
        int week = data.currentWeek - 1;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("memberId", memberId);
        json.put("alias", user.alias);
        json.put("firstName", user.firstName);
        json.put("lastName", user.lastName);
        json.put("email", user.email);
        json.put("imageURL", null);
        putStanding(json, league, memberId, week);
        json.put("hasPaid", true);
        json.put("active", league.active);
        return json;
    }

    private Map<String, Object> standingJSON(League league, int memberId, int week) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("leagueId", league.id);
        json.put("memberId", memberId);
        json.put("weekNumber", week);
        json.put("alias", user(memberId).alias);
        putStanding(json, league, memberId, week);
        json.put("bets", betsJSON(league, memberId, week));
        return json;
    }

    /** A member's place, place the week before, points and results after the given week. */
    private void putStanding(Map<String, Object> json, League league, int memberId, int week) {
        json.put("place", place(league, memberId, week));
        json.put("previousPlace", place(league, memberId, week - 1));
        json.put("points", points(league, memberId, week));
        json.put("results", weekResult(league, memberId, week));
    }

    private List<Object> betsJSON(League league, int memberId, int week) {
        List<Object> bets = new ArrayList<>();
        for (Bet bet : bets(league, memberId, week)) {
            Game game1 = game(bet.week, bet.team1);
            Game game2 = bet.team2 == null ? null : game(bet.week, bet.team2);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", bet.id);
            json.put("weekNumber", bet.week);
            json.put("leagueId", bet.leagueId);
            json.put("memberId", bet.memberId);
            json.put("amount", bet.amount);
            json.put("team1", bet.team1);
            json.put("gameId1", game1.gameId);
            json.put("pointSpread1", game1.spreadFor(bet.team1));
            json.put("team2", bet.team2);
            json.put("gameId2", game2 == null ? null : game2.gameId);
            json.put("pointSpread2", game2 == null ? null : game2.spreadFor(bet.team2));
            json.put("result", result(bet));
            json.put("createdAt", date(bet.createdAt));
            json.put("lastModifiedOn", date(bet.lastModifiedOn));
            bets.add(json);
        }
        return bets;
    }

    private Map<String, Object> gameJSON(Game game) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("weekNumber", game.week);
        json.put("gameId", game.gameId);
        json.put("home", game.home);
        json.put("visitor", game.visitor);
        json.put("pointSpread", game.spread);
        json.put("date", date(game.date));
        json.put("time", "");
        json.put("betsOff", !new Date().before(game.date));
        json.put("quarter", game.isFinal() ? (game.homeQuarters[4] + game.visitorQuarters[4] > 0 ? "FO" : "F") : "P");
        json.put("homeScore", game.isFinal() ? game.score(game.homeQuarters) : 0);
        json.put("visitorScore", game.isFinal() ? game.score(game.visitorQuarters) : 0);
        String[] names = {"Q1", "Q2", "Q3", "Q4", "OT"};
        for (int i = 0; i < names.length; i++) {
            json.put("homeScore" + names[i], game.isFinal() ? game.homeQuarters[i] : -1);
            json.put("visitorScore" + names[i], game.isFinal() ? game.visitorQuarters[i] : -1);
        }
        return json;
    }
}
