/*
 * A person's name and surname; Serializable so it can be put in Bundles.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class User implements Serializable {
    private String name;

    private String surname;

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }
}
