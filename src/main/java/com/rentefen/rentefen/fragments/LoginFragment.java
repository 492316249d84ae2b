/*
 * Shows the sign-in form and reports the typed email and password to a submit listener, and
 * sign-up presses to a page movement listener. When both credentials are stored, onCreateView
 * fills them in and signs in at once. The submit listener must therefore be registered before the
 * view is created for that attempt to reach anyone. signIn reads the edit texts, so it works only
 * after onCreateView has bound them.
 */
package com.rentefen.rentefen.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.CredentialsAccess;

/**
 * Login Fragment - Just a basic constructor fragment with multiple methods using the skeleton Fragment class provided.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	Handler handler = new Handler();

	private OnLoginPageMovementRequestedListener mOnLoginPageMovementRequestedListener;
	private OnLoginSubmitButtonPressedListener mOnLoginSubmitButtonPressedListener;

	private GoogleApiClient client;

	private TextView mEmailTextView;
	private TextView mPasswordTextView;

	private EditText mEmailEditText;
	private EditText mPasswordEditText;


	// Create onCreateView inflate the associated layout files and retrieve associated layout elements
	// if necessary by assigning them to class attributes and then return the inflated view.
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate the login layout.
		View view = inflater.inflate(R.layout.activity_login, container, false);

		mEmailTextView = (TextView) view.findViewById(R.id.emailTextView);
		mPasswordTextView = (TextView) view.findViewById(R.id.passwordTextView);

		mEmailEditText = (EditText) view.findViewById(R.id.emailEditText);
		mPasswordEditText = (EditText) view.findViewById(R.id.passwordEditText);

		// Loads the typeface from the app's assets each time the view is created; only the two
		// labels use it.
		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leaguegothic.ttf");

		mEmailTextView.setTypeface(typeFace);
		mPasswordTextView.setTypeface(typeFace);

		// Asks for the soft keyboard to start hidden; the mode is set on the activity's window, so
		// it applies to that whole window, not only this fragment.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button clickHereButton = (Button) view.findViewById(R.id.clickHereButton);
		clickHereButton.setOnClickListener(this);
		// Html.fromHtml renders the tag, so the button text appears underlined.
		clickHereButton.setText(Html.fromHtml("<u>Click Here</u>"));

		Button signUpButton = (Button) view.findViewById(R.id.signUpButton);
		signUpButton.setOnClickListener(this);
		signUpButton.setText(Html.fromHtml("<u>Sign up</u>"));

		Button submitButton = (Button) view.findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		// Sign in automatically when credentials are stored
		String email = CredentialsAccess.getEmailCredentials(getContext());
		String password = CredentialsAccess.getPasswordCredentials(getContext());
		// Both values must be present; with only one stored, the form stays empty and no sign-in
		// happens.
		if (email != null && password != null) {
			mEmailEditText.setText(email);
			mPasswordEditText.setText(password);
			signIn();
		}

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// This button only writes a debug log; no listener is told.
			case R.id.clickHereButton:
				Log.d("A tag?", "Click Here/Forgot Password button clicked");
				break;
			case R.id.signUpButton:
				if (mOnLoginPageMovementRequestedListener != null) {
					// Asks the listener for page 1; with no listener, the press is ignored.
					mOnLoginPageMovementRequestedListener.loginPageMovementRequested(1);
				}
				break;
			case R.id.submitButton:
				signIn();

		}
	}

	public void signIn() {
		String email = mEmailEditText.getText().toString();
		String password = mPasswordEditText.getText().toString();
		// Empty fields are passed on as empty strings, since nothing is checked here.
		if (mOnLoginSubmitButtonPressedListener != null) {
			mOnLoginSubmitButtonPressedListener.loginSubmitButtonPressed(email, password);
		}
	}

	/**
	 * A later call replaces the earlier listener.
	 */
	public void setOnLoginPageMovementRequestedListener(OnLoginPageMovementRequestedListener listener) {
		this.mOnLoginPageMovementRequestedListener = listener;
	}

	public void setOnLoginSubmitButtonPressedListener(OnLoginSubmitButtonPressedListener listener) {
		this.mOnLoginSubmitButtonPressedListener = listener;
	}

	public interface OnLoginSubmitButtonPressedListener {
		void loginSubmitButtonPressed(String email, String password);
	}

	public interface OnLoginPageMovementRequestedListener {
		void loginPageMovementRequested(int page);
	}
}
