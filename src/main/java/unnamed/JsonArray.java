/*
 * Holds a list of JSON values read from a JsonReader and writes them back as a bracketed,
 * comma-separated string.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {

    private Vector items = new Vector();


    public JsonArray() {
    }

    /* Reads the array's elements from the reader. */
    public JsonArray(JsonReader x) throws JsonException {
        this();
        // The first non-space character is consumed unchecked, so the reader must be positioned at
        // '['.
        x.nextNonSpace();

        if ((x.nextNonSpace() == ']')) {
            return;
        }
        x.back();

        while (true) {
            // A comma where a value should be adds a null: [1,,2] yields 1, null, 2. The comma is
            // pushed back for the separator switch.
            if ( x.nextNonSpace() == ',') {
                x.back();
                items.addElement(null);
            } else {
                x.back();
                items.addElement(x.readValue());
            }
            switch (x.nextNonSpace()) {
            case ',':
            case ';':
                // A separator followed by ']' ends the array, so a trailing comma adds nothing;
                // ';' works like ','.
                if (x.nextNonSpace() == ']') {
                    return;
                }
                x.back();
                break;
            case ']':
                return;
            default:
                throw x.error("Expected a ',' or ']'");
            }
        }
    }
    private String join(String joinString) throws JsonException {
        int length = items.size();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(joinString);
            }
            sb.append(JsonParser.valueToString(items.elementAt(i)));
        }
        return sb.toString();
    }
    public final String toString() {
        try {
            // If JsonParser.valueToString throws for any element, toString returns null instead.
            return new StringBuffer().append('[').append(this.join(",")).append(']').toString();
        } catch (Exception e) {
            return null;
        }
    }
}
