/*
 * Gson-mapped record of one quotation audit entry, where each @SerializedName key matches its
 * field name exactly and Gson fills the private fields by reflection. Every getter except
 * getRemark and getOpinion returns the raw field, so a key missing from the JSON reads as null for
 * strings, 0 for ints and false for booleans. Implementing Serializable lets a whole instance be
 * written with Java serialization, which works because every field here is a String, int or
 * boolean.
 */
package com.teltetia.lantanex.bean.check;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckBean implements Serializable {

    public String getReason() {
        return Reason;
    }

    @SerializedName("Reason")
    private String Reason;


    @SerializedName("AuditId")
    private String AuditId;
    /**
     * CheckListFragment.onItemClick compares this against 281 to choose which activity opens for
     * the entry; an absent key leaves it 0, which takes the other branch.
     */
    @SerializedName("AuditStatus")
    private int AuditStatus;
    @SerializedName("Flag")
    private String Flag;
    @SerializedName("QuotationId")
    private String QuotationId;
    @SerializedName("SerialNumber")
    private int SerialNumber;
    @SerializedName("HeaderInformation")
    private String HeaderInformation;
    @SerializedName("NeedToCargoSideName")
    private String NeedToCargoSideName;
    @SerializedName("NeedToCargoSideCode")
    private String NeedToCargoSideCode;
    @SerializedName("Contacts")
    private String Contacts;
    @SerializedName("QuotationNumber")
    private String QuotationNumber;
    @SerializedName("CustomerPhone")
    private String CustomerPhone;
    @SerializedName("ProjectName")
    private String ProjectName;
    @SerializedName("DateOfOffer")
    private String DateOfOffer;
    @SerializedName("Remark")
    private String Remark;
    @SerializedName("CreateDate")
    private String CreateDate;
    @SerializedName("CreatePerson")
    private String CreatePerson;
    @SerializedName("UpdateDate")
    private String UpdateDate;
    @SerializedName("UpdatePerson")
    private String UpdatePerson;
    @SerializedName("ProductLevel")
    private String ProductLevel;
    @SerializedName("Salesman")
    private String Salesman;
    public String getAuditId() {
        return AuditId;
    }
    public String getQuotationId() {
        return QuotationId;
    }
    public int getSerialNumber() {
        return SerialNumber;
    }
    public String getHeaderInformation() {
        return HeaderInformation;
    }
    public String getNeedToCargoSideName() {
        return NeedToCargoSideName;
    }
    public String getNeedToCargoSideCode() {
        return NeedToCargoSideCode;
    }
    public String getContacts() {
        return Contacts;
    }
    public String getQuotationNumber() {
        return QuotationNumber;
    }
    public String getCustomerPhone() {
        return CustomerPhone;
    }
    public String getProjectName() {
        return ProjectName;
    }
    public String getDateOfOffer() {
        return DateOfOffer;
    }
    public String getRemark() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or null Remark comes
        // back as "" and callers can set or concatenate it without a null check; for example
        // {"Remark":null} yields "".
        return TextUtils.isEmpty(Remark)?"":Remark;
    }
    public String getCreateDate() {
        return CreateDate;
    }
    public String getCreatePerson() {
        return CreatePerson;
    }
    public String getUpdateDate() {
        return UpdateDate;
    }
    public String getUpdatePerson() {
        return UpdatePerson;
    }
    public String getProductLevel() {
        return ProductLevel;
    }
    public String getSalesman() {
        return Salesman;
    }


    @SerializedName("CurrentPeople")
    private String CurrentPeople;
    @SerializedName("CurrentPerson")
    private String CurrentPerson;
    @SerializedName("CurrentPhone")
    private String CurrentPhone;

    /**
     * Gson leaves these booleans false when IsRejected or IsSubmitted is absent, so absence reads
     * the same as an explicit false.
     */
    @SerializedName("IsRejected")
    private boolean IsRejected;
    @SerializedName("IsSubmitted")
    private boolean IsSubmitted;
    @SerializedName("Pass")
    private int Pass;
    @SerializedName("Opinion")
    private String Opinion;

    public boolean isSubmitted() {
        return IsSubmitted;
    }

    public boolean isRejected() {
        return IsRejected;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public String getFlag() {
        return Flag;
    }

    public int getPass() {
        return Pass;
    }

    /**
     * Same null-to-empty rule as getRemark, applied to the Opinion key.
     */
    public String getOpinion() {
        return TextUtils.isEmpty(Opinion)?"":Opinion;
    }
    public String getCurrentPeople() {
        return CurrentPeople;
    }
    public String getCurrentPerson() {
        return CurrentPerson;
    }
    public String getCurrentPhone() {
        return CurrentPhone;
    }
}
