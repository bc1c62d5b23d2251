package net.priralin.bringl.Retrofit.DataModel;

import java.util.ArrayList;

/**
 * Gson response of registration: the new user, in the same shape as the login response.
 */
public class RegistrationDM extends LoginDM {

    public RegistrationDM(String message, boolean error, ArrayList<UserLoginData> userLoginData) {
        super(message, error, userLoginData);
    }
}
