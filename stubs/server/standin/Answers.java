/*
 * Stand-in for the company's REST server (not the real server), for development and tests only.
 * Its list pages, dashboard and PDF reports, computed from its data.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Builds the JSON answers (keys as the app's models name them) and the reports.
 */
final class Answers {
    /** Writes JSON, nulls included. */
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Format of every time in the data and the answers. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Page size of every list. */
    private static final int PAGE_SIZE = 5;
    /** Tour run status codes, in the fixed order of the status report. */
    private static final List<String> CODES =
            List.of("COMPLETED", "STARTED", "INCOMPLETE", "MISSED", "LATE", "CANCELLED");
    /** English texts of the status codes. */
    private static final String[] EN = {"Completed", "Started", "Incomplete", "Missed", "Late", "Cancelled"};
    /** Turkish texts of the status codes. */
    private static final String[] TR = {"Ba\u015far\u0131l\u0131", "Ba\u015fland\u0131", "Eksik",
            "Ka\u00e7\u0131r\u0131ld\u0131", "Gecikmeli", "\u0130ptal"};
    /** Chart colours of the status codes. */
    private static final String[] COLORS = {"#43A047", "#FDD835", "#FB8C00", "#E53935", "#8E24AA", "#757575"};

    private final Data data;

    /** Makes the answers of that data. */
    Answers(Data data) {
        this.data = data;
    }

