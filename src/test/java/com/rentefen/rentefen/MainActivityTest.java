/*
 * Robolectric tests of the logged-out MainActivity against the league test server. They cover its
 * six tabs, logging in, signing in at start from stored credentials, sign-up, creating a league
 * while logged out, and joining a public league through the in-page popup. They also check that
 * the pages survive recreation. Support helpers type into forms, wait for dialogs and return the
 * LoggedInActivity a successful action opens. Tests that change server data use fresh users from
 * newUser or newEmail and leagues named with nanoTime, so the seeded users and leagues stay as
 * other tests expect.
 */
package com.rentefen.rentefen;

import static com.rentefen.rentefen.Support.call;
import static com.rentefen.rentefen.Support.newEmail;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rentefen.rentefen.Items.UserItem;
import com.rentefen.rentefen.Utilities.CredentialsAccess;
import com.rentefen.rentefen.activities.LoggedInActivity;
import com.rentefen.rentefen.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the screen under test, so helpers such as joinThroughPopup and Support.nextLoggedIn
     * act on the one that start() or submitLogin made.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from whatever server state Support.server()
        // sets up.
        Support.server();
    }

    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    @Test
    public void startsWithTheSixLoggedOutTabs() {
        TabLayout tabs = start().findViewById(R.id.main_tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Log In", tabs.getTabAt(0).getText().toString());
        assertEquals("FAQ", tabs.getTabAt(5).getText().toString());
    }

    @Test
    public void logInOpensTheLeaguesOfTheUserAndStoresTheLogin() {
        activity = submitLogin("bob@example.com", "bob123");
        LoggedInActivity loggedIn = Support.nextLoggedIn(activity);
        // The logged-in screen gets the user under the useritem extra.
        UserItem user = loggedIn.getIntent().getParcelableExtra("useritem");
        assertEquals("BigBob", user.getAlias());
        // A successful login stores the email, and a later start uses it to sign in.
        assertEquals("bob@example.com", CredentialsAccess.getEmailCredentials(activity));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        activity = submitLogin("bob@example.com", "wrong");
        AlertDialog dialog = waitForDialog(null);
        assertEquals("Login Error", title(dialog));
        assertEquals("Wrong email or password.", String.valueOf(shadowOf(dialog).getMessage()));
        // A failed login starts no other screen.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void storedCredentialsSignInAtTheNextStart() {
        // Stored before the screen exists, so start() finds the login and goes on without any
        // typing.
        CredentialsAccess.storeCredentials(RuntimeEnvironment.getApplication(), "carol@example.com", "carol123");
        start();
        UserItem user = Support.nextLoggedIn(activity).getIntent().getParcelableExtra("useritem");
        assertEquals("CarolC", user.getAlias());
    }

    @Test
    public void signUpCreatesTheUserAndLogsIn() throws Exception {
        String email = newEmail();
        View form = page(start(), R.id.mviewpager, 1);
        type(form, R.id.firstNameEditText, "Nina");
        type(form, R.id.lastNameEditText, "New");
        type(form, R.id.emailEditText, email);
        type(form, R.id.passwordEditText, "secret");
        type(form, R.id.aliasEditText, "NinaN");
        form.findViewById(R.id.submitButton).performClick();
        UserItem user = Support.nextLoggedIn(activity).getIntent().getParcelableExtra("useritem");
        assertEquals("NinaN", user.getAlias());
        // The server's own record confirms that the typed first name was saved.
        assertTrue(call("GET", "users/me", email, "secret", null).contains("\"firstName\":\"Nina\""));
    }

    @Test
    public void signUpWithAnEmailAlreadyTakenShowsSignUpError() {
        View form = page(start(), R.id.mviewpager, 1);
        type(form, R.id.emailEditText, "alice@example.com");
        type(form, R.id.passwordEditText, "other");
        form.findViewById(R.id.submitButton).performClick();
        AlertDialog dialog = waitForDialog(null);
        assertEquals("Sign Up Error", title(dialog));
        assertEquals("That email is already taken.", String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void createLeagueWhileLoggedOutLogsInAndCreatesTheLeague() throws Exception {
        String email = newUser();
        String name = "League " + System.nanoTime();
        View form = page(start(), R.id.mviewpager, 2);
        type(form, R.id.emailEditText, email);
        type(form, R.id.password_edittext, "pw");
        type(form, R.id.leagueNameEditText, name);
        type(form, R.id.cityEditText, "Boise");
        type(form, R.id.memberCountEditText, "6");
        form.findViewById(R.id.submitButton).performClick();
        Support.nextLoggedIn(activity);
        // Reads the user's id from users/me, then asks for that user's leagues to see the new one.
        UserItem user = new UserItem(new org.json.JSONObject(call("GET", "users/me", email, "pw", null)));
        String leagues = call("GET", "users/" + user.getID() + "/leagues", email, "pw", null);
        // The league JSON is the failure message, so a failed run shows what the server returned.
        assertTrue(leagues, leagues.contains(name));
    }

    @Test
    public void createLeagueReportsAMissingMemberCountAndPassesOnTheTypedInvites() throws Exception {
        View form = page(start(), R.id.mviewpager, 2);
        // Submitting the empty form fails before anything is sent, as the Create League Error
        // shows.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Create League Error", title(waitForDialog(null)));

        type(form, R.id.emailEditText, newUser());
        type(form, R.id.password_edittext, "pw");
        type(form, R.id.leagueNameEditText, "Friends " + System.nanoTime());
        Spinner leagueType = form.findViewById(R.id.leagueType);
        // Index 1 of the league type spinner shows the invite rows; the looper has to idle so the
        // selection listener runs.
        leagueType.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, form.findViewById(R.id.main_inviteLayout).getVisibility());
        ViewGroup rows = form.findViewById(R.id.addmore_layout);
        form.findViewById(R.id.addinviteButton).performClick();
        // Each invite row holds its own email field, found through the row's child index.
        type(rows.getChildAt(0), R.id.inviteEmailEditText, "friend@example.com");
        // Adding a row rebuilds the rows; the address typed first stays.
        form.findViewById(R.id.addinviteButton).performClick();
        type(rows.getChildAt(1), R.id.inviteEmailEditText, "pal@example.com");
        form.findViewById(R.id.submitButton).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Invites typed before and after the rows are rebuilt reach the next screen, in the order
        // typed.
        assertEquals(Arrays.asList("friend@example.com", "pal@example.com"),
                shadowOf(activity).peekNextStartedActivity().getStringArrayListExtra("invites"));
    }

    @Test
    public void aRecreatedScreenKeepsItsPagesAndTheirLinks() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After a recreate, the new instance's sign-up link still moves the pager.
        controller.recreate();
        activity = controller.get();
        page(activity, R.id.mviewpager, 0).findViewById(R.id.signUpButton).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.mviewpager)).getCurrentItem());

        // Visiting tab 5 before recreating checks that a page created earlier is rebuilt with its
        // content.
        page(activity, R.id.mviewpager, 5);
        controller.recreate();
        assertTrue(pageText(page(controller.get(), R.id.mviewpager, 5)).startsWith("FAQ"));
    }

    /** Creates a public league of its own, opens its row's join popup and submits the login. */
    private int joinThroughPopup(String owner, String joiner) throws Exception {
        String name = "Open " + System.nanoTime();
        // The league is made through the API with ten seats, so the joiner finds a free seat.
        int id = new JSONObject(call("POST", "leagues", owner, "pw",
                "{\"name\":\"" + name + "\",\"type\":\"public\",\"maxMembers\":\"10\"}")).getInt("id");
        View page = page(start(), R.id.mviewpager, 3);
        ListView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // Full House never appears in the public leagues list.
        assertEquals(-1, rowOf(list, "Full House"));
        // rowOf gives -1 if the new league is missing, and getView then fails the test.
        list.getAdapter().getView(rowOf(list, name), null, list).findViewById(R.id.joinButton).performClick();
        // The join button opens a login popup inside the page, not a new screen.
        View popup = page.findViewById(R.id.alertPopupRelativeLayout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        type(popup, R.id.emailEditText, joiner);
        type(popup, R.id.passwordEditText, "pw");
        popup.findViewById(R.id.submitButton).performClick();
        // The id lets a caller check the league on the server after the join.
        return id;
    }

    @Test
    public void publicLeaguesListOpenLeaguesAndJoinLogsInFirst() throws Exception {
        String joiner = newUser();
        int id = joinThroughPopup(newUser(), joiner);
        Support.nextLoggedIn(activity);
        // A member count of 2 means the owner plus the joiner.
        assertTrue(call("GET", "leagues/" + id, joiner, "pw", null).contains("\"memberCount\":2"));
    }

    @Test
    public void aFailedJoinShowsError() throws Exception {
        String owner = newUser();
        // The owner is already a member of the league they made, so joining it again fails.
        joinThroughPopup(owner, owner);
        AlertDialog dialog = waitForDialog(null);
        assertEquals("ERROR", title(dialog));
        assertEquals("You are already a member of this league.", String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void signUpLinksMoveToTheSignUpTab() {
        ViewPager pager = start().findViewById(R.id.mviewpager);
        page(activity, R.id.mviewpager, 0).findViewById(R.id.signUpButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The public leagues tab's sign-up link also leads to tab 1.
        page(activity, R.id.mviewpager, 3).findViewById(R.id.signUpButton).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void rulesAndFaqShowTheirPages() {
        start();
        assertTrue(pageText(page(activity, R.id.mviewpager, 4)).startsWith("RULES"));
        assertTrue(pageText(page(activity, R.id.mviewpager, 5)).startsWith("FAQ"));
    }

    /**
     * Returns the index of the first row whose league name matches, or -1 when none does.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (name.equals(text(item, R.id.leagueNameTextView))) {
                return i;
            }
        }
        return -1;
    }
}
