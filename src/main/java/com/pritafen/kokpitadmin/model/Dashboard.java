/*
 * Describes one dashboard report: chart type and sub-type, title, axis titles, and its list of
 * ChartData series.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Dashboard implements Serializable {
    public String type;
    public String sub_type;
    public String title;
    public String title_x;

    public String title_y;

    public ArrayList<ChartData> data = null;

}
