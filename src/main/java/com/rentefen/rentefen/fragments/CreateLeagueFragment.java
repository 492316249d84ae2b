/*
 * Drives a form that creates either a public or an invite-only league and hands the result to a
 * listener. onViewCreated binds the views, creates the invite list and wires the listeners, so the
 * type listener, addView and submit all depend on it having run first. The league type spinner
 * decides which sections show and clears any invite rows; the add button grows the invite list,
 * and addView redraws one row per entry. Submit builds a LeagueDetailsItem from the form and
 * passes it, the login fields and the invite list to the registered listener.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.Items.ConstantList;
import com.rentefen.rentefen.Items.LeagueDetailsItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.MessageManager;
import com.rentefen.rentefen.adapters.StateSpinnerAdpater;

import java.util.ArrayList;

public class CreateLeagueFragment extends Fragment {
    LinearLayout moreinvitelayout,loactionlayout,memberLayout,main_inviteLayout;
    Spinner leagueType,statespinner;
    TextView inviteTexview,notmember_text,email_text,password_text,publicprivate,privateinfo,dummyView,main_invite_text,
             location_textView,membertextview ;
    Button add_invitebtn,submitBtn;
    EditText leagueNameEditText, cityEditText, memberCountEditText,email_edttext,password_edttext;

    boolean isLogin;
     /**
      * True for a public league and false for invite-only; set by the type listener and read on
      * submit to decide which fields are sent.
      */
     private Boolean mPublic;
    /**
     * One entry per invite row on screen, in the same order.
     */
    ArrayList<String>minvitelist;
    private View bufferView;
    private Boolean mLoggedIn = false;
    private OnCreateLeagueSubmitButtonPressedListener mOnCreateLeagueSubmitButtonPressedListener;

    /**
     * Position 0 of the league type array counts as public and position 1 as invite-only; any
     * other position changes nothing. Public shows location and member count and hides the invite
     * section; invite-only does the reverse.
     */
    private AdapterView.OnItemSelectedListener LeagueTypeListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

if(position==0)
{
    mPublic=true;
    inviteTexview.setVisibility(View.GONE);
    main_inviteLayout.setVisibility(View.GONE);
    // Switching type clears the invite rows on screen and their entries in the invite list.
    moreinvitelayout.removeAllViews();
    minvitelist.clear();
    moreinvitelayout.setVisibility(View.GONE);
    privateinfo.setVisibility(View.GONE);
    publicprivate.setText("Anyone can enter on the public league board");
    loactionlayout.setVisibility(View.VISIBLE);
    memberLayout.setVisibility(View.VISIBLE);
    location_textView.setVisibility(View.VISIBLE);
    membertextview.setVisibility(View.VISIBLE);


}
            else
