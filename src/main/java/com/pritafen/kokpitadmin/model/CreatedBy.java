/*
 * Minimal person reference with an id, a first name and a surname.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class CreatedBy implements Serializable {
    public int id;
    public String name;
    public String surname;
}
