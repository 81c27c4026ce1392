/*
 * Model for one attendance record, holding a user's check-in and check-out, the assigned shift or
 * list of shifts, the total time, and a UI expanded flag.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Attendance implements Serializable {
    public User user;

    public CheckIn check_in;

    public ListShift shift = null;

    public ArrayList<ListShift> listShift = null;

    public int total_time;

    public boolean sameShift;

    public CheckOut check_out;


    /**
     * Holds only the list row's open or closed state; it is not server data.
     */
    public boolean expanded;
}
