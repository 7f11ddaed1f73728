/*
 * Model for the user_behavior_cycle table, one row per day, mapped by BaseDao through its
 * annotations. The list fields are plain text, so changing one count means replacing the whole
 * string through its setter and then writing the row back with BaseDao.update.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.db.annotation.Column;
import com.belletra.jsbc.save.db.annotation.Id;
import com.belletra.jsbc.save.db.annotation.Table;

import java.util.Date;

/** Player behaviour of one day (endTime is the day key). race, victory, useProp and victoryAll are lists of ";id-count" entries. Table user_behavior_cycle. */
@Table(name = "user_behavior_cycle")
public class UserBehaviorCycle {

    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "login")
    private String login;

    @Column(name = "race")
    private String race;

    @Column(name = "victory")
    private String victory;

    @Column(name = "use_prop")
    private String useProp;

    /**
     * Text column with only a setter, so it is written here but never read back through a getter.
     */
    @Column(name = "highest_ranking")
    private String highestRanking;

    @Column(name = "victory_all")
    private String victoryAll;

    /**
     * This and the two dates below are each stored as epoch milliseconds in INTEGER columns.
     */
    @Column(name = "time")
    private Date time;

    @Column(name = "start_time")
    private Date startTime;

    @Column(name = "end_time")
    private Date endTime;

    /**
     * Used by BaseDao.fromCursor; login, highestRanking and startTime have no getters and are
     * filled there only by reflection.
     */
    public UserBehaviorCycle() {
    }

    /**
     * Leaves id null, so BaseDao.insert lets AUTOINCREMENT assign it and then stores it back in
     * this object.
     */
    public UserBehaviorCycle(String login, String race, String victory, String useProp, String highestRanking, String victoryAll, Date time, Date startTime, Date endTime) {
        this.login = login;
        this.race = race;
        this.victory = victory;
        this.useProp = useProp;
        this.highestRanking = highestRanking;
        this.victoryAll = victoryAll;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getVictory() {
        return victory;
    }

    public void setVictory(String victory) {
        this.victory = victory;
    }

    public String getUseProp() {
        return useProp;
    }

    public void setUseProp(String useProp) {
        this.useProp = useProp;
    }

    public void setHighestRanking(String highestRanking) {
        this.highestRanking = highestRanking;
    }

    public String getVictoryAll() {
        return victoryAll;
    }

    public void setVictoryAll(String victoryAll) {
        this.victoryAll = victoryAll;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Date getEndTime() {
        return endTime;
    }
}
