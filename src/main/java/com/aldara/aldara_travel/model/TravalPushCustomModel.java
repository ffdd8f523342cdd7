/*
 * Extends PushMSGModel to turn a push payload into notification fields. setPushMessage parses the
 * JSON text into title, description, builder id, style and open type, and uses Gson to build the
 * nested custom_content object. This happens only when the inherited msgType already equals
 * TYPE_MESSAGE, so msgType must be set before the payload arrives. getaGuid falls back to the
 * aGuid inside custom_content when its own value is empty.
 */
package com.aldara.aldara_travel.model;

import com.google.gson.Gson;
import com.aldara.aldara_map_libs.model.PushMSGModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TravalPushCustomModel extends PushMSGModel {
    
    //消息正文，即通知的内容
    public String description;
    //消息标题
    public String title;
    public String notification_builder_id;
    //通知的样式
    public String notification_basic_style;
    //通知点击动作
    public String open_type;
    /**
     * Built by Gson from the nested custom_content text; stays null until a message payload is
     * parsed or setCustom_content runs.
     */
    public Custom_content custom_content;

    /**
     * May be left empty by the payload; getaGuid fills it from custom_content the first time it is
     * read while blank.
     */
    public String aGuid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotification_builder_id() {
        return notification_builder_id;
    }

    public void setNotification_builder_id(String notification_builder_id) {
        this.notification_builder_id = notification_builder_id;
    }

    public String getNotification_basic_style() {
        return notification_basic_style;
    }

    public void setNotification_basic_style(String notification_basic_style) {
        this.notification_basic_style = notification_basic_style;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public Custom_content getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(Custom_content custom_content) {
        this.custom_content = custom_content;
    }

    /**
     * Returns the field unless it is null or only whitespace. In that case, if custom_content is
     * present, it copies custom_content's aGuid into the field and returns that. Example: aGuid is
     * " " and custom_content.aGuid is "g1", so the call stores and returns "g1", and later calls
     * return "g1" without looking again. If custom_content is null, the blank value comes back as
     * is.
     */
    public String getaGuid() {
        if((aGuid == null || "".equals(aGuid.trim())) && null != custom_content){
            aGuid = custom_content.getaGuid();
        }
        return aGuid;
    }

    public void setaGuid(String aGuid) {
        this.aGuid = aGuid;
    }

    /**
     * Parses only when msgType equals TYPE_MESSAGE and the text is not blank; otherwise the fields
     * keep their earlier values. A JSONException is printed and swallowed. Any fields assigned
     * before the failing key keep their new values, and the rest keep their old ones.
     */
    @Override
    public void setPushMessage(String pushMessage) {
        if(msgType != null && msgType.equals(TYPE_MESSAGE) && pushMessage != null && !pushMessage.trim().equals("")) {
            try {
                JSONObject json = new JSONObject(pushMessage);
                title = json.getString("title");
                description = json.getString("description");
                notification_builder_id = json.getString("notification_builder_id");
                notification_basic_style = json.getString("notification_basic_style");
                open_type = json.getString("open_type");
                // Reads custom_content as a string and hands it to Gson, which builds a
                // Custom_content instance from that text.
                custom_content = new Gson().fromJson(json.getString("custom_content"), Custom_content.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after the parse whatever its outcome, so the parent always receives the original
        // raw text.
        super.setPushMessage(pushMessage);
    }

    /**
     * Holds the nested custom_content fields as plain public strings with accessors; its aGuid
     * feeds the fallback in the outer getaGuid.
     */
    public class Custom_content{
        public String aGuid;
        //功能编号
        public String pushFunNo;
        //应用ID
        public String appNo;
        public String orderGuid;
        public String command;
        public String notifyDisplay;
        public String uId;

        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        public String getNotifyDisplay() {
            return notifyDisplay;
        }

        public void setNotifyDisplay(String notifyDisplay) {
            this.notifyDisplay = notifyDisplay;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getOrderGuid() {
            return orderGuid;
        }

        public void setOrderGuid(String orderGuid) {
            this.orderGuid = orderGuid;
        }

        public String getaGuid() {
            return aGuid;
        }

        public void setaGuid(String aGuid) {
            this.aGuid = aGuid;
        }

        public String getPushFunNo() {
            return pushFunNo;
        }

        public void setPushFunNo(String pushFunNo) {
            this.pushFunNo = pushFunNo;
        }

        public String getAppNo() {
            return appNo;
        }

        public void setAppNo(String appNo) {
            this.appNo = appNo;
        }
    }
}
