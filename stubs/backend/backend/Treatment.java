// Part of the backend stand-in (see Backend): the endpoints of the treatment host (doctors, studios, departments, archives, patient info, visit sheets, prescriptions) and the prescription and survey hosts. Served: the archives of family members, their relations and consultation records; departments, doctors (with the asking user's follow and consultation under way) and studios; a settled consultation's archive and illness description; the visit sheets and prescriptions a doctor sends into a chat.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

class Treatment implements Backend.Area {

    @Override
    public void register(Backend b) {
        archives(b);
        doctors(b);
        diagnosis(b);
        records(b);
    }

    /**
     * What a doctor writes for a patient and sends into the chat: visit sheets (visit_sheets; the
     * patient picks the archive (turn_type 0), then fills it in (1), then it is done (2)) and
     * prescriptions (prescriptions), each with the patient's name, sex and age from its archive.
     */
    private static void records(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/users/{user_id}/visit_sheets/{visit_sheets_id}", r -> {
            long userId = r.user("user_id").getLongValue("user_id");
            JSONObject sheet = patientView(store, store.find("visit_sheets", v -> v.getLongValue("user_id") == userId
                    && v.getLongValue("visit_sheet_id") == r.pathLong("visit_sheets_id")));
            sheet.put("turn_type", sheet.getLongValue("archive_id") == 0 ? 0 : sheet.getString("body_feeling") == null ? 1 : 2);
            return sheet;
        });
        b.on("GET", "/api/{version}/diagnosis_prescriptions/{diagnosis_prescription_id}", r -> {
            long userId = r.user().getLongValue("user_id");
            return patientView(store, store.find("prescriptions", p -> p.getLongValue("user_id") == userId
                    && p.getLongValue("prescription_id") == r.pathLong("diagnosis_prescription_id")));
        });
    }

    /** A copy of the user's record with its archive's name, sex and age; none is not found. */
    private static JSONObject patientView(Store store, JSONObject record) {
        if (record == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "记录不存在");
        }
        JSONObject view = new JSONObject(new LinkedHashMap<>(record));
        JSONObject archive = store.find("archives", a -> a.getLongValue("archive_id") == record.getLongValue("archive_id"));
        if (archive != null) {
            JSONObject person = archiveView(store, archive);
            view.fluentPut("name", person.get("name")).fluentPut("sex", person.get("sex")).put("age", person.get("age"));
        }
        return view;
    }

    /** Departments, doctors and studios from the data file, found, filtered and sorted as the app asks. */
    private static void doctors(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/departments", r -> {
            // Row 0 stands for all departments (the app's pickers treat it so).
            List<JSONObject> departments = new ArrayList<>(store.table("departments"));
            departments.add(0, new JSONObject().fluentPut("id", 0).fluentPut("name", "全部科室").fluentPut("list", new ArrayList<>()));
            return departments;
        });
        b.on("GET", "/api/{version}/departments/recommend", r -> store.select("departments", d -> d.getBooleanValue("recommend")));
        b.on("GET", "/api/{version}/common/sort", r -> store.table("doctor_sorts"));
        b.on("GET", "/api/{version}/common/filter", r -> store.table("doctor_filters"));
        b.on("GET", "/api/{version}/doctors", r -> {
            String keywords = r.q("keywords");
            List<JSONObject> doctors = new ArrayList<>();
            for (JSONObject doctor : store.table("doctors")) {
                if (matches(store, doctor, r)) {
                    doctors.add(doctorView(store, doctor, -1));
                }
            }
            doctors.sort(doctorOrder(r.qInt("sort_id", 1)));
            int page = r.qInt("page", 1);
            // A keyword search also finds studios by name, listed on the first page.
            List<JSONObject> studios = keywords == null || page != 1 ? new ArrayList<>()
                    : store.select("studios", s -> s.getString("name").contains(keywords));
            return new JSONObject().fluentPut("doctors", Backend.page(doctors, page, r.qInt("page_size", 10))).fluentPut("studios", studios);
        });
        b.on("GET", "/api/{version}/doctors/{id}", r -> {
            String userId = r.q("user_id");
            return doctorView(store, doctorOf(store, r.pathLong("id")), userId == null ? -1 : Long.parseLong(userId));
        });
        b.on("GET", "/api/{version}/studios", r -> {
            String keywords = r.q("keywords");
            List<JSONObject> studios = store.select("studios", s -> keywords == null || s.getString("name").contains(keywords));
            return new JSONObject().fluentPut("items", Backend.page(studios, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
        b.on("GET", "/api/{version}/studios/recommend", r -> store.select("studios", s -> s.getBooleanValue("recommend")));
        b.on("GET", "/api/{version}/studios/{id}", r -> {
            JSONObject studio = store.find("studios", s -> s.getLongValue("id") == r.pathLong("id"));
            if (studio == null) {
                throw new Backend.Fail(Backend.NOT_FOUND, "工作室不存在");
            }
            return studio;
        });
        b.on("GET", "/api/{version}/studios/{id}/doctors", r -> {
            List<JSONObject> doctors = new ArrayList<>();
            for (JSONObject doctor : store.select("doctors", d -> d.getLongValue("studio_id") == r.pathLong("id"))) {
                doctors.add(doctorView(store, doctor, -1));
            }
            return new JSONObject().fluentPut("items", Backend.page(doctors, r.qInt("page", 1), r.qInt("page_size", 10)));
        });
    }

    /** Whether the doctor passes the list's department, illness, title, price and keyword filters. */
    private static boolean matches(Store store, JSONObject doctor, Req r) {
        String keywords = r.q("keywords");
        if (r.qInt("department_id", 0) > 0 && doctor.getIntValue("department_id") != r.qInt("department_id", 0)
                || r.qInt("disease_id", 0) > 0 && doctor.getJSONArray("diseases").stream().noneMatch(d -> ((JSONObject) d).getIntValue("id") == r.qInt("disease_id", 0))
                || keywords != null && !(doctor.getString("name") + doctor.getString("skill") + doctor.getString("department") + doctor.getString("hospital")).contains(keywords)) {
            return false;
        }
        float price = lowestPrice(doctor);
        return chosen(store, "title_type", r.q("title_id"), item -> item.getString("name").equals(doctor.getString("title")))
                && chosen(store, "price_type", r.q("price_id"), item -> price >= item.getFloatValue("min") && price < item.getFloatValue("max"));
    }

    /** True when no item of the filter group is chosen (ids "1,3"), or a chosen one fits. */
    private static boolean chosen(Store store, String type, String ids, java.util.function.Predicate<JSONObject> fits) {
        if (ids == null) {
            return true;
        }
        List<String> chosen = java.util.Arrays.asList(ids.split(","));
        JSONObject group = store.find("doctor_filters", f -> type.equals(f.getString("type")));
        return group.getJSONArray("items").stream().map(i -> (JSONObject) i)
                .anyMatch(item -> chosen.contains(item.getString("id")) && fits.test(item));
    }

    /** sort_id of doctor_sorts: 1 recommended first, 2 most consultations, 3 best rated, 4 cheapest. */
    private static java.util.Comparator<JSONObject> doctorOrder(int sortId) {
        switch (sortId) {
            case 2:
                return java.util.Comparator.comparingInt((JSONObject d) -> d.getIntValue("diagnosed_count")).reversed();
            case 3:
                return java.util.Comparator.comparingDouble((JSONObject d) -> Double.parseDouble(d.getString("favorable_rate").replace("%", ""))).reversed();
            case 4:
                return java.util.Comparator.comparingDouble(Treatment::lowestPrice);
            default:
                return java.util.Comparator.comparing((JSONObject d) -> !d.getBooleanValue("recommend"));
        }
    }

    /** The price of the doctor's cheapest service after discount (what the lists show as "from"). */
    private static float lowestPrice(JSONObject doctor) {
        float lowest = Float.MAX_VALUE;
        for (int i = 0; i < doctor.getJSONArray("services").size(); i++) {
            lowest = Math.min(lowest, doctor.getJSONArray("services").getJSONObject(i).getFloatValue("discount_price"));
        }
        return lowest;
    }

    static JSONObject doctorOf(Store store, long id) {
        JSONObject doctor = store.find("doctors", d -> d.getLongValue("id") == id);
        if (doctor == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "医生不存在");
        }
        return doctor;
    }

    /**
     * The app's DoctorBean: the doctor with its lowest price and, for the user asking (-1: none),
     * whether they follow the doctor and their consultation under way with it (diagnosis_status 1
     * choose an archive, 2 describe the illness, 3 chat; 0 and no order_id when there is none).
     */
    static JSONObject doctorView(Store store, JSONObject doctor, long userId) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(doctor));
        view.put("price", lowestPrice(doctor));
        view.put("is_follow", store.find("followed_doctors", f -> f.getLongValue("user_id") == userId
                && f.getLongValue("doctor_id") == doctor.getLongValue("id")) != null);
        JSONObject order = Orders.consultationUnderWay(store, userId, doctor.getLongValue("id"));
        view.put("order_id", order == null ? null : order.getString("order_id"));
        view.put("diagnosis_status", order == null ? 0 : order.getLongValue("archive_id") == 0 ? 1 : order.getString("description") == null ? 2 : 3);
        return view;
    }

    /** The steps of a settled consultation: the patient's archive, then the illness described. */
    private static void diagnosis(Backend b) {
        Store store = b.store;
        // The illness a consultation describes (the chat's patient_info card; its id is the order's), with the patient.
        b.on("GET", "/api/{version}/diagnosis/patients/{patient_info_id}", r -> {
            JSONObject order = Orders.orderOf(store, r.user().getLongValue("user_id"), r.path.get("patient_info_id"));
            JSONObject info = new JSONObject().fluentPut("patient_info_id", r.pathLong("patient_info_id"))
                    .fluentPut("description", order.getString("description"))
                    .fluentPut("tongue_base_img_url", store.fileUrl(order.getString("tongue_base_path")))
                    .fluentPut("furred_tongue_img_url", store.fileUrl(order.getString("furred_tongue_path")));
            List<String> results = new ArrayList<>();
            for (String path : com.alibaba.fastjson.JSON.parseArray(order.getString("result_img_path_json") == null ? "[]" : order.getString("result_img_path_json"), String.class)) {
                results.add(store.fileUrl(path));
            }
            info.put("result_imgs", results);
            JSONObject archive = store.find("archives", a -> a.getLongValue("archive_id") == order.getLongValue("archive_id"));
            if (archive != null) {
                JSONObject person = archiveView(store, archive);
                info.fluentPut("name", person.get("name")).fluentPut("sex", person.get("sex")).put("age", person.get("age"));
            }
            return info;
        });
        b.on("POST", "/api/{version}/diagnosis/{order_id}/archives/{archive_id}", r -> {
            JSONObject order = Orders.settledOrder(store, r);
            order.put("archive_id", archiveOf(store, r, "archive_id").getLongValue("archive_id"));
            return new JSONObject();
        });
        b.on("POST", "/api/{version}/diagnosis/{order_id}/patient", r -> {
            JSONObject order = Orders.settledOrder(store, r);
            JSONObject body = r.json();
            if (order.getLongValue("archive_id") == 0) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "请先选择健康档案");
            }
            if (body.getString("description") == null) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "请填写病情描述");
            }
            for (String key : new String[]{"description", "tongue_base_path", "furred_tongue_path", "result_img_path_json"}) {
                order.put(key, body.getString(key));
            }
            // Described: the order now waits for the doctor.
            order.put("orderState", 6);
            return new JSONObject();
        });
    }

    /** The family members' archives of the logged-in user, the relations they name, and their consultations. */
    private static void archives(Backend b) {
        Store store = b.store;
        b.on("GET", "/api/{version}/relationships", r -> store.table("relationships"));
        b.on("GET", "/api/{version}/archives", r -> {
            long userId = r.user().getLongValue("user_id");
            List<JSONObject> archives = new ArrayList<>();
            for (JSONObject archive : store.select("archives", a -> a.getLongValue("user_id") == userId)) {
                archives.add(archiveView(store, archive));
            }
            return archives;
        });
        b.on("GET", "/api/{version}/archives/check", r -> {
            long userId = r.user().getLongValue("user_id");
            String name = r.need("name");
            JSONObject check = new JSONObject();
            check.put("is_exist", store.find("archives", a -> a.getLongValue("user_id") == userId && name.equals(a.getString("name"))) != null);
            return check;
        });
        b.on("POST", "/api/{version}/archives", r -> {
            JSONObject archive = new JSONObject();
            archive.put("archive_id", store.nextId());
            archive.put("user_id", r.user().getLongValue("user_id"));
            fillArchive(archive, r);
            store.table("archives").add(archive);
            return archiveView(store, archive);
        });
        b.on("GET", "/api/{version}/archives/{id}", r -> archiveView(store, archiveOf(store, r, "id")));
        b.on("PUT", "/api/{version}/archives/{id}", r -> {
            JSONObject archive = archiveOf(store, r, "id");
            fillArchive(archive, r);
            return archiveView(store, archive);
        });
        b.on("DELETE", "/api/{version}/archives/{id}", r -> {
            JSONObject archive = archiveOf(store, r, "id");
            if (!archiveView(store, archive).getBooleanValue("can_delete")) {
                throw new Backend.Fail(Backend.FORBIDDEN, "该档案已用于问诊，不能删除");
            }
            store.table("archives").remove(archive);
            return new JSONObject();
        });
        // Consultation records: the user's orders that name the archive, newest first.
        b.on("GET", "/api/{version}/archives/{archive_id}/diagnosis", r -> {
            long archiveId = archiveOf(store, r, "archive_id").getLongValue("archive_id");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject order : store.select("orders", o -> o.getLongValue("archive_id") == archiveId)) {
                JSONObject item = new JSONObject();
                item.put("order_id", order.getString("order_id"));
                item.put("created_at", String.valueOf(order.getLongValue("created_time")));
                for (String key : new String[]{"description", "diseases", "symptons"}) {
                    item.put(key, order.getString(key) == null ? "" : order.getString(key));
                }
                items.add(0, item);
            }
            JSONObject list = new JSONObject();
            list.put("items", items);
            return list;
        });
    }

    /** The archive the path names, if it is the logged-in user's. */
    private static JSONObject archiveOf(Store store, Req r, String pathParam) {
        long userId = r.user().getLongValue("user_id");
        long id = r.pathLong(pathParam);
        JSONObject archive = store.find("archives", a -> a.getLongValue("archive_id") == id);
        if (archive == null || archive.getLongValue("user_id") != userId) {
            throw new Backend.Fail(Backend.NOT_FOUND, "档案不存在");
        }
        return archive;
    }

    /** Takes the fields the app sends when it creates or changes an archive (absent ones empty). */
    private static void fillArchive(JSONObject archive, Req r) {
        archive.put("name", r.need("name"));
        archive.put("birthday", Long.parseLong(r.need("birthday")));
        archive.put("sex", Integer.parseInt(r.need("sex")));
        archive.put("relationship_id", Integer.parseInt(r.need("relationship_id")));
        for (String key : new String[]{"phone", "height", "weight", "anamnesis", "allergic_history"}) {
            archive.put(key, r.query.getOrDefault(key, ""));
        }
    }

    /** The app's ArchiveBean: the archive with its age in whole years and whether it may be deleted. */
    static JSONObject archiveView(Store store, JSONObject archive) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(archive));
        LocalDate birthday = Instant.ofEpochSecond(archive.getLongValue("birthday")).atZone(ZoneId.systemDefault()).toLocalDate();
        view.put("age", Period.between(birthday, LocalDate.now()).getYears());
        // An archive a consultation was made for stays, so its records keep their patient.
        view.put("can_delete", store.find("orders", o -> o.getLongValue("archive_id") == archive.getLongValue("archive_id")) == null);
        return view;
    }
}
