// Stand-in for the J2ME JSON library's org.json.me.JSONException (checked), thrown by the
// org.json.me adapter where org.json fails.
package org.json.me;

public class JSONException extends Exception {

    JSONException(org.json.JSONException cause) {
        super(cause.getMessage(), cause);
    }
}
