/*
 * Generic page wrapper: data holds one page of items and meta holds the pagination details.
 */
package com.pritafen.kokpitadmin.model;

import java.util.ArrayList;

public class PaginatedResponse<T> {
    public ArrayList<T> data;
    public ResponseMeta meta;
}
