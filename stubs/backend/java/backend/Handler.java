// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

/**
 * Answers one endpoint. The return value becomes the envelope's content: a JsonElement or any
 * object is sent as its JSON text, a String as is, null as "{}". Throw {@link Fail} to answer a
 * failure status.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Call call) throws Exception;
}
