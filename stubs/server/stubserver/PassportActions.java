package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend, passport part: users (login, register, SMS codes, passwords, names, head
 * photo), push binding, common contacts and the contact sync switch, membership and child
 * accounts, WeChat login. Tables: passport_users, passport_sms, passport_contacts,
 * passport_user_config, passport_child_members, passport_push_bindings, and uploads (the head
 * photos sent, by the path of the address returned).
 * The SMS code the stand-in "sends" to any phone is 123456.
 */
public class PassportActions implements Actions {
    static final String SMS_CODE = "123456";

    @Override
    public void register(StubServer s) {
        // ---- SMS codes
        s.on("@SMSController.getSMSCode", (p, st) -> {
            String phone = str(p, "phoneNumber");
            if (phone.isEmpty()) {
                return new JsonPrimitive("1");
            }
            JsonObject row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("code", SMS_CODE);
            st.table("passport_sms").add(row);
            return new JsonPrimitive("0");
        });
        s.on("@SMSController.checkPhoneCode", (p, st) ->
                new JsonPrimitive(codeOk(st, str(p, "phoneNumber"), str(p, "code")) ? "0" : "1"));

        // ---- users
        // "0": no account with this phone yet, "1": the phone is registered
        s.on("@UserController.UserInfoVerification", (p, st) ->
                new JsonPrimitive(userByPhone(st, str(p, "name")) == null ? "0" : "1"));
        s.on("@UserController.UserRegister", (p, st) -> {
            String phone = str(p, "uPhoneNo");
            if (userByPhone(st, phone) != null) {
                throw new Fail(1, "账号已存在");
            }
            JsonObject u = newUser(st, phone, str(p, "uPassword"));
            return new JsonPrimitive(u.get("uId").getAsString());
        });
        s.on("@UserController.Login", (p, st) -> {
            JsonObject u = userByPhone(st, str(p, "loginName"));
            if (u == null || !str(u, "uPassword").equalsIgnoreCase(str(p, "password"))) {
                throw new Fail(1, "用户名或密码错误");
            }
            return u;
        });
        s.on("@UserController.SmsRegisterAddLogin", (p, st) -> {
            String phone = str(p, "uPhoneNo");
            if (!codeOk(st, phone, str(p, "code"))) {
                throw new Fail(1, "验证码错误");
            }
            JsonObject u = userByPhone(st, phone);
            return u != null ? u : newUser(st, phone, "");
        });
        s.on("@UserController.ChangePassword2", (p, st) -> {
            JsonObject u = userByPhone(st, str(p, "phone"));
            if (u == null) {
                throw new Fail(1, "账号不存在");
            }
            u.addProperty("uPassword", str(p, "newPassword"));
            u.addProperty("uPasswOK", "1");
            return new JsonPrimitive("0");
        });
        s.on("@UserController.ChangePassword", (p, st) -> {
            JsonObject u = user(st, str(p, "uid"));
            if (!str(u, "uPassword").equalsIgnoreCase(str(p, "originalpassword"))) {
                throw new Fail(1, "原密码错误");
            }
            u.addProperty("uPassword", str(p, "newPassword"));
            return new JsonPrimitive("0");
        });
        s.on("@UserController.nameUpdate", (p, st) -> {
            user(st, str(p, "uid")).addProperty("urName", str(p, "urName"));
            return new JsonPrimitive("0");
        });
        s.on("@UserController.NicknameUpdate", (p, st) -> {
            user(st, str(p, "uid")).addProperty("uChsName", str(p, "nickname"));
            return new JsonPrimitive("0");
        });
        // the picture sent is kept under the address returned, a new one each upload (the app
        // caches a picture by its address's last part), and the stand-in serves it there
        s.on("@UploadImage.UserHeadPortrait", (p, st) -> {
            JsonObject u = user(st, str(p, "uid"));
            String path = "/images/head_" + str(u, "uId") + "_" + (st.table("uploads").size() + 1) + ".png";
            for (java.util.Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("Data")) {
                    JsonObject kept = new JsonObject();
                    kept.addProperty("path", path);
                    kept.add("data", e.getValue().getAsJsonObject().get("Data"));
                    st.table("uploads").add(kept);
                }
            }
            String url = "http://server.example" + path;
            u.addProperty("uImage", url);
            return new JsonPrimitive(url);
        });

