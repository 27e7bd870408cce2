// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

/**
 * One module's endpoints. Every class in package backend whose simple name ends in "Api" and
 * that implements this interface (public, no-argument constructor) is found when the server
 * starts and asked to register its handlers: adding a module means adding its class, nothing else.
 */
public interface Api {
    void register(BackendServer server);
}
