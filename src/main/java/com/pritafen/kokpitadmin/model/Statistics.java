/*
 * Dashboard counter holding a label, its count and a display color.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class Statistics implements Serializable {
    public String name;
    public int count;
    public String color;

}
