/*
 * JSON wrapper whose data list holds the locations the signed-in user may access. The list stays
 * null if the response has no data key.
 */
package com.pritafen.kokpitadmin.model;

import java.io.Serializable;
import java.util.List;

public class AccessLocationsResponse implements Serializable {
    public List<Location> data = null;
}
