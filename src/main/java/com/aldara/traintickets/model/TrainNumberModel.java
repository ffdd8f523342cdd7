/*
 * Carries one train's query row together with the server's booking state and the passengers chosen
 * for it. It moves between screens through a Parcel as a single JSON string written by Gson.
 * Identity rests on train_no and date alone. equals and hashCode ignore every other field,
 * including the inherited seat counts, so two copies with different passengers or booking state
 * still match. The copy read back from a parcel is a new instance that still equals the original.
 */
package com.aldara.traintickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One train between two stations on a date: the 12306 query fields (train_no ... to_station_no,
 * and TrainSeatNumModel's seat counts), the booking state the server adds (canBook "1" bookable,
 * "0" not with error_msg, "2" waiting list;
 * seatList rows of {seat, tickets, "1" when there are some}; diffDay), the travel date and the
 * passengers chosen for it (with their contacts, on the travel screens).
 */
public class TrainNumberModel extends TrainSeatNumModel implements Parcelable {
    /**
     * One half of the identity used by equals and hashCode. Changing it on a model already held in
     * a hash set or map leaves that model under its old hash, where lookups no longer find it.
     */
    private String train_no;
    private String station_train_code;
    private String start_station_telecode;
    private String end_station_telecode;
    private String from_station_telecode;
    private String from_station_name;
    private String to_station_telecode;
    private String to_station_name;
    private String start_time;
    private String arrive_time;
    private String day_difference;
    private String lishi;
    private String start_train_date;
    private String seat_types;
    private String from_station_no;
    private String to_station_no;
    private String canBook;
    private String error_msg;
    /**
     * The travel date set alongside the passengers. equals and hashCode use this field, not
     * start_train_date.
     */
    private String date;
    private String diffDay;
    /**
     * Nothing here checks the length of the inner lists. Code that indexes a row relies on the
     * server sending every entry of it.
     */
    private List<List<String>> seatList;
    private List<TicketPassgerModel> passgerModels;
    /**
     * Refers to TicketContacts from the travel package by its full name. Gson must be able to
     * build that class to read a parcel back.
     */
    private List<com.aldara.aldara_travel.model.TicketContacts> ticketContacts;

    public String getTrain_no() {
        return train_no;
    }

    public void setTrain_no(String train_no) {
        this.train_no = train_no;
    }

    public String getStation_train_code() {
        return station_train_code;
    }

    public void setStation_train_code(String station_train_code) {
        this.station_train_code = station_train_code;
    }

    public String getStart_station_telecode() {
        return start_station_telecode;
    }

    public void setStart_station_telecode(String start_station_telecode) {
        this.start_station_telecode = start_station_telecode;
    }

    public String getEnd_station_telecode() {
        return end_station_telecode;
    }

    public void setEnd_station_telecode(String end_station_telecode) {
        this.end_station_telecode = end_station_telecode;
    }

    public String getFrom_station_telecode() {
        return from_station_telecode;
    }

    public void setFrom_station_telecode(String from_station_telecode) {
        this.from_station_telecode = from_station_telecode;
    }

    public String getFrom_station_name() {
        return from_station_name;
    }

    public void setFrom_station_name(String from_station_name) {
        this.from_station_name = from_station_name;
    }

    public String getTo_station_telecode() {
        return to_station_telecode;
    }

    public void setTo_station_telecode(String to_station_telecode) {
        this.to_station_telecode = to_station_telecode;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public void setTo_station_name(String to_station_name) {
        this.to_station_name = to_station_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getDay_difference() {
        return day_difference;
    }

    public void setDay_difference(String day_difference) {
        this.day_difference = day_difference;
    }

    public String getLishi() {
        return lishi;
    }

    public void setLishi(String lishi) {
        this.lishi = lishi;
    }

    public String getStart_train_date() {
        return start_train_date;
    }

    public void setStart_train_date(String start_train_date) {
        this.start_train_date = start_train_date;
    }

    public String getSeat_types() {
        return seat_types;
    }

    public void setSeat_types(String seat_types) {
        this.seat_types = seat_types;
    }

    public String getFrom_station_no() {
        return from_station_no;
    }

    public void setFrom_station_no(String from_station_no) {
        this.from_station_no = from_station_no;
    }

    public String getTo_station_no() {
        return to_station_no;
    }

    public void setTo_station_no(String to_station_no) {
        this.to_station_no = to_station_no;
    }

    public String getCanBook() {
        return canBook;
    }

    public void setCanBook(String canBook) {
        this.canBook = canBook;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDiffDay() {
        return diffDay;
    }

    public void setDiffDay(String diffDay) {
        this.diffDay = diffDay;
    }

    public List<List<String>> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<List<String>> seatList) {
        this.seatList = seatList;
    }

    public List<TicketPassgerModel> getPassgerModels() {
        return passgerModels;
    }

    public void setPassgerModels(List<TicketPassgerModel> passgerModels) {
        this.passgerModels = passgerModels;
    }

    public List<com.aldara.aldara_travel.model.TicketContacts> getTicketContacts() {
        return ticketContacts;
    }

    public void setTicketContacts(List<com.aldara.aldara_travel.model.TicketContacts> ticketContacts) {
        this.ticketContacts = ticketContacts;
    }

    /**
     * The same train on the same day: a model read back from a parcel stands for the one the list
     * holds (the travel order screens remove a deleted train by equality).
     */
    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two nulls as equal. For example, a model with train_no "T1" and a
        // null date equals any other model with train_no "T1" and a null date, whatever its other
        // fields hold.
        return o instanceof TrainNumberModel && java.util.Objects.equals(train_no, ((TrainNumberModel) o).train_no)
                && java.util.Objects.equals(date, ((TrainNumberModel) o).date);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal models always give equal hashes.
        // A field added to equals must be added here too.
        return java.util.Objects.hash(train_no, date);
    }

    /** Parcelled as its JSON form, so every field, lists included, travels between screens. */
    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object to one string, inherited seat counts and nested passenger and
        // contact lists included. The flags argument is not used. A long passenger list makes a
        // correspondingly large parcel.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android finds this static field by its name to rebuild the object. createFromParcel must
     * read exactly the single string that writeToParcel wrote.
     */
    public static final Creator<TrainNumberModel> CREATOR = new Creator<TrainNumberModel>() {
        @Override
        public TrainNumberModel createFromParcel(Parcel source) {
            // Gson fills the fields directly, without calling setters, so any logic added to a
            // setter is skipped when the object is rebuilt.
            return new Gson().fromJson(source.readString(), TrainNumberModel.class);
        }

        @Override
        public TrainNumberModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires for typed arrays.
            return new TrainNumberModel[size];
        }
    };
}
