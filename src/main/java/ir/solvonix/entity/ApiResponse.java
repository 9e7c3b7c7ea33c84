package ir.solvonix.entity;

import java.util.List;

/**
 * Reply of the api/ calls that answer with a status: code 200 means success, message is shown to
 * the user and values carries the named results.
 */
public class ApiResponse {
    private int code;
    private String message;
    private List<ApiValue> values;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ApiValue> getValues() {
        return values;
    }
}
