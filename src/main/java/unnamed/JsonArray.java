package unnamed;

import java.util.Vector;

public final class JsonArray {

    private Vector items = new Vector();


    public JsonArray() {
    }

    /* Reads the array's elements from the reader. */
    public JsonArray(JsonReader x) throws JsonException {
        this();
        x.peek();

        if ((x.peek() == ']')) {
            return;
        }
        x.next();

        while (true) {
            if ( x.peek() == ',') {
                x.next();
                items.addElement(null);
            } else {
                x.next();
                items.addElement(x.readValue());
            }
            switch (x.peek()) {
            case ',':
            case ';':
                if (x.peek() == ']') {
                    return;
                }
                x.next();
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
            return new StringBuffer().append('[').append(this.join(",")).append(']').toString();
        } catch (Exception e) {
            return null;
        }
    }
}