if(position==1)
{
    mPublic=false;
    inviteTexview.setVisibility(View.VISIBLE);
    main_inviteLayout.setVisibility(View.VISIBLE);
    moreinvitelayout.removeAllViews();
    minvitelist.clear();
    moreinvitelayout.setVisibility(View.VISIBLE);
    privateinfo.setVisibility(View.VISIBLE);
    publicprivate.setText("Invite Only");
    loactionlayout.setVisibility(View.GONE);
    memberLayout.setVisibility(View.GONE);
    location_textView.setVisibility(View.GONE);
    membertextview.setVisibility(View.GONE);


}
        }
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Each press appends an empty entry and rebuilds every row, so a blank row appears at the end
     * and rows already filled keep their text from the list.
     */
    private final View.OnClickListener INVITELISTENER=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            moreinvitelayout.setVisibility(View.VISIBLE);
            minvitelist.add("");
            addView();
        }
    };


    /**
     * Rebuilds all invite rows; each remove button is tagged with its index, so after a removal
     * the rows are rebuilt and every index matches the list again. Each row's field shows its
     * entry and writes what is typed back into the list, so a rebuild keeps typed addresses.
     */
    private void addView() {
        moreinvitelayout.removeAllViews();
        LayoutInflater inflater =LayoutInflater.from(getActivity());
        for(int index=0;index<minvitelist.size();index++)
        {
            View emailView = inflater.inflate(R.layout.inflate_add_more, null);
            final ImageView finalRemoveView = (ImageView) emailView.findViewById(R.id.cancelinviteButton);
            // The tag is the row's index in the list; both the text watcher and the remove button
            // read it.
            finalRemoveView.setTag(index);
            EditText emailEditText = (EditText) emailView.findViewById(R.id.inviteEmailEditText);
            // The text is set before the watcher is attached, so filling the row does not trigger
            // afterTextChanged.
            emailEditText.setText(minvitelist.get(index));
            emailEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                public void afterTextChanged(Editable s) {
                    minvitelist.set((int) finalRemoveView.getTag(), s.toString());
                }
            });
            if (finalRemoveView != null) {
                finalRemoveView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        final int position = (int)finalRemoveView.getTag();

                            // position is an int, so List.remove(int) removes by index. For
                            // example, with rows tagged 0, 1 and 2, removing 1 leaves two entries
                            // and the rebuild tags them 0 and 1.
                            minvitelist.remove(position);
                               addView();
                    }
                });
            }


            moreinvitelayout.addView(emailView);

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_league, container, false);

        return view;
    }

    /**
     * May be called before the view exists; bufferView is then null, so only the flag is stored
     * and onViewCreated applies the height. The login fields are hidden only in onViewCreated, so
     * a later call changes just the spacing.
     */
    public void setLoggedIn(Boolean loggedIn) {
        mLoggedIn = loggedIn;
        setBufferViewHeight();
    }

    private void setBufferViewHeight() {
        if (bufferView != null) {
            // The cast requires bufferView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams bufferViewLayoutParams = (RelativeLayout.LayoutParams) bufferView.getLayoutParams();
            if (mLoggedIn) {
                // logged in
                bufferViewLayoutParams.height = getDPConversion(22);

            } else {
                // not logged in
                bufferViewLayoutParams.height = getDPConversion(4);
            }
            bufferView.setLayoutParams(bufferViewLayoutParams);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 1.5, 22 dp gives 22 × 1.5 +
     * 0.5 = 33.5, truncated to 33; at density 2.0 it gives 44.
     */
    public int getDPConversion(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view starts with no invite entries.
        minvitelist = new ArrayList<String>();

        // Stays false until the type listener handles the spinner's selection set below.
        mPublic=false;

        leagueType = (Spinner) view.findViewById(R.id.leagueType);
        email_text=(TextView)view.findViewById(R.id.email_textview);
        password_text=(TextView)view.findViewById(R.id.password_textview);
        notmember_text=(TextView)view.findViewById(R.id.notmember_text);
        inviteTexview=(TextView)view.findViewById(R.id.inviteTexview);
        privateinfo=(TextView)view.findViewById(R.id.privateinfo);
        dummyView=(TextView)view.findViewById(R.id.dummyview);
        publicprivate=(TextView)view.findViewById(R.id.publicprivate_text);
        main_invite_text=(TextView)view.findViewById(R.id.main_invite_text);
        moreinvitelayout=(LinearLayout)view.findViewById(R.id.addmore_layout);
        main_inviteLayout=(LinearLayout)view.findViewById(R.id.main_inviteLayout);
        bufferView = view.findViewById(R.id.bufferView);
        submitBtn=(Button)view.findViewById(R.id.submitButton);


        loactionlayout=(LinearLayout)view.findViewById(R.id.locationLayout);
        memberLayout=(LinearLayout)view.findViewById(R.id.memberLayout);
        location_textView=(TextView)view.findViewById(R.id.LocationTexview);
        membertextview=(TextView)view.findViewById(R.id.membersTexview);
        statespinner=(Spinner)view.findViewById(R.id.stateSpinner);

        // The same location_abn array backs this spinner and the state lookup on submit, so a
        // selected position indexes the matching entry.
        StateSpinnerAdpater spinneradapter=new StateSpinnerAdpater(getActivity(),R.layout.spinner_text_layout, ConstantList.location_abn);
        statespinner.setAdapter(spinneradapter);


        // Entries come from the leaguetype array, and their order must match positions 0 and 1 as
        // tested in LeagueTypeListener.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text_layout,getResources().getStringArray(R.array.leaguetype));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        leagueType.setAdapter(adapter);

        email_edttext=(EditText)view.findViewById(R.id.emailEditText);
        password_edttext=(EditText)view.findViewById(R.id.password_edittext);

        leagueNameEditText = (EditText) view.findViewById(R.id.leagueNameEditText);

        cityEditText = (EditText) view.findViewById(R.id.cityEditText);
        memberCountEditText = (EditText) view.findViewById(R.id.memberCountEditText);
         add_invitebtn = (Button) view.findViewById(R.id.addinviteButton);
        add_invitebtn.setOnClickListener(INVITELISTENER);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// The login fields are read whatever the login state; when hidden, they pass on whatever text they
// hold.
String loginemail= email_edttext.getText().toString();
                String loginpassword=password_edttext.getText().toString();
                LeagueDetailsItem leagueDetailsItem = new LeagueDetailsItem();
                leagueDetailsItem.setName(leagueNameEditText.getText().toString());

                leagueDetailsItem.setPublicLeague(mPublic);
                // City, state and member count are sent only for public leagues; an empty or
                // non-numeric member count is reported and nothing is sent.
                if (mPublic) {
                    leagueDetailsItem.setCity(cityEditText.getText().toString());
                    leagueDetailsItem.setState(ConstantList.location_abn[statespinner.getSelectedItemPosition()]);
                    try {
                        // For example, "12" gives 12, while "", "abc" or " 12" throw and stop the
                        // submit; a negative number such as "-3" passes.
                        leagueDetailsItem.setMemberCount(Integer.parseInt(memberCountEditText.getText().toString()));
                    } catch (NumberFormatException e) {
                        MessageManager.showErrorMessageWithOkButton(getContext(), "Create League Error", "Enter the number of members.");
                        return;
                    }
                }
                // With no listener registered, the press does nothing further.
                if (mOnCreateLeagueSubmitButtonPressedListener!=null){

                    // The invite list passed on holds the typed addresses, and any entry left
                    // empty.
                    mOnCreateLeagueSubmitButtonPressedListener.createLeagueSubmitButtonPressed(loginemail,loginpassword,leagueDetailsItem,minvitelist);
                }

            }
        });
        // Until setLoggedIn is called, for example on a fragment restored by the system, the form
        // counts as logged out.
        if(mLoggedIn){

            email_text.setVisibility(View.GONE);
            email_edttext.setVisibility(View.GONE);
            password_edttext.setVisibility(View.GONE);
            password_text.setVisibility(View.GONE);
            notmember_text.setVisibility(View.GONE);
            dummyView.setVisibility(View.GONE);

        }

        //For League type selection

        leagueType.setOnItemSelectedListener(LeagueTypeListener);
        // Starts on position 0, the public type; LeagueTypeListener applies the matching mPublic
        // value and visibility once the spinner reports the selection.
        leagueType.setSelection(0);
        // Applies the height for whatever login state was stored before the view existed.
        setBufferViewHeight();

    }


    /**
     * Submit has no effect until this is set; a later call replaces the earlier listener.
     */
    public void setOnCreateLeagueSubmitButtonPressedListener(OnCreateLeagueSubmitButtonPressedListener mOnCreateLeagueSubmitButtonPressedListener) {
        this.mOnCreateLeagueSubmitButtonPressedListener = mOnCreateLeagueSubmitButtonPressedListener;
    }


    /**
     * Receives the login email and password, the league details and the fragment's own invite list
     * rather than a copy, so later edits in the form change the same list.
     */
    public interface OnCreateLeagueSubmitButtonPressedListener {
        void createLeagueSubmitButtonPressed(String email, String password, LeagueDetailsItem leagueDetails, ArrayList<String> minvitelist);
    }


}
