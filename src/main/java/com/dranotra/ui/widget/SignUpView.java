package com.dranotra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.dranotra.R;

/**
 * Vertical group of Facebook sign-up, email sign-up and sign-in buttons that reports clicks to a
 * SignUpListener.
 */
public class SignUpView extends LinearLayout implements View.OnClickListener {

    private SignUpListener mListener;

    private ViewSwitcher mFacebookLayout;

    public SignUpView(Context context) {
        super(context);
        init();
    }

    public SignUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.view_login_button, this);

        mFacebookLayout = (ViewSwitcher) findViewById(R.id.login_facebook_layout);
        Button facebookButton = (Button) findViewById(R.id.login_facebook_button);
        Button emailButton = (Button) findViewById(R.id.login_email_button);
        LinearLayout loginButton = (LinearLayout) findViewById(R.id.login_signin_button);

        facebookButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    public void setOnSignUpListener(SignUpListener listener) {
        this.mListener = listener;
    }

    /**
     * Child 1 of the switcher is the loading state and child 0 the button. Switching back is
     * posted, so it runs from the view's message queue after pending work rather than at once.
     * Public so the listener can switch back when a Facebook sign-in is cancelled or fails.
     */
    public void setFacebookLoading(boolean isLoading) {
        if (isLoading)
            mFacebookLayout.setDisplayedChild(1);
        else
            mFacebookLayout.post(new Runnable() {
                @Override
                public void run() {
                    mFacebookLayout.setDisplayedChild(0);
                }
            });
    }

    @Override
    public void onClick(View view) {
        // Each click is forwarded only while a listener is set.
        switch (view.getId()) {
            case R.id.login_facebook_button:
                // The switcher moves to loading before the listener is called.
                if (mListener != null) {
                    setFacebookLoading(true);
                    mListener.onClickSignUpWithFacebook(view);
                }
                break;
            case R.id.login_email_button:
                if (mListener != null) {
                    mListener.onClickSignUpWithEmail(view);
                }
                break;
            case R.id.login_signin_button:
                if (mListener != null) {
                    mListener.onClickSignIn(view);
                }
                break;
        }
    }

    public interface SignUpListener {
        void onClickSignUpWithFacebook(View view);

        void onClickSignUpWithEmail(View view);

        void onClickSignIn(View view);
    }
}
