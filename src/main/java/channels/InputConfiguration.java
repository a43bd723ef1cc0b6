package channels;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** A text-input client's configuration: its input type and, when it has one, its autofill. */
public final class InputConfiguration {
    /** Input type names in the framework's order, numbered from 1. */
    static final List<String> TYPE_NAMES = Arrays.asList("TextInputType.text", "TextInputType.multiline",
            "TextInputType.number", "TextInputType.phone", "TextInputType.datetime", "TextInputType.emailAddress",
            "TextInputType.url", "TextInputType.visiblePassword", "TextInputType.name", "TextInputType.address",
            "TextInputType.none");

    public final InputType inputType;
    public final Autofill autofill;

    public InputConfiguration(InputType inputType, Autofill autofill) {
        this.inputType = inputType;
        this.autofill = autofill;
    }

    /** A missing key throws JSONException; autofill is optional. */
    public static InputConfiguration fromJson(JSONObject json) throws JSONException {
        InputType inputType = new InputType(TYPE_NAMES.indexOf(json.getJSONObject("inputType").getString("name")) + 1);
        Autofill autofill = json.isNull("autofill")
                ? null : new Autofill(json.getJSONObject("autofill").getString("uniqueIdentifier"));
        return new InputConfiguration(inputType, autofill);
    }

    public static final class InputType {
        /** 1 text to 11 none; 0 for a name the list lacks. */
        public final int type;

        public InputType(int type) {
            this.type = type;
        }
    }

    public static final class Autofill {
        public final String uniqueIdentifier;

        public Autofill(String uniqueIdentifier) {
            this.uniqueIdentifier = uniqueIdentifier;
        }
    }
}
