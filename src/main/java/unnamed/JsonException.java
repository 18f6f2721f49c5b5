package unnamed;

/**
 * Thrown when JSON text can't be read.
 */
public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
