/*
 * Model for one tour run, with its user, location, tour template, checkpoint progress, status and
 * start and end times. All progress values are kept as strings exactly as received, and an extra
 * UI flag records whether the item is shown expanded.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

public class ActualTour implements Serializable {
    public int id;

    public User user;

    public Location location;

    public Tour tour;

    /**
     * Counts and the completion rate are strings, not numbers, so any arithmetic or comparison
     * needs parsing first.
     */
    private String checkpointsCount;

    private String scannedCheckpointsCount;

    private String status;

    private String completionRate;

    private String startedAt;

    private String endedAt;

    /**
     * Not part of the server data. It holds the list row's open or closed state and is also
     * reachable through isExpanded and setExpanded.
     */
    public boolean expanded;
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Tour getTour() {
        return tour;
    }

    public void setTour(Tour tour) {
        this.tour = tour;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getCheckpointsCount() {
        return checkpointsCount;
    }

    public void setCheckpointsCount(String checkpointsCount) {
        this.checkpointsCount = checkpointsCount;
    }

    public String getScannedCheckpointsCount() {
        return scannedCheckpointsCount;
    }

    public void setScannedCheckpointsCount(String scannedCheckpointsCount) {
        this.scannedCheckpointsCount = scannedCheckpointsCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    /**
     * The accessor names say StartAt, but they read and write the startedAt field, which is the
     * name used for JSON mapping.
     */
    public String getStartAt() {
        return startedAt;
    }

    public void setStartAt(String startAt) {
        this.startedAt = startAt;
    }

    /**
     * Reads and writes endedAt; the EndAt accessor name does not match the field name.
     */
    public String getEndAt() {
        return endedAt;
    }

    public void setEndAt(String endAt) {
        this.endedAt = endAt;
    }
}
