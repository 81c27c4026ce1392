/*
 * Holds a single path string for a PDF document.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class PDF implements Serializable {

    public String path;

}
