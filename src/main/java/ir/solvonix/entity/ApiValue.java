package ir.solvonix.entity;

/**
 * One name/value pair of an ApiResponse, e.g. "rate" after a rating or "SUBSCRIBED" from check.
 */
public class ApiValue {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
