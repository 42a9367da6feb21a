/*
 * Carries the details of one order as a serializable bean. It holds a child's name, sex and age,
 * two money amounts, an order number, a payment status, time strings, a result string, and two
 * parallel groups of ids, flags and amounts whose names start with base and referee. Every setter
 * stores its argument unchanged, so no field is computed from another; actualMoney, for instance,
 * is not derived from masterMoney here. No serialVersionUID is declared, so the JVM computes one
 * from the class shape, and adding or removing a member stops earlier serialized instances from
 * being read.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
    private String babyName;
    private int babySex;
    private int babyAge;
    private String name;
    /**
     * Amounts are binary doubles, so arithmetic on them can drift, for example 0.1 + 0.2 gives
     * 0.30000000000000004; round before display or equality tests.
     */
    private double masterMoney;
    private double actualMoney;
    private String orderNumber;
    /**
     * An int code whose values are not interpreted here; it reads 0 when never set.
     */
    private int paystatus;
    private String time;
    private String title;
    private String result;
    
    /**
     * The base group: an id, an int flag, a middle id and, further down, two double amounts, all
     * defaulting to 0.
     */
    private int baseredid;
    private int baseRedIsAdd;
    private int baseMiddleId;
    /**
     * The referee group mirrors the base group with an id, flag, middle id and one amount. Its id
     * and money fields use the prefix refered while the flag and middle id use referee, so the
     * accessor names differ to match.
     */
    private int referedid;
    private int refereeRedIsAdd;
    private int refereeMiddleId;
    /**
     * Kept separate from baseredmoney; neither is computed from the other or from masterMoney in
     * this class.
     */
    private double baseredmastermoney;
    private double baseredmoney;
    private double referedmoney;
    /**
     * Like time, stored as an unparsed string.
     */
    private String endTime;
    private String mobile;
    

    public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getReferedid() {
		return referedid;
	}

	public void setReferedid(int referedid) {
		this.referedid = referedid;
	}

	public int getRefereeMiddleId() {
		return refereeMiddleId;
	}

	public void setRefereeMiddleId(int refereeMiddleId) {
		this.refereeMiddleId = refereeMiddleId;
	}

	public double getReferedmoney() {
		return referedmoney;
	}

	public void setReferedmoney(double referedmoney) {
		this.referedmoney = referedmoney;
	}

	public double getBaseredmoney() {
		return baseredmoney;
	}

	public void setBaseredmoney(double baseredmoney) {
		this.baseredmoney = baseredmoney;
	}

	public int getBaseRedIsAdd() {
		return baseRedIsAdd;
	}

	public void setBaseRedIsAdd(int baseRedIsAdd) {
		this.baseRedIsAdd = baseRedIsAdd;
	}

	public int getBaseMiddleId() {
		return baseMiddleId;
	}

	public void setBaseMiddleId(int baseMiddleId) {
		this.baseMiddleId = baseMiddleId;
	}

	public int getRefereeRedIsAdd() {
		return refereeRedIsAdd;
	}

	public void setRefereeRedIsAdd(int refereeRedIsAdd) {
		this.refereeRedIsAdd = refereeRedIsAdd;
	}

	public int getBaseredid() {
		return baseredid;
	}

	public void setBaseredid(int baseredid) {
		this.baseredid = baseredid;
	}

	public double getBaseredmastermoney() {
		return baseredmastermoney;
	}

	public void setBaseredmastermoney(double baseredmastermoney) {
		this.baseredmastermoney = baseredmastermoney;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public int getBabySex() {
        return babySex;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public int getBabyAge() {
        return babyAge;
    }

    public void setBabyAge(int babyAge) {
        this.babyAge = babyAge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMasterMoney() {
        return masterMoney;
    }

    public void setMasterMoney(double masterMoney) {
        this.masterMoney = masterMoney;
    }

    public double getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }
}
