/*
 * Generic result of an action: a success flag and a server message.
 */
package com.pritafen.kokpitadmin.model;

public class StatusResponse {
    private boolean status;
    private String message;


    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
