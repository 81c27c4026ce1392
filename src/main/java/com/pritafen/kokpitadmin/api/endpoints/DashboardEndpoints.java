/*
 * Retrofit declarations for the dashboard screens: summary charts, paged lists of actual tours,
 * surveys and attendance, and PDF downloads of a single tour or survey report. The list calls
 * return PaginatedResponse, whose meta tells the caller whether more pages exist.
 */
package com.pritafen.kokpitadmin.api.endpoints;

import com.pritafen.kokpitadmin.model.ActualTour;
import com.pritafen.kokpitadmin.model.Attendance;
import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.model.PaginatedResponse;
import com.pritafen.kokpitadmin.model.Survey;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DashboardEndpoints {
    @GET("dashboard/client")
    Observable<DashboardResponse> getDashboardData();

    /**
     * The page number is passed as a query value. Callers advance it using the pagination data in
     * the response meta.
     */
    @GET("locations/tour_actual")
    Observable<PaginatedResponse<ActualTour>> getActualTourDate(@Query("include") String include, @Query("page") int page);

    @GET("survey/survey_actual")
    Observable<PaginatedResponse<Survey>> getSurveyData(@Query("include") String include, @Query("page") int page);

    /**
     * ResponseBody gives the raw, unparsed bytes of the PDF, which the caller must read and close
     * itself.
     */
    @GET("survey/{id}/report_pdf")
    Observable<ResponseBody> getSurveyPdf(@Path("id") int id);

    @GET("locations/tour_actual/{id}/report_pdf")
    Observable<ResponseBody> getTourPdf(@Path("id") int id);

    /**
     * Declared as a POST, yet paging and include go in the query string and no body is sent.
     */
    @POST("attendance")
    Observable<PaginatedResponse<Attendance>> getAttendance(@Query("page") int page, @Query("include") String include);
}
