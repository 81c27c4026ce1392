/*
 * A Serializable survey record: public id, creator and expanded flag, and private fields exposed
 * only through getters, with no setters.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;

/**
 * Timestamps and coordinates are kept as the strings received.
 */
public class Survey implements Serializable {
    public int id;

    public CreatedBy createdBy;

    /**
     * A mutable public flag; since it is not transient, its value is serialized along with the
     * survey.
     */
    public boolean expanded;

    private String surveyName;

    private Location location;

    private String startAt;

    private String endAt;

    private String status;

    /**
     * Any numeric use of the coordinates must parse these strings first.
     */
    private String latitude;

    private String longitude;

    public String getSurveyName() {
        return surveyName;
    }

    public Location getLocation() {
        return location;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public String getStatus() {
        return status;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
