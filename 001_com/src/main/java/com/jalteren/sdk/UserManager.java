package com.jalteren.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.UserCheckResult;
import com.jalteren.sdk.transport.RequestFactory;

/**
 * Account operations of the traffic service user.
 */
public final class UserManager {

    public interface IUserCheckResponseListener extends IDataResponseListener<Boolean> {
    }

    private final RequestFactory factory;

    UserManager() {
        this(new RequestFactory());
    }

    UserManager(RequestFactory factory) {
        this.factory = factory;
    }

    /**
     * Asks whether an account with the given email exists.
     */
    public ICancellable checkUser(final String email, final IUserCheckResponseListener listener) {
        return factory.createUserCheckRequest(email, new Response.Listener<UserCheckResult>() {
            @Override
            public void onResponse(UserCheckResult response) {
                listener.onResult(response.isUserExists());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new Error(error));
            }
        }).execute();
    }
}
