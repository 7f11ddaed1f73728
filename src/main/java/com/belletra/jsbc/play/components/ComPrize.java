/*
 * Accumulates a prize total stored as a decimal string.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

public class ComPrize extends Component {
	public String prize = "0";

    @Override
    public ComponentType getType() {
        return ComponentType.PRIZE;
    }

    /**
     * Parses the string, adds the amount and stores the sum back as text. Long.parseLong throws if
     * the string is not a number.
     */
    public void addPrize(int tprize){
    	long prize_tmp = Long.parseLong(prize);
    	
    	prize = String.valueOf(prize_tmp+tprize);
    }
    
    public long getPrize(){
    	return Long.parseLong(prize);
    }
}
