/*
 * Robolectric tests of the Make Bets tab against a backend set up by Support. Each test makes a
 * new user and public league over HTTP, logs in and opens page 1 of the logged-in view pager. The
 * tests drive the bet list by building rows from its adapter and clicking inside them, then check
 * both the bets in ConstantList and what the server stored for week 3 of that league. With n bets
 * the list has n + 2 rows, the last two holding the add and Finalize buttons; with none it has a
 * single row, whose button adds the first bet.
 */
package com.rentefen.rentefen;

import static com.rentefen.rentefen.Support.call;
import static com.rentefen.rentefen.Support.newUser;
import static com.rentefen.rentefen.Support.page;
import static com.rentefen.rentefen.Support.submitLogin;
import static com.rentefen.rentefen.Support.text;
import static com.rentefen.rentefen.Support.title;
import static com.rentefen.rentefen.Support.type;
import static com.rentefen.rentefen.Support.waitFor;
import static com.rentefen.rentefen.Support.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.activities.LoggedInActivity;
import com.rentefen.rentefen.fragments.BetFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BetFragmentTest {

    private String email;
    private int leagueID;
    private LoggedInActivity activity;
    /**
     * tab and list belong to the tab's current view and must be looked up again whenever that view
     * is recreated, as the detach test does.
     */
    private View tab;
    private ListView list;

    /** A new member of a new one-seat public league, which is active at once, on the Make Bets tab. */
    @Before
    public void setUp() throws Exception {
        Support.server();
        openTab(1);
    }

    /**
     * Every call makes a fresh user and league; seats becomes the league's maxMembers, sent as a
     * string.
     */
    private void openTab(int seats) throws Exception {
        email = newUser();
        leagueID = new JSONObject(call("POST", "leagues", email, "pw",
                "{\"name\":\"Bets\",\"type\":\"public\",\"maxMembers\":\"" + seats + "\"}")).getInt("id");
        activity = Support.nextLoggedIn(submitLogin(email, "pw"));
        tab = page(activity, R.id.logged_in_view_pager, 1);
        list = tab.findViewById(R.id.listView);
    }

    /**
     * A null convertView makes the adapter build a new row on each call, so rows are fetched again
     * after every change rather than kept.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
    }

    /** Taps a "choose team" slot of a bet and picks the favourite (or underdog) of a game. */
    private void choose(int bet, int slot, int game, boolean favourite) {
        click(bet, slot);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.chooseTeam).getVisibility());
        RecyclerView games = tab.findViewById(R.id.chooseteam_recycle_view);
        // The holder is created and bound by hand with view type 0, so a game's view exists
        // without the RecyclerView laying out; game is the adapter position.
        RecyclerView.ViewHolder holder = games.getAdapter().createViewHolder(games, 0);
        games.getAdapter().bindViewHolder(holder, game);
        holder.itemView.findViewById(favourite ? R.id.fav_layout : R.id.dog_layout).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.chooseTeam).getVisibility());
    }

    private void amount(int bet, String amount) {
        type(row(bet), R.id.item_amount, amount);
    }

    /**
     * The last row's button sends the bets, and the wait ends once the loading view is no longer
     * visible.
     */
    private void finalizeBets() {
        click(list.getAdapter().getCount() - 1, R.id.imageView);
        waitFor(() -> tab.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
    }

    /**
     * Bets live in the static list of ConstantList rather than in the fragment, which is why they
     * survive the view being recreated.
     */
    private BetItem bet(int position) {
        return com.rentefen.rentefen.Items.ConstantList.getBetList().get(position);
    }

    private JSONArray stored() throws Exception {
        // Reads back the stored week 3 bets, the week the tab shows, for the member this test
        // created.
        return new JSONArray(call("GET", "leagues/" + leagueID + "/members/" + me() + "/bets/weeks/3", email, "pw", null));
    }

    private int me() throws Exception {
        return new JSONObject(call("GET", "users/me", email, "pw", null)).getInt("id");
    }

    @Test
    public void placingAStraightAndAParlayStoresThemAndShowsTheServersAnswer() throws Exception {
        assertEquals("WEEK 3", text(tab, R.id.weekTextView));
        assertTrue(text(tab, R.id.remainingTimeTextView).startsWith("REMAINING TIME TO MAKE A BET: "));
        assertEquals(4, ((RecyclerView) tab.findViewById(R.id.team_recycle_view)).getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getCount());

        click(0, R.id.imageView);
        amount(0, "100");
        // An amount past an int's range keeps the last one.
        amount(0, "99999999999");
        assertEquals(100, bet(0).getAmount().intValue());
        choose(0, R.id.item_team_choose_1, 0, true);
        click(1, R.id.imageView);
        Spinner type = row(1).findViewById(R.id.item_type_spin);
        // Index 1 of betTypes is PARLAY; the listener is also called directly, so the change
        // doesn't depend on the spinner firing it.
        type.setSelection(1);
        type.getOnItemSelectedListener().onItemSelected(type, null, 1, 1);
        amount(1, "50");
        choose(1, R.id.item_team_choose_1, 1, false);
        choose(1, R.id.item_team_choose_2, 2, true);
        // The favourite's line is minus the spread, the underdog's plus it, before Finalize too.
        assertEquals("-3", text(row(0), R.id.item_team1_fav_points));
        assertEquals("+1.5", text(row(1), R.id.item_team1_fav_points));
        finalizeBets();

        JSONArray bets = stored();
        assertEquals(2, bets.length());
        // Stored bets keep the order they were made in: the straight bet first, then the parlay
        // with its two teams.
        assertEquals("lac", bets.getJSONObject(0).getString("team1"));
        assertEquals("nyg", bets.getJSONObject(1).getString("team1"));
        assertEquals("tb", bets.getJSONObject(1).getString("team2"));
        View straight = row(0);
        assertEquals("STRAIGHT", text(straight, R.id.betTypeTextView));
        assertEquals("Los Angeles", text(straight, R.id.item_team1_fav_name));
        assertEquals("-3", text(straight, R.id.item_team1_fav_points));
        // The win and loss lines come from the server's answer: 100 staked on the straight bet
        // shows +100 and -100, and 50 on the parlay shows +130 and -50.
        assertEquals("IF WIN: +100\nIF LOSE: -100", text(straight, R.id.rightSideTextView));
        View parlay = row(1);
        assertEquals("PARLAY", text(parlay, R.id.betTypeTextView));
        assertEquals("+1.5", text(parlay, R.id.item_team1_fav_points));
        assertEquals("IF WIN: +130\nIF LOSE: -50", text(parlay, R.id.rightSideTextView));
        assertEquals(false, bet(0).isEditing());
    }

    @Test
    public void storedBetsAreEditedAndRemovedOnTheServerAndUnsentOnesLocally() throws Exception {
        click(0, R.id.imageView);
        amount(0, "100");
        choose(0, R.id.item_team_choose_1, 3, true);
        finalizeBets();

        // Editing a stored bet and finalizing again changes it on the server instead of adding a
        // second bet.
        click(0, R.id.edit_item);
        assertTrue(bet(0).isEditing());
        amount(0, "250");
        finalizeBets();
        assertEquals(250, stored().getJSONObject(0).getInt("amount"));
        assertEquals(1, stored().length());

        click(1, R.id.imageView);
        // n bets give n + 2 rows, so 4 rows means two bets.
        assertEquals(2, list.getAdapter().getCount() - 2);
        // Removing the unsent second bet changes only the local list; the server still holds one
        // bet.
        click(1, R.id.remove_item);
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertEquals(1, stored().length());

        // Removing the stored bet keeps a bet not yet sent.
        click(1, R.id.imageView);
        // Removing a stored bet goes to the server, so the test waits for the loading view before
        // reading the bets back.
        click(0, R.id.remove_item);
        waitFor(() -> tab.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
        assertEquals(0, stored().length());
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertTrue(bet(0).isEditing());
        click(0, R.id.remove_item);
        // With no bets left, the list is back to its single add row.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anUnsentBetOutlivesTheTabsViewAndTheCountdownEndsAtKickoff() throws Exception {
        click(0, R.id.imageView);
        amount(0, "70");
        ViewPager pager = activity.findViewById(R.id.logged_in_view_pager);
        BetFragment fragment = (BetFragment) pager.getAdapter().instantiateItem(pager, 1);
        // Detaching and attaching rebuilds the fragment's view while keeping the same fragment,
        // which the next assertion confirms.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(tab != fragment.getView());
        tab = fragment.getView();
        list = tab.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertEquals(70, bet(0).getAmount().intValue());

        // Kickoff is one second ahead: each pass sleeps 200 ms of real time and idles the main
        // looper by a second, up to 20 times, until the all-bets-final footer shows.
        fragment.setKickoffDate(new Date(System.currentTimeMillis() + 1000));
        View finalFooter = tab.findViewById(R.id.allBetsAreFinalTextView);
        for (int i = 0; i < 20 && finalFooter.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, finalFooter.getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.remainingTimeTextView).getVisibility());
    }

    private void refused(String amount, boolean team, String message) throws Exception {
        // With no bets the only row adds one; otherwise the add row is second from last. The new
        // bet then sits at count - 3, so 0 bets give 3 rows and bet index 0.
        click(list.getAdapter().getCount() - (list.getAdapter().getCount() == 1 ? 1 : 2), R.id.imageView);
        int bet = list.getAdapter().getCount() - 3;
        if (amount != null) {
            amount(bet, amount);
        }
        if (team) {
            choose(bet, R.id.item_team_choose_1, 0, false);
        }
        // The dialog already showing is kept so that waitForDialog can be given it.
        AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        finalizeBets();
        AlertDialog dialog = waitForDialog(before);
        assertEquals("Bet Error", title(dialog));
        assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
        assertEquals(0, stored().length());
        // The bet list is static, so it is cleared here; otherwise the next refused case would
        // still find this bet.
        com.rentefen.rentefen.Items.ConstantList.removeAllBets();
    }

    @Test
    public void theServerRefusesBetsWithoutATeamOrAmountOrOverThePoints() throws Exception {
        refused("100", false, "Every bet needs a team.");
        // No amount typed gives the amount error, and 1001 against a 1000-point allowance gives
        // the points error.
        refused(null, true, "A bet's amount must be above 0.");
        refused("1001", true, "Your bets add up to 1001 points, more than your 1000.");
    }

    @Test
    public void theAlertPictureFollowsTheMembersLeague() throws Exception {
        ImageView alert = tab.findViewById(R.id.alertMessageImageView);
        assertEquals(null, alert.getDrawable());
        // A three-seat league holding only its creator shows the not-activated picture, unlike the
        // one-seat league above.
        openTab(3);
        alert = tab.findViewById(R.id.alertMessageImageView);
        assertEquals(R.mipmap.make_bets_not_activated_mobile, shadowOf(alert.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theGamesPanelOpensAndClosesOnATap() {
        // The handle is the image view itself, and each tap swaps its drawable between the two
        // line images.
        View handle = tab.findViewById(R.id.sliding_lineview);
        ImageView line = (ImageView) handle;
        handle.performClick();
        assertEquals(R.drawable.lines_lines, shadowOf(line.getDrawable()).getCreatedFromResId());
        handle.performClick();
        assertEquals(R.drawable.lineselector_btn, shadowOf(line.getDrawable()).getCreatedFromResId());
    }
}
