/*
 * Inflates the sign-up form and keeps its five text fields and newsletter box; on each submit tap
 * it reads them all and passes them to whichever listener was set, while nothing is sent or
 * checked here.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.R;

/**
 * Sign up form: collects the new user's details and hands them to its listener.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener {

	private OnSignUpSubmitButtonPressedListener mOnSignUpSubmitButtonPressedListener;

	private EditText mFirstNameEditText;
	private EditText mLastNameEditText;
	private EditText mEmailEditText;
	private EditText mPasswordEditText;
	private EditText mAliasEditText;
	private CheckBox mNewsletterCheckBox;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

		mFirstNameEditText = (EditText) view.findViewById(R.id.firstNameEditText);
		mLastNameEditText = (EditText) view.findViewById(R.id.lastNameEditText);
		mEmailEditText = (EditText) view.findViewById(R.id.emailEditText);
		mPasswordEditText = (EditText) view.findViewById(R.id.passwordEditText);
		mAliasEditText = (EditText) view.findViewById(R.id.aliasEditText);
		mNewsletterCheckBox = (CheckBox) view.findViewById(R.id.newsletterCheckBox);

		Button submitButton = (Button) view.findViewById(R.id.submitButton);
		// The fragment is its own click handler and only the submit button is wired to it, so
		// onClick need not check which view was tapped.
		submitButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		// With no listener a tap does nothing; values are read at tap time exactly as typed,
		// untrimmed and unchecked, so blank fields arrive as empty strings.
		if (mOnSignUpSubmitButtonPressedListener != null) {
			mOnSignUpSubmitButtonPressedListener.signUpSubmitButtonPressed(
					mFirstNameEditText.getText().toString(),
					mLastNameEditText.getText().toString(),
					mEmailEditText.getText().toString(),
					mPasswordEditText.getText().toString(),
					mAliasEditText.getText().toString(),
					mNewsletterCheckBox.isChecked());
		}
	}

	/**
	 * May be called before or after the view exists, because onClick reads the field only when a
	 * tap happens.
	 */
	public void setOnSignUpSubmitButtonPressedListener(OnSignUpSubmitButtonPressedListener listener) {
		this.mOnSignUpSubmitButtonPressedListener = listener;
	}

	/**
	 * receiveEmail is filled from isChecked, so onClick never passes null for it.
	 */
	public interface OnSignUpSubmitButtonPressedListener {
		void signUpSubmitButtonPressed(String firstName, String lastName, String email,
									   String password, String alias, Boolean receiveEmail);
	}
}
