package unnamed;

/**
 * Stand-in for the signed-in account of the sign-in service, which is not rebuilt: nobody is
 * signed in, so the token is empty.
 */
public class Account {
    public String token = "";

    public String getToken() {
        return token;
    }
}
