/*
 * Handles the login form. A click sends the typed e-mail and password to the auth login endpoint
 * on an IO thread and handles the answer on the main thread. On failure a dialog shows the
 * server's message. The loading overlay covers the screen while the request runs. The request's
 * Disposable and the dialog are released in onDestroy.
 */
package com.pritafen.kokpitadmin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.api.RetrofitException;
import com.pritafen.kokpitadmin.api.endpoints.AuthEndpoints;
import com.pritafen.kokpitadmin.model.AuthResponse;
import com.pritafen.kokpitadmin.model.ErrorResponse;
import com.pritafen.kokpitadmin.ui.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: signs the supervisor in with e-mail and password, saves the answer and opens
 * MainActivity. A saved sign-in goes straight there.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loadingContainer)
    View loadingContainer;

    private MessageDialog messageDialog;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run even on the early-exit path: it registers the logout receiver
        // that BaseActivity.onDestroy unregisters.
        super.onCreate(savedInstanceState);
        if (AuthResponse.GetFromSharedPrefs(this) != null) {
            openMain();
            // Returning before setContentView leaves the bound views and messageDialog null;
            // onDestroy checks messageDialog for that reason.
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Created once and reused for every failed attempt.
        messageDialog = new MessageDialog(this);
    }

    /**
     * The user comes with the answer ("user" include), since MainActivity shows the name.
     */
    @OnClick(R.id.login)
    public void onLoginClicked() {
        // Shown before the request starts; both the success and the error callback hide it again.
        loadingContainer.setVisibility(View.VISIBLE);
        // subscribeOn puts the network call on an IO thread; observeOn brings both callbacks to
        // the main thread, where the views may be touched.
        disposable = Api.getInstance().auth()
                .login(new AuthEndpoints.LoginRequest(email.getText().toString(), password.getText().toString()), "user")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadingContainer.setVisibility(View.GONE);
                    // Saved before leaving, so a later start of this screen skips the form and
                    // Api's interceptor sends the token on every following request.
                    response.saveToSharedPrefs(this);
                    openMain();
                }, e -> {
                    loadingContainer.setVisibility(View.GONE);
                    messageDialog.show();
                    messageDialog.setTitle(getString(R.string.AUTH_ERROR));
                    messageDialog.setButtonText(getString(R.string.CLOSE));
                    // The cast holds because Api's adapter turns every error into a
                    // RetrofitException. A network error, or an HTTP answer without a parsable
                    // body, gives null and the generic text. A 401 with a JSON message shows that
                    // message instead.
                    ErrorResponse errorResponse = ((RetrofitException) e).errorResponse();
                    if (errorResponse != null) {
                        messageDialog.setContent(errorResponse.getMessage());
                    } else {
                        messageDialog.setContent(getString(R.string.UNKOWN_ERROR));
                    }
                });
    }

    /**
     * This screen leaves, so that leaving MainActivity, as signing out does, leaves the app.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late answer from touching the views of a destroyed screen.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        // Dismissing keeps the dialog's window from outliving the activity.
        if (messageDialog != null) messageDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected boolean actionBarBackButton() {
        // The launcher has nowhere to go up to, so no up arrow is shown.
        return false;
    }
}