        // ---- push binding; CleanBinding answers "1" when cleared
        s.on("@GetuiPushController.SetPushBinding", (p, st) -> {
            JsonObject row = new JsonObject();
            row.addProperty("uId", str(p, "uId"));
            row.addProperty("clientID", str(p, "clientID"));
            st.table("passport_push_bindings").add(row);
            return new JsonPrimitive("0");
        });
        s.on("@CommonPushController.CleanBinding", (p, st) -> {
            remove(st.table("passport_push_bindings"), "uId", str(p, "uId"));
            return new JsonPrimitive("1");
        });

        // ---- common contacts of the user (uid, or the caller's IDUser)
        s.on("@TrainTask.ContactsSQL", (p, st) -> {
            String uid = str(p, "uid").isEmpty() ? str(p, "IDUser") : str(p, "uid");
            String name = str(p, "name");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.where("passport_contacts", "uid", uid)) {
                if (str(e.getAsJsonObject(), "cName").contains(name)) {
                    out.add(e);
                }
            }
            return out;
        });
        s.on("@TrainTask.ContactsSQLc", (p, st) -> {
            JsonArray rows = st.where("passport_contacts", "cid", str(p, "cid"));
            if (rows.size() == 0) {
                throw new Fail(1, "联系人不存在");
            }
            return rows;
        });
        s.on("@TrainTask.ContactsADDUP", (p, st) -> {
            String cid = str(p, "cid");
            JsonObject c;
            if (cid.isEmpty()) {
                c = new JsonObject();
                cid = String.valueOf(st.nextId("passport_contacts", "cid"));
                c.addProperty("cid", cid);
                st.table("passport_contacts").add(c);
            } else {
                JsonArray rows = st.where("passport_contacts", "cid", cid);
                if (rows.size() == 0) {
                    throw new Fail(1, "联系人不存在");
                }
                c = rows.get(0).getAsJsonObject();
            }
            for (String f : new String[]{"uid", "cName", "cSex", "cIDcard", "cPassengerType", "cPhone",
                    "cLandline", "cE_mail", "cAddress", "cZipCode"}) {
                c.addProperty(f, str(p, f));
            }
            return new JsonPrimitive(cid);
        });
        s.on("@TrainTask.ContactsADDUPAll", (p, st) -> {
            if (p.has("contactModel") && p.get("contactModel").isJsonArray()) {
                for (JsonElement e : p.getAsJsonArray("contactModel")) {
                    JsonObject in = e.getAsJsonObject();
                    for (JsonElement r : st.where("passport_contacts", "cid", str(in, "cid"))) {
                        if (!str(in, "cIDcard").isEmpty()) {
                            r.getAsJsonObject().addProperty("cIDcard", str(in, "cIDcard"));
                        }
                    }
                }
            }
            return new JsonPrimitive("0");
        });
        s.on("@TrainTask.ContactsDelete", (p, st) -> {
            for (String cid : str(p, "cids").split(",")) {
                remove(st.table("passport_contacts"), "cid", cid);
            }
            return new JsonPrimitive("0");
        });
        // the contact sync switch ("1" on, "0" off) of the caller
        s.on("@TrainTask.GetUserConfigInfo", (p, st) -> {
            JsonObject row = config(st, str(p, "IDUser"), str(p, "uciNumber"), false);
            return new JsonPrimitive(row == null ? "0" : str(row, "uciValue"));
        });
        s.on("@TrainTask.SetUserConfigInfo", (p, st) -> {
            config(st, str(p, "IDUser"), str(p, "uciNumber"), true).addProperty("uciValue", str(p, "uciValue"));
            return new JsonPrimitive("0");
        });

        // ---- membership of the caller: memberInfo 0 none, 1 member, 3 leaving, 4 applied
        s.on("@Member.applicationMember", (p, st) -> {
            JsonObject u = user(st, str(p, "IDUser"));
            u.addProperty("memberInfo", "4");
            u.addProperty("emiGroup", str(p, "emiGroup"));
            u.addProperty("emiLandline", str(p, "emiLandline"));
            return new JsonPrimitive("0");
        });
        s.on("@Member.applicationMemberLogout", (p, st) -> {
            JsonObject u = user(st, str(p, "IDUser"));
            u.addProperty("memberInfo", "3");
            u.addProperty("emiMemberReason", str(p, "emiMemberReason"));
            return new JsonPrimitive("0");
        });
        s.on("@Member.selectChildMember", (p, st) -> {
            String parent = str(p, "uId").isEmpty() ? str(p, "IDUser") : str(p, "uId");
            return st.where("passport_child_members", "parentId", parent);
        });
        s.on("@Member.addChildMember", (p, st) -> {
            String phone = str(p, "uPhoneNo");
            if (st.where("passport_child_members", "uPhoneNo", phone).size() > 0) {
                throw new Fail(1, "该子账号已存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("parentId", str(p, "uid"));
            c.addProperty("uId", String.format("C%013d", 10000000131L + st.table("passport_child_members").size() + 100));
            c.addProperty("uPhoneNo", phone);
            c.addProperty("uuName", str(p, "uuName"));
            c.addProperty("uuRemark", str(p, "uuRemark"));
            st.table("passport_child_members").add(c);
            return new JsonPrimitive("0");
        });
        s.on("@Member.updateChildMember", (p, st) -> {
            JsonObject c = child(st, str(p, "uId"));
            c.addProperty("uuName", str(p, "newName"));
            c.addProperty("uuRemark", str(p, "uuRemark"));
            return new JsonPrimitive("0");
        });
        s.on("@Member.deleteChildMember", (p, st) -> {
            child(st, str(p, "uId"));
            remove(st.table("passport_child_members"), "uId", str(p, "uId"));
            return new JsonPrimitive("0");
        });

        // ---- WeChat: the account bound to a WeChat unionid
        s.on("@Member.weiXinLogin", (p, st) -> {
            JsonArray rows = st.where("passport_users", "uWeiXinId", str(p, "uWeiXinId"));
            if (rows.size() == 0) {
                throw new Fail(1, "该微信尚未绑定账号");
            }
            return rows.get(0);
        });
        // binds the WeChat id to the phone's account, made if there is none, and logs it in
        s.on("@Member.weiXinRegisterUp", (p, st) -> {
            String phone = str(p, "uPhoneNo");
            JsonObject u = userByPhone(st, phone);
            if (u == null) {
                u = newUser(st, phone, "");
            }
            u.addProperty("uWeiXinId", str(p, "uWeiXinId"));
            return u;
        });
        // 106: wrong code; 105: the phone has an account (the app asks whether to bind it)
        s.on("@Member.weiXinRegisterAddLogin", (p, st) -> {
            String phone = str(p, "uPhoneNo");
            if (!codeOk(st, phone, str(p, "code"))) {
                throw new Fail(106, "验证码错误");
            }
            if (userByPhone(st, phone) != null) {
                throw new Fail(105, "手机号" + phone + "已注册，是否绑定该微信并登录？");
            }
            newUser(st, phone, "").addProperty("uWeiXinId", str(p, "uWeiXinId"));
            return new JsonPrimitive("0");
        });
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean codeOk(Store st, String phone, String code) {
        return !code.isEmpty() && st.where("passport_sms", "phone", phone).size() > 0 && SMS_CODE.equals(code);
    }

    static JsonObject userByPhone(Store st, String phone) {
        JsonArray rows = st.where("passport_users", "uPhoneNo", phone);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    static JsonObject user(Store st, String uId) throws Fail {
        JsonArray rows = st.where("passport_users", "uId", uId);
        if (rows.size() == 0) {
            throw new Fail(-90, "请重新登录");
        }
        return rows.get(0).getAsJsonObject();
    }

    static JsonObject child(Store st, String uId) throws Fail {
        JsonArray rows = st.where("passport_child_members", "uId", uId);
        if (rows.size() == 0) {
            throw new Fail(1, "子账号不存在");
        }
        return rows.get(0).getAsJsonObject();
    }

    static JsonObject newUser(Store st, String phone, String password) {
        int n = st.table("passport_users").size() + 1;
        JsonObject u = new JsonObject();
        u.addProperty("uId", String.format("U%04d", n));
        u.addProperty("tId", String.format("T%04d", n));
        u.addProperty("uPhoneNo", phone);
        u.addProperty("uPassword", password);
        u.addProperty("uPasswOK", password.isEmpty() ? "0" : "1");
        u.addProperty("uChsName", "");
        u.addProperty("urName", "");
        u.addProperty("uImage", "");
        u.addProperty("memberInfo", "0");
        u.addProperty("emiGroup", "");
        u.add("rolesList", new JsonArray());
        st.table("passport_users").add(u);
        return u;
    }

    static JsonObject config(Store st, String uId, String number, boolean create) {
        for (JsonElement e : st.where("passport_user_config", "uId", uId)) {
            if (number.equals(str(e.getAsJsonObject(), "uciNumber"))) {
                return e.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("uId", uId);
        row.addProperty("uciNumber", number);
        st.table("passport_user_config").add(row);
        return row;
    }

    static void remove(JsonArray table, String field, String value) {
        synchronized (table) {
            for (int i = table.size() - 1; i >= 0; i--) {
                if (value.equals(str(table.get(i).getAsJsonObject(), field))) {
                    table.remove(i);
                }
            }
        }
    }
}
