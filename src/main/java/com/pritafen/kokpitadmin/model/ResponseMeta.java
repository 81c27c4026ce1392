/*
 * Pagination metadata for paged lists: totals, page size, current page, page count and next or
 * previous links.
 */
package com.pritafen.kokpitadmin.model;

public class ResponseMeta {
    Pagination pagination;

    public Pagination getPagination() { return pagination; }

    /**
     * A non-static inner class, so each Pagination instance is tied to a ResponseMeta instance.
     */
    public class Pagination {
        public int total;
        public int count;
        public int perPage;
        public int currentPage;
        public int totalPages;
        public Links link ;

        public class Links {

            String next;
            String previous;
        }
    }


}
