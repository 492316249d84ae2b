/*
 * Lists public leagues fetched from the server and lets the user join one. onCreateView starts the
 * request, and its callback keeps only leagues whose active flag is false, builds the adapter with
 * this fragment as join listener and passes on any user leagues already stored. A join tap goes
 * straight to the login listener when the user is logged in and that listener is set; otherwise an
 * in-page email and password popup appears, and its submit button hands the typed values and the
 * tapped league to the logout listener. The buffer view's height follows the logged-in state.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.LeagueItem;
import com.rentefen.rentefen.Items.PublicLeague;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.adapters.PublicLeaguesAdapter;
import com.rentefen.rentefen.remote.GetPublicLeaguesRequest;

import java.util.ArrayList;
import java.util.List;

public class PublicLeaguesFragment extends Fragment implements PublicLeaguesAdapter.OnJoinButtonTappedListener {

    private PublicLeaguesAdapter adapter;
    private ListView listView;
    private TextView weekTextView;
    private View bufferView;
    /** Logged out until setLoggedIn says otherwise. */
    private Boolean mLoggedIn = false;

    private RelativeLayout popupRelativeLayout;
    private EditText emailEditText;
    private EditText passwordEditText;
    private ImageButton submitButton;
    private ImageButton cancelButton;
    private Button signUpButton;
    private List<LeagueItem> mUserLeagues;

    /**
     * Holds the league from the latest join tap; the popup's submit button sends this one, and
     * joinButtonTapped sets it before it can show the popup.
     */
    private PublicLeague mCurrentPublicLeague;

    private OnPublicLeaguesPageMovementRequestedListener mOnPublicLeaguesPageMovementRequestedListener;
    private OnJoinPublicLeagueFromLoginListener mOnJoinPublicLeagueFromLoginListener;
    private OnJoinPublicLeagueFromLogoutListener mOnJoinPublicLeagueFromLogoutListener;

    public PublicLeaguesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_public_leagues, container, false);

        listView = view.findViewById(R.id.listView);
        weekTextView = view.findViewById(R.id.textView);
        bufferView = view.findViewById(R.id.bufferView);
        popupRelativeLayout = view.findViewById(R.id.alertPopupRelativeLayout);
        emailEditText = view.findViewById(R.id.emailEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        submitButton = view.findViewById(R.id.submitButton);
        cancelButton = view.findViewById(R.id.cancelButton);
        signUpButton = view.findViewById(R.id.signUpButton);

        setBufferViewHeight();

        // The request is asynchronous and adapter stays null until the response arrives, so
        // setUserLeague called before then only stores its list.
        GetPublicLeaguesRequest.getPublicLeagues(getContext(), new Response.Listener<List<PublicLeague>>() {
            @Override
            public void onResponse(List<PublicLeague> response) {

                List<PublicLeague> inactivePublicLeaguesList = new ArrayList<>();

                for (PublicLeague league : response) {
                    // Only leagues that are not active are listed; e.g. a response of three
                    // leagues with one active yields two rows.
                    if (league.getActive() == false) {
                        inactivePublicLeaguesList.add(league);
                    }
                }

                adapter = new PublicLeaguesAdapter(getContext(), inactivePublicLeaguesList, PublicLeaguesFragment.this);

                if (mUserLeagues != null) {
                    adapter.setUserLeague(mUserLeagues);
                }

                listView.setAdapter(adapter);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A failure response is only logged, and the list is then left without an adapter.
                Log.e("error", response);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJoinPublicLeagueFromLogoutListener != null) {
                    // The field text is read at tap time and passed on as typed, empty strings
                    // included.
                    mOnJoinPublicLeagueFromLogoutListener.joinPublicLeagueFromLogout(emailEditText.getText().toString(), passwordEditText.getText().toString(), mCurrentPublicLeague);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding changes only visibility; the typed email and password stay in the fields.
                popupRelativeLayout.setVisibility(View.INVISIBLE);
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPublicLeaguesPageMovementRequestedListener != null) {
                    // Page number 1 is passed as is; what it means is up to the listener.
                    mOnPublicLeaguesPageMovementRequestedListener.publicLeaguesPageMovementRequested(1);
                }
            }
        });

        return view;
    }

    public void setLoggedIn(Boolean login) {
        mLoggedIn = login;
        // Before the view exists bufferView is null and nothing changes; onCreateView applies the
        // stored state.
        setBufferViewHeight();
    }

    private void setBufferViewHeight() {
        if (bufferView != null) {
            // The cast requires the buffer's parent in fragment_public_leagues to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bufferView.getLayoutParams();

            if (mLoggedIn == true) {
                params.height = getDPConversion(22);
            } else {
                params.height = getDPConversion(4);
            }

            bufferView.setLayoutParams(params);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast; e.g. at density 2.75, 22 dp
     * gives 60.5 + 0.5 = 61 px, and 4 dp gives 11 + 0.5 = 11.5, cut to 11 px. The fragment must be
     * attached, since getContext is used.
     */
    public int getDPConversion(int dp) {
        return (int)(dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnPublicLeaguesPageMovementRequestedListener {

        void publicLeaguesPageMovementRequested(int page);
    }

    public void setOnPublicLeaguesPageMovementRequestedListener(OnPublicLeaguesPageMovementRequestedListener listener) {
        mOnPublicLeaguesPageMovementRequestedListener = listener;
    }

    @Override
    public void joinButtonTapped(PublicLeague league) {
        mCurrentPublicLeague = league;
        // Being logged in with no login listener set falls through to the popup, the same as being
        // logged out.
        if (mLoggedIn) {
            if (mOnJoinPublicLeagueFromLoginListener != null) {
                mOnJoinPublicLeagueFromLoginListener.joinPublicLeagueFromLogin(league);
                return;
            }
        }
        popupRelativeLayout.setVisibility(View.VISIBLE);
    }

    public interface OnJoinPublicLeagueFromLoginListener {

        void joinPublicLeagueFromLogin(PublicLeague publicLeague);
    }

    public void setOnJoinPublicLeagueFromLoginListener(OnJoinPublicLeagueFromLoginListener listener) {
        mOnJoinPublicLeagueFromLoginListener = listener;
    }

    public void setOnJoinPublicLeagueFromLogoutListener(OnJoinPublicLeagueFromLogoutListener listener) {
        mOnJoinPublicLeagueFromLogoutListener = listener;
    }

    /**
     * Stored for adapters built later, and passed to the current one if the list has already
     * loaded.
     */
    public void setUserLeague(List<LeagueItem> userLeagues) {
        mUserLeagues = userLeagues;

        if (adapter != null) {
            adapter.setUserLeague(mUserLeagues);
        }
    }

    public interface OnJoinPublicLeagueFromLogoutListener {

        void joinPublicLeagueFromLogout(String email, String password, PublicLeague publicLeague);
    }
}
