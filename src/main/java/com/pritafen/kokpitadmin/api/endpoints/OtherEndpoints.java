/*
 * Retrofit declarations for device-side actions: editing the device record, raising an alarm at a
 * position, reading or registering the device, and updating or deleting notifications. The nested
 * classes are request bodies; their field names are the keys a reflection-based JSON converter
 * writes.
 */
package com.pritafen.kokpitadmin.api.endpoints;

import com.pritafen.kokpitadmin.model.AuthResponse;
import com.pritafen.kokpitadmin.model.DeviceResponse;

import io.reactivex.Notification;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OtherEndpoints {

    /**
     * The JSON keys are lat and lng, taken from the field names, not latitude and longitude from
     * the constructor parameters.
     */
    class RegisterDeviceRequest {
        double lat;
        double lng;
        public RegisterDeviceRequest(double latitude, double longitude){
            this.lat=latitude;
            this.lng=longitude;

        }
    }
    /**
     * The underscored field name is kept as is because it becomes the JSON key sent to
     * device/edit.
     */
    class SendNotificationDataRequest {
        String notification_token;
        public SendNotificationDataRequest(String notification_token){
            this.notification_token=notification_token;
        }
    }

    /**
     * Used by both getDeviceInfo and triggerAlarm. Here the JSON keys are latitude and longitude,
     * unlike RegisterDeviceRequest.
     */
    class AlarmRequest {
        double latitude;
        double longitude;
        public AlarmRequest(double latitude, double longitude){
            this.latitude=latitude;
            this.longitude=longitude;

        }
    }


    /**
     * Both this method and getDeviceInfo post to device/edit. Only the body type differs, so the
     * server tells them apart by which keys are present.
     */
    @POST("device/edit")
    Observable<DeviceResponse> sendNotificationData(@Body SendNotificationDataRequest body);

    @POST("device/edit")
    Observable<DeviceResponse> getDeviceInfo(@Body AlarmRequest body);

    @POST("alarm/create")
    Observable<AuthResponse> triggerAlarm(@Body AlarmRequest body);

    @GET("device/me")
    Observable<DeviceResponse> getDevice(@Query("include") String... include);

    /**
     * The device code is a path segment, and the include values are repeated query parameters.
     */
    @GET("device/register/{code}")
    Observable<DeviceResponse> registerDevice(@Path("code") String deviceCode, @Query("include") String... include);

    @POST("notification/{id}/update")
    Observable<Notification> updateNotificationToSeen(@Path("id") int notificationId);

    @GET("notification/{id}/delete")
    Observable<String> deleteNotification(@Path("id") int notificationId);
}
