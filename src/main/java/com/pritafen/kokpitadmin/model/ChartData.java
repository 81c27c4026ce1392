/*
 * Chart series entry with name, count and color, plus an optional nested list of sub-entries.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChartData implements Serializable {
    public String name;
    public int count;
    public String color;
    public ArrayList<ChartData2> data = null;
}
