/*
 * Robolectric tests that drive LoggedInActivity against the league test server, reached by logging
 * in through MainActivity as a user would. Each test reads or changes the pager's tabs: standings
 * (0), scores (2), member history (3), rules (4), FAQ (5), create league (6), join (7), contact
 * (8) and chat (9). It also uses the MY LEAGUES panel. Helpers fetch a tab's list once loading is
 * done, pick popup-menu entries and find rows. Tests that need fresh data make new users and
 * uniquely named leagues through Support and the server API, so they don't disturb the seeded
 * leagues that the other tests count.
 */
package com.rentefen.rentefen;

import static com.rentefen.rentefen.Support.call;
import static com.rentefen.rentefen.Support.newUser;
import static com.rentefen.rentefen.Support.page;
import static com.rentefen.rentefen.Support.pageText;
import static com.rentefen.rentefen.Support.submitLogin;
import static com.rentefen.rentefen.Support.text;
import static com.rentefen.rentefen.Support.title;
import static com.rentefen.rentefen.Support.type;
import static com.rentefen.rentefen.Support.waitFor;
import static com.rentefen.rentefen.Support.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.rentefen.rentefen.Items.Game;
import com.rentefen.rentefen.Items.StandingsItem;
import com.rentefen.rentefen.Utilities.CredentialsAccess;
import com.rentefen.rentefen.activities.LoggedInActivity;
import com.rentefen.rentefen.activities.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import leagueserver.LeagueServer;

