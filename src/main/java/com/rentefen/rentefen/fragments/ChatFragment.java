/*
 * Shows chat messages in a list through a ChatItemAdapter, which also gets the members and the
 * league manager ID. Each setter stores its value and forwards it to the adapter if one exists.
 * onCreateView builds the adapter only the first time, from whatever values were stored by then.
 * Setters may therefore be called before or after the view exists.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.Items.Chat;
import com.rentefen.rentefen.Items.MemberItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.adapters.ChatItemAdapter;

import java.util.List;

public class ChatFragment extends Fragment{

    private ListView chatListView;
    private ChatItemAdapter adapter;
    private List<MemberItem> mMembers;
    private List<Chat> mChatMessages;
    private int mLeagueManagerID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        super.onCreate(savedInstanceState);

        chatListView = (ListView) view.findViewById(R.id.chatListView);

        // The adapter stays with this fragment instance when its view is recreated, so it is
        // reused and values it already holds are not set again here.
        if (adapter == null) {
            adapter = new ChatItemAdapter(getContext(), mChatMessages);
            adapter.setMembers(mMembers);
            adapter.setLeagueManagerID(mLeagueManagerID);
        }
        chatListView.setAdapter(adapter);

        return view;

    }

    public void setChatMessages(List<Chat> mChatMessages) {
        this.mChatMessages = mChatMessages;
        if (adapter != null) {
            adapter.setChatMessages(mChatMessages);
        }
    }

    public void setMembers(List<MemberItem> mMembers) {
        this.mMembers = mMembers;
        if (adapter != null) {
            adapter.setMembers(mMembers);
        }
    }

    public void setLeagueManagerID(int mLeagueManagerID) {
        this.mLeagueManagerID = mLeagueManagerID;
        if (adapter != null) {
            adapter.setLeagueManagerID(mLeagueManagerID);
        }
    }
}
