package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentefen.rentefen.Items.Chat;
import com.rentefen.rentefen.Items.MemberItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.views.ChatItemView;

import java.util.List;

/**
 * A list adapter for chat messages that shows each one with its sender's member entry and marks
 * messages from the league manager.
 */
public class ChatItemAdapter extends BaseAdapter {

	private Context context;
	private List<Chat> dataSource;
	private List<MemberItem> mMembers;

	private LayoutInflater inflater;

	private int mLeagueManagerID;

	/*
	 *	Constructor Method sets the context and data information.
	 */
	public ChatItemAdapter(Context context, List<Chat> items) {
		this.context = context;
		this.dataSource = items;
		// Used for inflating views
		if (context != null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	@Override
	public int getCount() {
		// Return the size of the data set
		if (dataSource != null) {
			return dataSource.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {

		// Return the object in the data set that corresponds to the specified position
		return dataSource.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Chat chatItem = (Chat) getItem(position);
		ChatItemView view;
		
		/*
		 * Try to recycle an existing view if the convertView is not null
		 * if it is not, inflate a new one
		 * */
		if (convertView == null) {
			/*
			 * inflate a new view from xml
			 * */
			convertView = inflater.inflate(R.layout.item_chat, parent, false);
			view = new ChatItemView(context, null, 0, convertView);
			convertView.setTag(view);
		} else {
			
			// Recycled rows carry their ChatItemView as the tag, which was set when they were
			// first inflated.
			view = (ChatItemView) convertView.getTag();
		}
		
		// The manager ID starts at 0 until set, so a chat with member ID 0 counts as the manager's
		// before then.
		view.setItem(chatItem, memberItemForChat(chatItem), chatItem.getMemberID() == mLeagueManagerID);
		return convertView;
	}

	/**
	 * Set chat messages to display
	 * @param chatMessages - chat messages to display
	 */
	public void setChatMessages(List<Chat> chatMessages) {
		dataSource = chatMessages;
		notifyDataSetChanged();
	}

	public void setMembers(List<MemberItem> members) {
		mMembers = members;
		notifyDataSetChanged();
	}

	public void setLeagueManagerID(int leagueManagerID) {
		mLeagueManagerID = leagueManagerID;
		notifyDataSetChanged();
	}

	private MemberItem memberItemForChat(Chat chat) {
		// Members must be set before any row is drawn, because a null list throws here; a chat
		// with no matching member gets null.
		for (MemberItem item : mMembers) {
			if (chat.getMemberID() == item.getMemberID()) {
				return item;
			}
		}

		return null;
	}
}
