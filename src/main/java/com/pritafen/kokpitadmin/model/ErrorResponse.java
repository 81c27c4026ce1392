package com.pritafen.kokpitadmin.model;

/**
 * The body of an HTTP error answer, e.g. {"message": "Wrong password"}.
 */
public class ErrorResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
