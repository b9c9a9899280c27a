/*
 * Plain data holder with a status string, two counts and a list of Transfer rows, each made of
 * five strings.
 */
package com.lantanex.cangku.model;

import java.util.ArrayList;

public class DiaoBoOrderBean {
    public String status;
    public int totalCount;
    public int totalItems;
    public ArrayList<Transfer> transfer;

    public static final class Transfer{
        public String TransferNo;
        public String SendStoreNo;
        public String TransferStatus;
        public String SendStoreName;
        public String SendStoreLinkMen;
    }
}
