/*
 * Leaf chart entry with name, count and color, used as ChartData's nested data.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class ChartData2 implements Serializable {
    public String name;
    public int count;
    public String color;
}
