// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonElement;

/**
 * A failure answer: {"statusCode":"<code>","content":"<content>"}. The app shows the content
 * text; 999999 makes it show the logout notice, 666666 logs out silently.
 */
public final class Fail extends RuntimeException {
    /** Generic business failure (wrong input, not found, not allowed). */
    public static final int ERROR = 0;
    /** Session no longer valid: the app shows its "log in again" notice. */
    public static final int SESSION_EXPIRED = 999999;

    public final int code;
    public final String content;

    public Fail(int code, String content) {
        super(code + ": " + content);
        this.code = code;
        this.content = content;
    }

    /** A failure whose content is a JSON object (LoginAty parses codes 2-9 that way). */
    public Fail(int code, JsonElement content) {
        this(code, content.toString());
    }

    public static Fail error(String text) {
        return new Fail(ERROR, text);
    }
}
