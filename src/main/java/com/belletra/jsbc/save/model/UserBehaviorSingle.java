/*
 * Model for the user_behavior_single table, one row per race, mapped by BaseDao through its
 * annotations.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.db.annotation.Column;
import com.belletra.jsbc.save.db.annotation.Id;
import com.belletra.jsbc.save.db.annotation.Table;

import java.util.Date;

/** One race played: race id and description, items used (";type-count" entries), score, start and end. Table user_behavior_single. */
@Table(name = "user_behavior_single")
public class UserBehaviorSingle {

    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "race_id")
    private Integer raceId;

    @Column(name = "race_dscr")
    private String raceDscr;

    @Column(name = "use_prop")
    private String useProp;

    /**
     * The score is kept as text, not as a number.
     */
    @Column(name = "score")
    private String score;

    /**
     * Both times are stored as epoch milliseconds; endTime minus startTime gives the race length.
     */
    @Column(name = "start_time")
    private Date startTime;

    @Column(name = "end_time")
    private Date endTime;

    /**
     * Used by BaseDao.fromCursor; raceId, raceDscr, score and startTime have no getters and are
     * filled only by reflection.
     */
    public UserBehaviorSingle() {
    }

    /**
     * Leaves id null, so an insert gets a database-assigned id.
     */
    public UserBehaviorSingle(Integer raceId, String raceDscr, String useProp, String score, Date startTime, Date endTime) {
        this.raceId = raceId;
        this.raceDscr = raceDscr;
        this.useProp = useProp;
        this.score = score;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUseProp() {
        return useProp;
    }

    public void setUseProp(String useProp) {
        this.useProp = useProp;
    }

    public Date getEndTime() {
        return endTime;
    }
}
