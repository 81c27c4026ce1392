/*
 * A shift's name only; Serializable so it can travel in Bundles.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class ListShift implements Serializable {
    public String name;

    public String getName() {
        return name;
    }
}
