/*
 * Gson-mapped, Serializable record whose string fields are each read from the JSON key of the same
 * name. Getters return the raw field, so absent keys read as null, with getState as the only
 * exception.
 */
package com.teltetia.lantanex.bean.check;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckOtherBean implements Serializable {


    public String getId() {
        return Id;
    }

    @SerializedName("Id")
    private String Id;

    public String getUserCode() {
        return UserCode;
    }

    @SerializedName("UserCode")
    private String UserCode;

    public String getApprover() {
        return Approver;
    }

    @SerializedName("Approver")
    private String Approver;

    public String getIsType() {
        return IsType;
    }

    @SerializedName("IsType")
    private String IsType;

    /**
     * TextUtils.isEmpty covers both null and "", so a missing State comes back as "" and string
     * comparisons or setText on the result cannot meet a null.
     */
    public String getState() {
        return TextUtils.isEmpty(State)?"":State;
    }

    @SerializedName("State")
    private String State;

    public String getReason() {
        return Reason;
    }

    @SerializedName("Reason")
    private String Reason;

    public String getCreateDate() {
        return CreateDate;
    }

    @SerializedName("CreateDate")
    private String CreateDate;

    public String getCreatePerson() {
        return CreatePerson;
    }

    @SerializedName("CreatePerson")
    private String CreatePerson;

    public String getApproverDate() {
        return ApproverDate;
    }

    @SerializedName("ApproverDate")
    private String ApproverDate;

    public String getUpdatePerson() {
        return UpdatePerson;
    }

    @SerializedName("UpdatePerson")
    private String UpdatePerson;

    public String getNextApprover() {
        return NextApprover;
    }

    @SerializedName("NextApprover")
    private String NextApprover;


    public String getProjectNo() {
        return ProjectNo;
    }
    @SerializedName("ProjectNo")
    private String ProjectNo;

}
