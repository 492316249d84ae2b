/*
 * Shows one chat message as a row: the poster's avatar, alias, initial and last name with the post
 * time, and the message text. Built from a Context, it inflates item_chat into itself. The
 * four-argument constructor instead wraps a row view that was already inflated. Either way,
 * setupChildren finds the child views once on convertView, and setItem fills them for one message
 * and its member.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rentefen.rentefen.Items.Chat;
import com.rentefen.rentefen.Items.MemberItem;
import com.rentefen.rentefen.R;

import java.text.SimpleDateFormat;

/**
 * A chat row that wraps an already inflated convertView; built with the other constructors, it
 * inflates the row into itself.
 */
public class ChatItemView  extends LinearLayout {

    // MARK: - Properties
    private Chat mItem;

    private ImageView mUserAvatarImageView;

    private TextView mUsernameLabel;
    private TextView mUserNameAndDateLabel;
    private TextView mChatMessageLabel;
    /**
     * The view whose children are shown and updated: either this layout holding the inflated
     * item_chat, or the wrapped row.
     */
    private View convertView;

    // MARK: - Initializers

    public ChatItemView(final Context context) {
        this(context, null);
    }

    public ChatItemView(final Context context,
                           final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatItemView(final Context context,
                           final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);

        // inflate with this as root attaches item_chat to this view and returns this view, so the
        // lookups search the attached content.
        convertView = inflate(context, R.layout.item_chat, this);
        setupChildren();
    }

    public ChatItemView(final Context context,
                          final AttributeSet attrs,
                          final int defStyle,
                          final View convertView) {
        super(context, attrs, defStyle);
        // Nothing is inflated here; setupChildren searches convertView, so it must run after this
        // assignment.
        this.convertView = convertView;
        setupChildren();
    }

    private void setupChildren() {
        mUserAvatarImageView = convertView.findViewById(R.id.chatProfileImageView);

        mUsernameLabel = convertView.findViewById(R.id.usernameTextView);
        mUserNameAndDateLabel = convertView.findViewById(R.id.userNameAndDateTextView);
        mChatMessageLabel = convertView.findViewById(R.id.chatMessageTextView);
    }

    // MARK: - Set-Up

    public void setItem(Chat item,
                        MemberItem member,
                        Boolean leagueMangaer) {
        // leagueMangaer is unboxed in the check below, so it must not be null.
        this.mItem = item;

        String memberImageURL = member.getImageURLString();
        if (memberImageURL != null) {
            Log.d("this", this.toString());
            Log.d("this.getContext()", this.getContext().toString());
            Log.d("mUserAvatarImageView", mUserAvatarImageView.toString());
            Log.d("imageURLString", memberImageURL);
            // Picasso loads the image asynchronously and sets it when it arrives; a new load into
            // the same view replaces any earlier request for that view.
            Picasso.get().load(memberImageURL).into(mUserAvatarImageView);
        } else {
            // A pending load for an earlier member must not replace the default picture.
            Picasso.get().cancelRequest(mUserAvatarImageView);
            mUserAvatarImageView.setImageResource(R.mipmap.default_profile);
        }

        String alias = member.getAlias();
        String usernameLabel;
        if (leagueMangaer) {
            usernameLabel = alias + " (League Manager)";
        } else {
            usernameLabel = alias;
        }

        // The label is the first letter of the first name, a period and the last name, in
        // parentheses; an empty first name makes charAt throw.
        String character = Character.toString(member.getFirstName().charAt(0));
        String name = "(" + character + ". " + member.getLastName() + ")";

        // The pattern gives two-digit month, day and year, then the hour in 12-hour form without a
        // leading zero, minutes and an AM/PM marker. SimpleDateFormat uses the device's default
        // locale and time zone.
        String postDate = new SimpleDateFormat("MM/dd/yy h:mm a").format(item.getPostedOnDate());
        String nameAndDateLabel = name + " " + postDate;

        mUserNameAndDateLabel.setText(nameAndDateLabel);
        mUsernameLabel.setText(usernameLabel);
        mChatMessageLabel.setText(item.getText());
    }

}
