/*
 * Stand-in for the company's REST server (not the real server), for development and tests only.
 * Its records, read from data.json, and the state it changes while running.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The records and session state. Field names match the keys of data.json.
 */
final class Data {
    /** A person who signs in or appears in records; guards have no password. */
    static final class User {
        int id;
        String email, password, name, surname;
        /** Ids of the locations the user may access. */
        List<Integer> locations = new ArrayList<>();
    }

    /** A guarded site; color is its colour in the charts. */
    static final class Location {
        int id;
        String name, latitude, longitude, color;
    }

    /** A tour defined at one location. */
    static final class Tour {
        int id, locationId;
        String name;
    }

    /** One run of a tour by a guard; status is a code such as COMPLETED; endedAt null while started. */
    static final class TourRun {
        int id, userId, tourId, checkpoints, scanned;
        String status, startedAt, endedAt;
    }

    /** A survey; status is a raw code (START, FINISH, CANCEL); createdBy is a user id. */
    static final class Survey {
        int id, locationId, createdBy;
        String surveyName, startAt, endAt, status, latitude, longitude;
    }

    /** A guard's check-in; checkOut is null while on duty. */
    static final class Attendance {
        int id, userId, locationId;
        String shift, checkIn, checkOut;
        boolean sameShift;
    }

    /** A customer company, found by its code. */
    static final class Company {
        int id;
        String name, code;
    }

    /** A device, registered to a user or not (userId null). */
    static final class Device {
        int id, locationId;
        Integer userId;
        String code, name, type, notificationToken;
        Double latitude, longitude;
    }

    /** A notification sent to a user. */
    static final class Notification {
        int id, userId;
        String title, body, createdAt;
        boolean seen;
    }

    /** An issued access token. */
    static final class Session {
        int userId;
        long expiresAt;
        boolean revoked;
    }

    /** The stand-in's "current" month (yyyy-MM), used instead of the real clock for reports. */
    String month;
    /** Lifetime of an access token, in seconds. */
    int tokenLifetime;
    /** E-mail of the demo user that main prints. */
    String demoEmail;
    List<User> users;
    List<Location> locations;
    List<Tour> tours;
    List<TourRun> tourRuns;
    List<Survey> surveys;
    List<Attendance> attendance;
    List<Company> companies;
    List<Device> devices;
    List<Notification> notifications;

    /** Access tokens issued, by token. */
    final transient Map<String, Session> sessions = new HashMap<>();
    /** Password reset tokens issued, by lower-case e-mail. */
    final transient Map<String, String> resetTokens = new HashMap<>();
    /** Alarms raised since start, as answered. */
    final transient List<JsonObject> alarms = new ArrayList<>();

    /** Reads a fresh copy of the data file. */
    static Data load() {
        try (Reader reader = new InputStreamReader(
                StandInServer.class.getResourceAsStream("/standin/data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the first element passing the test, or null. */
    static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    /** Answers the user with that id. */
    User user(int id) {
        return find(users, u -> u.id == id);
    }

    /** Answers the user with that e-mail (any case), or null. */
    User userByEmail(String email) {
        return find(users, u -> u.email.equalsIgnoreCase(String.valueOf(email).trim()));
    }

    /** Answers the location with that id. */
    Location location(int id) {
        return find(locations, l -> l.id == id);
    }

    /** Answers the tour with that id. */
    Tour tour(int id) {
        return find(tours, t -> t.id == id);
    }

    /** Answers the device registered to that user, or null. */
    Device deviceOf(User user) {
        return find(devices, d -> d.userId != null && d.userId == user.id);
    }
}
