// Stand-in for the maker's cloud, a server that commands boilers: it keeps accounts, devices,
// timers, command history, power figures and feedback from what the app sends, in one file in the
// app's private folder, and forwards device commands to the stand-in boilers. No network: the SDK
// stand-in's agents call it in process. Its answers are JSON, errors as
// {"error_code": n, "error_msg": "..."}.
package standin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cloud {
    public static final int NOT_SIGNED_IN = 10001;
    public static final int DEVICE_EXISTS = 20002;
    public static final int NO_DEVICE = 20003;
    public static final int DEVICE_OFFLINE = 20004;
    public static final int BAD_COMMAND = 20005;
    public static final int WRONG_LOGIN = 30101;
    public static final int USER_EXISTS = 30102;
    public static final int WRONG_PASSWORD = 30103;
    public static final int NO_USER = 30104;
    public static final int EMAIL_NOT_ACTIVE = 30111;

    /** An answer: ok with its data, or an error body. */
    public static class Reply {
        public final boolean ok;
        public final String body;

        Reply(boolean ok, String body) {
            this.ok = ok;
            this.body = body;
        }
    }

    /** What is stored, written as JSON. */
    public static class State {
        public Map<String, UserRecord> users = new LinkedHashMap<>();
        public Map<String, String> tokens = new LinkedHashMap<>();
        public Map<String, DeviceRecord> devices = new LinkedHashMap<>();
        public List<JSONObject> feedback = new ArrayList<>();
        public int nextUser = 1;
        public int nextDevice = 1;
    }

    public static class UserRecord {
        public String id;
        public String userName;
        public String areaCode;
        public String password;
        public String nickname;
        public String sex;
        public String avatar;
        public boolean active = true;
        /** third-party sign-ins bound to this user: "platform:openId" */
        public List<String> thirdParty = new ArrayList<>();
    }

    public static class DeviceRecord {
        public String id;
        public String sn;
        public String owner;
        public String title;
        public String productId;
        public Boiler.State boiler = new Boiler.State();
        /** the commands the device was sent, newest first: {"time", "cmd", "data"}; not questions */
        public List<JSONObject> history = new ArrayList<>();
    }

    /** Receives what the cloud pushes: a device's answers, status records and online state. */
    public interface PushListener {
        void onPush(String deviceId, int optionCode, String data);
    }

    private static Cloud instance;

    private final File file;
    private State state;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();

    private Cloud(File file) {
        this.file = file;
        state = load(file);
    }

    public static synchronized Cloud get(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), "cloud.json");
        if (instance == null || !instance.file.equals(file)) {
            instance = new Cloud(file);
        }
        return instance;
    }

    private static State load(File file) {
        try {
            if (file.exists()) {
                return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        State.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new State();
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JSON.toJSONString(state).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply error(int code, String message) {
        JSONObject json = new JSONObject();
        json.put("error_code", code);
        json.put("error_msg", message);
        return new Reply(false, json.toJSONString());
    }

    static Reply ok(Object data) {
        return new Reply(true, data instanceof String ? (String) data : JSON.toJSONString(data));
    }

    private static Reply okResult(String key, Object value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return ok(json);
    }

    // ---- accounts

    private UserRecord findUser(String userName) {
        for (UserRecord user : state.users.values()) {
            if (user.userName.equalsIgnoreCase(userName)) {
                return user;
            }
        }
        return null;
    }

    private UserRecord signedIn(String token) {
        String uid = token == null ? null : state.tokens.get(token);
        return uid == null ? null : state.users.get(uid);
    }

    /** What the signed-in user asks; refused without a session. */
    private Reply withUser(String token, java.util.function.Function<UserRecord, Reply> request) {
        UserRecord user = signedIn(token);
        return user == null ? error(NOT_SIGNED_IN, "Not signed in") : request.apply(user);
    }

    /** What the signed-in user asks of one of their devices; refused for anybody else's. */
    private Reply withDevice(String token, String id, java.util.function.Function<DeviceRecord, Reply> request) {
        return withUser(token, user -> {
            DeviceRecord device = state.devices.get(id);
            return device == null || !user.id.equals(device.owner) ? error(NO_DEVICE, "No such device")
                    : request.apply(device);
        });
    }

    /** A new account; the user name is a phone number (with its area code) or an e-mail address. */
    public synchronized Reply register(String userName, String areaCode, String password) {
        if (findUser(userName) != null) {
            return error(USER_EXISTS, "The user " + userName + " exists already");
        }
        UserRecord user = new UserRecord();
        user.id = String.valueOf(state.nextUser++);
        user.userName = userName;
        user.areaCode = areaCode;
        user.password = password;
        user.nickname = userName;
        user.sex = "m";
        state.users.put(user.id, user);
        save();
        return okResult("result_data", userData(user));
    }

    private JSONObject userData(UserRecord user) {
        JSONObject data = new JSONObject();
        data.put("user_id", user.id);
        data.put("user_name", user.userName);
        data.put("user_nickname", user.nickname);
        data.put("user_sex", user.sex);
        data.put("avatar", user.avatar);
        return data;
    }

    private Reply tokensFor(UserRecord user) {
        JSONObject data = new JSONObject();
        data.put("access_token", newToken(user));
        data.put("refresh_token", UUID.randomUUID().toString());
        data.put("user_id", user.id);
        return ok(data);
    }

    private String newToken(UserRecord user) {
        return session(user, UUID.randomUUID().toString());
    }

    /** Makes the token a session of the user. */
    private String session(UserRecord user, String token) {
        state.tokens.put(token, user.id);
        save();
        return token;
    }

    /** Sign-in by user name, or by phone number when an area code is given. */
    public synchronized Reply login(String userName, String areaCode, String password) {
        UserRecord user = findUser(userName);
        if (user == null || (areaCode != null && !areaCode.equals(user.areaCode))
                || !user.password.equals(password)) {
            return error(WRONG_LOGIN, "Wrong user name or password");
        }
        if (!user.active) {
            return error(EMAIL_NOT_ACTIVE, "The e-mail address is not activated");
        }
        return tokensFor(user);
    }

    public synchronized Reply userInfo(String token) {
        return withUser(token, user -> ok(userData(user)));
    }

    public synchronized Reply changePassword(String token, String oldPassword, String newPassword) {
        return withUser(token, user -> {
            if (!user.password.equals(oldPassword)) {
                return error(WRONG_PASSWORD, "The old password is wrong");
            }
            user.password = newPassword;
            save();
            return ok(userData(user));
        });
    }

    /** A forgotten password: a known phone number or e-mail address gets the new one. */
    public synchronized Reply resetPassword(String userName, String newPassword) {
        UserRecord user = findUser(userName);
        if (user == null) {
            return error(NO_USER, "No user " + userName);
        }
        user.password = newPassword;
        save();
        return ok(userData(user));
    }

    /** Nickname and sex; a null leaves that field as it is. */
    public synchronized Reply changeInfo(String token, String nickname, String sex) {
        return withUser(token, user -> {
            if (nickname != null) {
                user.nickname = nickname;
            }
            if (sex != null) {
                user.sex = sex;
            }
            save();
            return ok(userData(user));
        });
    }

    /** Keeps a copy of the picture and makes it the user's avatar. */
    public synchronized Reply uploadAvatar(String token, File picture) {
        return withUser(token, user -> {
            if (picture == null || !picture.isFile()) {
                return error(BAD_COMMAND, "No picture");
            }
            File copy = new File(file.getParentFile(), "avatar_" + user.id + "_" + System.currentTimeMillis());
            try {
                Files.copy(picture.toPath(), copy.toPath());
            } catch (IOException e) {
                return error(BAD_COMMAND, e.getMessage());
            }
            user.avatar = copy.toURI().toString();
            save();
            return ok(userData(user));
        });
    }

    /**
     * Sign-in through a third-party account already bound to a user of this cloud; its open id, which
     * the app keeps as its access token, becomes a session of that user, as with a bind.
     */
    public synchronized Reply login3p(int platform, String openId, String password) {
        for (UserRecord user : state.users.values()) {
            if (user.thirdParty.contains(platform + ":" + openId) && user.password.equals(password)) {
                session(user, openId);
                return okResult("result_data", userData(user));
            }
        }
        return error(WRONG_LOGIN, "This sign-in is not bound to a user, or the password is wrong");
    }

    public synchronized boolean isBound(int platform, String openId) {
        for (UserRecord user : state.users.values()) {
            if (user.thirdParty.contains(platform + ":" + openId)) {
                return true;
            }
        }
        return false;
    }

    /** Binds a third-party account to a user name: a new user, or a known one with its password. */
    public synchronized Reply bind3p(int platform, String openId, String password, String userName) {
        UserRecord user = findUser(userName);
        if (user == null) {
            Reply created = register(userName, null, password);
            if (!created.ok) {
                return created;
            }
            user = findUser(userName);
        } else if (!user.password.equals(password)) {
            return error(WRONG_LOGIN, "Wrong user name or password");
        }
        user.thirdParty.add(platform + ":" + openId);
        session(user, openId);
        return okResult("result_data", userData(user));
    }

    public synchronized Reply feedback(String token, String content, String contact, String type) {
        return withUser(token, user -> {
            JSONObject item = new JSONObject();
            item.put("user_id", user.id);
            item.put("content", content);
            item.put("contact", contact);
            item.put("type", type);
            state.feedback.add(item);
            save();
            return ok(item);
        });
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(state.feedback);
    }

    // ---- devices

    /**
     * A boiler joins the router: it gets its id and serial number, waiting for a user to add it.
     * A boiler known by its own network keeps its id.
     */
    public synchronized DeviceRecord connectBoiler(String deviceSsid, String ssid, String password) {
        for (DeviceRecord known : state.devices.values()) {
            if (deviceSsid != null && deviceSsid.equals(known.boiler.deviceSsid)) {
                known.boiler.ssid = ssid;
                known.boiler.wifiPassword = password;
                save();
                return known;
            }
        }
        DeviceRecord device = new DeviceRecord();
        device.boiler.deviceSsid = deviceSsid;
        int number = state.nextDevice++;
        device.id = String.format("B%06d", number);
        device.sn = "SN" + String.format("%08d", number * 7919);
        device.boiler.ssid = ssid;
        device.boiler.wifiPassword = password;
        state.devices.put(device.id, device);
        save();
        return device;
    }

    public synchronized Reply addDevice(String token, String id, String sn, String productId) {
        return withUser(token, user -> {
            DeviceRecord device = state.devices.get(id);
            if (device == null || !device.sn.equals(sn)) {
                return error(NO_DEVICE, "No such device");
            }
            if (device.owner != null) {
                return error(DEVICE_EXISTS, "The device has been added already");
            }
            device.owner = user.id;
            device.productId = productId;
            device.title = device.id;
            save();
            return ok(deviceData(device));
        });
    }

    private JSONObject deviceData(DeviceRecord device) {
        JSONObject data = new JSONObject();
        data.put("id", device.id);
        data.put("sn", device.sn);
        data.put("title", device.title);
        data.put("product_id", device.productId);
        data.put("online", device.boiler.online ? "1" : "0");
        data.put("s00", Boiler.record(device.boiler));
        data.put("flag", device.boiler.timerFlag);
        data.put("tempFlag", device.boiler.heatingMode);
        return data;
    }

    /** The user's devices in groups by type, as the device list reads them. */
    public synchronized Reply deviceList(String token) {
        return withUser(token, user -> {
            JSONArray devices = new JSONArray();
            for (DeviceRecord device : state.devices.values()) {
                if (user.id.equals(device.owner)) {
                    devices.add(deviceData(device));
                }
            }
            JSONArray groups = new JSONArray();
            JSONObject group = new JSONObject();
            group.put("type", Boiler.TYPE);
            group.put("devices", devices);
            groups.add(group);
            return ok(groups);
        });
    }

    public synchronized Reply editDevice(String token, String id, String title) {
        return withDevice(token, id, device -> {
            device.title = title;
            save();
            return ok(deviceData(device));
        });
    }

    public synchronized Reply removeDevice(String token, String id) {
        return withDevice(token, id, device -> {
            device.owner = null;
            save();
            return ok(deviceData(device));
        });
    }

    public synchronized Reply deviceStatus(String token, String id) {
        return withDevice(token, id, device -> ok(deviceData(device)));
    }

    /**
     * Forwards a command to the boiler. Its answer goes back as the reply and is pushed, with the
     * new status record when the state changed.
     */
    public Reply control(String token, String id, int code, String data) {
        List<String[]> pushes = new ArrayList<>();
        Reply reply;
        synchronized (this) {
            reply = withDevice(token, id, device -> {
                if (!device.boiler.online) {
                    return error(DEVICE_OFFLINE, "The device is offline");
                }
                String before = Boiler.record(device.boiler);
                String answer = Boiler.apply(device.boiler, code, data, System.currentTimeMillis());
                if (answer == null) {
                    return error(BAD_COMMAND, "The device refused command " + code);
                }
                if (!"-1".equals(data)) {
                    // what the device was told to do; questions ("-1") are not kept
                    JSONObject item = new JSONObject();
                    item.put("time", System.currentTimeMillis());
                    item.put("cmd", code);
                    item.put("data", data);
                    device.history.add(0, item);
                }
                save();
                pushes.add(new String[] {id, String.valueOf(code), answer});
                String after = Boiler.record(device.boiler);
                if (code != 0 && !after.equals(before)) {
                    pushes.add(new String[] {id, "0", after});
                }
                return ok(answer);
            });
        }
        for (String[] push : pushes) {
            push(push[0], Integer.parseInt(push[1]), push[2]);
        }
        return reply;
    }

    /**
     * The boiler's own switch: it leaves or joins the network, and the app is told; a boiler that
     * joins again reports its status record.
     */
    public void setOnline(String id, boolean online) {
        DeviceRecord device;
        synchronized (this) {
            device = state.devices.get(id);
            device.boiler.online = online;
            save();
        }
        push(id, -1, online ? "1" : "0");
        if (online) {
            push(id, 0, Boiler.record(device.boiler));
        }
    }

    /** Pushes every device of the user's current state: online state and status record. */
    public void refresh(String token) {
        List<DeviceRecord> devices = new ArrayList<>();
        synchronized (this) {
            UserRecord user = signedIn(token);
            if (user == null) {
                return;
            }
            for (DeviceRecord device : state.devices.values()) {
                if (user.id.equals(device.owner)) {
                    devices.add(device);
                }
            }
        }
        for (DeviceRecord device : devices) {
            push(device.id, -1, device.boiler.online ? "1" : "0");
            push(device.id, 0, Boiler.record(device.boiler));
        }
    }

    /** The commands a device was sent, newest first, ten a page from page 1. */
    public synchronized Reply history(String token, String id, int page) {
        return withDevice(token, id, device -> {
            int from = Math.min((page - 1) * 10, device.history.size());
            int to = Math.min(from + 10, device.history.size());
            return okResult("result", new JSONArray(new ArrayList<Object>(device.history.subList(from, to))));
        });
    }

    /** The on and off times last sent to the device (command 901), as {"s901": times}. */
    public synchronized Reply timer(String token, String id, String sensorId) {
        return withDevice(token, id, device -> {
            return okResult("s9" + sensorId, device.boiler.onOffTimes);
        });
    }

    /**
     * The boiler's running minutes in a period: by day for a month ("yyyy-MM"), by month for a
     * year ("yyyy"). [{"date", "data"}]; empty for a boiler that never ran.
     */
    public synchronized Reply power(String token, String id, String period) {
        return withDevice(token, id, device -> {
            int keyLength = period.length() == 4 ? 7 : 10;
            Map<String, Integer> sums = new java.util.TreeMap<>();
            for (Map.Entry<String, Integer> day : device.boiler.runMinutes.entrySet()) {
                if (day.getKey().startsWith(period)) {
                    sums.merge(day.getKey().substring(0, keyLength), day.getValue(), Integer::sum);
                }
            }
            JSONArray figures = new JSONArray();
            for (Map.Entry<String, Integer> sum : sums.entrySet()) {
                JSONObject figure = new JSONObject();
                figure.put("date", sum.getKey());
                figure.put("data", String.valueOf(sum.getValue()));
                figures.add(figure);
            }
            return ok(figures);
        });
    }

    public synchronized DeviceRecord device(String id) {
        return state.devices.get(id);
    }

    // ---- push

    public void subscribe(PushListener listener) {
        pushListeners.add(listener);
    }

    public void unsubscribe(PushListener listener) {
        pushListeners.remove(listener);
    }

    private void push(String deviceId, int optionCode, String data) {
        for (PushListener listener : pushListeners) {
            listener.onPush(deviceId, optionCode, data);
        }
    }
}
