/*
 * Model for the assets table, mapped by BaseDao through its annotations; the id stays null until
 * an insert fills it.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.db.annotation.Column;
import com.belletra.jsbc.save.db.annotation.Id;
import com.belletra.jsbc.save.db.annotation.Table;

import java.util.Date;

/** Balance of one asset (e.g. gold or an item). Table assets. */
@Table(name = "assets")
public class Assets {

    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "asset_id")
    private Integer assetId;

    @Column(name = "asset_desc")
    private String assetDesc;

    /**
     * The balance is held as text, not as a number.
     */
    @Column(name = "asset_num")
    private String assetNum;

    @Column(name = "time")
    private Date time;

    /**
     * Needed by BaseDao.fromCursor; fields without accessors are set there by reflection.
     */
    public Assets() {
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

    public void setTime(Date time) {
        this.time = time;
    }
}