    /**
     * Answers a JSON object of key/value pairs (values converted by Gson), leaving out the null
     * values; to answer null, pass orNull(value).
     */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value != null) {
                json.add((String) pairs[i], GSON.toJsonTree(value));
            }
        }
        return json;
    }

    /** Answers the value, or JSON null for obj to keep. */
    static Object orNull(Object value) {
        return value == null ? JsonNull.INSTANCE : value;
    }

    /** Answers a user as {id, name, surname}. */
    JsonObject user(int id) {
        Data.User user = data.user(id);
        return obj("id", user.id, "name", user.name, "surname", user.surname);
    }

    /** Answers a location as {id, name}. */
    JsonObject location(int id) {
        return obj("id", id, "name", data.location(id).name);
    }

    /** Answers a device as DeviceResponse, with its location when asked. */
    JsonObject device(Data.Device device, boolean withLocation) {
        JsonObject json = obj("id", device.id, "code", device.code, "name", device.name, "type", device.type,
                "notification_token", device.notificationToken,
                "latitude", device.latitude, "longitude", device.longitude);
        if (withLocation) {
            json.add("location", location(device.locationId));
        }
        return json;
    }

    /** Answers the text of a tour run status code in the call's language (unknown: the code). */
    private static String statusText(String code, Call call) {
        int i = CODES.indexOf(code);
        return i < 0 ? code : call.tr ? TR[i] : EN[i];
    }

    /** Answers the location of a tour run (that of its tour). */
    private int locationOf(Data.TourRun run) {
        return data.tour(run.tourId).locationId;
    }

    /** Answers true when the time falls in the stand-in's month. */
    private boolean inMonth(String time) {
        return time != null && time.startsWith(data.month + "-");
    }

    /** Answers the locations the signed-in user may access, in data order. */
    List<Data.Location> visibleLocations(Call call) {
        return data.locations.stream().filter(l -> call.user.locations.contains(l.id))
                .collect(Collectors.toList());
    }

    /** Answers the percentage of checkpoints scanned, rounded down. */
    private static int rate(Data.TourRun run) {
        return run.checkpoints == 0 ? 0 : run.scanned * 100 / run.checkpoints;
    }

    /** Answers the minutes between two times, or 0 when the second is null (still on duty). */
    private static long minutes(String from, String to) {
        return to == null ? 0 : Duration.between(LocalDateTime.parse(from, TIME), LocalDateTime.parse(to, TIME))
                .toMinutes();
    }

    /** Answers a tour run as ActualTour, with user, location and tour when included. */
    private JsonObject tourRun(Data.TourRun run, Call call) {
        Set<String> include = call.includes();
        Data.Tour tour = data.tour(run.tourId);
        return obj("id", run.id,
                "user", include.contains("user") ? user(run.userId) : null,
                "location", include.contains("location") ? location(tour.locationId) : null,
                "tour", include.contains("tour") ? obj("id", tour.id, "name", tour.name) : null,
                "checkpointsCount", String.valueOf(run.checkpoints),
                "scannedCheckpointsCount", String.valueOf(run.scanned),
                "status", statusText(run.status, call), "completionRate", String.valueOf(rate(run)),
                "startedAt", run.startedAt, "endedAt", orNull(run.endedAt));
    }

    /** Answers a survey as Survey, with createdBy and location when included. */
    private JsonObject survey(Data.Survey survey, Call call) {
        Set<String> include = call.includes();
        return obj("id", survey.id, "surveyName", survey.surveyName,
                "location", include.contains("location") ? location(survey.locationId) : null,
                "createdBy", include.contains("createdBy") ? user(survey.createdBy) : null,
                "startAt", survey.startAt, "endAt", survey.endAt, "status", survey.status,
                "latitude", survey.latitude, "longitude", survey.longitude);
    }

    /** Answers an attendance record as Attendance, with user, location and shift when included. */
    private JsonObject attendance(Data.Attendance record, Call call) {
        Set<String> include = call.includes();
        return obj("user", include.contains("user") ? user(record.userId) : null,
                "location", include.contains("location") ? location(record.locationId) : null,
                "shift", include.contains("shift") ? obj("name", record.shift) : null,
                "check_in", obj("date", record.checkIn),
                "check_out", orNull(record.checkOut == null ? null : obj("date", record.checkOut)),
                "total_time", minutes(record.checkIn, record.checkOut), "sameShift", record.sameShift);
    }

    /**
     * Answers one page of the records at the user's locations, newest first.
     */
    private <T> JsonObject page(Call call, List<T> records, Function<T, Integer> locationOf,
            Function<T, String> time, Function<T, JsonObject> toJson) {
        List<T> visible = records.stream().filter(r -> call.user.locations.contains(locationOf.apply(r)))
                .sorted(Comparator.comparing(time).reversed()).collect(Collectors.toList());
        int page = call.page();
        int from = Math.min((page - 1) * PAGE_SIZE, visible.size());
        JsonArray items = new JsonArray();
        for (T record : visible.subList(from, Math.min(from + PAGE_SIZE, visible.size()))) {
            items.add(toJson.apply(record));
        }
        JsonObject pagination = obj("total", visible.size(), "count", items.size(), "perPage", PAGE_SIZE,
                "currentPage", page, "totalPages", (visible.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return obj("data", items, "meta", obj("pagination", pagination));
    }

    /** Answers a page of tour runs. */
    JsonObject tourRuns(Call call) {
        return page(call, data.tourRuns, this::locationOf, r -> r.startedAt, r -> tourRun(r, call));
    }

    /** Answers a page of surveys. */
    JsonObject surveys(Call call) {
        return page(call, data.surveys, s -> s.locationId, s -> s.startAt, s -> survey(s, call));
    }

    /** Answers a page of attendance records. */
    JsonObject attendances(Call call) {
        return page(call, data.attendance, a -> a.locationId, a -> a.checkIn, a -> attendance(a, call));
    }

    /**
     * Answers the dashboard, counted over the user's locations. "This month" is the data's month,
     * the stand-in's calendar, so the answers do not drift with the real clock.
     */
    JsonObject dashboard(Call call) {
        List<Data.Location> locations = visibleLocations(call);
        int n = locations.size();
        int[] onDuty = new int[n];
        int[] runs = new int[n];
        int[] finished = new int[n];
        int[][] statuses = new int[n][CODES.size()];
        int surveys = 0;
        for (int i = 0; i < n; i++) {
            int id = locations.get(i).id;
            for (Data.Attendance record : data.attendance) {
                onDuty[i] += record.locationId == id && record.checkOut == null ? 1 : 0;
            }
            for (Data.TourRun run : data.tourRuns) {
                if (locationOf(run) == id && inMonth(run.startedAt)) {
                    runs[i]++;
                    int status = CODES.indexOf(run.status);
                    if (status >= 0) {
                        statuses[i][status]++;
                    }
                }
            }
            for (Data.Survey survey : data.surveys) {
                if (survey.locationId == id && inMonth(survey.startAt)) {
                    surveys++;
                    finished[i] += "FINISH".equals(survey.status) ? 1 : 0;
                }
            }
        }
        JsonArray statistics = new JsonArray();
        statistics.add(obj("name", call.t("Guards on Duty", "G\u00f6revdeki G\u00f6revliler"),
                "count", IntStream.of(onDuty).sum(), "color", "#1E88E5"));
        statistics.add(obj("name", call.t("Tours This Month", "Bu Ayki Turlar"),
                "count", IntStream.of(runs).sum(), "color", "#43A047"));
        statistics.add(obj("name", call.t("Surveys This Month", "Bu Ayki Anketler"),
                "count", surveys, "color", "#FB8C00"));
        statistics.add(obj("name", call.t("Locations", "Lokasyonlar"), "count", n, "color", "#8E24AA"));
        String tours = call.t("Tours", "Tur");
        JsonArray reports = new JsonArray();
        reports.add(report(call, call.t("Working Guards", "\u00c7al\u0131\u015fan G\u00fcvenlik G\u00f6revlileri"),
                call.t("Guards", "G\u00f6revli"), locations, onDuty, null));
        reports.add(report(call, call.t("Tours This Month", "Bu Ayki Turlar"), tours, locations, runs, null));
        reports.add(report(call, call.t("Completed Surveys This Month", "Bu Ay Tamamlanan Anketler"),
                call.t("Surveys", "Anket"), locations, finished, null));
        reports.add(report(call, call.t("Tour Statuses This Month", "Bu Ayki Tur Durumlar\u0131"),
                tours, locations, runs, statuses));
        return obj("statistics_count", statistics, "reports", reports);
    }

    /**
     * Answers a bar chart with one entry per location; with statuses, a stacked chart whose
     * entries each hold one sub-entry per tour status, in the fixed order.
     */
    private JsonObject report(Call call, String title, String titleY, List<Data.Location> locations,
            int[] counts, int[][] statuses) {
        JsonArray entries = new JsonArray();
        for (int i = 0; i < locations.size(); i++) {
            Data.Location location = locations.get(i);
            JsonObject entry = obj("name", location.name, "count", counts[i], "color", location.color);
            if (statuses != null) {
                JsonArray parts = new JsonArray();
                for (int s = 0; s < CODES.size(); s++) {
                    parts.add(obj("name", statusText(CODES.get(s), call), "count", statuses[i][s],
                            "color", COLORS[s]));
                }
                entry.add("data", parts);
            }
            entries.add(entry);
        }
        return obj("type", "chart", "sub_type", statuses == null ? "bar" : "stacked_bar", "title", title,
                "title_x", call.t("Location", "Lokasyon"), "title_y", titleY, "data", entries);
    }

    /** Answers "Name Surname" with capitals, as the app shows it. */
    private String fullName(int userId) {
        Data.User user = data.user(userId);
        return capital(user.name) + " " + capital(user.surname);
    }

    /** Answers the word with its first letter in capitals. */
    private static String capital(String word) {
        return word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    /**
     * Answers the PDF report of the tour run whose id is the path argument.
     */
    byte[] tourPdf(Call call) throws IOException {
        int id = Integer.parseInt(call.args[0]);
        Data.TourRun run = call.found(Data.find(data.tourRuns, r -> r.id == id && call.user.locations.contains(
                locationOf(r))), "Tour run not found.", "Tur bulunamad\u0131.");
        return PdfReport.write(call.t("Tour Report #", "Tur Raporu #") + run.id,
                call.t("Tour", "Tur"), data.tour(run.tourId).name,
                call.t("Location", "Lokasyon"), data.location(locationOf(run)).name,
                call.t("Guard", "G\u00f6revli"), fullName(run.userId),
                call.t("Started", "Ba\u015flang\u0131\u00e7"), run.startedAt,
                call.t("Ended", "Biti\u015f"), run.endedAt,
                call.t("Status", "Durum"), statusText(run.status, call),
                call.t("Checkpoints", "Kontrol Noktalar\u0131"), String.valueOf(run.checkpoints),
                call.t("Scanned", "Okutulan"), String.valueOf(run.scanned),
                call.t("Completion Rate", "Tamamlanma Oran\u0131"), "%" + rate(run));
    }

    /**
     * Answers the PDF report of the survey whose id is the path argument.
     */
    byte[] surveyPdf(Call call) throws IOException {
        int id = Integer.parseInt(call.args[0]);
        Data.Survey survey = call.found(Data.find(data.surveys, s -> s.id == id && call.user.locations.contains(
                s.locationId)), "Survey not found.", "Anket bulunamad\u0131.");
        return PdfReport.write(call.t("Survey Report #", "Anket Raporu #") + survey.id,
                call.t("Survey", "Anket"), survey.surveyName,
                call.t("Location", "Lokasyon"), data.location(survey.locationId).name,
                call.t("Created By", "Olu\u015fturan"), fullName(survey.createdBy),
                call.t("Start", "Ba\u015flang\u0131\u00e7"), survey.startAt,
                call.t("End", "Biti\u015f"), survey.endAt,
                call.t("Status", "Durum"), survey.status,
                call.t("Latitude", "Enlem"), survey.latitude,
                call.t("Longitude", "Boylam"), survey.longitude);
    }
}
