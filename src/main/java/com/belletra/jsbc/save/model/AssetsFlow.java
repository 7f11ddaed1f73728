/*
 * Model for the assets_flow table, one ledger row per change of an asset, read and written by
 * BaseDao through the annotations.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.db.annotation.Column;
import com.belletra.jsbc.save.db.annotation.Id;
import com.belletra.jsbc.save.db.annotation.Table;

import java.util.Date;

/** One asset ledger row: assetNum (decimal text) flowing in (flowTo "1") or out ("-1"). Table assets_flow. */
@Table(name = "assets_flow")
public class AssetsFlow {

    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "asset_id")
    private Integer assetId;

    @Column(name = "asset_desc")
    private String assetDesc;

    @Column(name = "asset_num")
    private String assetNum;

    @Column(name = "flow_to")
    private String flowTo;

    /**
     * Ties the row to the event that moved the asset, with eventDesc as its text.
     */
    @Column(name = "event_id")
    private Integer eventId;

    @Column(name = "event_desc")
    private String eventDesc;

    /**
     * Stored as epoch milliseconds in an INTEGER column.
     */
    @Column(name = "time")
    private Date time;

    /**
     * Used by BaseDao.fromCursor when reading rows back.
     */
    public AssetsFlow() {
    }

    /**
     * Leaves id null, so BaseDao.insert lets the database assign it and then writes it back into
     * this object.
     */
    public AssetsFlow(Integer assetId, String assetDesc, String assetNum, String flowTo, Integer eventId, String eventDesc, Date time) {
        this.assetId = assetId;
        this.assetDesc = assetDesc;
        this.assetNum = assetNum;
        this.flowTo = flowTo;
        this.eventId = eventId;
        this.eventDesc = eventDesc;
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

    public String getFlowTo() {
        return flowTo;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
