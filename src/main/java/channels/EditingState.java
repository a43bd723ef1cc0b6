/*
 * Holds the framework's text and selection, built from a JSON message whose selectionBase and
 * selectionExtent keys become selectionStart and selectionEnd.
 */
package channels;

import org.json.JSONException;
import org.json.JSONObject;

/** The framework's text editing state. */
public final class EditingState {
    public final String text;
    public final int selectionStart;
    public final int selectionEnd;

    public EditingState(String text, int selectionStart, int selectionEnd) {
        this.text = text;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }

    /** A missing key throws JSONException. */
    public static EditingState fromJson(JSONObject json) throws JSONException {
        // Nothing reorders base and extent, so selectionStart can be greater than selectionEnd.
        return new EditingState(json.getString("text"), json.getInt("selectionBase"), json.getInt("selectionExtent"));
    }
}
