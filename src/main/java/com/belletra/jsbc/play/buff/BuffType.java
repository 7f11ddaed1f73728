package com.belletra.jsbc.play.buff;

/**
 * The kind of a buff. A car holds at most one buff of each kind; adding another of the same kind
 * calls reAdded on the one it has.
 */
public enum BuffType {
	/** Shield (BuffDefense). */
	DEFENSE,
	/** Speed-up (BuffSpeed). */
	SPEED_UP,
	/** Slow-down after nails (BuffLimitSpeed). */
	LIMIT_SPEED
}
