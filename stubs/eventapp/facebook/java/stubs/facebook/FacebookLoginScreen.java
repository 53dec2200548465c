/*
 * Stand-in for Facebook's login screen (the SDK's FacebookActivity, which signs the user in at Facebook's servers
 * and can't run here). It answers the login request that the app's LoginManager started, as that screen answers
 * once the user has signed in: the user's access token, with the permissions the request asked for. The SDK's
 * request and result classes are internal to it, hence the reflection.
 */
package stubs.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.Set;

public final class FacebookLoginScreen {
    private FacebookLoginScreen() {
    }

    /** The result the login screen hands back to the login request's activity when the Facebook user signs in */
    @SuppressWarnings("unchecked")
    public static Intent signIn(Intent loginRequest, String facebookUserId) throws ReflectiveOperationException {
        Parcelable request = loginRequest.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method permissions = request.getClass().getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        AccessToken token = new AccessToken("fb-token-" + facebookUserId, FacebookSdk.getApplicationId(), facebookUserId,
                (Set<String>) permissions.invoke(request), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Bundle result = new Bundle();
        result.putParcelable("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        return new Intent().putExtras(result);
    }
}
