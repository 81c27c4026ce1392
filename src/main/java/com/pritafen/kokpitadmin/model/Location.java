/*
 * A location's name; Serializable like the Survey that holds it.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class Location implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
