/*
 * Model for the recharge table, one row per purchase, mapped by BaseDao through its annotations.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.db.annotation.Column;
import com.belletra.jsbc.save.db.annotation.Id;
import com.belletra.jsbc.save.db.annotation.Table;

import java.util.Date;

/** One recharge (purchase): money paid and the asset bought. Table recharge. */
@Table(name = "recharge")
public class Recharge {

    @Id
    @Column(name = "id")
    private Integer id;

    /**
     * The amount paid is kept as text, as given.
     */
    @Column(name = "money_amount")
    private String moneyAmount;

    @Column(name = "asset_id")
    private Integer assetId;

    @Column(name = "asset_num")
    private String assetNum;

    @Column(name = "asset_desc")
    private String assetDesc;

    /**
     * Stored as epoch milliseconds.
     */
    @Column(name = "time")
    private Date time;

    /**
     * Used by BaseDao.fromCursor; moneyAmount, assetId and assetDesc have no getters and are
     * filled there by reflection.
     */
    public Recharge() {
    }

    /**
     * Leaves id null, so an insert has the database assign it.
     */
    public Recharge(String moneyAmount, Integer assetId, String assetNum, String assetDesc, Date time) {
        this.moneyAmount = moneyAmount;
        this.assetId = assetId;
        this.assetNum = assetNum;
        this.assetDesc = assetDesc;
        this.time = time;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAssetNum() {
        return assetNum;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
