package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class CheckIn implements Serializable {
    /**
     * Kept as the string received, "yyyy-MM-dd HH:mm" followed by optional seconds.
     */
    private String date;

    public String getDate() {
        return date;
    }
}
