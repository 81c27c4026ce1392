/*
 * Dashboard API result holding the statistic counters and the list of chart reports.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardResponse implements Serializable {
    public ArrayList<Statistics> statistics_count = null;
    public ArrayList<Dashboard> reports = null;
}