/**
 * Each test builds its activities on Robolectric's main thread, and Support helpers wait for the
 * server's answers to land.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedInActivityTest {

    /**
     * Holds the screen opened by the latest logIn, so the helpers below act on it; after a
     * sign-out and a new logIn it points to the new screen.
     */
    private LoggedInActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from whatever server state Support.server()
        // sets up.
        Support.server();
    }

    /** Logs in through MainActivity, as a user does, and opens the logged-in screen. */
    private LoggedInActivity logIn(String email, String password) {
        // nextLoggedIn is handed the MainActivity whose login was just submitted and yields the
        // LoggedInActivity it goes on to.
        activity = Support.nextLoggedIn(submitLogin(email, password));
        return activity;
    }

    /**
     * Returns the list on the given pager tab, read only after Support reports loading done, so
     * adapters hold the server's rows.
     */
    private ListView list(int tab, int listID) {
        ListView list = page(activity, R.id.logged_in_view_pager, tab).findViewById(listID);
        Support.waitForLoading(activity);
        // Measuring with unspecified specs and laying out at 1000 by 4000 gives the list a size,
        // so later getView and performItemClick calls work on a laid-out view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Picks an entry of the popup menu that the button opens. */
    private void pick(View button, String entry) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Every entry whose title equals the text is clicked; if none matches, nothing is picked
        // and the loading wait still runs.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(entry)) {
                // The shadow's listener is called directly, as a tap on the menu item would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        Support.waitForLoading(activity);
    }

    /** The drawable resource that an image view of the row shows. */
    private int picture(View row, int imageID) {
        // Works only when the image view's drawable was made from a resource; the result is that
        // resource's id.
        return shadowOf(((ImageView) row.findViewById(imageID)).getDrawable()).getCreatedFromResId();
    }

    private int leagueRows() {
        RecyclerView leagues = activity.findViewById(R.id.leagues_list);
        // Counts the panel's adapter items, not the row views on screen.
        return leagues.getAdapter().getItemCount();
    }

    @Test
    public void openingFillsEveryTabWithTheCurrentLeague() {
        logIn("bob@example.com", "bob123");
        // Bob belongs to two seeded leagues, so the panel shows two rows and hides the no-leagues
        // text.
        assertEquals(2, leagueRows());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noLeaguesTextView).getVisibility());

        ListView standings = list(0, R.id.listView);
        assertEquals(4, standings.getAdapter().getCount());
        StandingsItem leader = (StandingsItem) standings.getAdapter().getItem(0);
        assertEquals("AceAlice", leader.getAlias());
        assertEquals("Alice A", leader.getFirstNameLastInitial());
        View leaderRow = standings.getAdapter().getView(0, null, standings);
        // The default profile picture shows while a member has no picture.
        assertEquals(R.mipmap.default_profile, picture(leaderRow, R.id.item_imageView));

        ListView scores = list(2, R.id.listView);
        assertEquals(4, scores.getAdapter().getCount());
        assertEquals("LAS VEGAS", text(scores.getAdapter().getView(0, null, scores), R.id.team1TextView));

        ListView history = list(3, R.id.listView);
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(R.mipmap.default_profile, picture(history.getAdapter().getView(0, null, history), R.id.item_imageView));
        // A member with a picture keeps the load's image, not the default picture.
        ((StandingsItem) history.getAdapter().getItem(0)).setImageURLString("http://localhost:1/member.png");
        assertNull(((ImageView) history.getAdapter().getView(0, null, history).findViewById(R.id.item_imageView)).getDrawable());

        // Chat lives on tab 9 in its own list, hence the different list id.
        ListView chat = list(9, R.id.chatListView);
        assertEquals(2, chat.getAdapter().getCount());
        View first = chat.getAdapter().getView(0, null, chat);
        // The manager's name gets a suffix; an ordinary member such as BigBob shows the alias
        // alone.
        assertEquals("AceAlice (League Manager)", text(first, R.id.usernameTextView));
        assertEquals("Welcome to the Sunday Sharks!", text(first, R.id.chatMessageTextView));
        assertEquals(R.mipmap.default_profile, picture(first, R.id.chatProfileImageView));
        assertEquals("BigBob", text(chat.getAdapter().getView(1, null, chat), R.id.usernameTextView));
    }

    @Test
    public void standingsShowPlacesAndPointsOpenBetsAndChangeWeek() {
        logIn("bob@example.com", "bob123");
        ListView standings = list(0, R.id.listView);
        // After week 2: Alice 1150 (+50, +100), Bob 1100 (-200, +300), Carol and Dave 900.
        View row = standings.getAdapter().getView(0, null, standings);
        assertEquals("1st", text(row, R.id.item_placeTextView));
        assertEquals("AceAlice", text(row, R.id.item_usernameTextView));
        assertEquals("1150", text(row, R.id.item_scoreTextView));
        assertEquals("Results: +100", text(row, R.id.item_resultsTextView));
        // Row 3 is Dave: he and Carol share 900 points, so both rows read 3rd and no row reads
        // 4th.
        assertEquals("3rd", text(standings.getAdapter().getView(3, null, standings), R.id.item_placeTextView));
        View bets = row.findViewById(R.id.standingBetsView);
        // A standings row starts with its bets view collapsed to zero height; clicking the row
        // opens it.
        assertEquals(0, bets.getLayoutParams().height);
        standings.performItemClick(row, 0, 0);
        assertTrue(bets.getLayoutParams().height != 0);

        // Picking a week reloads the standings, so week1 is read from the list after the pick.
        pick(page(activity, R.id.logged_in_view_pager, 0).findViewById(R.id.weekButton), "Week 1");
        ListAdapter week1 = standings.getAdapter();
        assertEquals(1, ((StandingsItem) week1.getItem(0)).getWeekNumber().intValue());
        assertEquals("Week 1", text(page(activity, R.id.logged_in_view_pager, 0), R.id.weekButton));
    }

    @Test
    public void theScoresWeekButtonOpensAnEmptyMenuBeforeTheSeasonArrives() {
        MainActivity main = submitLogin("dave@example.com", "dave123");
        // Waits only until the login queues the next activity's intent, without starting it yet.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LeagueServer.whileHeld("/season", () -> {
            // getNextStartedActivity takes the intent MainActivity queued, and the screen is built
            // from it while season replies are held back.
            activity = Robolectric.buildActivity(LoggedInActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            page(activity, R.id.logged_in_view_pager, 2).findViewById(R.id.weekButton).performClick();
            // With no season loaded the week menu has no entries at all.
            assertEquals(0, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        });
    }

    @Test
    public void scoresShowQuartersFinalsAndTheLineOfAPickedWeek() {
        logIn("bob@example.com", "bob123");
        // The week button keeps the theme's button look.
        assertNotNull(page(activity, R.id.logged_in_view_pager, 2).findViewById(R.id.weekButton).getBackground());
        pick(page(activity, R.id.logged_in_view_pager, 2).findViewById(R.id.weekButton), "Week 1");
        ListView scores = list(2, R.id.listView);
        // The scores list is reloaded for the picked week, as the first game's week number shows.
        assertEquals(1, ((Game) scores.getAdapter().getItem(0)).getWeekNumber());
        View game = scores.getAdapter().getView(0, null, scores);
        assertEquals("Final", text(game, R.id.gameStateTextView));
        assertEquals("DENVER", text(game, R.id.team1TextView));
        assertEquals("7", text(game, R.id.team2Quarter1TextView));
        assertEquals("27", text(game, R.id.team2FinalTextView));
        // The spread names the team that gets the line, and the final-with-line value adds that
        // line to the team's final score.
        assertEquals("DEN +7", text(game, R.id.spreadTextView));
        assertEquals("24", text(game, R.id.team1FinalWithLineTextView));
    }

    @Test
    public void memberHistoryShowsThePickedMembersWeeks() throws Exception {
        logIn("bob@example.com", "bob123");
        View page = page(activity, R.id.logged_in_view_pager, 3);
        pick(page.findViewById(R.id.memberButton), "DaveD");
        // The list is read after the pick, so its rows belong to the picked member.
        ListView history = list(3, R.id.listView);
        assertEquals("DaveD", text(page, R.id.memberButton));
        StandingsItem latest = (StandingsItem) history.getAdapter().getItem(0);
        // Dave is member 4, and his latest week still holds 900 points.
        assertEquals(4, latest.getMemberID().intValue());
        assertEquals(900, latest.getPoints().intValue());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("Week 2", text(row, R.id.textView));
        history.performItemClick(row, 0, 0);
        assertTrue(row.findViewById(R.id.standingBetsView).getLayoutParams().height != 0);
        // Dave has no bets: only the League Start row says so. He fell from 1st in week 1.
        assertEquals("", text(row, R.id.errorTextView));
        View week1 = history.getAdapter().getView(1, null, history);
        View start = history.getAdapter().getView(2, null, history);
        assertEquals("League Start", text(start, R.id.textView));
        assertEquals("LEAGUE START", text(start, R.id.errorTextView));
        // Dave led in week 1 and dropped after it, so his week 1 row shows the down arrow.
        assertEquals(R.mipmap.standings_arrow_down, picture(week1, R.id.item_arrowImageView));

        // A user whose id is 128 or more sees their own points: League Start, not out of points.
        String email = newUser();
        // Each pass makes one more user and asks users/me for its id; the loop ends at the first
        // user whose id is 128 or more.
        while (new JSONObject(call("GET", "users/me", email, "pw", null)).getInt("id") < 128) {
            email = newUser();
        }
        // A second new user joins the two-seat league the found user manages, so the found user
        // has a league to log in to.
        call("PUT", "leagues/" + publicLeague(email, 2).getInt("id") + "/join", newUser(), "pw", null);
        // Signing out first lets logIn repeat the full login as the new user.
        activity.findViewById(R.id.signOutButton).performClick();
        logIn(email, "pw");
        ListView own = list(3, R.id.listView);
        // The user's own newest history row is the league start row.
        assertEquals("LEAGUE START", text(own.getAdapter().getView(0, null, own), R.id.errorTextView));
    }

    @Test
    public void chatShowsWhenAMessageWasPostedInTheDevicesZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Denver time differs from GMT, so a date left in the server's zone would not match the
        // expected text.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Denver"));
        try {
            logIn("bob@example.com", "bob123");
            ListView chat = list(9, R.id.chatListView);
            String posted = new JSONArray(call("GET", "leagues/1/chat/messages", "bob@example.com", "bob123", null))
                    .getJSONObject(0).getString("postedOn");
            SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The server's timestamps end in a literal Z, so they are parsed as GMT.
            server.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Formatting with no zone set uses the default zone, which is Denver here.
            String shown = new SimpleDateFormat("MM/dd/yy h:mm a").format(server.parse(posted));
            assertTrue(text(chat.getAdapter().getView(0, null, chat), R.id.userNameAndDateTextView).endsWith(shown));
        } finally {
            // Restores the zone the run started with, so other tests see the usual default.
            TimeZone.setDefault(zone);
        }
    }

    /** Taps the league at the position in the MY LEAGUES panel and returns its name. */
    private String tapLeague(int position) {
        RecyclerView leagues = activity.findViewById(R.id.leagues_list);
        // Builds a fresh holder of view type 0 and binds it to the position, so the tap runs the
        // adapter's own click handling without scrolling the panel.
        RecyclerView.ViewHolder holder = leagues.getAdapter().createViewHolder(leagues, 0);
        leagues.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
        // Reads the name from the view that was just bound, so it is the name of the league
        // tapped.
        return text(holder.itemView, R.id.league_name);
    }

    @Test
    public void aLeagueTappedInThePanelBecomesTheCurrentLeague() {
        logIn("bob@example.com", "bob123");
        ListView chat = list(9, R.id.chatListView);
        ListView standings = list(0, R.id.listView);
        // Full House's members land while its messages wait: Sunday Sharks' messages must go.
        LeagueServer.whileHeld("/chat/messages", () -> {
            assertEquals("Full House", tapLeague(1));
            // While Full House's messages are held back, the old league's chat must already be
            // cleared.
            waitFor(() -> chat.getAdapter().getCount() == 0);
        });
        Support.waitForLoading(activity);
        // Full House has two members and no messages once everything has landed.
        assertEquals(2, list(0, R.id.listView).getAdapter().getCount());
        assertEquals(0, list(9, R.id.chatListView).getAdapter().getCount());

        // Back to Sunday Sharks, whose messages land before its members.
        LeagueServer.whileHeld("/members", () -> {
            tapLeague(0);
            // The members reply is held, so standings has to reach four rows inside the hold.
            waitFor(() -> standings.getAdapter().getCount() == 4);
        });
        Support.waitForLoading(activity);
        // Sunday Sharks' messages come back in their earlier order once both replies are in.
        assertEquals("AceAlice (League Manager)", text(chat.getAdapter().getView(0, null, chat), R.id.usernameTextView));
        assertEquals("BigBob", text(chat.getAdapter().getView(1, null, chat), R.id.usernameTextView));
    }

    @Test
    public void createLeagueAddsTheNewLeagueToThePanel() throws Exception {
        logIn(newUser(), "pw");
        // A brand-new user belongs to no league, so the panel is empty and the no-leagues text
        // shows.
        assertEquals(0, leagueRows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noLeaguesTextView).getVisibility());
        View form = page(activity, R.id.logged_in_view_pager, 6);
        type(form, R.id.leagueNameEditText, "Made Inside");
        type(form, R.id.memberCountEditText, "8");
        form.findViewById(R.id.submitButton).performClick();
        // The create-league tab adds the league to the panel without a new login.
        waitFor(() -> leagueRows() == 1);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noLeaguesTextView).getVisibility());
    }

    private View joinRow(String name) {
        ListView list = list(7, R.id.listView);
        // The join tab's adapter is set only after its leagues load, so the wait comes before the
        // count is read.
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A new row view is built on each call, so a row fetched after joining shows the new
            // state.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.leagueNameTextView).equals(name)) {
                return row;
            }
        }
        // Fails the test at once if no row carries the name.
        throw new AssertionError(name + " is not listed");
    }

    /** Creates the manager's public league with the given seats and returns the server's answer. */
    private JSONObject publicLeague(String manager, int seats) throws Exception {
        // nanoTime makes the name unique, so leagues made in earlier tests or runs never match it.
        String name = "Seats " + System.nanoTime();
        return new JSONObject(call("POST", "leagues", manager, "pw",
                "{\"name\":\"" + name + "\",\"type\":\"public\",\"maxMembers\":\"" + seats + "\"}"));
    }

    @Test
    public void joiningAPublicLeagueShowsSuccessAndTheLeagueAsJoined() throws Exception {
        String name = publicLeague(newUser(), 10).getString("name");
        logIn(newUser(), "pw");
        joinRow(name).findViewById(R.id.joinButton).performClick();
        // A successful join answers with a dialog titled Success.
        assertEquals("Success", title(waitForDialog(null)));
        // The joined league also appears in the panel.
        waitFor(() -> leagueRows() == 1);
        View row = joinRow(name);
        // A joined league's row shows the joined label in place of the join button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.joinedTextView).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.joinButton).getVisibility());
    }

    @Test
    public void joiningALeagueFilledMeanwhileShowsError() throws Exception {
        JSONObject league = publicLeague(newUser(), 2);
        logIn(newUser(), "pw");
        // The row is fetched while the league still has a free seat.
        View row = joinRow(league.getString("name"));
        // Another user fills the second seat through the API after the row is shown, so the later
        // tap reaches a full league.
        call("PUT", "leagues/" + league.getInt("id") + "/join", newUser(), "pw", null);
        row.findViewById(R.id.joinButton).performClick();
        AlertDialog dialog = waitForDialog(null);
        assertEquals("ERROR", title(dialog));
        // The server's reason for the failure is shown as the dialog's message.
        assertEquals("This league is full.", String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void rulesFaqAndAboutShowTheirPages() {
        logIn("dave@example.com", "dave123");
        assertTrue(pageText(page(activity, R.id.logged_in_view_pager, 4)).startsWith("RULES"));
        assertTrue(pageText(page(activity, R.id.logged_in_view_pager, 5)).startsWith("FAQ"));
        // Tab 8's contact text only has to be present; its wording is not checked.
        assertFalse(text(page(activity, R.id.logged_in_view_pager, 8), R.id.contactBodyTextView).isEmpty());
    }

    @Test
    public void signOutClearsTheLoginAndTheNextStartStaysLoggedOut() {
        logIn("dave@example.com", "dave123");
        activity.findViewById(R.id.signOutButton).performClick();
        // Signing out finishes the screen and removes the stored email.
        assertTrue(activity.isFinishing());
        assertNull(CredentialsAccess.getEmailCredentials(activity));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        // With no stored login, a fresh MainActivity stays put and starts no other screen.
        assertNull(shadowOf(next).peekNextStartedActivity());
    }
}
