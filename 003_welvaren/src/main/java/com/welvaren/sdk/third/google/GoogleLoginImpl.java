/*
 * Runs Google sign-in through GoogleApiClient. init builds and connects a client that asks for
 * email, profile and an ID token for the OAuth client id read from manifest metadata. login
 * launches the sign-in Activity with request code 43999. onLoginResult takes that result and
 * passes the ID token to LoginManager. login, logout and onLoginResult depend on init having set
 * apiClient and context. logout signs out at once when connected, or first waits for a connection.
 */
package com.welvaren.sdk.third.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.third.api.ThirdLoginApi;

class GoogleLoginImpl implements ThirdLoginApi {

    private GoogleApiClient apiClient;
    /**
     * Saved in init and used for the failure toast in onLoginResult.
     */
    private Context context;

    @Override
    public boolean init(Context context, SsjjHaiWaiParams sdkInitParams) {
        this.context = context;
        try {
            // The metadata value is the client id for which the sign-in asks Google to issue an ID
            // token.
            String clientId = MetaDataReader.getString(context,"com.welvaren.google.oauthclientid");
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(clientId)
                    .build();
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            // Connects asynchronously, so login may run before the connection finishes.
            apiClient.connect();
            return true;
        } catch (Exception e) {
                // On failure the method returns false and apiClient can stay null, so later calls
                // throw inside their own try blocks.
                Log.i("sdk","Google init e: "+e.getMessage());
        }
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            Class.forName("com.google.android.gms.auth.api.signin.GoogleSignInOptions");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void login(Activity activity, SsjjHaiWaiParams sdkInitParams) {
        try{
            Log.i("sdk log", "start google singin");
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
            // The request code must match the one checked in onLoginResult, or the result is
            // ignored.
            activity.startActivityForResult(signInIntent, 43999);
        }catch(Exception e){
            Log.i("sdk log", "google singin e:"+e.toString());
        }
    }

    @Override
    public void logout() {
        try {
            // A null apiClient throws NullPointerException here, which the catch logs.
            if (apiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(apiClient);
            } else {
                // Sign out once the asynchronous connection completes.
                apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // Unregisters itself first, so the sign-out runs once and later
                        // reconnections do not sign out again.
                        apiClient.unregisterConnectionCallbacks(this);
                        Auth.GoogleSignInApi.signOut(apiClient);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                });
                // Starts the connection that triggers onConnected above.
                apiClient.connect();
            }
        } catch (Exception e) {
            Log.i("sdk log", "google signout e:"+e.toString());
        }
    }

    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 43999) {
            // Results for any other request code are ignored.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            int status = result.getStatus().getStatusCode();
            Log.i("43_google","google singin result:"+status);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String tokenid = acct.getIdToken();
                // Only the ID token is passed, together with LoginManager.googleRequestCode, to
                // LoginManager.loginWithVk.
                LoginManager.getInstance().loginWithVk(LoginManager.googleRequestCode,tokenid);
            }else{
                    // Any failure, including a cancelled sign-in, shows a localized toast using
                    // the context saved in init.
                    Toast.makeText(context, StringRes.localize("登入失敗，請重新登入"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
